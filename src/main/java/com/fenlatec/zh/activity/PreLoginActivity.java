/*
 * Offers two ways in. oneKeyLogin hands this activity to OneKeyLoginManager and closes it once the
 * manager's verify screen starts; toLogin opens LoginActivity. Both paths finish this screen, so
 * back from the next screen does not return here. A one-key error with code 1001 falls through to
 * phone login; any other code only shows its message and stays here.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.home.PreLoginAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * What a user without a session sees: one-key login, or login with the phone number and a code.
 */
public class PreLoginActivity extends BaseActivity {

    @Override
    protected int onCreate() {
        return R.layout.activity_pre_login;
    }

    @Override
    protected void initView() {
        // Vertical background list filled by PreLoginAdapter.
        RecyclerView rvBg = findViewById(R.id.rv_bg);
        rvBg.setLayoutManager(new LinearLayoutManager(this));
        rvBg.setAdapter(new PreLoginAdapter());
        findViewById(R.id.tv_one_key).setOnClickListener(v -> oneKeyLogin());
        findViewById(R.id.tv_phone_login).setOnClickListener(v -> toLogin());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean onSwipeBackEnable() {
        // This screen answers false to BaseActivity's swipe-back hook.
        return false;
    }

    private void oneKeyLogin() {
        OneKeyLoginManager.getInstance().oneKeyLogin(this, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onVerifyActivityStart() {
                // The verify screen takes over, so this one closes as it opens.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // 1001: no one-key login on this device, so the phone login takes over.
                if (code == 1001) {
                    toLogin();
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onOneLoginSuccess() {
            }
        });
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
