/*
 * Dialog that shows a tabbed pager of three gift pages. The base class calls onCreateDialogView
 * while it builds the dialog. That method inflates the layout, and initView wires a TabLayout to a
 * ViewPager so that selecting a tab moves the pager to that page.
 */
package com.fenlatec.zh.view.gift;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlatec.zh.R;
import com.fenlatec.zh.fragment.GiftFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDialogFragment extends AbstractCustomDialogFragment implements TabLayout.OnTabSelectedListener {
    private TabLayout tabPagerLayout;
    private ViewPager mContentVp;
    private View mView;
    /**
     * Tab titles. Their order must match the fragments list, because the adapter pairs the two by
     * index.
     */
    private String[] titles = {"礼物", "盖章", "背包"};
    private List<Fragment> fragments = new ArrayList<>();
    private GiftPagerAdapter viewPagerAdapter;
    @Override
    public View onCreateDialogView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.gitf_view, null);
        initView();
        return mView;
    }

    private void initView() {
        mContentVp = mView.findViewById(R.id.viewPager);
        tabPagerLayout = mView.findViewById(R.id.tabPagerLayout);
        tabPagerLayout.setTabMode(TabLayout.MODE_FIXED);

        for (String title : titles) {
            tabPagerLayout.addTab(tabPagerLayout.newTab().setText(title));
        }

        tabPagerLayout.addOnTabSelectedListener(this);

        fragments.add(new GiftFragment());
        fragments.add(new GiftFragment());
        fragments.add(new GiftFragment());
        viewPagerAdapter = new GiftPagerAdapter(getFragmentManager(),titles,fragments);
        mContentVp.setAdapter(viewPagerAdapter);
        // setupWithViewPager links the tabs and pages both ways, so swiping also updates the
        // selected tab.
        tabPagerLayout.setupWithViewPager(mContentVp);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position equals its page index because both come from the same three-entry
        // order.
        mContentVp.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
