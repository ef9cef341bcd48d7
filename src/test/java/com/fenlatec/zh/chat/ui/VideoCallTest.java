package com.fenlatec.zh.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.ChatActivity;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Test;

public class VideoCallTest extends CallTest {

    @Test
    public void videoCallFromTheChatConnectsBillsAndLeavesItsRecord() {
        ChatActivity chat = openChat();
        click(chat, R.id.iv_call);
        click(chat, R.id.layout_video);
        SingleVideoCallActivity screen = callScreen(SingleVideoCallActivity.class);
        assertEquals(TRTCAVCallImpl.TYPE_VIDEO_CALL, call().getCallType());
        assertTrue(call().isCameraOpen());

        // Requests made before the accept are excluded from the billing check.
        int before = StubServer.paths().size();
        call().remoteAccept(PEER);
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("视频中..."));
        // Two seconds of connected time pass before the billed minute is awaited.
        seconds(2);
        waitForBilledMinute(before);

        // Hanging up opens a confirmation, and tv_ok is found in that popup as the topmost match.
        click(screen, R.id.tv_cencle);
        click(screen, R.id.tv_ok);
        assertTrue(screen.isFinishing());
        MessageInfo record = lastRowWith(PEER);
        // The voice call record asserts the same message type.
        assertEquals(1281, record.getMsgType());
        assertTrue(new String(record.getTimMessage().getCustomElem().getData()).contains("\"call_type\":2"));
    }

    @Test
    public void videoCallFromAProfileConnectsAndBills() {
        UserDetailsActivity profile = openProfile();
        click(profile, R.id.layout_video);
        SingleVideoCallActivity screen = callScreen(SingleVideoCallActivity.class);
        int before = StubServer.paths().size();
        call().remoteAccept(PEER);
        seconds(2);
        waitForBilledMinute(before);

        click(screen, R.id.tv_cencle);
        click(screen, R.id.tv_ok);
        assertEquals(TRTCAVCallImpl.STATE_IDLE, call().getCallState());
        assertTrue(lastRowWith(PEER).getExtra().toString().startsWith("通话时长"));
    }

    @Test
    public void anIncomingVideoInvitationIsAnswered() {
        // An invitation of type 2 opens the video screen; VoiceCallTest uses 1 for the audio
        // screen.
        call().remoteInvite(PEER, 2);
        SingleVideoCallActivity screen = callScreen(SingleVideoCallActivity.class);
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("对方邀请你视频通话..."));

        click(screen, R.id.tv_anaser);
        waitFor(() -> call().getCallState() == TRTCAVCallImpl.STATE_CONNECTED);
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("视频中..."));
    }
}
