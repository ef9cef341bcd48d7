package com.fenlatec.zh.chat.view;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * What ChatView asks and tells its host while it loads, sends and receives messages.
 */
public interface OnMessageActionListener {

    /**
     * Asked before each send: ChatView.STATUS_SEND_NORMAL (0) sends it, ChatView.STATUS_SEND_NO
     * (-1) drops it, any other value keeps it only in local storage with that value as its type.
     */
    int onPreSendMessage(MessageInfo messageInfo);

    // 开始发送（已通过发送前检查）
    void onStartSend();

    // 是否当天首条消息
    boolean isFirstMsg(MessageInfo messageInfo);

    /**
     * A message that passed onPreSendMessage was sent.
     */
    void sendMessageSuccess(MessageInfo messageInfo);

    /**
     * A send that passed onPreSendMessage failed; code and desc are as the failure gives them.
     */
    void sendMessageError(int code, String desc);

    // 消息只存本地，type 为 onPreSendMessage 或审核给出的类型
    void sendToLocalStorage(MessageInfo messageInfo, int type);

    // 收到当前聊天对方的新消息
    void onReceiveMessage(MessageInfo messageInfo);

    /**
     * After a page of history: isFirst for the first page, isLast when the page was the last one
     * (the conversation start was reached).
     */
    void onLoadMessageEnd(boolean isFirst, boolean isLast);

    // 已读上报结束，isFirst 为首次加载
    void markC2CMessageAsRead(boolean isFirst);
}
