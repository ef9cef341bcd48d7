/*
 * Tests two popups driven by stubbed replies for a logged-in user. A running confession makes the
 * profile's confession button offer to continue it, with its end time. A follow whose reply
 * carries a task reward shows an envelope that opens to show the coins.
 */
package com.fenlatec.zh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.UserInfoActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.home.ui.UserDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class PopupsTest extends AppTestBase {

    @Before
    public void login() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
    }

    @After
    public void clear() {
        StubServer.clearReplies();
    }

    @Test
    public void confessingWhileAConfessionRunsOffersToContinueIt() {
        // The stub reports a confession still running, with 3 days left and an end time. The
        // profile shows the days left and the popup repeats the end time.
        StubServer.setReply("confessionsWall/queryNoOverdueFlag", "{\"code\":\"10000\",\"message\":\"成功\",\"res\":"
                + "{\"headImg\":\"\",\"noOverdueFlag\":\"1\",\"remainingOverdueDay\":3,\"failureTime\":\"2099-12-31 23:59:59\"}}");
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, new Intent().putExtra("userId", 10002)).setup().get();
        View screen = details.getWindow().getDecorView();
        // Both the days-left text and the nickname are awaited, so the profile and the confession
        // query have both landed before the click.
        waitFor(() -> screenText(screen).contains("还有3天过期") && screenText(screen).contains("小雨"));
        details.findViewById(R.id.llConfession).performClick();
        waitFor(() -> screenText(screen).contains("当前表白时间截至为2099-12-31 23:59:59"));
    }

    @Test
    public void aFollowWithATaskRewardShowsAnEnvelopeThatOpens() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", 10002)).setup().get();
        View screen = info.getWindow().getDecorView();
        waitFor(() -> screenText(screen).contains("设计师"));
        // The follow reply is replaced only after the profile has loaded, so only the follow
        // request gets the reply with taskCoin 20.
        StubServer.setReply("user/saveFocusInfo", "{\"code\":\"10000\",\"message\":\"成功\",\"res\":{\"taskId\":1,\"taskCoin\":20}}");
        info.findViewById(R.id.tv_focus).performClick();
        waitFor(() -> screenText(screen).contains("任务红包"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_open).getVisibility());
        screen.findViewById(R.id.iv_open).performClick();
        // After the tap the clock runs one second on. The opened part must then be visible and
        // show the reply's 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_open).getVisibility());
        assertTrue(screenText(screen).contains("20"));
    }
}
