/*
 * Checks that a text received from the "administrator" account shows in the messages tab. Tapping
 * the system-notices row must then start SysMsgActivity, which shows the same text once it is
 * built from that intent.
 */
package com.fenlatec.zh.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.activity.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SysMsgActivityTest extends AppTestBase {

    @Test
    public void theSystemNoticesOpenFromTheirRow() {
        MessageTabTest.login();
        // The message comes in as a received one-to-one message from "administrator", not as one
        // the user sent. The test expects that sender to feed the system-notices row.
        V2TIMManager.getInstance().receiveC2CMessage("administrator", V2TIMManager.getMessageManager().createTextMessage("欢迎来到这里"));
        MainActivity main = MessageTabTest.messagesTab();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> screenText(screen).contains("欢迎来到这里"));
        MessageTabTest.row(screen, "系统消息").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SysMsgActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so any extras the row put on it reach
        // SysMsgActivity.
        SysMsgActivity notices = Robolectric.buildActivity(SysMsgActivity.class, next).setup().get();
        waitFor(() -> screenText(notices.getWindow().getDecorView()).contains("欢迎来到这里"));
    }
}
