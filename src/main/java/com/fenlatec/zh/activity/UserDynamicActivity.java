package com.fenlatec.zh.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.fragment.DynamicFragment;

/**
 * A user's posts, full screen: the user is the "userId" extra, or the "userInfo" bean the older
 * profile passes; the list itself is a DynamicFragment (which also deletes my own posts).
 */
public class UserDynamicActivity extends BaseActivity {

    TextView mTitleTv;
    private int mUserId;

    @Override
    protected int onCreate() {
        return R.layout.activity_user_dynamic;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mTitleTv = findViewById(R.id.tv_title);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        UserInfoBean userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        // The "userId" extra wins over the bean. With neither present, -1 means no user and the
        // screen closes.
        mUserId = getIntent().getIntExtra("userId", userInfo != null ? userInfo.getId() : -1);
        if (mUserId == -1) {
            finish();
            return;
        }
        // The title compares the shown user with the logged-in id.
        mTitleTv.setText(mUserId == UserManager.get().getId() ? "我的动态" : "TA的动态");
        Bundle bundle = new Bundle();
        bundle.putInt("userId", mUserId);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit go through even after the state is saved, in
        // which case the fragment may be missing after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}
