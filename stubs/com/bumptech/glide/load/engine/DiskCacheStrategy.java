package com.bumptech.glide.load.engine;

/** Replacement for Glide's DiskCacheStrategy (plain stand-in): the cache setting, stored and not used since nothing is cached. */
public enum DiskCacheStrategy {
    AUTOMATIC,
    NONE
}
