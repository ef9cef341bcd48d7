/*
 * Applies one fixed style to the conversation list: text sizes for each item's top line, bottom
 * line and date, the avatar corner radius, and whether the unread dot is shown.
 */
package com.fenlatec.zh.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {

    /**
     * 配置默认的会话窗口样式
     *
     * @param layout 会话窗口布局
     */
    public static void customizeConversation(ConversationLayout layout) {
        // 获取会话列表控件
        ConversationListLayout listLayout = layout.getConversationList();
        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(12);
        listLayout.setItemDateTextSize(10);
        listLayout.setItemAvatarRadius(5);
        // False is passed here, so the unread dot is left enabled.
        listLayout.disableItemUnreadDot(false);
    }

}
