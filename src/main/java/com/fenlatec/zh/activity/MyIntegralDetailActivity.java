/*
 * Lists the user's points history with the same pull-to-refresh flow as the coin detail screen. It
 * reuses that screen's CoinDetail item type and row layout but fetches through getCrowyDetail. The
 * refresh listener set in initData calls requestDataList, and autoRefresh fires it once on open.
 * Responses replace the contents of the coinDetails list that the adapter was built on. A second
 * button opens a points tip dialog.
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
import com.fenlatec.zh.adapter.mine.IntegralDetailAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.CoinDetailResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralDetailActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private IntegralDetailAdapter detailAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    /**
     * Same instance the adapter reads; it must be changed in place for notifyDataSetChanged to
     * show the new rows.
     */
    private List<CoinDetailResult.CoinDetail> coinDetails = new ArrayList<>();

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(MyIntegralDetailActivity.this);
        StatusBarUtil.setLightStatusBar(MyIntegralDetailActivity.this, true, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(MyIntegralDetailActivity.this));
        view_statusbar.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        // Load-more is off because the request sends only userId, with no page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> requestDataList());

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new IntegralDetailAdapter(R.layout.item_integral_detail, coinDetails);
        rvContent.setAdapter(detailAdapter);

        // Starts the first load through the refresh listener rather than by calling
        // requestDataList directly, so the header animates while it loads.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.back_iv, R.id.back_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Closes with finish() directly, while the coin screens go through ActivityUtil.
                MyIntegralDetailActivity.this.finish();
                break;
            case R.id.back_points:
                // Explains points in a dialog; the screen itself stays open.
                DialogUtils.showPointsTip(MyIntegralDetailActivity.this);
                break;
        }
    }

    private void requestDataList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getCrowyDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CoinDetailResult.CoinDetail>>() {
                    @Override
                    public void onSuccess(String msg, List<CoinDetailResult.CoinDetail> data) {
                        // Clear, then addAll, so each refresh replaces the list; an empty response
                        // empties the screen.
                        coinDetails.clear();
                        coinDetails.addAll(data);
                        detailAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String error) {
                        // Only stops the refresh animation; unlike the coin detail screen, it
                        // shows no error toast, and the old rows remain.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_my_integral_detail;
    }
}
