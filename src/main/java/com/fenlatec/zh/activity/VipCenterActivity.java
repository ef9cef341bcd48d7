/*
 * Shows the VIP center layout under a transparent status bar and loads no data. The back icon
 * closes the screen through the shared ActivityUtil helper.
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

public class VipCenterActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;

    @Override
    protected int onCreate() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initView() {

        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Closing goes through the ActivityUtil singleton rather than a direct finish call.
        ActivityUtil.getInstance().finishActivity(this);
    }
}
