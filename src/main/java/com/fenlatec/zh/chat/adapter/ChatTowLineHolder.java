/*
 * Shows a two-line warning with a button when the partner has not passed real-person verification,
 * which is custom type "12". Clicking asks the chat listener to invite the partner to verify.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天页面两行item，对应的聊天状态为：
 * 对方未通过真人认证的提醒
 */
public class ChatTowLineHolder extends BaseChatHolder {
    private TextView tv_click;
    private TextView tv_text;

    public ChatTowLineHolder(View itemView) {
        super(itemView);
        tv_click = itemView.findViewById(R.id.tv_click);
        tv_text = itemView.findViewById(R.id.tv_text);
    }
    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        Gson gson = new Gson();
        CustomMessage customMessage = gson.fromJson(new String(customElem.getData()), CustomMessage.class);
        String type = customMessage.getType();
        // Only type "12" sets the texts; for any other type the view keeps its previous texts and
        // the click does nothing.
        if ("12".equals(type)) {
            tv_text.setText("当前用户未通过真人认证，请谨慎交流 点击");
            tv_click.setText("邀请认证");
        }
        tv_click.setOnClickListener(view -> {
            if (chatListener != null) {
                //邀请对方进行真人认证
                if ("12".equals(type)) {
                    // Passes the partner id from mChatInfo, the fixed code "6" and an empty
                    // string.
                    chatListener.onImmediatelyCertification(mChatInfo.getId(),"6","");
                }
            }
        });
    }
}
