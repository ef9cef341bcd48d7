package com.fenlatec.zh.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.utils.Utils;
import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Full-screen image viewer. When the pictures belong to a post, the post's author is named at the
 * bottom over the pictures; without a post (null) only the pictures are shown.
 */
public class CustomImageViewerPopup extends ImageViewerPopupView {
    private final DynamicBean mDynamicBean;

    public CustomImageViewerPopup(@NonNull Context context, DynamicBean dynamicBean) {
        super(context);
        mDynamicBean = dynamicBean;
    }

    @Override
    protected int getImplLayoutId() {
        // Without a post no custom layout is given.
        return mDynamicBean == null ? 0 : R.layout.pop_custom_image_viewer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // tv_nick_name exists only in pop_custom_image_viewer, so it is not looked up without a
        // post.
        if (mDynamicBean == null) {
            return;
        }
        TextView tvNickName = findViewById(R.id.tv_nick_name);
        String nickName = mDynamicBean.getNickName();
        // Nicknames are stored Base64-encoded. An empty one shows nothing rather than a lone "@".
        tvNickName.setText(TextUtils.isEmpty(nickName) ? "" : "@" + Utils.getNickName(nickName));
    }
}
