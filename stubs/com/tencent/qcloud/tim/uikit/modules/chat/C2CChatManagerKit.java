package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Replacement for TUIKit's C2CChatManagerKit (small working replacement): sends messages to the
 * chat that is open (set by the chat screen through TUIKitImpl, or directly).
 */
public class C2CChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();
    private ChatInfo mCurrentChatInfo;

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** The chat that is open; null when none is. */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
    }

    /**
     * Sends the message to the open chat. Its status is sending until the result, then sent or
     * failed; the callback (may be null) hears the MessageInfo or the error. With no chat open
     * nothing is sent and the callback hears an error.
     */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        ChatInfo chatInfo = mCurrentChatInfo;
        if (chatInfo == null || message == null || message.getTimMessage() == null) {
            if (callBack != null) {
                callBack.onError("C2CChatManagerKit", 6017, "no chat is open or the message is empty");
            }
            return;
        }
        if (message.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        message.setSelf(true);
        message.setRead(true);
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        String id = V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), chatInfo.getId(), null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        message.setMsgTime(sent.getTimestamp());
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        if (callBack != null) {
                            callBack.onError("C2CChatManagerKit", code, desc);
                        }
                    }
                });
        if (!id.isEmpty()) {
            message.setId(id);
        }
    }
}
