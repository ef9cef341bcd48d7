package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the Tencent IM SDK's V2TIMManager (small working replacement): in-process; there
 * is no IM server here, so it keeps the session, the profiles and (through V2TIMMessageManager and
 * V2TIMConversationManager) the messages in memory. Login takes any user id with a non-empty
 * userSig. The other party is not here: its side is played by a test's own calls, setUserInfo,
 * receiveC2CMessage and receiveC2CReadReceipt.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private String loginUser;
    private V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private V2TIMSDKListener sdkListener;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    /**
     * Starts the SDK for a new process: nothing is kept in memory from before (session, profiles,
     * messages, listeners), as a process starting afresh would find it.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKListener listener) {
        // sdkAppID is ignored here; the SDK needs it to identify the app.
        synchronized (profiles) {
            profiles.clear();
        }
        loginUser = null;
        messageManager = new V2TIMMessageManager();
        conversationManager = new V2TIMConversationManager();
        sdkListener = listener;
        return true;
    }

    public void login(String userId, String userSig, V2TIMCallback callback) {
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid userID or userSig");
            return;
        }
        // Login succeeds at once, on the caller's thread; the SDK calls back only after the server
        // checks userSig.
        loginUser = userId;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        // This never reports the SDK's logging-in status, since login finishes at once here.
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        info.setUserID(loginUser);
        synchronized (profiles) {
            profiles.put(loginUser, info);
        }
        if (sdkListener != null) {
            sdkListener.onSelfInfoUpdated(info);
        }
        callback.onSuccess();
    }

    /**
     * The profiles of the given users, in the same order, on the main thread. A user nobody set a
     * profile for has their id as nickname and no avatar.
     */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            result.add(profileOf(userID));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }

    /**
     * A test's own call: the other party is not here. Sets another user's nickname and avatar, as
     * the server would know them; later messages from that user carry them.
     */
    public void setUserInfo(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setUserID(userID);
        info.setNickname(nickName);
        info.setFaceUrl(faceUrl);
        synchronized (profiles) {
            profiles.put(userID, info);
        }
    }

    /**
     * A test's own call: the other party is not here. Delivers a message (made with
     * getMessageManager().createXxxMessage) from fromUserID to the logged-in user: it is stored
     * unread in their chat, carries the sender's profile and the current time, and the advanced
     * message listeners and conversation listeners are told on the main thread.
     *
     * @return the message id
     */
    public String receiveC2CMessage(String fromUserID, V2TIMMessage message) {
        return messageManager.receive(fromUserID, message);
    }

    /**
     * A test's own call: the other party is not here. userID read the chat: the logged-in user's
     * messages to them become peer-read and the advanced message listeners are told.
     */
    public void receiveC2CReadReceipt(String userID) {
        messageManager.readReceipt(userID);
    }

    /** The stored profile of userID, or one with the id as nickname. */
    V2TIMUserFullInfo profileOf(String userID) {
        V2TIMUserFullInfo stored;
        synchronized (profiles) {
            stored = profiles.get(userID);
        }
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setUserID(userID);
        info.setNickname(stored == null || TextUtils.isEmpty(stored.getNickName()) ? userID : stored.getNickName());
        info.setFaceUrl(stored == null || stored.getFaceUrl() == null ? "" : stored.getFaceUrl());
        info.setGender(stored == null ? 0 : stored.getGender());
        return info;
    }
}
