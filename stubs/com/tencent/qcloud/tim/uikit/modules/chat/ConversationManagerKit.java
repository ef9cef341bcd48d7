package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the customised TUIKit's ConversationManagerKit (small working replacement): the
 * older chat-list entry, all chats at once, deletion, and listeners told of the chats whose last
 * message changed. Everything is told on the main thread.
 */
public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<LastMessageChangerListener> mLastMessageChangers = new CopyOnWriteArrayList<>();

    private final V2TIMConversationListener mListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            List<ConversationInfo> changed = new ArrayList<>();
            for (V2TIMConversation conversation : conversationList) {
                changed.add(new ConversationInfo(conversation));
            }
            for (LastMessageChangerListener listener : mLastMessageChangers) {
                listener.onLastMessageChanger(changed);
            }
        }
    };

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** All chats, newest first, as a List of ConversationInfo given to onSuccess. */
    public void loadConversation(IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        List<ConversationInfo> conversations = new ArrayList<>();
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            conversations.add(new ConversationInfo(conversation));
                        }
                        callBack.onSuccess(conversations);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError("ConversationManagerKit", code, desc);
                    }
                });
    }

    /** Deletes the chat with the user id and its messages, then tells the listener. */
    public void deleteConversation(String id, DeleteConversationListener listener) {
        V2TIMManager.getConversationManager().deleteConversation("c2c_" + id, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.delSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void addLastMessageChanger(LastMessageChangerListener listener) {
        if (listener != null && !mLastMessageChangers.contains(listener)) {
            mLastMessageChangers.add(listener);
        }
        V2TIMManager.getConversationManager().addConversationListener(mListener);
    }

    /** Told when a chat is deleted. */
    public interface DeleteConversationListener {
        void delSuccess();
    }

    /** Told of the chats whose messages changed. */
    public interface LastMessageChangerListener {
        void onLastMessageChanger(List<ConversationInfo> conversationInfoList);
    }
}
