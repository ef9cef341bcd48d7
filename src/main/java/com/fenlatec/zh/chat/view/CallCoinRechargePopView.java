/*
 * Shows a bottom popup that lists coin packages in a three-column grid and pays for a tapped
 * package through WeChat. A tap asks the server for an order, and payAction hands the returned
 * fields to the WeChat SDK. The result comes back later as an EventBus MessageEvent, and the
 * caller's callback gets true or false. The popup registers with EventBus in onCreate and
 * unregisters in dismiss. The coin package list is cached in UserManager and shared with other
 * openings of the popup.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CoinBean;
import com.fenlatec.zh.bean.OrderResult;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.chat.adapter.CallCoinAdapter;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ShareUtil;
import com.fenlatec.zh.view.GradientColorTextView;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCoinRechargePopView extends BottomPopupView {
    private AVLoadingIndicatorView loadView;
    private Context mContext;
    private RecyclerView recyclerView;
    private CallCoinAdapter mAdapter;
    private TextView tv_coin;
    private GradientColorTextView tvDesc;
    private CallCoinCallback mCallback;
    private String text;
    private IWXAPI wxapi;
    /**
     * Set only by a pay_success event; dismiss checks it so that closing the popup after a
     * successful payment does not also report false.
     */
    private boolean paid;

    public CallCoinRechargePopView(Context context, String text, CallCoinCallback callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
        this.text = text;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_call_coin_recharge;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The handle is registered again with the order's own app id in payAction before each
        // payment request.
        wxapi = WXAPIFactory.createWXAPI(mContext, "");
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Paired with the unregister in dismiss, so pay results reach onMessageEvent only while
        // this popup is live.
        EventBus.getDefault().register(this);

        loadView = findViewById(R.id.avi);
        tv_coin = findViewById(R.id.tv_coin);
        tvDesc = findViewById(R.id.tv_desc);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new CallCoinAdapter(R.layout.adapter_call_coin_item);
        recyclerView.setAdapter(mAdapter);

        tv_coin.setText("金币余额：" + UserInfo.getUserInfo().getGold());
        tvDesc.setText(text);

        // The list is fetched, with the spinner shown, only when the cached coin config is null or
        // empty; otherwise the cache fills the grid at once.
        if (UserManager.get().getCoinConfig() == null || UserManager.get().getCoinConfig().isEmpty()) {
            requestData(false);
        } else {
            mAdapter.setList(UserManager.get().getCoinConfig());
        }
        // A tap both marks the item as checked and starts an order straight away; there is no
        // separate confirm step.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setCheckPostion(position);
            CoinBean item = mAdapter.getItem(position);
            requestOrderData(item);
        });
    }

    /**
     * With isdismiss true the call only refreshes the cache: the spinner is not shown and the
     * adapter is left untouched on success.
     */
    private void requestData(boolean isdismiss) {
        if (!isdismiss)
            loadView.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserManager.get().getId());
        // mContext is cast to RxAppCompatActivity, so the popup must be built with such an
        // activity or this throws ClassCastException.
        RetrofitHelper.getApiService("http://recharge.example/recharge/")
                .getRechargeRule(map)
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) mContext, false, ""))
                .subscribe(new ResponseObserver<List<CoinBean>>() {
                    @Override
                    public void onSuccess(String message, List<CoinBean> coinBeanList) {
                        // The cache is updated in both modes, so the next popup opened starts from
                        // the fresh list.
                        UserManager.get().setCoinConfig(coinBeanList);
                        if (isdismiss)
                            return;
                        loadView.setVisibility(View.GONE);
                        mAdapter.setList(coinBeanList);
                    }

                    @Override
                    public void onError(String err) {
                        loadView.setVisibility(View.GONE);
                        ToastUtil.toastShortMessage(err);
                    }
                });
    }

    @Override
    public void dismiss() {
        // The callback gets false on a dismiss unless a payment already reported true.
        if (mCallback != null && !paid)
            mCallback.onCallback(false);
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    private void requestOrderData(CoinBean item) {
        // A null item gets a prompt toast and sends no order.
        if (item == null) {
            ToastUtils.showShort("请选择充值金币数量");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        jsonObject.put("productId", Integer.valueOf(item.getT_id()));
        jsonObject.put("isFirst", Integer.valueOf(item.getIsFirst()));
        RetrofitHelper.getApiService()
                .doWXOrder(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) mContext, true, "支付中..."))
                .subscribe(new ResponseObserver<OrderResult>() {
                    @Override
                    public void onSuccess(String message, OrderResult result) {
                        // The order fields go straight to the WeChat request; the popup stays open
                        // while WeChat handles the payment.
                        payAction(result, item);
                    }

                    @Override
                    public void onError(String err) {
                        ToastUtil.toastShortMessage(err);
                        // A failed order closes the popup, and dismiss then reports false to the
                        // callback.
                        dismiss();
                    }
                });
    }

    private void payAction(OrderResult result, CoinBean item) {
        ToastUtil.toastLongMessage("支付中...");
        String app_id = result.getAppid();
        // If WeChat cannot handle this app id, the method returns after a toast, leaving the popup
        // open with no callback.
        if (!ShareUtil.isWxAppInstalledAndSupported(mContext, app_id)) {
            ToastUtil.toastShortMessage("请先安装微信客户端");
            return;
        }
        wxapi.registerApp(app_id);
        PayReq request = new PayReq();
        request.appId = app_id;
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepay_id();
        request.nonceStr = result.getNonce_str();
        request.timeStamp = result.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = result.getSign();
        // Carries the price and description joined by an underscore; for example, price 6 and
        // description 60金币 give ￥6_60金币.
        request.extData = "￥" + item.getT_price() + "_" + item.getT_des();
        // sendReq only hands the request to WeChat; the outcome arrives later through
        // onMessageEvent.
        wxapi.sendReq(request);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (isShow()) {
            dismiss();
        }
    }

    /**
     * MAIN delivery keeps the callback, the dismiss and the view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // On success the popup is not dismissed; with no callback, requestUserData syncs the
        // balances, and the coin list is then refreshed quietly.
        if ("pay_success".equals(event.type)) {
            paid = true;
            if (mCallback != null) {
                mCallback.onCallback(true);
            } else {
                requestUserData();
            }
            requestData(true);
        } else if ("pay_fail".equals(event.type) || "pay_cencle".equals(event.type)) {
            if (mCallback != null)
                mCallback.onCallback(false);
            dismiss();
        }
    }

    /**
     * Stores the server's cowry and coin values in UserManager; tv_coin on screen is not changed.
     */
    public void requestUserData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        RetrofitHelper.getApiService()
                .onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String message, UserValueResult.UserValue userValue) {
                        UserManager.get().setCowry(userValue.getCowry());
                        UserManager.get().setGold(userValue.getCoin());
                    }

                    @Override
                    public void onError(String err) {
                        ToastUtil.toastShortMessage(err);
                    }
                });
    }
}
