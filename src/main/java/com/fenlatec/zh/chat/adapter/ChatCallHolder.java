/*
 * Shows a call-record message as an icon plus summary text and turns a tap into a new voice or
 * video call through the chat listener. The call type comes from the JSON data of the CallModel
 * built from the message.
 */
package com.fenlatec.zh.chat.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.tencent.liteav.model.CallModel;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Map;

public class ChatCallHolder extends ChatContentHolder {
    protected TextView msgBodyText;
    private LinearLayout call_content;
    private ImageView iv_icon;
    private View margeView;

    public ChatCallHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_call;
    }

    @Override
    protected void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        iv_icon = rootView.findViewById(R.id.iv_icon);
        margeView = rootView.findViewById(R.id.view_margin);
        call_content = rootView.findViewById(R.id.call_content);
    }

    @Override
    protected void onBindChildViewHolder(MessageInfo msg, int position) {
        CallModel callModel = CallModel.convert2VideoCallData(msg.getTimMessage());
        Map data = new Gson().fromJson(callModel.data, Map.class);
        // Gson parses numbers into a raw Map as Double, hence the cast. With no parsed data the
        // type defaults to 2.0, which the click handler treats as video.
        double callType = data != null ? ((Double) data.get("call_type")).doubleValue() : 2.0;
        // Recycled holders can switch sides, so the children are re-added each bind, with the icon
        // placed on the far side for own messages.
        call_content.removeAllViews();
        if (msg.isSelf()){
            call_content.addView(msgBodyText,0);
            call_content.addView(margeView,1);
            call_content.addView(iv_icon,2);
        }else {
            call_content.addView(iv_icon,0);
            call_content.addView(margeView,1);
            call_content.addView(msgBodyText,2);
        }
        // The extra text is passed through FaceManager's emoji handling before it is shown.
        if (msg.getExtra() != null) {
            FaceManager.handlerEmojiText(msgBodyText, msg.getExtra().toString(), false);
        }
        // Copied into a final local so the anonymous listener can read it.
        final double finalCallType = callType;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 starts a voice call and 2 a video call; any other value is only logged.
                if (finalCallType == 1){
                    chatListener.onVoiceCall();
                }else if (finalCallType ==2) {
                    chatListener.onVideoCall();
                }else {
                    Log.d("sdfsfsdf","未知");
                }
            }
        });

    }

}
