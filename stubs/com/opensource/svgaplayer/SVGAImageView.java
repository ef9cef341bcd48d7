package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for SVGAPlayer's SVGAImageView (plain stand-in): an ImageView that draws nothing of
 * the animation. startAnimation (with a video item set) "plays" on the main thread right away:
 * with loops N > 0 the callback hears onRepeat N - 1 times, then onFinished; with loops 0
 * (endless) it hears onRepeat once and keeps animating until stopAnimation, which also ends with
 * onFinished.
 */
public class SVGAImageView extends ImageView {
    private SVGACallback mCallback;
    private SVGAVideoEntity mVideoItem;
    private int mLoops;
    private boolean mAnimating;
    private int mRun;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    /** Accepted for the real API; there is no animation frame to clear. */
    public void setClearsAfterStop(boolean clearsAfterStop) {
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void startAnimation() {
        if (mVideoItem == null || mAnimating) {
            return;
        }
        mAnimating = true;
        int run = ++mRun;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (run == mRun) {
                play(run);
            }
        });
    }

    public void stopAnimation() {
        if (!mAnimating) {
            return;
        }
        mAnimating = false;
        mRun++;
        if (mCallback != null) {
            mCallback.onFinished();
        }
    }

    /**
     * No frame is drawn and onStep is never called here; SVGAPlayer draws each frame and reports
     * it through onStep.
     */
    private void play(int run) {
        int repeats = mLoops > 0 ? mLoops - 1 : 1;
        for (int i = 0; i < repeats && run == mRun; i++) {
            if (mCallback != null) {
                mCallback.onRepeat();
            }
        }
        if (mLoops > 0 && run == mRun) {
            stopAnimation();
        }
    }
}
