/*
 * Shows the user's points (cowry) and their cash value, and refreshes them from the server each
 * time the screen resumes. resetData copies the values cached on the application object into the
 * two labels. requestUserData posts the encrypted user id, and on a success code it stores the
 * result on the application and in UserInfo before calling resetData again. Clicks go back, open
 * the withdrawal details, or start a withdrawal that first requires real-person verification.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.lxj.xpopup.XPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_tixian_value)
    TextView tvTixianValue;
    @BindView(R.id.tv_jifen_value)
    TextView tvJifenValue;
    /**
     * Last value resetData read from the application cache; getMoney uses it and does nothing
     * while it is null.
     */
    UserValueResult.UserValue userValue;


    @Override
    protected int onCreate() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
    }

    @Override
    protected void initData() {
        // Shows the cached values at once; onResume then fetches fresh ones.
        resetData();
    }

    private void resetData() {
        userValue = LBApplication.instance().userValue;
        // With no cached value the labels keep their layout text.
        if (userValue != null) {
            tvJifenValue.setText(userValue.getCowry() + "积分");
            // Cash is points divided by 10, shown to two decimals: cowry 1234 gives 1234积分 and
            // 123.40元.
            String s = String.format("%.2f", Float.parseFloat(String.valueOf(userValue.getCowry())) / 10f);
            tvTixianValue.setText(s + "元");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from screens opened here, so the points shown
        // are fetched again each time.
        requestUserData();
        requestUserCommonData();
    }

    /**
     * Overrides the base request: the user id is put as is rather than as a string, and the JSON
     * is encrypted with the embedded public key and posted.
     */
    @Override
    public void requestUserData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB";
        String s = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(), publicKey);
        OkHttpUtils.postString().url("https://api.example/fenlatec/consume/getUserValueData").content(s).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the dialog is dismissed, and the labels keep their previous
                // values.
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.e("response", response);
                dismissDialog();
                UserValueResult userValueResult = GsonUtils.fromJson(response, UserValueResult.class);
                // Only code "10000" counts as success; any other code shows the server message as
                // a toast.
                if ("10000".equals(userValueResult.getCode())) {
                    LBApplication.instance().userValue = userValueResult.getRes();
                    UserInfo userInfo = UserInfo.getUserInfo();
                    userInfo.setCowry(userValueResult.getRes().getCowry());
                    // The profile's gold is taken from the response's coin field, and setUserInfo
                    // stores the updated profile.
                    userInfo.setGold(userValueResult.getRes().getCoin());
                    UserInfo.setUserInfo(userInfo);
                    // resetData reads the value just stored on the application, so the labels and
                    // userValue change together.
                    resetData();
                } else {
                    ToastUtils.showLong(userValueResult.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.tv_tixian_action, R.id.tv_detail})
    public void onViewClicked(View view) {
        // Back, withdraw and details are the only bound ids, so the final else handles tv_detail.
        if (view.getId() == R.id.back_iv) {
            ActivityUtil.getInstance().finishActivity(this);
        } else if (view.getId() == R.id.tv_tixian_action) {
            getMoney();
        } else {
            /**
             * 提现详情
             */
            Intent intent = new Intent(this,MyIntegralDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Users whose identification is not 1 get a confirm dialog, whose confirm button opens
     * RealAuthActivity, and nothing more happens. Otherwise, once userValue is loaded,
     * CashAccountActivity opens with the points as the "cash" extra.
     */
    private void getMoney() {
        /**
         * 提现
         */
        if (UserInfo.getUserInfo().getIdentification() != 1) {
            new XPopup.Builder(this).
                    asConfirm("温馨提示", "首次提现需要完成真人认证哦～", "取消", "确定",
                            () -> {
                                startActivity(new Intent(this, RealAuthActivity.class));
                            }, null, false, R.layout.custom_dialog_layout).show();
            return;
        }
        if (userValue == null) {
            return;
        }
        Intent intent = new Intent(MyIntegralActivity.this, CashAccountActivity.class);
        // The extra holds the raw points, not the cash amount divided by 10.
        intent.putExtra("cash", userValue.getCowry());
        startActivity(intent);
    }
}
