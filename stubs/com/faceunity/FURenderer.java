package com.faceunity;

import android.content.Context;

/**
 * Stand-in for FaceUnity's FURenderer (plain stand-in): there is no beauty engine here, so frames
 * pass through unchanged (the camera texture is returned as it came) and the callbacks are only
 * kept.
 */
public class FURenderer {
    private final FaceBeautyModule mFaceBeautyModule = new FaceBeautyModule();
    private int mCameraFacing;
    private int mCameraOrientation;
    private int mDeviceOrientation;
    private boolean mSurfaceCreated;

    public interface OnDebugListener {
        void onFpsChanged(double fps, double callTime);
    }

    public interface OnTrackStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    public interface OnSystemErrorListener {
        void onSystemError(int code, String msg);
    }

    private FURenderer() {
    }

    public FaceBeautyModule getFaceBeautyModule() {
        return mFaceBeautyModule;
    }

    public void onSurfaceCreated() {
        mSurfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        mSurfaceCreated = false;
    }

    public boolean isSurfaceCreated() {
        return mSurfaceCreated;
    }

    /** Returns the camera texture unchanged. */
    public int onDrawFrameDualInput(byte[] nv21, int texId, int width, int height) {
        return texId;
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        mCameraFacing = cameraFacing;
        mCameraOrientation = cameraOrientation;
    }

    public void onDeviceOrientationChanged(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    public static class Builder {
        private final FURenderer mRenderer = new FURenderer();

        public Builder(Context context) {
        }

        public Builder setInputTextureType(int type) {
            return this;
        }

        public Builder setCameraFacing(int cameraFacing) {
            mRenderer.mCameraFacing = cameraFacing;
            return this;
        }

        public Builder setInputImageOrientation(int orientation) {
            mRenderer.mCameraOrientation = orientation;
            return this;
        }

        public Builder setRunBenchmark(boolean runBenchmark) {
            return this;
        }

        public Builder setOnDebugListener(OnDebugListener listener) {
            return this;
        }

        public Builder setOnTrackStatusChangedListener(OnTrackStatusChangedListener listener) {
            return this;
        }

        public Builder setOnSystemErrorListener(OnSystemErrorListener listener) {
            return this;
        }

        public FURenderer build() {
            return mRenderer;
        }
    }
}
