/*
 * Lists exchange rules for the user's points in a two-column grid and lets the user redeem one.
 * initView sets up the status bar, the grid and the adapter over the shared rules list, then calls
 * requestUserData and loads the rules from the server. onResume and onSynData redraw the points
 * label from UserManager. Tapping a rule opens a confirmation popup. On confirm, a rule that costs
 * more points than the user holds is rejected with a toast, type 1 rules open
 * ApplyWithdrawActivity, and any other rule is exchanged on the server, after which
 * requestUserData runs again.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.WithdrawRuleAdater;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.WithdrawRule;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.WithdrawRulePopup;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WithdrawRuleActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    View view_statusbar;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;

    /**
     * The adapter holds this same list instance, so requestData refills it in place rather than
     * assigning a new list.
     */
    private List<WithdrawRule.Rule> rules = new ArrayList<>();
    private WithdrawRuleAdater mAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, for example after returning from
        // ApplyWithdrawActivity, so the label matches the current value in UserManager.
        formatCowry();
    }

    private void formatCowry() {
        float cowry = UserManager.get().getCowry();
        // The float's shortest decimal value is rounded up to two places, e.g. 1.231 shows as "1.24"
        // and 5 shows as "5.00".
        BigDecimal b = new BigDecimal(Float.toString(cowry));
        BigDecimal f1 = b.setScale(2, BigDecimal.ROUND_UP);
        tv_jifen.setText(f1.toString());
    }

    @Override
    protected void onSynData() {
        super.onSynData();
        // Redraws the points label after the base class handling has run.
        formatCowry();
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        // Two columns, so the rules are laid out in pairs per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new WithdrawRuleAdater(R.layout.adapter_withdraw_rule, rules);
        mRecyclerView.setAdapter(mAdapter);
        requestUserData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter at the tapped position, so it matches whatever
                // list the grid currently shows.
                WithdrawRule.Rule rule = (WithdrawRule.Rule) adapter.getItem(position);
                new XPopup.Builder(WithdrawRuleActivity.this)
                        .dismissOnBackPressed(false)
                        .hasNavigationBar(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asCustom(new WithdrawRulePopup(WithdrawRuleActivity.this, rule, new WithdrawRulePopup.OnCallback() {
                            @Override
                            public void onCallback(WithdrawRule.Rule rule) {
                                // Only a strictly larger cost is rejected: a rule costing 100
                                // fails with a balance of 80, but passes with exactly 100.
                                if (rule.getCowry() > UserManager.get().getCowry()) {
                                    ToastUtil.toastShortMessage("积分不足，兑换失败");
                                    return;
                                }
                                // Type 1 rules go to the withdrawal form with the rule as the
                                // "info" extra. Every other type is exchanged directly through
                                // onCowryToCoin.
                                if (rule.getType() == 1) {
                                    Intent intent = new Intent(WithdrawRuleActivity.this, ApplyWithdrawActivity.class);
                                    intent.putExtra("info", rule);
                                    startActivity(intent);
                                } else {
                                    onCowryToCoin(rule);
                                }
                            }
                        })).show();
            }
        });

        // The rules are requested after the adapter and click listener are in place, so a response
        // always finds mAdapter set.
        requestData();
    }

    @OnClick({R.id.back_iv, R.id.tv_detail})
    public void onViewClicked(View v) {
        // One handler serves both bound views and branches on the clicked view's id.
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.tv_detail) {
            startActivity(new Intent(this, MyIntegralDetailActivity.class));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int onCreate() {
        return R.layout.activity_withdraw_rule;
    }

    private void requestData() {
        // The request body is JSON of the form {"userId": id}.
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getWithdrawRule(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<WithdrawRule.Rule>>() {
                    @Override
                    public void onSuccess(String msg, List<WithdrawRule.Rule> rules2) {
                        // Clearing and then adding keeps the adapter's list reference valid, and
                        // notifyDataSetChanged redraws the whole grid.
                        rules.clear();
                        rules.addAll(rules2);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void onCowryToCoin(WithdrawRule.Rule rule) {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        // cowryShopId tells the server which rule to exchange.
        object.put("cowryShopId", rule.getCowryShopId());
        RetrofitHelper.getApiService().onCowryToCoin(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // After a successful exchange the user data is fetched again instead of
                        // the point balance being adjusted locally.
                        requestUserData();
                    }

                    @Override
                    public void onError(String msg) {
                        // The server's message is shown as a toast.
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
