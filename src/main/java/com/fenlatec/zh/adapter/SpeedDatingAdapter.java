/*
 * Binds each SpeedDatingBean to a row with an avatar, a nickname, a pipe-separated profile line,
 * two badges and a call-type icon. Avatar paths are relative and get the media host prefix, and
 * Glide shows a default round logo until the load finishes.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

public class SpeedDatingAdapter extends BaseQuickAdapter<SpeedDatingBean, BaseViewHolder> {

    public SpeedDatingAdapter(int layoutResId, @Nullable List<SpeedDatingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedDatingBean item) {


        RoundedImageView userIcon = helper.getView(R.id.user_icon);
        Glide.with(userIcon.getContext())
                .load("http://media.example" + item.getHandImg())
                .placeholder(R.mipmap.default_round_logo)
                .into(userIcon);
        helper.setText(R.id.tv_user_nickname, Utils.getNickName(item.getNickName()));
        // Only fields that are present go into the profile line, each followed by " | ". For
        // example, city "Shenzhen" and age 25, with no vocation or height, give "Shenzhen | 25岁 |
        // ". If no field is present, the text view is left blank.
        String str = "";
        if (!StringUtils.isEmpty(item.getCity())) str = item.getCity() + " | ";
        if (!StringUtils.isEmpty(item.getVocation())) str = str + item.getVocation() + " | ";
        if (item.getAge() > 0) str = str + item.getAge() + "岁 | ";
        if (item.getHeight() > 0) str = str + item.getHeight() + "cm | ";
        helper.setText(R.id.tv_desc, str);
        // Each badge shows only when its flag equals exactly 1. Any other value hides it.
        helper.setGone(R.id.iv_self_logo, item.getIdentification() != 1);
        helper.setGone(R.id.iv_verification, item.getIsRealName() != 1);
        // The type is compared as a string with the literal on the left, so a null type falls
        // through to the video icon.
        if("137".equals(item.getType())){
            helper.setImageResource(R.id.tv_call_type,R.drawable.voice_call_icon);
        }else {
            helper.setImageResource(R.id.tv_call_type,R.drawable.video_call_icon);
        }
        if(getItemPosition(item) == getItemCount() - 1){
            helper.setGone(R.id.view_line,true);
        }else {
            helper.setGone(R.id.view_line,true);
        }
    }
}
