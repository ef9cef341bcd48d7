/*
 * Receives WeChat payment results. The activity builds a WeChat API handle and passes its
 * launching intent, or a later one from onNewIntent, to handleIntent, which calls back onResp. For
 * pay responses it maps the error code to cancel, fail or success, posts a matching MessageEvent
 * on the default EventBus, shows a toast, then closes itself.
 */
package com.fenlatec.zh.mjb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Handing the intent to the SDK is what triggers the onReq or onResp callbacks on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent when this activity instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the WeChat SDK, -2 means the user cancelled and -1 means a general error. Any
            // other code falls through to the success branch.
            if (resp.errCode == -2) {
                EventBus.getDefault().post(new MessageEvent("pay_cencle", "取消支付"));
                ToastUtil.toastShortMessage("取消支付");
            } else if (resp.errCode == -1) {
                EventBus.getDefault().post(new MessageEvent("pay_fail", "支付失败"));
                ToastUtil.toastShortMessage("支付失败");
            } else {
                ToastUtil.toastShortMessage("支付成功");
                EventBus.getDefault().post(new MessageEvent("pay_success", "支付成功"));
                UserManager.get().setFirstPay(false);
                UserManager.get().setPayUser(1);
            }
            // Only pay responses close the activity; other response types leave it open.
            finish();
        }
    }

}
