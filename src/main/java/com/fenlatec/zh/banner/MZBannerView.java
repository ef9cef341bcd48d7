/*
 * Builds its whole layout in code: a full-size ViewPager with a row of dots pinned near the
 * bottom. setPages copies the items and installs a fresh adapter that asks the HolderCreator for
 * one holder per page. start() posts mTurnPage on a main-thread Handler, and mTurnPage then
 * reposts itself every DELAYED_TIME ms. pause(), a finger going down and detaching from the window
 * remove that callback; lifting the finger or reattaching posts it again while mRunning is still
 * true. Each page change recolours the dots through onPageSelected.
 */
package com.fenlatec.zh.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture banner: a ViewPager of pages made by an MZViewHolder, dots for the page shown, and
 * turning pages by itself every few seconds once started. With looping on, the last page is
 * followed by the first again; a touch holds the turning until the finger lifts.
 */
public class MZBannerView<T> extends RelativeLayout {
    /**
     * Milliseconds between automatic turns, and also the wait before turning resumes after a
     * finger lifts or the view is reattached.
     */
    private static final long DELAYED_TIME = 3000;

    /**
     * Makes the holder of one page.
     */
    public interface HolderCreator<T> {
        MZViewHolder<T> createViewHolder();
    }

    /**
     * Told which page was tapped.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mDatas = new ArrayList<>();
    private HolderCreator<T> mCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private boolean mCanLoop = true;
    private boolean mIndicatorVisible = true;
    /**
     * True from start() with more than one page until pause(), or until a non-looping banner
     * passes its last page; mHeld is true only while a finger is down.
     */
    private boolean mRunning;
    private boolean mHeld;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting ends the chain, and only start(), a finger lift or
            // a reattach posts it again.
            if (!mRunning || mHeld) {
                return;
            }
            int count = mDatas.size();
            int next = mViewPager.getCurrentItem() + 1;
            // Example with 3 pages while showing index 2: next is 3, which is at least 3, so a
            // looping banner jumps back to 0. A non-looping one clears mRunning, so a later touch
            // or reattach does not restart it.
            if (next >= count) {
                if (!mCanLoop) {
                    mRunning = false;
                    return;
                }
                next = 0;
            }
            // This triggers onPageSelected, which moves the highlighted dot.
            mViewPager.setCurrentItem(next);
            // Reposting here is what keeps a single post from start() turning pages indefinitely.
            mHandler.postDelayed(this, DELAYED_TIME);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        // The dot row sits 10dp above the bottom edge, over the pages.
        indicatorParams.bottomMargin = dp(10);
        addView(mIndicatorContainer, indicatorParams);
        // Swipes and automatic turns both pass through this listener, so the dots follow either.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shows datas, one page each, made by creator; the banner goes back to the first page.
     */
    public void setPages(List<T> datas, HolderCreator<T> creator) {
        // The items are copied into the banner's own list; a null list leaves the banner with no
        // pages.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCreator = creator;
        // A new adapter makes the ViewPager drop and rebuild every page. creator must be non-null
        // whenever datas has items, because instantiateItem calls it.
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        // The first dot is coloured here directly rather than left to the page-change listener.
        updateIndicator(0);
    }

    /**
     * Starts turning pages, when there is more than one.
     */
    public void start() {
        // Removing any pending turn first means repeated start() calls leave a single chain, not
        // several running in parallel.
        mHandler.removeCallbacks(mTurnPage);
        // With 0 or 1 page nothing turns, so start() must be called after setPages to have any
        // effect.
        mRunning = mDatas.size() > 1;
        if (mRunning) {
            mHandler.postDelayed(mTurnPage, DELAYED_TIME);
        }
    }

    /**
     * Stops turning pages.
     */
    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mTurnPage);
    }

    public void setCanLoop(boolean canLoop) {
        // Read only when a turn passes the last page; changing it does not restart a banner that
        // has already stopped.
        mCanLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Shows the page at position (its index in the list given to setPages).
     */
    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * The index of the page shown.
     */
    public int getmCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Handled in dispatchTouchEvent so the banner sees every touch, even those the ViewPager
        // or a page consumes.
        if (action == MotionEvent.ACTION_DOWN) {
            mHeld = true;
            mHandler.removeCallbacks(mTurnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mHeld = false;
            if (mRunning) {
                // Reposting with the full delay means a page never turns right after the finger
                // lifts.
                mHandler.removeCallbacks(mTurnPage);
                mHandler.postDelayed(mTurnPage, DELAYED_TIME);
            }
        }
        // The event still goes on to the children, so swipes and page clicks work as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn while off screen; mRunning is kept, so onAttachedToWindow can
        // resume.
        mHandler.removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTurnPage);
            mHandler.postDelayed(mTurnPage, DELAYED_TIME);
        }
    }

    private void buildIndicator() {
        mIndicatorContainer.removeAllViews();
        // An empty or single-page banner shows no dots at all.
        if (mDatas.size() <= 1) {
            mIndicatorContainer.setVisibility(GONE);
            return;
        }
        mIndicatorContainer.setVisibility(mIndicatorVisible ? VISIBLE : GONE);
        // Dots are 6dp wide with 3dp of margin on each side, so their centres are 12dp apart.
        int size = dp(6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mIndicatorContainer.addView(dot, params);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white; the others use the same white with a 0x80 alpha.
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicatorContainer.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(10) is 27.5 + 0.5 = 28 and dp(6) is
        // 16.5 + 0.5 = 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // There are no extra pages for looping, so wrapping from the last page to the first is
            // a direct setCurrentItem(0).
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every instantiation builds a fresh holder and view, so a page the ViewPager has
            // destroyed is built and bound again when it comes back into range.
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(v -> {
                if (mBannerPageClickListener != null) {
                    // position is the item's index in the list given to setPages.
                    mBannerPageClickListener.onPageClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
