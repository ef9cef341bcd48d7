/*
 * Renders one line of text and a button for custom messages about verification invites, low coins,
 * refusals and missed or busy calls. The payload's type string picks both texts and what the
 * button does.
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
 * 聊天页面单行item，对应的聊天状态为：
 * 邀请认证，金币不足，拒绝或错过连麦
 */
public class ChatSingleLineHolder extends BaseChatHolder {
    private TextView tv_click;
    private TextView tv_text;

    public ChatSingleLineHolder(View itemView) {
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
        // Text pairs by type: 5 is a verification invite; 106 and 110 are low coins; 108 and 112
        // are a refusal; 117 and 121 are a timed-out call; 116 and 120 mean the other side was
        // busy; 123 and 119 mean you refused. For an unlisted type setText is skipped, so the view
        // keeps the texts from its previous bind.
        if ("5".equals(type)) {
            tv_text.setText("对方邀请您进行真人认证");
            tv_click.setText("立即认证");
        }
        else if ("106".equals(type)||"110".equals(type)) {
            tv_text.setText("您的金币不足错过了一段缘分，");
            tv_click.setText("找回缘分");
        }
        else if ("108".equals(type)||"112".equals(type)) {
            tv_text.setText("您拒绝了一段缘分，");
            tv_click.setText("找回缘分");
        }
        else if ("117".equals(type)||"121".equals(type)) {
            tv_text.setText("由于超时您错过了和"+ mChatInfo.getChatName()+ "的连麦！");
            tv_click.setText("立即回拨");
        }
        else if ("116".equals(type)||"120".equals(type)) {
            tv_text.setText("由于对方当前繁忙未接到您的连麦邀请");
            tv_click.setText("立即回拨");
        }
        else if ("123".equals(type)||"119".equals(type)) {
            tv_text.setText("您拒绝了对方的连麦邀请");
            tv_click.setText("立即回拨");
        }
        // Click actions follow the same pairs: 5 goes to certification; 106, 108, 116, 117 and 119
        // start a voice call; 110, 112, 120, 121 and 123 start a video call. Example: "117" shows
        // the timeout text and redials by voice, while "121" redials by video. type is captured
        // per bind, so a reused view acts on its latest message.
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatListener != null) {
                    if ("5".equals(type)) {
                        chatListener.onCertification();
                    } else if ("106".equals(type)||"108".equals(type)||"116".equals(type)||"117".equals(type)||"119".equals(type)) {
                        //语音
                        chatListener.onVoiceCall();
                    }else if ("110".equals(type)||"112".equals(type)||"120".equals(type)||"121".equals(type)||"123".equals(type)) {
                        chatListener.onVideoCall();
                    }
                }
            }
        });
    }
}
