/*
 * Binds one list row for a custom IM message whose JSON payload carries a number in its content
 * field. The number is URL-decoded, rounded to one decimal place and shown with a ℃ sign, between
 * the chat partner's logo and the current user's icon. The row's two buttons forward to the shared
 * OnChatViewClickListener, and getItemViewType ties this provider to item type 4114.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.math.BigDecimal;

public class ChatOnlineProvider extends BaseChatProvider {
    public ChatOnlineProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_online_notice;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data) {
        RoundedImageView leftRiv = helper.getView(R.id.left_icon);
        RoundedImageView rightRiv = helper.getView(R.id.right_icon);
        V2TIMCustomElem customElem = data.getTimMessage().getCustomElem();
        byte[] dataRaw = customElem.getData();
        // The payload bytes are decoded with the platform default charset before Gson maps the
        // JSON onto CustomMessage.
        String s = new String(dataRaw);
        Gson gson = new Gson();
        CustomMessage parse = gson.fromJson(s, CustomMessage.class);
        String content = parse.getContent();
        content = EncodeUtils.urlDecode(content);
        // The decoded content must be a plain decimal numeral, or the BigDecimal constructor
        // throws NumberFormatException. Rounding is half-up to one place: "36.25" becomes 36.3 and
        // shows as "36.3℃", while "200" becomes 200.0 and doubleValue prints "200.0℃".
        BigDecimal end = new BigDecimal(content).setScale(1, BigDecimal.ROUND_HALF_UP);
        helper.setText(R.id.tv_heart_value, end.doubleValue() + "℃");
        ((RequestBuilder) Glide.with(leftRiv.getContext()).load(mChatInfo.getLogo()).placeholder(R.mipmap.default_round_logo)).into(leftRiv);
        ((RequestBuilder) Glide.with(rightRiv.getContext()).load("http://chatapp.example" + UserManager.get().getIcon()).placeholder(R.mipmap.default_round_logo)).into(rightRiv);
        // Each tap handler checks chatListener for null at click time, so a provider built without
        // a listener still shows the buttons but does nothing when they are tapped.
        helper.getView(R.id.tv_chat_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {
                    chatListener.onTextChat();
                }
            }
        });
        helper.getView(R.id.tv_chat_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {
                    chatListener.onVideoCall();
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4114;
    }
}
