/*
 * Runs a voice call screen in outgoing or incoming mode, chosen by an intent extra, over a shared
 * call engine, with an in-call gift panel and per-minute coin billing. Static starters put the
 * mode and user lists into the intent. onCreate builds the views, then initData registers a call
 * listener, starts either ringing or invitations, and wires the gift panel. Engine callbacks
 * switch the screen between waiting, inviting and calling states and keep a participant list and
 * map in step. Once connected, a background timer ticks every second, updates the clock and checks
 * the coin balance, and sendMsg reports the duration, deducts coins, hangs up and closes.
 */
package com.tencent.liteav.trtcaudiocalldemo.ui;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.galrolio.zh.baselib.utils.CommonResult;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.gift.CustomAttachListPopupView;
import com.tencent.gift.GiftAdapter2;
import com.tencent.gift.OnSelectListener;
import com.tencent.gift.SvgaUtils;
import com.tencent.gift.bean.Gift;
import com.tencent.gift.bean.GiftListResult;
import com.tencent.gift.bean.UserInfo;
import com.tencent.gift.helper.IMHelper;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.IntentParams;
import com.tencent.liteav.model.SelectItemBean;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.liteav.trtcaudiocalldemo.ui.audiolayout.TRTCAudioLayout;
import com.tencent.liteav.trtcaudiocalldemo.ui.audiolayout.TRTCAudioLayoutManager;
import com.tencent.pagegridview.PagerGridLayoutManager;
import com.tencent.pagegridview.PagerGridSnapHelper;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TRTCAudioCallActivity2 extends AppCompatActivity implements PagerGridLayoutManager.PageListener {

    private static final String TAG = TRTCAudioCallActivity2.class.getName();

    /**
     * Corner radius passed to loadCornerImage for the large participant avatars; the small
     * other-invitee thumbnails use 10 instead.
     */
    private static final int                        RADIUS                      = 300;
    /**
     * Cap on thumbnails drawn by showOtherInvitingUserView; with five other invitees, only the
     * first two appear.
     */
    private static final int                        MAX_SHOW_INVITING_USER      = 2;
    /**
     * Intent extra keys shared by the static starters and initData; PARAM_USER and
     * PARAM_OTHER_INVITING_USER carry an IntentParams wrapper, PARAM_BEINGCALL_USER a bare
     * UserModel.
     */
    public static final  String                     PARAM_TYPE                  = "type";
    public static final  String                     PARAM_USER                  = "user_model";
    public static final  String                     PARAM_GROUP_ID              = "group_id";
    public static final  String                     PARAM_BEINGCALL_USER        = "beingcall_user_model";
    public static final  String                     PARAM_OTHER_INVITING_USER   = "other_inviting_user_model";
    // 主动呼叫
    public static final  int                        TYPE_CALL                   = 2;
    // 被呼叫
    public static final  int                        TYPE_BEING_CALLED           = 1;
    // 从通知栏进入的被呼叫
    public static final  int                        TYPE_BEING_CALLED_FROM_NOTIFICATION = 3;
    private              LinearLayout               mMuteLl, mHandsfreeLl, mHangupLl, mDialingLl, mGiftLl, mImgContainerLl;
    private              ImageView                  mMuteImg, mHandsfreeImg, mHangupImg, mDialingImg, ivUserLogo;
    private              TRTCAudioLayoutManager     mLayoutManagerTrtc;
    private              Group                      mInvitingGroup;
    private              TextView                   mTimeTv;
    /**
     * Callees or joined participants, kept in step with mCallUserModelMap, which is keyed by
     * userId; every add and remove in this class touches both.
     */
    private              List<UserModel>            mCallUserModelList          = new ArrayList<>();
    private              Map<String, UserModel>     mCallUserModelMap           = new HashMap<>();
    /**
     * Set only in incoming mode; null or empty leaves the other-invitee row hidden.
     */
    private              List<UserModel>            mOtherInvitingUserModelList;
    /**
     * The speaker starts on and the mic unmuted; the click handlers flip these, push them to the
     * engine and mirror them in the buttons' activated state.
     */
    private              boolean                    isHandsFree                 = true;
    private              boolean                    isMuteMic                   = false;
    private              ITRTCAVCall                mITRTCAVCall;
    private              int                        mCallType;
    private              String                     mGroupId;
    private              UserModel                  mSelfModel;
    // 发起邀请的用户
    private              UserModel                  mSponsorUserModel;
    private              Handler                    mTimeHandler;
    private              Runnable                   mTimeRunnable;
    /**
     * Seconds since the call connected, incremented on the timer thread; it stays 0 until
     * showTimeCount runs, and that gates both billing in sendMsg and the direct hangup in the
     * waiting view.
     */
    private              int                        mTimeCount;
    /**
     * Background thread whose looper drives mTimeHandler; started in initData and quit in
     * onDestroy.
     */
    private              HandlerThread              mTimeHandlerThread;
    private              Vibrator                   mVibrator;
    private              Ringtone                   mRingtone;

    RecyclerView   contentRv;
    GiftAdapter2   giftAdapter;
    private PagerGridLayoutManager mLayoutManager;

    private SVGAImageView svgaImageView;

    private RelativeLayout rlGiftView;

    private TextView tvNum;

    /**
     * Index of the currently flagged gift; it starts at 0, so the first item click also clears the
     * flag on item 0.
     */
    private int                      prePosition;
    /**
     * Gift catalogue loaded from preferences in initGiftView; the adapter renders this same list,
     * so selection flags set here show after notifyDataSetChanged.
     */
    private List<Gift>               list         = new ArrayList<>();
    /**
     * Profile read in onCreate; its gold and voice fee drive billing, and it is written back
     * through UserInfo.setUserInfo after each deduction.
     */
    private UserInfo userInfo;

    /**
     * Gift chosen in the grid; null until the first tap, and while null both sending and the
     * quantity popup are refused.
     */
    private Gift selectedGift;

    /**
     * Outgoing call without a group: clears the shared engine's waiting flag, then starts the
     * screen in a new task, which Android requires when the context is not an Activity.
     */
    public static void startCallSomeone(Context context, List<UserModel> userModelList) {

        TUIKitLog.i(TAG, "startCallSomeone");
        TRTCAVCallImpl trtcavCall = (TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context);
        trtcavCall.setWaitingLastActivityFinished(false);

        Intent starter = new Intent(context, TRTCAudioCallActivity2.class);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        IntentParams params = new IntentParams(userModelList);
        starter.putExtra(PARAM_USER, params);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Same as startCallSomeone but adds a group id, which startInviting later passes to groupCall.
     */
    public static void startCallSomePeople(Context context, List<UserModel> userModelList, String groupId) {

        TUIKitLog.i(TAG, "startCallSomePeople");
        TRTCAVCallImpl trtcavCall = (TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context);
        trtcavCall.setWaitingLastActivityFinished(false);

        Intent starter = new Intent(context, TRTCAudioCallActivity2.class);
        starter.putExtra(PARAM_GROUP_ID, groupId);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        IntentParams params = new IntentParams(userModelList);
        starter.putExtra(PARAM_USER, params);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Incoming call: the sponsor travels as its own extra and the other invitees in an
     * IntentParams; clearing the waiting flag first is what lets onCreate accept this launch.
     */
    public static void startBeingCall(Context context, UserModel sponsorModel, List<UserModel> userModelList) {

        TUIKitLog.i(TAG, "startBeingCall");
        TRTCAVCallImpl trtcavCall = (TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context);
        trtcavCall.setWaitingLastActivityFinished(false);

        Intent starter = new Intent(context, TRTCAudioCallActivity2.class);
        starter.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        starter.putExtra(PARAM_BEINGCALL_USER, sponsorModel);
        IntentParams params = new IntentParams(userModelList);
        starter.putExtra(PARAM_OTHER_INVITING_USER, params);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Opens a popup of eight fixed quantities anchored to the given view; choosing one writes its
     * number into tvNum, which sendGift later reads as the gift count.
     */
    private void showSelectedDialog(View view) {
        List<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(3344, "生生世世"));
        list.add(new SelectItemBean(1314, "一生一世"));
        list.add(new SelectItemBean(520, "我爱你"));
        list.add(new SelectItemBean(188, "要抱抱"));
        list.add(new SelectItemBean(66, "一切顺利"));
        list.add(new SelectItemBean(30, "想你"));
        list.add(new SelectItemBean(10, "十全十美"));
        list.add(new SelectItemBean(1, "一心一意"));

        XPopup.Builder builder = new XPopup.Builder(this);
        CustomAttachListPopupView listPopup = new CustomAttachListPopupView(this);
        listPopup.setStringData(list);
        listPopup.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, SelectItemBean user) {
                tvNum.setText(user.getNumber() + "");
            }
        });
        // EmptyAnimator shows the popup without a transition; the fixed offsets shift it relative
        // to the anchor view.
        builder.customAnimator(new EmptyAnimator(listPopup));
        builder.atView(view)
                .offsetX(126).offsetY(-20)
                .asCustom(listPopup)
                .show();
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events typed "9", the same type string sendGift stamps on its gift message, are
        // handled; the content is parsed as JSON and its giftCode names the animation file to
        // play.
        if (event.type.equals("9")) {
            JSONObject jsonObject = JSONObject.parseObject(event.content);
            SvgaUtils.showGiftAnimation(svgaImageView, "https://img.media-host.example/app/gift/" + jsonObject.getString("giftCode") + ".svga");
        }
    }

    /**
     * Sends the selected gift twice over: as a custom chat message to the other party and as a
     * separate request whose reply updates the cached coin balance.
     */
    private void sendGift() {
        if (selectedGift == null) {
            ToastUtils.showShort("请选择礼物");
            return;
        }

        String oppositeId;
        UserModel userModel;
        // Incoming calls send to the sponsor; outgoing calls send to the first entry of
        // mCallUserModelList, which must then hold at least one user.
        if (mSponsorUserModel == null) {
            userModel = mCallUserModelList.get(0);
            oppositeId = userModel.userId;
        } else {
            userModel = mSponsorUserModel;
            oppositeId = userModel.userId;
        }

        // The animation plays locally before anything is sent, so it shows even if both sends
        // later fail.
        SvgaUtils.showGiftAnimation(svgaImageView, "https://img.media-host.example/app/gift/" + selectedGift.getGiftUrl());

        // The chat message nests two JSON layers: the outer object carries version, type and
        // recipient, and content holds the inner gift object serialized as a string.
        JSONObject object = new JSONObject();
        object.put("version", 4);
        object.put("type", "9");
        object.put("oppositeId", oppositeId);

        JSONObject json = new JSONObject();
        json.put("giftCode", selectedGift.getGiftId() + "");
        json.put("giftName", selectedGift.getGiftName() + "");
        // giftValue carries the chosen count from tvNum, while giftprice carries the gift's own
        // value.
        json.put("giftValue", tvNum.getText().toString() + "");
        json.put("giftprice", selectedGift.getGiftValue());
        object.put("content", json.toJSONString());

        MessageInfo msgInfo = MessageInfoUtil.buildCustomMessage(object.toJSONString(), selectedGift.getGiftName());

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(oppositeId);
        chatInfo.setChatName(userModel.userName);
        // The chat kit is pointed at the recipient immediately before sendMessage, replacing
        // whatever chat it held.
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        C2CChatManagerKit.getInstance().sendMessage(msgInfo, false, null);

        // The second request carries gift id, count and price; on success the returned coin
        // balance replaces the cached gold.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("giftId", selectedGift.getGiftId() + "");
        jsonObject.put("num", tvNum.getText().toString());
        jsonObject.put("giftprice", selectedGift.getGiftValue());

        IMHelper.sendMsg(oppositeId, "5", jsonObject.toJSONString(), new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(CommonResult o) {
                UserInfo userInfo = UserInfo.getUserInfo();
                userInfo.setGold(o.getRes().getCoin());
                UserInfo.setUserInfo(userInfo);
            }
        });

        // The panel closes as soon as both sends are issued, without waiting for either result.
        rlGiftView.setVisibility(View.GONE);
    }

    /**
     * Finds the gift views, wires open and close, the quantity popup and the send button, and
     * fills the paged grid from the cached catalogue; needs mGiftLl from initView.
     */
    private void initGiftView() {
        svgaImageView = findViewById(R.id.mSVGAImageView);
        rlGiftView = findViewById(R.id.rl_gift_view);
        contentRv = findViewById(R.id.rv_gift);

        // Touching the panel background hides it; returning true consumes every touch that reaches
        // this listener.
        rlGiftView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (rlGiftView.getVisibility() == View.VISIBLE) {
                    rlGiftView.setVisibility(View.GONE);
                }
                return true;
            }
        });

        mGiftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlGiftView.setVisibility(View.VISIBLE);
            }
        });

        tvNum = findViewById(R.id.tv_gift_num);

        RelativeLayout rlSelectView = findViewById(R.id.rl_select_view);
        // Both the count label and its row open the quantity popup, with repeat clicks debounced.
        ClickUtils.applySingleDebouncing(new View[]{tvNum, rlSelectView}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedGift == null) {
                    ToastUtils.showShort("请选择赠送的礼物");
                    return;
                }
                showSelectedDialog(rlSelectView);
            }
        });

        TextView tvGive = findViewById(R.id.tv_give);
        ClickUtils.applySingleDebouncing(tvGive, view -> sendGift());

        // The grid uses PagerGridLayoutManager with its matching snap helper attached to the same
        // RecyclerView, and reports page changes to this activity.
        mLayoutManager = new PagerGridLayoutManager(
                2, 4,
                1);
        mLayoutManager.setPageListener(TRTCAudioCallActivity2.this);
        contentRv.setLayoutManager(mLayoutManager);

        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(contentRv);

        list.clear();
        // The catalogue comes from the preference string stored under "gift", parsed by Gson into
        // GiftListResult; clearing list first keeps repeated calls from duplicating entries.
        GiftListResult listResult = GsonUtils.fromJson(SPStaticUtils.getString("gift"), GiftListResult.class);
        list.addAll(listResult.getRes().getGifts());

        giftAdapter = new GiftAdapter2(R.layout.item_gift2, list);
        contentRv.setAdapter(giftAdapter);
        giftAdapter.notifyDataSetChanged();
        // Single selection: unflag the previous item, flag and remember the tapped one, reset the
        // count to 1 and refresh the grid; tapping item 3 after item 1 unflags 1, flags 3 and
        // shows "1".
        giftAdapter.setOnItemClickListener((quickAdapter, view, i) -> {
            if (prePosition >= 0) {
                Gift gift = list.get(prePosition);
                gift.setSelect(false);
                list.set(prePosition, gift);
            }
            prePosition = i;

            Gift gift = list.get(i);
            gift.setSelect(true);
            selectedGift = gift;
            tvNum.setText("1");
            list.set(i, gift);
            giftAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Drops a stale incoming launch first, then prepares the window and builds the screen in the
     * order initView, initData, initListener, since initData shows views found by initView and
     * initListener's clicks use the engine set in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TUIKitLog.i(TAG, "onCreate");

        userInfo = UserInfo.getUserInfo();

        // A missing type reads as incoming; TYPE_BEING_CALLED_FROM_NOTIFICATION differs from
        // TYPE_BEING_CALLED, so only plain incoming launches face the waiting-flag check below.
        mCallType = getIntent().getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        TUIKitLog.i(TAG, "mCallType: " + mCallType);
        TRTCAVCallImpl trtcavCall = (TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this);
        if (mCallType == TYPE_BEING_CALLED && trtcavCall.isWaitingLastActivityFinished()) {
            TUIKitLog.w(TAG, "ignore activity launch");
            finishActivity();
            return;
        }
        // Cancels every notification this app has posted once the call screen opens.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        // Keeps the screen awake and draws behind a transparent status bar; from API 23 the bar
        // uses dark icons and the layout extends under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.audiocall_activity_call_main);
        PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
        mVibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
        // Default ringtone, played only for incoming calls in initData and stopped on answer,
        // hangup or destroy.
        mRingtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        initView();
        initData();
        initListener();
    }

    /**
     * Setting the engine's waiting flag makes onCreate ignore incoming launches until a static
     * starter clears it again.
     */
    private void finishActivity() {
        TRTCAVCallImpl trtcAVCall = (TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this);
        trtcAVCall.setWaitingLastActivityFinished(true);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        TUIKitLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        TUIKitLog.i(TAG, "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        TUIKitLog.i(TAG, "onStart");
        // Registered here and unregistered in onStop, so gift events reach onMessageEvent only
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TUIKitLog.i(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bills and reports through sendMsg, which does nothing if the call never connected, then
     * hangs up and lets the default handler close the screen; sendMsg's callback may hang up and
     * finish again later.
     */
    @Override
    public void onBackPressed() {
        TUIKitLog.i(TAG, "onBackPressed");
        sendMsg();

        mITRTCAVCall.hangup();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        TUIKitLog.i(TAG, "onDestroy");

        // Releases what the screen started: vibration and ringtone, the engine listener so the
        // shared engine stops calling into this activity, the timer and its thread.
        super.onDestroy();

        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mRingtone != null) {
            mRingtone.stop();
        }
        if (mITRTCAVCall != null) {
            mITRTCAVCall.removeListener(mTRTCAudioCallListener);
        }
        stopTimeCount();
        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit();
        }
    }

    /**
     * Callbacks from the shared call engine; most post their view work with runOnUiThread, and
     * each removal keeps the participant list and map aligned.
     */
    private TRTCAVCallListener mTRTCAudioCallListener = new TRTCAVCallListener() {
        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {

        }

        @Override
        public void onError(int code, String msg) {
            ToastUtil.toastShortMessage("发生错误请稍后再试");
            finishActivity();
        }

        // Any entering user switches to the calling view and starts the clock; an invited user
        // already has a layout whose spinner is stopped, while an unknown joiner gets a profile
        // lookup and a new layout.
        @Override
        public void onUserEnter(String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallingView();
                    TRTCAudioLayout audioLayout = mLayoutManagerTrtc.findAudioCallLayout(userId);
                    if (audioLayout != null) {
                        audioLayout.stopLoading();
                    } else {
                        ProfileManager.getInstance().getUserInfoByUserId(userId, new ProfileManager.GetUserInfoCallback() {
                            @Override
                            public void onSuccess(UserModel model) {
                                mCallUserModelList.add(model);
                                mCallUserModelMap.put(model.userId, model);
                                addUserToManager(model);
                            }

                            // On lookup failure a placeholder model uses the userId as its name so
                            // the participant still appears; because its avatar is empty,
                            // addUserToManager's updateUserView retries through the IM SDK.
                            @Override
                            public void onFailed(int code, String msg) {
                                ToastUtil.toastLongMessage("获取用户" + userId + "的资料失败");
                                UserModel model = new UserModel();
                                model.userId = userId;
                                model.phone = "";
                                model.userName = userId;
                                model.userAvatar = "";
                                mCallUserModelList.add(model);
                                mCallUserModelMap.put(model.userId, model);
                                addUserToManager(model);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onUserLeave(String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutManagerTrtc.recyclerAudioCallLayout(userId);
                    // The map removal returns the model so the same object can also be removed
                    // from the list.
                    UserModel model = mCallUserModelMap.remove(userId);
                    if (model != null) {
                        mCallUserModelList.remove(model);
                    }
                }
            });
        }

        @Override
        public void onReject(String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only users still tracked are handled, so a repeat reject for an already
                    // removed user does nothing.
                    if (mCallUserModelMap.containsKey(userId)) {
                        mLayoutManagerTrtc.recyclerAudioCallLayout(userId);
                        UserModel model = mCallUserModelMap.remove(userId);
                        if (model != null) {
                            mCallUserModelList.remove(model);
                            ToastUtil.toastLongMessage(model.userName + "拒绝通话");
                        }
                    }
                }
            });

        }

        @Override
        public void onNoResp(String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallUserModelMap.containsKey(userId)) {
                        mLayoutManagerTrtc.recyclerAudioCallLayout(userId);
                        UserModel model = mCallUserModelMap.remove(userId);
                        if (model != null) {
                            mCallUserModelList.remove(model);
                            ToastUtil.toastLongMessage(model.userName + "无响应");
                        }
                    }
                }
            });
        }

        @Override
        public void onLineBusy(String userId) {
            // Same removal as onReject, with a busy message.
            if (mCallUserModelMap.containsKey(userId)) {
                mLayoutManagerTrtc.recyclerAudioCallLayout(userId);
                UserModel model = mCallUserModelMap.remove(userId);
                if (model != null) {
                    mCallUserModelList.remove(model);
                    ToastUtil.toastLongMessage(model.userName + "忙线");
                }
            }
        }

        @Override
        public void onCallingCancel() {
            // The other side cancelled: any connected time is billed through sendMsg, which sends
            // nothing while mTimeCount is 0, then the screen closes.
            if (mSponsorUserModel != null) {
                ToastUtil.toastLongMessage(mSponsorUserModel.userName + " 取消了通话");
            }
            sendMsg();
            finishActivity();
        }

        @Override
        public void onCallingTimeout() {
            // Unlike a cancel, a timeout closes without calling sendMsg.
            if (mSponsorUserModel != null) {
                ToastUtil.toastLongMessage(mSponsorUserModel.userName + " 通话超时");
            }
            finishActivity();
        }

        @Override
        public void onCallEnd() {
            finishActivity();
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMsp) {
            // Volumes keyed by userId go to the matching layouts; users without a layout are
            // skipped.
            for (Map.Entry<String, Integer> entry : volumeMsp.entrySet()) {
                String userId = entry.getKey();
                TRTCAudioLayout audioLayout = mLayoutManagerTrtc.findAudioCallLayout(userId);
                if (audioLayout != null) {
                    audioLayout.setAudioVolume(entry.getValue());
                }
            }
        }
    };

    /**
     * Each toggle flips local state, pushes it to the engine, then mirrors it on the icon; the
     * last two lines sync the icons with the defaults before any click.
     */
    private void initListener() {
        mMuteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMuteMic = !isMuteMic;
                mITRTCAVCall.setMicMute(isMuteMic);
                mMuteImg.setActivated(isMuteMic);
                ToastUtil.toastLongMessage(isMuteMic ? "开启静音" : "关闭静音");
            }
        });

        mHandsfreeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isHandsFree = !isHandsFree;
                mITRTCAVCall.setHandsFree(isHandsFree);
                mHandsfreeImg.setActivated(isHandsFree);
                ToastUtil.toastLongMessage(isHandsFree ? "使用扬声器" : "使用听筒");
            }
        });

        mMuteImg.setActivated(isMuteMic);
        mHandsfreeImg.setActivated(isHandsFree);
    }

    private void initData() {

        // The listener is added before any call is started or accepted below, and the timer thread
        // is started before showCallingView can post to it.
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mITRTCAVCall.addListener(mTRTCAudioCallListener);

        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        Intent intent = getIntent();
        mSelfModel = ProfileManager.getInstance().getUserModel();
        mCallType = intent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        mGroupId = intent.getStringExtra(PARAM_GROUP_ID);

        // Background image: blurred, center-cropped and sized to the full screen, loaded into
        // ivUserLogo.
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(25, 3), new CenterCrop());
        RequestOptions options = new RequestOptions().transform(multi).override(ScreenUtil.getScreenWidth(TUIKit.getAppContext()), ScreenUtil.getScreenHeight(TUIKit.getAppContext()));

        // Incoming mode rings and shows the sponsor; every other type, including the notification
        // type, invites the users from PARAM_USER.
        if (mCallType == TYPE_BEING_CALLED) {
            mSponsorUserModel = (UserModel) intent.getSerializableExtra(PARAM_BEINGCALL_USER);
            IntentParams params = (IntentParams) intent.getSerializableExtra(PARAM_OTHER_INVITING_USER);
            if (params != null) {
                mOtherInvitingUserModelList = params.mUserModels;
            }
            showWaitingResponseView();
            // Vibrator pattern: no delay, vibrate 1000 ms, pause 1000 ms; repeat index 0 loops it
            // until mVibrator.cancel().
            long[] pattern = {0, 1000, 1000};
            mVibrator.vibrate(pattern, 0);
            mRingtone.play();

            // The sponsor's avatar path is prefixed with a fixed base URL here, while callee
            // avatars below are loaded as given.
            Glide.with(TUIKit.getAppContext()).load("http://avatar.media-host.example" + mSponsorUserModel.userAvatar)
                    .apply(options)
                    .into(ivUserLogo);

        } else {
            IntentParams params = (IntentParams) intent.getSerializableExtra(PARAM_USER);
            if (params != null) {
                mCallUserModelList = params.mUserModels;
                // Each callee's avatar is loaded into the same background view, so with several
                // callees the last request decides the image.
                for (UserModel model : mCallUserModelList) {
                    mCallUserModelMap.put(model.userId, model);

                    Glide.with(TUIKit.getAppContext()).load(model.userAvatar)
                            .apply(options)
                            .into(ivUserLogo);
                }
                // Without a PARAM_USER extra, no invitation is sent and no inviting view is drawn.
                startInviting();
                showInvitingView();
            }
        }

        // The gift panel is wired last because sendGift relies on the sponsor or callee data set
        // above.
        initGiftView();
    }

    /**
     * Sends one group call covering every user in mCallUserModelList; mGroupId is null for
     * startCallSomeone launches.
     */
    private void startInviting() {
        List<String> userIdList = new ArrayList<>();
        for (UserModel model : mCallUserModelList) {
            userIdList.add(model.userId);
        }

        mITRTCAVCall.groupCall(userIdList, 1, mGroupId);
    }

    private void initView() {
        mMuteImg = findViewById(R.id.img_mute);
        mMuteLl = findViewById(R.id.ll_mute);
        mHangupImg = findViewById(R.id.img_hangup);
        mHangupLl = findViewById(R.id.ll_hangup);
        mHandsfreeImg = findViewById(R.id.img_handsfree);
        mHandsfreeLl = findViewById(R.id.ll_handsfree);
        mDialingImg = findViewById(R.id.img_dialing);
        mDialingLl = findViewById(R.id.ll_dialing);

        mGiftLl = findViewById(R.id.ll_gift);
        mLayoutManagerTrtc = findViewById(R.id.trtc_layout_manager);
        mInvitingGroup = findViewById(R.id.group_inviting);
        mImgContainerLl = findViewById(R.id.ll_img_container);
        mTimeTv = findViewById(R.id.tv_time);
        ivUserLogo = findViewById(R.id.iv_user_logo);
    }

    /**
     * Incoming state: one layout for the sponsor plus hangup and answer buttons; mute and speaker
     * stay hidden until answered.
     */
    public void showWaitingResponseView() {

        // 等待接听发起邀请用户的状态
        TRTCAudioLayout layout = mLayoutManagerTrtc.allocAudioCallLayout(mSponsorUserModel.userId);
        layout.setUserId(mSponsorUserModel.userName);
        GlideEngine.loadCornerImage(layout.getImageView(), "http://avatar.media-host.example" + mSponsorUserModel.userAvatar,
                null, RADIUS);
        updateUserView(mSponsorUserModel, layout);

        mHangupLl.setVisibility(View.VISIBLE);
        mDialingLl.setVisibility(View.VISIBLE);
        mHandsfreeLl.setVisibility(View.GONE);
        mMuteLl.setVisibility(View.GONE);

        mHangupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVibrator.cancel();
                mRingtone.stop();
                sendMsg();
                // Before the call connects mTimeCount is 0, so the hangup is issued here;
                // otherwise sendMsg's callbacks hang up and finish.
                if (mTimeCount <= 0) {
                    mITRTCAVCall.hangup();
                    finishActivity();
                }
            }
        });

        mDialingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVibrator.cancel();
                mRingtone.stop();
                // Answering stops the ring, accepts through the engine and switches to the calling
                // view, which starts the clock.
                mITRTCAVCall.accept();
                showCallingView();
            }
        });

        showOtherInvitingUserView();
    }

    /**
     * Outgoing state: a loading layout per callee, stopped in onUserEnter or removed on reject, no
     * answer, busy or leave; only the hangup button shows.
     */
    public void showInvitingView() {
        for (UserModel model : mCallUserModelList) {
            TRTCAudioLayout layout = addUserToManager(model);
            layout.startLoading();
        }

        mHangupLl.setVisibility(View.VISIBLE);
        mHangupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mITRTCAVCall.hangup();
                finishActivity();
            }
        });
        mDialingLl.setVisibility(View.GONE);
        mHandsfreeLl.setVisibility(View.GONE);
        mMuteLl.setVisibility(View.GONE);
        hideOtherInvitingUserView();
    }

    /**
     * Runs on answer and on every onUserEnter; the hangup handler is replaced each time, and
     * showTimeCount ignores repeat starts.
     */
    public void showCallingView() {
        mHangupLl.setVisibility(View.VISIBLE);
        mDialingLl.setVisibility(View.GONE);
        mHandsfreeLl.setVisibility(View.VISIBLE);
        mMuteLl.setVisibility(View.VISIBLE);
        mHangupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mITRTCAVCall.hangup();
                finishActivity();
            }
        });
        showTimeCount();
        hideOtherInvitingUserView();
    }

    /**
     * The runnable runs on the timer thread every 1000 ms, increments mTimeCount and posts the
     * label update and coin check to the UI thread; the early return stops a second call from
     * starting a second loop.
     */
    private void showTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }
        mTimeCount = 0;
        mTimeTv.setText(getShowTime(mTimeCount));
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    mTimeCount++;
                    if (mTimeTv != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTimeTv.setText(getShowTime(mTimeCount));

                                notEnoughCoinEndStopAudio(mTimeCount);
                            }
                        });
                    }
                    // Rescheduling itself keeps the tick going until stopTimeCount removes it.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    // 金额不足强制停止
    private void notEnoughCoinEndStopAudio(int timeCount) {

        // Affordable minutes are gold divided by the per-minute fee, rounded down: fee 10 and gold
        // 35 give 3, so at 180 seconds 30 is deducted, 5 is cached and sendMsg ends the call; with
        // gold 5 the result is 0 and the first tick triggers. A fee of 0 or less returns early.
        int coinPerMin = userInfo.getVoiceFee();
        if (coinPerMin <= 0) {
            return;
        }
        int mCoin = userInfo.getGold();

        int canTalkMin = mCoin / coinPerMin;

        if (timeCount / 60 >= canTalkMin) {
            int coin = coinPerMin * canTalkMin;

            int leftGold = mCoin - coin;
            userInfo.setGold(leftGold);
            UserInfo.setUserInfo(userInfo);

            sendMsg();
        }
    }

    /**
     * Reports the connected seconds only if the call connected; on success it deducts fee times
     * whole minutes from the cached gold, so 150 seconds at fee 10 is 2 minutes and 20 coins, then
     * hangs up and closes. On error it hangs up and closes without deducting.
     */
    private void sendMsg() {
        if (mTimeCount > 0) {
            IMHelper.sendMsg2(mSelfModel.userId, mSponsorUserModel.userId, "3", mTimeCount + "", new TIMValueCallBack<CommonResult>() {
                @Override
                public void onError(int i, String s) {
                    mITRTCAVCall.hangup();
                    finishActivity();
                }

                @Override
                public void onSuccess(CommonResult commonResult) {
                    LogUtils.i(commonResult.toString());

                    int coinPerMin = userInfo.getVoiceFee();
                    int mCoin = userInfo.getGold();

                    int min = mTimeCount / 60;

                    int coin = coinPerMin * min;

                    int leftGold = mCoin - coin;
                    userInfo.setGold(leftGold);
                    UserInfo.setUserInfo(userInfo);
                    if (mITRTCAVCall != null) {
                        mITRTCAVCall.hangup();
                    }
                    finishActivity();
                }
            });

        }
    }

    /**
     * Nulling the runnable lets a later showTimeCount start a fresh loop from 0.
     */
    private void stopTimeCount() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
        }
        mTimeRunnable = null;
    }

    /**
     * Formats seconds as two-digit minutes and seconds: 125 gives "02:05", and from 100 minutes
     * the minute part simply grows wider.
     */
    private String getShowTime(int time) {
        return String.format("%02d:%02d", time / 60, time % 60);
    }

    /**
     * Shows the incoming call's other invitees as small rounded thumbnails in mImgContainerLl, up
     * to MAX_SHOW_INVITING_USER of them.
     */
    private void showOtherInvitingUserView() {
        if (mOtherInvitingUserModelList == null || mOtherInvitingUserModelList.isEmpty()) {
            return;
        }

        mInvitingGroup.setVisibility(View.VISIBLE);
        int size = getResources().getDimensionPixelOffset(R.dimen.contact_avatar_width);
        int margin = getResources().getDimensionPixelOffset(R.dimen.small_image_left_margin);
        int curSize = 0;
        while (curSize < mOtherInvitingUserModelList.size() && curSize < MAX_SHOW_INVITING_USER) {
            UserModel model = mOtherInvitingUserModelList.get(curSize);
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only thumbnails after the first get a left margin, which spaces them apart in the
            // row.
            if (curSize != 0) {
                params.leftMargin = margin;
            }
            img.setLayoutParams(params);
            GlideEngine.loadCornerImage(img, model.userAvatar, null, 10);
            updateUserView(model, img);
            mImgContainerLl.addView(img);
            curSize++;
        }
    }

    private void hideOtherInvitingUserView() {
        mInvitingGroup.setVisibility(View.GONE);
    }

    /**
     * Allocates a layout keyed by userId but labels it with userName; updateUserView fills in a
     * missing name or avatar later.
     */
    private TRTCAudioLayout addUserToManager(UserModel model) {

        TRTCAudioLayout layout = mLayoutManagerTrtc.allocAudioCallLayout(model.userId);
        layout.setUserId(model.userName);
        GlideEngine.loadCornerImage(layout.getImageView(), model.userAvatar, null,
                RADIUS);
        updateUserView(model, layout);

        return layout;
    }

    /**
     * Only when name or avatar is empty, asks the IM SDK for this one user's profile and updates
     * the given model in place; the target may be a TRTCAudioLayout or an ImageView, and other
     * types get no image refresh.
     */
    private void updateUserView(UserModel userModel, Object layout) {
        if (TextUtils.isEmpty(userModel.userName) || TextUtils.isEmpty(userModel.userAvatar)) {
            List<String> userIdList = new ArrayList<>();
            userIdList.add(userModel.userId);

            V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // Exactly one profile is expected for the single id; anything else is logged
                    // and ignored.
                    if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() != 1) {
                        TUIKitLog.w(TAG, "getUsersInfo v2TIMUserFullInfos error");
                        return;
                    }

                    if (TextUtils.isEmpty(userModel.userName)) {
                        userModel.userName = v2TIMUserFullInfos.get(0).getNickName();
                        if (layout instanceof TRTCAudioLayout) {
                            ((TRTCAudioLayout) layout).setUserId(v2TIMUserFullInfos.get(0).getNickName());
                        }
                    }

                    // The avatar is always replaced with the SDK's face URL, even when only the
                    // name was missing, while the name is filled only if still empty.
                    userModel.userAvatar = v2TIMUserFullInfos.get(0).getFaceUrl();
                    if (layout instanceof TRTCAudioLayout) {
                        GlideEngine.loadCornerImage(((TRTCAudioLayout) layout).getImageView(), userModel.userAvatar, null, RADIUS);
                    } else if (layout instanceof ImageView) {
                        GlideEngine.loadCornerImage((ImageView) layout, userModel.userAvatar, null, RADIUS);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.w(TAG, "getUsersInfo code:|desc:" + desc);
                }
            });
        }
    }

    /**
     * Page callbacks from the gift grid do nothing; they exist because the class implements the
     * page listener.
     */
    @Override
    public void onPageSizeChanged(int pageSize) {
    }

    @Override
    public void onPageSelect(int pageIndex) {
    }
}
