/*
 * Follows a report made from a user's profile. The report icon reveals a report option, which
 * starts the feedback screen in report mode. An empty reason is refused with a toast and no
 * user/feedback request; a filled reason is sent, acknowledged with a toast, and the screen
 * closes.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.fenlatec.zh.home.ui.UserDetailsActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestBase {

    @Test
    public void aReportFromAProfileNeedsAReasonAndIsSent() {
        UserDetailsActivity details = UserDetailsActivityTest.open();
        details.findViewById(R.id.iv_report).performClick();
        // The report option appears some time after the tap, so the test polls for it in the decor
        // view before clicking.
        waitFor(() -> details.getWindow().getDecorView().findViewById(R.id.tv_report) != null);
        details.getWindow().getDecorView().findViewById(R.id.tv_report).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        FeedbackActivity report = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        assertTrue(screenText(report.getWindow().getDecorView()).contains("举报"));
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "请输入举报原因".equals(ShadowToast.getTextOfLatestToast()));
        // No request may reach the feedback path while the reason is empty.
        assertFalse(StubServer.paths().stream().anyMatch(p -> p.endsWith("user/feedback")));

        ((EditText) report.findViewById(R.id.et_content)).setText("发广告");
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "已收到您的举报，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("user/feedback")));
    }
}
