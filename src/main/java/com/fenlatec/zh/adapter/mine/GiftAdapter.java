/*
 * Shows a user's received gifts with name, count and icon, cut to at most four rows until
 * expanded. setExpansion flips isExpansion, which starts false, and getItemCount reads it to size
 * the list.
 */
package com.fenlatec.zh.adapter.mine;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.UserDetail;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<UserDetail.Gift, BaseViewHolder> {

    private boolean isExpansion;//是否展开


    public GiftAdapter(int layoutResId, @Nullable List<UserDetail.Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserDetail.Gift gift) {
        baseViewHolder.setText(R.id.tv_gift_name, gift.getGiftName());
        baseViewHolder.setText(R.id.tv_gift_num, "x" + gift.getGiftNum());

        // The icon address is built from the gift id plus ".png" on a fixed image host, with a
        // placeholder shown while it loads.
        String url = "https://img.example/app/gift/" + gift.getGiftId() + ".png";
        ImageView imageView = baseViewHolder.getView(R.id.iv_gift);
        Glide.with(getContext()).load(url).placeholder(R.mipmap.default_round_logo).into(imageView);


    }


    /**
     * 设置是否展开
     */
    public void setExpansion() {
        isExpansion = !isExpansion;
        // notifyDataSetChanged makes the list re-read getItemCount, so the row count changes right
        // after toggling.
        notifyDataSetChanged();
    }

    /**
     * 获取当前是否展开
     */
    public boolean getExpansion() {
        return isExpansion;
    }

    @Override
    public int getItemCount() {
        if (isExpansion) {

            return super.getItemCount();
        } else {
            // The collapsed count is the smaller of the data size and 4: 7 gifts show 4, 3 show 3
            // and none shows 0.
            return getData().size() < 4 ? getData().size() : 4;

        }
    }
}
