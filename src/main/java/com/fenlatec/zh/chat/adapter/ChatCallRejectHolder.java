/*
 * Shows a call-rejected notice with two actions: call again, by voice or video depending on the
 * rejected call's type, or switch to text chat. The type is read from the JSON payload of the
 * message's custom element.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatCallRejectHolder extends BaseChatHolder {
    private TextView tv_chat_video;
    private TextView tv_chat_text;

    public ChatCallRejectHolder(View itemView) {
        super(itemView);
        tv_chat_video = itemView.findViewById(R.id.tv_chat_video);
        tv_chat_text = itemView.findViewById(R.id.tv_chat_text);
    }

    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        // Decodes the custom element bytes as a JSON string into CustomMessage; its type string
        // selects the call kind.
        CustomMessage message = gson.fromJson(new String(customElem.getData()), CustomMessage.class);
        String type = message.getType();
        // "109" and "118" mean video; any other type, including null (equals returns false), is
        // treated as voice. For example, type "118" shows the video label.
        if (!("109".equals(type) || "118".equals(type))) {  //语音
            tv_chat_video.setText("语音连麦");
        } else {
            tv_chat_video.setText("视频连麦");
        }

        // Re-checks the same type on tap, so the call started matches the label shown; taps are
        // ignored while no listener is set.
        tv_chat_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null){
                    if (!("109".equals(type) || "118".equals(type)) ){
                        chatListener.onVoiceCall();
                    }else {
                        chatListener.onVideoCall();
                    }
                }
            }
        });


        // Taps are ignored while no listener is set; otherwise they ask the listener to switch to
        // text chat.
        tv_chat_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null)
                    chatListener.onTextChat();
            }
        });


    }
}
