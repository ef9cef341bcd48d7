/*
 * Draws a ranked guardian list. The first three rows get rank images and later rows a rank number;
 * each row also shows the decoded nickname, the sweetness value and the avatar.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.GuardianList;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

public class GuardListAdapter extends BaseQuickAdapter<GuardianList.GuardianListBean, BaseViewHolder> {
    /**
     * Takes only a layout id; rows are supplied later.
     */
    public GuardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GuardianList.GuardianListBean item) {

        // The rank comes from getItemPosition(item), the item's index in the data list. Each
        // top-three branch makes iv_tag visible and hides tv_tag, undoing whatever a recycled row
        // had.
        if (getItemPosition(item) == 0) {//第一名
            helper.setImageResource(R.id.iv_tag, R.drawable.crown_icon);
            helper.setGone(R.id.iv_tag, false);
            helper.setGone(R.id.tv_tag, true);
        } else if (getItemPosition(item) == 1) {//第二名
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.asia_icon);
            helper.setGone(R.id.tv_tag, true);
        } else if (getItemPosition(item) == 2) {//第三名
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.third_place);
            helper.setGone(R.id.tv_tag, true);
        } else {
            // Below third place the badge turns INVISIBLE but keeps its space, and the number
            // shows the layout position plus one. The int addition happens before the string join,
            // so position 5 prints "6", not "51".
            helper.setVisible(R.id.iv_tag, false);
            helper.setGone(R.id.tv_tag, false);
            helper.setText(R.id.tv_tag, helper.getLayoutPosition() + 1 + "");
        }
        helper.setText(R.id.tv_name, Utils.getDecodeData(item.getNickName()));
        helper.setText(R.id.tv_sweet, item.getSweetValue() + "℃");

        RoundedImageView roundedImageView = helper.getView(R.id.riv_head);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Avatars that do not start with http, null included, are prefixed with the image host.
        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHeadImg()).into(roundedImageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("http://img.example" + item.getHeadImg()).into(roundedImageView);
        }
    }
}
