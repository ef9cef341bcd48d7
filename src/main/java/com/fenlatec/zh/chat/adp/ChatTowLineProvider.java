/*
 * Renders a two-line prompt row for custom messages. Only type code "12" is handled: it sets a
 * warning text and an invite button, and the button's tap calls onImmediatelyCertification for the
 * chat partner. Item type 4101 selects this provider.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatTowLineProvider extends BaseChatProvider {
    public ChatTowLineProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_two_line;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data) {
        V2TIMCustomElem customElem = data.getTimMessage().getCustomElem();
        byte[] dataRaw = customElem.getData();
        String s = new String(dataRaw);
        Gson gson = new Gson();
        CustomMessage parse = gson.fromJson(s, CustomMessage.class);
        // The click lambda captures type and checks it again, so for any code other than "12" the
        // tap does nothing.
        String type = parse.getType();
        if("12".equals(type)){
            helper.setText(R.id.tv_text,"当前用户未通过真人认证，请谨慎交流 点击");
            helper.setText(R.id.tv_click,"邀请认证");
        }
        helper.getView(R.id.tv_click).setOnClickListener(view -> {
            if(chatListener != null){
                if("12".equals(type)){
                    // Passes the partner id from mChatInfo together with the fixed arguments "6"
                    // and an empty string.
                    chatListener.onImmediatelyCertification(mChatInfo.getId(),"6","");
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4101;
    }
}
