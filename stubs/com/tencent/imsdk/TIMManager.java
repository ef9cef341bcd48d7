package com.tencent.imsdk;

/**
 * Replacement for the Tencent IM SDK's older TIMManager (small working replacement): hands out
 * chats that send through V2TIMManager.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        // type is ignored here, unlike the SDK.
        return new TIMConversation(peer);
    }
}
