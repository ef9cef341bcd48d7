/*
 * Sizes the image view to the width it is given and the drawable's aspect ratio, and falls back to
 * normal measuring when no drawable is set.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 根据drawable的宽高比，按照自身的宽度来决定高度的imageview
 */
public class FitImageView extends ImageView {
    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){
            // Takes the width spec's size whatever its mode and rounds the derived height up, e.g.
            // width 1080 with a 400x300 drawable gives ceil(1080 * 300 / 400) = 810.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil((float) width *(float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
