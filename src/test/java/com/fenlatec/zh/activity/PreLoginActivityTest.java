package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreLoginActivityTest extends AppTestBase {

    @Test
    public void oneKeyLoginFallsBackToThePhoneLogin() {
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        pre.findViewById(R.id.tv_one_key).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(pre));
        assertTrue(pre.isFinishing());
    }
}
