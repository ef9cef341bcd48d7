/*
 * Shows another user's profile and lets the current user follow them, greet them, open a chat and
 * send gifts. The viewed user arrives as the serialized "userInfo" intent extra. Each onResume
 * posts an RSA-encrypted request with both user ids. On a "10000" reply, resetData refills the
 * shared lists behind the adapters and banner, then writes the profile fields into the bound
 * views. The gift panel is built once in showGiftView from the catalogue cached under the "gift"
 * key; its selection state (selectedGift, prePosition, the count text) feeds the give button,
 * which checks the coin balance and hands a custom message to sendGift.
 */
package com.fenlatec.zh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.dialog.v3.BottomMenu;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.GiftAdapter;
import com.fenlatec.zh.adapter.mine.GiftAdapter2;
import com.fenlatec.zh.adapter.mine.UserPhotoAdapter;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.banner.MZBannerView;
import com.fenlatec.zh.banner.MZViewHolder;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.dynamic.SelectItemBean;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.bean.mine.UserDetailResult;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.pagegridview.PagerGridLayoutManager;
import com.fenlatec.zh.pagegridview.PagerGridSnapHelper;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.MColorUtils;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.SvgaUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.view.CustomAttachListPopupView;
import com.fenlatec.zh.view.ImagePopViewUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户详情信息
 */

public class UserDetailActivity extends BaseActivity implements PagerGridLayoutManager.PageListener {

    @BindView(R.id.ns_view)
    NestedScrollView nsView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_left1)
    LinearLayout llLeft1;
    @BindView(R.id.title_nick_tv)
    TextView titleNickTv;
    @BindView(R.id.title_distance_tv)
    TextView titleDistanceTv;


    @BindView(R.id.tv_real_verify)
    TextView tvRealVerify;
    @BindView(R.id.tv_name_verify)
    TextView tvNameVerify;
    @BindView(R.id.iv_real_verify)
    ImageView ivRealVerify;
    @BindView(R.id.iv_name_verify)
    ImageView ivNameVerify;

    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_edu)
    TextView tvEdu;
    @BindView(R.id.dian_black_iv)
    ImageView dianBlackIv;

    /**
     * Header carousel whose pages are the avatar URL followed by the album URLs, set in resetData
     * from the images list.
     */
    @BindView(R.id.my_banner)
    MZBannerView<String> mzBannerView;
    /**
     * Shared animation view used by both hitAction and the give button through SvgaUtils.
     */
    @BindView(R.id.svgaImageView)
    SVGAImageView svgaImageView;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;
    @BindView(R.id.tv_audio_length)
    TextView tvAudioLength;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;

    @BindView(R.id.actor_greet)
    ImageView actorGreet;
    @BindView(R.id.iv_distance)
    ImageView ivDistance;
    @BindView(R.id.tv_desc)
    TextView tvDesc;


    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.tv_gift_more)
    TextView tvGiftMore;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    /**
     * Adapter over gifts, shown as a 4-column grid of gifts the viewed user has received, each
     * named from the cached catalogue.
     */
    GiftAdapter giftAdapter;

    @BindView(R.id.tv_photo_num)
    TextView tvPhotoNum;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    /**
     * Album strip adapter over photos; tapping any item opens UserAlbumActivity with the whole
     * list rather than the tapped picture alone.
     */
    UserPhotoAdapter userPhotoAdapter;

    @BindView(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    /**
     * Adapter over dynamics; tapping an item opens UserDynamicActivity for the viewed user.
     */
    UserPhotoAdapter dynamicAdapter;

    @BindView(R.id.tv_medal_more)
    TextView tvMedalMore;
    @BindView(R.id.rv_medal)
    RecyclerView rvMedal;
    /**
     * Adapter over medals; its RecyclerView is hidden in initMedalView.
     */
    UserPhotoAdapter medalAdapter;

    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.hobbyFlowLayout)
    TagFlowLayout hobbyFlowLayout;
    @BindView(R.id.personalityFlowLayout)
    TagFlowLayout personalityFlowLayout;


    @BindView(R.id.tv_th_level)
    TextView tvThLevel;
    @BindView(R.id.tv_ml_level)
    TextView tvMlLevel;
    @BindView(R.id.tv_praise_level)
    TextView tvPraiseLevel;
    @BindView(R.id.iv_qbt)
    ImageView ivQbt;
    @BindView(R.id.tv_stamp)
    TextView tvStamp;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.abl_mine)
    AppBarLayout ablMine;

    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.chat_im)
    ImageView chatIm;
    @BindView(R.id.iv_is_self_logo)
    ImageView ivIsSelfLogo;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_show_gift)
    TextView tvShowGift;

    @BindView(R.id.tv_chat_id)
    TextView tvChatId;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.rv_gift1)
    RecyclerView rvGift1;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_gift_view)
    RelativeLayout rlGiftView;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_medal)
    LinearLayout llMedal;
    @BindView(R.id.ll_hobby)
    LinearLayout llHobby;
    @BindView(R.id.ll_person_tag)
    LinearLayout llPersonTag;
    @BindView(R.id.ll_signature)
    LinearLayout llSignature;

    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_tall)
    TextView tvTall;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_charge)
    TextView tvCharge;

    /**
     * Viewed user as passed in the "userInfo" extra; it supplies the id sent to the server, the
     * age text, and the chat id and avatar.
     */
    UserInfoBean userInfoBean;
    /**
     * Server reply for the viewed user; null until the first successful detail request and
     * replaced on each later one.
     */
    UserDetail userDetail;
    /**
     * gifts, photos, dynamics and medals are the same list objects handed to the adapters, so
     * resetData clears and refills them in place and then notifies, instead of swapping in new
     * lists; photos is an ArrayList because it is passed on as a string-array-list extra.
     */
    List<UserDetail.Gift> gifts = new ArrayList<>();
    ArrayList<String> photos = new ArrayList<>();
    List<String> dynamics = new ArrayList<>();
    List<String> medals = new ArrayList<>();


    @Override
    protected int onCreate() {
        return R.layout.activity_user;
    }


    @Override
    protected void initView() {
        // A transparent status bar lets the header content draw beneath it.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        MobclickAgent.onEvent(this,"event_10020");
        initBannerView();
        // Each init method attaches a layout manager and adapter to its RecyclerView over a
        // still-empty list; the lists are filled later by resetData.
        initGiftView();
        initPhotoView();
        initDynamicView();
        initMedalView();

    }


    private void initGiftView() {
        giftAdapter = new GiftAdapter(R.layout.item_gift, gifts);
        rvGift.setLayoutManager(new GridLayoutManager(this, 4));
        rvGift.setAdapter(giftAdapter);
    }

    private void initPhotoView() {
        userPhotoAdapter = new UserPhotoAdapter(R.layout.item_user_photo, photos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvPhoto.setLayoutManager(linearLayoutManager);
        // Nested scrolling is switched off so the horizontal strip does not compete with the outer
        // NestedScrollView.
        rvPhoto.setNestedScrollingEnabled(false);
        rvPhoto.setAdapter(userPhotoAdapter);
        userPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(this,"event_10024");
            Intent intent = new Intent(this, UserAlbumActivity.class);
            // Passes every album path as received from the server; the tapped position is not
            // passed along.
            intent.putStringArrayListExtra("images", photos);
            startActivity(intent);
        });
    }

    private void initDynamicView() {
        dynamicAdapter = new UserPhotoAdapter(R.layout.item_user_photo, dynamics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvDynamic.setLayoutManager(linearLayoutManager);
        rvDynamic.setNestedScrollingEnabled(false);
        rvDynamic.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(this,"event_10025");
            Intent intent = new Intent(this, UserDynamicActivity.class);
            intent.putExtra("userInfo", userInfoBean);
            startActivity(intent);
        });
    }

    private void initMedalView() {
        medalAdapter = new UserPhotoAdapter(R.layout.item_user_photo, medals);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvMedal.setLayoutManager(linearLayoutManager);
        rvMedal.setNestedScrollingEnabled(false);
        rvMedal.setAdapter(medalAdapter);
        // The medal list is set up with an adapter but kept hidden.
        rvMedal.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The viewed user must arrive as a Serializable "userInfo" extra; requestUserDetailData
        // later reads its id.
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        if (userInfoBean == null) {
            finish();
        }
        setViewData();
        // Builds the gift panel once; it reads the catalogue cached under "gift", so that cache
        // must already be filled.
        showGiftView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from the album, dynamic or coin
        // screens refreshes the profile.
        requestUserDetailData();
        requestUserData();
    }


    private void requestUserDetailData() {
        JSONObject jsonObject = new JSONObject();
        // The body is JSON with the current user's id and the viewed user's id, both as strings;
        // it is RSA-encrypted with the embedded public key and posted as a plain string.
        jsonObject.put("userId", String.valueOf(UserInfo.getUserInfo().getId()));
        jsonObject.put("oppositeId", String.valueOf(userInfoBean.getId()));
        String request = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        LBLog.e("request", request);
        // The loading dialog opened here is dismissed in both callbacks.
        showDialog();
        OkHttpUtils.postString().url("https://center.example/fenlatec/user/getOtherDetailInfo").content(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.i("detail", response);
                dismissDialog();
                // The reply is parsed with Gson; only code "10000" stores the detail and redraws,
                // and any other code just toasts the server message.
                UserDetailResult userDetailResult = GsonUtils.fromJson(response, UserDetailResult.class);
                if ("10000".equals(userDetailResult.getCode())) {
                    userDetail = userDetailResult.getRes();
                    resetData();
                } else {
                    ToastUtils.showShort(userDetailResult.getMessage());
                }
            }
        });
    }


    private void resetData() {
        // A voice signature path is prefixed with the resource host and passed to playAudio, which
        // starts playback when nothing is playing.
        if (!StringUtils.isEmpty(userDetail.getVoiceSignUrl())) {
            llAudio.setVisibility(View.VISIBLE);
            String url = "http://res.example" + userDetail.getVoiceSignUrl();
            playAudio(url);
            // The length is shown in seconds, so 12 becomes "12s".
            tvAudioLength.setText(userDetail.getVoiceSignLength() + "s");
        }
        gifts.clear();
        // Received gifts are matched against the cached catalogue by id. The nested loops put them
        // in catalogue order, drop ids missing from the catalogue and copy the catalogue name onto
        // each match. Example: a catalogue of [id 3, id 7] and received [7, 3] gives [3, 7].
        if (userDetail.getGifts() != null && userDetail.getGifts().size() > 0) {
            String giftListString = SPStaticUtils.getString("gift");
            GiftListResult listResult = JSON.parseObject(giftListString, GiftListResult.class);
            List<Gift> giftList = listResult.getRes().getGifts();
            for (Gift gift : giftList) {
                for (UserDetail.Gift gift1 : userDetail.getGifts()) {
                    if (gift1.getGiftId() == gift.getGiftId()) {
                        gift1.setGiftName(gift.getGiftName());
                        gifts.add(gift1);
                    }
                }
            }
            giftAdapter.notifyDataSetChanged();
            llGift.setVisibility(View.VISIBLE);
        } else {
            llGift.setVisibility(View.GONE);
        }

        photos.clear();
        // The album field is a comma-separated list of paths; "a.jpg,b.jpg" gives two photos and
        // the count label shows 2, while an empty field hides the block and shows 0.
        if (!StringUtils.isEmpty(userDetail.getAlbum())) {
            String[] p = userDetail.getAlbum().split(",");
            List<String> pp = Arrays.asList(p);
            photos.addAll(pp);
        } else {
            llPhoto.setVisibility(View.GONE);
        }
        userPhotoAdapter.notifyDataSetChanged();
        tvPhotoNum.setText(String.valueOf(photos.size()));

        // images holds the banner pages: the avatar first, then each album photo, all prefixed
        // with the resource host. With two photos, banner position 0 is the avatar and position 2
        // is the second photo. The same list and position are passed to the image viewer on click.
        images.clear();
        images.add("http://res.example" + userDetail.getHandImg());
        for (String p : photos) {
            images.add("http://res.example" + p);
        }
        mzBannerView.setPages(images, BannerViewHolder::new);
        mzBannerView.setBannerPageClickListener((view, position) -> {
            ImagePopViewUtils.showImages(context, mzBannerView.getViewPager(), (ImageView) view, images, position);
        });

        dynamics.clear();
        // Dynamic photos are copied as given; with none, the block is hidden and the count shows
        // 0.
        if (userDetail.getLifeRecordPhotos() != null && userDetail.getLifeRecordPhotos().size() > 0) {
            dynamics.addAll(userDetail.getLifeRecordPhotos());
        } else {
            llDynamic.setVisibility(View.GONE);
        }
        dynamicAdapter.notifyDataSetChanged();
        tvDynamicNum.setText(String.valueOf(dynamics.size()));

        titleNickTv.setText(Utils.getNickName(userDetail.getNickName()));
        tvChatId.setText(String.valueOf(userDetail.getUserId()));


        String distance;
        // Distances above 1000 are shown in km, others in metres; 800 gives "800m", and exactly
        // 1000 still takes the metre branch.
        if (userDetail.getDistance() > 1000) {
            distance = userDetail.getDistance() / 1000 + "km";
        } else {
            distance = userDetail.getDistance() + "m";
        }
        titleDistanceTv.setText(distance);

        // Age comes from the intent extra, not from the server reply.
        tvAge.setText(userInfoBean.getAge() + "岁");
        tvDesc.setText(userInfoBean.getAge() + "岁 | " + distance);
        titleNickTv.setText(Utils.getNickName(userDetail.getNickName()));
        tvUserName.setText(Utils.getNickName(userDetail.getNickName()));
        // Sex 1 shows the male text and icon; any other value shows the female ones.
        if (userDetail.getSex() == 1) {
            tvSex.setText("男");
            ivGender.setBackgroundResource(R.mipmap.gender_man);
        } else {
            tvSex.setText("女");
            ivGender.setBackgroundResource(R.mipmap.gender_w);
        }

        if (!StringUtils.isEmpty(userDetail.getCity())) {
            tvCity.setText(userDetail.getCity());
        }
        if (!StringUtils.isEmpty(userDetail.getEducation())) {
            tvEdu.setText(userDetail.getEducation());
        }

        // Each optional field below follows one pattern: a present value is written and drawn in
        // the "write" colour, otherwise the view keeps its current text and is drawn in
        // "un_write".
        if (!StringUtils.isEmpty(userDetail.getIncome())) {
            tvIncome.setText(userDetail.getIncome()+"");
            tvIncome.setTextColor(ColorUtils.getColor(R.color.write));
        } else {
            tvIncome.setTextColor(ColorUtils.getColor(R.color.un_write));
        }

        // The stamp name is shown only when a stamp exists with a positive user id.
        if (userDetail.getStamp() != null && userDetail.getStamp().getStampUserId()>0) {
            tvStamp.setText(userDetail.getStamp().getStampNickName());
        }
        if (!StringUtils.isEmpty(userDetail.getVocation())) {
            tvJob.setText(userDetail.getVocation()+"");
            tvJob.setTextColor(ColorUtils.getColor(R.color.write));
        } else {
            tvJob.setTextColor(ColorUtils.getColor(R.color.un_write));
        }
        if (!StringUtils.isEmpty(userDetail.getSensibility())) {
            tvMarriage.setText(userDetail.getSensibility()+"");
            tvMarriage.setTextColor(ColorUtils.getColor(R.color.write));
        } else {
            tvMarriage.setTextColor(ColorUtils.getColor(R.color.un_write));
        }
        if (userDetail.getHeight() > 0) {
            tvTall.setText(userDetail.getHeight() + "cm");
            tvTall.setTextColor(ColorUtils.getColor(R.color.write));
        } else {
            tvTall.setTextColor(ColorUtils.getColor(R.color.un_write));
        }
        if (userDetail.getWeight() > 0) {
            tvWeight.setText(userDetail.getWeight() + "kg");
            tvWeight.setTextColor(ColorUtils.getColor(R.color.write));
        } else {
            tvWeight.setTextColor(ColorUtils.getColor(R.color.un_write));
        }
        if (!StringUtils.isEmpty(userDetail.getEducation())) {
            tvEdu.setText(userDetail.getEducation());
            tvEdu.setTextColor(ColorUtils.getColor(R.color.write));
        } else {
            tvEdu.setTextColor(ColorUtils.getColor(R.color.un_write));
        }

        // A positive isFollow hides the follow button and shows the gift button; zero or less does
        // the reverse.
        if (userDetail.getIsFollow() > 0) {
            tvFocus.setVisibility(View.GONE);
            tvShowGift.setVisibility(View.VISIBLE);
        } else {
            tvFocus.setVisibility(View.VISIBLE);
            tvShowGift.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(userDetail.getCity())){
            tvCity.setText(userDetail.getCity());
            tvCity.setTextColor(ColorUtils.getColor(R.color.write));
        }else{
            tvCity.setTextColor(ColorUtils.getColor(R.color.un_write));
        }
        tvThLevel.setText(String.valueOf(userDetail.getPluteValue()));
        tvMlLevel.setText(String.valueOf(userDetail.getCharmValue()));
        tvPraiseLevel.setText(String.valueOf(userDetail.getPraiseCount()));
        // Identification 0 hides ivIsSelfLogo; any other value shows it.
        if (userDetail.getIdentification() == 0) {
            ivIsSelfLogo.setVisibility(View.GONE);
        } else {
            ivIsSelfLogo.setVisibility(View.VISIBLE);
        }

        // The monologue is decoded before display, and the signature block is hidden when the
        // decoded text is empty.
        tvSignature.setText(Utils.getDecodeData(userDetail.getMonolog()));
        if (StringUtils.isEmpty(tvSignature.getText().toString())) {
            llSignature.setVisibility(View.GONE);
        }


        // Hobby data is JSON whose "tags" value parses to a map, and each map value is text
        // holding a JSON array of strings; all arrays are flattened into one tag list. Any parse
        // failure, or a map value that is not a string, lands in the catch and hides the section.
        if (!StringUtils.isEmpty(userDetail.getHobby())) {
            try {
                JSONObject jsonObject = JSON.parseObject(userDetail.getHobby());
                Map parse = (Map) JSON.parse(jsonObject.getString("tags"));
                List<String> list = new ArrayList<>(parse.values());
                List<String> list1 = new ArrayList<>();
                for (String res : list) {
                    List<String> result = JSON.parseArray(res, String.class);
                    list1.addAll(result);
                }
                TagAdapter adapter = new TagAdapter<String>(list1) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View view = getLayoutInflater().inflate(R.layout.item_tag2, null);
                        TextView name = view.findViewById(R.id.tv_tag_name);
                        // One random index from 0 to 5 picks both the background and the text
                        // colour so the two match; the colours change whenever the tag view is
                        // rebuilt.
                        int i = (int) (Math.random() * 6);
                        view.setBackgroundResource(MColorUtils.randomColor(i));
                        name.setTextColor(MColorUtils.randomTextColor(i));
                        name.setText(s);
                        return view;
                    }
                };
                hobbyFlowLayout.setAdapter(adapter);
                hobbyFlowLayout.setVisibility(View.VISIBLE);
                llHobby.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                hobbyFlowLayout.setVisibility(View.GONE);
                llHobby.setVisibility(View.GONE);
            }
        } else {
            hobbyFlowLayout.setVisibility(View.GONE);
            llHobby.setVisibility(View.GONE);
        }
        // Personality tags use the same structure and handling as hobbies, read from the signature
        // field.
        if (!StringUtils.isEmpty(userDetail.getSignature())) {
            try {
                JSONObject jsonObject = JSON.parseObject(userDetail.getSignature());
                Map parse = (Map) JSON.parse(jsonObject.getString("tags"));
                List<String> list = new ArrayList<>(parse.values());
                List<String> list1 = new ArrayList<>();
                for (String res : list) {
                    List<String> result = JSON.parseArray(res, String.class);
                    list1.addAll(result);
                }
                TagAdapter adapter = new TagAdapter<String>(list1) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View view = getLayoutInflater().inflate(R.layout.item_tag2, null);
                        TextView name = view.findViewById(R.id.tv_tag_name);
                        int i = (int) (Math.random() * 6);
                        view.setBackgroundResource(MColorUtils.randomColor(i));
                        name.setTextColor(MColorUtils.randomTextColor(i));
                        name.setText(s);
                        return view;
                    }
                };
                personalityFlowLayout.setAdapter(adapter);
                personalityFlowLayout.setVisibility(View.VISIBLE);
                llPersonTag.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                personalityFlowLayout.setVisibility(View.GONE);
                llPersonTag.setVisibility(View.GONE);
            }
        } else {
            personalityFlowLayout.setVisibility(View.GONE);
            llPersonTag.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the screen is no longer visible, so the clip does not run on behind
        // other screens.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @OnClick({R.id.back_iv, R.id.actor_greet, R.id.dian_black_iv, R.id.chat_im, R.id.tv_show_gift, R.id.tv_focus, R.id.ll_left, R.id.tv_gift_more, R.id.tv_medal_more, R.id.tv_dynamic_more, R.id.tv_photo_more, R.id.iv_play_video, R.id.ll_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actor_greet:
                hitAction(userInfoBean.getId());
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.chat_im:
                MobclickAgent.onEvent(this,"event_10023");
                // Opens a chat with the server's nickname but the intent's id and avatar.
                IMHelper.toChat(UserDetailActivity.this, userDetail.getNickName(), userInfoBean.getId() + "", "http://res.example" + userInfoBean.getHandImg());
                break;
            case R.id.tv_show_gift:
                // Refreshes the coin label from the app-wide value before toggling the gift panel;
                // only opening it records an event.
                tvCoin.setText(LBApplication.instance().userValue.getCoin() + "");
                if (rlGiftView.getVisibility() == View.GONE) {
                    MobclickAgent.onEvent(this,"event_10035");
                    rlGiftView.setVisibility(View.VISIBLE);
                } else {
                    rlGiftView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_focus:
                MobclickAgent.onEvent(this,"event_10021");
                focusAction();
                break;
            case R.id.dian_black_iv:
                showOptionDialog();
                break;
            case R.id.iv_play_video:
            case R.id.ll_audio:
                // The voice URL is rebuilt on each tap, and playAudio decides whether this starts
                // or stops playback.
                String url = "http://res.example" + userDetail.getVoiceSignUrl();
                playAudio(url);
                break;
        }
    }

    private void playAudio(String url) {
        // Acts as a toggle on the shared player. If anything is playing, it is stopped and the
        // play icon restored. Otherwise the pause icon is shown and playback starts, and a
        // completion callback with true puts the play icon back.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            ivPlayVideo.setImageResource(R.mipmap.play_audio_btn);
        } else {
            ivPlayVideo.setImageResource(R.mipmap.pause);
            AudioPlayer.getInstance().startPlay(url, b -> {
                if (b) {
                    ivPlayVideo.setImageResource(R.mipmap.play_audio_btn);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player unconditionally as the activity is destroyed.
        AudioPlayer.getInstance().stopPlay();
    }

    private void focusAction() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oppositeId", userDetail.getUserId());
        // Type 1 is sent when isFollow is 0 and type 2 for any other value; isFollow is read
        // before the request goes out.
        if (userDetail.getIsFollow() == 0) {
            jsonObject.put("type", 1);
        } else {
            jsonObject.put("type", 2);
        }
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        String message = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url("https://center.example/fenlatec/user/saveFocusInfo").content(message).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LBLog.d("e", e.getLocalizedMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.d("e", response);
                CommonResult commonResult = GsonUtils.fromJson(response, CommonResult.class);
                // On "10000" the follow state and buttons are updated, an IM message of type "7"
                // carries the new status, and a reward dialog opens whose callback opens a second
                // dialog with the same result.
                if ("10000".equals(commonResult.getCode())) {
                    ToastUtils.showShort("操作成功");
                    if (userDetail.getIsFollow() == 1) {
                        userDetail.setIsFollow(1);
                        tvFocus.setVisibility(View.VISIBLE);
                        tvShowGift.setVisibility(View.GONE);
                        sendFocus(2);
                    } else {
                        sendFocus(1);
                        userDetail.setIsFollow(1);
                        tvFocus.setVisibility(View.GONE);
                        tvShowGift.setVisibility(View.VISIBLE);
                    }
                    DialogUtils.showRedEnvelopeDialog1(UserDetailActivity.this,commonResult.getRes(),()->{
                        DialogUtils.showRedEnvelopeDialog(UserDetailActivity.this,commonResult.getRes());
                    });
                } else {
                    ToastUtils.showShort(commonResult.getMessage());
                }
                dismissDialog();
            }
        });
    }


    private void sendFocus(int status) {
        // Sends the follow status as an IM message of type "7" to the viewed user; both callbacks
        // are empty, so neither success nor failure is reported.
        IMHelper.sendMsg(String.valueOf(userDetail.getUserId()), "7", String.valueOf(status), new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(CommonResult result) {

            }
        });
    }


    private void showOptionDialog() {
        String[] strings = {"举报"};
        // The menu lists one entry, and the callback picks its toast from the chosen index.
        BottomMenu.show(this, strings, (text, index) -> {
            if (index == 0) {
                ToastUtils.showShort("分享");
            } else {
                ToastUtils.showShort("已收到您的举报，我们会尽快处理，感谢您的关注！");
            }
        });
    }


    public void hitAction(int userId) {
        MobclickAgent.onEvent(this,"event_10022");
        showDialog();
        // Greets the viewed user through IMHelper with type "1". On "10000" it plays the animation
        // with a null source and calls requestUserData.
        IMHelper.hitAction(String.valueOf(userId), "1", new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int i, String s) {
                dismissDialog();
                ToastUtils.showShort(s);
            }

            @Override
            public void onSuccess(CommonResult result) {
                dismissDialog();
                if ("10000".equals(result.getCode())) {
                    SvgaUtils.showGiftAnimation(svgaImageView, null);
                    requestUserData();
                }
            }
        });
    }


    /**
     * Gift panel state: list2 holds the cached catalogue shown by giftAdapter2, prePosition is the
     * last clicked index in list2 (0 by default), and selectedGift stays null until an affordable
     * gift is clicked.
     */
    private PagerGridLayoutManager mLayoutManager;
    private int prePosition;
    private Gift selectedGift;
    private List<Gift> list = new ArrayList<>();
    private List<Gift> list2 = new ArrayList<>();
    GiftAdapter2 giftAdapter2;

    private void showGiftView() {
        tvCoin.setText(LBApplication.instance().userValue.getCoin() + "");
        // The overlay consumes touches its children do not handle and hides itself, so tapping
        // outside the grid closes the panel.
        rlGiftView.setOnTouchListener((v, event) -> {
            if (rlGiftView.getVisibility() == View.VISIBLE) {
                rlGiftView.setVisibility(View.GONE);
            }
            return true;
        });

        TextView tvGive = findViewById(R.id.tv_give);
        ClickUtils.applySingleDebouncing(tvGive, v -> {
            // Giving needs a selected gift; without one the user is asked to pick a gift first.
            if (selectedGift == null) {
                ToastUtils.showShort("请选择赠送礼物");
                return;
            }
            // The cost is the unit value times the count shown in tvGiftNum; a value of 10 with a
            // count of 66 needs 660 coins, so a balance of 500 is refused.
            if (selectedGift.getGiftValue() * Integer.parseInt(tvGiftNum.getText().toString()) > LBApplication.instance().userValue.getCoin()) {
                ToastUtils.showShort("金币不足");
                return;
            }
            // The animation plays at once, before the server has answered.
            SvgaUtils.showGiftAnimation(svgaImageView, "https://img.example/fenlatec/gift/" + selectedGift.getGiftUrl());


            // Custom message JSON holds version 4, type "9", the receiver id, and content as JSON
            // text with the gift id, name and count; the count goes under "giftValue".
            JSONObject customInfoJson = new JSONObject();
            customInfoJson.put("version", 4);
            customInfoJson.put("type", "9");
            customInfoJson.put("oppositeId", userDetail.getUserId());
            JSONObject dataJson = new JSONObject();
            dataJson.put("giftCode", "" + selectedGift.getGiftId());
            dataJson.put("giftName", "" + selectedGift.getGiftName());
            dataJson.put("giftValue", "" + tvGiftNum.getText().toString());
            customInfoJson.put("content", dataJson.toJSONString());
            sendGift(customInfoJson);
        });

        tvGiftNum = findViewById(R.id.tv_gift_num);
        RelativeLayout rlSelectView = findViewById(R.id.rl_select_view);
        // Tapping the count or its selector opens the count popup, but only once a gift is chosen.
        ClickUtils.applySingleDebouncing(new View[]{tvGiftNum, rlSelectView}, v -> {
            if (selectedGift == null) {
                ToastUtils.showShort("请选择赠送的礼物");
                return;
            }
            showSelectedDialog(rlSelectView);
        });

        // The recharge link opens the coin screen and closes the panel.
        TextView tvGetMoney = findViewById(R.id.tv_charge);
        ClickUtils.applySingleDebouncing(tvGetMoney, v -> {
            Intent intent = new Intent(UserDetailActivity.this, MyCoinActivity.class);
            startActivity(intent);
            rlGiftView.setVisibility(View.GONE);
        });
        mLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        mLayoutManager.setPageListener(this);
        //设置滚动辅助工具
        rvGift1.setLayoutManager(mLayoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rvGift1);
        list2.clear();
        // The catalogue is read from the "gift" preference key as a GiftListResult and copied into
        // list2.
        String giftListString = SPStaticUtils.getString("gift");
        GiftListResult listResult = JSON.parseObject(giftListString, GiftListResult.class);
        list2.addAll(listResult.getRes().getGifts());
        giftAdapter2 = new GiftAdapter2(R.layout.item_gift2, list2);
        rvGift1.setAdapter(giftAdapter2);
        giftAdapter2.notifyDataSetChanged();

        giftAdapter2.setOnItemClickListener((adapter, view, position) -> {
            // Clears the previous selection before handling the new click; because prePosition
            // starts at 0, the first click clears item 0.
            if (prePosition >= 0) {
                Gift gift = list2.get(prePosition);
                gift.setSelect(false);
                list2.set(prePosition, gift);
            }
            prePosition = position;
            Gift gift = list2.get(position);
            // An unaffordable gift returns before being marked, so selectedGift keeps its earlier
            // value and the adapter is not refreshed.
            if (gift.getGiftValue() > LBApplication.instance().userValue.getCoin()) {
                ToastUtils.showShort("金币不足，请充值。");
                return;
            }
            gift.setSelect(true);
            selectedGift = gift;
            // A new selection resets the count to 1.
            tvGiftNum.setText("1");
            list2.set(position, gift);
            giftAdapter2.notifyDataSetChanged();
        });
    }


    private void showSelectedDialog(View view) {
        List<SelectItemBean> list = new ArrayList<>();
        // Preset counts with their labels; the chosen number becomes the count text.
        list.add(new SelectItemBean(3344, "生生世世"));
        list.add(new SelectItemBean(1314, "一生一世"));
        list.add(new SelectItemBean(520, "我爱你"));
        list.add(new SelectItemBean(188, "要抱抱"));
        list.add(new SelectItemBean(66, "一切顺利"));
        list.add(new SelectItemBean(30, "想你"));
        list.add(new SelectItemBean(10, "十全十美"));
        list.add(new SelectItemBean(1, "一心一意"));
        XPopup.Builder builder = new XPopup.Builder(this);
        CustomAttachListPopupView attachListView = new CustomAttachListPopupView(this);
        attachListView.setStringData(list);
        attachListView.setOnSelectListener((position, bean) -> {
            // Example: a unit value of 10 with 520 gives 5200, refused when the balance is 3000,
            // and the count text then stays as it was.
            if (selectedGift.getGiftValue() * bean.getNumber() > LBApplication.instance().userValue.getCoin()) {
                ToastUtils.showShort("金币不足，请充值。");
                return;
            }
            tvGiftNum.setText(bean.getNumber() + "");
        });
        builder.customAnimator(new EmptyAnimator(attachListView));
        builder.atView(view);
        // Offsets place the popup relative to the tapped selector view.
        builder.offsetX(126);
        builder.offsetY(-20);
        builder.asCustom(attachListView).show();
    }

    private void sendGift(JSONObject customInfoJson) {
        // A null message sends nothing and leaves the panel open.
        if (customInfoJson == null) {
            return;
        }

        // Sending a gift makes two separate sends. One is a custom chat message carrying the type
        // "9" JSON, so it shows up in the conversation once the other, an IM call of type "5"
        // carrying only the gift id and count, is accepted.
        MessageInfo giftMessage = MessageInfoUtil.buildCustomMessage(customInfoJson.toJSONString(), selectedGift.getGiftName());
        // The panel is hidden as soon as the send starts, before any reply.
        rlGiftView.setVisibility(View.GONE);
        // content was stored as JSON text; fastjson's getJSONObject parses it back, so the gift id
        // and count can be reused for the type "5" body.
        JSONObject jsonObjects = customInfoJson.getJSONObject("content");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("giftId", jsonObjects.getString("giftCode"));
        jsonObject.put("num", jsonObjects.getString("giftValue"));
        IMHelper.sendMsg(userDetail.getUserId()+"", "5", jsonObject.toJSONString(), new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showShort(s);
            }

            @Override
            public void onSuccess(CommonResult commonResult) {
                // On "10000" the prepared chat message is sent, and sweetValue, the stored user's
                // gold and the coin label take the returned values. Code "15003" goes to
                // showOtherDialog, and any other code toasts the message.
                if ("10000".equals(commonResult.getCode())) {
                    C2CChatManagerKit.getInstance().sendMessage(giftMessage, false, null);
                    LBApplication.instance().sweetValue = commonResult.getRes().getSweetValue();
                    UserInfo userInfo = UserInfo.getUserInfo();
                    userInfo.setGold(commonResult.getRes().getCoin());
                    UserInfo.setUserInfo(userInfo);
                    tvCoin.setText(commonResult.getRes().getCoin() + "");

                } else if (commonResult.getCode().equals("15003")) {
                    showOtherDialog(commonResult.getMessage());
                } else {
                    ToastUtils.showShort(commonResult.getMessage());
                }
            }
        });
    }


    private void showOtherDialog(String message) {
        ToastUtils.showLong(message);
        // Shows the server message, then after 2000 ms opens the first-pay dialog if the stored
        // user is flagged first pay, otherwise the coin screen; the user info is read before the
        // delay starts.
        UserInfo userInfo = UserInfo.getUserInfo();
        rlGiftView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(userInfo.isFirstPay()){
                    DialogUtils.showFirstPayDialog(UserDetailActivity.this);
                }else{
                    Intent intent = new Intent(UserDetailActivity.this, MyCoinActivity.class);
                    startActivity(intent);
                }

            }
        }, 2000);

    }


    /**
     * Page callbacks required by PagerGridLayoutManager.PageListener; they do nothing here.
     */
    @Override
    public void onPageSelect(int pageIndex) {

    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    /**
     * Banner page URLs, rebuilt by resetData and shared with the full-screen image viewer.
     */
    private ArrayList<String> images = new ArrayList<>();

    private void initBannerView() {

    }


    /**
     * Builds each banner page; resetData passes BannerViewHolder::new as the holder factory, so
     * each holder keeps its own mImageView.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
            // Keeps the page's image view so onBind can load into it.
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(context).load(data).placeholder(R.mipmap.default_round_logo).into(mImageView);
        }
    }

    private void setViewData() {

    }

    /**
     * Image loader for the XPopup viewer, loading the original image rather than a thumbnail.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            //必须指定Target.SIZE_ORIGINAL，否则无法拿到原图，只能拿到缩略图
            Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
        }


        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // Downloads the original file through Glide and blocks on get(), so it must run
                // off the main thread; any failure is printed and null is returned.
                FutureTarget<File> target = Glide.with(context).downloadOnly().load(uri).submit();
                return target.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
