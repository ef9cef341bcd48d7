/*
 * Runs face verification from RealAuthActivity. verify() taps start, waits for a for-result start
 * of VerificationResultActivity, checks that the verify parameters were fetched, and builds that
 * screen. A static flag on WbCloudFaceVerifySdk decides the outcome; it defaults to failure and
 * @After puts it back. The tests check the isSuccess extra and whether the user's identification
 * moves from 0 to 1.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RealAuthActivityTest extends AppTestBase {

    @Before
    public void unverifiedUser() {
        // The user starts unverified, so a passed check shows up as identification going from 0 to
        // 1.
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true,\"identification\":0,\"icon\":\"/img/u1.png\"}", User.class));
    }

    @After
    public void failing() {
        WbCloudFaceVerifySdk.setVerifySuccess(false);
    }

    /** Starts the check and runs the result screen it opens. */
    private VerificationResultActivity verify() {
        RealAuthActivity auth = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        assertTrue(screenText(auth.getWindow().getDecorView()).contains("开始认证"));
        auth.findViewById(R.id.tv_start).performClick();
        // Peeking waits without using up the start, and the next line then takes it off the queue.
        waitFor(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(VerificationResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("user/getWBFaceVerifyParam")));
        return Robolectric.buildActivity(VerificationResultActivity.class, result).setup().get();
    }

    @Test
    public void aFailedCheckShowsTheFailureScreen() {
        VerificationResultActivity result = verify();
        // The default of true makes a missing extra fail the check.
        assertFalse(result.getIntent().getBooleanExtra("isSuccess", true));
        assertTrue(screenText(result.getWindow().getDecorView()).contains("编辑头像"));
        // A failed check leaves the stored user unverified.
        assertEquals(0, UserManager.get().getIdentification());
    }

    @Test
    public void aPassedCheckShowsSuccessAndMarksTheUserVerified() {
        WbCloudFaceVerifySdk.setVerifySuccess(true);
        VerificationResultActivity result = verify();
        // The default of false makes a missing extra fail the check.
        assertTrue(result.getIntent().getBooleanExtra("isSuccess", false));
        assertEquals(1, UserManager.get().getIdentification());
        // A passed check also uploads a face photo to the server.
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("user/facePhoto")));
    }
}
