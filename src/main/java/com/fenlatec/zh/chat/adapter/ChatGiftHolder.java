/*
 * Renders a gift message in the chat list. It decodes the gift fields from the message's custom
 * payload, loads the gift picture from a fixed CDN path built from the gift code, and fills
 * whichever of the sent (right) or received (left) panels fits the sender. Above the card it shows
 * a timestamp when this message is at the top of the list or far enough in time from the item it
 * is compared with. It relies on mAdapter and mChatInfo from the base holder being set before
 * binding.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

/**
 * View holder for gift messages; the view lookups happen once here, and every onBindViewHolder
 * call rewrites all of them because holders are recycled between rows.
 */
public class ChatGiftHolder extends BaseChatHolder {

    private TextView chatTimeText;

    /**
     * Shared by both directions; only the text panels are split into left and right copies.
     */
    private ImageView gift_logo;

    private TextView tv_send_name_right;
    private TextView tv_gift_name_right;
    private LinearLayout lly_gift_des_right;

    private TextView tv_send_name_left;
    private TextView tv_gift_name_left;
    private LinearLayout lly_gift_des_left;

    public ChatGiftHolder(View itemView) {
        super(itemView);
        chatTimeText = itemView.findViewById(R.id.chat_time_tv);
        gift_logo = itemView.findViewById(R.id.gift_logo);
        tv_send_name_right = itemView.findViewById(R.id.tv_send_name_right);
        tv_gift_name_right = itemView.findViewById(R.id.tv_gift_name_right);
        lly_gift_des_right = itemView.findViewById(R.id.lly_gift_des_right);

        tv_send_name_left = itemView.findViewById(R.id.tv_send_name_left);
        tv_gift_name_left = itemView.findViewById(R.id.tv_gift_name_left);
        lly_gift_des_left = itemView.findViewById(R.id.lly_gift_des_left);
    }

    /**
     * Each call sets visibility on both panels and sets the timestamp in most branches, so
     * leftover state from a recycled row is overwritten.
     */
    @Override
    public void onBindViewHolder(MessageInfo message, int position) {
        // Position 0 always shows the timestamp; later rows show it only when the gap from the
        // compared item is at least 300 seconds.
        if (position > 0){
            // The comparison item is the one the adapter returns for this same position; when it
            // is null the timestamp keeps whatever visibility it had from a previous binding.
            MessageInfo mMessageInfo = mAdapter.getItem(position);
            if (mMessageInfo != null){
                // Message times are in seconds here, so 5*60 is five minutes: times 1000 and 1400
                // differ by 400, which is at least 300, so the time is shown.
                if (message.getMsgTime()- mMessageInfo.getMsgTime()>=5*60L){
                    chatTimeText.setVisibility(View.VISIBLE);
                    // The seconds value is multiplied by 1000 because Date expects milliseconds.
                    chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(message.getMsgTime() * 1000L)));
                }else {
                    chatTimeText.setVisibility(View.GONE);
                }
            }
        }else {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(message.getMsgTime() * 1000L)));
        }

        // The payload is a JSON CustomMessage whose content field is itself a JSON string, so it
        // is parsed twice: with Gson and then with fastjson.
        V2TIMCustomElem elem = message.getTimMessage().getCustomElem();
        // new String(byte[]) decodes with the platform default charset.
        CustomMessage customMessage = new Gson().fromJson(new String(elem.getData()), CustomMessage.class);
        JSONObject object = JSONObject.parseObject(customMessage.getContent());

        // giftCode arrives as a string and must be numeric, otherwise Integer.parseInt throws and
        // the bind fails.
        int giftId = Integer.parseInt(object.getString("giftCode"));
        GlideEngine.loadCornerImage(gift_logo, "https://img.chatcdn.example/app/gift/" + giftId + ".png", null, 0);

        // The gift name is URL-encoded in the payload and is decoded before display.
        String giftName = EncodeUtils.urlDecode(object.getString("giftName"));
        // Messages sent by the current user go in the right panel and the left panel is hidden;
        // incoming messages do the reverse.
        if (message.isSelf()){
            lly_gift_des_right.setVisibility(View.VISIBLE);
            lly_gift_des_left.setVisibility(View.GONE);
            //送给XX的
            tv_send_name_right.setText("送给"+ mChatInfo.getChatName()+"的");
            // A non-empty cloud custom data string takes priority as the count; otherwise
            // giftValue is used, and fastjson's getIntValue gives 0 when it is missing. For
            // example, giftName "Rose" with giftValue 3 shows "Rosex3".
            if (StringUtils.isEmpty(message.getTimMessage().getCloudCustomData())){
                tv_gift_name_right.setText(giftName +"x"+object.getIntValue("giftValue"));
            }else {
                tv_gift_name_right.setText(giftName+"x"+ message.getTimMessage().getCloudCustomData());
            }
        }else {
            lly_gift_des_left.setVisibility(View.VISIBLE);
            lly_gift_des_right.setVisibility(View.GONE);
            //收到XX的
            tv_send_name_left.setText("收到"+ mChatInfo.getChatName()+"的");
            // Same count rule as the sent branch, applied to the left-side view.
            if (StringUtils.isEmpty(message.getTimMessage().getCloudCustomData())){
                tv_gift_name_left.setText(giftName +"x"+object.getIntValue("giftValue"));
            }else {
                tv_gift_name_left.setText(giftName+"x"+ message.getTimMessage().getCloudCustomData());
            }
        }
    }
}
