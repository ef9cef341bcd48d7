package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Replacement for the customised TUIKit's ConversationCallback (small working replacement): told of
 * each page ConversationManager.loadConversation loads.
 */
public interface ConversationCallback {
    /**
     * @param conversationList the page's chats
     * @param unReplyList those of them not replied to
     * @param isFinished whether no page follows
     * @param nextSeq where the next page starts
     */
    void onSuccess(List<ConversationInfo> conversationList, List<ConversationInfo> unReplyList, boolean isFinished, long nextSeq);

    void onError(String module, int errCode, String errMsg);
}
