package com.fenlatec.zh.pagegridview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView laid out by a PagerGridLayoutManager turn whole pages: a swipe of more
 * than a quarter of the view, or a quick fling past the touch slop, along the paging direction
 * shows the next or the previous page; shorter moves leave the page where it is.
 */
public class PagerGridSnapHelper {
    private RecyclerView mRecyclerView;

    /**
     * Binds to recyclerView, whose layout manager must already be set to a PagerGridLayoutManager
     * (other layout managers are left alone).
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            // The previous view loses its touch listener, so it stops paging.
            mRecyclerView.setOnTouchListener(null);
        }
        mRecyclerView = recyclerView;
        // The view is remembered even when it is not bound; calling again with it returns at the
        // check above.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof PagerGridLayoutManager)) {
            return;
        }
        PagerGridLayoutManager layoutManager = (PagerGridLayoutManager) recyclerView.getLayoutManager();
        // Registers the layout listener and requests a layout, which arranges the first page.
        layoutManager.attach(recyclerView);
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        // Slop in pixels and minimum fling speed in pixels per second, both scaled for this
        // screen's density.
        recyclerView.setOnTouchListener(new SwipeListener(layoutManager,
                configuration.getScaledTouchSlop(), configuration.getScaledMinimumFlingVelocity()));
    }

    private static class SwipeListener implements View.OnTouchListener {
        private final PagerGridLayoutManager mLayoutManager;
        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        private float mDownX;
        private float mDownY;
        private long mDownTime;

        SwipeListener(PagerGridLayoutManager layoutManager, int touchSlop, int minFlingVelocity) {
            mLayoutManager = layoutManager;
            mTouchSlop = touchSlop;
            mMinFlingVelocity = minFlingVelocity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mDownTime = event.getEventTime();
                    // Consuming the down keeps this gesture's moves and up coming to this
                    // listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    boolean horizontal = mLayoutManager.getOrientation() == PagerGridLayoutManager.HORIZONTAL;
                    // Only movement along the paging direction counts; negative means the finger
                    // went left or up.
                    float distance = horizontal ? event.getX() - mDownX : event.getY() - mDownY;
                    int size = horizontal ? v.getWidth() : v.getHeight();
                    // At least 1 ms, so a down and up with the same time cannot divide by zero.
                    long duration = Math.max(1, event.getEventTime() - mDownTime);
                    // Pixels per second: 120 px in 200 ms is 600 px/s.
                    float velocity = Math.abs(distance) * 1000f / duration;
                    boolean fling = Math.abs(distance) > mTouchSlop && velocity > mMinFlingVelocity;
                    // e.g. a view 1080 px wide needs a move of more than 270 px, unless the move
                    // was a fling.
                    if (Math.abs(distance) > size / 4f || fling) {
                        // Finger moved left or up: show the next page, as the content follows the
                        // finger.
                        if (distance < 0) {
                            mLayoutManager.nextPage();
                        } else {
                            mLayoutManager.prePage();
                        }
                    }
                    // Consumed so the RecyclerView never handles the up itself.
                    return true;
                // Also covers ACTION_CANCEL, which turns no page.
                default:
                    if (event.getDownTime() != mDownTime) {
                        // The down went to a child; the gesture starts from the first event seen here.
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mDownTime = event.getDownTime();
                    }
                    // Moves are swallowed so the list does not scroll between pages.
                    return true;
            }
        }
    }
}
