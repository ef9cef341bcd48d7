package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

/** Replacement for Matisse's Item (small working replacement): one picked medium. */
public class Item {
    public final String mimeType;
    public final Uri uri;
    /** Bytes. */
    public final long size;
    /** Milliseconds; 0 for images. */
    public final long duration;

    /**
     * Matisse builds an Item from a media-store cursor and id; here the uri is passed in.
     */
    public Item(String mimeType, Uri uri, long size, long duration) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }
}
