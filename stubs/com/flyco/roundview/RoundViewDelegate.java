package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Replacement for FlycoRoundView's RoundViewDelegate (small working replacement): each setter
 * rebuilds the view's background as a rounded GradientDrawable (pixel sizes), with a pressed-state
 * colour once setBackgroundPressColor was called.
 */
public class RoundViewDelegate {
    private final View mView;
    private int mBackgroundColor;
    private Integer mBackgroundPressColor;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor;

    RoundViewDelegate(View view) {
        mView = view;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        update();
    }

    public void setBackgroundPressColor(int color) {
        mBackgroundPressColor = color;
        update();
    }

    /**
     * The radius is used as pixels here, unlike FlycoRoundView, which converts the value it is
     * given from dp to pixels.
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        update();
    }

    /**
     * The width is used as pixels here, unlike FlycoRoundView, which converts it from dp.
     */
    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
        update();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        update();
    }

    private void update() {
        GradientDrawable normal = shape(mBackgroundColor);
        if (mBackgroundPressColor == null) {
            mView.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(mBackgroundPressColor));
        states.addState(new int[0], normal);
        mView.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mCornerRadius);
        drawable.setStroke(mStrokeWidth, mStrokeColor);
        return drawable;
    }
}
