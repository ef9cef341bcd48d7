package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player with no controls of its own (feed rows and the media viewer drive it).
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back to the first state for a (re)bound row: a player that is not preparing, playing or
     * paused (an ended or failed one) goes back to normal and shows its thumb again.
     */
    public void initUIState() {
        // Preparing, playing or paused players are left alone, so rebinding a row does not stop a
        // running video.
        if (!isInPlayingState()) {
            onVideoReset();
        }
    }

    /**
     * Left empty so a double tap does not pause or resume.
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {

    }
}
