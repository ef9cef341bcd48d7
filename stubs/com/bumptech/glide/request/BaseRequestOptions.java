package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Replacement for Glide's BaseRequestOptions (small working replacement): the settings shared by
 * RequestOptions and RequestBuilder. Setters change this object and return it. override, priority,
 * diskCacheStrategy and skipMemoryCache are kept but change nothing (no resizing, no cache).
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected Integer mPlaceholderId;
    protected Drawable mPlaceholderDrawable;
    protected Integer mErrorId;
    protected Integer mFallbackId;
    protected ImageView.ScaleType mScaleType;
    protected Transformation<?> mTransformation;
    protected int mOverrideWidth;
    protected int mOverrideHeight;
    protected Priority mPriority = Priority.NORMAL;
    protected DiskCacheStrategy mDiskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    protected boolean mSkipMemoryCache;

    public T placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        mPlaceholderDrawable = null;
        return (T) this;
    }

    public T placeholder(Drawable drawable) {
        mPlaceholderDrawable = drawable;
        mPlaceholderId = null;
        return (T) this;
    }

    public T error(int resourceId) {
        mErrorId = resourceId;
        return (T) this;
    }

    public T fallback(int resourceId) {
        mFallbackId = resourceId;
        return (T) this;
    }

    public T override(int size) {
        return override(size, size);
    }

    public T override(int width, int height) {
        mOverrideWidth = width;
        mOverrideHeight = height;
        return (T) this;
    }

    /**
     * Glide's centerCrop() adds a CenterCrop bitmap transformation; this stub only records the
     * ImageView scale type, and transform() stores a transformation without running it.
     */
    public T centerCrop() {
        mScaleType = ImageView.ScaleType.CENTER_CROP;
        return (T) this;
    }

    public T fitCenter() {
        mScaleType = ImageView.ScaleType.FIT_CENTER;
        return (T) this;
    }

    public T transform(Transformation<?> transformation) {
        mTransformation = transformation;
        if (transformation instanceof CenterCrop) {
            mScaleType = ImageView.ScaleType.CENTER_CROP;
        }
        return (T) this;
    }

    public T priority(Priority priority) {
        mPriority = priority;
        return (T) this;
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        mDiskCacheStrategy = strategy;
        return (T) this;
    }

    public T skipMemoryCache(boolean skip) {
        mSkipMemoryCache = skip;
        return (T) this;
    }

    /** Copies over every setting that other has set. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.mPlaceholderId != null || other.mPlaceholderDrawable != null) {
            mPlaceholderId = other.mPlaceholderId;
            mPlaceholderDrawable = other.mPlaceholderDrawable;
        }
        if (other.mErrorId != null) {
            mErrorId = other.mErrorId;
        }
        if (other.mFallbackId != null) {
            mFallbackId = other.mFallbackId;
        }
        if (other.mScaleType != null) {
            mScaleType = other.mScaleType;
        }
        if (other.mTransformation != null) {
            mTransformation = other.mTransformation;
        }
        if (other.mOverrideWidth != 0 || other.mOverrideHeight != 0) {
            mOverrideWidth = other.mOverrideWidth;
            mOverrideHeight = other.mOverrideHeight;
        }
        // Glide's apply() copies every field that other explicitly set. Here other never replaces
        // this object's value with a NORMAL priority, an AUTOMATIC strategy, a zero override size
        // or skipMemoryCache(false).
        if (other.mPriority != Priority.NORMAL) {
            mPriority = other.mPriority;
        }
        if (other.mDiskCacheStrategy != DiskCacheStrategy.AUTOMATIC) {
            mDiskCacheStrategy = other.mDiskCacheStrategy;
        }
        mSkipMemoryCache |= other.mSkipMemoryCache;
        return (T) this;
    }
}
