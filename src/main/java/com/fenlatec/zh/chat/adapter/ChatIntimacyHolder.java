/*
 * Renders a call-invitation card from a custom message: a title, an optional description, an icon
 * and two buttons for voice and video. The type field of the decoded payload selects the texts.
 * For type "8" the texts also depend on whether the logged-in user's sex is 1. The buttons only
 * forward to chatListener, without the message or position.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.login.UserInfo;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * View holder for intimacy and call-prompt cards; the views are looked up once here and rewritten
 * on each bind.
 */
public class ChatIntimacyHolder extends BaseChatHolder {

    private TextView tv_voice;
    private TextView tv_video;

    private TextView tv_title;
    private TextView tv_desc;

    private ImageView iv_logo;

    public ChatIntimacyHolder(View itemView) {
        super(itemView);
        tv_voice = itemView.findViewById(R.id.tv_voice);
        tv_video = itemView.findViewById(R.id.tv_video);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        iv_logo = itemView.findViewById(R.id.iv_logo);
    }

    @Override
    public void onBindViewHolder(MessageInfo message, int position) {
        // The custom element's bytes are read as JSON with the platform default charset, and only
        // the type field is used.
        V2TIMCustomElem elem = message.getTimMessage().getCustomElem();
        CustomMessage customMessage = new Gson().fromJson(new String(elem.getData()), CustomMessage.class);
        String type = customMessage.getType();
        // Types are compared as strings; any type other than these three leaves the texts, icon
        // and description visibility from the previous bound row.
        if ("8".equals(type)) {
            // Only here does the card depend on the current user's profile, which
            // UserInfo.getUserInfo() must be able to supply at bind time.
            if (UserInfo.getUserInfo().getSex() == 1) {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText("解锁新功能，快来看看她的美貌。");
                tv_title.setText("亲密度提升至0.5℃");
                tv_voice.setText("语音连麦");
                tv_video.setText("视频连麦");
                iv_logo.setImageResource(R.drawable.jiesuo_icon);
            } else {
                tv_desc.setVisibility(View.GONE);
                tv_title.setText("免费邀请Ta连麦");
                tv_voice.setText("语音连麦");
                tv_video.setText("视频连麦");
                iv_logo.setImageResource(R.drawable.chat_logo_1);
            }
        } else if ("126".equals(type)) {
            tv_desc.setText("试试新的交流方式，深入了解Ta");
            tv_title.setText("聊了这么久");
            tv_desc.setVisibility(View.VISIBLE);
            tv_voice.setText("语音交流");
            tv_video.setText("视频交流");
            iv_logo.setImageResource(R.drawable.chat_logo_2);
        } else if ("127".equals(type)) {
            tv_desc.setVisibility(View.GONE);
            tv_title.setText("免费邀请Ta连麦");
            tv_voice.setText("语音连麦");
            tv_video.setText("视频连麦");
            iv_logo.setImageResource(R.drawable.chat_logo_1);
        }

        // Listeners are set on every bind, but they capture no row data, so rebinding does not
        // change what they do.
        tv_voice.setOnClickListener(view -> {
            if (chatListener != null) {
                chatListener.onVoiceCall();
            }
        });

        tv_video.setOnClickListener(view -> {
            if (chatListener != null) {
                chatListener.onVideoCall();
            }
        });

    }
}
