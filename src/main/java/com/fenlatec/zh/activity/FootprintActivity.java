/*
 * Lists the users who viewed the current user's profile, fetched page by page with pull-to-refresh
 * and load-more. mPage is the shared page cursor: refresh sets it to 1 and load-more advances it.
 * requestData reads mPage to build the request, and the callback reads it again to decide whether
 * to replace mList or append to it. The adapter shows mList directly, so each change ends with
 * notifyDataSetChanged. A failed load-more rolls the cursor back so the same page is requested
 * again.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.FootprintAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.Footprint;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我: the visitors from message/getBrowseList (type 2, as the message list asks), a page at a
 * time; a tap opens the visitor's profile.
 */
public class FootprintActivity extends BaseActivity {

    /**
     * A page shorter than this is the last one.
     */
    private static final int PAGE_SIZE = 20;

    TextView mTitleTv;
    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    private FootprintAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so rows change only through this field.
     */
    private final List<Footprint.Foot> mList = new ArrayList<>();
    /**
     * Page numbers start at 1.
     */
    private int mPage = 1;

    @Override
    protected int onCreate() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mTitleTv = findViewById(R.id.tv_title);
        mContentRv = findViewById(R.id.content_rv);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FootprintAdapter(R.layout.item_footprint, mList);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            // The position indexes mList directly, since the adapter holds the same list.
            intent.putExtra("userId", mList.get(position).getId());
            startActivity(intent);
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            requestData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            requestData();
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", 2);
        jsonObject.put("page", mPage);
        // The second scheduler argument is true only for the first page.
        RetrofitHelper.getApiService().getBrowseList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, mPage == 1, ""))
                .subscribe(new ResponseObserver<Footprint.Res>() {
                    @Override
                    public void onSuccess(String message, Footprint.Res res) {
                        // Page 1 replaces the list and clears any earlier no-more-data state;
                        // later pages append to it.
                        if (mPage == 1) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                            mList.clear();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        List<Footprint.Foot> list = res == null ? null : res.getList();
                        // A null or short page ends loading, so 13 rows with PAGE_SIZE 20 means
                        // there is no next page. A full 20 rows leaves load-more on, and the next
                        // load may then return an empty page.
                        if (list == null || list.size() < PAGE_SIZE) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (list != null) {
                            mList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The title shows the server's total, or the local row count when the
                        // reply body is null.
                        mTitleTv.setText("谁看过我(" + (res == null ? mList.size() : res.getCount()) + ")");
                    }

                    @Override
                    public void onError(String message) {
                        // A failed page is asked for again on the next pull.
                        if (mPage > 1) {
                            // Undoes the increment made by load-more, so the next pull asks for
                            // the same page.
                            mPage--;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }
}
