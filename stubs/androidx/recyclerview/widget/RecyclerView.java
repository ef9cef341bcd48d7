/*
 * Every adapter item up to MAX_ITEMS gets a bound child view at once, onMeasure itself places them
 * as a list or grid into mChildRects for onLayout, and scrolling moves this View's own scroll
 * offset over the measured content; androidx instead lays out only visible items through the
 * LayoutManager and recycles the rest.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Replacement for androidx's RecyclerView (small working replacement): creates and binds a view holder for every adapter item (up to MAX_ITEMS), stacks them as a vertical or horizontal list or a grid, rebuilds on adapter changes and scrolls by drag or to a position. */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    /** Items beyond this are not shown; some adapters report an endless count. */
    static final int MAX_ITEMS = 200;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> mItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mTouchListener;
    private final State mState = new State();
    private boolean mRebuilding;
    private boolean mRebuildAgain;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mPendingScrollPosition = NO_POSITION;
    private int[] mChildRects = new int[0];
    private int mContentWidth;
    private int mContentHeight;
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mState.mOwner = this;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        recycleAll();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Androidx throws IllegalArgumentException when the manager is already attached to another
     * RecyclerView; this stub just takes it over.
     */
    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mItemTouchListeners.add(listener);
    }

    /**
     * This and the next two setters do nothing here; in androidx they change measuring, the view
     * cache and whether layout and scrolling are suppressed.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemViewCacheSize(int size) {
    }

    public void setLayoutFrozen(boolean frozen) {
    }

    /** Called when the scroll state changes (dragging starts or ends). */
    public void onScrollStateChanged(int state) {
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        // Androidx throws IllegalArgumentException for a view that is not a direct child; this
        // stub returns null.
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : mHolders) {
            if (holder.mPosition == position) {
                return holder;
            }
        }
        return null;
    }

    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.smoothScrollToPosition(this, mState, position);
        } else {
            scrollToPosition(position);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Androidx ignores absolute scrollTo calls and only logs a warning; here the offset is
        // clamped to the content, so content 1000 high in a 400 high view with no padding allows y
        // from 0 to 600, and listeners get the change actually made.
        int maxX = Math.max(0, mContentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        int maxY = Math.max(0, mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        int oldX = getScrollX();
        int oldY = getScrollY();
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
        int dx = getScrollX() - oldX;
        int dy = getScrollY() - oldY;
        if (dx != 0 || dy != 0) {
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrolled(this, dx, dy);
            }
        }
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        onScrollStateChanged(state);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    /**
     * With no LayoutManager this stub still lays items out vertically, while androidx skips layout
     * and shows nothing.
     */
    private boolean isVertical() {
        return !(mLayout instanceof LinearLayoutManager)
                || ((LinearLayoutManager) mLayout).getOrientation() == VERTICAL;
    }

    // ---- adapter changes ----

    void onItemRangeChanged(int start, int count) {
        if (mRebuilding || mAdapter == null) {
            rebuild();
            return;
        }
        // Changed items are checked first and then rebound at once, not on the next layout pass as
        // in androidx; a missing holder, a position past the end or a new view type rebuilds all.
        for (int position = start; position < start + count; position++) {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder == null || position >= mAdapter.getItemCount()
                    || mAdapter.getItemViewType(position) != holder.mItemViewType) {
                rebuild();
                return;
            }
        }
        for (int position = start; position < start + count; position++) {
            mAdapter.onBindViewHolder(findViewHolderForAdapterPosition(position), position);
        }
    }

    private void recycleAll() {
        for (ViewHolder holder : mHolders) {
            if (mAdapter != null) {
                mAdapter.onViewRecycled(holder);
            }
            holder.mPosition = NO_POSITION;
            holder.mOwner = null;
        }
        mHolders.clear();
        removeAllViews();
    }

    /** Drops every item view and creates and binds them again, reusing holders of the same type. */
    void rebuild() {
        // A notify call made while binding, which androidx rejects with IllegalStateException
        // during layout, here sets a flag that repeats the pass, at most five passes in all.
        if (mRebuilding) {
            mRebuildAgain = true;
            return;
        }
        mRebuilding = true;
        try {
            int rounds = 0;
            do {
                mRebuildAgain = false;
                SparseArray<ArrayDeque<ViewHolder>> pool = new SparseArray<>();
                for (ViewHolder holder : mHolders) {
                    if (mAdapter != null) {
                        mAdapter.onViewRecycled(holder);
                    }
                    holder.mPosition = NO_POSITION;
                    ArrayDeque<ViewHolder> queue = pool.get(holder.mItemViewType);
                    if (queue == null) {
                        queue = new ArrayDeque<>();
                        pool.put(holder.mItemViewType, queue);
                    }
                    queue.add(holder);
                }
                mHolders.clear();
                removeAllViews();
                if (mAdapter != null) {
                    int count = Math.min(mAdapter.getItemCount(), MAX_ITEMS);
                    for (int position = 0; position < count; position++) {
                        int type = mAdapter.getItemViewType(position);
                        ArrayDeque<ViewHolder> queue = pool.get(type);
                        ViewHolder holder = queue == null || queue.isEmpty()
                                ? mAdapter.createViewHolder(this, type) : queue.poll();
                        holder.mOwner = this;
                        holder.mPosition = position;
                        mHolders.add(holder);
                        mAdapter.onBindViewHolder(holder, position);
                        View view = holder.itemView;
                        // Androidx throws when a new holder's view already has a parent; this stub
                        // detaches it instead.
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        addView(view);
                    }
                }
            } while (mRebuildAgain && ++rounds < 5);
        } finally {
            mRebuilding = false;
            mRebuildAgain = false;
        }
        requestLayout();
        invalidate();
    }

    // ---- layout ----

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Androidx asks the LayoutManager and throws when none is set; this stub always gives
        // MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** A child spec along the scrolling axis: sized children get their size, others measure freely unless they match a bounded parent. */
    private static int scrollAxisSpec(int parentSize, int parentMode, int padding, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (childDimension == LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, parentSize - padding), parentMode);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int spanCount = 1;
        GridLayoutManager grid = null;
        if (mLayout instanceof GridLayoutManager) {
            grid = (GridLayoutManager) mLayout;
            spanCount = Math.max(1, grid.getSpanCount());
        }
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int available = crossMode == MeasureSpec.UNSPECIFIED ? -1
                : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int count = getChildCount();
        if (mChildRects.length < count * 2) {
            mChildRects = new int[count * 2];
        }
        Rect insets = new Rect();
        Rect one = new Rect();
        int span = 0;
        int lineStart = 0;
        int lineSize = 0;
        int maxCross = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                mChildRects[i * 2] = 0;
                mChildRects[i * 2 + 1] = lineStart;
                continue;
            }
            ViewHolder holder = getChildViewHolder(child);
            int position = holder == null ? i : holder.mPosition;
            insets.setEmpty();
            for (ItemDecoration decor : mDecorations) {
                one.setEmpty();
                decor.getItemOffsets(one, child, this, mState);
                insets.left += one.left;
                insets.top += one.top;
                insets.right += one.right;
                insets.bottom += one.bottom;
            }
            int size = 1;
            if (grid != null) {
                // A span size above the span count is clamped here; androidx's GridLayoutManager
                // throws IllegalArgumentException for it.
                size = Math.max(1, Math.min(spanCount, grid.getSpanSizeLookup().getSpanSize(position)));
            }
            if (span + size > spanCount) {
                lineStart += lineSize;
                lineSize = 0;
                span = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int hMargins = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vMargins = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            // With 300 px available and 3 spans, an item at span 1 of size 1 gets the cell from
            // 100 to 200; an unbounded cross axis gives every cell 0 and measures the child
            // freely.
            int cellStart = available < 0 ? 0 : available * span / spanCount;
            int cellEnd = available < 0 ? 0 : available * (span + size) / spanCount;
            int crossMargins = vertical ? hMargins : vMargins;
            int mainMargins = vertical ? vMargins : hMargins;
            int crossChildSpec = available < 0
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), crossMargins,
                    vertical ? lp.width : lp.height)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellEnd - cellStart, MeasureSpec.EXACTLY),
                    crossMargins, vertical ? lp.width : lp.height);
            int mainChildSpec = scrollAxisSpec(MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec),
                    mainPadding + mainMargins, vertical ? lp.height : lp.width);
            if (vertical) {
                child.measure(crossChildSpec, mainChildSpec);
            } else {
                child.measure(mainChildSpec, crossChildSpec);
            }
            int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int crossPos = cellStart + (vertical ? lp.leftMargin + insets.left : lp.topMargin + insets.top);
            int mainPos = lineStart + (vertical ? lp.topMargin + insets.top : lp.leftMargin + insets.left);
            mChildRects[i * 2] = vertical ? crossPos : mainPos;
            mChildRects[i * 2 + 1] = vertical ? mainPos : crossPos;
            lineSize = Math.max(lineSize, childMain + mainMargins);
            maxCross = Math.max(maxCross, cellStart + childCross + crossMargins);
            span += size;
        }
        int contentMain = lineStart + lineSize;
        int contentCross = available < 0 ? maxCross : available;
        mContentWidth = vertical ? contentCross : contentMain;
        mContentHeight = vertical ? contentMain : contentCross;
        setMeasuredDimension(
                resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(mContentHeight + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(getChildCount(), mChildRects.length / 2);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + mChildRects[i * 2];
            int top = getPaddingTop() + mChildRects[i * 2 + 1];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int target = mPendingScrollPosition;
        mPendingScrollPosition = NO_POSITION;
        if (target != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(target);
            if (holder != null) {
                View item = holder.itemView;
                if (isVertical()) {
                    scrollTo(0, item.getTop() - getPaddingTop());
                } else {
                    scrollTo(item.getLeft() - getPaddingLeft(), 0);
                }
            }
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mContentWidth + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(canvas, this, mState);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (ItemDecoration decor : mDecorations) {
            decor.onDrawOver(canvas, this, mState);
        }
    }

    // ---- touch scrolling ----

    private boolean canScrollBy(float delta) {
        int direction = delta > 0 ? -1 : 1;
        return isVertical() ? canScrollVertically(direction) : canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchListener = null;
        }
        for (OnItemTouchListener listener : mItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, ev)) {
                mTouchListener = listener;
                return true;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                return mScrollState == SCROLL_STATE_DRAGGING;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                return mScrollState == SCROLL_STATE_DRAGGING;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchListener != null) {
            mTouchListener.onTouchEvent(this, ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int dx = (int) (mLastX - ev.getX());
                    int dy = (int) (mLastY - ev.getY());
                    if (isVertical()) {
                        scrollTo(getScrollX(), getScrollY() + dy);
                    } else {
                        scrollTo(getScrollX() + dx, getScrollY());
                    }
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag ends here without a fling; androidx flings with the release velocity.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    private void startDragIfNeeded(MotionEvent ev) {
        if (mScrollState == SCROLL_STATE_DRAGGING) {
            return;
        }
        float main = isVertical() ? ev.getY() - mDownY : ev.getX() - mDownX;
        float cross = isVertical() ? ev.getX() - mDownX : ev.getY() - mDownY;
        // Androidx starts a drag once movement on a scrollable axis passes the touch slop; this
        // stub also needs it to outweigh the cross axis and the content to have room in that
        // direction.
        if (Math.abs(main) > mTouchSlop && Math.abs(main) > Math.abs(cross) && canScrollBy(main)) {
            mLastX = ev.getX();
            mLastY = ev.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    // ---- nested types ----

    /** Sees the list's touches before it scrolls; one that claims a gesture gets the rest of it. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Creates and binds the views for a data set. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewRecycled(VH holder) {
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder == null) {
                throw new IllegalStateException("onCreateViewHolder returned null for view type " + viewType);
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(mRecyclerViews)) {
                view.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView view : new ArrayList<>(mRecyclerViews)) {
                view.onItemRangeChanged(positionStart, itemCount);
            }
        }

        /**
         * Insertions and removals rebuild every view here, without the item animations androidx
         * runs.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

    }

    /** Holds one item's view and its place in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    /** Decides how items are arranged; this replacement reads the orientation and span count from it. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        /**
         * Androidx's default only logs an error and does not scroll; this stub jumps to the
         * position.
         */
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.scrollToPosition(position);
        }

        /**
         * No animation runs, so the scroll state never becomes SCROLL_STATE_SETTLING as it does in
         * androidx.
         */
        public void startSmoothScroll(SmoothScroller smoothScroller) {
            smoothScroller.mLayoutManager = this;
            if (mRecyclerView != null && smoothScroller.getTargetPosition() != NO_POSITION) {
                mRecyclerView.scrollToPosition(smoothScroller.getTargetPosition());
            }
        }
    }

    /** Scrolls to a target position; here the scroll ends at once. */
    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;
        LayoutManager mLayoutManager;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }

        public LayoutManager getLayoutManager() {
            return mLayoutManager;
        }
    }

    /** Adds offsets around items and draws under or over them. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    /** Told when the list scrolls. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** What the list holds right now. */
    public static class State {
        RecyclerView mOwner;

        public int getItemCount() {
            return mOwner == null || mOwner.mAdapter == null ? 0 : mOwner.mAdapter.getItemCount();
        }
    }
}
