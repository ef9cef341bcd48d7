package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * Replacement for the Tencent IM SDK's older TIMConversation (small working replacement): a
 * one-to-one chat. A message is sent as one text message (its text elements joined) through
 * V2TIMManager's message manager, so it is stored like any other.
 */
public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        StringBuilder text = new StringBuilder();
        // Only text elements are sent and the rest are dropped; the SDK's TIMConversation sends
        // every element.
        for (TIMElem elem : msg.elements) {
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text.toString());
        V2TIMManager.getMessageManager().sendMessage(message, peer, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }
                });
    }
}
