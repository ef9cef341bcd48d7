/*
 * Drives video calls end to end on top of the shared call set-up: each test opens the chat or the
 * profile, or has the peer invite, clicks through to the call screen and plays the peer's side
 * through the shared TRTCAVCallImpl. The clock is then run on by whole seconds, and the checks
 * read the stub server's request paths, the screen text, the call state and the newest chat row.
 */
package com.fenlatec.zh.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.ChatActivity;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class VideoCallTest extends CallTest {

    @Test
    public void videoCallFromTheChatConnectsBillsAndLeavesItsRecord() {
        ChatActivity chat = openChat();
        // The call button opens a choice; click takes the last visible match, so the video option
        // found is the one on top.
        click(chat, R.id.iv_call);
        click(chat, R.id.layout_video);
        SingleVideoCallActivity screen = callScreen(SingleVideoCallActivity.class);
        assertEquals(TRTCAVCallImpl.TYPE_VIDEO_CALL, call().getCallType());
        assertTrue(call().isCameraOpen());

        // Counting requests from here makes the billing check ignore what opening the chat and
        // dialing already sent.
        int before = StubServer.paths().size();
        call().remoteAccept(PEER);
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("视频中..."));
        // Two one-second ticks of the main looper let the call timers run so the first minute gets
        // billed.
        seconds(2);
        waitForBilledMinute(before);

        // tv_cencle then tv_ok ends the call, which finishes the screen and leaves a custom record
        // in the chat.
        click(screen, R.id.tv_cencle);
        click(screen, R.id.tv_ok);
        assertTrue(screen.isFinishing());
        MessageInfo record = lastRowWith(PEER);
        assertEquals(1281, record.getMsgType());
        assertTrue(new String(record.getTimMessage().getCustomElem().getData()).contains("\"call_type\":2"));
    }

    @Test
    public void aPaidRechargeLeavesTheRechargeButtonHiddenWhenTheSheetCloses() {
        ChatActivity chat = openChat();
        click(chat, R.id.iv_call);
        click(chat, R.id.layout_video);
        SingleVideoCallActivity screen = callScreen(SingleVideoCallActivity.class);
        call().remoteAccept(PEER);
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("视频中..."));
        click(screen, R.id.layout_coin1);
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The sheet opened by layout_coin1 is the decor's last child, as it is added above the
        // screen.
        BasePopupView sheet = (BasePopupView) decor.getChildAt(decor.getChildCount() - 1);

        // after paying, the coins still last less than three minutes
        StubServer.setReply("user/getUserCoreInfo", "{\"code\":\"10000\",\"message\":\"成功\",\"res\":{\"coin\":100}}");
        // Only a user/getUserCoreInfo request sent after the pay event counts, not one sent
        // earlier.
        int before = StubServer.paths().size();
        EventBus.getDefault().post(new MessageEvent("pay_success", ""));
        waitFor(() -> StubServer.paths().subList(before, StubServer.paths().size()).stream().anyMatch(p -> p.endsWith("user/getUserCoreInfo")));
        sheet.dismiss();
        waitFor(() -> true);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_recharge).getVisibility());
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
        // Ending the call must return the shared call to STATE_IDLE.
        assertEquals(TRTCAVCallImpl.STATE_IDLE, call().getCallState());
        assertTrue(lastRowWith(PEER).getExtra().toString().startsWith("通话时长"));
    }

    @Test
    public void anIncomingVideoInvitationIsAnswered() {
        // No chat is opened: the peer's invitation alone must start the call screen.
        call().remoteInvite(PEER, 2);
        SingleVideoCallActivity screen = callScreen(SingleVideoCallActivity.class);
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("对方邀请你视频通话..."));

        // tv_anaser answers, and the state then reaches STATE_CONNECTED.
        click(screen, R.id.tv_anaser);
        waitFor(() -> call().getCallState() == TRTCAVCallImpl.STATE_CONNECTED);
        waitFor(() -> screenText(screen.getWindow().getDecorView()).contains("视频中..."));
    }
}
