package com.fenlatec.zh.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab labels bound to a ViewPager: init(viewPager) puts one label per page (the label
 * holder of a TabFragmentAdapter's tab, or a plain LabelViewHolder titled with the page title),
 * sharing the row equally; a tap on a label shows its page, and the label of the shown page is
 * drawn selected.
 */
public class TabPagerLayout extends LinearLayout {
    private final List<LabelViewHolder> mHolders = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Every distinct pager bound by init; entries are never removed.
     */
    private final List<ViewPager> mListenedPagers = new ArrayList<>();
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabPagerLayout(Context context) {
        this(context, null);
    }

    public TabPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    /**
     * Builds the labels from the pager's adapter, so it must run after the adapter is set.
     */
    public void init(ViewPager viewPager) {
        mViewPager = viewPager;
        // Each init rebuilds the row from scratch.
        removeAllViews();
        mHolders.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // With no adapter the row stays empty and no listener is added.
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            LabelViewHolder holder = null;
            if (adapter instanceof TabFragmentAdapter) {
                holder = ((TabFragmentAdapter) adapter).getViewHolder(i);
            }
            if (holder == null) {
                holder = new LabelViewHolder(this);
            }
            CharSequence title = adapter.getPageTitle(i);
            // A null title is shown as empty text.
            holder.setTitle(title == null ? "" : title);
            View label = holder.getItemView();
            // A holder reused by a second init still sits in the row, and addView throws for a
            // view that has a parent.
            if (label.getParent() instanceof ViewGroup) {
                ((ViewGroup) label.getParent()).removeView(label);
            }
            final int position = i;
            label.setOnClickListener(v -> {
                // A tap goes to the pager of the latest init.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Labels share the row equally, whatever width their own layout asks for.
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mHolders.add(holder);
        }
        // A pager re-bound by a second init keeps its single listener.
        if (!mListenedPagers.contains(viewPager)) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            mListenedPagers.add(viewPager);
        }
        // The listener reports only later changes, so the page shown now is selected here.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mHolders.size(); i++) {
            // An out-of-range position leaves every label unselected.
            mHolders.get(i).setSelected(i == position);
        }
    }
}
