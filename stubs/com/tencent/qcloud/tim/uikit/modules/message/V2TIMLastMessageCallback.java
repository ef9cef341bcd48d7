package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Replacement for the customised TUIKit's V2TIMLastMessageCallback (small working replacement): the
 * result of MessageInfoUtil.getLastMessageInfo.
 */
public interface V2TIMLastMessageCallback {
    /**
     * @param timMessage the newest message worth showing, or null when there is none
     * @param unreadCount received messages of the chat not yet read
     * @param v2TIMMessageList the messages looked through, newest first
     */
    void callback(V2TIMMessage timMessage, int unreadCount, List<V2TIMMessage> v2TIMMessageList);
}
