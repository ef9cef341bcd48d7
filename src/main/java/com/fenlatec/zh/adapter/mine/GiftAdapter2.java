/*
 * Binds selectable gift choices: name, starting value suffixed with "起", an icon from a fixed
 * image host, and a highlight background on the selected gift.
 */
package com.fenlatec.zh.adapter.mine;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.home.Gift;

import java.util.List;

public class GiftAdapter2 extends BaseQuickAdapter<Gift, BaseViewHolder> {
    public GiftAdapter2(int layoutResId, @Nullable List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Gift gift) {
        baseViewHolder.setText(R.id.tv_gift_name, gift.getGiftName());
        baseViewHolder.setText(R.id.tv_gift_num, gift.getGiftValue()+"起");
       // getGiftIcon is appended as it is, so any file extension comes from the icon value itself.
       String url="https://img.example/app/gift/" + gift.getGiftIcon();
        ImageView imageView = baseViewHolder.getView(R.id.iv_gift);
        // Both branches set the background, resetting recycled rows; an unselected gift uses the
        // transparent color.
        if (gift.isSelect()){
            baseViewHolder.setBackgroundResource(R.id.ll_content,R.drawable.gift_check_bg);
        }else {
            baseViewHolder.setBackgroundResource(R.id.ll_content,R.color.transparent);
        }
        Glide.with(getContext()).load(url).into(imageView);

    }
}
