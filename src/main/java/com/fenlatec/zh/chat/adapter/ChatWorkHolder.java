/*
 * Shows a recharge prompt whose button calls onRecharge on the chat listener; the message itself
 * is not read.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天页面充值提示item
 */
public class ChatWorkHolder extends BaseChatHolder {
    private TextView tv_charge;

    public ChatWorkHolder(View itemView) {
        super(itemView);
        tv_charge = itemView.findViewById(R.id.tv_charge);
    }
    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        // The lambda reads chatListener at click time; with no listener the tap does nothing.
        tv_charge.setOnClickListener(view -> {
            if (chatListener!=null) {
                chatListener.onRecharge();
            }
        });
    }
}
