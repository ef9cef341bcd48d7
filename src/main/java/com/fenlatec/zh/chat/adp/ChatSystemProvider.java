/*
 * Shows a system notice: the URL-decoded payload content becomes the message text. A tappable
 * action appears only for type code "5101" and calls onCertification. The class inherits
 * ChatTextProvider's label rule but replaces its binding without calling super. So the extra-based
 * text and the long-press menu are not set up here, and its own layout and item type 4112 apply.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatSystemProvider extends ChatTextProvider {
    public ChatSystemProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder helper, MessageInfo data, int position) {
        V2TIMCustomElem customElem = data.getTimMessage().getCustomElem();
        byte[] dataRaw = customElem.getData();
        String s = new String(dataRaw);
        Gson gson = new Gson();
        CustomMessage parse = gson.fromJson(s, CustomMessage.class);
        helper.setText(R.id.msg_body_tv, EncodeUtils.urlDecode(parse.getContent()));
        TextView textview = helper.getView(R.id.tv_click);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {
                    chatListener.onCertification();
                }
            }
        });
        // The listener is attached for every type, but the view is gone unless the type is "5101",
        // so taps can reach it only for that code.
        if ("5101".equals(parse.getType())) {
            helper.setGone(R.id.tv_click, false);
        } else {
            helper.setGone(R.id.tv_click, true);
        }
    }

    @Override
    public int getItemViewType() {
        return 4112;
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_system;
    }
}
