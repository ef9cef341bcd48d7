/*
 * Binds each user in a selectable avatar grid: it loads the head image into a rounded view and
 * shows a check mark on selected users. A path that contains "http" loads as given. Any other
 * value, null included, is appended to a fixed host prefix.
 */
package com.fenlatec.zh.adapter.home;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PopRecommendAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

    public PopRecommendAdapter(int layoutResId, @Nullable List<UserInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfoBean userInfoBean) {
        RoundedImageView imageView = baseViewHolder.getView(R.id.imageView);
        // The radius is set on every bind, so each recycled view gets the same rounding.
        imageView.setCornerRadius(20);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        if (userInfoBean.getHandImg() != null && userInfoBean.getHandImg().contains("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(userInfoBean.getHandImg()).into(imageView);

        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("http://api.example" + userInfoBean.getHandImg()).into(imageView);
        }
        // setGone hides the check mark when isSelected is false and shows it otherwise, so a
        // recycled row never keeps the previous user's mark.
        baseViewHolder.setGone(R.id.iv_checked,!userInfoBean.isSelected());

    }
}
