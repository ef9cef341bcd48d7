package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Replacement for the customised TUIKit's TUIKitImpl (small working replacement): the chat screens
 * tell it which chat is open.
 */
public class TUIKitImpl {

    /** The chat that is open (null when it closes); C2CChatManagerKit sends to it. */
    public static void setCurrentChatInfo(ChatInfo chatInfo) {
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
    }
}
