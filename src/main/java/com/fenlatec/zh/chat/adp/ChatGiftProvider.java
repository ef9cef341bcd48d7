/*
 * Renders a gift chat message. It parses the custom message JSON carried by the IM element and
 * loads a gift icon built from the numeric gift code. It then fills either the sender-side or the
 * receiver-side description, depending on who sent the message. The adapter routes gift messages
 * whose code is above 201 to this provider as view type 4097.
 */
package com.fenlatec.zh.chat.adp;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatGiftProvider extends BaseChatProvider {
    public ChatGiftProvider(OnChatViewClickListener onChatViewClickListener, ChatInfo chatInfo) {
        super(onChatViewClickListener, chatInfo);

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageInfo messageInfo) {
        V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        // The element bytes are decoded with the platform default charset and parsed as a
        // CustomMessage. Its content field is itself a JSON string holding giftCode, giftName and
        // giftValue.
        CustomMessage customMessage = gson.fromJson(new String(elem.getData()), CustomMessage.class);

        JSONObject jsonObject = JSONObject.parseObject(customMessage.getContent());
        ImageView giftLogo = baseViewHolder.getView(R.id.gift_logo);
        try {
            // A non-numeric giftCode throws NumberFormatException, which the catch below handles
            // by clearing the icon so a recycled view does not keep another gift's image.
            int giftId = Integer.parseInt(jsonObject.getString("giftCode"));
            String url = "https://img.chatmedia.example/fenlatec/gift/" + giftId + ".png";
            GlideEngine.loadCornerImage(giftLogo, url, null, 0f);
        } catch (NumberFormatException e) {
            giftLogo.setImageDrawable(null);
        }

        String giftName = EncodeUtils.urlDecode(jsonObject.getString("giftName"));

        // Own messages show the right-hand block and hide the left one, and other messages do the
        // reverse. The gift label is the name, "x", then giftValue, so name Rose with value 3
        // becomes "Rosex3".
        if (messageInfo.isSelf()) {
            baseViewHolder.setGone(R.id.lly_gift_des_right, false);
            baseViewHolder.setGone(R.id.lly_gift_des_left, true);
            baseViewHolder.setText(R.id.tv_send_name_right, "送给" + mChatInfo.getChatName() + "的");
            baseViewHolder.setText(R.id.tv_gift_name_right, giftName + "x" + jsonObject.getIntValue("giftValue"));
        } else {
            baseViewHolder.setGone(R.id.lly_gift_des_right, true);
            baseViewHolder.setGone(R.id.lly_gift_des_left, false);
            baseViewHolder.setText(R.id.tv_send_name_left, "收到" + mChatInfo.getChatName() + "的");
            baseViewHolder.setText(R.id.tv_gift_name_left, giftName + "x" + jsonObject.getIntValue("giftValue"));
        }
    }

    @Override
    public int getItemViewType() {
        return 4097;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_custom_message_layout_other;
    }
}
