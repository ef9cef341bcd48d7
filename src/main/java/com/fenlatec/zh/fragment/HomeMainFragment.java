/*
 * Builds the home screen: a view pager with a single recommendation tab, a pull-to-refresh layout,
 * a profile-completion badge and a headlines bar. Refresh and load-more gestures are passed on to
 * the current RecommendFragment, and finishRefreshOrLoadMore is the public hook that ends either
 * state. The badge is filled by an RSA-encrypted user-detail request, sent once from initView and
 * again on every UserInfoDegreeEvent received through EventBus. As the scroll view passes a
 * threshold measured after layout, the headlines bar moves between its inline container and a
 * pinned top container.
 */
package com.fenlatec.zh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MyCoinActivity;
import com.fenlatec.zh.activity.MyVerificationActivity;
import com.fenlatec.zh.activity.TaskActivity;
import com.fenlatec.zh.activity.UpdateUserDetailActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.bean.mine.UserDetailResult;
import com.fenlatec.zh.bean.msg.UserInfoDegreeEvent;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.UserInfoDegreeUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.view.HeadLinesView;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the scroll listener so the fragment can register itself on mScrollView and move the
 * headlines bar itself.
 */
public class HomeMainFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener {

    private TextView tv_degree;
    private FrameLayout layout_degree;

    /**
     * Stays null until the first successful detail response, so the degree badge click checks for
     * it before passing it to the editing screen.
     */
    private UserDetail userDetail;


    /**
     * Public so finishRefreshOrLoadMore can end the refresh or load-more state started by the
     * listener set in initView.
     */
    public SmartRefreshLayout mRefreshLayout;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {
        super.initView(baseView, savedInstanceState);
        // Pairs with the unregister in onDestroy and delivers UserInfoDegreeEvent to onUpDegree.
        EventBus.getDefault().register(this);
        // Width -1 is MATCH_PARENT, and the height is set to the device status bar height so the
        // content below starts under the status bar.
        baseView.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtils.getStatusBarHeight(getActivity())));
        ViewPager contentVp = baseView.findViewById(R.id.content_vp);
        TabPagerLayout categoryRg = baseView.findViewById(R.id.category_rg);
        ImageView tvGetCoin = baseView.findViewById(R.id.tv_get_coin);
        mRefreshLayout = baseView.findViewById(R.id.refreshLayout);

        tv_degree = baseView.findViewById(R.id.tv_degree);
        layout_degree = baseView.findViewById(R.id.layout_degree);
        layout_top = baseView.findViewById(R.id.layout_top);
        layout_tt = baseView.findViewById(R.id.layout_tt);
        mScrollView = baseView.findViewById(R.id.scrollview);
        layout_work = baseView.findViewById(R.id.layout_work);
        layout_headlines = baseView.findViewById(R.id.layout_headlines);
        // Must come after mScrollView is assigned above, or the call would be made on null.
        mScrollView.setOnScrollChangeListener(this);


        baseView.findViewById(R.id.layout_rewu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the certification reminder is shown (returns true), the task screen is not
                // opened.
                if (DialogUtils.showCertificationReminder(getActivity())) {
                    return;
                }
                Intent intent = new Intent(mContext, TaskActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        baseView.findViewById(R.id.layout_ver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyVerificationActivity.class));
            }
        });
        layout_degree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap made before requestUserDetailData has stored a result.
                if (userDetail == null) {
                    ToastUtil.toastShortMessage("数据加载未完成，请稍后重试！");
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "event_10054");
                Intent intent = new Intent(getActivity(), UpdateUserDetailActivity.class);
                intent.putExtra("userDetail", userDetail);
                startActivity(intent);
            }
        });
        //点击跳转至我的金币页面
        ClickUtils.applySingleDebouncing(tvGetCoin, view -> {
            MobclickAgent.onEvent(mContext, "event_10019");
            Intent intent = new Intent(mContext, MyCoinActivity.class);
            startActivity(intent);
        });

        // Posting waits until layout has run, so getHeight and getMeasuredHeight return real
        // sizes. tempView gets the headlines bar's height and later holds its place inline, so the
        // content does not jump when the bar is pinned. The threshold is the work block's height
        // minus 10dp: with a 600px block at 3x density (10dp = 30px), pinning starts at scrollY
        // 570. Until this runs, tempView is null and onScrollChange does nothing.
        layout_headlines.post(new Runnable() {
            @Override
            public void run() {
                tempView = new View(getActivity());
                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout_headlines.getHeight());
                tempView.setLayoutParams(p);
                marginTop = layout_work.getMeasuredHeight() - SizeUtils.dp2px(10);
            }
        });

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), contentVp);
        // Only one tab is set up, so the current fragment is normally the RecommendFragment
        // checked in the refresh listener.
        adapter.init(new FragmentParam[]{
                FragmentParamBuilder.create()
                        .withName(getString(R.string.recommend))
                        .withClazz(RecommendFragment.class)
                        .withViewHolder(new LabelViewHolder(categoryRg))
                        .build(),
        });
        categoryRg.init(contentVp);
        // First load of the user detail; later loads come only from onUpDegree.
        requestUserDetailData();

        // The refresh layout does not load data itself; each gesture goes to the current tab when
        // it is a RecommendFragment, and other fragment types are ignored.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (adapter.getCurrentFragment() instanceof RecommendFragment) {
                    ((RecommendFragment) adapter.getCurrentFragment()).onLoadMore(refreshLayout);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (adapter.getCurrentFragment() instanceof RecommendFragment) {
                    ((RecommendFragment) adapter.getCurrentFragment()).onRefresh(refreshLayout);
                }
            }
        });
    }

    private HeadLinesView layout_headlines;
    private View tempView;
    private int marginTop;
    private LinearLayout layout_top, layout_tt, layout_work;
    private NestedScrollView mScrollView;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (tempView == null || layout_headlines == null) {
            return;
        }
        // Checking the parent makes repeated scroll events on the same side of the threshold
        // no-ops. The bar is removed from its old container before being added to the new one,
        // because a view may have only one parent and addView would otherwise fail. tempView is
        // swapped in and out inline at the same time, so the inline container keeps its height.
        if (scrollY >= marginTop) {
            if (layout_headlines.getParent() != layout_top) {
                //放在顶部
                layout_tt.removeView(layout_headlines);
                layout_tt.addView(tempView);
                layout_top.addView(layout_headlines);
                layout_top.setVisibility(View.VISIBLE);
            }
        } else {
            if (layout_headlines.getParent() != layout_tt) {
                layout_top.removeView(layout_headlines);
                layout_tt.removeView(tempView);
                layout_tt.addView(layout_headlines);
                layout_top.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取个人信息详情的信息与参数
     */
    private void requestUserDetailData() {
        // The body is the JSON form of the user id as a string, encrypted with the RSA public key
        // and posted as a raw string.
        JSONObject object = new JSONObject();
        object.put("userId", String.valueOf(UserInfo.getUserInfo().getId()));
        String encryptCode = RSAEncrypt.encryptByPublicKey(object.toJSONString(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString()
                .url("https://api.example/fenlatec/user/getSelfDetailInfo")
                .content(encryptCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.i("detail", response);
                        // The dialog is dismissed only on a response, not in onError.
                        dismissDialog();
                        UserDetailResult bean = GsonUtils.fromJson(response, UserDetailResult.class);
                        // Only a response whose code equals "10000" updates userDetail and the
                        // badge; any other code shows the server message as a toast.
                        if ("10000".equals(bean.getCode())) {
                            userDetail = bean.getRes();
                            // The degree comes back as a numeric string. For "85" the badge shows
                            // "85%"; for "100" or more it is hidden.
                            String progress = UserInfoDegreeUtils.getDegree(userDetail);
                            if (Float.valueOf(progress) < 100.0f) {
                                layout_degree.setVisibility(View.VISIBLE);
                                tv_degree.setText(progress + "%");
                            } else {
                                layout_degree.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it leads to view updates. Each event starts a new request,
     * so fast repeated events can start requests that overlap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(UserInfoDegreeEvent event) {
        requestUserDetailData();
    }

    public void finishRefreshOrLoadMore(boolean isRefresh, boolean noMoreData) {
        // The no-more-data flag is set before finishing, so the footer state is in place when the
        // load-more state ends.
        mRefreshLayout.setNoMoreData(noMoreData);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passes the stop to the shared headlines manager each time the fragment leaves the
        // screen.
        HeadLinesManager.get().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is only set in initView, so the null check covers a fragment destroyed before
        // its view was built.
        if (layout_headlines != null) {
            layout_headlines.onDestroy();
        }
        // The shared headlines manager is released only after this fragment's own headlines view
        // has been destroyed.
        HeadLinesManager.get().onRelease();
        // Balances the register in initView; without it EventBus would keep a reference to the
        // destroyed fragment and keep calling onUpDegree.
        EventBus.getDefault().unregister(this);
    }
}
