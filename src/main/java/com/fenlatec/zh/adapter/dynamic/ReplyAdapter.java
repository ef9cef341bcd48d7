/*
 * Binds comment replies: a decoded nickname and content, a round avatar, a gender icon, a relative
 * time, and an @mention line when the reply is aimed at another user. Avatars whose URL contains
 * "http" load unchanged, and others get the media host prefix.
 */
package com.fenlatec.zh.adapter.dynamic;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.dynamic.DynamicReply;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<DynamicReply, BaseViewHolder> {


    public ReplyAdapter(int layoutResId, @Nullable List<DynamicReply> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicReply item) {

        helper.setText(R.id.tv_reply_user_name, Utils.getDecodeData(item.getReplyUserNikeName()));

        RoundedImageView imageView = helper.getView(R.id.iv_reply_icon);
        imageView.setCornerRadius(40F);

        // The placeholder is set as the request manager's default option, so the default logo
        // shows while either avatar load runs.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);

        if (item.getReplyUserIcon().contains("http")) {
            Glide.with(getContext())
                    .applyDefaultRequestOptions(options)
                    .load(item.getReplyUserIcon())
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .applyDefaultRequestOptions(options)
                    .load("http://media.example" + item.getReplyUserIcon())
                    .into(imageView);
        }

        // Any positive sex value picks the male icon. Zero or a negative value shows the female
        // icon.
        if (item.getReplyUserSex() > 0) {
            helper.setImageResource(R.id.iv_gender, R.mipmap.man_selected);
        } else {
            helper.setImageResource(R.id.iv_gender, R.mipmap.woman_selected);
        }

        helper.setText(R.id.tv_reply_content, Utils.getDecodeData(item.getContent()));
        // new Date reads createTime as epoch milliseconds, and the result is shown as relative
        // time text.
        helper.setText(R.id.tv_reply_time, DateTimeUtil.getTimeFormatText(new Date(item.getCreateTime())));

        // A positive target id shows "@" plus the decoded target nickname. Otherwise the line is
        // hidden, so a recycled holder does not keep an old mention.
        if(item.getAtReplyUserId() > 0){
            helper.setGone(R.id.tv_reply_at,false);
            helper.setText(R.id.tv_reply_at,"@"+Utils.getDecodeData(item.getAtReplyUserNikeName()));
        }else {
            helper.setGone(R.id.tv_reply_at,true);
        }
        // Registers the mention view for child clicks, so the base adapter's child click listener
        // receives taps on it. This call runs on every bind.
        addChildClickViewIds(R.id.tv_reply_at);
    }
}
