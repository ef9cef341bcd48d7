/*
 * Fallback row provider for view type 4096, which the adapter returns for unrecognised or
 * unparsable messages; such rows inflate the chat_no_data layout and bind nothing.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatNoDataProvider extends BaseChatProvider{
    public ChatNoDataProvider(OnChatViewClickListener onChatViewClickListener, ChatInfo chatInfo) {
        super(onChatViewClickListener, chatInfo);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageInfo messageInfo) {

    }

    @Override
    public int getItemViewType() {
        // Must stay equal to the fallback type that ChatListAdapter returns.
        return 4096;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_no_data;
    }
}
