package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * Replacement for TUIKit's ICustomMessageViewGroup (small working replacement): a message row that
 * takes the app's own views for a custom message.
 */
public interface ICustomMessageViewGroup {
    /** Puts the view inside the message bubble. */
    void addMessageContentView(View view);

    /** Puts the view as the whole row, without a bubble. */
    void addMessageItemView(View view);
}
