/*
 * Shows a custom message as a card with both avatars, a one-decimal value followed by "℃", and
 * text and video buttons. The bind reads the custom payload with Gson and URL-decodes its content
 * into a number. The two buttons forward to the chat listener the adapter set.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.helper.CustomMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.math.BigDecimal;

/**
 * 在线展示页面
 */
public class ChatOnlineHolder extends BaseChatHolder {

    private RoundedImageView left_icon;
    private RoundedImageView right_icon;
    private TextView tv_heart_value;
    private TextView tv_chat_text;
    private TextView tv_chat_video;

    public ChatOnlineHolder(View itemView) {
        super(itemView);
        left_icon = itemView.findViewById(R.id.left_icon);
        right_icon = itemView.findViewById(R.id.right_icon);
        tv_heart_value = itemView.findViewById(R.id.tv_heart_value);
        tv_chat_text = itemView.findViewById(R.id.tv_chat_text);
        tv_chat_video = itemView.findViewById(R.id.tv_chat_video);
    }
    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        Gson gson = new Gson();
        CustomMessage customMessage = gson.fromJson(new String(customElem.getData()), CustomMessage.class);
        String content = EncodeUtils.urlDecode(customMessage.getContent());
        // After URL decoding, the content must be a plain decimal string, or BigDecimal throws
        // NumberFormatException. Example: "36.75" rounds half up to 36.8 and shows "36.8℃"; "37"
        // becomes 37.0, because the double prints one decimal.
        BigDecimal decimal = new BigDecimal(content);
        String value = String.valueOf(decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        tv_heart_value.setText(value + "℃");
        // The left avatar is the partner's logo from mChatInfo. The right one is the current
        // user's icon path appended to a fixed image host. Both show the default logo until
        // loaded.
        Glide.with(left_icon.getContext()).load(mChatInfo.getLogo()).placeholder(R.mipmap.default_round_logo).into(left_icon);
        Glide.with(right_icon.getContext()).load("http://img.example"+ UserManager.get().getIcon()).placeholder(R.mipmap.default_round_logo).into(right_icon);
        // Listeners are set again on every bind and read chatListener at click time; with no
        // listener a tap does nothing.
        tv_chat_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatListener!=null) {
                    chatListener.onTextChat();
                }
            }
        });
        tv_chat_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatListener!=null) {
                    chatListener.onVideoCall();
                }
            }
        });
    }
}
