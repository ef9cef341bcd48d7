/*
 * Shows a paged list of users fetched from the high-quality endpoint, and opens a chat when a row
 * is tapped. requestData posts the current user id and page number. Its callback replaces the list
 * on page 1 and appends to it on later pages. onRefresh and onLoadMore store the RefreshLayout
 * they receive and adjust page before requesting, so indicators are finished only after one of
 * them has run; until then a response just updates the list. noMore keeps the last end-of-data
 * state so setUserVisibleHint can put it back on the parent's layout.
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
import com.fenlatec.zh.fragment.HomeMainFragment;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class HighQualityFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private HighQualityAdapter mAdapter;
    /**
     * Page numbers start at 1; page 1 means the response replaces the list rather than extending
     * it.
     */
    private int page = 1;
    private RefreshLayout mRefresh;
    /**
     * Set true only when a later page comes back empty. Any success that has a layout to report
     * to, and is not such an empty later page, clears it.
     */
    private boolean noMore;

    @Override
    protected int initLayout() {
        return R.layout.fragment_highquality;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new HighQualityAdapter(R.layout.adapter_high_item);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // A true result from the certification reminder stops the tap, so no chat is opened.
            if(DialogUtils.showCertificationReminder(getActivity())){
                return;
            }
            UserInfoBean userInfoBean = mAdapter.getItem(position);
            IMHelper.toChat(mContext, Utils.getNickName(userInfoBean.getNickName()), String.valueOf(userInfoBean.getId()), !userInfoBean.getHandImg().startsWith("http://") ?
                    "http://media.example" + userInfoBean.getHandImg() : userInfoBean.getHandImg());
        });
        // The first page loads as soon as the view is built, before any RefreshLayout is known.
        requestData();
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
                        // Example: after two load-mores page is 3; a non-empty reply is appended,
                        // while an empty or null one marks no more data and leaves the list as it
                        // is.
                        if (page == 1) {
                            mAdapter.setList(data);
                            if (mRefresh != null) {
                                noMore = false;
                                mRefresh.setNoMoreData(false);
                                mRefresh.finishRefresh();
                            }
                        } else {
                            if (data != null && !data.isEmpty()) {
                                mAdapter.addData(data);
                                if (mRefresh != null) {
                                    noMore = false;
                                    mRefresh.setNoMoreData(false);
                                    mRefresh.finishLoadMore();
                                }
                            } else {
                                if (mRefresh != null) {
                                    noMore = true;
                                    mRefresh.setNoMoreData(true);
                                    mRefresh.finishLoadMore();
                                }
                            }
                        }
                        // Redraws every row after either branch, even when a later page was empty
                        // and the list did not change.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed load-more finishes its footer and steps the page back; otherwise
                        // the refresh indicator is stopped.
                        if (page > 1) {
                            page--;
                            if (mRefresh != null) {
                                mRefresh.finishLoadMore();
                            }
                        } else if (mRefresh != null) {
                            mRefresh.finishRefresh();
                        }
                    }
                });
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        // Stored so the response callback can finish the right indicator; refresh resets to page 1
        // so that the reply replaces the list.
        mRefresh = refreshLayout;
        page = 1;
        requestData();
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        mRefresh = refreshLayout;
        // Page is advanced before the request and is rolled back on failure, so a retry asks
        // for the same page.
        page++;
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the parent's shared layout gets this page's
        // no-more-data flag and the list is reloaded from the first page.
        if(isVisibleToUser){
            if (getParentFragment() instanceof HomeMainFragment) {
                ((HomeMainFragment) getParentFragment()).mRefreshLayout.setNoMoreData(noMore);
                page = 1;
                requestData();
            }
        }
    }
}
