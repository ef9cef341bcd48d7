package com.makeramen.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Replacement for RoundedImageView's RoundedImageView (plain stand-in): an ImageView that accepts the corner and oval settings and draws the image unrounded. */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No-op here; the library rounds the corners.
     */
    public void setCornerRadius(float radius) {
    }

    public void setOval(boolean oval) {
    }
}
