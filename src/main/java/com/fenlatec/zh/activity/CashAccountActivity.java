/*
 * Shows a cash-out screen that collects a real name, an 18-digit ID number and an Alipay account,
 * then submits them as RSA-encrypted JSON. initData reads the intent extras "cash", "cashBean" and
 * "type", shows the amount and prefills the fields from the user info. A tap on submit runs
 * requestData, which validates the fields and posts the account binding. Only a "10000" reply
 * moves on, to doAction (type 1, cowry exchange) or doAction2 (any other type, red packet cash). A
 * successful cash-out runs both inherited user-data requests and shows a dialog that closes this
 * screen and MyIntegralActivity.
 */
package com.fenlatec.zh.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.lxj.xpopup.XPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CashAccountActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_cash_account)
    TextView tvCashAccount;
    @BindView(R.id.tv_cash_num)
    TextView tvCashNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_id)
    EditText etId;

    private String account;
    /**
     * Float amount from the "cash" extra; it is shown and checked after truncation and integer
     * division by 10, and it is never sent.
     */
    private float cashNum;
    UserInfo userInfo;
    ConsumeResult.RedPacket redPacket;
    /**
     * Chosen once in initData from the "type" extra and read again in requestData's success branch
     * to pick the cash-out request.
     */
    private int type=1;
    @Override
    protected int onCreate() {
        return R.layout.activity_cash_account;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        cashNum = getIntent().getFloatExtra("cash", 0);
        redPacket = (ConsumeResult.RedPacket) getIntent().getSerializableExtra("cashBean");

        type= getIntent().getIntExtra("type",1);
        if (type == 1){
            // The cast applies before the division, so it is integer division: cashNum 25.7
            // becomes 25, then 2, and the label shows "¥2元".
            tvCashNum.setText("¥" + (int) cashNum/10 + "元");
        }else {
            // Any type other than 1 shows the red packet's own cash value, so that path needs a
            // "cashBean" extra.
            tvCashNum.setText("¥" + redPacket.getCash() + "元");
        }

        userInfo = LBApplication.instance().userInfo;

        // Falls back to UserInfo.getUserInfo() when the application instance holds no user info.
        if (userInfo==null){
            userInfo = UserInfo.getUserInfo();
        }

        // Prefills only the non-empty values, so an empty stored value leaves the field as the
        // layout has it.
        if (!StringUtils.isEmpty(userInfo.getRealName())){
            etRealName.setText(userInfo.getRealName());
        }
        if (!StringUtils.isEmpty(userInfo.getIDnumber())){
            etId.setText(userInfo.getIDnumber());
        }
        if (!StringUtils.isEmpty(userInfo.getZfbid())){
            etAccount.setText(userInfo.getZfbid());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both inherited requests run on every return to the foreground, not only on first
        // creation.
        requestUserCommonData();
        requestUserData();
    }

    @OnClick({R.id.back_iv, R.id.tv_cash_account, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityUtil.getInstance().finishActivity(this);
                break;
            case R.id.tv_cash_account:
                showInputDialog();
                break;
            case R.id.tv_submit:
                // This last case has no break, which changes nothing because no case follows it.
                requestData();
        }
    }

    /**
     * Updates the label, the account field and etAccount, whose text is the submitted Alipay
     * account.
     */
    private void showInputDialog() {
        new XPopup.Builder(this)
                .asInputConfirm("提示", "请输入正确的支付宝账号，\n以免出现提现失败的情况！", "支付宝账号", s -> {
                    account = s;
                    etAccount.setText(s);
                    tvCashAccount.setText("支付宝（" + s + "）");
                })
                .show();
    }

    /**
     * 显示成功弹窗
     */
    private void showSucDialog() {
        new XPopup.Builder(this)
                .asConfirm("提现成功", "提现将在三个工作日内到账，注意查收", "取消", "确定",
                        () -> {
                            // Only the confirm button closes MyIntegralActivity and then this
                            // screen; the cancel listener is null, so cancel just dismisses the
                            // dialog.
                            ActivityUtil.getInstance().finishActivity(MyIntegralActivity.class);
                            ActivityUtil.getInstance().finishActivity(this);
                        }, null, true, R.layout.custom_dialog_layout)
                .show();
    }

    /**
     * 绑定支付宝信息
     */
    private void requestData() {
        // Despite its name, userName holds the ID-number field text and is sent as "IDnumber".
        String userName = etId.getText().toString();
        String realName = etRealName.getText().toString();
        String zfb = etAccount.getText().toString();

        // The checks run in order (ID number, then real name, then account), and the first failure
        // toasts and returns before any dialog or request.
        if (!RegexUtils.isIDCard18(userName)){
            ToastUtils.showShort("请输入正确的身份证号");
            return;
        }
        if (StringUtils.isEmpty(realName)){
            ToastUtils.showShort("用户名不能为空");
            return;
        }
        if (StringUtils.isEmpty(zfb)) {
            ToastUtils.showShort("账号不能为空");
            return;
        }

        // The progress dialog opened here is dismissed in both onError and onResponse.
        showDialog();

        JSONObject jsonObject = new JSONObject();
        // userId comes from UserInfo.getUserInfo() rather than from the userInfo field that
        // initData may have taken from the application.
        jsonObject.put("userId",UserInfo.getUserInfo().getId());
        jsonObject.put("realName",realName);
        jsonObject.put("IDnumber",userName);
        jsonObject.put("zfbid",zfb);
        jsonObject.put("cowryValue", LBApplication.instance().userValue.getCowry());

        LBLog.e("request", jsonObject.toJSONString());

        // The whole JSON string is encrypted with the embedded public key, and the result is
        // posted as the raw string body.
        String requestString = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        String url = "https://api.example/fenlatec/user/updateUserZFB";
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the dialog and shows no message.
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.e("response", response);
                        dismissDialog();
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Only code "10000" counts as success; any other code toasts the server's
                        // "message".
                        if ("10000".equals(jsonObject.getString("code"))) {
                            // The cash-out is chained inside the binding's success callback, so it
                            // never runs unless the binding succeeded.
                            if (type == 1){
                                doAction();
                            }else {
                                doAction2();
                            }

                        }else {
                            ToastUtils.showShort(jsonObject.getString("message"));
                        }

                    }
                });

    }

    /**
     * Cashes the red packet from the intent, sending only userId and redPacketId, encrypted the
     * same way as the binding.
     */
    private void doAction2() {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",UserInfo.getUserInfo().getId());
        jsonObject.put("redPacketId",redPacket.getRedPacketId());
        String requestString = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        LBLog.e("request", jsonObject.toJSONString());
        String url = "https://api.example/fenlatec/consume/redPacketCash";
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.e("response", response);
                        dismissDialog();
                        JSONObject jsonObject = JSON.parseObject(response);
                        if ("10000".equals(jsonObject.getString("code"))) {
                            //刷新余额
                            requestUserData();
                            requestUserCommonData();
                            showSucDialog();
                        } else {
                            ToastUtils.showShort(jsonObject.getString("message"));
                        }


                    }
                });
    }

    /**
     * 提现请求
     */
    private void doAction() {
        // Same arithmetic as the label: cashNum 9.9 gives 9 and then 0, so it is blocked, while 10
        // gives 1 and passes; the binding has already been saved when this check fails.
        if ((int) cashNum/10 < 1) {
            ToastUtils.showShort("金额大于1元才能提现");
            return;
        }
        showDialog();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",UserInfo.getUserInfo().getId());
        // Sends the application's current cowry value, not cashNum.
        jsonObject.put("cowryValue", LBApplication.instance().userValue.getCowry());

        String requestString = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");

        LBLog.e("request", jsonObject.toJSONString());

        String url = "https://api.example/fenlatec/cowry/exchangeCash";
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.e("response", response);
                        dismissDialog();
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Success refreshes the user data and shows the success dialog; any other
                        // code toasts the server's "message".
                        if ("10000".equals(jsonObject.getString("code"))) {
                            //刷新余额
                            requestUserCommonData();
                            requestUserData();
                            showSucDialog();
                        } else {
                            ToastUtils.showShort(jsonObject.getString("message"));
                        }


                    }
                });
    }

}
