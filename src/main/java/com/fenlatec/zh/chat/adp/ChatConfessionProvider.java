/*
 * Shows a fixed layout for the confession case when there is not enough time. The convert method
 * binds no message data, so the row looks the same for every message of view type 4115.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatConfessionProvider extends BaseChatProvider {

    public ChatConfessionProvider(OnChatViewClickListener chatListener, ChatInfo information) {
        super(chatListener, information);
    }

    @Override
    public void convert(BaseViewHolder helper, final MessageInfo item) {

    }

    @Override
    public int getItemViewType() {
        return CUSTOM_CONFESSION_TIME_NOT_ENOUGH;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_confession_not_time;
    }
}
