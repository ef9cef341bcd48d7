/*
 * Shows a system-style text message: the custom element bytes are parsed into CustomMessage, and
 * its URL-decoded content field is written straight into tv_text. It uses the same decoding chain
 * as the other custom providers but stops after the first JSON layer.
 */
package com.fenlatec.zh.chat.adp;

import com.blankj.utilcode.util.EncodeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public   class ChatCustomTextProvider extends BaseChatProvider {

    public ChatCustomTextProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);

    }
    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageInfo messageInfo) {
        V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
        String json = new String(v2TIMCustomElem.getData());
        CustomMessage jsonBean = new Gson().fromJson(json, CustomMessage.class);
        // The content is stored URL-encoded, for example with a space sent as %20, so it is
        // decoded before display.
        String jsonStr = EncodeUtils.urlDecode(jsonBean.getContent());
        baseViewHolder.setText(R.id.tv_text,jsonStr);
    }

    @Override
    public int getItemViewType() {
        return 4099;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_text_system;
    }
}
