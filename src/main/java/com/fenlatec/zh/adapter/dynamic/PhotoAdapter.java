/*
 * Grid cell adapter for the feed's multi-image posts. Each URL string loads into a rounded image
 * with corner radius 8, with a default round logo as the placeholder.
 */
package com.fenlatec.zh.adapter.dynamic;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public PhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.getView(R.id.imageView);
        imageView.setCornerRadius(8f);
        // Any string containing "https" loads unchanged. Every other string, plain "http" URLs
        // included, gets the media host prefix, so "/img/a.jpg" becomes the host followed by that
        // path.
        if(item.contains("https")){
            Glide.with(getContext())
                    .load(item)
                    .placeholder(R.mipmap.default_round_logo)
                    .into(imageView);
        }else {
            Glide.with(getContext())
                    .load("http://media.example"+item)
                    .placeholder(R.mipmap.default_round_logo)
                    .into(imageView);
        }
    }
}
