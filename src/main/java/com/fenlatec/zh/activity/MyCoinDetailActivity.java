/*
 * Lists the user's coin transactions in a pull-to-refresh list with paging turned off. initData
 * wires the refresh gesture to requestDataList and then calls autoRefresh, so the first load takes
 * the same path as a manual pull. The adapter is built on the coinDetails list itself. Each
 * successful response replaces that list's contents in place and then notifies the adapter.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.CoinDetailAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.CoinDetailResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCoinDetailActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private CoinDetailAdapter detailAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_statusbar)
    View view_statusbar;

    /**
     * Shared with the adapter; replace its contents rather than the reference, or the adapter
     * would keep showing the old list.
     */
    private List<CoinDetailResult.CoinDetail> coinDetails = new ArrayList<>();

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(MyCoinDetailActivity.this);
        StatusBarUtil.setLightStatusBar(MyCoinDetailActivity.this, true, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(MyCoinDetailActivity.this));
        view_statusbar.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        // The request carries no page parameter, so only refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> requestDataList());

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new CoinDetailAdapter(R.layout.item_integral_detail, coinDetails);
        rvContent.setAdapter(detailAdapter);

        // Fires the refresh listener, so requestDataList runs once when the screen opens.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            ActivityUtil.getInstance().finishActivity(MyCoinDetailActivity.this);
        }
    }

    private void requestDataList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        // Posts only userId as a JSON body, and passes false with no text to the scheduler helper.
        RetrofitHelper.getApiService().getCoinDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CoinDetailResult.CoinDetail>>() {
                    @Override
                    public void onSuccess(String msg, List<CoinDetailResult.CoinDetail> data) {
                        // Clears before adding, so a refresh replaces the rows rather than
                        // appending; an empty response leaves an empty list.
                        coinDetails.clear();
                        coinDetails.addAll(data);
                        detailAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String error) {
                        // Ends the refresh animation on failure too, otherwise the header would
                        // keep spinning; the previous entries stay on screen.
                        refreshLayout.finishRefresh();
                        ToastUtil.toastShortMessage(error);
                    }
                });
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_my_coin_detail;
    }
}
