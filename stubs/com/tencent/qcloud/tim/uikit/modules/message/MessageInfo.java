package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.UUID;

/**
 * Replacement for TUIKit's MessageInfo (small working replacement): one row of a chat, wrapping its
 * V2TIMMessage (none for rows the app makes itself, such as the 1280 user card) with what the list
 * shows: type, sender, time, status, the text or summary (extra) and media paths. Made by
 * MessageInfoUtil.
 */
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_VIDEO = 64;
    public static final int MSG_TYPE_CUSTOM = 128;
    /** Types from here on are tips; ChatView gives rows only to types below it. */
    public static final int MSG_TYPE_TIPS = 256;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private String mId = UUID.randomUUID().toString();
    private long mUniqueId;
    private String mFromUser;
    private int mMsgType;
    private int mStatus;
    private boolean mSelf;
    private boolean mRead;
    private long mMsgTime;
    private Object mExtra;
    private String mDataPath;
    private Uri mDataUri;
    private int mCustomInt;
    private int mImgWidth;
    private int mImgHeight;
    private V2TIMMessage mTimMessage;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /** The message's place in the store (its seq), 0 for rows not stored. */
    public long getUniqueId() {
        return mUniqueId;
    }

    void setUniqueId(long uniqueId) {
        mUniqueId = uniqueId;
    }

    public String getFromUser() {
        return mFromUser;
    }

    void setFromUser(String fromUser) {
        mFromUser = fromUser;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public boolean isSelf() {
        return mSelf;
    }

    public void setSelf(boolean self) {
        mSelf = self;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    /** Whether the other party read it, as the message now stands. */
    public boolean isPeerRead() {
        return mTimMessage != null && mTimMessage.isPeerRead();
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(long msgTime) {
        mMsgTime = msgTime;
    }

    /** The text, or a summary such as "[图片]"; rows made by the app may hold any object. */
    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    /** Local file of the picture, voice or video snapshot, once known. */
    public String getDataPath() {
        return mDataPath;
    }

    public void setDataPath(String dataPath) {
        mDataPath = dataPath;
    }

    /** The picture or video as the sender picked it. */
    public Uri getDataUri() {
        return mDataUri;
    }

    void setDataUri(Uri dataUri) {
        mDataUri = dataUri;
    }

    /** Free for the app: the chat list keeps whether a voice message was played in it. */
    public int getCustomInt() {
        return mCustomInt;
    }

    public void setCustomInt(int customInt) {
        mCustomInt = customInt;
    }

    public int getImgWidth() {
        return mImgWidth;
    }

    public int getImgHeight() {
        return mImgHeight;
    }

    void setImgSize(int width, int height) {
        mImgWidth = width;
        mImgHeight = height;
    }

    public V2TIMMessage getTimMessage() {
        return mTimMessage;
    }

    void setTimMessage(V2TIMMessage timMessage) {
        mTimMessage = timMessage;
    }
}
