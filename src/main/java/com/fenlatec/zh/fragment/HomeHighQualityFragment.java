/*
 * Shows the high-quality user list inside its own pull-to-refresh layout. Page 1 replaces the
 * adapter's data, later pages append to it, and an empty later page switches the footer to no more
 * data. The listener only changes page and calls requestData; the response callback then finishes
 * whichever indicator matches the page. A tap on a row checks certification and then opens a chat
 * with that user.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.HighQualityAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * Description: 优质
 */
public class HomeHighQualityFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private HighQualityAdapter mAdapter;
    private SmartRefreshLayout mRefreshView;
    /**
     * Page numbers start at 1. The value held when the response arrives decides whether the reply
     * replaces or extends the list.
     */
    private int page = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mRefreshView = view.findViewById(R.id.refreshview);
        recyclerView = view.findViewById(R.id.content_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new HighQualityAdapter(R.layout.adapter_high_item);
        recyclerView.setAdapter(mAdapter);
        // The first page is requested before the listener is attached; its reply still finishes
        // the refresh indicator because page is 1.
        requestData();
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page advances before the request and is rolled back on failure, so after a
                // failed load-more the next attempt asks for the same page.
                page += 1;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestData();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if(DialogUtils.showCertificationReminder(getActivity())){
                return;
            }
            UserInfoBean userInfoBean = mAdapter.getItem(position);
            IMHelper.toChat(mContext, Utils.getNickName(userInfoBean.getNickName()), String.valueOf(userInfoBean.getId()), !userInfoBean.getHandImg().startsWith("http://") ?
                    "http://media.example" + userInfoBean.getHandImg() : userInfoBean.getHandImg());
        });
    }

    private void requestData() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("page", page);
        RetrofitHelper.getApiService().getHighQuality(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onSuccess(String message, List<UserInfoBean> data) {
                        // Example: after a refresh and two load-mores page is 3. An empty reply
                        // sets no more data, and the footer stays in that end state until a
                        // refresh or a successful later page clears it.
                        if (page == 1) {
                            mAdapter.setList(data);
                            mRefreshView.setNoMoreData(false);
                            mRefreshView.finishRefresh();
                        } else {
                            // A null or empty list on a later page is treated as the end of the
                            // data.
                            if (data != null && !data.isEmpty()) {
                                mAdapter.addData(data);
                                mRefreshView.setNoMoreData(false);
                                mRefreshView.finishLoadMore();
                            } else {
                                mRefreshView.setNoMoreData(true);
                                mRefreshView.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                        // The no-more-data flag is cleared on any failure, so a failed request
                        // never leaves the footer showing the end of the list.
                        mRefreshView.setNoMoreData(false);
                        if (page == 1) {
                            mRefreshView.finishRefresh();
                        } else {
                            page -= 1;
                            mRefreshView.finishLoadMore();
                        }
                    }
                });
    }
}
