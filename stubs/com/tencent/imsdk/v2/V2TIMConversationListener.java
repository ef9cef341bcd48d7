package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Replacement for the Tencent IM SDK's V2TIMConversationListener (small working replacement): told
 * on the main thread when chats change or are deleted.
 */
public abstract class V2TIMConversationListener {

    /** New chats, or chats whose messages, unread count or last message changed. */
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onConversationDeleted(List<String> conversationIDList) {
    }
}
