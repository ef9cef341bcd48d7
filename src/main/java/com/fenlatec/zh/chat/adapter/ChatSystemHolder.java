/*
 * Shows a system notice in the ChatTextHolder bubble, using the URL-decoded content of the custom
 * payload as its text.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天页面系统提示消息
 */
public class ChatSystemHolder extends ChatTextHolder {
    public ChatSystemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindChildViewHolder(MessageInfo msg, int position) {
        // The parent bind makes the body visible and sets the extra's text first; setText below
        // then overwrites it with the decoded content, without emoji handling.
        super.onBindChildViewHolder(msg, position);
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        Gson gson = new Gson();
        CustomMessage customMessage = gson.fromJson(new String(customElem.getData()), CustomMessage.class);
        String content = EncodeUtils.urlDecode(customMessage.getContent());
        msgBodyText.setText(content);
    }
}
