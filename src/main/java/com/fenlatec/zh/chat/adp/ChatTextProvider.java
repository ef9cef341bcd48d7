/*
 * Binds plain text chat messages. The text kept in the message's extra field is rendered with
 * emoji parsing. A long press on the content frame forwards the position, the message and the
 * msg_content_fl view to the listener. hasMsgLable decides the label, and subclasses such as
 * ChatSystemProvider replace the binding but keep that rule.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatTextProvider extends ChatContentProvider {
    public ChatTextProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder help, final MessageInfo msg, final int position) {
        TextView textView = help.getView(R.id.msg_body_tv);
        textView.setVisibility(View.VISIBLE);
        // A null extra skips text binding entirely; otherwise the extra's toString is shown.
        if (null != msg.getExtra()) {
            FaceManager.handlerEmojiText(textView, msg.getExtra().toString(), false);
        }
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chatListener != null) {

                    View messageContent = help.getView(R.id.msg_content_fl);

                    chatListener.onLongClick(position, msg, messageContent);

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected boolean hasMsgLable(MessageInfo info) {
        // The label goes only to incoming messages whose cloud custom data is exactly
        // "FirstMessage". The user's own messages never get it.
        return !info.isSelf() && "FirstMessage".equals(info.getTimMessage().getCloudCustomData());
    }

    @Override
    public int getItemViewType() {
        return 2453;
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_text;
    }
}
