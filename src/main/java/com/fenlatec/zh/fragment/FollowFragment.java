/*
 * Shows a paged list of recommended users, with filtering, keyword search and a one-tap gift.
 * While started, it listens on the EventBus for HomeFilter events. An empty keyword stores the new
 * sex and identification and reloads from page 1 through requestData. Any other keyword replaces
 * the list with requestDataByKeyword results. A child tap on a row with contactType 1 sends a gift
 * through hitAction, which on a 10000 reply sets the row to 2 and plays an SVGA animation; other
 * rows open a chat, and tapping a row opens that user's profile.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.UserInfoActivity;
import com.fenlatec.zh.adapter.home.RecommendAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.home.HomeFilter;
import com.fenlatec.zh.bean.home.RecommendResult;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.SvgaUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.view.recycle.SwipeItemLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseFragment {
    RecyclerView contentRv;
    SmartRefreshLayout refreshLayout;

    RecommendAdapter recommendAdapter;
    private List<UserInfoBean> list = new ArrayList<>();
    /**
     * Filter values sent with each page request. onResume reloads them from SharedPreferences,
     * with 9 as the default, and a HomeFilter event overwrites them.
     */
    private int sex = 9;
    private int identification = 9;
    /**
     * Next page to request: reset to 1 on refresh and on a filter change, and incremented on
     * load-more.
     */
    private int page = 1;
    /**
     * Target view for the animation played after a successful gift.
     */
    SVGAImageView giftView;

    /**
     * 获取事件总线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeFilter event) {
        // A non-empty keyword wins: the event's sex and identification are ignored and paging is
        // not reset.
        if (StringUtils.isEmpty(event.getKeyword())) {
            sex = event.getSex();
            identification = event.getIdentification();
            page = 1;
            // autoRefresh fires the refresh listener, which resets page again and calls
            // requestData with the new filter values.
            refreshLayout.autoRefresh();
        } else {
            requestDataByKeyword(event.getKeyword());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so filter events are only handled
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored filter is read on each resume, with 9 when nothing is stored, and it takes
        // effect with the next request.
        sex = SPStaticUtils.getInt("sex", 9);
        identification = SPStaticUtils.getInt("identification", 9);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentRv = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        giftView = view.findViewById(R.id.mSVGAImageView);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            requestData();
        });
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        contentRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        contentRv.setLayoutManager(ms);

        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_layout, list);
        contentRv.setAdapter(recommendAdapter);

        //设置item子控件点击
        recommendAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            UserInfoBean bean = list.get(position);
            // After a successful gift the row becomes type 2, so the same child view then opens a
            // chat instead.
            if (bean.getContactType() == 1) {
                // 赠送礼物
                hitAction(bean.getId(), position);
            } else {
                // 聊天
                IMHelper.toChat(mContext, Utils.getNickName(bean.getNickName()), bean.getId() + "", "http://media.example" + bean.getHandImg());
            }
        });
        //设置item点击事件
        recommendAdapter.setOnItemClickListener((baseAdapter, view2, i) -> {
            UserInfoBean bean = list.get(i);
            // Like the child handler, this indexes list directly with the adapter position.
            UserInfoActivity.onLauncher(getActivity(), bean.getId());
        });
        refreshLayout.autoRefresh();
    }

    /**
     * postion is the row index at the time of the tap. The row's user is taken before the network
     * round trip, so a reload in between cannot mark a different row or go out of bounds.
     */
    private void hitAction(int id, int postion) {
        UserInfoBean bean = list.get(postion);
        JSONObject object = new JSONObject();
        // The body names sender and receiver plus a fixed message type and data. The reply's code
        // field, not the HTTP result, decides success.
        object.put("oppositeId", id);
        object.put("userId", UserInfo.getUserInfo().getId());
        object.put("messageType", "5");
        object.put("messageData", "201");
        String encode = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url("https://api.example/fenlatec/message/messageAPI").content(encode).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                CommonResult result = GsonUtils.fromJson(response, CommonResult.class);
                // 10000 is the only code treated as success. Any other code shows the server's
                // message and leaves the row unchanged.
                if ("10000".equals(result.getCode())) {
                    bean.setContactType(2);
                    // The whole list is redrawn rather than one row, because only the bean is held
                    // and its index may have moved.
                    recommendAdapter.notifyDataSetChanged();
                    SvgaUtils.showGiftAnimation(giftView, "https://cdn.example/fenlatec/gift/201.svga");
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend_layout;
    }


    private void requestDataByKeyword(String keyword) {
        // The list is cleared before the request, so a failed search leaves it empty. The adapter
        // is notified at once and again when a response arrives.
        list.clear();
        recommendAdapter.notifyDataSetChanged();
        JSONObject object = new JSONObject();
        object.put("keyword", keyword);
        // Only the keyword and user id are sent, with no page, sex or identification.
        object.put("userId", UserInfo.getUserInfo().getId() + "");
        String encode = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url("https://api.example/fenlatec/contact/saveUserLocation").content(encode).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Marking no more data keeps load-more off after a failed search.
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.d("e", response);
                RecommendResult result = GsonUtils.fromJson(response, RecommendResult.class);
                // Cleared again on arrival, so the list ends up holding only this reply's results.
                list.clear();
                if (result.getRes() != null) {
                    list.addAll(result.getRes());
                }
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts the current page and filter. The reply handler reads page when it arrives, clearing
     * the list for page 1 and appending for later pages.
     */
    private void requestData() {
        JSONObject object = new JSONObject();
        object.put("page", page + "");
        object.put("sex", sex + "");
        object.put("userId", UserInfo.getUserInfo().getId() + "");
        object.put("identification", identification + "");
        String encode = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url("https://api.example/fenlatec/contact/getContactChoicePageList").content(encode).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LBLog.d("e", e.getLocalizedMessage());
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.d("e", response);
                RecommendResult result = GsonUtils.fromJson(response, RecommendResult.class);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    list.clear();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A null res adds nothing. For page 1 the list was already cleared, so it shows
                // empty.
                if (result.getRes() != null) {
                    list.addAll(result.getRes());
                }
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }
}
