/*
 * Hosts the feed screen: a ViewPager with two tabs labelled by a TabPagerLayout, each tab a
 * DynamicsFragment given a different request URL in its arguments. A create button toggles a menu
 * for starting a photo or video post. The button's selected state drives the menu's visibility,
 * and hideView resets both together.
 */
package com.fenlatec.zh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClickUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.CreatePhotoDynamicActivity;
import com.fenlatec.zh.activity.CreateVideoDynamicActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;

/**
 * 动态页面
 *
 */
public class DynamicAllFragment extends BaseFragment{


    /**
     * Both are assigned in initView and read by the click handlers and hideView.
     */
    ImageView createIv;
    RelativeLayout rlCreateBtnView;


    @Override
    protected int initLayout() {
        return R.layout.fragment_dy_layout;
    }


    private void hideView() {
        createIv.setSelected(false);
        rlCreateBtnView.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ViewPager viewPager = view.findViewById(R.id.content_vp);
        TabPagerLayout category_rg = view.findViewById(R.id.category_rg);
        createIv = view.findViewById(R.id.iv_create_dynamic);
        rlCreateBtnView = view.findViewById(R.id.rl_create_btn_view);
        // Debounced toggle that flips the selection and then derives the menu visibility from it,
        // so button state and menu never disagree.
        ClickUtils.applySingleDebouncing(createIv, v -> {
            if (createIv.isSelected()) {
                createIv.setSelected(false);
            } else {
                createIv.setSelected(true);
            }
            rlCreateBtnView.setVisibility(createIv.isSelected() ? View.VISIBLE : View.GONE);
        });
        // Tapping the menu's backdrop closes the menu.
        ClickUtils.applySingleDebouncing(rlCreateBtnView, v -> {
            hideView();
        });
        // Launching a creator also closes the menu, so it is not left open when the user returns.
        ClickUtils.applySingleDebouncing(view.findViewById(R.id.iv_create_photo), v -> {
            startActivity(new Intent(mContext, CreatePhotoDynamicActivity.class));
            hideView();
        });
        ClickUtils.applySingleDebouncing(view.findViewById(R.id.iv_create_video), v -> {
            startActivity(new Intent(mContext, CreateVideoDynamicActivity.class));
            hideView();
        });
        // Each tab receives a "url" entry, one for the recommended feed and one for the followed
        // feed, so the same fragment class serves both tabs.
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://api.example/fenlatec/lifeRecord/getRecommendLifeRecord");
        Bundle bundle2 = new Bundle();
        bundle2.putString("url", "https://api.example/fenlatec/lifeRecord/getFollowLifeRecord");
        FragmentParam[] fragmentParams = {FragmentParamBuilder
                .create()
                .withBundle(bundle)
                .withName(getString(R.string.recommend))
                .withClazz(DynamicsFragment.class)
                .withViewHolder(new LabelViewHolder(category_rg))
                .build(),
                FragmentParamBuilder
                        .create()
                        .withBundle(bundle2)
                        .withName(getString(R.string.focus))
                        .withClazz(DynamicsFragment.class)
                        .withViewHolder(new LabelViewHolder(category_rg))
                        .build()};
        // Uses the child fragment manager because the tab pages are nested inside this fragment;
        // the pages are built from the params before the tab strip is attached to the pager.
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), viewPager);
        tabFragmentAdapter.init(fragmentParams);
        category_rg.init(viewPager);
    }
}
