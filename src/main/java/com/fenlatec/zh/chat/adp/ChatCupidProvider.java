/*
 * Renders a custom match-prompt message: the custom element bytes are parsed as JSON into
 * CustomMessage, and the man's and woman's avatar paths it carries are loaded into two rounded
 * image views behind the image host prefix. The prompt text, and which avatar goes into which
 * view, depend on the logged-in user's sex.
 */
package com.fenlatec.zh.chat.adp;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.login.UserInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatCupidProvider  extends BaseChatProvider {

    public ChatCupidProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageInfo messageInfo) {
        RoundedImageView iv_man = baseViewHolder.getView(R.id.iv_avater_my);
        RoundedImageView iv_woman = baseViewHolder.getView(R.id.iv_avater_other);
        V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
        // The payload bytes become a string in the platform default charset; malformed JSON makes
        // Gson throw here, and the row is then left unbound.
        CustomMessage customMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);

        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_round_logo);
        // For sex 1 the man's image goes to iv_avater_my and the woman's to iv_avater_other; for
        // any other value the two are swapped and the prompt wording changes.
        if (UserInfo.getUserInfo().getSex() == 1) {
            baseViewHolder.setText(R.id.tv_content, "丘比特发现她对你有意思，赶紧聊聊吧，别错过缘分");
            GlideEngine.loadCornerImage(iv_man, "http://img.example"+customMessage.getManHandImg(), null, 0.0f);
            GlideEngine.loadCornerImage(iv_woman, "http://img.example"+customMessage.getWomanHandImg(), null, 0.0f);
        } else {
            baseViewHolder.setText(R.id.tv_content, "丘比特发现他对你有意思，赶紧聊聊吧，别错过缘分");
            GlideEngine.loadCornerImage(iv_woman, "http://img.example"+customMessage.getManHandImg(), null, 0.0f);
            GlideEngine.loadCornerImage(iv_man, "http://img.example"+customMessage.getWomanHandImg(), null, 0.0f);
        }
    }

    @Override
    public int getItemViewType() {
        return 4104;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_system_strike;
    }
}
