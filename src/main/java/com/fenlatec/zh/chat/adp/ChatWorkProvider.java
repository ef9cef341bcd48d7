/*
 * Binds the task custom message row; its only behaviour is that tapping tv_charge asks the
 * listener to open recharge.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatWorkProvider extends BaseChatProvider {


    public ChatWorkProvider(OnChatViewClickListener chatListener, ChatInfo info) {
        super(chatListener, info);
    }

    @Override
    public int getItemViewType() {
        return 4103;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_custom_message_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data) {
        // Nothing from the message is read; the click is ignored when no chatListener was
        // supplied.
        helper.getView(R.id.tv_charge).setOnClickListener(v -> {
            if (chatListener != null) {
                chatListener.onRecharge();
            }
        });
    }
}
