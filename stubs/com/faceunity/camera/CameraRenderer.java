package com.faceunity.camera;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for FaceUnity's CameraRenderer (plain stand-in): there is no camera here. The GL
 * surface's calls are handed to the listener with an empty frame (texture 0).
 */
public class CameraRenderer implements GLSurfaceView.Renderer {
    private final OnRendererStatusListener mListener;
    private int mWidth;
    private int mHeight;
    private boolean mResumed;

    public interface OnRendererStatusListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int viewWidth, int viewHeight);

        int onDrawFrame(byte[] cameraNv21Byte, int cameraTexId, int cameraWidth, int cameraHeight, float[] mtx, float[] mvp, long timeStamp);

        void onSurfaceDestroy();

        void onCameraChanged(int cameraFacing, int cameraOrientation);
    }

    public CameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        mListener = listener;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        if (mResumed) {
            mResumed = false;
            mListener.onSurfaceDestroy();
        }
    }

    public boolean isResumed() {
        return mResumed;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mListener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
        mListener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        mListener.onDrawFrame(null, 0, mWidth, mHeight, new float[16], new float[16], System.nanoTime());
    }
}
