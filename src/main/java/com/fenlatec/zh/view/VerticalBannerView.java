/*
 * Keeps two child views from the adapter and swaps their roles: the first view shows the item at
 * mPosition, the second waits hidden until a flip loads the next item into it, slides both views
 * up by the banner's height, then swaps them. Each flip is one Runnable posted on this view, so
 * start, stop, showFirst and the attach and detach callbacks cancel or repost it to keep at most
 * one timer pending.
 */
package com.fenlatec.zh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One-line banner that shows its adapter's items one at a time and, once started, moves the next
 * item up into view every few seconds, round and round. With a single item nothing moves.
 */
public class VerticalBannerView extends FrameLayout {
    private static final long GAP_MILLIS = 4000;
    private static final long ANIM_MILLIS = 500;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /**
     * Index in the adapter of the item the first view now shows.
     */
    private int mPosition;
    private boolean mStarted;

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            flip();
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mFirstView = null;
        mSecondView = null;
        if (adapter == null) {
            return;
        }
        mFirstView = adapter.getView(this);
        mSecondView = adapter.getView(this);
        // The second view is added first so the first view, added after it, is drawn on top.
        addView(mSecondView);
        addView(mFirstView);
        showFirst();
    }

    @SuppressWarnings("unchecked")
    private void showFirst() {
        // Cancels any pending flip so a new adapter begins again from item 0 with a full gap.
        removeCallbacks(mFlipRunnable);
        mPosition = 0;
        // With an empty adapter both views stay hidden and no flip is posted.
        if (mAdapter.getCount() == 0) {
            mFirstView.setVisibility(INVISIBLE);
            mSecondView.setVisibility(INVISIBLE);
            return;
        }
        mFirstView.setVisibility(VISIBLE);
        mSecondView.setVisibility(INVISIBLE);
        mAdapter.setItem(mFirstView, mAdapter.getItem(0));
        if (mStarted) {
            postDelayed(mFlipRunnable, GAP_MILLIS);
        }
    }

    public void start() {
        // A repeated start returns here, so it does not reset the running timer.
        if (mStarted) {
            return;
        }
        mStarted = true;
        removeCallbacks(mFlipRunnable);
        postDelayed(mFlipRunnable, GAP_MILLIS);
    }

    public void stop() {
        mStarted = false;
        removeCallbacks(mFlipRunnable);
    }

    @SuppressWarnings("unchecked")
    private void flip() {
        // Returning here posts no further flip, so the cycle stays idle until start, showFirst or
        // a reattach posts one again.
        if (!mStarted || mAdapter == null || mAdapter.getCount() < 2) {
            return;
        }
        // Wraps around: with 3 items and mPosition 2, next is (2 + 1) % 3 = 0.
        int next = (mPosition + 1) % mAdapter.getCount();
        mAdapter.setItem(mSecondView, mAdapter.getItem(next));
        int height = getHeight();
        // Places the second view one full banner height below, just out of sight, before it slides
        // up.
        mSecondView.setTranslationY(height);
        mSecondView.setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -height),
                ObjectAnimator.ofFloat(mSecondView, "translationY", height, 0));
        set.setDuration(ANIM_MILLIS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The item now shown becomes the first view; the other one waits below.
                View shown = mSecondView;
                mSecondView = mFirstView;
                mFirstView = shown;
                mSecondView.setVisibility(INVISIBLE);
                // The view that slid out to -height is moved back to 0 while hidden, ready to be
                // placed below again on the next flip.
                mSecondView.setTranslationY(0);
                mPosition = next;
                if (mStarted) {
                    postDelayed(mFlipRunnable, GAP_MILLIS);
                }
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached banner keeps no pending flip; mStarted stays set so reattaching resumes.
        removeCallbacks(mFlipRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach a started banner waits a full gap before the next flip.
        if (mStarted) {
            removeCallbacks(mFlipRunnable);
            postDelayed(mFlipRunnable, GAP_MILLIS);
        }
    }
}
