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
import com.fenlatec.zh.base.UserManager;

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
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        splash.onRequestPermissionsResult(10000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(PreLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("深圳", UserConfigManager.get().getmCityInfo().getCity());
        waitFor(() -> StubServer.paths().contains("/fenlatec/user/tag"));
    }

    @Test
    public void decliningClosesAndTheNoticeShowsAgainNextStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.getWindow().getDecorView().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());

        UserManager.get().cleanUser();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(screenText(again.get().getWindow().getDecorView()).contains("用户协议与隐私政策"));
    }
}
