package com.fenlatec.zh.view.tab;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager adapter for a tab screen: each FragmentParam becomes one page whose fragment is created
 * from its class with its arguments. init() hands the adapter to the ViewPager, so a
 * TabPagerLayout bound to that pager afterwards finds the tabs and their label holders here.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private final ViewPager mViewPager;
    /**
     * Empty until init, so the page count is 0.
     */
    private FragmentParam[] mParams = new FragmentParam[0];
    private Fragment[] mFragments = new Fragment[0];

    public TabFragmentAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        mViewPager = viewPager;
    }

    /**
     * Sets the tabs, in page order, and sets this adapter on the pager.
     */
    public void init(FragmentParam[] params) {
        // A null array means no tabs; the given array is kept as passed in.
        mParams = params == null ? new FragmentParam[0] : params;
        // A fresh array drops earlier fragments from this cache; pages are created lazily.
        mFragments = new Fragment[mParams.length];
        // Set last, so the pager reads the new count.
        mViewPager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments[position] == null) {
            FragmentParam param = mParams[position];
            Fragment fragment;
            try {
                // Needs an accessible no-argument constructor; otherwise this throws
                // IllegalStateException.
                fragment = param.getClazz().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + param.getClazz().getName(), e);
            }
            if (param.getBundle() != null) {
                fragment.setArguments(param.getBundle());
            }
            mFragments[position] = fragment;
        }
        return mFragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The manager may hand back a fragment it already holds for this page instead of calling
        // getItem, so the page's fragment is recorded here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return mParams.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mParams[position].getName();
    }

    /**
     * The label holder given for this tab, or null when the tab has none.
     */
    public LabelViewHolder getViewHolder(int position) {
        // Position must be within the tabs; there is no range check.
        return mParams[position].getViewHolder();
    }

    /**
     * The fragment of the page the pager shows now, or null while that page has not been created.
     */
    public Fragment getCurrentFragment() {
        int position = mViewPager.getCurrentItem();
        // Guards against a current item outside the tabs, such as before init.
        if (position < 0 || position >= mFragments.length) {
            return null;
        }
        return mFragments[position];
    }
}
