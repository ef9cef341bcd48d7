/*
 * Binds the row shown for a rejected call. It decodes the custom message JSON and reads its type.
 * Types "109" and "118" label the button as video and start a video call on tap, and any other
 * type means voice. A second button asks the listener to switch to text chat.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatCallRejectProvider extends BaseChatProvider {

    public ChatCallRejectProvider(OnChatViewClickListener chatListener, ChatInfo information) {
        super(chatListener, information);
    }


    @Override
    public void convert(BaseViewHolder helper, final MessageInfo item) {
        V2TIMMessage textElem = item.getTimMessage();
        V2TIMCustomElem customElem = textElem.getCustomElem();

        // The custom payload bytes are turned into a String with the platform's default charset,
        // then parsed by Gson.
        CustomMessage result = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
        final String type = result.getType();

        // The same type test runs again inside the click handler, so the label and the action
        // always match.
        if ("109".equals(type) || "118".equals(type)) {
            helper.setText(R.id.tv_chat_video, "视频连麦");
        } else {
            helper.setText(R.id.tv_chat_video, "语音连麦");
        }

        helper.getView(R.id.tv_chat_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes both buttons do nothing.
                if (chatListener != null) {
                    if ("109".equals(type) || "118".equals(type)) {
                        chatListener.onVideoCall();
                    } else {
                        chatListener.onVoiceCall();
                    }
                }
            }
        });

        helper.getView(R.id.tv_chat_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatListener != null) {
                    chatListener.onTextChat();
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return CustomReject;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_call_reject;
    }
}
