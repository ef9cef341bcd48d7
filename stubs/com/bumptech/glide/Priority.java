package com.bumptech.glide;

/** Replacement for Glide's Priority (plain stand-in): the request priority, stored and not used since loads run in call order. */
public enum Priority {
    HIGH,
    NORMAL
}
