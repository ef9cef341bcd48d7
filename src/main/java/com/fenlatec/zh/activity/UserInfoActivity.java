/*
 * Shows another user's profile screen, identified by the userId intent extra, and lets the current
 * user follow them, greet them, chat with them or start a paid voice or video call. initData fires
 * three independent encrypted POST requests, for the profile, the intimacy value and the call
 * fees; each callback fills a field that the click handlers read later, so every action first
 * checks that the profile has arrived. The layout pairs a photo carousel and thumbnail strip that
 * stay in step, with a two-tab pager whose tab bar moves into a fixed top bar once the page
 * scrolls past it. A short idle timer tells the DynamicFragment tab when scrolling has stopped.
 */
package com.fenlatec.zh.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.dynamic.PhotoItemAdapter;
import com.fenlatec.zh.banner.MZBannerView;
import com.fenlatec.zh.banner.MZViewHolder;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.mine.UserCommonInfoResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.bean.mine.UserDetailResult;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.fragment.DynamicFragment;
import com.fenlatec.zh.fragment.UserInfoFragment;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.ChatVoicePop;
import com.fenlatec.zh.view.ReportPopView;
import com.fenlatec.zh.view.SweetDialogPopup;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;
import net.mikaelzero.mojito.impl.SimpleMojitoViewCallback;
import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.loader.InstanceLoader;

import okhttp3.Call;

public class UserInfoActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener {
    /**
     * RSA public key used by RSAEncrypt.encryptByPublicKey to encrypt every JSON request body this
     * screen sends.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB";
    private static final String BASE_URL = "https://api.example/fenlatec";
    /**
     * Prefix for image paths that the server returns without an http scheme; carousel, viewer,
     * thumbnails and chat avatars prepend it to such paths.
     */
    private static final String IMG_URL = "http://img.example";

    @BindView(R.id.my_banner)
    MZBannerView<String> mzBannerView;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.recycler_photo)
    RecyclerView recycler_photo;
    @BindView(R.id.iv_self_logo)
    ImageView iv_self_logo;
    @BindView(R.id.iv_verification)
    ImageView iv_verification;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    /**
     * Profile from the last successful detail request; it stays null until then, which is why the
     * click handlers check it before acting.
     */
    private UserDetail userDetail;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.category_rg)
    TabPagerLayout mTabPagerLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    private TabFragmentAdapter mAdapter;
    /**
     * Scroll offset at which the tab bar sticks: its on-screen top minus the status bar height,
     * measured once after the first layout pass.
     */
    private int marginTop;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.layout_inside)
    LinearLayout layout_inside;
    /**
     * Placeholder with the tab bar's height, inserted into layout_inside while the real tab bar
     * sits in layout_top, so the content below does not jump up.
     */
    private View view;

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    /**
     * Default call prices, replaced by getOtherUserInfo on success; the call popup and the gold
     * checks use whatever values are present when it opens.
     */
    private int voiceFee = 30;
    private int videoFee = 50;
    private int userId;
    /**
     * Tab to select at startup: 0 for the first tab, 1 for the second.
     */
    private int index;
    private PhotoItemAdapter photoAdapter;

    /**
     * Opens the profile on the first tab, because index then defaults to 0 in initView.
     */
    public static void onLauncher(Context context, int userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Opens the profile with a chosen starting tab, for example index 1 to land on the
     * DynamicFragment tab.
     */
    public static void onLauncher(Context context, int userId, int index) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The -1 default marks a missing extra; without a user to show, the screen closes at once
        // and returns before any view setup.
        userId = getIntent().getIntExtra("userId", -1);
        index = getIntent().getIntExtra("index", 0);
        if (userId == -1) {
            finish();
            return;
        }

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Two spacer views are sized to the status bar height so that content starts below the
        // transparent status bar.
        View view = findViewById(R.id.view_statusbar);
        View view1 = findViewById(R.id.view_statusbar1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(this));
        view.setLayoutParams(params);
        view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(this)));


        // 初始化ViewPager + TabPagerLayout
        Bundle bundle = new Bundle();
        // Only the DynamicFragment tab gets the bundle; UserInfoFragment receives its data later
        // through resetData.
        bundle.putInt("userId", userId);
        mAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mViewPager);
        mAdapter.init(new FragmentParam[]{FragmentParamBuilder.create()
                .withName("资料").withClazz(UserInfoFragment.class)
                .withViewHolder(new LabelViewHolder(mTabPagerLayout)).build(),

                FragmentParamBuilder.create().withName("动态").withClazz(DynamicFragment.class)
                        .withBundle(bundle)
                        .withViewHolder(new LabelViewHolder(mTabPagerLayout)).build()});

        mTabPagerLayout.init(mViewPager);
        mScrollView.setOnScrollChangeListener(this);

        // Posted so that it runs after layout, when getLocationOnScreen and getHeight return real
        // values. Example: tab bar top at 900 px and a 60 px status bar give marginTop 840.
        // onScrollChange ignores events until this has created the placeholder.
        mTabPagerLayout.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mTabPagerLayout.getLocationOnScreen(location);
                UserInfoActivity.this.view = new View(UserInfoActivity.this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mTabPagerLayout.getHeight());
                UserInfoActivity.this.view.setLayoutParams(params);
                marginTop = location[1] - ScreenUtils.getStatusBarHeight(UserInfoActivity.this);
            }
        });

        // The starting tab is applied after a 500 ms delay rather than straight away.
        mTabPagerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(index);
            }
        }, 500);


    }

    @Override
    protected void initData() {
        // The three requests run in parallel and finish in any order; none of them depends on
        // another's result.
        requestUserDetailData();
        getSweetValue();
        getOtherUserInfo();
    }

    /**
     * 请求用户详细信息
     */
    private void requestUserDetailData() {
        JSONObject jsonObject = new JSONObject();
        // Sends both ids as strings, the current user and the viewed user, encrypted as one JSON
        // string for the request body.
        jsonObject.put("userId", String.valueOf(UserInfo.getUserInfo().getId()));
        jsonObject.put("oppositeId", String.valueOf(userId));
        String mContent = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(), PUBLIC_KEY);

        LBLog.e("request", mContent);
        showDialog();
        OkHttpUtils.postString()
                .url(BASE_URL + "/user/getOtherDetailInfo")
                .content(mContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LBLog.i("detail", response);
                        dismissDialog();
                        UserDetailResult result = GsonUtils.fromJson(response, UserDetailResult.class);
                        // The code string 10000 counts as success; any other code shows the server
                        // message as a toast and leaves userDetail null.
                        if ("10000".equals(result.getCode())) {
                            userDetail = result.getRes();
                            resetData(userDetail);

                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Fills the header from the profile: name, ID line, badges, sex and age label, carousel and
     * follow button.
     */
    private void resetData(final UserDetail userDetail) {
        tv_user_name.setText(Utils.getNickName(userDetail.getNickName()));
        tv_code.setText("盼盼号：" + userDetail.getUserId());
        // A value of 1 shows each badge; any other value hides it.
        if (userDetail.getIdentification() == 1) {
            iv_self_logo.setVisibility(View.VISIBLE);
        } else {
            iv_self_logo.setVisibility(View.GONE);
        }
        if (userDetail.getIsRealName() == 1) {
            iv_verification.setVisibility(View.VISIBLE);
        } else {
            iv_verification.setVisibility(View.GONE);
        }
        // Sex 1 gets the first label and every other value the second, each followed by the age.
        if (userDetail.getSex() == 1) {
            tv_sex.setText("男：" + userDetail.getAge() + "岁");
        } else {
            tv_sex.setText("女：" + userDetail.getAge() + "岁");
        }

        initBanner(userDetail);
        // Pushes the profile only into a UserInfoFragment that is currently showing; if another
        // tab is active at that moment, that fragment is not updated here.
        if (mAdapter.getCurrentFragment() instanceof UserInfoFragment) {
            UserInfoFragment userInfoFragment = (UserInfoFragment) mAdapter.getCurrentFragment();
            userInfoFragment.resetData(userDetail);
        }
        // Follow state 1 shows the filled icon with the accent color and any other value the empty
        // icon in grey; focusAction flips between the same two looks.
        if (userDetail.getIsFollow() == 1) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.guanzhu_icon);
            // setCompoundDrawables needs explicit bounds, so the drawable's intrinsic minimum size
            // is used.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tv_focus.setCompoundDrawables(null, topDrawable, null, null);
            tv_focus.setTextColor(Color.parseColor("#B36FFD"));
        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.no_guanzhu_icon);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tv_focus.setCompoundDrawables(null, topDrawable, null, null);
            tv_focus.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void initBanner(final UserDetail userDetail) {
        // The head image always comes first, then the comma-separated album entries. Example:
        // album "a.jpg,b.jpg" gives three pages, and tv_index then reads 1/3.
        final List<String> list = new ArrayList<>();
        list.add(userDetail.getHandImg());
        if (!StringUtils.isEmpty(userDetail.getAlbum())) {
            list.addAll(Arrays.asList(userDetail.getAlbum().split(",")));
        }

        // The horizontal thumbnail strip shows the same list as the carousel, so positions match
        // one to one.
        recycler_photo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoItemAdapter(R.layout.adapter_photo_item, list);
        recycler_photo.setAdapter(photoAdapter);

        //去掉指示器
        mzBannerView.setIndicatorVisible(false);
        // Looping is turned off for a single page, so the carousel does not cycle one image.
        if (list.size() <= 1) {
            mzBannerView.setCanLoop(false);
        } else {
            mzBannerView.setCanLoop(true);
        }
        mzBannerView.setPages(list, BannerViewHolder::new);
        mzBannerView.start();
        // Tapping a page opens the full-screen image viewer at that position, starting from the
        // tapped view, with relative paths expanded to full URLs.
        mzBannerView.setBannerPageClickListener((view, position) -> {
            List<String> srcLists = new ArrayList<>();
            for (String photo : list) {
                photo = photo.startsWith("http") ? photo : (IMG_URL + photo);
                srcLists.add(photo);
            }
            if (srcLists.isEmpty()) {
                return;
            }
            Mojito.with(UserInfoActivity.this)
                    .urls(srcLists)
                    .position(position, 0, 0)
                    .views(view)
                    .autoLoadTarget(false)
                    .setProgressLoader(new InstanceLoader<IProgress>() {
                        @Override
                        public IProgress providerInstance() {
                            return new DefaultPercentProgress();
                        }
                    })
                    .setOnMojitoListener(new SimpleMojitoViewCallback() {
                        @Override
                        public void onClick(View view, float x, float y, int position) {
                            super.onClick(view, x, y, position);
                        }
                    })
                    .start();
        });
        mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the counter, thumbnail scroll position and highlighted thumbnail in step
                // with the visible page; the counter is 1-based, so page 0 of 3 reads 1/3.
                tv_index.setText((i + 1) + "/" + list.size());
                recycler_photo.smoothScrollToPosition(i);
                photoAdapter.setIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a thumbnail moves the carousel, which in turn triggers onPageSelected
                // above to update the counter and highlight.
                mzBannerView.setCurrentItem(position);
            }
        });

        // Sets the counter for the starting page, because onPageSelected fires only on later page
        // changes.
        tv_index.setText((mzBannerView.getmCurrentItem() + 1) + "/" + list.size());
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll events that arrive before the post in initView has measured the tab bar and
        // created the placeholder are ignored.
        if (mTabPagerLayout == null || view == null) {
            return;
        }

        // Past marginTop the tab bar is moved into layout_top and the placeholder takes its old
        // slot; below it the moves are reversed. The parent checks make each move happen once per
        // crossing instead of on every scroll event.
        if (scrollY >= marginTop) {
            if (mTabPagerLayout.getParent() != layout_top) {
                layout_inside.removeView(mTabPagerLayout);
                layout_inside.addView(view);
                layout_top.addView(mTabPagerLayout);
                layout_top.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } else {
            if (mTabPagerLayout.getParent() != layout_inside) {
                layout_top.removeView(mTabPagerLayout);
                layout_inside.removeView(view);
                layout_inside.addView(mTabPagerLayout);
                layout_top.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }

        // Only the first event of a scroll burst posts the idle check; later events just refresh
        // the timestamp that the check compares against.
        if (lastScrollUpdate == -1) {
            mScrollView.postDelayed(scrollerTask, delayMillis);
        }
        lastScrollUpdate = System.currentTimeMillis();
    }

    /**
     * Quiet time that counts as scrolling having stopped, and also the interval at which the idle
     * check runs again.
     */
    private long delayMillis = 100;
    /**
     * Time of the latest scroll event, or -1 while no idle check is pending.
     */
    private long lastScrollUpdate = -1;
    /**
     * Runs again every delayMillis until more than 100 ms have passed since the last scroll event.
     * Then it resets the timestamp to -1 so the next scroll can post it again, and passes the top
     * and bottom bar heights to a DynamicFragment that is showing.
     */
    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (null == mScrollView) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastScrollUpdate > delayMillis) {
                lastScrollUpdate = -1;
                // 滚动停止后通知动态页
                if (mAdapter.getCurrentFragment() instanceof DynamicFragment) {
                    DynamicFragment dynamicFragment = (DynamicFragment) mAdapter.getCurrentFragment();
                    dynamicFragment.onPlayer(layout_top.getMeasuredHeight(), layout_bottom.getMeasuredHeight());
                }
            } else {
                mScrollView.postDelayed(this, delayMillis);
            }
        }
    };

    @Override
    protected void onResume() {
        // Restarts the carousel's automatic paging when the screen becomes visible again.
        super.onResume();
        //开始轮播
        mzBannerView.start();
    }

    @Override
    protected void onPause() {
        // Stops the carousel from paging while the screen is not visible.
        super.onPause();
        //结束轮播
        mzBannerView.pause();
    }

    @OnClick({R.id.back_iv, R.id.tv_audio, R.id.tv_chat, R.id.iv_report, R.id.layout_dashan, R.id.tv_focus})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_report:
                new XPopup.Builder(this).popupType(PopupType.Bottom)
                        .enableDrag(false)
                        .asCustom(new ReportPopView(this)).show();
                break;
            case R.id.layout_dashan:
                // The profile arrives asynchronously; without this guard the actions below would
                // read fields of a null userDetail.
                if (userDetail == null) {
                    ToastUtil.toastShortMessage("数据初始化未完成，请稍后重试！");
                    return;
                }

                // A true result means the certification reminder was shown, and the action is
                // dropped.
                if (DialogUtils.showCertificationReminder(this)) {
                    return;
                }

                hitAction(userDetail.getUserId());
                break;
            case R.id.tv_audio:
                if (userDetail == null) {
                    ToastUtil.toastShortMessage("数据初始化未完成，请稍后重试！");
                    return;
                }
                // The popup is built with the fees as they are at this moment; the gold checks
                // inside its callbacks read the fields again when tapped.
                new XPopup.Builder(this).popupType(PopupType.Bottom)
                        .enableDrag(false)
                        .asCustom(new ChatVoicePop(UserInfoActivity.this, new ChatVoicePop.OnVoiceOrVideoClickListener() {
                            @Override
                            public void onVoiceClick() {
                                MobclickAgent.onEvent(UserInfoActivity.this, "event_10037");
                                if (DialogUtils.showCertificationReminder(UserInfoActivity.this)) {
                                    return;
                                }
                                UserInfo user = UserInfo.getUserInfo();
                                // Only a current user with sex 1 goes through the intimacy and
                                // gold checks. Example: with mSweetValue still -1, because the
                                // request has not returned or has failed, 0.5 is not reached and
                                // the intimacy dialog shows instead of a call.
                                if (user.getSex() == 1) {
                                    if (mSweetValue < 0.5) {
                                        showSweetDialog(0);
                                        return;
                                    }
                                    // A balance below the current call fee opens the recharge
                                    // dialog rather than the call.
                                    if (user.getGold() < voiceFee) {
                                        DialogUtils.showRechargeDialog(context, 3);
                                        return;
                                    }
                                }
                                startAudioCall();
                            }

                            @Override
                            public void onVideoClick() {
                                if (DialogUtils.showCertificationReminder(UserInfoActivity.this)) {
                                    return;
                                }
                                UserInfo user = UserInfo.getUserInfo();
                                if (user.getSex() == 1) {
                                    if (mSweetValue < 0.5) {
                                        showSweetDialog(0);
                                        return;
                                    }
                                    if (user.getGold() < videoFee) {
                                        DialogUtils.showRechargeDialog(context, 3);
                                        return;
                                    }
                                }
                                startVideoCall();
                            }
                        }, voiceFee, videoFee)).show();
                break;
            case R.id.tv_chat:
                if (userDetail == null) {
                    ToastUtil.toastShortMessage("数据初始化未完成，请稍后重试！");
                    return;
                }
                if (DialogUtils.showCertificationReminder(this)) {
                    return;
                }

                // Opens text chat using the display name, the id as a string and the head image
                // expanded with IMG_URL.
                IMHelper.toChat(this, Utils.getNickName(userDetail.getNickName()),
                        userDetail.getUserId() + "", IMG_URL + userDetail.getHandImg());
                break;
            case R.id.tv_focus:
                if (userDetail == null) {
                    ToastUtil.toastShortMessage("数据初始化未完成，请稍后重试！");
                    return;
                }
                // Sends a follow or an unfollow, chosen from the current follow state.
                focusAction();
                break;
        }
    }

    /**
     * Sends a greeting to the given user over IM. An error code of 1 opens the recharge dialog;
     * other errors show the returned text, and success code 10000 leads to requestUserData.
     */
    public void hitAction(int userId) {
        MobclickAgent.onEvent(this, "event_10022");
        IMHelper.hitAction(this, String.valueOf(userId), "1", new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int i, String s) {
                if (i == 1) {
                    DialogUtils.showRechargeDialog(UserInfoActivity.this, 1);
                } else {
                    ToastUtils.showShort(s);
                }
            }

            @Override
            public void onSuccess(CommonResult commonBean) {
                if ("10000".equals(commonBean.getCode())) {
                    requestUserData();
                }
            }
        });
    }

    /**
     * Intimacy value from getSweetValue; it stays -1 until a response arrives, which is below the
     * 0.5 threshold used for calls.
     */
    private double mSweetValue = -1;

    /**
     * 获取亲密度值
     */
    private void getSweetValue() {
        JSONObject obj = new JSONObject();
        // Unlike the detail request, both ids are sent here as JSON numbers.
        obj.put("oppositeId", userId);
        obj.put("userId", UserInfo.getUserInfo().getId());
        String mContent = RSAEncrypt.encryptByPublicKey(obj.toJSONString(), PUBLIC_KEY);
        OkHttpUtils.postString().url(BASE_URL + "/message/getSweet")
                .content(mContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LBLog.e("response", response);
                        CommonResult result = JSON.parseObject(response, CommonResult.class);
                        // The value is kept only when the response parses and carries a result;
                        // otherwise the previous value, starting at -1, remains.
                        if (result != null && result.getRes() != null) {
                            mSweetValue = result.getRes().getSweetValue();
                        }
                    }
                });
    }

    /**
     * 显示亲密度弹窗
     */
    private void showSweetDialog(int type) {
        // Blocks a call and offers text chat or gift sending instead; both options open the chat,
        // and the gift option passes true to toChat.
        MobclickAgent.onEvent(this, "event_10041");
        SweetDialogPopup popup = new SweetDialogPopup(this, type);
        popup.initClick(new SweetDialogPopup.OnSweetDialogListener() {
            @Override
            public void onTextChat() {
                IMHelper.toChat(UserInfoActivity.this, Utils.getNickName(userDetail.getNickName()),
                        userDetail.getUserId() + "", IMG_URL + userDetail.getHandImg());
            }

            @Override
            public void onSendGift() {
                IMHelper.toChat(UserInfoActivity.this, Utils.getNickName(userDetail.getNickName()),
                        userDetail.getUserId() + "", IMG_URL + userDetail.getHandImg(), true);
            }
        });
        // Neither the back key nor an outside tap dismisses the dialog, so the user has to pick
        // one of its options; it is destroyed once dismissed.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }


    /**
     * 启动语音通话
     */
    private void startAudioCall() {
        // The audio call starts only once RECORD_AUDIO is granted; if it is refused, nothing
        // happens.
        RxPermissionsUtils.checkPermissionRequest(UserInfoActivity.this, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean isAllow) {
                if (isAllow) {
                    IMHelper.toChatAudioCall(UserInfoActivity.this, Utils.getNickName(userDetail.getNickName()),
                            userDetail.getUserId() + "", userDetail.getHandImg(), 1);
                }
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 启动视频通话
     */
    private void startVideoCall() {
        // The video call needs both the microphone and the camera permission granted.
        RxPermissionsUtils.checkPermissionRequest(UserInfoActivity.this, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean isAllow) {
                if (isAllow) {
                    IMHelper.toChatVideoCall(UserInfoActivity.this,
                            Utils.getNickName(userDetail.getNickName()), userDetail.getUserId() + "", userDetail.getHandImg(), 1);
                }
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /**
     * 获取音视频通话所需金币数量
     */
    private void getOtherUserInfo() {
        JSONObject object = new JSONObject();
        // Asks for the viewed user's own call prices; on success they replace the 30 and 50
        // defaults.
        object.put("userId", userId);
        String content = RSAEncrypt.encryptByPublicKey(object.toJSONString(), PUBLIC_KEY);

        OkHttpUtils.postString()
                .url(BASE_URL + "/user/getUserCommonInfo")
                .content(content).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        UserCommonInfoResult result = GsonUtils.fromJson(response, UserCommonInfoResult.class);
                        if ("10000".equals(result.getCode())) {
                            voiceFee = result.getRes().getVoiceFee();
                            videoFee = result.getRes().getVideoFee();
                        }
                    }
                });
    }

    /**
     * 关注及取消关注动作
     */
    private void focusAction() {
        showDialog();
        JSONObject object = new JSONObject();
        object.put("oppositeId", userDetail.getUserId());
        // Type 1 is sent when not yet following and type 2 when already following, matching the
        // sendFocus parameter.
        if (userDetail.getIsFollow() == 0) {
            object.put("type", 1);
        } else {
            object.put("type", 2);
        }
        object.put("userId", UserInfo.getUserInfo().getId());
        String encrypt = RSAEncrypt.encryptByPublicKey(object.toJSONString(), PUBLIC_KEY);
        OkHttpUtils.postString().url(BASE_URL + "/user/saveFocusInfo")
                .content(encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LBLog.d("e", e.getLocalizedMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int i) {
                LBLog.d("e", response);
                CommonResult result = GsonUtils.fromJson(response, CommonResult.class);
                dismissDialog();
                // On success the local follow flag, icon and color flip without reloading the
                // profile, and an IM notice is sent to the other user.
                if ("10000".equals(result.getCode())) {
                    if (userDetail.getIsFollow() == 1) {
                        userDetail.setIsFollow(0);
                        Drawable topDrawable = getResources().getDrawable(R.drawable.no_guanzhu_icon);
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tv_focus.setCompoundDrawables(null, topDrawable, null, null);
                        tv_focus.setTextColor(Color.parseColor("#333333"));
                        sendFocus(2);
                    } else {
                        sendFocus(1);
                        userDetail.setIsFollow(1);
                        Drawable topDrawable = getResources().getDrawable(R.drawable.guanzhu_icon);
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tv_focus.setCompoundDrawables(null, topDrawable, null, null);
                        tv_focus.setTextColor(Color.parseColor("#B36FFD"));
                    }

                    // A positive task id in the response shows the red envelope dialog with that
                    // result.
                    if (result.getRes() != null && result.getRes().getTaskId() > 0) {
                        DialogUtils.showRedEnvelopeDialog(UserInfoActivity.this, result.getRes(), null);
                    }
                } else {
                    ToastUtils.showShort(result.getMessage());
                }

            }
        });
    }

    /**
     * 发送关注消息
     *
     * @param type 1 关注，2 取消关注
     */
    private void sendFocus(int type) {
        // Tells the other user about the follow change through an IM message of kind 7, with 1 or
        // 2 as content; its result is ignored.
        IMHelper.sendMsg(String.valueOf(userDetail.getUserId()), "7", String.valueOf(type), new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(CommonResult commonResult) {

            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending idle check so that it does not run after the screen has stopped.
        mScrollView.removeCallbacks(scrollerTask);
    }

    @Override
    protected int onCreate() {
        // Layout resource id used for this screen.
        return R.layout.activity_user_info;
    }

    /**
     * Carousel page holder; it inflates one image view and loads each path with Glide, prefixing
     * IMG_URL when the path has no http scheme.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            if (data.startsWith("http")) {
                Glide.with(context).load(data).placeholder(R.mipmap.default_round_logo)
                        .into(mImageView);
            } else {
                Glide.with(context).load(IMG_URL + data)
                        .placeholder(R.mipmap.default_round_logo)
                        .into(mImageView);
            }
        }
    }

    /**
     * Image loader for XPopup previews. Paths are loaded at original size, with relative paths
     * prefixed by IMG_URL. getImageFile blocks the calling thread until Glide finishes the
     * download, and returns null if the download fails.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            String href = (String) url;
            if (href.startsWith("http")) {
                Glide.with(imageView).load(href)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                        .into(imageView);
            } else {
                Glide.with(imageView).load(IMG_URL + href)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                        .into(imageView);
            }
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
