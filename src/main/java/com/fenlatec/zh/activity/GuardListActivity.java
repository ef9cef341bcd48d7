/*
 * Shows the guardian ranking for the user whose id arrives in the intent, and lets a different
 * viewer pay to get onto it or move up. Loading is a chain: requestGuardList fills the adapter,
 * then requestOnTheList fetches the viewer's own position, and only that second call's callbacks
 * end the pull-to-refresh animation, unless the first call fails. The position response stores the
 * rank, the sweet value difference and the coin cost in fields that the jump button's click
 * handler and requestPushOnGuardianRank read later. A successful push calls autoRefresh, which
 * runs the same chain again.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.GuardListAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.bean.GuardianList;
import com.fenlatec.zh.bean.HasOnTheGuardianList;
import com.fenlatec.zh.bean.PushOnGuardianRank;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public class GuardListActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content_rv)
    RecyclerView content_rv;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.rtv_guard_tip)
    RoundTextView rtv_guard_tip;
    @BindView(R.id.rtv_guard_jump)
    RoundLinearLayout rtv_guard_jump;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rtv_jump)
    RoundTextView rtv_jump;

    /**
     * Id of the user whose list is shown; it is -1 when the intent lacks the extra, which makes
     * initData close the screen.
     */
    private int userId;
    /**
     * Intent extra read in initData; the value 1 hides tv_right whatever the viewer's sex is.
     */
    private int typeGuard;
    private GuardListAdapter adapter;

    /**
     * Sweet value difference from the last rank response, sent as sweetVal when pushing onto the
     * list.
     */
    private double mSweetValue;

    /**
     * Viewer's location from the last on-list response; 0 means first place and blocks the jump
     * button, and -1 means no on-list location has been recorded yet.
     */
    private int userRank = -1;
    /**
     * Coin cost from the last rank response, compared with the user's gold before a push; it stays
     * -1 until such a response sets it.
     */
    private int needSweetCoin = -1;

    /**
     * Flag value that means the viewer is not on the list, compared with the server's guardian
     * flag in OnTheListResponse.
     */
    private String GuardianFlag = "0";


    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_guard_list;
    }

    @Override
    protected void initView() {
        // Makes the status bar transparent in light mode, then sizes the spacer view to the status
        // bar height so the content starts below it.
        StatusBarUtil.transparencyBar(GuardListActivity.this);
        StatusBarUtil.setLightStatusBar(this, true,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this))
        );
        content_rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses adapter_guard_item2; rows come only from guardListResponse through
        // setList.
        adapter = new GuardListAdapter(R.layout.adapter_guard_item2);
        content_rv.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        userId = getIntent().getIntExtra("userId", -1);
        typeGuard = getIntent().getIntExtra("typeGuard", -1);

        // Without a target user there is nothing to query, so the screen closes before any request
        // is made.
        if (userId == -1) {
            finish();
            return;
        }

        // The bottom bar with the jump button is for viewers looking at someone else's list and is
        // hidden on the viewer's own list.
        if(userId == UserManager.get().getId()){
            layout_bottom.setVisibility(View.GONE);
        }else {
            layout_bottom.setVisibility(View.VISIBLE);
        }

        // tv_right is shown only when typeGuard is not 1 and the viewer's sex is not 0.
        if(typeGuard == 1){
            tv_right.setVisibility(View.INVISIBLE);
        }else {
            if (UserManager.get().getSex() == 0) {
                tv_right.setVisibility(View.INVISIBLE);
            } else {
                tv_right.setVisibility(View.VISIBLE);
            }
        }

        requestGuardList();

        // Only pull-to-refresh is enabled; each refresh reruns the whole request chain, so the
        // list is never paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestGuardList();
            }
        });
    }

    //上榜列表
    private void requestGuardList() {
        // Asks for the target user's list; the result goes to guardListResponse, while a failure
        // only logs and stops the refresh animation without querying the viewer's rank.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        RetrofitHelper.getApiService("http://api.example:8888/").requestQueryGuardianList(object)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<GuardianList>() {

                    @Override
                    public void onSuccess(String msg, GuardianList data) {
                        guardListResponse(msg, data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogUtils.eTag("requestGuardList::onError::", errorMsg);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void guardListResponse(String msg, GuardianList data) {
        // An empty or missing list leaves the adapter's current rows in place rather than clearing
        // them; for example, a refresh that returns zero entries still shows the previous list.
        if (data != null && data.getGuardianList() != null && !data.getGuardianList().isEmpty()) {
            adapter.setList(data.getGuardianList());
        }
        // The viewer's rank is fetched only after the list succeeds, so the refresh indicator
        // keeps running until that second answer arrives.
        requestOnTheList();
    }


    //是否已上榜
    private void requestOnTheList() {
        // Sends the target as gUserId and the viewer as mUserId; either callback ends the refresh,
        // whether a pull or autoRefresh started it.
        JSONObject object = new JSONObject();
        object.put("gUserId", userId);
        object.put("mUserId", UserManager.get().getId());
        RetrofitHelper.getApiService("http://api.example:8888/").requestQueryOnTheGuardianList(object)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<HasOnTheGuardianList>() {

                    @Override
                    public void onSuccess(String msg, HasOnTheGuardianList data) {
                        OnTheListResponse(msg, data);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void OnTheListResponse(String msg, HasOnTheGuardianList data) {
        if (data == null) {
            return;
        }
        // A flag equal to GuardianFlag takes the not-on-list branch, where the tip shows the
        // missing sweet value and the cost fields are set for a later push; userRank keeps its
        // previous value.
        if (data.getGuardianFlag().equals(GuardianFlag)) {  //未上榜
            // 未上榜流程
            rtv_guard_tip.setText("您还未上榜，距上榜还差" + data.getSweetValDiff() + " ℃ 亲密度");
            mSweetValue = data.getSweetValDiff();
            needSweetCoin = data.getSweetCoin();
            rtv_guard_jump.setClickable(true);
        } else {  // 已上榜
            // Location is zero-based, so 0 is shown as rank 1; the buttons are recolored and
            // relabelled but clickability is left unchanged, so the click handler rejects the tap.
            if (data.getLocation() == 0) {   // 已经第一
                userRank = data.getLocation();
                rtv_jump.setText("亲密度第一");
                RoundViewDelegate d1 = rtv_guard_jump.getDelegate();
                RoundViewDelegate d2 = rtv_jump.getDelegate();
                d1.setBackgroundColor(Color.parseColor("#AAA7FF"));
                d2.setBackgroundColor(Color.parseColor("#AAA7FF"));
                rtv_guard_tip.setText("您的亲密度排名第" + (data.getLocation() + 1) + "位");
            } else {  // 未到第一
                // For a location above 0 the tip names the next place up using the raw location;
                // for example, location 3 is displayed rank 4, so the tip speaks of place 3.
                userRank = data.getLocation();
                rtv_guard_jump.setClickable(true);
                rtv_guard_tip.setText("您已上榜，距离第" + data.getLocation() + "位，还需" + data.getSweetValDiff() + "℃");
                RoundViewDelegate d1 = rtv_guard_jump.getDelegate();
                RoundViewDelegate d2 = rtv_jump.getDelegate();
                d1.setBackgroundColor(Color.parseColor("#F776A9"));
                d2.setBackgroundColor(Color.parseColor("#F776A9"));

                rtv_jump.setText("上升一名");
                // The difference and coin cost stored here are what one press of the jump button
                // will send and be checked against.
                mSweetValue = data.getSweetValDiff();
                needSweetCoin = data.getSweetCoin();
            }
        }
    }

    //上榜
    private void requestPushOnGuardianRank() {

        // Compares the local gold balance with the cost from the last rank response; too little
        // gold opens MyCoinActivity instead of sending anything.
        if (UserManager.get().getGold() < needSweetCoin) {
            ToastUtils.showShort("您的金币不够! 请充值");
            startActivity(new Intent(GuardListActivity.this, MyCoinActivity.class));
            return;
        }

        JSONObject object = new JSONObject();
        object.put("gUserId", userId);
        object.put("mUserId", UserManager.get().getId());
        object.put("sweetVal", mSweetValue);
        // On success the returned getWithholdCoin() value replaces the user's stored gold,
        // autoRefresh reruns the list and rank chain through the refresh listener, and
        // EventBusMode(5) is posted to any subscribers; errors are ignored.
        RetrofitHelper.getApiService("http://api.example:8888/").requestPushOnGuardianRank(object)
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<PushOnGuardianRank>() {

                    @Override
                    public void onSuccess(String msg, PushOnGuardianRank data) {
                        UserManager.get().setGold(data.getWithholdCoin());
                        refreshLayout.autoRefresh();
                        EventBus.getDefault().post(new EventBusMode(5));

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }


    @OnClick({R.id.tv_right, R.id.back_iv, R.id.rtv_guard_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityUtil.getInstance().finishActivity(this);
                break;
            case R.id.tv_right:
                DialogUtils.showOneKeyTipPop(this);
                break;
            case R.id.rtv_guard_jump:
                // At first place (userRank 0) the tap only shows a toast and disables the button;
                // any other value, including -1 for not yet on the list, goes on to the push
                // request.
                if (userRank == 0) {
                    ToastUtils.showShort("您的亲密度已经第一!");
                    rtv_guard_jump.setClickable(false);
                    return;
                }
                rtv_guard_jump.setClickable(true);
                requestPushOnGuardianRank();
                break;
        }
    }

}
