/*
 * Delivers the result of a conversation-list request: the list on success, or a module, code and
 * message on error.
 */
package com.fenlatec.zh.chat;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public interface ConversationCallback {

  void onSuccess(List<ConversationInfo> conversationList);
  void onError(String module, int errCode, String errMsg);
}
