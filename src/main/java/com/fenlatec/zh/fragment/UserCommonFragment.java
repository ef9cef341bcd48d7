/*
 * Shows a paged list of users from the same contact-choice endpoint as the nearby list, with
 * pull-to-refresh resetting to page 1 and load-more moving to the next page. Each request is a
 * JSON object that is RSA-encrypted and posted as the string body. Its response either replaces or
 * extends the list shared with the adapter, depending on the page value. A child click on a row
 * opens a chat with that user, and a row click opens the user's profile. Unlike the nearby list,
 * this class has no filter events, so the filter values it sends never change.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.UserInfoActivity;
import com.fenlatec.zh.adapter.mine.UserCommonAdapter;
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

public class UserCommonFragment extends BaseFragment {


    RecyclerView contentRv;
    SmartRefreshLayout refreshLayout;
    UserCommonAdapter userCommonAdapter;
    /**
     * The same instance is passed to the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<UserInfoBean> list = new ArrayList<>();
    /**
     * Nothing in this class assigns these fields again, so every request sends 9 for both.
     */
    private int sex = 9;
    private int identification = 9;

    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentRv = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Resetting page to 1 makes the response handler clear the list instead of appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        // The page is incremented before the request and is not moved back if the request fails.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            requestData();
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        contentRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        contentRv.setLayoutManager(manager);
        userCommonAdapter = new UserCommonAdapter(R.layout.item_user_common_layout, list);
        contentRv.setAdapter(userCommonAdapter);
        userCommonAdapter.setOnItemClickListener((adapter, view1, position) -> {

        });
        // A child click always opens a chat, with the processed nick name, the id as a string, and
        // an avatar URL made by prefixing a host to the handImg path.
        userCommonAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            UserInfoBean userInfoBean = list.get(position);
            String url = Utils.getNickName(userInfoBean.getNickName());
            IMHelper.toChat(mContext, url, userInfoBean.getId() + "", "http://web.chatserver.example" + userInfoBean.getHandImg());
        });
        userCommonAdapter.setOnItemClickListener((adapter, view1, position) -> {
            UserInfoBean userInfoBean = list.get(position);
            UserInfoActivity.onLauncher(mContext, userInfoBean.getId());
        });
        // Triggers the refresh listener, and so the first request for page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Shared by the listeners and the callbacks; onResponse reads it when the reply arrives.
     */
    private int page = 1;

    private void requestData() {
        JSONObject systemMessage = new JSONObject();
        // Every field is sent as a string.
        systemMessage.put("page", "" + page);
        systemMessage.put("sex", "" + sex);
        systemMessage.put("userId", "" + UserInfo.getUserInfo().getId());
        systemMessage.put("identification", "" + identification);
        String systemParams = RSAEncrypt.encryptByPublicKey(systemMessage.toJSONString(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString()
                .url("https://api.chatserver.example/fenlatec/contact/getContactChoicePageList")
                .content(systemParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LBLog.d("e", e.getLocalizedMessage());
                        // Closes both indicators so the spinner stops whichever gesture started
                        // the request, and marks load-more as having no more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        RecommendResult homeResultList = GsonUtils.fromJson(response, RecommendResult.class);
                        // Page 1 clears the list before adding; later pages append after the rows
                        // already shown.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            list.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A null result adds nothing, but the adapter is still notified and the
                        // indicators have already been closed.
                        if (homeResultList.getRes() != null) {
                            list.addAll(homeResultList.getRes());
                        }
                        userCommonAdapter.notifyDataSetChanged();
                    }
                });
    }
}
