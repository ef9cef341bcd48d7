package com.fenlatec.zh.home.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;

/**
 * The pictures of a user's latest posts on the profile. Paths without a scheme are on the media
 * host.
 */
public class DynamicPhotoAdater extends BaseQuickAdapter<String, BaseViewHolder> {
    private static final String MEDIA_URL = "http://media.example";

    public DynamicPhotoAdater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        // Anything starting with "http" (https too) is used as is. "/a.jpg" becomes MEDIA_URL +
        // "/a.jpg", so paths must carry their own leading slash.
        String url = item == null || item.startsWith("http") ? item : MEDIA_URL + item;
        Glide.with(getContext()).load(url).placeholder(R.mipmap.default_round_logo).into(imageView);
    }
}
