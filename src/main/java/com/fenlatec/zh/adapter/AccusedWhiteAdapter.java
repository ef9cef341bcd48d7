/*
 * Binds each AccusedWhitesBean to a list row: a Glide-loaded avatar behind a placeholder, an
 * online badge, the decoded nickname and the failure time. Every one of these views is set on each
 * bind, so a recycled row keeps nothing from its previous item.
 */
package com.fenlatec.zh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.QueryAccusedWhitePeople;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AccusedWhiteAdapter extends BaseQuickAdapter<QueryAccusedWhitePeople.AccusedWhitesBean, BaseViewHolder> {
    /**
     * Creates the adapter with no rows; the other constructor takes initial data.
     */
    public AccusedWhiteAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AccusedWhiteAdapter(int layoutResId, List<QueryAccusedWhitePeople.AccusedWhitesBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, QueryAccusedWhitePeople.AccusedWhitesBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.user_icon);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // An address starting with http loads as is; any other value, null included, is appended
        // to the image host, so "/u/1.jpg" becomes the host plus "/u/1.jpg" and null becomes the
        // host plus "null".
        if (item.getHeadImg() != null && item.getHeadImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHeadImg()).into(roundedImageView);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("http://img.example" + item.getHeadImg()).into(roundedImageView);
        }

        // Only the exact string "1" shows the badge; any other value makes it GONE, so it takes no
        // space.
        if (item.getOnLineFlag().equals("1")) {
            helper.getView(R.id.ll_online).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_online).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_user_nickname, Utils.getDecodeData(item.getNickName()));
        helper.setText(R.id.tv_desc, item.getFailureTime());
    }
}
