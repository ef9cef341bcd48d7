/*
 * Shows a live front-camera preview with beauty filtering and a control panel for adjusting it.
 * initData sets up the GL surface and the camera renderer, builds the face renderer and links the
 * panel to its beauty module. The activity serves as the renderer's status listener. Camera
 * surface and frame callbacks are passed to the face renderer, which returns the processed texture
 * to draw. Accelerometer readings update the face renderer's device orientation. Resume and pause
 * are passed to the camera renderer, and beauty settings are saved when the activity stops.
 */
package com.fenlatec.zh.home.mine;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.BeautyParameterModel;
import com.faceunity.FURenderer;
import com.faceunity.camera.CameraRenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.util.CameraUtils;
import com.faceunity.util.GlUtil;
import com.faceunity.util.LifeCycleSensorManager;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

/**
 * 美颜设置
 */
public class SetFaceBeautyActivity extends BaseActivity implements CameraRenderer.OnRendererStatusListener, FURenderer.OnDebugListener
        , FURenderer.OnTrackStatusChangedListener, FURenderer.OnSystemErrorListener
        , LifeCycleSensorManager.OnAccelerometerChangedListener {

    @BindView(R.id.gl_surface)
    GLSurfaceView mGLSurfaceView;
    @BindView(R.id.view_statusbar)
    View mStatusBarView;
    @BindView(R.id.beauty_view)
    BeautyControlView mBeautyControlView;

    private CameraRenderer mCameraRenderer;
    private FURenderer mFuRenderer;
    @Override
    protected int onCreate() {
        return R.layout.activity_set_facebeauty;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtils.getStatusBarHeight(this)));
    }

    @Override
    protected void initData() {
        // The GL ES version comes from what the device supports and must be set before
        // setRenderer.
        mGLSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
        // Passing this as listener makes the camera renderer call back onSurfaceCreated,
        // onDrawFrame, onCameraChanged and the other status methods below.
        mCameraRenderer = new CameraRenderer(this, mGLSurfaceView, this);
        mGLSurfaceView.setRenderer(mCameraRenderer);
        mGLSurfaceView.setKeepScreenOn(true);
        // Frames are drawn only when a render is requested, not continuously.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // input texture type 1, front camera (facing 1)
        mFuRenderer = new FURenderer.Builder(this)
                .setInputTextureType(1)
                .setCameraFacing(1)
                .setInputImageOrientation(CameraUtils.getCameraOrientation(1))
                .setRunBenchmark(true)
                .setOnDebugListener(this)
                .setOnTrackStatusChangedListener(this)
                .setOnSystemErrorListener(this)
                .build();

        // Links the control panel to the face renderer's beauty module, so panel changes apply to
        // what the renderer draws.
        mBeautyControlView.setFaceBeautyManager(mFuRenderer.getFaceBeautyModule());

        // The sensor manager is tied to this activity's lifecycle and reports readings to
        // onAccelerometerChanged.
        new LifeCycleSensorManager(this, getLifecycle())
                .setOnAccelerometerChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera renderer's onResume and onPause follow the activity's, so the camera is
        // released while the screen is paused.
        mCameraRenderer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraRenderer.onPause();
    }

    @OnClick({R.id.back_iv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onSurfaceCreated() {
        // Skips the call while mFuRenderer is unset.
        if (mFuRenderer != null) {
            mFuRenderer.onSurfaceCreated();
        }
    }

    @Override
    public void onFpsChanged(double fps, double callTime) {

    }

    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTexId, int cameraWidth, int cameraHeight, float[] mtx, float[] mvp, long timeStamp) {
        // Returns the processed texture id, or 0 when there is no face renderer.
        int fuTex = 0;
        if (mFuRenderer != null) {
            // Uses both the NV21 bytes and the camera texture as input, matching the input texture
            // type set in the builder.
            fuTex = mFuRenderer.onDrawFrameDualInput(cameraNv21Byte, cameraTexId, cameraWidth, cameraHeight);
        }
        return fuTex;
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {

    }

    @Override
    public void onSurfaceDestroy() {
        if (mFuRenderer != null) {
            mFuRenderer.onSurfaceDestroyed();
        }
    }

    @Override
    public void onCameraChanged(int newFacing, int newOrientation) {
        if (mFuRenderer != null) {
            mFuRenderer.onCameraChanged(newFacing, newOrientation);
        }
    }

    @Override
    public void onSystemError(int code, String msg) {

    }

    @Override
    public void onTrackStatusChanged(int type, int status) {

    }

    @Override
    public void onAccelerometerChanged(float x, float y, float z) {
        // Acts only when x or y exceeds 3, in m/s², so readings from a device lying flat keep the
        // last orientation. The larger axis decides the result. For x=5, y=1 the result is 0, and
        // for x=-1, y=-6 it is 270.
        if (Math.abs(x) > 3 || Math.abs(y) > 3) {
            if (Math.abs(x) > Math.abs(y)) {
                mFuRenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
            } else {
                mFuRenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the beauty parameters each time the activity stops, so the values chosen in the
        // panel are kept.
        BeautyParameterModel.saveParams();
    }
}
