package com.bumptech.glide.request.target;

/** Replacement for Glide's Target (small working replacement): what a load delivers into, and the size constant. */
public interface Target<R> {
    int SIZE_ORIGINAL = Integer.MIN_VALUE;
}
