/*
 * A shop screen that makes the status bar transparent and closes itself through ActivityUtil when
 * its back icon is tapped.
 */
package com.fenlatec.zh.activity;

import android.graphics.Color;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.ActivityUtil;

/**
 * @Description: 店铺页面
 */

public class ShopActivity extends BaseActivity{

    @BindView(R.id.back_iv)
    ImageView backIv;

    @Override
    protected int onCreate() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Closes this screen through the shared ActivityUtil rather than calling finish directly.
        ActivityUtil.getInstance().finishActivity(this);
    }
}
