package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

/** Replacement for Glide's FutureTarget (small working replacement): a load running on a background thread, read with get(). */
public interface FutureTarget<R> extends Future<R>, Target<R> {
}
