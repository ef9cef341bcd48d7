package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

/** Replacement for Glide's RequestOptions (small working replacement): a set of load settings to apply to requests. */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    public static RequestOptions bitmapTransform(Transformation<?> transformation) {
        return new RequestOptions().transform(transformation);
    }
}
