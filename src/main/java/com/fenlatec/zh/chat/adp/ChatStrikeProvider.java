/*
 * Binds the body of a custom message whose payload content is itself a JSON object. The accostText
 * entry is read from it, URL-decoded and rendered with emoji support, and a fixed icon fills the
 * label slot. The provider plugs into ChatContentProvider through onBindChildViewHolder,
 * getVariableLayout and hasMsgLable, and answers to item type 4098.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatStrikeProvider extends ChatContentProvider {
    public ChatStrikeProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder holder, MessageInfo msg, final int position) {
        TextView textView = holder.getView(R.id.msg_body_tv);
        ImageView imageViewl = holder.getView(R.id.tv_msg_label);
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        byte[] dataRaw = customElem.getData();
        String s = new String(dataRaw);
        Gson gson = new Gson();
        CustomMessage parse = gson.fromJson(s, CustomMessage.class);
        String content = parse.getContent();
        // The content is parsed a second time, with fastjson, so it must hold a JSON object string
        // rather than plain text.
        JSONObject jsonObject = JSONObject.parseObject(content);
        String accostText = jsonObject.getString("accostText");
        accostText = EncodeUtils.urlDecode(accostText);

        String contentAstext = accostText;
        // StringUtils.isEmpty is true for both null and "", so a missing or empty accostText falls
        // back to the fixed default label.
        if (StringUtils.isEmpty(contentAstext)) {
            contentAstext = "搭讪红包";
        }

        imageViewl.setImageResource(R.drawable.hongbao_icon);
        FaceManager.handlerEmojiText(textView, contentAstext, false);

        // Unlike ChatTextProvider, this passes msgContentFrame itself as the long-press anchor.
        // The handler returns true only when a listener exists, so the event is left unconsumed
        // otherwise.
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chatListener != null) {
                    chatListener.onLongClick(position, msg, msgContentFrame);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4098;
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_text;
    }

    /**
     * Always returns true, so this message type asks for the label on every message, including the
     * user's own. ChatTextProvider asks for it only on an incoming first message.
     */
    @Override
    protected boolean hasMsgLable(MessageInfo info) {
        return true;
    }
}
