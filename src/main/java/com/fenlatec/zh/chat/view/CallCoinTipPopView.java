/*
 * Shows a centered popup with up to three recharge tiers in a three-column grid, and runs a WeChat
 * payment for the tier the user taps. A tap asks the server for an order in requestOrderData, and
 * payAction turns the returned order into a PayReq for the WeChat app. The payment outcome arrives
 * later as a MessageEvent on the EventBus. mCharge carries the paid tier from payAction to
 * onMessageEvent, which passes it to mCallback on success. The close button, an order error and
 * the pay result events each report to the callback before dismissing, and pass null when no coins
 * were bought.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.OrderResult;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.adapter.CallCoinTipAdapter;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ShareUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCoinTipPopView extends CenterPopupView {

    private RecyclerView recyclerView;
    /**
     * Filled once in the constructor, before onCreate hands it to the adapter, so its order sets
     * the grid positions.
     */
    private List<ConsumeResult.Charge> chargeList = new ArrayList<>();

    private CallCoinTipAdapter mAdapter;

    // 微信支付接口对象
    private IWXAPI wxapi;

    private Context mContext;

    private CallCoinCallback mCallback;

    /**
     * Tier of the latest payment handed to WeChat. It stays null until payAction sends a request,
     * and a second tap before the result replaces it.
     */
    private ConsumeResult.Charge mCharge;

    /**
     * callback may be null, since every use checks it, but list must not be null because its size
     * is read at once. A list of 5 tiers keeps indexes 0 to 2, a list of 2 keeps both, and an
     * empty list leaves the grid empty.
     */
    public CallCoinTipPopView(Context context, List<ConsumeResult.Charge> list, CallCoinCallback callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
        // 最多展示前三个充值档位
        if (list.size() >= 3) {
            chargeList.add(list.get(0));
            chargeList.add(list.get(1));
            chargeList.add(list.get(2));
        } else {
            chargeList.addAll(list);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(mContext, "");
        //将该app注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");
        Log.d("测试扣费：", "注册eventbus");
        // Pairs with the unregister in dismiss, so onMessageEvent only receives pay results
        // between onCreate and dismissal.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new CallCoinTipAdapter(R.layout.adapter_call_coin_item1, chargeList);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               if (mCallback != null) {
                                                                   mCallback.onCallback(null);
                                                               }
                                                               dismiss();
                                                           }
                                                       }
        );

        // There is no confirm step: each tap marks the tier checked and at once sends a new order
        // request.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConsumeResult.Charge charge = mAdapter.getItem(position);
            mAdapter.setCheckPostion(position);
            requestOrderData(charge);
        });

    }

    /**
     * 创建微信订单
     *
     * @param charge
     */
    private void requestOrderData(ConsumeResult.Charge charge) {
        // Without a logged-in user nothing happens: there is no toast and no callback, and the
        // popup stays open.
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (charge == null) {
            ToastUtils.showShort("请选择充值金币数量");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userId", userInfo.getId());
        object.put("productId", charge.getProductId());
        // The scheduler helper casts mContext to RxAppCompatActivity, so the popup must be built
        // with such an activity. While the order request runs it shows a loading text.
        RetrofitHelper.getApiService().doWXOrder(IdeaApi.getRequestBody(object.toJSONString())).compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) mContext, true, "支付中...")).subscribe(new ResponseObserver<OrderResult>() {
            @Override
            public void onSuccess(String code, OrderResult result) {
                payAction(result, charge);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);
                // On an order error the popup reports null to mCallback and then closes.
                if (mCallback != null) {
                    mCallback.onCallback(null);
                }
                dismiss();
            }
        });
    }

    private void payAction(OrderResult result, ConsumeResult.Charge chargeBean) {
        ToastUtil.toastLongMessage("支付中...");
        String appId = result.getAppid();
        // Here the popup stays open and no callback is made, so the user can tap a tier again.
        if (!ShareUtil.isWxAppInstalledAndSupported(mContext, appId)) {
            ToastUtil.toastShortMessage("请先安装微信客户端");
            return;
        }
        // Registers again with the appId from the order, so the request goes out under the app the
        // order was made for.
        wxapi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepay_id();
        request.nonceStr = result.getNonce_str();
        request.timeStamp = result.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = result.getSign();

        // Price after a ￥ sign, an underscore, then the description; for example, price 6 and
        // description 60 coins give ￥6_60 coins.
        request.extData = "￥" + chargeBean.getPrice() + "_" + chargeBean.getDes();
        wxapi.sendReq(request);
        mCharge = chargeBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the popup is still showing when destroyed, it is dismissed, which also unregisters
        // it, but no callback is made on this path.
        Log.d("测试扣费：", "CallCoinTipPopView---" + " destroy" + isShow());
        if (isShow()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("测试扣费：", "取消eventbus");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_call_coin_tip;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event types other than the three handled here are ignored and leave the popup open. On
        // pay_success the callback receives mCharge.
        Log.d("测试扣费：", "CoinTipPop扣费结果回调" + event.type);
        if ("pay_success".equals(event.type)) {
            if (mCallback != null) {
                mCallback.onCallback(mCharge);
            }
            dismiss();
        } else if ("pay_fail".equals(event.type) || "pay_cencle".equals(event.type)) {
            if (mCallback != null) {
                mCallback.onCallback(null);
            }
            dismiss();
        }
    }
}
