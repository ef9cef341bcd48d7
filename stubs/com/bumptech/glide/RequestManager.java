package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Replacement for Glide's RequestManager (small working replacement): starts RequestBuilders,
 * each given the default options set with applyDefaultRequestOptions first.
 */
public class RequestManager {
    private final Context mContext;
    private final RequestOptions mDefaults = new RequestOptions();

    RequestManager(Context context) {
        mContext = context;
    }

    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        mDefaults.apply(options);
        return this;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(mContext, RequestBuilder.AS_DRAWABLE).apply(mDefaults).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>(mContext, RequestBuilder.AS_BITMAP).apply(mDefaults);
    }

    /** GIFs are shown as their first frame: there is no animated GIF decoder here. */
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<Drawable>(mContext, RequestBuilder.AS_DRAWABLE).apply(mDefaults);
    }

    public RequestBuilder<File> downloadOnly() {
        // Unlike Glide, the default options are not applied here.
        return new RequestBuilder<File>(mContext, RequestBuilder.AS_FILE);
    }
}
