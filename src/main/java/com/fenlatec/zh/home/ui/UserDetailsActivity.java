/*
 * Shows another user's profile page and lets the signed-in user act on it: chat, voice or video
 * call, follow, push, report and confess. The user id arrives as an intent extra. initData fetches
 * the profile detail, the dynamics feed and the confession-expiry check. The profile response fans
 * out through resetUI into the info grid, header fields, photo banner, intro video, voice
 * signature, hobby tags and gifts, and then starts the guardian request. onResume refetches fees,
 * sweet value and confession records and restarts the banner and video, while onPause pauses and
 * releases them. onClick refuses every action until the shared userDetail field is set.
 */
package com.fenlatec.zh.home.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.GuardListActivity;
import com.fenlatec.zh.activity.MyCoinActivity;
import com.fenlatec.zh.activity.UserDynamicActivity;
import com.fenlatec.zh.adapter.UserInfoAdapter;
import com.fenlatec.zh.adapter.dynamic.PhotoItemAdapter;
import com.fenlatec.zh.adapter.mine.GiftAdapter;
import com.fenlatec.zh.banner.MZBannerView;
import com.fenlatec.zh.banner.MZViewHolder;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.ConfessionsRelationship;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.bean.GuardianList;
import com.fenlatec.zh.bean.Information;
import com.fenlatec.zh.bean.QueryConfessionRecords;
import com.fenlatec.zh.bean.QueryFailure;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.home.ui.adapter.DynamicPhotoAdater;
import com.fenlatec.zh.home.ui.adapter.GuardAdapter;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.MColorUtils;
import com.fenlatec.zh.utils.MojitoUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.BannerControlVideo;
import com.fenlatec.zh.view.ConfessionPopView;
import com.fenlatec.zh.view.GoOnConfessionPopView;
import com.fenlatec.zh.view.SweetDialogPopup;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.xfans.lib.voicewaveview.VoiceWaveView;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity whose views are bound by ButterKnife annotations. Debounced clicks on the action views
 * reach onClick through the View.OnClickListener it implements, while back, audio and
 * gift-expansion clicks arrive through onViewClick.
 */
public class UserDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.layout_audio)
    LinearLayout layout_audio;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.tv_chat)
    TextView tv_chat;

    @BindView(R.id.tv_audio)
    TextView tv_audio;

    @BindView(R.id.my_banner)
    MZBannerView<String> mzBannerView;

    @BindView(R.id.recycler_photo)
    RecyclerView recycler_photo;

    @BindView(R.id.recycler_info)
    RecyclerView recycler_info;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private UserDetail userDetail;

    private UserInfoAdapter mAdapter;
    private PhotoItemAdapter photoAdapter;
    private DynamicPhotoAdater dynamicAdapter;
    private GuardAdapter guardAdapter;
    private GiftAdapter giftAdapter;

    @BindView(R.id.iv_verification)
    ImageView iv_verification;

    @BindView(R.id.iv_self_logo)
    ImageView iv_self_logo;

    // 所在城市
    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.layout_video)
    LinearLayout layout_video;
    // 推他
    @BindView(R.id.iv_strike)
    ImageView iv_strike;

    @BindView(R.id.tv_focus)
    TextView tv_focus;

    @BindView(R.id.tv_duration)
    TextView tv_duration;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_monolog)
    TextView tv_monolog;

    @BindView(R.id.tv_code)
    TextView tv_code;

    // 在线
    @BindView(R.id.tv_Online)
    TextView tv_Online;

    @BindView(R.id.tv_index)
    RoundTextView tv_index;

    @BindView(R.id.iv_Online)
    RoundTextView iv_Online;

    @BindView(R.id.view_statusbar)
    View view_statusbar;

    @BindView(R.id.hobbyFlowLayout)
    TagFlowLayout hobbyFlowLayout;

    @BindView(R.id.layout_dynamic)
    LinearLayout layout_dynamic;

    @BindView(R.id.layout_guard)
    LinearLayout layout_guard;
    @BindView(R.id.layout_gift)
    LinearLayout layoutGift;
    @BindView(R.id.layout_hobby)
    LinearLayout layout_hobby;

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;

    @BindView(R.id.rv_dynamic)
    RecyclerView rv_dynamic;

    @BindView(R.id.rv_guard)
    RecyclerView rv_guard;

    @BindView(R.id.video_play)
    BannerControlVideo video_play;

    @BindView(R.id.voiceWaveView)
    VoiceWaveView mVoiceWaveView;

    @BindView(R.id.card_video)
    CardView card_video;

    @BindView(R.id.iv_report)
    ImageView iv_report;

    @BindView(R.id.tv_to_confession)
    TextView tv_to_confession;

    @BindView(R.id.llConfession)
    LinearLayout llConfession;

    @BindView(R.id.iv_confession)
    ImageView iv_confession;

    @BindView(R.id.iv_confession_img)
    ImageView iv_confession_img;
    //背景
    @BindView(R.id.iv_confession_img_bg)
    ImageView iv_confession_img_bg;

    @BindView(R.id.tv_dynamic_more)
    TextView tv_dynamic_more;

    @BindView(R.id.tv_guard_more)
    TextView tv_guard_more;

    @BindView(R.id.txtConfession)
    TextView txtConfession;
    @BindView(R.id.tv_expand_gift)
    TextView tvGiftExpand;
    /**
     * Confession state taken from the latest records query. A noOverdueFlag of "1" marks an
     * unexpired confession; the llConfession click then opens the continue dialog with failureTime
     * instead of the new-confession dialog.
     */
    private String failureTime, noOverdueFlag;

    /**
     * Per-call gold prices checked before a voice or video call. These defaults hold until
     * getOtherUserInfo replaces them with the other user's fees, so a tap right after opening
     * compares against 30 and 50.
     */
    private int voiceFee = 30;
    private int videoFee = 50;

    /**
     * Sweet value between the two users, -1 until getSweetValue succeeds.
     */
    private double mSweetValue = -1;

    /**
     * Gold needed to confess. requestConfessionsRelationship refuses when the balance is below it,
     * and it is passed to both confession dialogs.
     */
    private int confessionGold = 520;

    /**
     * Id of the profile being viewed, read from the intent in initData; a value of -1 there ends
     * the activity.
     */
    private int userId;

    /**
     * Starts this screen for a user. The id travels as the "userId" int extra, which initData
     * reads back with -1 as the missing value.
     */
    public static void onLauncher(Context context, int userId) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }


    /**
     * Runs on each return to the screen, so fees, sweet value and confession records are refetched
     * every time rather than once. On the first resume userDetail may still be null, and
     * initVideoPlayer then returns without touching the video. On later resumes it sets up again
     * the video that onPause released.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSweetValue();
        getOtherUserInfo();
        requestUserData();
        requestQueryConfessionRecords();
        mzBannerView.start();
        initVideoPlayer(userDetail);
    }

    /**
     * Counterpart of onResume: it stops the banner, releases the video player and halts any voice
     * signature playback, so nothing keeps playing while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 停止轮播
        mzBannerView.pause();
        // 视频停止
        video_play.release();
        // 停止播放音频
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    /**
     * Sets up the views that do not depend on data: a transparent status bar, a two-column info
     * grid, a horizontal dynamics strip and a vertical guardian list, then wires click debouncing.
     * The adapters created here start empty and are filled by the request callbacks.
     */
    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Sizes the spacer view to the status bar height, so content drawn under the now
        // transparent bar is pushed below it.
        view_statusbar.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this))
        );
        initVoiceWaveView();
        // Fades the toolbar from clear to white as the header collapses. The fraction is the
        // absolute offset divided by the total scroll range: an offset of -150 on a range of 300
        // gives 0.5, which changeAlpha turns into an alpha of 127.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                mToolbar.setBackgroundColor(changeAlpha(getResources()
                        .getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange())));
        // Paints the confession label with a horizontal two-colour gradient; see
        // setTextViewStyles.
        setTextViewStyles(txtConfession);
        recycler_info.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new UserInfoAdapter(R.layout.adapter_userinfo);
        recycler_info.setAdapter(mAdapter);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dynamicAdapter = new DynamicPhotoAdater(R.layout.adapter_dynamic_photo);
        rv_dynamic.setAdapter(dynamicAdapter);

        rv_guard.setLayoutManager(new LinearLayoutManager(this));
        guardAdapter = new GuardAdapter(R.layout.adapter_guard_item);
        rv_guard.setAdapter(guardAdapter);
        setListener();



    }

    /**
     * Sends clicks on these nine views through ClickUtils global debouncing to onClick, so rapid
     * repeated taps are collapsed. The back, audio and gift-expand views are not in this list and
     * are handled by onViewClick.
     */
    private void setListener() {
        ClickUtils.applyGlobalDebouncing(new View[]{
                tv_chat, tv_audio, layout_video, iv_strike, tv_focus, llConfession, tv_dynamic_more,iv_report,tv_guard_more
        }, this);
    }

    /**
     * Reads the target user id and starts the three one-time requests. Of these, only the profile
     * detail fills most of the page and unlocks onClick.
     */
    @Override
    protected void initData() {
        userId = getIntent().getIntExtra("userId", -1);
        // No request can be formed without a valid id, so the screen closes at once and the return
        // skips the network calls.
        if (userId == -1) {
            finish();
            return;
        }
        // The dynamics and expiry requests run in parallel with the profile request and do not
        // depend on its result.
        requestUserDetailData();
        requestData();
        requestQueryFailure();
    }

    /**
     * 获取用户详情
     */
    private void requestUserDetailData() {
        // Fetches the other user's profile as seen by the signed-in user, sending both ids. On
        // success the result is stored in the shared field first, because onClick, focusAction and
        // the call helpers read it, and then the whole UI is rebuilt. Errors only show a toast and
        // leave userDetail null, so clicks keep showing the not-ready message.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", userId);
        RetrofitHelper.getApiService()
                .getUserDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail userDetail) {
                        LogUtils.i("获取到的userdetail::: " + userDetail.toString());
                        UserDetailsActivity.this.userDetail = userDetail;
                        resetUI(userDetail);
                        // Started only after resetUI, which hides the guardian section. The
                        // guardian callback shows the section again if the list is non-empty.
                        requestGuard();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * 获取动态接口
     */
    private void requestData() {
        // Loads the other user's dynamics list and turns it into the thumbnail strip. Failures are
        // ignored, so the section keeps whatever visibility the layout gave it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        RetrofitHelper.getApiService()
                .getDynamicList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(String msg, List<DynamicBean> dynamicBeans) {
                        initDynamic(dynamicBeans);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * 获取守护列表
     */
    private void requestGuard() {
        // Loads the guardians of the viewed user from a separate API host and passes the
        // JSONObject itself, not a request body built by IdeaApi. A null or empty list hides the
        // section; otherwise initGuard fills it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        RetrofitHelper.getApiService("http://api.example:8888/")
                .requestQueryGuardianList(jsonObject)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<GuardianList>() {
                    @Override
                    public void onSuccess(String msg, GuardianList guardianList) {
                        if (guardianList.getGuardianList() != null && !guardianList.getGuardianList().isEmpty()) {
                            initGuard(guardianList);
                        } else {
                            layout_guard.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * ui赋值
     *
     * @param userDetail
     */
    private void resetUI(UserDetail userDetail) {
        // Fills every profile-driven section from one detail object, and each helper decides its
        // own visibility. The guardian section is hidden here, and only requestGuard's callback
        // can show it again.
        initInformation(userDetail); // 初始化个人信息
        setUserBaisiInfo(userDetail); // 设置个人信息
        initBanner(userDetail); // 初始化轮播
        initVideoPlayer(userDetail); // 初始化视频
        initAudioPlayer(userDetail); // 初始化音频
        initHobby(userDetail);
        initGift(userDetail);
        layout_guard.setVisibility(View.GONE);

    }

    /**
     * Shows the dynamics section only for a non-empty list, then flattens all entries into image
     * URLs in feed order.
     */
    private void initDynamic(List<DynamicBean> list) {
        if (list != null && !list.isEmpty()) {
            layout_dynamic.setVisibility(View.VISIBLE);
        } else {
            layout_dynamic.setVisibility(View.GONE);
        }
        List<String> photoList = new ArrayList<>();
        //只有视频就显示第一张图
        //有图就显示图片
        if (list != null) {
            for (DynamicBean dynamicBean : list) {
                // An entry without pictures contributes its video cover when it has a video. An
                // entry with neither contributes nothing.
                if (StringUtils.isEmpty(dynamicBean.getPicUrl())) {
                    //如果没有图 添加视频第一帧地址
                    if (!StringUtils.isEmpty(dynamicBean.getVideoUrl())) {
                        photoList.add(dynamicBean.getVideoZipPicUrl());
                    }
                } else {
                    // Comma-separated picture lists are split directly, so "a.jpg,b.jpg" gives two
                    // items. Otherwise any '|' separators are turned into commas first, so
                    // "a.jpg|b.jpg" also gives two items, and a single URL gives one.
                    if (dynamicBean.getPicUrl().contains(",")) {
                        photoList.addAll(Arrays.asList(dynamicBean.getPicUrl().split(",")));
                    } else {
                        photoList.addAll(Arrays.asList(dynamicBean.getPicUrl().replaceAll("\\|", ",").split(",")));
                    }
                }
            }
        }
        dynamicAdapter.setList(photoList);
    }

    /**
     * Shows at most the first three guardians: a list of five yields indexes 0, 1 and 2, and a
     * list of two is copied whole. The caller has already rejected null or empty lists.
     */
    private void initGuard(GuardianList guardianList) {
        List list = new ArrayList<>();
        if (guardianList.getGuardianList().size() >= 3) {
            list.add(guardianList.getGuardianList().get(0));
            list.add(guardianList.getGuardianList().get(1));
            list.add(guardianList.getGuardianList().get(2));
        } else {
            list.addAll(guardianList.getGuardianList());
        }
        guardAdapter.setList(list);
        layout_guard.setVisibility(View.VISIBLE);

    }

    /**
     * 设置个人信息
     *
     * @param userDetail
     */
    private void setUserBaisiInfo(UserDetail userDetail) {
        // Writes the name, id, badges, sex and age, monologue, online state and follow button from
        // the detail.
        tv_user_name.setText(Utils.getNickName(userDetail.getNickName()));
        tv_code.setText(String.format(context.getResources().getString(R.string.userid), userDetail.getUserId() + ""));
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
        // Sex 1 shows the male label together with the city. Any other value shows the female
        // label and hides the city.
        if (userDetail.getSex() == 1) {
            tv_sex.setText("男：" + userDetail.getAge() + "岁");
            tv_city.setVisibility(View.VISIBLE);
            tv_city.setText(userDetail.getCity());
        } else {
            tv_sex.setText("女：" + userDetail.getAge() + "岁");
            tv_city.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(userDetail.getMonolog())) {
            // The monologue is passed through Utils.getDecodeData before display, and an empty one
            // shows a fixed fallback line.
            tv_monolog.setText(Utils.getDecodeData(userDetail.getMonolog()));
        } else {
            tv_monolog.setText("暂无交友宣言");
        }

        // Online takes precedence over recently online. When neither flag is 1, both the label and
        // the dot are hidden.
        if (userDetail.getIsOnline() == 1) {
            tv_Online.setVisibility(View.VISIBLE);
            iv_Online.setVisibility(View.VISIBLE);
            tv_Online.setText("在线");
        } else if (userDetail.getIsLatelyOnline() == 1) {
            tv_Online.setVisibility(View.VISIBLE);
            iv_Online.setVisibility(View.VISIBLE);
            tv_Online.setText("刚刚在线");
        } else {
            tv_Online.setVisibility(View.GONE);
            iv_Online.setVisibility(View.GONE);
        }
        // The follow state picks the icon and text colour. focusAction repeats the same two styles
        // when the state flips, so a change here must be mirrored there. setBounds is needed
        // because setCompoundDrawables uses the drawable's own bounds, and without them the icon
        // has zero size.
        if (userDetail.getIsFollow() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.guanzhu_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_focus.setCompoundDrawables(drawable, null, null, null);
            tv_focus.setTextColor(Color.parseColor("#B36FFD"));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.no_guanzhu_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_focus.setCompoundDrawables(drawable, null, null, null);
            tv_focus.setTextColor(Color.parseColor("#111111"));
        }


    }

    /**
     * 初始化轮播
     */
    private void initBanner(UserDetail userDetail) {

        // The avatar is the first banner page and album entries follow, so an album "p1,p2" yields
        // three pages with the avatar at index 0. The same list backs the thumbnail strip and the
        // photo viewer, which keeps their positions aligned with the banner's.
        List<String> photos = new ArrayList<>();
        photos.add(userDetail.getHandImg());
        if (!StringUtils.isEmpty(userDetail.getAlbum())) {
            photos.addAll(Arrays.asList(userDetail.getAlbum().split(",")));
        }

        recycler_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoItemAdapter(R.layout.adapter_photo_item, photos);

        recycler_photo.setAdapter(photoAdapter);

        mzBannerView.setIndicatorVisible(false);
        // A single page cannot loop, so looping is switched on only for two or more pages.
        if (photos.size() <= 1) {
            mzBannerView.setCanLoop(false);
        } else {
            mzBannerView.setCanLoop(true);
        }
        // Each page is bound by a BannerViewHolder, which joins relative paths to the media host.
        mzBannerView.setPages(photos, BannerViewHolder::new);
        mzBannerView.start();

        // Tapping a page opens the full-screen photo list at that position.
        mzBannerView.setBannerPageClickListener((view, position) -> {
            //图片浏览
            MojitoUtils.onLaunchPhotoList(UserDetailsActivity.this, photos, view, position);
        });

        //轮播滑动监听
        mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter, thumbnail scroll and thumbnail highlight in step with the
                // visible page. The counter shows position plus one over the page count, so index
                // 2 of four pages reads 3/4.
                if (tv_index != null) {
                    tv_index.setText((position + 1) + "/" + photos.size());
                    recycler_photo.smoothScrollToPosition(position);
                    photoAdapter.setIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a thumbnail moves the banner, which in turn fires onPageSelected and updates the
        // counter and highlight.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> mzBannerView.setCurrentItem(position));
        // Sets the counter before any page change, e.g. 1/3 when the current item is 0 of three
        // photos.
        tv_index.setText(mzBannerView.getmCurrentItem() + 1 + "/" + photos.size());

    }

    /**
     * 初始化视频
     */

    private void initVideoPlayer(UserDetail userDetail) {
        // Called from both resetUI and onResume, so the null check covers a resume before the
        // profile has arrived. The intro video shows only to a viewer whose own sex is 1. Other
        // viewers, and profiles without a video, get an invisible card that still keeps its space.
        if (userDetail == null) {
            return;
        }

        if (UserManager.get().getSex() == 1) {
            if (StringUtils.isEmpty(userDetail.getShortVideo())) {
                card_video.setVisibility(View.INVISIBLE);
            } else {
                card_video.setVisibility(View.VISIBLE);
                // The short video field holds a JSON object whose VideoUrl and ThumbUrl are
                // relative paths joined to the media host.
                JSONObject jsonObject = JSONObject.parseObject(userDetail.getShortVideo());
                String videoUrl = "http://media.example" + jsonObject.getString("VideoUrl");
                String videoCover = "http://media.example" + jsonObject.getString("ThumbUrl");
                startPlay(videoUrl, videoCover);
            }
        } else {
            card_video.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets up and starts looping playback of the intro video with touch controls turned off,
     * unless the player is already playing.
     */
    private void startPlay(String videoUrl, String videoCover) {
        // onResume reaches this path again, so a running video is left alone. After onPause has
        // released the player it is no longer playing, and it is set up anew.
        if (video_play.isInPlayingState()) {
            // IF 正在播放 没必要重新播放一次
            return;
        }
        video_play.onVideoReset();
        GSYVideoType.setShowType(4);
        video_play.setUp(videoUrl, true, "");
        video_play.setConverImg(videoCover);
        video_play.setLooping(true);
        video_play.setIsTouchWiget(false);
        video_play.setIsTouchWigetFull(false);
        video_play.startPlayLogic();

    }

    /**
     * 初始化音频
     */
    private void initAudioPlayer(UserDetail userDetail) {
        // Shows the voice signature block only when a URL exists, and starts it at once through
        // playAudio. INVISIBLE keeps the layout space when there is no URL. The duration label
        // appends an "s" to the stored length.
        if (StringUtils.isEmpty(userDetail.getVoiceSignUrl())) {
            layout_audio.setVisibility(View.INVISIBLE);
        } else {
            layout_audio.setVisibility(View.VISIBLE);
            // Playback starts on each profile load. onResume does not call this method, so
            // returning to the screen does not replay the signature.
            playAudio("http://media.example" + userDetail.getVoiceSignUrl());
            tv_duration.setText(userDetail.getVoiceSignLength() + "s");
        }
    }

    /**
     * Defines the bar shape of the playing animation: one header bar, six body bars of varying
     * height and one footer bar, with an animation duration of 150.
     */
    private void initVoiceWaveView() {
        mVoiceWaveView.setDuration(150);
        mVoiceWaveView.addHeader(8);
        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(40);
        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(60);
        mVoiceWaveView.addBody(30);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addFooter(8);
    }

    /**
     * Toggles the shared AudioPlayer. If anything is playing, it stops the player and restores the
     * play icon; otherwise it starts the given URL and shows the wave. Because the player is a
     * singleton, a tap while another source is playing stops that source instead of starting this
     * one.
     */
    private void playAudio(String url) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            mVoiceWaveView.stop();
            mVoiceWaveView.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
        } else {
            mVoiceWaveView.start();
            mVoiceWaveView.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
                @Override
                public void onCompletion(Boolean success) {
                    // The completion callback resets the wave and play icon only while the wave
                    // view reference is still set.
                    if (mVoiceWaveView != null) {
                        mVoiceWaveView.stop();
                        mVoiceWaveView.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onUpdate(double percent, long duration) {

                }

            });
        }
    }

    //    兴趣爱好
    private void initHobby(UserDetail userDetail) {
        // Builds hobby tags from a JSON string shaped like {"tags": {...}}, where each value of
        // the inner object is itself JSON array text of tag names. An inner value of
        // ["Music","Travel"] as text adds two tags, and the values of all keys are concatenated.
        // An empty hobby string, or any parse or cast failure, hides the section.
        if (!StringUtils.isEmpty(userDetail.getHobby())) {
            try {
                JSONObject jsonObject = JSON.parseObject(userDetail.getHobby());
                String tags = jsonObject.getString("tags");
                // The unchecked cast holds only if every inner value is a string. A non-string
                // value fails in the loop below and lands in the catch.
                Map<String, String> map = (Map<String, String>) JSON.parse(tags);
                List<String> list = new ArrayList<>(map.values());
                List<String> tagsList = new ArrayList<>();
                for (String s : list) {
                    tagsList.addAll(JSON.parseArray(s, String.class));

                }

                TagAdapter tagAdapter = new TagAdapter<String>(tagsList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View convertView = getLayoutInflater().inflate(R.layout.item_tag2, null);
                        TextView textView = convertView.findViewById(R.id.tv_tag_name);
                        // Picks one of five style indexes, 0 to 4, and uses the same index for the
                        // background and the text colour, so each tag's pair matches.
                        int resColor = (int) (Math.random() * 5);
                        convertView.setBackgroundResource(MColorUtils.randomColor(resColor));
                        textView.setTextColor(MColorUtils.randomTextColor(resColor));
                        textView.setText(s);
                        return convertView;
                    }
                };
                hobbyFlowLayout.setAdapter(tagAdapter);
                hobbyFlowLayout.setVisibility(View.VISIBLE);
                layout_hobby.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                hobbyFlowLayout.setVisibility(View.GONE);
                layout_hobby.setVisibility(View.GONE);
            }
        } else {
            hobbyFlowLayout.setVisibility(View.GONE);
            layout_hobby.setVisibility(View.GONE);
        }
    }

    /**
     * The section is shown whenever the detail has any gifts, even if none of them match the
     * catalog below.
     */
    private void initGift(UserDetail userDetail) {
        if (userDetail.getGifts() != null && !userDetail.getGifts().isEmpty()) {
            layoutGift.setVisibility(View.VISIBLE);
        } else {
            layoutGift.setVisibility(View.GONE);
        }
        List<UserDetail.Gift> giftList = new ArrayList<>();
        if (userDetail.getGifts() != null && userDetail.getGifts().size() > 0) {
            // Gift names come from a catalog cached as JSON under the "gift" preference key. If
            // the cache yields no catalog, the grid stays empty.
            GiftListResult giftListResult = JSON.parseObject(SPStaticUtils.getString("gift"), GiftListResult.class);
            if (giftListResult != null) {
                // The outer loop runs over the catalog, so the grid follows catalog order, and a
                // received gift whose id is absent from the catalog is left out. Each match also
                // has its name copied onto the received gift object.
                for (Gift gift : giftListResult.getRes().getGifts()) {
                    for (UserDetail.Gift myG : userDetail.getGifts()) {
                        if (myG.getGiftId() == gift.getGiftId()) {
                            myG.setGiftName(gift.getGiftName());
                            giftList.add(myG);
                        }
                    }
                }
            }
        }
        // A new adapter is created on every profile load. tv_expand_gift later toggles its
        // expansion.
        giftAdapter = new GiftAdapter(R.layout.item_gift, giftList);
        rvGift.setLayoutManager(new GridLayoutManager(this, 4));
        rvGift.setAdapter(giftAdapter);
    }


    /**
     * 初始化个人信息
     */
    private void initInformation(UserDetail userDetail) {

        // Shows the push button only when the contact type is 1. The click handler sets the type
        // to 0 after a push.
        if (userDetail.getContactType() == 1) {
            iv_strike.setVisibility(View.VISIBLE);
        } else {
            iv_strike.setVisibility(View.INVISIBLE);
        }

        List<Information> list = new ArrayList<>();
        // Height and weight share one row, and 0 means unset. Values 170 and 0 give "170cm", 0 and
        // 55 give "55kg", and two zeros show the private placeholder.
        if (userDetail.getHeight() != 0 && userDetail.getWeight() != 0) {
            list.add(new Information("身高/体重：", userDetail.getHeight() + "cm/" + userDetail.getWeight() + "kg"));
        } else if (userDetail.getHeight() != 0) {
            list.add(new Information("身高/体重：", userDetail.getHeight() + "cm"));
        } else if (userDetail.getWeight() != 0) {
            list.add(new Information("身高/体重：", userDetail.getWeight() + "kg"));
        } else {
            list.add(new Information("身高/体重：", "保密"));
        }
//感情状态
        if (!StringUtils.isEmpty(userDetail.getSensibility())) {
            list.add(new Information("情感状态：", userDetail.getSensibility()));
        } else {
            list.add(new Information("情感状态：", "保密"));
        }
//职业
        if (!StringUtils.isEmpty(userDetail.getVocation())) {
            list.add(new Information("职业：", userDetail.getVocation()));
        } else {
            list.add(new Information("职业：", "保密"));
        }
//是否接受约会
        if (!StringUtils.isEmpty(userDetail.getTryst())) {
            list.add(new Information("是否接受约会：", userDetail.getTryst()));
        } else {
            list.add(new Information("是否接受约会：", "保密"));
        }
//        婚前同居
        if (!StringUtils.isEmpty(userDetail.getCohabit())) {
            list.add(new Information("婚前同居：", userDetail.getCohabit()));
        } else {
            list.add(new Information("婚前同居：", "保密"));
        }
//        个人风格
        if (!StringUtils.isEmpty(userDetail.getStyle())) {
            list.add(new Information("个人风格：", userDetail.getStyle()));
        } else {
            list.add(new Information("个人风格：", "保密"));
        }
//        居住状况
        if (!StringUtils.isEmpty(userDetail.getResidence())) {
            list.add(new Information("居住状况：", userDetail.getResidence()));
        } else {
            list.add(new Information("居住状况：", "保密"));
        }
//        最欣赏异性的
        if (!StringUtils.isEmpty(userDetail.getEnjoy())) {
            list.add(new Information("最欣赏异性的：", userDetail.getEnjoy()));
        } else {
            list.add(new Information("最欣赏异性的：", "保密"));
        }
//        最满意的部位
        if (!StringUtils.isEmpty(userDetail.getCharmpart())) {
            list.add(new Information("最满意的部位：", userDetail.getCharmpart()));
        } else {
            list.add(new Information("最满意的部位：", "保密"));
        }
        // The list always holds nine rows, one per attribute, with empty values replaced by the
        // private placeholder. The grid manager lays them out two per row.
        mAdapter.setList(list);
    }

    /**
     * Central handler for the debounced views. It bails out while the profile is not loaded, and
     * also when DialogUtils.showCertificationReminder returns true, so in either case none of the
     * actions below run.
     */
    @Override
    public void onClick(View v) {
        if (userDetail == null) {
            ToastUtil.toastShortMessage("数据初始化未完成，请稍后重试！");
            return;
        }

        if (DialogUtils.showCertificationReminder(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_report: {
                DialogUtils.showReportDialg(this);
                break;
            }
            case R.id.iv_strike: {
                hitAction(userDetail.getUserId());
                // The button is hidden and the contact type cleared as soon as the push is sent,
                // without waiting for its result.
                iv_strike.setVisibility(View.INVISIBLE);
                userDetail.setContactType(0);
                break;
            }

            case R.id.llConfession: {
                if (NetworkUtils.isConnected()) {
                    if (userId != -1) {
                        // An unexpired confession ("1" from the records query) opens the continue
                        // dialog with its expiry time; otherwise a new-confession dialog opens.
                        // Both dialogs confirm through requestConfessionsRelationship, which
                        // checks the gold balance.
                        if ("1".equals(noOverdueFlag)) {
                            DialogUtils.showConfessionGoOnPop(UserDetailsActivity.this, confessionGold, userId, userDetail.getHandImg(),
                                    failureTime, new GoOnConfessionPopView.onNextListener() {
                                        @Override
                                        public void onNextClick() {
                                            requestConfessionsRelationship();
                                        }
                                    });
                        } else {
                            DialogUtils.showConfessionPop(UserDetailsActivity.this, confessionGold, userId, userDetail.getHandImg(), new ConfessionPopView.OnConfessionListener() {
                                @Override
                                public void onConfessionClick() {
                                    requestConfessionsRelationship();

                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showShort("网络状态不好～请稍后");
                }
                break;
            }
            case R.id.layout_video: {
                // A viewer with sex 1 must hold at least videoFee gold; 40 gold against a fee of
                // 50 opens the recharge dialog. Sex 0 calls without a check, and any other value
                // does nothing. The voice case below follows the same rule with voiceFee.
                if (UserManager.get().getSex() == 1) {
                    if (UserManager.get().getGold() < videoFee) {
                        DialogUtils.showRechargeDialog(context, 3);
                    } else {
                        startVideoCall();
                    }
                } else if (UserManager.get().getSex() == 0) {
                    startVideoCall();
                }
                break;
            }
            case R.id.tv_audio: {
                if (UserManager.get().getSex() == 1) {
                    if (UserManager.get().getGold() < voiceFee) {
                        DialogUtils.showRechargeDialog(context, 3);
                    } else {
                        startAudioCall();
                    }
                } else if (UserManager.get().getSex() == 0) {
                    startAudioCall();
                }
                break;
            }
            case R.id.tv_chat: {
                // Opens the IM chat with the other user, passing the display name, the id as text
                // and the avatar URL joined to the media host.
                IMHelper.toChat(UserDetailsActivity.this, Utils.getNickName(userDetail.getNickName()), userDetail.getUserId() + "", "http://media.example" + userDetail.getHandImg());
                break;
            }
            case R.id.tv_focus: {
                focusAction();
                break;
            }
            // The dynamics and guardian lists open in their own screens keyed by the same userId.
            // The guardian list also receives typeGuard 2.
            case R.id.tv_dynamic_more: {
                Intent intent = new Intent(this, UserDynamicActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            }
            case R.id.tv_guard_more: {
                Intent intent = new Intent(this, GuardListActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("typeGuard", 2);
                startActivity(intent);
                break;
            }
        }

    }

    /**
     * 查询告白是否过期
     */
    private void requestQueryFailure() {
        // Asks whether a confession from the signed-in user to this user has expired. A popFlag of
        // "1" shows the timeout dialog with its failure time. This runs once from initData, and
        // errors are ignored.
        JSONObject object = new JSONObject();
        object.put("confessionsPeople", UserManager.get().getId());
        object.put("accusedWhitePeople", userId);
        RetrofitHelper.getApiService("http://api.example:8888/")
                .requestQueryFailure(object)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<QueryFailure>() {
                    @Override
                    public void onSuccess(String msg, QueryFailure resData) {
                        if (resData != null) {
                            if ("1".equals(resData.getPopFlag())) {
                                DialogUtils.showTimeoutPop(UserDetailsActivity.this, resData.getFailureTime());
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * 告白记录
     */
    private void requestQueryConfessionRecords() {
        // Fetches the current confession between the two users on every resume. Any successful
        // reply makes the confession entry visible, and a non-null reply sets the confession state
        // through initRecords.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("confessionsPeople", UserManager.get().getId());
        jsonObject.put("accusedWhitePeople", userId);
        RetrofitHelper.getApiService("http://api.example:8888/")
                .requestQueryConfessionRecords(jsonObject)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<QueryConfessionRecords>() {
                    @Override
                    public void onSuccess(String msg, QueryConfessionRecords resData) {
                        llConfession.setVisibility(View.VISIBLE);
                        if (resData != null) {
                            initRecords(resData);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtils.eTag("requestQueryConfessionRecords::onError::", msg);

                    }
                });
    }

    /**
     * Switches the confession area between two states. With an unexpired confession it shows the
     * head image returned by the query and the remaining days, e.g. a value of 3 fills the label
     * with 3. It also stores the flag and failure time for the click handler. Otherwise only the
     * plain confession icon shows.
     */
    private void initRecords(QueryConfessionRecords resData) {
        if ("1".equals(resData.getNoOverdueFlag())) {
            iv_confession.setVisibility(View.GONE);
            iv_confession_img.setVisibility(View.VISIBLE);
            iv_confession_img_bg.setVisibility(View.VISIBLE);
            noOverdueFlag = resData.getNoOverdueFlag();
            failureTime = resData.getFailureTime();
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_round_logo);
            // Absolute URLs load as given; relative paths are joined to the media host.
            if (resData.getHeadImg() != null && resData.getHeadImg().startsWith("http")) {
                Glide.with(UserDetailsActivity.this).applyDefaultRequestOptions(options).load(resData.getHeadImg()).into(iv_confession_img);
            } else {
                Glide.with(UserDetailsActivity.this).applyDefaultRequestOptions(options)
                        .load("http://media.example" + resData.getHeadImg()).into(iv_confession_img);
            }
            tv_to_confession.setText("还有" + resData.getRemainingOverdueDay() + "天过期");
        } else {
            // The flag is still stored here, so a later click sees a value other than "1" and
            // opens the new-confession dialog.
            noOverdueFlag = resData.getNoOverdueFlag();
            iv_confession.setVisibility(View.VISIBLE);
            iv_confession_img.setVisibility(View.GONE);
            iv_confession_img_bg.setVisibility(View.GONE);
        }
    }

    /**
     * 告白请求
     */
    private void requestConfessionsRelationship() {
        // Confesses to the viewed user after a local gold check. A balance under confessionGold,
        // e.g. 500 against 520, shows a toast and opens the coin screen without sending any
        // request. On a reply with flag "1", the expiry and head image are shown as in
        // initRecords, and an EventBus event of type 5 is posted to any subscribers.
        if (UserManager.get().getGold() < confessionGold) {
            ToastUtils.showShort("您的金币不够! 请充值");
            startActivity(new Intent(this, MyCoinActivity.class));
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("confessionsPeople", UserManager.get().getId());
        jsonObject.put("accusedWhitePeople", userId);
        RetrofitHelper.getApiService("http://api.example:8888/")
                .requestConfessionsRelationship(jsonObject)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<ConfessionsRelationship>() {
                    @Override
                    public void onSuccess(String msg, ConfessionsRelationship confessionsRelationship) {
                        if (confessionsRelationship != null) {
                            if ("1".equals(confessionsRelationship.getConfessionsFlag())) {
                                // The local balance is replaced by the withhold value the server
                                // returns; it is not decremented by confessionGold here.
                                UserManager.get().setGold(confessionsRelationship.getWithholdCoin());
                                failureTime = confessionsRelationship.getFailureTime();
                                // 告白成功
                                iv_confession.setVisibility(View.GONE);
                                iv_confession_img.setVisibility(View.VISIBLE);
                                iv_confession_img_bg.setVisibility(View.VISIBLE);
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_round_logo);
                                if (confessionsRelationship.getHeadImg() != null && confessionsRelationship.getHeadImg().startsWith("http")) {
                                    Glide.with(UserDetailsActivity.this).applyDefaultRequestOptions(options).load(confessionsRelationship.getHeadImg()).into(iv_confession_img);
                                } else {
                                    Glide.with(UserDetailsActivity.this).applyDefaultRequestOptions(options)
                                            .load("http://media.example" + confessionsRelationship.getHeadImg()).into(iv_confession_img);
                                }
                                tv_to_confession.setText("还有" + confessionsRelationship.getRemainingOverdueDay() + "天过期");
                                // Posted only on a successful confession. A failed flag shows a
                                // toast, and a null reply is just logged.
                                EventBus.getDefault().post(new EventBusMode(5));
                            } else {
                                ToastUtils.showShort("告白失败！");
                            }
                        } else {
                            LogUtils.e("requestConfessionsRelationship::onSuccess::" + confessionsRelationship);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtils.eTag("requestConfessionsRelationship::Error::", msg);
                    }
                });
    }


    /**
     * 获取 聊天页面的声音，视频价格
     */
    private void getOtherUserInfo() {
        // Loads the other user's voice and video fees into voiceFee and videoFee on each resume.
        // On error the previous values stay.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        RetrofitHelper.getApiService()
                .getOtherUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String msg, UserInfo userInfo) {
                        voiceFee = userInfo.getVoiceFee();
                        videoFee = userInfo.getVideoFee();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * 请求甜蜜值
     */
    private void getSweetValue() {
        // Fetches the sweet value between the signed-in user and the viewed user into mSweetValue.
        // Errors leave the previous value, which is -1 before the first success.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oppositeId", userId);
        jsonObject.put("userId", UserManager.get().getId()); // 当前登录ID
        RetrofitHelper.getApiService()
                .getSweetData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData sweetData) {
                        mSweetValue = sweetData.getSweetValue();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * 推他
     */
    public void hitAction(int userId) {
        // Logs an analytics event and sends a push through the IM helper with the other user's id.
        // Error code 1 opens the recharge dialog of type 1, and any other error shows the returned
        // message. Success needs no handling here.
        MobclickAgent.onEvent(UserDetailsActivity.this, "event_10022");
        IMHelper.hitAction(UserDetailsActivity.this, String.valueOf(userId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onError(int i, String s) {
                if (i == 1) {                                                                   // 余额不足
                    DialogUtils.showRechargeDialog(UserDetailsActivity.this, 1);
                } else {
                    ToastUtils.showShort(s);
                }

            }

            @Override
            public void onSuccess(CommonResult.SweetData sweetData) {

            }
        });
    }


    /**
     * 显示 甜蜜弹框
     */
    private void showSweetDialog(int buyGiftFlag) {
        // Shows the sweet popup. Back and outside taps are disabled, so it closes only through its
        // own actions, and it is destroyed on dismiss. Text chat opens the plain chat; send gift
        // opens the same chat with the extra true flag.
        MobclickAgent.onEvent(UserDetailsActivity.this, "event_10041");
        SweetDialogPopup popup = new SweetDialogPopup(UserDetailsActivity.this, buyGiftFlag);
        popup.initClick(new SweetDialogPopup.OnSweetDialogListener() {
            @Override
            public void onTextChat() {
                IMHelper.toChat(UserDetailsActivity.this, Utils.getNickName(userDetail.getNickName()), userDetail.getUserId() + "", "http://media.example" + userDetail.getHandImg());
            }

            @Override
            public void onSendGift() {
                IMHelper.toChat(UserDetailsActivity.this, Utils.getNickName(userDetail.getNickName()), userDetail.getUserId() + "", "http://media.example" + userDetail.getHandImg(), true);
            }
        });
        new XPopup
                .Builder(UserDetailsActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * 发起语音通话
     */
    private void startAudioCall() {
        // Asks for microphone permission and starts the voice call only if it is granted. A denial
        // does nothing visible here.
        RxPermissionsUtils.checkPermissionRequest(this, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean granted) {
                if (granted) {
                    IMHelper.toChatAudioCall(UserDetailsActivity.this, Utils.getNickName(userDetail.getNickName())
                            , userDetail.getUserId() + "", userDetail.getHandImg(), 1);
                }
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 发起视频通话
     */
    private void startVideoCall() {
        // Video calls need both the microphone and the camera, and the call starts only when the
        // request reports granted.
        RxPermissionsUtils.checkPermissionRequest(this,
                new RxPermissionCallback() {
                    @Override
                    public void onPermissionCallback(boolean granted) {
                        if (granted) {
                            IMHelper.toChatVideoCall(UserDetailsActivity.this, Utils.getNickName(userDetail.getNickName()), userDetail.getUserId() + "", userDetail.getHandImg(), 1);
                        }
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
    }


    /**
     * ButterKnife-bound clicks that bypass both the debouncing and the userDetail check of
     * onClick.
     */
    @OnClick({R.id.back_iv, R.id.layout_audio, R.id.tv_expand_gift})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv: {
                finish();
                break;
            }
            case R.id.layout_audio: {
                playAudio("http://media.example" + userDetail.getVoiceSignUrl());
                break;
            }
            // Flips the gift grid between collapsed and expanded, then sets the label to collapse
            // or expand to match the new state.
            case R.id.tv_expand_gift: {
                giftAdapter.setExpansion();
                if (giftAdapter.getExpansion()) {
                    tvGiftExpand.setText("收起");
                } else {
                    tvGiftExpand.setText("展开");
                }
            }
        }
    }


//颜色透明度处理
    public int changeAlpha(int color, float fraction) {
        // Returns the colour with its alpha scaled by fraction and its RGB kept. Fraction 0 gives
        // full transparency, 1 keeps the original alpha, and opaque white at 0.25 gives alpha 63.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 关注
     */
    private void focusAction() {
        // Sends follow (type 1) when not following and unfollow (type 2) otherwise, based on the
        // state held in userDetail. On success the local state and button style flip, and an IM
        // message of type "7" carrying flag 1 for follow or 2 for unfollow goes to the other user.
        // A task id above 0 in the reply opens the red envelope dialog.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oppositeId", userDetail.getUserId());
        if (userDetail.getIsFollow() == 0) {
            jsonObject.put("type", 1);
        } else {
            jsonObject.put("type", 2);
        }
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .doFollow(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "加载中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData sweetData) {
                        // The flip reads isFollow again when the reply arrives. The state was not
                        // changed when the request was sent, so it still matches the type that was
                        // requested.
                        if (userDetail.getIsFollow() == 1) {
                            userDetail.setIsFollow(0);
                            Drawable drawable = getResources().getDrawable(R.drawable.no_guanzhu_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_focus.setCompoundDrawables(drawable, null, null, null);
                            tv_focus.setTextColor(Color.parseColor("#111111"));
                            // 取关
                            sendFocus(2);
                        } else {
                            sendFocus(1);
                            userDetail.setIsFollow(1);
                            Drawable drawable = getResources().getDrawable(R.drawable.guanzhu_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_focus.setCompoundDrawables(drawable, null, null, null);
                            tv_focus.setTextColor(Color.parseColor("#B36FFD"));

                        }

                        // The red envelope check runs after the follow state has flipped and
                        // applies to both follow and unfollow replies.
                        if (sweetData != null) {
                            if (sweetData.getTaskId() > 0) {
                                DialogUtils.showRedEnvelopeDialog(UserDetailsActivity.this, sweetData, null);// 展示红包View
                            }
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Sends a type "7" IM message to the viewed user carrying the follow flag. Both the success
     * and the error result are ignored.
     */
    private void sendFocus(int flag) {
        IMHelper.sendMsg(String.valueOf(userDetail.getUserId()), "7", String.valueOf(flag), new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(CommonResult.SweetData sweetData) {

            }
        });
    }

    /**
     * Sets a shader on the text paint whose width is the text size times the character count, e.g.
     * 14px text of four characters spans 56px. CLAMP repeats the end colour past that width.
     * invalidate is needed because changing the shader alone does not redraw the view.
     */
    private void setTextViewStyles(TextView textView) {
        LinearGradient mLinearGradient = new LinearGradient(
                0,//x0 渐变起点x 坐标
                0,//y0 渐变起点 y 坐标
                textView.getPaint().getTextSize() * textView.getText().length(),//x1渐变终点x 坐标
                0,//y1 渐变终点y 坐标
                Color.parseColor("#EE9BF2"),//color0 开始时的颜色
                Color.parseColor("#B36FFD"),// color1 结束时的颜色
                Shader.TileMode.CLAMP
        );
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }

    /**
     * Adds nothing beyond the base class; playback has already been released in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the layout resource id requested by the base class.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_user_detail;
    }


    /**
     * Banner page holder: createView inflates one page and keeps its image view, and onBind loads
     * a URL into that view.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            if (data.startsWith("http")) {
                // Absolute URLs load directly, while relative ones are joined to the media host.
                // The round default logo shows until the image arrives.
                Glide.with(context).load(data)
                        .placeholder(R.mipmap.default_round_logo)
                        .into(mImageView);
            } else {
                Glide.with(context).load("http://media.example" + data)
                        .placeholder(R.mipmap.default_round_logo)
                        .into(mImageView);
            }
        }
    }

}
