/*
 * Shows a paged list of users in a RecyclerView with pull-to-refresh and load-more, filtered by
 * sex and identification values that arrive as HomeFilter events on EventBus. Each request builds
 * a JSON object, encrypts it with an embedded RSA public key and posts the ciphertext as the whole
 * string body. The page, list, sex and identification fields are shared by the refresh listeners,
 * the event handler and the response callbacks. A child click on a row either sends a message,
 * after which every matching user gets contact type 2 and an SVGA animation plays, or opens a
 * chat. A plain row click opens that user's profile.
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

public class NearByFragment extends BaseFragment {
    /**
     * These views and the adapter are bound in initView; the listeners and callbacks below assume
     * that has already happened.
     */
    RecyclerView contentRv;
    SmartRefreshLayout refreshLayout;
    SVGAImageView giftView;
    RecommendAdapter recommendAdapter;
    /**
     * The adapter is given this same list instance, so it must only be changed in place (clear,
     * addAll, setters) and then followed by a notify call; assigning a new list would leave the
     * adapter on the old one.
     */
    private List<UserInfoBean> list = new ArrayList<>();
    /**
     * Both filters are sent as 9 until a HomeFilter event replaces them.
     */
    private int sex = 9;
    private int identification = 9;

    /**
     * Runs on the main thread, so it can drive the refresh layout directly; autoRefresh fires the
     * refresh listener, which requests page 1 with the new filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeFilter homeFilter) {
        sex = homeFilter.getSex();
        identification = homeFilter.getIdentification();
        page = 1;
        refreshLayout.autoRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop are a pair; as a non-sticky
        // subscriber, it does not receive filter events posted while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentRv = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        giftView = view.findViewById(R.id.mSVGAImageView);
        // Resetting page to 1 is what makes onResponse clear the list instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestData();
        });
        // The page is advanced before the request, so the reply is for the next page; an error
        // does not move it back.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            requestData();
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        contentRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        contentRv.setLayoutManager(manager);
        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_layout, list);
        contentRv.setAdapter(recommendAdapter);
        // Contact type 1 sends a message through hitAction; any other value opens a chat, passing
        // the processed nick name, the id as a string, and an avatar URL made by prefixing a host
        // to the handImg path.
        recommendAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            UserInfoBean userInfoBean = list.get(position);
            if (userInfoBean.getContactType() == 1) {
                hitAction(userInfoBean.getId(), position);
            } else {
                String url = Utils.getNickName(userInfoBean.getNickName());
                IMHelper.toChat(mContext, url, userInfoBean.getId() + "", "http://web.chatserver.example" + userInfoBean.getHandImg());
            }
        });
        recommendAdapter.setOnItemClickListener((adapter, view1, position) -> {
            UserInfoBean userInfoBean = list.get(position);
            UserInfoActivity.onLauncher(getActivity(), userInfoBean.getId());
        });
        // Starts the first load: autoRefresh invokes the refresh listener, which requests page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * position is captured when the click happens, but the callback finds the user by oppositeId,
     * so a refresh that reorders or shrinks list before the response arrives cannot mark a
     * different row or go out of bounds.
     */
    private void hitAction(int oppositeId, int position) {
        // The ids are put in as numbers, while messageType and messageData are put in as strings.
        JSONObject systemMessage = new JSONObject();
        systemMessage.put("oppositeId", oppositeId);
        systemMessage.put("userId", UserInfo.getUserInfo().getId());
        systemMessage.put("messageType", "5");
        systemMessage.put("messageData", "201");

        // The serialized JSON is encrypted, and that ciphertext alone is the request body.
        String systemParams = RSAEncrypt.encryptByPublicKey(systemMessage.toJSONString(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString()
                .url("https://api.chatserver.example/fenlatec/message/messageAPI")
                .content(systemParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("搭讪", response);
                        CommonResult commonResult = GsonUtils.fromJson(response, CommonResult.class);
                        // Only code "10000" counts as success; calling equals on the literal means
                        // a null code simply fails the check.
                        if ("10000".equals(commonResult.getCode())) {
                            // Every entry with the matching id is updated, so a user who appears
                            // more than once is marked in each row.
                            for (UserInfoBean userInfoBean : list) {
                                if (userInfoBean.getId() == oppositeId) {
                                    userInfoBean.setContactType(2);
                                }
                            }
                            // A full refresh is used because the loop may have changed several
                            // rows.
                            recommendAdapter.notifyDataSetChanged();
                            SvgaUtils.showGiftAnimation(giftView, "https://img.chatserver.example/fenlatec/gift/201.svga");
                        }
                    }

                    // Errors are ignored: the row is not marked and no animation plays.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });

    }

    /**
     * Read by onResponse when the reply arrives, not when the request was sent, so the
     * clear-or-append choice follows the value at that moment.
     */
    private int page = 1;

    /**
     * Every field, including the numeric ones, is sent as a string.
     */
    private void requestData() {
        JSONObject systemMessage = new JSONObject();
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
                        // On failure both the load-more and the refresh indicators are closed, so
                        // whichever gesture started the request stops; load-more is also marked as
                        // having no more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        RecommendResult homeResultList = GsonUtils.fromJson(response, RecommendResult.class);
                        // Page 1 replaces the list and closes the refresh indicator; any later
                        // page, for example page 3, is appended and closes the load-more
                        // indicator.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            list.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A null result adds nothing, but the indicators above have already been
                        // closed and the adapter is still notified.
                        if (homeResultList.getRes() != null) {
                            list.addAll(homeResultList.getRes());
                        }
                        recommendAdapter.notifyDataSetChanged();
                    }
                });
    }
}
