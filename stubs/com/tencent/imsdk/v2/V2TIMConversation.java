package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMConversation (small working replacement): one
 * one-to-one chat as the store sees it when asked (its id is "c2c_" + the other user's id).
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, String showName, String faceUrl, int unreadCount, V2TIMMessage lastMessage) {
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public int getType() {
        // This is always one-to-one here; the SDK also returns V2TIM_GROUP.
        return V2TIM_C2C;
    }

    public String getConversationID() {
        return V2TIMConversationManager.C2C_PREFIX + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The other user's nickname (their id while none is known). */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** Received messages not yet marked read. */
    public int getUnreadCount() {
        return unreadCount;
    }

    /** Null when every message of the chat was deleted. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
