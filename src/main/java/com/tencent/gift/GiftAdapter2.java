/*
 * Binds Gift items into cells of a caller-supplied layout for a BaseQuickAdapter list: the gift
 * name, its value followed by the 起 suffix, and an icon loaded from a URL whose background marks
 * whether the gift is selected.
 */
package com.tencent.gift;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.gift.bean.Gift;
import com.tencent.qcloud.tim.uikit.R;

import java.util.List;

public class GiftAdapter2 extends BaseQuickAdapter<Gift, BaseViewHolder> {

    public GiftAdapter2(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_num, item.getGiftValue() + "起");
        String path = "https://img.app-server.example/chat/gift/" + item.getGiftIcon();
        ImageView imageView = helper.getView(R.id.iv_gift);
        if (item.isSelect()) {
            imageView.setBackgroundResource(R.drawable.gift_item_bg_selected);
        } else {
            imageView.setBackgroundResource(R.drawable.gift_item_bg_normal);
        }
        Glide.with(getContext()).load(path).into(imageView);
    }

}
