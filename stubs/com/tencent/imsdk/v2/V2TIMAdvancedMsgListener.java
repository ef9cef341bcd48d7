package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Replacement for the Tencent IM SDK's V2TIMAdvancedMsgListener (small working replacement): told
 * on the main thread of each message received and of the peer's read receipts. Messages are revoked
 * nowhere here, so onRecvMessageRevoked is never called.
 */
public abstract class V2TIMAdvancedMsgListener {

    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
