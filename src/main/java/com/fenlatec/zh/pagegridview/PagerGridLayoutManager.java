package com.fenlatec.zh.pagegridview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a RecyclerView's items out as pages of rows x columns cells, one page filling the view,
 * pages following each other horizontally or vertically, and shows one page at a time. Items fill
 * a page row by row: with 2 rows of 4, items 0 to 3 are the first row, 4 to 7 the second, and
 * item 8 starts the next page.
 *
 * The layout manager arranges the items once it knows its RecyclerView, which
 * PagerGridSnapHelper.attachToRecyclerView gives it (after setLayoutManager); every layout pass of
 * the RecyclerView then puts the items into their cells. Pages change through the snap helper's
 * swipe, scrollToPage, prePage/nextPage or smoothScrollToPosition.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Told how many pages there are and which one is shown.
     */
    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;
    private RecyclerView mRecyclerView;
    private PageListener mPageListener;
    private int mCurrentPage;
    /**
     * -1 until the first arrange; setPageListener replays nothing before then, and the first
     * arrange reports the count.
     */
    private int mPageCount = -1;
    /**
     * Stops re-entry: a listener called from arrangePages may call scrollToPage, which would
     * arrange again in the middle of the loop.
     */
    private boolean mArranging;

    /**
     * Fires after each layout pass of the RecyclerView, so the cells set here replace the
     * positions that pass gave the children.
     */
    private final View.OnLayoutChangeListener mLayoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> arrangePages();

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        if (rows < 1 || columns < 1) {
            throw new IllegalArgumentException("rows and columns must be at least 1");
        }
        mRows = rows;
        mColumns = columns;
        // Any orientation other than VERTICAL is taken as HORIZONTAL.
        mOrientation = orientation == VERTICAL ? VERTICAL : HORIZONTAL;
        // e.g. 2 rows x 4 columns = 8 items per page.
        mOnePageSize = rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
        // A listener set after the first arrange gets the current count and page at once.
        if (pageListener != null && mPageCount >= 0) {
            pageListener.onPageSizeChanged(mPageCount);
            pageListener.onPageSelect(mCurrentPage);
        }
    }

    public int getRows() {
        return mRows;
    }

    public int getColumns() {
        return mColumns;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getOnePageSize() {
        return mOnePageSize;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Pages needed for the adapter's items; at least one.
     */
    public int getTotalPageCount() {
        int count = mRecyclerView == null || mRecyclerView.getAdapter() == null ? 0
                : mRecyclerView.getAdapter().getItemCount();
        // Rounds up: 9 items at 8 per page make (9 + 7) / 8 = 2 pages; no items or no adapter
        // still gives 1.
        return Math.max(1, (count + mOnePageSize - 1) / mOnePageSize);
    }

    /**
     * The page the item at position is on.
     */
    public int getPageIndexByPosition(int position) {
        // Negative positions count as page 0.
        return Math.max(0, position) / mOnePageSize;
    }

    /**
     * Shows page pageIndex (clamped to the pages there are).
     */
    public void scrollToPage(int pageIndex) {
        // Out-of-range pages clamp, e.g. 5 with 3 pages shows page 2; the move is a jump, not an
        // animation.
        int page = Math.max(0, Math.min(pageIndex, getTotalPageCount() - 1));
        // No arrange and no onPageSelect when the page does not change.
        if (page == mCurrentPage) {
            return;
        }
        mCurrentPage = page;
        arrangePages();
        if (mPageListener != null) {
            mPageListener.onPageSelect(page);
        }
    }

    public void prePage() {
        scrollToPage(mCurrentPage - 1);
    }

    public void nextPage() {
        scrollToPage(mCurrentPage + 1);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Jumps to the page holding position; there is no animation.
        scrollToPage(getPageIndexByPosition(position));
    }

    /**
     * Takes recyclerView as the view to lay out.
     */
    void attach(RecyclerView recyclerView) {
        // Attaching the same view again does nothing, so the layout listener is never added twice.
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnLayoutChangeListener(mLayoutListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnLayoutChangeListener(mLayoutListener);
            // Forces a layout pass so the listener fires and the items are arranged even if the
            // view was already laid out.
            recyclerView.requestLayout();
        }
    }

    /**
     * Puts every item into its cell: the shown page fills the view, the others lie beside it
     * (below it when vertical), outside the view.
     */
    private void arrangePages() {
        RecyclerView rv = mRecyclerView;
        if (rv == null || mArranging) {
            return;
        }
        mArranging = true;
        try {
            int pageCount = getTotalPageCount();
            // After items are removed the shown page may no longer exist; pageCount is at least 1,
            // so the page never drops below 0.
            if (mCurrentPage > pageCount - 1) {
                mCurrentPage = pageCount - 1;
                if (mPageListener != null) {
                    mPageListener.onPageSelect(mCurrentPage);
                }
            }
            // Room inside the padding; 0 before the view is measured.
            int width = Math.max(0, rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight());
            int height = Math.max(0, rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom());
            // Integer division: 1000 px over 3 columns gives 333 px cells and leaves 1 px unused
            // at the end.
            int cellWidth = width / mColumns;
            int cellHeight = height / mRows;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                int position = rv.getChildAdapterPosition(child);
                // Items without an adapter position keep whatever place they have.
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                // e.g. position 10 with 2 rows of 4: page 1, index 2, row 0, column 2.
                int page = position / mOnePageSize;
                int index = position % mOnePageSize;
                int row = index / mColumns;
                int column = index % mColumns;
                int left = rv.getPaddingLeft() + column * cellWidth;
                int top = rv.getPaddingTop() + row * cellHeight;
                if (mOrientation == HORIZONTAL) {
                    // Other pages lie whole view sizes away: page 2 while page 0 shows starts 2 *
                    // width to the right, off screen.
                    left += (page - mCurrentPage) * width;
                } else {
                    top += (page - mCurrentPage) * height;
                }
                // Children are drawn shifted by the view's scroll, which is undone here.
                left += rv.getScrollX();
                top += rv.getScrollY();
                child.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
                child.layout(left, top, left + cellWidth, top + cellHeight);
            }
            // Children moved outside a layout pass need an explicit redraw.
            rv.invalidate();
            // onPageSizeChanged fires only when the count changes, including the first arrange
            // from -1.
            if (pageCount != mPageCount) {
                mPageCount = pageCount;
                if (mPageListener != null) {
                    mPageListener.onPageSizeChanged(pageCount);
                }
            }
        } finally {
            // Cleared even when a listener throws, so later arranges are not blocked for good.
            mArranging = false;
        }
    }
}
