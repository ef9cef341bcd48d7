/*
 * Shows the user's coin balance and a three-column grid of recharge packages, and starts a WeChat
 * payment when a package is tapped. Tapping a package posts an order for it, and the fields of the
 * returned order are packed into a WeChat pay request. Packages come from the coin configuration
 * cached on UserManager, which is fetched only when that cache is null or empty and is stored back
 * after each fetch. A "pay_success" event arriving over EventBus reloads both the user data and
 * the packages. The activity registers for events in initView and unregisters in onDestroy.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CoinBean;
import com.fenlatec.zh.bean.OrderResult;
import com.fenlatec.zh.chat.adapter.CallCoinAdapter;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.ShareUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCoinActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    private CallCoinAdapter rechargeAdapter;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    /**
     * Created and registered in initData, then registered again with each order's app id in
     * payAction before the request is sent.
     */
    IWXAPI wxapi;

    /**
     * Delivered on the main thread, so both reloads and their adapter updates run there; any other
     * event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("pay_success".equals(event.type)) {
            requestUserData();
            requestData();
        }
    }

    @Override
    protected void onSynData() {
        super.onSynData();
        // String concatenation turns the balance into text, so setText takes the CharSequence
        // overload rather than the int resource-id one.
        tvCoin.setText(UserManager.get().getGold() + "");
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(MyCoinActivity.this, true, true);
        // Sizes the placeholder view to the status bar height, so content under the transparent
        // bar is not overlapped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(MyCoinActivity.this));
        view_statusbar.setLayoutParams(params);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        rechargeAdapter = new CallCoinAdapter(R.layout.adapter_call_coin_item2);
        recyclerView.setAdapter(rechargeAdapter);

        requestUserData();

        // Reuses the cached packages when present; requestData fills that cache, so a later visit
        // that finds a non-empty cache skips the network call.
        if (UserManager.get().getCoinConfig() == null || UserManager.get().getCoinConfig().isEmpty()) {
            requestData();
        } else {
            rechargeAdapter.setList(UserManager.get().getCoinConfig());
        }

        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Marks the tapped cell as selected and orders it at once; there is no separate
                // confirm step.
                rechargeAdapter.setCheckPostion(position);
                CoinBean coinBean = rechargeAdapter.getItem(position);
                requestOrderData(coinBean);
            }
        });
    }

    @Override
    protected void initData() {
        wxapi = WXAPIFactory.createWXAPI(this, "");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.back_iv, R.id.tv_detail})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            ActivityUtil.getInstance().finishActivity(MyCoinActivity.this);
        } else if (view.getId() == R.id.tv_detail) {
            startActivity(new Intent(MyCoinActivity.this, MyCoinDetailActivity.class));
        }
    }

    /**
     * Sends userId, the package's t_id as productId, and its isFirst flag; a null package only
     * shows a toast asking the user to choose a coin amount.
     */
    private void requestOrderData(final CoinBean coinBean) {
        if (coinBean == null) {
            ToastUtils.showShort("请选择充值金币数量");
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserManager.get().getId());
            jsonObject.put("productId", coinBean.getT_id());
            jsonObject.put("isFirst", coinBean.getIsFirst());
            // The true flag and the paying message go to the shared scheduler helper, which the
            // list loads in these screens call with false and no text.
            RetrofitHelper.getApiService().doWXOrder(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                    .compose(RxUtil.rxSchedulerHelper(this, true, "支付中..."))
                    .subscribe(new ResponseObserver<OrderResult>() {
                        @Override
                        public void onSuccess(String msg, OrderResult data) {
                            payAction(data, coinBean);
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.toastShortMessage(error);
                        }
                    });
        }
    }

    /**
     * Builds the WeChat pay request from the server order; if WeChat is missing or does not
     * support the order's app id, it shows a toast and returns before any request is sent.
     */
    private void payAction(OrderResult orderResult, CoinBean rechargeBean) {
        ToastUtil.toastLongMessage("支付中...");
        String wxAppId = orderResult.getAppid();
        boolean aBoolean = ShareUtil.isWxAppInstalledAndSupported(MyCoinActivity.this, wxAppId);
        if (!aBoolean) {
            ToastUtil.toastShortMessage("请先安装微信客户端");
            return;
        }
        wxapi.registerApp(wxAppId);
        PayReq request = new PayReq();
        request.appId = wxAppId;
        request.partnerId = orderResult.getPartnerid();
        request.prepayId = orderResult.getPrepay_id();
        request.nonceStr = orderResult.getNonce_str();
        request.timeStamp = orderResult.getTimestamp();
        // Fixed package value that WeChat's app payment expects in every PayReq.
        request.packageValue = "Sign=WXPay";
        request.sign = orderResult.getSign();
        // Example: a package priced 6 with description 60金币 gives ￥6_60金币; WeChat hands extData
        // back unchanged with the payment response.
        request.extData = "￥" + rechargeBean.getT_price() + "_" + rechargeBean.getT_des();
        wxapi.sendReq(request);
    }

    private void requestData() {
        Map<String, Object> mapPar = new HashMap<>();
        mapPar.put("user_id", UserManager.get().getId());
        // Builds the service from its own base address instead of the default one; on success the
        // list becomes both the cache and the adapter's content.
        RetrofitHelper.getApiService("http://activity.example/recharge/")
                .getRechargeRule(mapPar)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CoinBean>>() {
                    @Override
                    public void onSuccess(String msg, List<CoinBean> listBeanList) {
                        UserManager.get().setCoinConfig(listBeanList);
                        rechargeAdapter.setList(listBeanList);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.toastShortMessage(error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_my_coin;
    }
}
