/*
 * Fills an intimacy milestone card for custom messages with type codes "144", "145" and "146".
 * Each code sets its own title and body text, and decides whether the call button is shown and
 * which call it starts. The tv_tq link is made visible in all three cases. Its tap always calls
 * onShowIntimacy. Item type 4115 maps to this provider.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatSweetTipProvider extends BaseChatProvider {
    public ChatSweetTipProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_sweet_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data) {
        V2TIMCustomElem customElem = data.getTimMessage().getCustomElem();
        byte[] dataRaw = customElem.getData();
        String s = new String(dataRaw);
        Gson gson = new Gson();
        CustomMessage parse = gson.fromJson(s, CustomMessage.class);
        String type = parse.getType();

        if ("144".equals(type)) {
            helper.setText(R.id.tv_title, "亲密度提升至200℃");
            helper.setText(R.id.tv_content, "解锁心中唯一特权，和她文字聊天不再消耗金币哦~");
            // setGone(id, false) makes a view visible and setGone(id, true) hides it. For "144"
            // the link shows but the call button is hidden, so no call listener is attached in
            // that branch.
            helper.setGone(R.id.tv_tq, false);
            helper.setGone(R.id.tv_call, true);
        } else if ("145".equals(type)) {
            helper.setText(R.id.tv_title, "亲密度提升至500℃");
            helper.setText(R.id.tv_content, "解锁甜蜜连线特权，纵享和她每日免费语音聊天1分钟");
            helper.setGone(R.id.tv_tq, false);
            helper.setGone(R.id.tv_call, false);
            helper.setText(R.id.tv_call, "语音通话");
            // The button's listener is replaced on every bind, so a recycled card later bound as
            // "146" swaps this voice handler for the video one.
            helper.getView(R.id.tv_call).setOnClickListener(view -> {
                if (chatListener != null) {
                    chatListener.onVoiceCall();
                }
            });
        } else if ("146".equals(type)) {
            helper.setText(R.id.tv_title, "亲密度提升至1000℃");
            helper.setText(R.id.tv_content, "解锁甜蜜连线特权，纵享和她每日免费语音聊天1分钟");
            helper.setGone(R.id.tv_tq, false);
            helper.setGone(R.id.tv_call, false);
            helper.setText(R.id.tv_call, "视频通话");
            helper.getView(R.id.tv_call).setOnClickListener(view -> {
                if (chatListener != null) {
                    chatListener.onVideoCall();
                }
            });
        }
        // This handler is set outside the branches, so it is attached whatever the type code is.
        helper.getView(R.id.tv_tq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {
                    chatListener.onShowIntimacy();
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4115;
    }
}
