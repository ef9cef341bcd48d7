package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Replacement for TUIKit's ConversationLayout (small working replacement): the chat-list panel.
 * initDefault puts a ConversationListLayout in it that shows ConversationManager's chats and
 * follows their changes.
 */
public class ConversationLayout extends FrameLayout {
    private ConversationListLayout mConversationList;

    public ConversationLayout(Context context) {
        super(context);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initDefault() {
        if (mConversationList == null) {
            mConversationList = new ConversationListLayout(getContext());
            addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        ConversationManager manager = ConversationManager.getInstance();
        manager.addConversationChanger((all, unReply) -> mConversationList.setData(all));
        mConversationList.setData(manager.getAllConversationInfo());
        manager.loadConversation(0);
    }

    /** Null until initDefault. */
    public ConversationListLayout getConversationList() {
        return mConversationList;
    }
}
