/*
 * Renders a one-line notice row for custom IM messages. The payload's type code picks the prompt
 * text, the button label and the listener call that a tap makes. The payload is parsed again on
 * every bind. The click handler captures the type string, so each row acts on the code of the
 * message it was last bound to. Item type 4100 selects this provider.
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

public class ChatSingleLineProvider extends BaseChatProvider {
    public ChatSingleLineProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_sing_line;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data) {
        V2TIMCustomElem customElem = data.getTimMessage().getCustomElem();
        byte[] dataRaw = customElem.getData();
        String s = new String(dataRaw);
        Gson gson = new Gson();
        CustomMessage parse = gson.fromJson(s, CustomMessage.class);
        // Codes are paired by shared text, but the pairs differ from the click mapping below. For
        // example, "106" and "110" show the same coin-shortage prompt, yet "106" leads to
        // onVoiceCall and "110" leads to onVideoCall.
        String type = parse.getType();
        if ("5".equals(type)) {
            helper.setText(R.id.tv_text, "对方邀请您进行真人认证");
            helper.setText(R.id.tv_click, "立即认证");
        } else if ("106".equals(type) || "110".equals(type)) {
            helper.setText(R.id.tv_text, "您的金币不足错过了一段缘分，");
            helper.setText(R.id.tv_click, "找回缘分");
        } else if ("108".equals(type) || "112".equals(type)) {
            helper.setText(R.id.tv_text, "您拒绝了一段缘分，");
            helper.setText(R.id.tv_click, "找回缘分");
        } else if ("117".equals(type) || "121".equals(type)) {
            // This is the only prompt that embeds the partner's chat name from mChatInfo.
            helper.setText(R.id.tv_text, "由于超时您错过了和" + mChatInfo.getChatName() + "的连麦！");
            helper.setText(R.id.tv_click, "立即回拨");
        } else if ("116".equals(type) || "120".equals(type)) {
            helper.setText(R.id.tv_text, "由于对方当前繁忙未接到您的连麦邀请");
            helper.setText(R.id.tv_click, "立即回拨");
        } else if ("123".equals(type) || "119".equals(type)) {
            helper.setText(R.id.tv_text, "您拒绝了对方的连麦邀请");
            helper.setText(R.id.tv_click, "立即回拨");
        }

        // A type that matches none of the branches sets no text above and makes the tap a no-op.
        // Only "5" reaches onCertification; every other listed code goes to onVoiceCall or
        // onVideoCall.
        helper.getView(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {

                    if ("5".equals(type)) {
                        chatListener.onCertification();
                    } else if ("106".equals(type) || "108".equals(type) || "116".equals(type) || "117".equals(type) || "119".equals(type)) {
                        chatListener.onVoiceCall();
                    } else if ("110".equals(type) || "112".equals(type) || "120".equals(type) || "121".equals(type) || "123".equals(type)) {
                        chatListener.onVideoCall();
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4100;
    }


}
