package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.FaceBeautyModule;

/**
 * Stand-in for FaceUnity's beauty control panel (plain stand-in): an empty panel that keeps the
 * beauty module it edits.
 */
public class BeautyControlView extends FrameLayout {
    private FaceBeautyModule mFaceBeautyModule;

    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceBeautyManager(FaceBeautyModule faceBeautyModule) {
        mFaceBeautyModule = faceBeautyModule;
    }

    public FaceBeautyModule getFaceBeautyManager() {
        return mFaceBeautyModule;
    }
}
