package com.fenlatec.zh.activity.video;

import com.fenlatec.zh.base.BaseActivity;

/**
 * Placeholder screen: the layout id is 0 and the view and data hooks do nothing.
 */
public class FullScreenActivity extends BaseActivity {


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
