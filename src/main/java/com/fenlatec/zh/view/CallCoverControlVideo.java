package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The peer's short video looping behind a call's waiting screen: a cover only, so a double tap or
 * a drag does nothing.
 */
public class CallCoverControlVideo extends StandardGSYVideoPlayer {

    public CallCoverControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CallCoverControlVideo(Context context) {
        super(context);
    }

    public CallCoverControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty so a double tap does not pause or resume the cover.
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {

    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Cleared after the super call decides on them, so a drag never seeks or changes the
        // volume or brightness.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }
}
