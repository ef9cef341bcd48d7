package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMMessageReceipt (small working replacement): the peer
 * read this chat up to a time.
 */
public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    public String getUserID() {
        return userID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}
