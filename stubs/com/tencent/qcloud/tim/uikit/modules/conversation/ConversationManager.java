package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the customised TUIKit's ConversationManager (small working replacement): the chat
 * list, built from the IM SDK's stored messages, newest last message first, with unread counts. It
 * is loaded in pages (loadConversation; 0 starts again) and kept up to date as messages are sent,
 * received, read or deleted. A chat counts as not replied to while its last message came from the
 * other user ("administrator", the system account, never does). Page listeners hear each page;
 * change listeners hear the whole list and the not-replied part after every load and change; unread
 * watchers hear the unread total then. Everything is told on the main thread.
 */
public class ConversationManager {
    private static final int PAGE_COUNT = 50;
    private static final String ADMIN = "administrator";
    private static final ConversationManager INSTANCE = new ConversationManager();

    private final List<ConversationInfo> mConversations = new ArrayList<>();
    private final List<ConversationCallback> mRefreshListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationChangerListener> mChangers = new CopyOnWriteArrayList<>();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();
    private long mNextSeq;
    private boolean mFinish;

    private final V2TIMConversationListener mListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            for (V2TIMConversation conversation : conversationList) {
                put(new ConversationInfo(conversation));
            }
            notifyChanged();
        }

        @Override
        public void onConversationDeleted(List<String> conversationIDList) {
            boolean removed = false;
            for (String conversationID : conversationIDList) {
                removed |= remove(conversationID);
            }
            if (removed) {
                notifyChanged();
            }
        }
    };

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** Starts afresh and follows the IM SDK's chats; TUIKit.init calls it. */
    public void init() {
        mConversations.clear();
        mRefreshListeners.clear();
        mChangers.clear();
        mUnreadWatchers.clear();
        mNextSeq = 0;
        mFinish = false;
        V2TIMManager.getConversationManager().addConversationListener(mListener);
    }

    /** Loads the page of chats that starts at nextSeq (0: the first page, dropping those loaded before). */
    public void loadConversation(long nextSeq) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_COUNT,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (nextSeq == 0) {
                            mConversations.clear();
                        }
                        List<ConversationInfo> page = new ArrayList<>();
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            ConversationInfo info = new ConversationInfo(conversation);
                            page.add(info);
                            put(info);
                        }
                        mNextSeq = result.getNextSeq();
                        mFinish = result.isFinished();
                        List<ConversationInfo> unReply = unReplied(page);
                        for (ConversationCallback listener : mRefreshListeners) {
                            listener.onSuccess(new ArrayList<>(page), new ArrayList<>(unReply), mFinish, mNextSeq);
                        }
                        notifyChanged();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        for (ConversationCallback listener : mRefreshListeners) {
                            listener.onError("ConversationManager", code, desc);
                        }
                    }
                });
    }

    public long getNextSeq() {
        return mNextSeq;
    }

    /** Whether the last page is loaded. */
    public boolean isFinish() {
        return mFinish;
    }

    /** Deletes the chat with that id and its messages; the change listeners hear it at once. */
    public void deleteConversation(String conversationId) {
        String id = conversationId != null && conversationId.startsWith("c2c_") ? conversationId : "c2c_" + conversationId;
        V2TIMManager.getConversationManager().deleteConversation(id, null);
        if (remove(conversationId)) {
            notifyChanged();
        }
    }

    /** The loaded chats not replied to. */
    public List<ConversationInfo> getUnReplyMessageList() {
        return unReplied(mConversations);
    }

    /** The loaded chats, newest first. */
    public List<ConversationInfo> getAllConversationInfo() {
        return new ArrayList<>(mConversations);
    }

    /** Unread messages over the loaded chats. */
    public int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo info : mConversations) {
            total += info.getUnRead();
        }
        return total;
    }

    public void addRefreshListener(ConversationCallback listener) {
        if (listener != null && !mRefreshListeners.contains(listener)) {
            mRefreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(ConversationCallback listener) {
        mRefreshListeners.remove(listener);
    }

    public void addConversationChanger(ConversationChangerListener listener) {
        if (listener != null && !mChangers.contains(listener)) {
            mChangers.add(listener);
        }
    }

    public void removeConversationChanger(ConversationChangerListener listener) {
        mChangers.remove(listener);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    /** Replaces the row of the same chat, or adds it, keeping the newest last message first. */
    private void put(ConversationInfo info) {
        mConversations.remove(info);
        int index = 0;
        while (index < mConversations.size() && newer(mConversations.get(index), info)) {
            index++;
        }
        mConversations.add(index, info);
    }

    private static boolean newer(ConversationInfo a, ConversationInfo b) {
        if (a.getLastMessageTime() != b.getLastMessageTime()) {
            return a.getLastMessageTime() > b.getLastMessageTime();
        }
        long seqA = a.getLastMessage() == null ? 0 : a.getLastMessage().getUniqueId();
        long seqB = b.getLastMessage() == null ? 0 : b.getLastMessage().getUniqueId();
        return seqA >= seqB;
    }

    private boolean remove(String conversationId) {
        String id = conversationId != null && conversationId.startsWith("c2c_") ? conversationId.substring(4) : conversationId;
        for (ConversationInfo info : mConversations) {
            if (info.getId().equals(id)) {
                mConversations.remove(info);
                return true;
            }
        }
        return false;
    }

    private static List<ConversationInfo> unReplied(List<ConversationInfo> conversations) {
        List<ConversationInfo> unReplied = new ArrayList<>();
        for (ConversationInfo info : conversations) {
            if (!ADMIN.equals(info.getId()) && info.getLastMessage() != null && !info.getLastMessage().isSelf()) {
                unReplied.add(info);
            }
        }
        return unReplied;
    }

    private void notifyChanged() {
        for (ConversationChangerListener listener : mChangers) {
            listener.onConversationChanger(getAllConversationInfo(), getUnReplyMessageList());
        }
        int unread = getUnreadTotal();
        for (MessageUnreadWatcher watcher : mUnreadWatchers) {
            watcher.updateUnread(unread);
        }
    }

    /** Told of the whole chat list and its not-replied part after each load and change. */
    public interface ConversationChangerListener {
        void onConversationChanger(List<ConversationInfo> conversationList, List<ConversationInfo> unReplyList);
    }

    /** Told of the unread total after each load and change. */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
