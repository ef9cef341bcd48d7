/*
 * Drives one-to-one voice calls through the CallTest set-up: outgoing from the chat's call menu or
 * from a profile, refused for too few coins, and incoming through a simulated invitation. Each
 * path starts the call screen and moves the shared call instance through its states by a remote
 * accept, invite or hang-up. It then checks what the app asked the stub server and what it left in
 * the chat.
 */
package com.fenlatec.zh.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.ChatActivity;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VoiceCallTest extends CallTest {

    @Test
    public void voiceCallFromTheChatConnectsBillsAndLeavesItsRecord() {
        ChatActivity chat = openChat();
        click(chat, R.id.iv_call);
        click(chat, R.id.layout_voice);
        SingleAudioCallActivity screen = callScreen(SingleAudioCallActivity.class);
        assertEquals(TRTCAVCallImpl.STATE_CALLING, call().getCallState());
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("正在等待对方接受邀请..."));

        // The request count is taken first, so waitForBilledMinute only looks at requests made
        // after the peer accepts; the first-minute query and the billing request must both come
        // from this call.
        int before = StubServer.paths().size();
        call().remoteAccept(PEER);
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("语音中..."));
        // Runs the clock on two seconds, so the connected call's per-second timers tick before the
        // billed minute is awaited.
        seconds(2);
        waitForBilledMinute(before);

        // Hanging up takes two clicks, tv_cencle and then tv_ok. click picks the last visible
        // match, so a tv_ok in a popup wins over one on the screen.
        click(screen, R.id.tv_cencle);
        click(screen, R.id.tv_ok);
        assertTrue(screen.isFinishing());
        assertEquals(TRTCAVCallImpl.STATE_IDLE, call().getCallState());
        MessageInfo record = lastRowWith(PEER);
        // The newest chat message is the call record, checked by its type and by its duration
        // text. Reopening the chat must show that same text.
        assertEquals(1281, record.getMsgType());
        assertTrue(record.getExtra().toString().startsWith("通话时长 00:0"));
        ChatActivity again = openChat();
        waitFor(() -> screenText(again.getWindow().getDecorView()).contains(record.getExtra().toString()));
    }

    @Test
    public void voiceCallFromAProfileEndsWhenTheOtherPartyHangsUp() {
        UserDetailsActivity profile = openProfile();
        click(profile, R.id.tv_audio);
        SingleAudioCallActivity screen = callScreen(SingleAudioCallActivity.class);
        int before = StubServer.paths().size();
        call().remoteAccept(PEER);
        seconds(2);
        waitForBilledMinute(before);

        call().remoteHangup(PEER);
        waitFor(screen::isFinishing);
        assertTrue(lastRowWith(PEER).getExtra().toString().startsWith("通话时长"));
    }

    @Test
    public void tooFewCoinsIsRefusedWithTheRechargePrompt() {
        // A stubbed balance of 10 coins is what gets the call refused: no call screen starts and
        // the call stays idle.
        StubServer.setReply("consume/getUserValueData", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":{\"coin\":10,\"cowry\":0}}");
        ChatActivity chat = openChat();
        click(chat, R.id.iv_call);
        click(chat, R.id.layout_voice);
        assertTrue(screenText(chat.getWindow().getDecorView()).contains("金币不足，充值后即可发起通话"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(TRTCAVCallImpl.STATE_IDLE, call().getCallState());
    }

    @Test
    public void anIncomingInvitationOpensTheAnswerScreenAndAnsweringConnects() {
        // An invitation of type 1 has to open SingleAudioCallActivity, as the assertion below
        // requires.
        call().remoteInvite(PEER, 1);
        SingleAudioCallActivity screen = callScreen(SingleAudioCallActivity.class);
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("对方邀请你语音通话..."));

        click(screen, R.id.tv_anaser);
        waitFor(() -> call().getCallState() == TRTCAVCallImpl.STATE_CONNECTED);
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("语音中..."));
    }
}
