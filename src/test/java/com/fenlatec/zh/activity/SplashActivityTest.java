/*
 * Drives the launch screen through three start paths under Robolectric: accepting the notice,
 * resuming a stored session, and declining. Each test builds a fresh SplashActivity. It then taps
 * its views or feeds a permission result straight into onRequestPermissionsResult. Finally it
 * checks which activity was started next and what was left in the user, config and IM singletons.
 * The stub server's request log confirms the network call that follows the accepting path.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void agreeingGoesThroughPermissionCityAndActivationToPreLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(screenText(splash.getWindow().getDecorView()).contains("用户协议与隐私政策"));

        splash.getWindow().getDecorView().findViewById(R.id.tv_agree).performClick();
        // The request code and permission are read from what the tap actually asked for, so the
        // result below replays that very request.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Even with the phone-state permission denied, the flow must move on to PreLoginActivity,
        // and the city must be set to the value asserted below.
        splash.onRequestPermissionsResult(10000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(PreLoginActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        assertEquals("深圳", UserConfigManager.get().getmCityInfo().getCity());
        // The tag call is only expected after the screen change, so the test waits on the server
        // log instead of asserting it at once.
        waitFor(() -> StubServer.paths().contains("/fenlatec/user/tag"));
    }

    @Test
    public void theStoredSessionLogsInByItselfToTheMainScreen() {
        // setFrist(false) plus a stored user with autoLogin true sets up the path that skips the
        // notice.
        UserManager.get().setFrist(false);
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true}", User.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The grant is fed in directly; no tap precedes it in this path.
        splash.onRequestPermissionsResult(10000, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        // Both the IM login id and the userSig follow from the stored id 10001, which shows the
        // stored session was used without any input.
        assertEquals("10001", V2TIMManager.getInstance().getLoginUser());
        assertEquals("sig-10001", UserManager.get().getUser().getUserSig());
    }

    @Test
    public void decliningClosesAndTheNoticeShowsAgainNextStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.getWindow().getDecorView().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        // No permission was requested, so declining ends the flow before the permission step.
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());

        // After cleanUser, a second launch must show the notice again, so the refusal was not kept
        // as consent.
        UserManager.get().cleanUser();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(screenText(again.get().getWindow().getDecorView()).contains("用户协议与隐私政策"));
    }
}
