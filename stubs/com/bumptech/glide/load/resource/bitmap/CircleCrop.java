package com.bumptech.glide.load.resource.bitmap;

/** Replacement for Glide's CircleCrop (plain stand-in): keeps the bitmap uncropped. */
public class CircleCrop extends BitmapTransformation {

    public CircleCrop() {
    }
}
