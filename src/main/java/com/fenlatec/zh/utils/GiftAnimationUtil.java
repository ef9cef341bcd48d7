package com.fenlatec.zh.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Animations of the gift combo view.
 */
public class GiftAnimationUtil {

    /**
     * A pulse of the combo count: it grows to 1.7 times and settles back to its size. The caller
     * starts it.
     */
    public static ObjectAnimator scaleGiftNum(View target) {
        // The scale goes 1.7, then 0.8, then 1, so the view is back at its normal size when the
        // pulse ends.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.7f, 0.8f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.5f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, alpha);
        animator.setDuration(400);
        // The interpolator runs past each target before settling, which adds a bounce to the
        // pulse.
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }
}
