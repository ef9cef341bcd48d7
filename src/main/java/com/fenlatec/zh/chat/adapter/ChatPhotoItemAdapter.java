/*
 * Shows a list of image path strings with Glide in the given item layout, through
 * BaseQuickAdapter.
 */
package com.fenlatec.zh.chat.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundFrameLayout;
import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ChatPhotoItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChatPhotoItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.getView(R.id.iv_photo);
        RoundFrameLayout frameLayout = helper.getView(R.id.layout_item);
        // Strings starting with "http" load as given; anything else is treated as a path and
        // prefixed with a fixed image host. Example: "/a.jpg" becomes host plus "/a.jpg". A null
        // item throws here.
        if (item.startsWith("http")) {
            Glide.with(imageView.getContext()).load(item).placeholder(R.mipmap.default_round_logo).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load("http://img.example"+item).placeholder(R.mipmap.default_round_logo).into(imageView);
        }
    }
}
