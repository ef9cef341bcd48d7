package com.bumptech.glide.load;

/** Replacement for Glide's Transformation (small working replacement): turns a loaded resource into the one shown. */
public interface Transformation<T> {

    T transform(T resource);
}
