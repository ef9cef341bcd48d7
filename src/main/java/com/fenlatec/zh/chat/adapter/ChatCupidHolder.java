/*
 * Renders a custom matchmaking notice. It parses the message's custom element bytes as JSON into a
 * CustomMessage, then shows both users' avatars under a fixed prompt line. It overrides
 * onBindViewHolder without calling super.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.login.UserInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatCupidHolder extends BaseChatHolder {

    private RoundedImageView avater_my;
    private RoundedImageView avater_other;
    private TextView tv_content;

    public ChatCupidHolder(View itemView) {
        super(itemView);
        avater_my=itemView.findViewById(R.id.iv_avater_my);
        avater_other=itemView.findViewById(R.id.iv_avater_other);
        tv_content=itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        V2TIMCustomElem v2TIMCustomElem= msg.getTimMessage().getCustomElem();
        CustomMessage customMessage=new Gson().fromJson(new String(v2TIMCustomElem.getData()),CustomMessage.class);
        RequestOptions options=new RequestOptions()
                .placeholder(R.mipmap.default_round_logo);
        // When the current user's sex is 1, the prompt says "she" is interested, the man's image
        // goes to the own avatar and the woman's to the other. Any other value says "he" and swaps
        // the two images. Each image path is appended to the fixed host.
        if(UserInfo.getUserInfo().getSex()==1){
            tv_content.setText("丘比特发现她对你有意思，赶紧聊聊吧，别错过缘分");
            GlideEngine.loadCornerImage(avater_my,"http://chat-host.example"+customMessage.getManHandImg(),null,0);
            GlideEngine.loadCornerImage(avater_other,"http://chat-host.example"+customMessage.getWomanHandImg(),null,0);
        }else{
            tv_content.setText("丘比特发现他对你有意思，赶紧聊聊吧，别错过缘分");
            GlideEngine.loadCornerImage(avater_other,"http://chat-host.example"+customMessage.getManHandImg(),null,0);
            GlideEngine.loadCornerImage(avater_my,"http://chat-host.example"+customMessage.getWomanHandImg(),null,0);
        }
    }
}
