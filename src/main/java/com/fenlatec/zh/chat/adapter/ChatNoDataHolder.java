/*
 * Holder whose bind does nothing, used for messages that need no visible content; the view keeps
 * the layout it was created with.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天页面无数据item
 * 部分消息不需要展示出来
 */
public class ChatNoDataHolder extends BaseChatHolder {

    public ChatNoDataHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(MessageInfo messageInfo, int position) {

    }
}
