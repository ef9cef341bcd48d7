/*
 * Binds call record rows. It reads call_type from the call data's JSON, arranges the icon and text
 * by sender side, and shows the message's extra as the label. Tapping the bubble starts a voice
 * call for type 1 or a video call for type 2, through the shared listener.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.liteav.model.CallModel;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Map;

public class ChatCallProvider extends ChatContentProvider {
    public ChatCallProvider(OnChatViewClickListener chatListener, ChatInfo information) {
        super(chatListener, information);
    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder holder, final MessageInfo info, int position) {
        TextView textView = holder.getView(R.id.msg_body_tv);
        ImageView imgView = holder.getView(R.id.iv_icon);
        View view = holder.getView(R.id.view_margin);
        LinearLayout layout = holder.getView(R.id.call_content);

        // Stays 2, which starts a video call on tap, when the JSON gives no map.
        double callType = 2;
        CallModel model = CallModel.convert2VideoCallData(info.getTimMessage());
        Gson gson = new Gson();
        // Gson maps JSON numbers in a raw Map to Double, so call_type is cast to double and
        // compared with 1 and 2.
        Map map = gson.fromJson(model.data, Map.class);
        if (map != null) {
            callType = (double) map.get("call_type");
        }
        layout.removeAllViews();
        // Own calls put the text first and the icon last; incoming calls reverse the order.
        if (info.isSelf()) {
            layout.addView(textView, 0);
            layout.addView(view, 1);
            layout.addView(imgView, 2);

        } else {
            layout.addView(imgView, 0);
            layout.addView(view, 1);
            layout.addView(textView, 2);
        }

        // With no extra, the text is not set in this bind.
        if (info.getExtra() != null) {
            textView.setText(info.getExtra().toString());
        }

        final double finalCallType = callType;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call types other than 1 or 2 do nothing on tap.
                if (finalCallType == 1) {
                    chatListener.onVoiceCall();
                } else if (finalCallType == 2) {
                    chatListener.onVideoCall();
                }
            }
        });
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_call;
    }

    @Override
    public int getItemViewType() {
        return MSG_TYPE_CALL;
    }
}
