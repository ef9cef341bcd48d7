/*
 * Checks the pre-login screen's one-key login. When CarrierAuth refuses, which is the default, the
 * tap goes straight to the phone login screen. When it allows, the tap hands on to LoginActivity,
 * which calls login/oneKeyLogin and chooses the next screen from the reply. CarrierAuth's flag and
 * StubServer's replies are static, so @After resets both.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlatec.carrier.CarrierAuth;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.login.RegisterUserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PreLoginActivityTest extends AppTestBase {

    @After
    public void clear() {
        CarrierAuth.setAuthorized(false);
        StubServer.clearReplies();
    }

    @Test
    public void oneKeyLoginFallsBackToThePhoneLogin() {
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        pre.findViewById(R.id.tv_one_key).performClick();
        // Even with carrier auth refused, the tap starts LoginActivity and closes the pre-login
        // screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(pre));
        assertTrue(pre.isFinishing());
    }

    @Test
    public void oneKeyLoginThatTheCarrierAllowsLogsInThroughTheServer() {
        CarrierAuth.setAuthorized(true);
        // With the server's default reply, the one-key login lands on the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(oneKeyLogin()));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("login/oneKeyLogin")));

        // A reply whose user has sex -1 sends the same flow to RegisterUserInfoActivity instead of
        // MainActivity.
        StubServer.setReply("login/oneKeyLogin", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":"
                + "{\"id\":10009,\"sex\":-1,\"userSig\":\"sig-10009\",\"passToken\":\"t\"}}");
        assertEquals(RegisterUserInfoActivity.class.getName(), nextStarted(oneKeyLogin()));
    }

    /** Taps one-key login on the pre-login screen and opens the login screen that it hands on to. */
    private static LoginActivity oneKeyLogin() {
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        pre.findViewById(R.id.tv_one_key).performClick();
        Intent[] next = new Intent[1];
        // The hand-off may come after asynchronous work, so the start is polled for, and the array
        // carries the intent out of the lambda.
        waitFor(() -> (next[0] = shadowOf(pre).getNextStartedActivity()) != null);
        assertTrue(pre.isFinishing());
        return Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
    }
}
