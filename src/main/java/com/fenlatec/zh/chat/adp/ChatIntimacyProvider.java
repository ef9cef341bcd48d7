/*
 * Renders the call-invitation notice for custom message types 8, 126 and 127. Title, description
 * and logo are chosen from the type and, for type 8, from the current user's sex value. The voice
 * and video buttons are then wired to the chat listener. The adapter routes these three types here
 * as view type 4102.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.login.UserInfo;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatIntimacyProvider extends BaseChatProvider {
    public ChatIntimacyProvider(OnChatViewClickListener onChatViewClickListener, ChatInfo chatInfo) {
        super(onChatViewClickListener, chatInfo);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageInfo messageInfo) {
        V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        CustomMessage customMessage = gson.fromJson(new String(elem.getData()), CustomMessage.class);

        // Each branch sets every text and the logo because the row view is recycled. Type 8 with
        // sex 1 shows the unlock description, while any other sex hides it and shows the invite
        // title. A type other than the three binds no text at all.
        if ("8".equals(customMessage.getType())) {
            if (UserInfo.getUserInfo().getSex() == 1) {
                baseViewHolder.setGone(R.id.tv_desc, false);
                baseViewHolder.setText(R.id.tv_desc, "解锁新功能，快来看看她的美貌。");

                baseViewHolder.setText(R.id.tv_title, "亲密度提升至0.2℃");
                baseViewHolder.setText(R.id.tv_voice, "语音连麦");
                baseViewHolder.setText(R.id.tv_video, "视频连麦");
                baseViewHolder.setImageResource(R.id.iv_logo, R.drawable.jiesuo_icon);
            } else {
                baseViewHolder.setGone(R.id.tv_desc, true);
                baseViewHolder.setText(R.id.tv_title, "免费邀请Ta连麦");
                baseViewHolder.setText(R.id.tv_voice, "语音连麦");
                baseViewHolder.setText(R.id.tv_video, "视频连麦");
                baseViewHolder.setImageResource(R.id.iv_logo, R.drawable.chat_logo_1);
            }
        } else if ("126".equals(customMessage.getType())) {
            baseViewHolder.setGone(R.id.tv_desc, false);
            baseViewHolder.setText(R.id.tv_desc, "试试新的交流方式，深入了解Ta");
            baseViewHolder.setText(R.id.tv_title, "聊了这么久");
            baseViewHolder.setText(R.id.tv_voice, "语音连麦");
            baseViewHolder.setText(R.id.tv_video, "视频连麦");
            baseViewHolder.setImageResource(R.id.iv_logo, R.drawable.chat_logo_2);
        } else if ("127".equals(customMessage.getType())) {
            baseViewHolder.setGone(R.id.tv_desc, true);
            baseViewHolder.setText(R.id.tv_title, "免费邀请Ta连麦");
            baseViewHolder.setText(R.id.tv_voice, "语音连麦");
            baseViewHolder.setText(R.id.tv_video, "视频连麦");
            baseViewHolder.setImageResource(R.id.iv_logo, R.drawable.chat_logo_1);
        }


        // Click listeners are replaced on every bind and do nothing when no chat listener was
        // supplied.
        baseViewHolder.getView(R.id.tv_voice).setOnClickListener(view -> {
            if (chatListener != null) {
                chatListener.onVoiceCall();
            }
        });

        baseViewHolder.getView(R.id.tv_video).setOnClickListener(view -> {
            if (chatListener != null) {
                chatListener.onVideoCall();
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4102;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_intimacy_notice;
    }
}
