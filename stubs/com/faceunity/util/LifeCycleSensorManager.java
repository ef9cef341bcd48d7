package com.faceunity.util;

import android.content.Context;

/**
 * Stand-in for FaceUnity's LifeCycleSensorManager (plain stand-in): no accelerometer is read here,
 * so the listener is kept and never told. The lifecycle is taken as any object (the host
 * activity's getLifecycle()).
 */
public class LifeCycleSensorManager {
    private OnAccelerometerChangedListener mListener;

    public interface OnAccelerometerChangedListener {
        void onAccelerometerChanged(float x, float y, float z);
    }

    public LifeCycleSensorManager(Context context, Object lifecycle) {
    }

    public void setOnAccelerometerChangedListener(OnAccelerometerChangedListener listener) {
        mListener = listener;
    }
}
