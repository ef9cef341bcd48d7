/*
 * Withdrawal screen. Each onResume refetches the selectable amounts, splits them into two
 * three-column grids by type and shows the current red packet balance from the app's userValue.
 * Tapping an amount above the balance only shows a toast; otherwise that amount becomes the single
 * checked item across both grids and is kept in redPacket. The pay button first requires
 * identification 1, offering RealAuthActivity otherwise, then requires a selection and opens
 * CashAccountActivity with it.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.CoinMoneyAdapter;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RedEnvelopeActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rv_content2)
    RecyclerView rvContent2;
    @BindView(R.id.iv_checked)
    ImageView ivChecked;
    @BindView(R.id.tv_pay_action)
    TextView tvPayAction;
    private CoinMoneyAdapter coinMoneyAdapter;
    private CoinMoneyAdapter coinMoneyAdapter2;
    /**
     * These are the same list objects given to the two adapters; requestData clears and refills
     * them in place and then notifies both.
     */
    private List<ConsumeResult.RedPacket> coinMonies = new ArrayList<>();
    private List<ConsumeResult.RedPacket> coinMonies2 = new ArrayList<>();
    /**
     * This is the selection handed to CashAccountActivity. It is set by the preselect in
     * requestData or by a tap, and getMoney stops with a toast while it is null.
     */
    ConsumeResult.RedPacket redPacket;

    @Override
    protected int onCreate() {
        return R.layout.activity_red_envelope;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);

    }

    @Override
    protected void initData() {
        rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        coinMoneyAdapter = new CoinMoneyAdapter(R.layout.item_coin_money, coinMonies);
        rvContent.setAdapter(coinMoneyAdapter);

        rvContent2.setLayoutManager(new GridLayoutManager(this, 3));
        coinMoneyAdapter2= new CoinMoneyAdapter(R.layout.item_coin_money, coinMonies2);
        rvContent2.setAdapter(coinMoneyAdapter2);

        // Taps in either grid share one selection, so redPacket and the checked flag can point
        // into either list.
        coinMoneyAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConsumeResult.RedPacket bean = coinMonies.get(position);
            // Only amounts strictly above the balance are refused. With a balance of 50, cash 50
            // is accepted, while cash 60 shows a toast and leaves the selection as it was.
            if (bean.getCash()> LBApplication.instance().userValue.getRedPacket()){
                ToastUtils.showShort("已超出可提现金额");
                return;
            }
            this.redPacket= bean;

            // Clears both lists first, so the toggle below leaves at most this item checked.
            // The reset unchecks this item too, so the toggle always checks it, as redPacket holds it.
            resetData();
            bean.setChecked(!bean.isChecked());
            coinMonies.set(position, bean);
            coinMoneyAdapter.notifyDataSetChanged();
            coinMoneyAdapter2.notifyDataSetChanged();
        });

        // Same steps as the first grid. Both adapters are notified because resetData unchecks
        // items in both lists.
        coinMoneyAdapter2.setOnItemClickListener((adapter, view, position) -> {
            ConsumeResult.RedPacket bean = coinMonies2.get(position);
            if (bean.getCash()> LBApplication.instance().userValue.getRedPacket()){
                ToastUtils.showShort("已超出可提现金额");
                return;
            }
            this.redPacket= bean;

            resetData();
            bean.setChecked(!bean.isChecked());
            coinMoneyAdapter.notifyDataSetChanged();
            coinMonies2.set(position, bean);
            coinMoneyAdapter2.notifyDataSetChanged();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the grids each time the screen returns, for example
        // after CashAccountActivity or RealAuthActivity.
        requestData();
        // Concatenating with an empty string turns the numeric balance into its text form.
        tvMoney.setText(""+LBApplication.instance().userValue.getRedPacket());
    }

    private void resetData() {
        for (ConsumeResult.RedPacket coinMoney : coinMonies) {
            coinMoney.setChecked(false);
        }
        for (ConsumeResult.RedPacket coinMoney : coinMonies2) {
            coinMoney.setChecked(false);
        }
    }

    /**
     * Clears both lists right away, then posts the RSA-encrypted user id to the consume config
     * endpoint. On a "10000" code the response's red packets are sorted into the two lists in
     * server order; otherwise the response's message is shown in a toast.
     */
    private void requestData() {

        coinMonies.clear();
        coinMonies2.clear();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());

        String content = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");

        OkHttpUtils.postString().url("https://center.service.example/fenlatec/config/consumeConfig")
                .content(content)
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
                        ConsumeResult consumeResult = GsonUtils.fromJson(response, ConsumeResult.class);

                        if ("10000".equals(consumeResult.getCode())) {
                            for (int i = 0; i < consumeResult.getRes().getRedPacket().size(); i++) {
                                ConsumeResult.RedPacket redPacket = consumeResult.getRes().getRedPacket().get(i);
                                // preselect the first amount if the balance covers it
                                if (i==0) {
                                    // Only the first packet in the response, before the type
                                    // split, can be preselected, and only when the balance is
                                    // strictly greater. A balance of 30 with cash 20 checks it and
                                    // cash 30 does not, although a tap on that same item would be
                                    // accepted.
                                    if (LBApplication.instance().userValue.getRedPacket()>redPacket.getCash()){
                                        redPacket.setChecked(true);

                                        RedEnvelopeActivity.this.redPacket = redPacket;
                                    }
                                }
                                // Type 2 goes to the second grid and every other type to the
                                // first.
                                if (redPacket.getType()==2){
                                    coinMonies2.add(redPacket);
                                }else {
                                    coinMonies.add(redPacket);
                                }
                            }
                            coinMoneyAdapter.notifyDataSetChanged();
                            coinMoneyAdapter2.notifyDataSetChanged();
                        } else {
                            ToastUtils.showLong(consumeResult.getMessage());
                        }
                    }
                });

    }

    /**
     * Back finishes through ActivityUtil and the pay button calls getMoney; any other bound id
     * matches no case and does nothing.
     */
    @OnClick({R.id.back_iv, 2131362366, R.id.tv_pay_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityUtil.getInstance().finishActivity(this);
                break;
            case R.id.tv_pay_action:
                getMoney();
                break;
        }
    }
    /**
     * The checks run in order. Identification must equal 1, otherwise a confirm dialog with a
     * custom layout offers RealAuthActivity; only after that is a chosen amount required.
     */
    private void getMoney() {
        if (UserInfo.getUserInfo().getIdentification() != 1) {
            new XPopup.Builder(this)
                    .asConfirm("温馨提示", "首次提现需要完成真人认证哦～", "取消", "确定",
                            () -> {
                                startActivity(new Intent(this, RealAuthActivity.class));
                            }, null, false, R.layout.custom_dialog_layout)
                    .show();
        } else {
            if (redPacket==null){
                ToastUtils.showShort("请选择提现金额");
                return;
            }
            // The type 2 value and the chosen packet travel as extras. putExtra with the packet
            // compiles only because RedPacket is Serializable or Parcelable.
            Intent intent = new Intent(this, CashAccountActivity.class);
            intent.putExtra("type",2);
            intent.putExtra("cashBean",redPacket);
            startActivity(intent);
        }
    }
}
