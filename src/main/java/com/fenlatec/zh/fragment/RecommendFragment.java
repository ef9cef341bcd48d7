/*
 * Shows recommended users in a RecyclerView, fetched page by page from the home-recommend
 * endpoint, and replaces them with search results when a keyword arrives over EventBus. A parent
 * refresh layout drives paging through onRefresh and onLoadMore. These set page and hand in the
 * RefreshLayout that requestData's callbacks later finish. page, identification and noMore are
 * shared state across those calls and the event handlers. Tapping a row or its child view greets
 * the user (costing gold), opens a chat or opens the detail screen, depending on contact type and
 * the current user's sex. EventBus registration in initView is paired with unregistration in
 * onDestroyView.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.home.RecommendAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.bean.home.HomeFilter;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.fragment.HomeMainFragment;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐
 */
public class RecommendFragment extends BaseFragment {


    RecyclerView contentRv;

    RecommendAdapter recommendAdapter;
    /**
     * Filter sent as "identification" in every list request; starts at 9, is replaced from
     * SharedPreferences on each onResume, and is set by filter events.
     */
    private int identification = 9;
    /**
     * One-based page number: 1 means the response replaces the list, higher values append to it.
     */
    private int page = 1;
    /**
     * Stays null until the first onRefresh or onLoadMore, so callbacks from the initial load skip
     * every finish and no-more call.
     */
    private RefreshLayout mRefresh;

    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend_layout;
    }

    /**
     * An empty keyword only stores the filter's identification and resets page to 1, without
     * sending a request, so the values take effect on the next refresh. A non-empty keyword
     * replaces the list with search results instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeFilter filter) {
        if (StringUtils.isEmpty(filter.getKeyword())) {
            identification = filter.getIdentification();
            page = 1;
        } else {
            requestDataByKeyword(filter.getKeyword());
        }
    }

    /**
     * Code 1 carries a user id that is cast to int; only the first row with that id is reset to
     * contact type 0 and redrawn, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceve(EventBusMode event) {
        if (event.getCode() == 1) {
            int userId = (int) event.getObject();
            for (UserInfoBean bean : recommendAdapter.getData()) {
                if (bean.getId() == userId) {
                    bean.setContactType(0);
                    recommendAdapter.notifyItemChanged(recommendAdapter.getData().indexOf(bean));
                    break;
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so an identification set by a filter event is replaced by the
        // persisted value when the fragment resumes.
        identification = SPStaticUtils.getInt("identification", 9);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so events are only handled while this view
        // exists.
        EventBus.getDefault().register(this);
        contentRv = view.findViewById(R.id.content_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        contentRv.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_layout);
        contentRv.setAdapter(recommendAdapter);
        // A child click stops if the certification reminder is shown; otherwise contact type 1
        // greets the user and any other type opens a chat.
        recommendAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            UserInfoBean userInfoBean = recommendAdapter.getItem(position);
            if (DialogUtils.showCertificationReminder(getActivity())) {
                return;
            }
            if (userInfoBean.getContactType() == 1) { //当contactType类型为1时则可以打招呼
                MobclickAgent.onEvent(mContext, "event_10005");
                hitAction(userInfoBean.getId(), position);
            } else  {
                IMHelper.toChat(mContext, Utils.getNickName(userInfoBean.getNickName()), userInfoBean.getId() + "", (userInfoBean.getHandImg().startsWith("http://") ? (userInfoBean.getHandImg())
                        : ("http://img.example" + userInfoBean.getHandImg())));
            }
        });
        // A row click opens the detail screen with no certification check when the current user's
        // sex is 1; for other users it passes the reminder check first and then opens a chat.
        recommendAdapter.setOnItemClickListener((adapter, view1, position) -> {
            UserInfoBean userInfoBean = recommendAdapter.getItem(position);
            //自己性别为1时进入详情，否则直接进入私信
            if (UserManager.get().getSex() == 1) {
                UserDetailsActivity.onLauncher(mContext, userInfoBean.getId());
            } else {
                if (DialogUtils.showCertificationReminder(getActivity())) {
                    return;
                }
                IMHelper.toChat(mContext, Utils.getNickName(userInfoBean.getNickName()), userInfoBean.getId() + "", (userInfoBean.getHandImg().startsWith("http://") ? (userInfoBean.getHandImg())
                        : ("http://img.example" + userInfoBean.getHandImg())));
            }
        });
        // Initial load is the only call passing false, so the scheduler helper receives true as
        // its second argument here and false for refresh and load-more.
        requestData(false);
    }


    /**
     * 打招呼
     *
     * @param userId
     * @param position
     */
    private void hitAction(int userId, int position) {
        // Needs at least one gold in the local balance. Error code 1 shows the recharge dialog,
        // other errors toast the description, and success reloads balances through
        // requestUserData.
        if (UserManager.get().getGold() >= 1) {
            IMHelper.doStrike(String.valueOf(userId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
                @Override
                public void onError(int code, String desc) {
                    if (code == 1) {
                        DialogUtils.showRechargeDialog(RecommendFragment.this.getActivity(), 1);
                    } else {
                        ToastUtils.showShort(desc);
                    }
                }

                @Override
                public void onSuccess(CommonResult.SweetData sweetData) {
                    requestUserData();
                }
            });
            // The row is marked as contact type 2 and the strike dialog shown right after the call
            // starts, without waiting for its callback.
            recommendAdapter.getItem(position).setContactType(2);
            recommendAdapter.notifyItemChanged(position);
            DialogUtils.showStrikeDialog(getActivity());
        } else {
            DialogUtils.showRechargeDialog(getActivity(), 1);
        }
    }

    /**
     * 用户信息数据
     */
    public void requestUserData() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue userValue) {
                        UserManager.get().setCowry(userValue.getCowry());
                        UserManager.get().setGold(userValue.getCoin());
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    //搜索
    private void requestDataByKeyword(String keyword) {
        JSONObject object = new JSONObject();
        object.put("keyword", keyword);
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().doSearch(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onSuccess(String msg, List<UserInfoBean> list) {
                        recommendAdapter.setList(list);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }


    /**
     * Builds the body from page, the opposite sex (current sex 1 sends "0", anything else "1"),
     * userId and identification, all as strings. Page 1 replaces the list, a later non-empty page
     * appends, and a later empty or null page marks the end of data.
     */
    private void requestData(boolean isRefreshOrLoadMore) {
        JSONObject object = new JSONObject();
        object.put("page", page + "");
        if (UserManager.get().getSex() == 1) {
            object.put("sex", 0 + "");
        } else {
            object.put("sex", 1 + "");
        }
        object.put("userId", UserManager.get().getId() + "");
        object.put("identification", identification + "");
        // The current time in milliseconds makes every request body differ, even for the same page
        // and filter.
        object.put("temp", System.currentTimeMillis());
        RetrofitHelper.getApiService().getHomeRecommend(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, !isRefreshOrLoadMore, ""))
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onSuccess(String msg, List<UserInfoBean> list) {
                        Log.d("RecommendFragment", "推荐列表结束请求" + System.currentTimeMillis());
                        // The adapter is only created in initView, so a response arriving before
                        // then is dropped.
                        if (recommendAdapter == null) {
                            return;
                        }
                        // Page 1 always goes through setList, even when the list is null or empty,
                        // and clears any earlier no-more state.
                        if (page == 1) {
                            recommendAdapter.setList(list);
                            if (mRefresh != null) {
                                noMore = false;
                                mRefresh.setNoMoreData(false);
                                mRefresh.finishRefresh();
                            }
                        } else if (list != null && !list.isEmpty()) {
                            recommendAdapter.addData(list);
                            if (mRefresh != null) {
                                noMore = false;
                                mRefresh.setNoMoreData(false);
                                mRefresh.finishLoadMore();
                            }
                        } else {
                            // For example page 3 returning an empty list sets noMore and tells the
                            // refresh layout there is nothing more to load.
                            if (mRefresh != null) {
                                //加载到最后了
                                noMore = true;
                                mRefresh.setNoMoreData(true);
                                mRefresh.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Log.d("RecommendFragment", "推荐列表结束请求" + System.currentTimeMillis());

                        // A failed request clears the no-more flag on either page type. A failed
                        // load-more rolls page back so the next attempt asks for the same page.
                        if (mRefresh != null) {
                            if (page == 1) {
                                noMore = false;
                                mRefresh.setNoMoreData(false);
                                mRefresh.finishRefresh();
                            } else {
                                // For example a load-more that moved page from 2 to 3 and failed
                                // sets it back to 2, so the next onLoadMore requests 3 again.
                                page--;
                                noMore = false;
                                mRefresh.setNoMoreData(false);
                                mRefresh.finishLoadMore();

                            }
                        }
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Called by the parent refresh layout; the layout is kept so the response callbacks can finish
     * it.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        this.mRefresh = refreshLayout;
        page = 1;
        requestData(true);
    }

    /**
     * page is incremented before the request; requestData's error callback undoes the increment.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.mRefresh = refreshLayout;
        page++;
        requestData(true);
    }

    /**
     * Mirrors the last value passed to setNoMoreData so it can be restored on the parent's refresh
     * layout.
     */
    private boolean noMore;

    /**
     * The parent's mRefreshLayout is reached through the parent fragment, so each time this page
     * becomes visible its own noMore value is applied to that layout.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getParentFragment() instanceof HomeMainFragment) {
                ((HomeMainFragment) getParentFragment()).mRefreshLayout.setNoMoreData(noMore);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
