/*
 * Draws a greeting red-packet message inside the ChatContentHolder bubble. It uses the text
 * layout, sets the red-packet label icon and shows the greeting text with emoji handling;
 * hasMsgLable returns true for it.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天页面搭讪红包消息
 */
public class ChatStrikeHolder extends ChatContentHolder {
    protected TextView msgBodyText;
    public ChatStrikeHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initVariableViews() {
        // Looks up the body text view in the layout given by getVariableLayout.
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    protected void onBindChildViewHolder(MessageInfo msg, int position) {
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        Gson gson = new Gson();
        CustomMessage customMessage = gson.fromJson(new String(customElem.getData()), CustomMessage.class);
        // The payload content is a JSON object; its accostText field is URL-decoded. When the
        // decoded text is null or empty, "搭讪红包" is shown instead.
        JSONObject jsonContent = JSONObject.parseObject(customMessage.getContent());
        String accostText = EncodeUtils.urlDecode(jsonContent.getString("accostText"));
        if (StringUtils.isEmpty(accostText)) {
            //没有搭讪文案时使用默认文案
            accostText = "搭讪红包";
        }
        tv_msg_label.setImageResource(R.drawable.hongbao_icon);
        // Renders emoji codes in the text into the TextView.
        FaceManager.handlerEmojiText(msgBodyText, accostText, false);
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_text;
    }

    @Override
    protected boolean hasMsgLable() {
        return true;
    }
}
