package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view around its vertical axis through (centerX, centerY) from fromDegrees to toDegrees,
 * pushing it depthZ (in dp) away from the viewer; with reverse the depth shrinks back to 0 as the
 * turn goes on, otherwise it grows from 0.
 */
public class Rotate3dAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private final float mDensity;
    private Camera mCamera;

    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // initialize runs before the first frame of each start, so the Camera exists when
        // applyTransformation is called.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the two angles: 0 to 90 at 0.5 gives 45.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        // With depthZ 300 at 0.25 the depth is 75, or 225 with reverse.
        float depth = mReverse ? mDepthZ * (1f - interpolatedTime) : mDepthZ * interpolatedTime;
        Matrix matrix = t.getMatrix();
        mCamera.save();
        // The depth is given in dp; times the density it becomes pixels.
        mCamera.translate(0f, 0f, depth * mDensity);
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        // save and restore leave the camera unchanged between frames, so each frame starts from
        // scratch.
        mCamera.restore();
        // Keep the far side of the turn from stretching across the screen on dense displays.
        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / mDensity;
        values[Matrix.MPERSP_1] = values[Matrix.MPERSP_1] / mDensity;
        matrix.setValues(values);
        // Moves the center to the origin before the turn and back after it. Without this the view
        // would turn around its top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
