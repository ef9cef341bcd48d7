package com.bumptech.glide.load.resource.bitmap;

/** Replacement for Glide's CenterCrop (plain stand-in): keeps the bitmap; RequestBuilder.centerCrop() sets the view's CENTER_CROP scale type instead. */
public class CenterCrop extends BitmapTransformation {
}
