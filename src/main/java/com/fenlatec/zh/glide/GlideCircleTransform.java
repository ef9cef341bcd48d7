/*
 * Glide circle-crop transformation that inherits CircleCrop unchanged; the constructor ignores its
 * Context argument.
 */
package com.fenlatec.zh.glide;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class GlideCircleTransform extends CircleCrop {

    public GlideCircleTransform(Context context) {
        super();
    }
}
