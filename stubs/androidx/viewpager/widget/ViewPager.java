/*
 * Imitates androidx's ViewPager without any scrolling: pages are laid out side by side around the
 * current one, and each page change is an instant jump followed by a relayout.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Replacement for androidx's ViewPager (small working replacement): keeps the current page and its neighbours instantiated, shows the current page, and pages on setCurrentItem or a horizontal swipe. */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** Called when the current page changes or the user drags the pager. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        final int position;
        final Object object;

        ItemInfo(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final List<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo item : mItems) {
                mAdapter.destroyItem(this, item.position, item.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: the page changes at once and listeners get a single onPageScrolled
     * at offset 0, whereas androidx animates when it is true and reports onPageScrolled repeatedly
     * along the way.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && !mItems.isEmpty()) {
            return;
        }
        mCurItem = item;
        populate();
        dispatchPageSelected(item);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(1, limit);
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private List<OnPageChangeListener> listeners() {
        List<OnPageChangeListener> all = new ArrayList<>(mListeners);
        if (mOnPageChangeListener != null) {
            all.add(mOnPageChangeListener);
        }
        return all;
    }

    private void dispatchPageSelected(int position) {
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageSelected(position);
        }
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageScrolled(position, 0f, 0);
        }
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private ItemInfo infoFor(int position) {
        for (ItemInfo item : mItems) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    /** Instantiates the pages within the offscreen limit of the current one and destroys the rest. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(count - 1, (int) Math.min(Integer.MAX_VALUE, (long) mCurItem + mOffscreenPageLimit));
        for (ItemInfo item : new ArrayList<>(mItems)) {
            if (item.position < first || item.position > last) {
                mItems.remove(item);
                mAdapter.destroyItem(this, item.position, item.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoFor(position) == null) {
                mItems.add(new ItemInfo(position, mAdapter.instantiateItem(this, position)));
            }
        }
        ItemInfo current = infoFor(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
        requestLayout();
        invalidate();
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        int oldCurrent = mCurItem;
        boolean updated = false;
        List<ItemInfo> kept = new ArrayList<>();
        for (ItemInfo item : mItems) {
            int newPosition = mAdapter.getItemPosition(item.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                kept.add(item);
            } else if (newPosition == PagerAdapter.POSITION_NONE) {
                if (!updated) {
                    mAdapter.startUpdate(this);
                    updated = true;
                }
                mAdapter.destroyItem(this, item.position, item.object);
            } else {
                kept.add(new ItemInfo(newPosition, item.object));
                if (item.position == oldCurrent) {
                    mCurItem = newPosition;
                }
            }
        }
        if (updated) {
            mAdapter.finishUpdate(this);
        }
        mItems.clear();
        mItems.addAll(kept);
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
        if (mCurItem != oldCurrent) {
            dispatchPageSelected(mCurItem);
        }
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo item : mItems) {
            if (mAdapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    private float pageWidth(int position) {
        return mAdapter == null ? 1f : mAdapter.getPageWidth(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int innerHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo item = mAdapter == null ? null : infoForChild(child);
            int childWidth = item == null ? innerWidth : (int) (innerWidth * pageWidth(item.position));
            int heightSpec = wrapHeight
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        int height = wrapHeight ? maxChildHeight + getPaddingTop() + getPaddingBottom()
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo item = mAdapter == null ? null : infoForChild(child);
            int offset = 0;
            // Unlike androidx, which lays pages out at fixed offsets from page 0 and brings the
            // current one into view through scrollX, this stub positions each child relative to
            // the current page, so a page change moves children by relayout rather than by
            // scrolling.
            if (item != null) {
                // Pages sit side by side; the current one starts at the left padding.
                if (item.position >= mCurItem) {
                    for (int p = mCurItem; p < item.position; p++) {
                        offset += (int) (innerWidth * pageWidth(p));
                    }
                } else {
                    for (int p = item.position; p < mCurItem; p++) {
                        offset -= (int) (innerWidth * pageWidth(p));
                    }
                }
            }
            int left = getPaddingLeft() + offset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pages never follow the finger, and velocity is not measured: the page changes
                // only on ACTION_UP past a quarter of the width, with SETTLING and IDLE reported
                // back to back, whereas androidx drags pages live, flings on velocity and settles
                // with animation.
                if (mDragging) {
                    mDragging = false;
                    float dx = ev.getX() - mDownX;
                    int threshold = getWidth() / 4;
                    dispatchScrollState(SCROLL_STATE_SETTLING);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx < -threshold) {
                        setCurrentItem(mCurItem + 1);
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > threshold) {
                        setCurrentItem(mCurItem - 1);
                    }
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfNeeded(MotionEvent ev) {
        if (mDragging) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            dispatchScrollState(SCROLL_STATE_DRAGGING);
        }
    }
}
