/*
 * Eases from 0 toward 1 with a sine wave whose swings shrink quickly around 1, giving a springy
 * overshoot for scale animations.
 */
package com.fenlatec.zh.chat.util;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
    private float factor;//周期

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/2) = -1, so the result is 0. At input 1, 2^-10 is
        // about 0.001, so the result is close to 1. A factor of 0.4 gives 2.5 swings over the
        // input range, and a factor of 0 would divide by zero.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
