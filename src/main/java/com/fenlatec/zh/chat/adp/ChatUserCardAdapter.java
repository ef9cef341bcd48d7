/*
 * Adapts a list of ChatUserDesc entries into cards that show two text lines and a circle
 * background chosen by the entry's sex value.
 */
package com.fenlatec.zh.chat.adp;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.ChatUserDesc;

import java.util.List;

public class ChatUserCardAdapter extends BaseQuickAdapter<ChatUserDesc, BaseViewHolder> {
    public ChatUserCardAdapter(int layoutResId, List<ChatUserDesc> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatUserDesc item) {
        helper.setText(R.id.tv_title, item.getTitle1());
        helper.setText(R.id.tv_content, item.getTitle2());
        // Only sex == 1 gets the first background and blue content text. Every other value takes
        // the second branch, with the other background and pink text.
        if(item.getSex() == 1){
            helper.setImageResource(R.id.iv_circle,R.drawable.chat_audio_boy_bg);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#2E8BFF"));
        }else{
            helper.setImageResource(R.id.iv_circle,R.drawable.chat_audio_girl_bg);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#FD54B7"));
        }
    }
}
