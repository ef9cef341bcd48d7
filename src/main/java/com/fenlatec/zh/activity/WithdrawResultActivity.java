/*
 * Shows the outcome of a withdrawal. initView makes the status bar transparent with dark icons and
 * sizes a spacer view to the status bar height. It fills the name and amount labels from the
 * "name" and "money" intent extras. The confirm button and the back icon both just close the
 * screen.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

/**
 * 提现结果
 */
public class WithdrawResultActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_money)
    TextView tv_money;

    private String money;
    private String name;

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // The spacer takes the height of the transparent status bar, so the content below starts
        // under it instead of behind it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        name = getIntent().getStringExtra("name");
        money = getIntent().getStringExtra("money");
        // When an extra is missing, getStringExtra returns null and the label shows no text.
        tv_name.setText(name);
        tv_money.setText(money);

        // Both handlers only call finish, so confirming and going back have the same effect.
        findViewById(R.id.btn_sub).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.back_iv).setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int onCreate() {
        // Supplies the layout resource for this screen.
        return R.layout.activity_withdraw_result;
    }
}
