/*
 * Shows a back button and three tabs, labelled with the friend, focus and fans strings, that page
 * between UserCommonFragment pages. initView builds one FragmentParam per tab and hands them to a
 * TabFragmentAdapter tied to the ViewPager, then links the TabPagerLayout to the same pager;
 * initData loads nothing.
 */
package com.fenlatec.zh.activity;

import android.view.Gravity;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.fragment.UserCommonFragment;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;

public class MyFocusActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.content_vp)
    ViewPager mContentVp;

    @Override
    protected int onCreate() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        tabPagerLayout.setGravity(Gravity.CENTER);
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mContentVp);
        // Each entry gets its own LabelViewHolder over the same tab layout; all three use
        // UserCommonFragment and differ only in their name.
        FragmentParam[] fragmentParams = new FragmentParam[]{
                FragmentParamBuilder.create().withName(getString(R.string.friend)).withClazz(UserCommonFragment.class).withViewHolder(new LabelViewHolder(tabPagerLayout))

                        .build(),
                FragmentParamBuilder.create().withName(getString(R.string.focus)).withClazz(UserCommonFragment.class).withViewHolder(new LabelViewHolder(tabPagerLayout)).
                        build(),
                FragmentParamBuilder.create().withName(getString(R.string.fans)).withClazz(UserCommonFragment.class).withViewHolder(new LabelViewHolder(tabPagerLayout)).
                        build()
        };
        // The adapter is filled with the pages before the tab layout is linked to the pager.
        fragmentAdapter.init(fragmentParams);
        tabPagerLayout.init(mContentVp);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        ActivityUtil.getInstance().finishActivity(this);
    }
}
