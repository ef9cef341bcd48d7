/*
 * Covers two ways a session ends: the explicit BaseActivity.logout call and the IM kick-off raised
 * by TUIKit.kickOffline. Both start from an auto-login user on PreLoginActivity. Both must land on
 * LoginActivity with the screen finishing and autoLogin cleared.
 */
package com.fenlatec.zh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.activity.PreLoginActivity;
import com.fenlatec.zh.login.LoginActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LogoutTest extends AppTestBase {

    /**
     * Reads the next activity started through the application rather than through a screen, which
     * is where the kick-off test expects its start to be recorded.
     */
    private static String nextStartedByApp() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void logoutClearsTheSessionAndEndsAtTheLoginScreen() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true}", User.class));
        PreLoginActivity screen = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        BaseActivity.logout(screen);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
        // With autoLogin false, the stored session no longer takes the splash screen's automatic
        // path to the main screen.
        assertEquals(false, UserManager.get().isAutoLogin());
    }

    @Test
    public void beingLoggedInElsewhereLogsOut() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true}", User.class));
        PreLoginActivity screen = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        TUIKit.kickOffline();
        // The toast is waited for before the started screen is read.
        waitFor(() -> "您的帐号已在其它终端登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextStartedByApp());
        assertTrue(screen.isFinishing());
        assertEquals(false, UserManager.get().isAutoLogin());
    }
}
