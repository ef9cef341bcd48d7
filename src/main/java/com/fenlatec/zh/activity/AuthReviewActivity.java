/*
 * Shows the pending real-person review screen: a transparent status bar, the image from the "logo"
 * extra and the current user's icon, both loaded with Glide. The back icon and the acknowledgement
 * text both close the screen through ActivityUtil.
 */
package com.fenlatec.zh.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.ActivityUtil;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 真人认证(审核中)
 */
public class AuthReviewActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv_auth_logo)
    RoundedImageView ivAuthLogo;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    @BindView(R.id.iv_uer_logo)
    RoundedImageView ivUerLogo;

    @Override
    protected int onCreate() {
        return R.layout.activity_review;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        // The "logo" extra is loaded as given, while the user icon is a relative path joined to
        // the fixed res host.
        String imgPath = getIntent().getStringExtra("logo");
        Glide.with(this).load(imgPath).into(ivAuthLogo);
        Glide.with(this).load("http://res.example" + UserInfo.getUserInfo().getIcon()).into(ivUerLogo);
    }


    /**
     * Takes no view argument because both bound views lead to the same action.
     */
    @OnClick({R.id.back_iv, R.id.tv_know})
    public void onViewClicked() {
        // Closes through ActivityUtil rather than a direct finish(), like ConfessionActivity's
        // back button.
        ActivityUtil.getInstance().finishActivity(AuthReviewActivity.this);
    }
}
