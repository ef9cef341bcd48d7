package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One user's tile in a video call: it holds the view the call draws that user's camera or remote
 * video into. A moveable tile can be dragged inside its parent.
 */
public class VideoCallLayout extends FrameLayout {
    private final FrameLayout mVideoView;
    private String mUserId;
    private boolean mMoveable;
    private float mDownX;
    private float mDownY;

    public VideoCallLayout(Context context) {
        this(context, null);
    }

    public VideoCallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new FrameLayout(context);
        // The video view fills the tile.
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The view handed to openCamera or startRemoteView.
     */
    public View getVideoView() {
        return mVideoView;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public boolean isMoveable() {
        return mMoveable;
    }

    /**
     * A tile that stops being moveable goes back to where its layout params put it.
     */
    public void setMoveable(boolean moveable) {
        mMoveable = moveable;
        // Translation is the only thing a drag changes, so clearing it puts the tile back.
        if (!moveable) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMoveable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // Raw screen coordinates are used because the tile itself moves under the finger. The
            // stored point subtracts the current offset, so a new drag continues from where the
            // tile sits.
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX() - getTranslationX();
                mDownY = event.getRawY() - getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - mDownX;
                float y = event.getRawY() - mDownY;
                // The tile is kept inside its parent: its edges may not leave the parent's bounds.
                if (getParent() instanceof View) {
                    View parent = (View) getParent();
                    // The offset keeps the tile inside the parent. For example, left 100, right
                    // 430 and parent width 1080 allow x from -100 to 650.
                    x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
                    y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
                }
                setTranslationX(x);
                setTranslationY(y);
                return true;
            // Every other action is consumed too, so the whole gesture stays with the tile.
            default:
                return true;
        }
    }
}
