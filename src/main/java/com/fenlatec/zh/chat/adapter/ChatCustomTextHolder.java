/*
 * Shows a plain text custom message: the custom element bytes are parsed as JSON into a
 * CustomMessage, and its content is URL-decoded into tv_text. super is not called.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatCustomTextHolder extends BaseChatHolder {

    private TextView tv_text;

    public ChatCustomTextHolder(View itemView) {
        super(itemView);
        tv_text=itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        V2TIMCustomElem v2TIMCustomElem= msg.getTimMessage().getCustomElem();
        CustomMessage customMessage=new Gson().fromJson(new String(v2TIMCustomElem.getData()),CustomMessage.class);
        tv_text.setText(EncodeUtils.urlDecode(customMessage.getContent()));
    }
}
