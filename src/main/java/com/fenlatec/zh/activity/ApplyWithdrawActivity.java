/*
 * Shows the cash amount and fee of a withdrawal rule passed in through the launching Intent,
 * pre-fills the name, ID-card and zfb fields from values UserManager stored after an earlier
 * successful withdrawal, and submits the withdrawal in two requests. On submit the three trimmed
 * fields are checked for emptiness, then any identification value other than 1 sends the user to a
 * confirm popup leading to RealAuthActivity. Otherwise onPreWithdraw posts the entered details,
 * and only when that succeeds does onWithdraw post the rule's cowryShopId. The rule field is set
 * in initView and read by both request methods. After the second request succeeds the entered
 * values are saved, user data refreshes are requested, and WithdrawResultActivity replaces this
 * screen.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.WithdrawRule;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 申请提现
 */
public class ApplyWithdrawActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.tv_rmb)
    TextView tv_rmb;
    @BindView(R.id.tv_xiaohao)
    TextView tv_xiaohao;

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_idcard)
    EditText edit_idcard;
    @BindView(R.id.edit_zfb_name)
    EditText edit_zfb_name;

    /**
     * Read from the "info" extra in initView and used for the display and both requests; if the
     * extra is absent this stays null and the first getCash call in initView throws.
     */
    private WithdrawRule.Rule rule;

    @Override
    protected int onCreate() {
        return R.layout.activity_withdraw_apply;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Gives the placeholder view the status bar's height so the content below starts under the
        // now transparent bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(ApplyWithdrawActivity.this)));

        rule = (WithdrawRule.Rule) getIntent().getSerializableExtra("info");
        tv_rmb.setText(rule.getCash() + "");
        // The fee is 0.08 times the cash, computed as a double, so a cash value of 100 shows
        // "税费8.0元" followed by the rule's cowry value.
        tv_xiaohao.setText("税费" + 0.08 * rule.getCash() + "元（消耗" + rule.getCowry() + "积分）");

        String name = UserManager.get().getUserWithdrawName();
        String idcard = UserManager.get().getUserWithdrawIdCard();
        String zfb = UserManager.get().getUserZFB();
        // Each field is filled only when a non-empty value was saved, so a first-time user sees
        // the fields as the layout leaves them.
        if (!StringUtils.isEmpty(name)) {
            edit_name.setText(name);
        }
        if (!StringUtils.isEmpty(idcard)) {
            edit_idcard.setText(idcard);
        }
        if (!StringUtils.isEmpty(zfb)) {
            edit_zfb_name.setText(zfb);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.back_iv, R.id.btn_sub})
    public void onViewClick(View view) {
        // The binding routes both the back icon and the submit button here, so the view id decides
        // the action.
        if (view.getId() == R.id.back_iv) {
            finish();
        } else if (view.getId() == R.id.btn_sub) {
            // Trimming makes whitespace-only input count as empty; the checks run name, ID number,
            // account in that order and stop at the first empty one with its own toast.
            String name = edit_name.getText().toString().trim();
            String idcard = edit_idcard.getText().toString().trim();
            String zfbname = edit_zfb_name.getText().toString().trim();
            if (StringUtils.isEmpty(name)) {
                ToastUtil.toastShortMessage("请输入真实姓名");
                return;
            }
            if (StringUtils.isEmpty(idcard)) {
                ToastUtil.toastShortMessage("请输入身份证号");
                return;
            }
            if (StringUtils.isEmpty(zfbname)) {
                ToastUtil.toastShortMessage("请输入支付宝账号");
                return;
            }
            // 判断真实认证
            int realAuth = UserManager.get().getIdentification();
            // Any value other than 1 blocks the withdrawal; the confirm button opens
            // RealAuthActivity, and the null cancel action just dismisses the popup without
            // submitting.
            if (realAuth != 1) {
                new XPopup.Builder(this).asConfirm("温馨提示", "首次提现需要完成真人认证哦～", "取消", "去认证", () -> {
                    startActivity(new Intent(this, RealAuthActivity.class));
                }, null, false, R.layout.layout_ver_notice).show();
            } else {
                onPreWithdraw(name, idcard, zfbname);
            }
        }
    }

    // 1、先上传提现信息
    private void onPreWithdraw(String name, String idcard, String zfb) {
        // Step one sends the real name, ID number, zfb account and the rule's cowry value together
        // with the current user id.
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("realName", name);
        object.put("IDnumber", idcard);
        object.put("zfbid", zfb);
        object.put("cowryValue", rule.getCowry());
        RetrofitHelper.getApiService().upDatePayInfo(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The second request starts only after this one succeeds; it receives the
                        // zfb account, which onWithdraw passes on as the "name" extra.
                        onWithdraw(zfb);
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the server message is shown and the second request is never
                        // made.
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    // 2、发起提现
    private void onWithdraw(String name) {
        // Only the user id and the rule's shop id are sent here; the personal details went out in
        // step one.
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("cowryShopId", rule.getCowryShopId());
        RetrofitHelper.getApiService().doWithdraw(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // 保存姓名，身份证，支付宝账号
                        UserManager.get().setUserWithdrawName(edit_name.getText().toString().trim());
                        UserManager.get().setUserWithdrawIdCard(edit_idcard.getText().toString().trim());
                        UserManager.get().setUserZFB(edit_zfb_name.getText().toString().trim());
                        // The values saved above are read from the fields again at this point, not
                        // taken from the ones validated on submit.
                        requestUserCommonData();
                        requestUserData();

                        // The result screen gets the zfb account and the cash as a string;
                        // finish() then removes this form so going back does not return to it.
                        Intent intent = new Intent(ApplyWithdrawActivity.this, WithdrawResultActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("money", rule.getCash() + "");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the form stays open with its input, so the user can submit
                        // again, which repeats step one.
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
