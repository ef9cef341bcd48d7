/*
 * Backs a ViewPager with a fixed fragment list given by the caller; page count follows the list
 * size, and titles come from a separate array matched by index.
 */
package com.fenlatec.zh.view.gift;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the gift panel: one fragment per tab, titled by the title at the same index.
 */
public class GiftPagerAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;
    private final List<Fragment> mFragments;

    public GiftPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing array or one shorter than the list gives a null title: with 3 fragments and 2
        // titles, page 2 has none.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
