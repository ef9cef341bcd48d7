package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for Material Components' TabLayout (small working replacement): a row of
 * equal-width tab TextViews. The first tab added is selected; tapping a tab selects it and tells
 * the listeners (onTabUnselected for the old one, then onTabSelected, or onTabReselected).
 * setupWithViewPager replaces the tabs with one per page of the pager's adapter, titled with its
 * page titles, and links tabs and pages both ways. Every tab mode lays the tabs out the same way.
 */
public class TabLayout extends LinearLayout {
    public static final int MODE_FIXED = 1;

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private OnTabSelectedListener mSetListener;
    private Tab mSelected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Ignored here; Material lays tabs out differently in scrollable and fixed modes.
     */
    public void setTabMode(int mode) {
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, mSelected == null);
    }

    private void addTab(Tab tab, boolean select) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (select) {
            selectTab(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Replaces the listener set by the previous call; listeners added with addOnTabSelectedListener stay. */
    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(mSetListener);
        mSetListener = listener;
        if (listener != null) {
            addOnTabSelectedListener(listener);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Each call adds another pair of listeners; Material removes the pair added by the
        // previous call.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position < mTabs.size()) {
                    selectTab(mTabs.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        removeAllViews();
        mTabs.clear();
        mSelected = null;
        // Titles are read once here; Material rebuilds the tabs when the adapter's data changes.
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        if (count > 0) {
            selectTab(mTabs.get(Math.max(0, Math.min(viewPager.getCurrentItem(), count - 1))));
        }
    }

    void selectTab(Tab tab) {
        Tab old = mSelected;
        List<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (old == tab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        mSelected = tab;
        for (Tab each : mTabs) {
            each.mView.setSelected(each == tab);
        }
        for (OnTabSelectedListener listener : listeners) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }

    /** One tab: a TextView in the row; tapping it selects the tab. */
    public static class Tab {
        private final TextView mView;
        private int mPosition = -1;

        Tab(TabLayout parent) {
            mView = new TextView(parent.getContext());
            mView.setGravity(Gravity.CENTER);
            mView.setOnClickListener(v -> parent.selectTab(this));
        }

        public Tab setText(CharSequence text) {
            mView.setText(text);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
