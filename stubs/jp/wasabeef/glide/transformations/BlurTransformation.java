package jp.wasabeef.glide.transformations;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Stand-in for glide-transformations' BlurTransformation (plain stand-in): keeps the image unblurred. */
public class BlurTransformation extends BitmapTransformation {
    private final int mRadius;
    private final int mSampling;

    /**
     * Only stored; the library blurs the bitmap with them.
     */
    public BlurTransformation(int radius, int sampling) {
        mRadius = radius;
        mSampling = sampling;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getSampling() {
        return mSampling;
    }
}
