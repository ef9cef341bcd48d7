/*
 * The library player decodes and draws the video. This stub only moves mCurrentState and fires the
 * callbacks, so callers see the order of states but no frames.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (plain stand-in): a FrameLayout that shows
 * its layout ({@link #getLayoutId()}, inflated in the constructor) and the thumb view, and plays
 * nothing. startPlayLogic goes through the player's states as a player would: the callback hears
 * onStartPrepared, then (on the main thread) onPrepared, and for a video that does not loop,
 * onAutoComplete right after, as for an empty video.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Gesture flags: whether a drag on the surface seeks, changes the volume or the brightness. */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mCurrentState = CURRENT_STATE_NORMAL;
    private String mUrl;
    private String mTitle = "";
    private boolean mLooping;
    private boolean mIsTouchWiget = true;
    private boolean mIsTouchWigetFull = true;
    private boolean mReleaseWhenLossAudio = true;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private View mThumbImageView;
    private VideoAllCallBack mVideoAllCallBack;

    private final Runnable mPrepareRunnable = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };

    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            onAutoCompletion();
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /**
     * fullFlag is ignored in this stub; the library uses it to mark the full-screen copy of a
     * player.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
    }

    /** The player's layout; 0 means none. */
    public int getLayoutId() {
        // The library's player returns its standard control layout here; this stub inflates none
        // unless a subclass overrides the method.
        return 0;
    }

    /**
     * cacheWithPlay is ignored here; the library caches the stream while playing when it is set.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        cancelPending();
        mUrl = url;
        mTitle = title == null ? "" : title;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void startPlayLogic() {
        cancelPending();
        if (mUrl == null || mUrl.isEmpty()) {
            mCurrentState = CURRENT_STATE_ERROR;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle);
            }
            return;
        }
        mCurrentState = CURRENT_STATE_PREPAREING;
        GSYVideoManager.instance().onPlayerStarted(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle);
        }
        mMainHandler.post(mPrepareRunnable);
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle);
        }
        if (!mLooping) {
            mMainHandler.post(mCompleteRunnable);
        }
    }

    public void onAutoCompletion() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        GSYVideoManager.instance().onPlayerReleased(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            cancelPending();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mUrl, mTitle);
            }
        }
    }

    public void onVideoReset() {
        cancelPending();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public void release() {
        cancelPending();
        mCurrentState = CURRENT_STATE_NORMAL;
        GSYVideoManager.instance().onPlayerReleased(this);
    }

    private void cancelPending() {
        mMainHandler.removeCallbacks(mPrepareRunnable);
        mMainHandler.removeCallbacks(mCompleteRunnable);
    }

    /** Preparing, playing or paused. */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    /**
     * These are stored only. This stub handles no touch gestures, audio focus or list tracking, so
     * these flags, the tag and the position change nothing, unlike the library.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** The thumb fills the player behind its layout (nothing is decoded, so it stays shown). */
    public void setThumbImageView(View view) {
        if (mThumbImageView != null) {
            removeView(mThumbImageView);
        }
        mThumbImageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    /** Double tap toggles pause and play. */
    protected void touchDoubleUp(MotionEvent e) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    /** A mostly horizontal drag seeks; a vertical one changes the volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Unlike the library, this uses no minimum distance and never sets mBrightness, so any
        // drag that is not mostly horizontal changes the volume.
        if (absDeltaX > absDeltaY) {
            mChangePosition = true;
        } else {
            mChangeVolume = true;
        }
    }
}
