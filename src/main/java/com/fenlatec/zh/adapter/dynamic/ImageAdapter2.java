/*
 * Shows any object Glide can load as an image with rounded corners of radius 10. Clicks and long
 * clicks on the image are registered, so the base adapter's child click and child long-click
 * listeners receive them.
 */
package com.fenlatec.zh.adapter.dynamic;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * function: 动态图片显示适配器
 **/

public class ImageAdapter2 extends BaseQuickAdapter<Object, BaseViewHolder> {


    public ImageAdapter2(int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
        addChildLongClickViewIds(R.id.imageView);
        addChildClickViewIds(R.id.imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RoundedImageView imageView = helper.getView(R.id.imageView);
        imageView.setCornerRadius(10f);
        // The item is passed to Glide exactly as given, with no URL prefix added.
        Glide.with(getContext())
                .load(item)
                .into(imageView);

    }
}
