/*
 * Feeds a list of fragments to a ViewPager, one page per list element, in list order.
 */
package com.fenlatec.zh.adapter.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 设置fragment适配器
 */
public class FmPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public FmPagerAdapter(List<Fragment> fragmentList, FragmentManager fragmentManager) {
        super(fragmentManager);
        // The caller's list is stored by reference, not copied.
        this.fragmentList = fragmentList;
    }


    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so no page is requested from getItem.
        if (null == fragmentList || fragmentList.isEmpty()) {
            return 0;
        }
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
