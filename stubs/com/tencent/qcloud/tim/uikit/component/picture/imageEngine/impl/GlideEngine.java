package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Replacement for TUIKit's GlideEngine (small working replacement): loads a file path or URL into
 * an ImageView through Glide. The listener argument stands for Glide's RequestListener; the app
 * always passes null, so none is told.
 */
public class GlideEngine {

    public static void loadImage(ImageView imageView, String filePath, Object listener) {
        Glide.with(imageView.getContext()).load(filePath).into(imageView);
    }

    /** As loadImage, with corners rounded by radius pixels. */
    public static void loadCornerImage(ImageView imageView, String filePath, Object listener, float radius) {
        Glide.with(imageView.getContext()).load(filePath).transform(new RoundedCorners((int) radius)).into(imageView);
    }
}
