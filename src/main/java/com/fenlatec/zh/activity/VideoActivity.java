/*
 * An activity with empty view and data setup, whose layout hook returns 0.
 */
package com.fenlatec.zh.activity;

import com.fenlatec.zh.base.BaseActivity;

public class VideoActivity extends BaseActivity {
    @Override
    protected int onCreate() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
}
