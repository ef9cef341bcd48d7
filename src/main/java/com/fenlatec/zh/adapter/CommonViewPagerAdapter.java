/*
 * Keeps fragments in a list and gives them to FragmentPagerAdapter by position; each addFragment
 * appends a page and reports that the count changed.
 */
package com.fenlatec.zh.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments in the order they are added.
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public CommonViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds fragment as the next page.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        // Without this, the attached ViewPager would not see the new page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
