/*
 * Tests phone-number login against the stub server. It covers number checks before a code is sent,
 * the countdown once one is sent, and login of a finished profile into IM and the main screen. It
 * also covers a first login with no sex set going to registration, and one-key login failing
 * without a carrier. Replies a test replaces are cleared after it.
 */
package com.fenlatec.zh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.UserManager;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @After
    public void clear() {
        StubServer.clearReplies();
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefusedAndAValidOneGetsACodeAndTheCountdown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // With an empty number, the toast asks for a valid phone number.
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.et_mobile)).setText("1380013800");
        // Ten digits is one short, so this click must send no SMS request at all.
        getCode.performClick();
        assertEquals(0, StubServer.paths().stream().filter(p -> p.endsWith("login/sendSMS")).count());

        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800138000");
        // Runs pending main-thread work after the text change, before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        getCode.performClick();
        // While counting down, the button's text ends with the seconds unit and the button is not
        // clickable.
        waitFor(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isClickable());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("login/sendSMS")));
    }

    @Test
    public void loginOfAFinishedProfileLogsIntoImAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800138000");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "验证码不能为空".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_btn).performClick();
        // The stub's default login reply is a finished profile, so MainActivity starts, auto-login
        // is on and the IM user is 10001.
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertTrue(UserManager.get().isAutoLogin());
        assertEquals("10001", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void firstLoginOfANewProfileGoesToRegistration() {
        // With sex -1 in the reply, the app must go to RegisterUserInfoActivity and keep
        // auto-login off, while still storing id 10009.
        StubServer.setReply("login/login", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":"
                + "{\"id\":10009,\"sex\":-1,\"userSig\":\"sig-10009\",\"passToken\":\"t\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(RegisterUserInfoActivity.class.getName(), nextStarted(login));
        assertEquals(10009, UserManager.get().getId());
        assertFalse(UserManager.get().isAutoLogin());
    }

    @Test
    public void oneKeyLoginWithoutTheCarrierSaysItFailed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_one_key).performClick();
        // The test runtime has no carrier, so authorisation fails with a toast and the screen
        // stays open.
        waitFor(() -> "一键登录授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
