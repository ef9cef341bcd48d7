/*
 * Shows the images picked for a photo post in a grid, where an item equal to
 * CreatePhotoDynamicActivity.LOCAL marks the add tile: its image is hidden and rlAddView is shown
 * instead. Long presses on images and taps on the add tile are passed to the host as child events.
 */
package com.fenlatec.zh.adapter.dynamic;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.CreatePhotoDynamicActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        addChildLongClickViewIds(R.id.imageView);
        addChildClickViewIds(R.id.rlAddView);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.getView(R.id.imageView);

        imageView.setCornerRadius(8);

        // Each branch sets both views, so a recycled holder switches correctly between image and
        // add tile.
        if (item.equals(CreatePhotoDynamicActivity.LOCAL)) {
            helper.setVisible(R.id.imageView, false);
            helper.setVisible(R.id.rlAddView, true);
        } else {
            helper.setVisible(R.id.imageView, true);
            helper.setVisible(R.id.rlAddView, false);
        }
        //Glide 加载图片简单用法
        Glide.with(getContext()).load(item).into(imageView);


    }

}
