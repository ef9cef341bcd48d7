/*
 * Shows the two check states stored in UserManager, where 1 means passed, and sends each row
 * either to a toast or to its check screen. Nothing is fetched from the server, so the labels are
 * only as current as that stored state.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 我的认证: whether the real-person check (identification) and the real-name check (isRealName)
 * are done, each row opening its check. The real-person check comes first, as in
 * CertificationReminderPop.
 */
public class MyVerificationActivity extends BaseActivity {
    private TextView tvRealAuthState;
    private TextView tvRealNameState;

    @Override
    protected int onCreate() {
        return R.layout.activity_my_verification;
    }

    @Override
    protected void initView() {
        tvRealAuthState = findViewById(R.id.tv_real_auth_state);
        tvRealNameState = findViewById(R.id.tv_real_name_state);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // A passed check cannot be started again; otherwise RealAuthActivity opens.
        findViewById(R.id.layout_real_auth).setOnClickListener(v -> {
            if (UserManager.get().getIdentification() == 1) {
                ToastUtil.toastShortMessage("真人认证已通过，无需重新认证！");
            } else {
                startActivity(new Intent(this, RealAuthActivity.class));
            }
        });
        findViewById(R.id.layout_real_name).setOnClickListener(v -> {
            // Three cases in order: already passed, real-person check not yet passed, or open
            // IDCardVerificationActivity. While identification is not 1, this row never opens its
            // screen.
            if (UserManager.get().getIsRealName() == 1) {
                ToastUtil.toastShortMessage("实名认证已通过，无需重新认证！");
            } else if (UserManager.get().getIdentification() != 1) {
                ToastUtil.toastShortMessage("请先完成真人认证");
            } else {
                startActivity(new Intent(this, IDCardVerificationActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** Read again on every return, since the check screens change the stored state. */
    @Override
    protected void onResume() {
        super.onResume();
        showState(tvRealAuthState, UserManager.get().getIdentification() == 1);
        showState(tvRealNameState, UserManager.get().getIsRealName() == 1);
    }

    /**
     * Done rows read "已认证" in dark gray ("#333333"); open ones read "去认证" in "#B36FFD".
     */
    private void showState(TextView textView, boolean done) {
        textView.setText(done ? "已认证" : "去认证");
        textView.setTextColor(Color.parseColor(done ? "#333333" : "#B36FFD"));
    }
}
