/*
 * Shows the app's installed version on the about screen, with a back arrow that closes it. The
 * status bar colour is set to 0 before the views are looked up.
 */
package com.fenlatec.zh.activity;

import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.Utils;

/**
 * 关于我们: the app name and its installed version.
 */
public class AboutActivity extends BaseActivity {

    TextView mVersionTv;

    @Override
    protected int onCreate() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mVersionTv = findViewById(R.id.tv_version);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The version name is read when the data loads, so a version name of "1.2.0" shows as
        // "当前版本 V1.2.0".
        mVersionTv.setText("当前版本 V" + Utils.getAppVersionName());
    }
}
