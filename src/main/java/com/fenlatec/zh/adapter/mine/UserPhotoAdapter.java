package com.fenlatec.zh.adapter.mine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;

import java.util.List;

/**
 * A row of small pictures on a profile (album, posts, medals). Paths without a scheme are on the
 * resource host.
 */
public class UserPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private static final String RES_URL = "http://res.example";

    public UserPhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        String url = item == null || item.startsWith("http") ? item : RES_URL + item;
        Glide.with(getContext()).load(url).placeholder(R.mipmap.default_round_logo).into(imageView);
    }
}
