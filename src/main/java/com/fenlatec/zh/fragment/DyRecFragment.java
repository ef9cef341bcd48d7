/*
 * Shows a paged, pull-to-refresh list of recommended users, where a tap on a row's child view
 * opens a chat with that user. Pull to refresh resets page to 1, and load-more increments it; both
 * then call requestData. requestData posts the page, sex, identification and current user id as
 * RSA-encrypted JSON, merges the reply into list and tells the adapter to redraw. sex and
 * identification stay at 9, since nothing in this class changes them.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.home.RecommendAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.home.RecommendResult;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.view.recycle.SwipeItemLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DyRecFragment extends BaseFragment {
    RecyclerView contentRv;
    SmartRefreshLayout refreshLayout;

    RecommendAdapter recommendAdapter;
    private List<UserInfoBean> list = new ArrayList<>();
    private int sex = 9;
    private int identification = 9;
    private int page = 1;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentRv = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before requestData reads it, so the request asks for the next page;
            // for example, 1 becomes 2.
            page++;
            requestData();
        });
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        contentRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        contentRv.setLayoutManager(ms);

        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_layout, list);
        contentRv.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener((adapter, view12, position) -> {
        });

        recommendAdapter.setOnItemChildClickListener((adapter, view1, position) -> {

            // position indexes list directly, so it must match the adapter rows. The avatar path
            // gets a fixed media host prefix before it is passed to the chat.
            UserInfoBean bean = list.get(position);
            IMHelper.toChat(mContext, Utils.getNickName(bean.getNickName()), bean.getId() + "", "http://media.example" + bean.getHandImg());
        });
        recommendAdapter.setOnItemClickListener((baseAdapter, view2, i) -> {

        });
        // Fires the refresh listener above, so the first page loads as soon as the view is set up.
        refreshLayout.autoRefresh();
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend_layout;
    }

    private void requestData() {
        JSONObject object = new JSONObject();
        object.put("page", page + "");
        object.put("sex", sex + "");
        // Needs a logged-in user, because the id is read straight from getUserInfo.
        object.put("userId", UserInfo.getUserInfo().getId() + "");
        object.put("identification", identification + "");
        // The whole JSON body is encrypted with the embedded public key and sent as the raw POST
        // content.
        String encode = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url("https://api.example/fenlatec/contact/getContactChoicePageList").content(encode).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LBLog.d("e", e.getLocalizedMessage());
                // Stops both indicators and marks that there is no more data to load.
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.d("e", response);
                RecommendResult result = GsonUtils.fromJson(response, RecommendResult.class);
                // page is read when the response arrives, not when the request was sent. Page 1
                // replaces the list, and any other page appends to it, so page 2 adds its rows
                // after the page 1 rows.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    list.clear();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A null res adds nothing. On page 1 the list is already cleared by then, so an
                // empty reply shows an empty list.
                if (result.getRes() != null) {
                    list.addAll(result.getRes());
                }
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }
}
