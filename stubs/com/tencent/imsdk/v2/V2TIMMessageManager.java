package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the Tencent IM SDK's V2TIMMessageManager (small working replacement): in-process;
 * keeps each logged-in user's one-to-one messages in memory, per chat, in the order they were
 * stored. Sending stores the message as the logged-in user's and marks it sent; there is no other
 * party here, so only V2TIMManager's test hooks deliver messages to this side. Every result and
 * every listener call comes on the main thread, after the method has returned.
 */
public class V2TIMMessageManager {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<V2TIMAdvancedMsgListener> mListeners = new CopyOnWriteArrayList<>();
    /** Logged-in user id -> (other user's id -> that chat's messages, oldest first). */
    private final Map<String, Map<String, List<V2TIMMessage>>> mStores = new HashMap<>();
    /** Other user's id -> seq of the chat's latest activity, for ordering the chats. */
    private final Map<String, Long> mActivity = new HashMap<>();
    private long mSeq;

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text == null ? "" : text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, "");
    }

    /** description is a short text for the message, such as a push or list summary. */
    public V2TIMMessage createCustomMessage(byte[] data, String description) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    /** duration in seconds. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    /** duration in seconds; type is the file type ("mp4"). */
    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, new V2TIMVideoElem(videoFilePath, duration, snapshotPath));
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, new V2TIMFaceElem(index, data));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Sends a one-to-one message as the logged-in user: it gets an id, the sender's profile and the
     * time, is stored at once (unless onlineUserOnly: with no one online, such a message is kept
     * nowhere) and is marked sent when the callback runs. Groups do not exist here.
     *
     * @return the message id, or "" when the send failed at once (the callback tells why)
     */
    public String sendMessage(V2TIMMessage message, String userID, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // priority and offlinePushInfo are not used here; the IM SDK uses offlinePushInfo for
        // offline push notifications.
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        String error = loginUser == null ? "not logged in" : message == null ? "message is null"
                : TextUtils.isEmpty(userID) ? "no userID: group chats are not supported" : null;
        if (error != null) {
            int code = loginUser == null ? 6014 : 6017;
            if (message != null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            }
            if (callback != null) {
                mMain.post(() -> callback.onError(code, error));
            }
            return "";
        }
        fill(message, userID, loginUser, true, true);
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        if (!onlineUserOnly) {
            store(loginUser, userID, message);
        }
        mMain.post(() -> {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (callback != null) {
                // Progress comes once, as 100, even for media messages; the IM SDK reports upload
                // progress as it goes.
                callback.onProgress(100);
                callback.onSuccess(message);
            }
        });
        V2TIMManager.getConversationManager().postChanged(userID);
        return message.msgID;
    }

    /**
     * Stores a message in the chat with userID without sending it, as sent by sender (the
     * logged-in user or userID). It counts as read and has the status LOCAL_IMPORTED.
     *
     * @return the message id, or "" when it could not be stored (the callback tells why)
     */
    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender,
                                                 V2TIMValueCallback<V2TIMMessage> callback) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (loginUser == null || message == null || TextUtils.isEmpty(userID) || TextUtils.isEmpty(sender)) {
            int code = loginUser == null ? 6014 : 6017;
            String desc = loginUser == null ? "not logged in" : "message, userID and sender are needed";
            if (callback != null) {
                mMain.post(() -> callback.onError(code, desc));
            }
            return "";
        }
        fill(message, userID, sender, sender.equals(loginUser), true);
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
        store(loginUser, userID, message);
        if (callback != null) {
            mMain.post(() -> callback.onSuccess(message));
        }
        V2TIMManager.getConversationManager().postChanged(userID);
        return message.msgID;
    }

    /**
     * Up to count messages of the chat with userID that came before lastMsg (the latest ones when
     * lastMsg is null), newest first.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            mMain.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            List<V2TIMMessage> chat = chat(loginUser, userID, false);
            if (chat != null) {
                for (int i = chat.size() - 1; i >= 0 && page.size() < count; i--) {
                    V2TIMMessage message = chat.get(i);
                    if (lastMsg == null || lastMsg.seq == 0 || message.seq < lastMsg.seq) {
                        page.add(message);
                    }
                }
            }
        }
        mMain.post(() -> callback.onSuccess(page));
    }

    /** Marks every message received in the chat with userID as read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            if (callback != null) {
                mMain.post(() -> callback.onError(6014, "not logged in"));
            }
            return;
        }
        boolean changed = false;
        synchronized (this) {
            List<V2TIMMessage> chat = chat(loginUser, userID, false);
            if (chat != null) {
                for (V2TIMMessage message : chat) {
                    changed |= !message.read;
                    message.read = true;
                }
            }
        }
        // No read receipt goes to the peer here, whereas the IM SDK reports a C2C read back to the
        // sender.
        if (changed) {
            V2TIMManager.getConversationManager().postChanged(userID);
        }
        if (callback != null) {
            mMain.post(callback::onSuccess);
        }
    }

    /** There are no groups here: the callback is told the group does not exist. */
    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        if (callback != null) {
            mMain.post(() -> callback.onError(10010, "group not found: " + groupID));
        }
    }

    /** Deletes the given messages (matched by id) from the logged-in user's chats. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            if (callback != null) {
                mMain.post(() -> callback.onError(6014, "not logged in"));
            }
            return;
        }
        Set<String> ids = new HashSet<>();
        for (V2TIMMessage message : messages) {
            if (message != null && !message.msgID.isEmpty()) {
                ids.add(message.msgID);
            }
        }
        Set<String> changed = new HashSet<>();
        synchronized (this) {
            for (Map.Entry<String, List<V2TIMMessage>> entry : store(loginUser).entrySet()) {
                for (V2TIMMessage message : new ArrayList<>(entry.getValue())) {
                    if (ids.contains(message.msgID)) {
                        entry.getValue().remove(message);
                        changed.add(entry.getKey());
                    }
                }
            }
        }
        for (String userID : changed) {
            V2TIMManager.getConversationManager().postChanged(userID);
        }
        if (callback != null) {
            mMain.post(callback::onSuccess);
        }
    }

    /** See V2TIMManager.receiveC2CMessage. */
    String receive(String fromUserID, V2TIMMessage message) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            throw new IllegalStateException("no user is logged in to receive the message");
        }
        if (TextUtils.isEmpty(fromUserID) || message == null) {
            throw new IllegalArgumentException("a sender id and a message are needed");
        }
        fill(message, fromUserID, fromUserID, false, false);
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        store(loginUser, fromUserID, message);
        mMain.post(() -> {
            for (V2TIMAdvancedMsgListener listener : mListeners) {
                listener.onRecvNewMessage(message);
            }
        });
        V2TIMManager.getConversationManager().postChanged(fromUserID);
        return message.msgID;
    }

    /** See V2TIMManager.receiveC2CReadReceipt. */
    void readReceipt(String userID) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            throw new IllegalStateException("no user is logged in to receive the receipt");
        }
        synchronized (this) {
            List<V2TIMMessage> chat = chat(loginUser, userID, false);
            if (chat != null) {
                for (V2TIMMessage message : chat) {
                    if (message.self) {
                        message.peerRead = true;
                    }
                }
            }
        }
        List<V2TIMMessageReceipt> receipts = Collections.singletonList(
                new V2TIMMessageReceipt(userID, System.currentTimeMillis() / 1000));
        mMain.post(() -> {
            for (V2TIMAdvancedMsgListener listener : mListeners) {
                listener.onRecvC2CReadReceipt(receipts);
            }
        });
    }

    /** The other users of the logged-in user's chats, the most recently active first. */
    synchronized List<String> chatUserIDs() {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            return new ArrayList<>();
        }
        List<String> ids = new ArrayList<>(store(loginUser).keySet());
        ids.sort((a, b) -> Long.compare(activity(loginUser, b), activity(loginUser, a)));
        return ids;
    }

    synchronized int unreadCount(String userID) {
        int unread = 0;
        List<V2TIMMessage> chat = chat(V2TIMManager.getInstance().getLoginUser(), userID, false);
        if (chat != null) {
            for (V2TIMMessage message : chat) {
                if (!message.self && !message.read) {
                    unread++;
                }
            }
        }
        return unread;
    }

    synchronized V2TIMMessage lastMessage(String userID) {
        List<V2TIMMessage> chat = chat(V2TIMManager.getInstance().getLoginUser(), userID, false);
        return chat == null || chat.isEmpty() ? null : chat.get(chat.size() - 1);
    }

    synchronized boolean removeChat(String userID) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        return loginUser != null && store(loginUser).remove(userID) != null;
    }

    /** Gives the message its id (if it has none yet), parties, time and the sender's profile. */
    private void fill(V2TIMMessage message, String userID, String sender, boolean self, boolean read) {
        if (message.msgID.isEmpty()) {
            message.msgID = UUID.randomUUID().toString();
        }
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().profileOf(sender);
        message.userID = userID;
        message.sender = sender;
        message.self = self;
        message.read = read;
        message.peerRead = false;
        message.nickName = profile.getNickName();
        message.faceUrl = profile.getFaceUrl();
        message.timestamp = System.currentTimeMillis() / 1000;
    }

    /** Adds the message at the end of its chat (moving it there if it was stored before). */
    private synchronized void store(String loginUser, String userID, V2TIMMessage message) {
        List<V2TIMMessage> chat = chat(loginUser, userID, true);
        chat.remove(message);
        message.seq = ++mSeq;
        chat.add(message);
        mActivity.put(loginUser + "\n" + userID, message.seq);
    }

    private long activity(String loginUser, String userID) {
        Long seq = mActivity.get(loginUser + "\n" + userID);
        return seq == null ? 0 : seq;
    }

    private Map<String, List<V2TIMMessage>> store(String loginUser) {
        Map<String, List<V2TIMMessage>> store = mStores.get(loginUser);
        if (store == null) {
            store = new LinkedHashMap<>();
            mStores.put(loginUser, store);
        }
        return store;
    }

    private List<V2TIMMessage> chat(String loginUser, String userID, boolean create) {
        if (loginUser == null || userID == null) {
            return null;
        }
        Map<String, List<V2TIMMessage>> store = store(loginUser);
        List<V2TIMMessage> chat = store.get(userID);
        if (chat == null && create) {
            chat = new ArrayList<>();
            store.put(userID, chat);
        }
        return chat;
    }
}
