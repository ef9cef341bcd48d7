/*
 * Popup offering a first-recharge purchase paid through the WeChat payment SDK. Tapping recharge
 * posts the user id and a fixed product id, RSA-encrypted with an embedded public key, to an order
 * endpoint. A response whose code is "10000" carries payment parameters, which payAction turns
 * into a PayReq and sends to the WeChat app. Closing the popup opens MyCoinActivity instead. The
 * IWXAPI instance is created in the constructor and registered again with the server-returned
 * appid before the request is sent.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MyCoinActivity;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.ShareUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 首充弹窗，通过微信支付下单
 */
public class FirstRechargePopup extends CenterPopupView {
    private Context context;
    private String content;
    IWXAPI wxapi;
    public FirstRechargePopup(Context context, String content) {
        super(context);
        this.context=context;
        // Created once per popup, registered here with a configured app id and again in payAction
        // with the id from the order response.
        wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        this.content=content;
    }

    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v->{
                close();
        });
        findViewById(R.id.iv_recharge).setOnClickListener(v->{
            ToastUtils.showShort("请稍后...");
            requestOrderData();
        });
    }
    /**
     * Closing dismisses the popup and then starts MyCoinActivity from the stored context.
     */
    private void close(){
        dismiss();
        Intent intent=new Intent(context, MyCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void requestOrderData() {
        JSONObject params = new JSONObject();
        // The whole JSON object, for example {"userId":…,"productId":1}, is encrypted and posted
        // as the raw request body.
        params.put("userId", UserInfo.getUserInfo().getId());
        params.put("productId", 1);
        String encryptParams = RSAEncrypt.encryptByPublicKey(params.toJSONString(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils
                .postString()
                .url("https://pay.example/app/pay/getWXAPPOrder")
                .content(encryptParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.e("response", response);
                        JSONObject object = JSON.parseObject(response);
                        // Only the code string "10000" counts as success; any other code shows the
                        // server's message as a toast.
                        if ("10000".equals(object.getString("code"))) {
                            payAction(object.getJSONObject("res"));
                        } else {
                            ToastUtils.showShort(object.getString("message"));
                        }
                    }
                });
    }

    private void payAction(JSONObject object) {
        String appid = object.getString("appid");
        // Installation is checked against the returned appid; if that check fails, the popup stays
        // open.
        if (!ShareUtil.isWxAppInstalledAndSupported(context, appid)) {
            ToastUtil.toastShortMessage("请先安装微信客户端");
            return;
        }
        // Dismisses before sending so the popup is gone when the payment app takes over.
        dismiss();
        wxapi.registerApp(appid);
        PayReq req = new PayReq();
        //以下支付参数均来自服务器下单结果
        req.appId = appid;
        req.partnerId = object.getString("partnerid");
        req.prepayId = object.getString("prepay_id");
        req.nonceStr = object.getString("nonce_str");
        req.timeStamp = object.getString("timestamp");
        // Fixed package value used by the WeChat SDK for app payments; the other fields come from
        // the order response.
        req.packageValue = "Sign=WXPay";
        req.sign = object.getString("sign");
        req.extData = "";
        wxapi.sendReq(req);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.first_recharge_layout;
    }
}
