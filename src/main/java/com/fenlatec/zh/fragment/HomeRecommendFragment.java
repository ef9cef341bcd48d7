/*
 * Shows recommended users in a pull-to-refresh list and handles two actions on each row.
 * requestData sends the page, the user id, a fixed identification value and a sex value opposite
 * to the current user's, then replaces or extends the list depending on page. A tap on the row's
 * child view either sends a strike through hitAction or opens a chat, depending on the item's
 * contact type. A tap on the row opens a details screen for users whose sex is 1 and a chat for
 * everyone else. After a successful strike, requestUserData copies the server's cowry and coin
 * balances into UserManager.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.home.RecommendAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Description: 推荐
 */
public class HomeRecommendFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshView;
    private RecyclerView contentRv;
    private RecommendAdapter mAdapter;
    /**
     * Page numbers start at 1. The value when a reply arrives, not when the request was sent,
     * decides whether the reply replaces or extends the list.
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
        contentRv = view.findViewById(R.id.content_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        contentRv.setLayoutManager(layoutManager);
        mAdapter = new RecommendAdapter(R.layout.item_recommend_layout);
        contentRv.setAdapter(mAdapter);

        // The first load passes silent as false, so the scheduler helper gets true for its flag;
        // refresh and load-more pass true, so the helper gets false.
        requestData(false);

        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; onError lowers it again so a failed load-more can be
                // retried for the same page.
                page += 1;
                requestData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestData(true);
            }
        });

        // 推荐打招呼按钮
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            UserInfoBean item = mAdapter.getItem(position);
            if(DialogUtils.showCertificationReminder(getActivity())){
                return;
            }
            if (item.getContactType() == 1) {
                MobclickAgent.onEvent(mContext, "event_10005");
                hitAction(item.getId(), position);
            } else {
                IMHelper.toChat(mContext, Utils.getNickName(item.getNickName()), String.valueOf(item.getId()), !item.getHandImg().startsWith("http://") ?
                        "http://media.example" + item.getHandImg() : item.getHandImg());
            }
        });
        // 点击item事件
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            UserInfoBean item = mAdapter.getItem(position);
            // Users with sex 1 open the details screen without the certification check; everyone
            // else must pass the check before a chat opens.
            if (UserManager.get().getSex() == 1) {
                UserDetailsActivity.onLauncher(mContext, item.getId());
            } else {
                if(DialogUtils.showCertificationReminder(getActivity())){
                    return;
                }
                IMHelper.toChat(mContext, Utils.getNickName(item.getNickName()), String.valueOf(item.getId()), !item.getHandImg().startsWith("http://") ?
                        "http://media.example" + item.getHandImg() : item.getHandImg());
            }
        });
    }

    /**
     * startTime is captured before the request so the success log can report the round-trip time;
     * the second timing log measures only the adapter update.
     */
    private void requestData(boolean silent) {
        final long startTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        object.put("page", page);
        // Requests the opposite sex: a user with sex 1 sends "0", and any other value sends "1".
        if (UserManager.get().getSex() == 1) {
            object.put("sex", "0");
        } else {
            object.put("sex", "1");
        }
        object.put("userId", UserManager.get().getId());
        object.put("identification", 9);

        RetrofitHelper.getApiService().getHomeRecommend(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(HomeRecommendFragment.this, !silent, ""))
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onSuccess(String message, List<UserInfoBean> data) {
                        long endTime = System.currentTimeMillis();
                        Log.d("检测请求时间", "接口返回时间" + (endTime - startTime));
                        Log.d("男生看女生数据", "接口返回" + data);
                        // Returns without touching the list or the indicators when the adapter
                        // field is null.
                        if (mAdapter == null) {
                            return;
                        }
                        if (page == 1) {
                            mAdapter.setList(data);
                            mRefreshView.setNoMoreData(false);
                            mRefreshView.finishRefresh();
                        } else {
                            // A null or empty later page marks the end of the data and leaves the
                            // list as it was.
                            if (data != null && !data.isEmpty()) {
                                mAdapter.addData(data);
                                mRefreshView.setNoMoreData(false);
                                mRefreshView.finishLoadMore();
                            } else {
                                mRefreshView.setNoMoreData(true);
                                mRefreshView.finishLoadMore();
                            }
                        }
                        Log.d("检测请求时间", "UI绘制时间" + (System.currentTimeMillis() - endTime));
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (page == 1) {
                            mRefreshView.setNoMoreData(false);
                            mRefreshView.finishRefresh();
                        } else {
                            page -= 1;
                            mRefreshView.setNoMoreData(false);
                            mRefreshView.finishLoadMore();
                        }
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }

    /**
     * The strike is sent only with a balance of at least 1 gold; with 0 the recharge dialog opens
     * and no request is made.
     */
    private void hitAction(int userId, int position) {
        if (UserManager.get().getGold() >= 1) {
            IMHelper.doStrike(String.valueOf(userId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
                @Override
                public void onError(int code, String desc) {
                    // Error code 1 opens the recharge dialog; any other code shows the server's
                    // description as a toast.
                    if (code == 1) {
                        DialogUtils.showRechargeDialog(getActivity(), 1);
                    } else {
                        ToastUtils.showShort(desc);
                    }
                }

                @Override
                public void onSuccess(CommonResult.SweetData data) {
                    // Balances are refreshed from the server after a successful strike rather than
                    // adjusted locally.
                    requestUserData();
                }
            });
            // The item is switched to contact type 2 and redrawn right after the request is
            // issued, without waiting for its callback, and the strike dialog is shown at the same
            // time.
            mAdapter.getItem(position).setContactType(2);
            mAdapter.notifyItemChanged(position);
            DialogUtils.showStrikeDialog(getActivity());
        } else {
            DialogUtils.showRechargeDialog(getActivity(), 1);
        }
    }

    /**
     * Posts only the user id. The reply's cowry and coin values overwrite the cached ones in
     * UserManager, with coin stored as gold.
     */
    public void requestUserData() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(HomeRecommendFragment.this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String message, UserValueResult.UserValue data) {
                        UserManager.get().setCowry(data.getCowry());
                        UserManager.get().setGold(data.getCoin());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }
}
