/*
 * Only one-to-one chats exist here. The SDK also lists group chats and deletes them by "group_"
 * IDs; here every conversation is built from a user ID, and deleteConversation takes any ID
 * without the "c2c_" prefix as a user ID.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the Tencent IM SDK's V2TIMConversationManager (small working replacement): the
 * logged-in user's chats, built from the stored messages, the most recently active first. Results
 * and listeners are told on the main thread.
 */
public class V2TIMConversationManager {
    static final String C2C_PREFIX = "c2c_";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<V2TIMConversationListener> mListeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        mListeners.remove(listener);
    }

    /** A page of count chats starting at nextSeq (0 for the first page). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            mMain.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        for (String userID : V2TIMManager.getMessageManager().chatUserIDs()) {
            all.add(build(userID));
        }
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = (int) Math.min((long) from + Math.max(count, 0), all.size());
        V2TIMConversationResult result = new V2TIMConversationResult(
                new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        mMain.post(() -> callback.onSuccess(result));
    }

    /** Deletes the chat "c2c_" + userID and all its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            if (callback != null) {
                mMain.post(() -> callback.onError(6014, "not logged in"));
            }
            return;
        }
        String userID = conversationID != null && conversationID.startsWith(C2C_PREFIX)
                ? conversationID.substring(C2C_PREFIX.length()) : conversationID;
        boolean removed = V2TIMManager.getMessageManager().removeChat(userID);
        mMain.post(() -> {
            if (removed) {
                List<String> ids = Collections.singletonList(C2C_PREFIX + userID);
                for (V2TIMConversationListener listener : mListeners) {
                    listener.onConversationDeleted(ids);
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** Tells the listeners, on the main thread, that the chat with userID changed. */
    void postChanged(String userID) {
        mMain.post(() -> {
            if (V2TIMManager.getMessageManager().chatUserIDs().contains(userID)) {
                List<V2TIMConversation> changed = Collections.singletonList(build(userID));
                for (V2TIMConversationListener listener : mListeners) {
                    listener.onConversationChanged(changed);
                }
            }
        });
    }

    private V2TIMConversation build(String userID) {
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().profileOf(userID);
        return new V2TIMConversation(userID, profile.getNickName(), profile.getFaceUrl(),
                messages.unreadCount(userID), messages.lastMessage(userID));
    }
}
