/*
 * Shows a text message in the content bubble: it uses the text layout, finds its body view and
 * renders the message's extra through FaceManager so emoji codes display.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 文本聊天信息
 */
public class ChatTextHolder extends ChatContentHolder {

    protected TextView msgBodyText;

    public ChatTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindChildViewHolder(MessageInfo msg, int position) {
        msgBodyText.setVisibility(View.VISIBLE);
        Object obj = msg.getExtra();
        // With a null extra no text is set, so the view keeps the text from its earlier bind.
        if (obj != null) {
            String text = obj.toString();
            FaceManager.handlerEmojiText(msgBodyText, text, false);
        }
    }

    @Override
    protected void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_text;
    }
}
