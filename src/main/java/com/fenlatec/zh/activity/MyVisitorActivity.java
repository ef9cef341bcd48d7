/*
 * Shows a screen with three tabs over a ViewPager, all three pages backed by UserCommonFragment
 * and told apart only by their title strings. onCreate hands back the layout resource. initView
 * builds and fills the TabFragmentAdapter and only then ties the tab strip to the pager. The back
 * icon closes the screen through ActivityUtil.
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
import com.fenlatec.zh.view.tab.LabelViewHolder2;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;

public class MyVisitorActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.content_vp)
    ViewPager  mContentVp;



    @Override
    protected int onCreate() {
        return R.layout.activity_my_visitor;
    }

    @Override
    protected void initView() {
        // A color of 0 is fully transparent in ARGB, so content shows through the status bar.
        BarUtils.setStatusBarColor(this, 0);

        tabPagerLayout.setGravity(Gravity.CENTER);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(
                getSupportFragmentManager(),
                mContentVp);

        // Each page gets its own LabelViewHolder2 bound to the tab layout, so adding a tab means
        // adding one more entry to this array.
        tabFragmentAdapter.init(new FragmentParam[]{
                FragmentParamBuilder.create()
                        .withName(getString(R.string.who))
                        .withClazz(UserCommonFragment.class)
                        .withViewHolder(new LabelViewHolder2(tabPagerLayout))
                        .build(),
                FragmentParamBuilder.create()
                        .withName(getString(R.string.who_dynamic))
                        .withClazz(UserCommonFragment.class)
                        .withViewHolder(new LabelViewHolder2(tabPagerLayout))
                        .build(),
                FragmentParamBuilder.create()
                        .withName(getString(R.string.see))
                        .withClazz(UserCommonFragment.class)
                        .withViewHolder(new LabelViewHolder2(tabPagerLayout))
                        .build()});

        // This comes after the adapter is filled, so the pager already holds all three pages when
        // it is handed to the tab strip.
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
