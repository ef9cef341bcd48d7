/*
 * Shows the activity_helpful layout with a transparent status bar and a back button that closes
 * the screen.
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

public class HelpfulActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;


    @Override
    protected void initView() {
        // 设置状态栏为透明色
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    /**
     * This screen has no data to load.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int onCreate() {
        return R.layout.activity_helpful;
    }

    /**
     * Closes through ActivityUtil rather than calling finish() directly, as the other screens here
     * also do.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        ActivityUtil.getInstance().finishActivity(this);
    }
}
