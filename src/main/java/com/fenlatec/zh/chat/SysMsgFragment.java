package com.fenlatec.zh.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.RealAuthActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.chat.view.ChatView;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.chat.view.OnMessageActionListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 系统消息聊天界面
 */
public class SysMsgFragment extends BaseFragment implements OnChatViewClickListener,
        ConversationManager.MessageUnreadWatcher, OnMessageActionListener {
    /**
     * The system-message view; most listener callbacks are left empty on purpose, since this
     * screen takes no user actions.
     */
    private ChatInfo mChatInfo;
    private ChatView mChatView;

    @Override
    protected int initLayout() {
        return R.layout.sys_msg_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // mChatInfo must be read from the arguments before the chat view is set up with it.
        initData();

        mChatView = view.findViewById(R.id.layout_chat);
        mChatView.initChatInfo(mChatInfo, this);
        mChatView.setMessageActionListener(this);
        // The unread count is shown once at the start; after that, updateUnread keeps it current
        // through the watcher added below.
        mChatView.updateUnreadNumber(ConversationManager.getInstance().getUnreadTotal());
        //加载聊天消息
        mChatView.loadChatMessages(null, 0);
        ConversationManager.getInstance().addUnreadWatcher(this);
    }

    private void initData() {
        // The hosting activity always puts "chatInfo" in the arguments before it attaches this
        // fragment.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatView != null) {
            mChatView.exitChat();
        }
    }

    @Override
    public void onBackPressed() {
        getActivity().finish();
    }

    @Override
    public void onCertification() {
        startActivity(new Intent(getActivity(), RealAuthActivity.class));
    }

    @Override
    public void updateUnread(int count) {
        // mChatView is set in initView before the watcher is registered, so it is not null here.
        mChatView.updateUnreadNumber(count);
    }

    @Override
    public void onReceiveMessage(MessageInfo msg) {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onUserInfoClick(String userID) {

    }

    @Override
    public void onLoadMessageEnd(boolean isSuccess, boolean isLast) {

    }

    @Override
    public void onPhotoClick() {

    }

    @Override
    public void onVideoCallClick() {

    }

    @Override
    public void onVideoCall() {

    }

    @Override
    public void onVoiceCall() {

    }

    @Override
    public void onTextChat() {

    }

    @Override
    public void onMyInfoClick() {

    }

    @Override
    public void onShowIntimacy() {

    }

    @Override
    public void onGiftClick() {

    }

    @Override
    public void onRecharge() {

    }

    @Override
    public void onTaskClick() {

    }

    @Override
    public void onStartSend() {

    }

    @Override
    public void onDynamicClick(String dynamicId) {

    }

    @Override
    public int onPreSendMessage(MessageInfo info) {
        // Returning 0 applies no pre-send check.
        return 0;
    }

    @Override
    public void showNextChat() {

    }

    @Override
    public void sendMessageSuccess(MessageInfo messageInfo) {

    }

    @Override
    public void sendMessageError(int code, String desc) {

    }

    @Override
    public void sendToLocalStorage(MessageInfo info, int messageType) {

    }

    @Override
    public void onImmediatelyCertification(String name, String mobile, String idcard) {

    }

    @Override
    public void onLongClick(int messageType, MessageInfo info, View view) {

    }

    @Override
    public void onImageMsgClick(View view, int messageType, MessageInfo info) {

    }

    @Override
    public void openVideo(View view, MessageInfo info) {

    }

    @Override
    public void openActiviy() {

    }

    @Override
    public void markC2CMessageAsRead(boolean isDynamic) {

    }

    @Override
    public boolean isFirstMsg(MessageInfo info) {
        return false;
    }
}
