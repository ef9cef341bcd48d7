/*
 * Covers video and voice speed dating, using CallTest's helpers for the call, its screens and
 * taps. Video matching starts from the main screen's video tile and sets AVCallManager's
 * speed-match flag, which the back button clears. A remote invite during matching opens the answer
 * screen already connected. The main screen's speed dating button asks for RECORD_AUDIO and CAMERA
 * while CAMERA is denied, and once it is granted starts SpeedDatingActivity with MatchModel 1. In
 * voice mode, user 10002 places an audio call with a countdown, and back ends both the match and
 * the call.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ui.AcceptVideoCallActivity;
import com.fenlatec.zh.chat.ui.CallTest;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.model.TRTCAVCallImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SpeedDatingTest extends CallTest {

    private VideoSpeedActivity startVideoMatching() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_video);
        assertEquals(VideoSpeedActivity.class.getName(), nextStarted(main));
        // VideoSpeedActivity is built without the main screen's intent; only the class of the
        // started intent is checked.
        VideoSpeedActivity screen = Robolectric.buildActivity(VideoSpeedActivity.class).setup().get();
        // Matching starts asynchronously after setup, so the flag is waited for.
        waitFor(() -> AVCallManager.getInstance().isSpeedMatch());
        return screen;
    }

    @Test
    public void videoSpeedDatingFromTheHomeTabMatchesUntilStopped() {
        VideoSpeedActivity screen = startVideoMatching();
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("message/manSpeedDating")));
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("后台等待"));

        click(screen, R.id.back_iv);
        assertFalse(AVCallManager.getInstance().isSpeedMatch());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMatchedInvitationOpensTheAnswerScreenConnected() {
        startVideoMatching();
        // The caller's profile is registered first so the answer screen can show the name.
        V2TIMManager.getInstance().setUserInfo("10003", "Lily", "");
        call().remoteInvite("10003", 2);
        AcceptVideoCallActivity screen = callScreen(AcceptVideoCallActivity.class);
        // The invite arrives while matching is on and is already connected when the answer screen
        // opens, without any tap.
        assertEquals(TRTCAVCallImpl.STATE_CONNECTED, call().getCallState());
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("视频中..."));
        // The name and the call status appear on consecutive lines of the screen text.
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("Lily\n视频中..."));
        // The camera is on, so its toggle offers to turn it off.
        assertEquals("关闭摄像头", ((TextView) screen.findViewById(R.id.tv_camera_statues)).getText().toString());
    }

    @Test
    public void theMainScreensButtonAsksForMicAndCameraAndReattachesToTheRunningMatch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_voice);
        Intent voice = shadowOf(main).getNextStartedActivity();
        // Started so that a voice match is already running when the main screen's button is
        // tapped.
        Robolectric.buildActivity(SpeedDatingActivity.class, voice).setup();
        waitFor(() -> AVCallManager.getInstance().isSpeedMatch());

        // With CAMERA denied, the button asks for both permissions instead of starting the screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(main, R.id.btn_speed_dating);
        Intent ask = shadowOf(main).getNextStartedActivity();
        // Activity.requestPermissions shows up as an activity start with this action and the
        // requested names in this extra.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.btn_speed_dating);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedDatingActivity.class.getName(), next.getComponent().getClassName());
        // MatchModel 1 matches the voice match started above.
        assertEquals(1, next.getIntExtra("MatchModel", 0));
    }

    @Test
    public void voiceSpeedDatingCallsACandidateUntilStopped() {
        // Switches to user 10002 with sex 0 before the screen is built; this user places the audio
        // call.
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10002,\"sex\":0,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10002\"}", User.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedDatingActivity.class).putExtra("MatchModel", 1);
        SpeedDatingActivity screen = Robolectric.buildActivity(SpeedDatingActivity.class, intent).setup().get();
        waitFor(() -> call().getCallState() == TRTCAVCallImpl.STATE_CALLING);
        assertEquals(TRTCAVCallImpl.TYPE_AUDIO_CALL, call().getCallType());
        // A countdown from 15s is shown while the call is ringing out.
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("15s"));

        seconds(3);
        // Backing out while the call is still ringing must stop matching, return the call to idle
        // and close the screen.
        click(screen, R.id.back_iv);
        assertFalse(AVCallManager.getInstance().isSpeedMatch());
        assertEquals(TRTCAVCallImpl.STATE_IDLE, call().getCallState());
        assertTrue(screen.isFinishing());
    }
}
