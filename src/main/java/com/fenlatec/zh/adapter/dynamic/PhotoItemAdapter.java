/*
 * Shows a row of photo thumbnails and marks the one at the selected index: it gets a white stroke
 * and its mask is hidden. All other items get a transparent stroke and a visible mask. setIndex
 * changes the selection and rebinds every item.
 */
package com.fenlatec.zh.adapter.dynamic;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundFrameLayout;
import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * function: 照片adapter
 **/

public class PhotoItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PhotoItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {

        RoundedImageView imageView = helper.getView(R.id.iv_photo);
        RoundFrameLayout itemLayout = helper.getView(R.id.layout_item);
        // URLs that start with "http" load directly. Relative paths get the media host prefix.
        if (url.startsWith("http")) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(R.mipmap.default_round_logo)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load("http://media.example" + url)
                    .placeholder(R.mipmap.default_round_logo)
                    .into(imageView);
        }

        // The position is found from the URL value, so duplicate URLs all take the position of the
        // first match.
        if (getItemPosition(url) == index) {
            itemLayout.getDelegate().setStrokeColor(Color.parseColor("#ffffff"));
            helper.setGone(R.id.maskview, true);
        } else {
            itemLayout.getDelegate().setStrokeColor(Color.TRANSPARENT);
            helper.setGone(R.id.maskview, false);
        }

    }

    /**
     * Selected position, starting at the first item. A value outside the data range marks no item.
     */
    private int index = 0;

    /**
     * notifyDataSetChanged rebinds every row, so the old selection loses its highlight as well.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
}
