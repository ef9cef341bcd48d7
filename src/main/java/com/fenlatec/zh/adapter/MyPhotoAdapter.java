/*
 * Lists photo URLs as rounded images followed by an add tile: the constructor appends the "Add"
 * sentinel to the caller's list, and convert draws that entry from drawableRes while Glide loads
 * every other string.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * function: 我的照片adapter
 **/
public class MyPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int drawableRes;

    public MyPhotoAdapter(int layoutResId, @Nullable List<String> data, int drawableRes) {
        super(layoutResId, data);
        // This changes the passed list itself, so the sentinel comes after the photos that were
        // already in it.
        data.add("Add");
        this.drawableRes = drawableRes;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.getView(R.id.iv_photo);
        if(item.equals("Add")) {
            imageView.setImageResource(drawableRes);
        }else {
            Glide.with(getContext()).load(item).into(imageView);
        }
    }
}
