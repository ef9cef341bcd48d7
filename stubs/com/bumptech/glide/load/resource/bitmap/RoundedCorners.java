package com.bumptech.glide.load.resource.bitmap;

/** Replacement for Glide's RoundedCorners (plain stand-in): keeps the bitmap with square corners. */
public class RoundedCorners extends BitmapTransformation {

    /**
     * Glide rejects a radius under 1.
     */
    public RoundedCorners(int roundingRadius) {
    }
}
