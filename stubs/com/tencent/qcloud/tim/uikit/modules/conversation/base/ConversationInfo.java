package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the customised TUIKit's ConversationInfo (small working replacement): one row of
 * the chat list. In this app a chat's conversation id is the other user's id (the list looks
 * profiles up by it and opens chats with it), the same as getId().
 */
public class ConversationInfo {
    private final String mId;
    private String mTitle;
    private List<Object> mIconUrlList = new ArrayList<>();
    private final int mUnRead;
    private final long mLastMessageTime;
    private final MessageInfo mLastMessage;

    /** The row for a chat as the IM SDK gives it. */
    public ConversationInfo(V2TIMConversation conversation) {
        mId = conversation.getUserID();
        mTitle = conversation.getShowName();
        mIconUrlList.add(conversation.getFaceUrl() == null ? "" : conversation.getFaceUrl());
        mUnRead = conversation.getUnreadCount();
        mLastMessage = MessageInfoUtil.TIM2Message2MessageInfo(conversation.getLastMessage());
        mLastMessageTime = mLastMessage == null ? 0 : mLastMessage.getMsgTime();
    }

    /** The other user's id. */
    public String getId() {
        return mId;
    }

    /** The other user's id, as this app keys its chats. */
    public String getConversationId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The other user's avatar URL ("" while none is known). */
    public List<Object> getIconUrlList() {
        return mIconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        mIconUrlList = iconUrlList;
    }

    /** Always false: there are only one-to-one chats here. */
    public boolean isGroup() {
        return false;
    }

    public int getUnRead() {
        return mUnRead;
    }

    /** Seconds since the epoch; 0 without a last message. */
    public long getLastMessageTime() {
        return mLastMessageTime;
    }

    /** Null when the chat has no message left. */
    public MessageInfo getLastMessage() {
        return mLastMessage;
    }

    /** Rows are the same when they are for the same chat. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ConversationInfo && mId.equals(((ConversationInfo) o).mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
