/*
 * Builds the home screen. A filter button opens a popup anchored under the tab strip. A coin image
 * and a task image each log an analytics event and open their activity. A ViewPager gets one
 * recommend tab whose label is drawn into the tab strip, and the strip is bound to the pager only
 * after the pager's fragment adapter has been set up.
 */
package com.fenlatec.zh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MyCoinActivity;
import com.fenlatec.zh.activity.TaskActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.view.CustomPartShadowPopupView;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;
import com.lxj.xpopup.XPopup;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Anchors the popup to the given view; touches outside it are not passed through to the screen
     * below, and the soft keyboard is not opened when it shows.
     */
    private void showPartShadow(View view) {
        new XPopup.Builder(mContext).atView(view)
                .isClickThrough(false)
                .autoOpenSoftInput(false)
                .asCustom(new CustomPartShadowPopupView(mContext)).show();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ViewPager mViewPager = view.findViewById(R.id.content_vp);
        TabPagerLayout tabPagerLayout = view.findViewById(R.id.category_rg);
        TextView mFilterBtn = view.findViewById(R.id.filter_btn);
        // Debounced, so a quick double tap opens the popup only once.
        ClickUtils.applySingleDebouncing(mFilterBtn, v -> showPartShadow(tabPagerLayout));
        ImageView tvGetCoin = view.findViewById(R.id.tv_get_coin);
        // Glide loads the coin image resource into the view instead of it being set directly.
        Glide.with(this)
                .load(R.mipmap.jinbi)
                .into(tvGetCoin);
        ClickUtils.applySingleDebouncing(tvGetCoin, v -> {
            MobclickAgent.onEvent(mContext, "event_10019");
            Intent intent = new Intent(mContext, MyCoinActivity.class);
            startActivity(intent);
        });

        ImageView ivGetCoinAction = view.findViewById(R.id.tv_get_coin_action);
        ClickUtils.applySingleDebouncing(ivGetCoinAction, v -> {
            MobclickAgent.onEvent(mContext, "event_10008");
            Intent intent = new Intent(mContext, TaskActivity.class);
            startActivity(intent);
        });

        // The child fragment manager is used because the tab pages live inside this fragment.
        new TabFragmentAdapter(getChildFragmentManager(), mViewPager)
                .init(new FragmentParam[]{
                        FragmentParamBuilder.create()
                                .withName(getString(R.string.recommend))
                                .withClazz(RecommendFragment.class)
                                .withViewHolder(new LabelViewHolder(tabPagerLayout))
                                .build()
                });
        tabPagerLayout.init(mViewPager);
    }
}
