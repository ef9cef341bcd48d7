/*
 * Tests the settings screen. The @Before stores a user, grants CAMERA and builds the
 * SettingActivity that each test uses. open taps an entry, asserts which activity it started and
 * runs that activity. The tests cover each entry's screen, logout, account deletion, whose confirm
 * button only acts once a countdown ends, and a refused deletion, which must take down its loading
 * popup. StubServer replies set here are cleared after each test.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.home.mine.SetFaceBeautyActivity;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.view.LoadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingActivityTest extends AppTestBase {

    private SettingActivity setting;

    @Before
    public void openSettings() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true}", User.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void clear() {
        StubServer.clearReplies();
    }

    /** Taps the entry, checks the screen it starts and runs that screen. */
    private Activity open(int entry, Class<? extends Activity> screen) {
        // Pending main-thread work is run before the tap, so the entry acts on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(entry).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Activity help = open(R.id.tv_help, HelpCenterActivity.class);
        assertTrue(screenText(help.getWindow().getDecorView()).contains("帮助中心"));
        Switch notify = open(R.id.tv_notify_set, NewMessageSoundActivity.class).findViewById(R.id.switch_sound);
        // The sound switch starts checked; tapping it opens the system's notification settings,
        // which is started on the application rather than on the activity.
        assertTrue(notify.isChecked());
        notify.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        open(R.id.tv_beauty, SetFaceBeautyActivity.class);
        Activity guide = open(R.id.tv_permission, NoTitleWebActivity.class);
        // The permission guide opens in NoTitleWebActivity, with its address passed as the url
        // extra.
        assertEquals("https://center.example/guide/index.html", guide.getIntent().getStringExtra("url"));
        Activity about = open(R.id.tv_about, AboutActivity.class);
        assertTrue(screenText(about.getWindow().getDecorView()).contains("当前版本 V"));
    }

    @Test
    public void loggingOutEndsAtTheLoginScreen() {
        setting.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(setting));
        assertTrue(setting.isFinishing());
        assertFalse(UserManager.get().isAutoLogin());
    }

    @Test
    public void deletingTheAccountWaitsOutTheCountdownAndEndsAtTheLoginScreen() {
        setting.findViewById(R.id.tv_zx).performClick();
        View decor = setting.getWindow().getDecorView();
        // Five seconds in, the button still shows the countdown, so a tap on it starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screenText(decor).contains("注销 (2"));
        decor.findViewById(R.id.tv_ok).performClick();
        assertEquals(null, shadowOf(setting).getNextStartedActivity());

        // After thirty more seconds the countdown is over, and the same tap deletes the account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        decor.findViewById(R.id.tv_ok).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(setting));
        // The deletion goes to the server through login/loginout, and auto-login is switched off
        // afterwards.
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("login/loginout")));
        assertTrue(setting.isFinishing());
        assertFalse(UserManager.get().isAutoLogin());
    }

    @Test
    public void aRefusedAccountDeletionClosesItsLoadingPopup() {
        // A reply with an error code and a message makes the screen show the message as a toast.
        StubServer.setReply("login/loginout", "{\"code\":\"20000\",\"message\":\"注销失败\"}");
        setting.findViewById(R.id.tv_zx).performClick();
        ViewGroup decor = (ViewGroup) setting.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        decor.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading popup sits as the decor's last child while the request runs, and after the
        // failure it must be gone.
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof LoadView);
    }
}
