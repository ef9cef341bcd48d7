package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * Replacement for Glide's BitmapTransformation (small working replacement): base of the bitmap
 * transformations; this one keeps the bitmap as it is, subclasses may override transform.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }
}
