package com.fenlatec.zh.view.recycle;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item whose first child is the row itself and whose other children are menu buttons
 * (such as delete) laid out to its right, out of sight. Swiping the row left slides the menu in;
 * the list's OnSwipeItemTouchListener drives the swipe.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without children the item has the given width and zero height.
        if (getChildCount() == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        View main = getChildAt(0);
        // The row is measured with the parent's specs, and its height becomes the whole item's
        // height.
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // In an UNSPECIFIED width the row's own width is used. Otherwise the item takes the full
        // given width, so the row fills it and the menus lie beyond it.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        // Menu buttons take the row's height and their own width.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // A positive pixel width is used exactly. A width of 0, match_parent or wrap_content
            // measures the button at its natural width.
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        // The measured width leaves out the menus; they sit outside the bounds and appear only by
        // scrolling.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() == 0) {
            return;
        }
        getChildAt(0).layout(0, 0, width, height);
        // Menus are placed right of the row in child order. Example: width 360 with menus of 80
        // and 100 gives 360–440 and 440–540.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
        // The menu may have changed width; keep the offset inside it.
        scrollTo(Math.min(getScrollX(), getMenuWidth()), 0);
    }

    /** Width of all visible menu buttons together: how far the row can slide. */
    int getMenuWidth() {
        // Uses measured widths, so this is 0 before the first measure. GONE buttons are skipped,
        // as in layout.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    /** Slides the row by dx pixels (positive shows more of the menu), within the menu width. */
    void slideBy(int dx) {
        // Clamped to 0..menu width. Example: menu 180, scroll 150, dx 50 gives 180.
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    public void open() {
        // Jumps straight to the end position, without animation.
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    public boolean isOpen() {
        // Any partial slide counts as open.
        return getScrollX() > 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        close();
        super.onDetachedFromWindow();
    }

    /**
     * Added to a RecyclerView whose rows are SwipeItemLayouts: a horizontal drag on a row slides
     * its menu, on release the row opens when more than half of the menu shows and closes
     * otherwise. Only one row stays open; touching the list while a row is open closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private SwipeItemLayout mTouchedItem;
        private SwipeItemLayout mOpenedItem;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;
        /** The down event closed another row: the rest of that gesture is swallowed. */
        private boolean mClosingGesture;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // A down event starts a new gesture and clears all state left from the
                    // previous one.
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mClosingGesture = false;
                    // Null when the touch is on no row or on a row without a SwipeItemLayout.
                    mTouchedItem = findItem(rv, (int) e.getX(), (int) e.getY());
                    // Touching the open row itself does not close it, so its menu buttons still
                    // get the click.
                    if (mOpenedItem != null && mOpenedItem.isOpen() && mOpenedItem != mTouchedItem) {
                        mOpenedItem.close();
                        mOpenedItem = null;
                        mClosingGesture = true;
                        // Claiming the down routes the whole gesture here, where mClosingGesture
                        // ignores it. The tap closes the other row and does nothing else: no
                        // click, no list scroll.
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Once dragging, the gesture is already claimed. A touch outside any swipe row
                    // is never claimed.
                    if (mTouchedItem == null || mDragging) {
                        return mDragging;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // Claims only a clearly horizontal move past the slop, so vertical list
                    // scrolling wins otherwise. Example: slop 24, dx −30, dy 10 starts a drag.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        // The slide is measured from here, so the slop distance does not show as a
                        // jump.
                        mLastX = e.getX();
                        if (rv.getParent() != null) {
                            // Keeps ancestors from intercepting the rest of this horizontal drag.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (mClosingGesture) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mTouchedItem != null) {
                        // Moving the finger left gives a positive dx, showing more menu. Example:
                        // last x 200, now 190 slides by 10.
                        mTouchedItem.slideBy((int) (mLastX - e.getX()));
                        mLastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mTouchedItem != null) {
                        // Opens past half the menu. Example: a 160 px menu opens at scroll 81 and
                        // closes at 80.
                        if (mTouchedItem.getScrollX() > mTouchedItem.getMenuWidth() / 2) {
                            mTouchedItem.open();
                            // Only this one row is tracked as open; the next down on another row
                            // closes it.
                            mOpenedItem = mTouchedItem;
                        } else {
                            mTouchedItem.close();
                            if (mOpenedItem == mTouchedItem) {
                                mOpenedItem = null;
                            }
                        }
                    }
                    // Cleared at every gesture end, including gestures that never dragged.
                    mDragging = false;
                    mTouchedItem = null;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /** The SwipeItemLayout of the row under (x, y), or null. */
        private static SwipeItemLayout findItem(RecyclerView rv, int x, int y) {
            Rect frame = new Rect();
            // Last child first, so the topmost of overlapping children is hit.
            for (int i = rv.getChildCount() - 1; i >= 0; i--) {
                View child = rv.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                child.getHitRect(frame);
                // Child positions are relative to the list's content, which may be scrolled.
                frame.offset(-rv.getScrollX(), -rv.getScrollY());
                if (frame.contains(x, y)) {
                    // The hit child alone is searched; if it holds no SwipeItemLayout, the result
                    // is null.
                    return findIn(child);
                }
            }
            return null;
        }

        /**
         * Depth-first search of the view and its descendants; the first SwipeItemLayout found
         * wins.
         */
        private static SwipeItemLayout findIn(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findIn(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
