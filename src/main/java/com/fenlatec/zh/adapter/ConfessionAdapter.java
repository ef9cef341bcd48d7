/*
 * Fills one row per ConfessionsBean with avatar, online badge, decoded nickname and failure time.
 * Each of these views is set on every bind, so reused rows show only the current item.
 */
package com.fenlatec.zh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.QueryConfessionPeople;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ConfessionAdapter extends BaseQuickAdapter<QueryConfessionPeople.ConfessionsBean, BaseViewHolder> {
    /**
     * Starts with an empty list; the other constructor takes initial rows.
     */
    public ConfessionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ConfessionAdapter(int layoutResId, List<QueryConfessionPeople.ConfessionsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, QueryConfessionPeople.ConfessionsBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.user_icon);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Absolute http addresses load directly; any other value, null included, is joined to the
        // image host, so "/p/2.png" becomes the host followed by "/p/2.png".
        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHeadImg()).into(roundedImageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("http://img.example" + item.getHeadImg()).into(roundedImageView);
        }

        // The badge shows for "1" only and is GONE otherwise, so the row collapses around it.
        if (item.getOnLineFlag().equals("1")) {
            helper.getView(R.id.ll_online).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_online).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_user_nickname, Utils.getDecodeData(item.getNickName()));
        helper.setText(R.id.tv_desc, item.getFailureTime());

    }
}
