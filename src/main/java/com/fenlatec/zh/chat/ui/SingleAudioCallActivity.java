/*
 * Runs a one-to-one paid voice call screen on top of the shared TRTC call object, both for the
 * side that places the call (callType 1) and the side that receives it (callType 2). initData
 * reads the intent, registers the IM message listener and the call listener, and then either
 * starts the invitation or starts ringing and vibrating; it also requests the coin rate and the
 * remote user's profile. When the remote user enters the room, onUserEnter switches to the calling
 * view. A one-second runnable on a background HandlerThread then counts seconds, ends the call
 * when paid time runs out, reports tag points and bills once per minute. The balance lives in
 * UserManager, and resetLastOnTime recomputes totalTime and curCallduration after every balance
 * change. destroy_2 tears down the listeners, timer and thread exactly once, from onPause while
 * finishing or from onDestroy.
 */
package com.fenlatec.zh.chat.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CallEvent;
import com.fenlatec.zh.bean.ErrorBean;
import com.fenlatec.zh.bean.Fee;
import com.fenlatec.zh.bean.UserCoin;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.chat.util.AnimationUtil;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.chat.view.CallCoinCallback;
import com.fenlatec.zh.chat.view.CallCoinRechargePopView;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.SvgaUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.CallCoverControlVideo;
import com.fenlatec.zh.view.CallGiftTipPopView;
import com.fenlatec.zh.view.CallHangupTipPopView;
import com.fenlatec.zh.view.ChatGiftPopView;
import com.fenlatec.zh.view.GSYVideoCallBack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.trtc.TRTCCloud;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the UI, the activity is the TRTCAVCallListener for the shared call instance, so SDK call
 * events (remote enter, cancel, timeout, end, error) arrive through the overrides further down. It
 * registers itself in initData and removes itself in destroy_2.
 */
public class SingleAudioCallActivity extends BaseActivity implements TRTCAVCallListener {

    /**
     * Values for the "callType" intent extra and mCallType. MainCaller means this device placed
     * the call; CalledParty means it is being called. CalledParty is also the default when the
     * extra is missing.
     */
    public static final int MainCaller = 1;
    public static final int CalledParty = 2;

    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_cencle)
    TextView iv_cencle;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_charmpart)
    TextView tv_charmpart;
    @BindView(R.id.tv_style)
    TextView tv_style;
    @BindView(R.id.tv_tryst)
    TextView tv_tryst;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.layout_anaser)
    LinearLayout layout_anaser;
    @BindView(R.id.layout_notify)
    LinearLayout layout_notify;
    @BindView(R.id.notice_content)
    TextView notice_content;
    @BindView(R.id.layout_camera_statues)
    FrameLayout layout_camera_statues;
    @BindView(R.id.layout_after_answer)
    LinearLayout mLayoutAnswerAfter;
    @BindView(R.id.layout_pre_answer)
    LinearLayout mLayoutAnswerPre;
    @BindView(R.id.iv_avater)
    RoundedImageView iv_avater;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_vocation)
    TextView tv_vocation;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.video_play)
    CallCoverControlVideo viewPlayer;
    @BindView(R.id.tv_anaser)
    TextView mTvAnaser;
    @BindView(R.id.tv_camera_statues)
    TextView mTvCameraStatus;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.mSVGAImageView)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.lly_user)
    LinearLayout lly_user;
    @BindView(R.id.fly_user)
    FrameLayout fly_user;

    /**
     * Which side this device is on, read in onPreOnCreateView. Only one of the two UserModel
     * fields below is ever assigned, from the intent in initData. On the MainCaller side
     * callerPartyModel holds the remote invitee; on the CalledParty side mainCallerModel holds the
     * remote caller. Every `mCallType == MainCaller ? callerPartyModel : mainCallerModel`
     * expression in this class therefore picks the remote user.
     */
    protected int mCallType;
    // 呼叫者的信息
    protected UserModel callerPartyModel;
    // 被呼叫者的信息
    protected UserModel mainCallerModel;

    /**
     * Current local microphone mute state, shared by the main mic button, the "more" popup and
     * onResume. It is forced to true whenever the record-audio permission is missing.
     */
    private boolean isMuteMic = false;
    /**
     * Speaker state toggled from the "more" popup; it starts true and is pushed to the SDK only
     * when the user toggles it.
     */
    private boolean isHandsFree = true;
    /**
     * Set only in onUserEnter, once the remote party has joined the room. It separates ringing or
     * inviting from a live call for hangup, back-press, background notifications and the final
     * duration report.
     */
    protected boolean isCalling = false;
    protected boolean isSpeedMode;
    /**
     * Makes the low-balance popup in showCallCoinTip appear only once per balance reset; resetTime
     * clears it.
     */
    private boolean isCallCoinFlag = false;
    private int versionCode = -1;
    /**
     * Seconds of talk the current balance still pays for, counted from the last resetLastOnTime
     * call. The timer compares curCallduration against it.
     */
    private int totalTime;//总时长
    /**
     * Coins charged per minute. It starts at 30 and is replaced by the server's voice fee in
     * getChatUserInfo unless the call is in speed mode. It is also the divisor in every
     * remaining-time calculation.
     */
    private int audioFee = 30;  //每分钟金币扣费
    /**
     * Set at the end of destroy_2 so teardown runs once even though both onPause and onDestroy
     * call it.
     */
    private boolean isDestroyed = false;

    /**
     * Second counts, as strings, at which a type-11 tag report is sent; doVVTag() consumes them
     * from the front.
     */
    protected List<String> vvTags;
    /**
     * Room id taken from the call SDK in initData and sent as talkId with tag reports.
     */
    protected int roomId;

    /**
     * Seconds elapsed since the calling view started. It is never reset by balance changes, so it
     * also gives the position inside the current billed minute.
     */
    private int timeCount;

    protected ITRTCAVCall mITRTCAVCall;
    protected TRTCCloud mTRTCCloud;

    protected Ringtone mRingtone;
    protected Vibrator mVibrator;

    /**
     * The timer handler runs on mTimeHandlerThread, not the main thread. UI work from the runnable
     * is posted back with runOnUiThread.
     */
    protected Handler mTimeHandler;
    private HandlerThread mTimeHandlerThread;
    protected Runnable mTimeRunnable;

    private PopupWindow morePopWindow;

    /**
     * Fetches the fee information for this call. For a user whose sex value is 1 it asks for the
     * remote user's record; otherwise it asks for the user's own record. With isOnClick true (the
     * answer button) it also decides whether the call can be accepted. In every case it then sets
     * audioFee and totalTime from the reply.
     */
    protected void getChatUserInfo(boolean isOnClick) {

        JSONObject jsonObject = new JSONObject();
        if (UserManager.get().getSex() == 1) {
            // 1 here is the MainCaller value, so this picks the remote invitee on the calling side
            // and the remote caller on the receiving side.
            if (mCallType == 1) {
                jsonObject.put("userId", callerPartyModel.userId);
            } else {
                jsonObject.put("userId", mainCallerModel.userId);
            }
        } else {
            jsonObject.put("userId", UserManager.get().getId());
        }
        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(SingleAudioCallActivity.this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, UserInfo data) {
                        // Only the answer path gates on balance. For a sex-1 user who cannot pay
                        // one minute, a recharge popup opens instead of accepting; if the popup
                        // reports a refresh, upDateMyCoin(2) reloads the balance and then accepts.
                        if (isOnClick) {
                            if ((UserManager.get().getSex() == 1) && (UserManager.get().getGold() < data.getVoiceFee())) {
                                new XPopup.Builder(SingleAudioCallActivity.this)
                                        .popupType(PopupType.Bottom)
                                        .enableDrag(false)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(new CallCoinRechargePopView(SingleAudioCallActivity.this, "金币不足", new CallCoinCallback() {
                                            @Override
                                            public void onCallback(boolean isRefresh) {
                                                if (!isFinishing()) {
                                                    if (isRefresh) {
                                                        upDateMyCoin(2);
                                                    }
                                                }
                                            }
                                        })).show();

                            } else {
                                //震动、留声一并停止
                                mVibrator.cancel();
                                mRingtone.stop();

                                mITRTCAVCall.accept();

                                showCallingView();
                            }
                        }
                        // In speed mode the fee already in audioFee is kept and the server's voice
                        // fee is ignored.
                        if (!isSpeedMode) {
                            audioFee = data.getVoiceFee();
                        }
                        // Whole affordable minutes in seconds. For example, 100 coins at 30 per
                        // minute gives 100 / 30 = 3 minutes, so totalTime is 180. This overwrites
                        // the value set by resetTime(true) in initData, which used whatever
                        // audioFee held at that time.
                        totalTime = (UserManager.get().getGold() / audioFee) * 60;
                        tv_fee.setText(audioFee + "金币/一分钟");
                    }
                });

    }

    /**
     * Starts an outgoing call screen. The SDK's waiting flag is cleared first, because finish()
     * sets it and onPreOnCreateView would otherwise close the new screen. NEW_TASK lets a
     * non-activity Context start it.
     */
    public static void startCallSome(Context context, UserModel userModel, boolean isSpeedMode) {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, SingleAudioCallActivity.class);
        starter.putExtra("callType", MainCaller);
        starter.putExtra("userModel", userModel);
        starter.putExtra("isSpeedMode", isSpeedMode);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Starts an incoming call screen. No speed-mode extra is passed, so initData reads false for
     * it.
     */
    public static void startBeingCall(Context context, UserModel userModel) {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, SingleAudioCallActivity.class);
        starter.putExtra("callType", CalledParty);
        starter.putExtra("userModel", userModel);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Receives every incoming IM message while the screen is open. It drops typing and busy-line
     * custom signals, and hands the rest to receiveMessage, which marks the remote user's messages
     * read and plays gift animations. It is added in initData and removed in destroy_2.
     */
    protected final V2TIMAdvancedMsgListener AdvancedMsgListener = new V2TIMAdvancedMsgListener() {

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            Log.d("ChatView", "收到新消息：" + msg.getMsgID());
            // Only custom elements can be typing or busy-line signals; any other element type goes
            // straight on.
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                byte[] data = msg.getCustomElem().getData();
                if (MessageInfoUtil.isTyping(data)) {
                    // 对方正在输入
                    return;
                } else if (MessageInfoUtil.isOnlineIgnoredDialing(data)) {
                    // 接听忙线
                    return;
                } else {
                    onReceiveMessage(msg);
                }
            } else {
                onReceiveMessage(msg);
            }
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }

        // Messages that arrive while the activity is finishing are dropped, so no animation or
        // read receipt is triggered during teardown.
        protected void onReceiveMessage(V2TIMMessage msg) {
            if (!(SingleAudioCallActivity.this == null || SingleAudioCallActivity.this.isFinishing())) {
                receiveMessage(msg);
            }
        }

        // Only messages whose sender ID is non-empty and equals the remote user's ID are handled.
        // Anything from another conversation is left unread and gets no gift animation. The
        // mark-as-read callbacks ignore both outcomes.
        protected void receiveMessage(V2TIMMessage timMessage) {
            String userId = (mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId;
            MessageInfo info = MessageInfoUtil.TIM2Message2MessageInfo(timMessage);
            if (info == null) {
                return;
            }
            if (!(TextUtils.isEmpty(timMessage.getUserID()) || !userId.equals(timMessage.getUserID()))) {
                String userID = timMessage.getUserID();
                info.setRead(true);
                showGiftSVAG(info);
                V2TIMManager.getMessageManager().markC2CMessageAsRead(userID, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    };

    /**
     * finish() sets the SDK's waiting flag to true and both start methods set it back to false. If
     * the flag is still true when an incoming-call instance is created, this instance closes
     * itself before its views are set up. An outgoing instance never takes this path.
     */
    @Override
    protected void onPreOnCreateView() {
        super.onPreOnCreateView();
        // Reads the side here, before initView and initData, because both depend on mCallType.
        mCallType = getIntent().getIntExtra("callType", CalledParty);
        Log.d("检查两次呼叫问题", "onPreOnCreateView--->" + (mCallType == CalledParty) + "----->" + ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished());
        // 被邀请才有这种情况，主动邀请的不会存在
        if (mCallType == CalledParty && ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished()) {
            finish();
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Sizes the spacer view to the status bar height, because the bar was made transparent
        // just above and the layout would otherwise draw under it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(layoutParams);
        Drawable drawable = getResources().getDrawable(R.drawable.audio_call_mic_states);
        // setCompoundDrawables draws a drawable only if it has bounds, so the intrinsic minimum
        // size is set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvCameraStatus.setCompoundDrawables(null, drawable, null, null);
        mTvCameraStatus.setText("关闭麦克风");

        // The fee label is shown only to users whose sex value is 1.
        if (UserManager.get().getSex() == 1) {
            tv_fee.setVisibility(View.VISIBLE);
        } else {
            tv_fee.setVisibility(View.GONE);
        }

        // ClickUtils' global debouncing ignores rapid repeated taps, so one tap opens one
        // confirmation dialog.
        ClickUtils.applyGlobalDebouncing(iv_cencle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showCallHangupTipDialog(SingleAudioCallActivity.this, new CallHangupTipPopView.CallHangupTipListener() {
                    @Override
                    public void onHangupCall() {
                        // On the calling side the call is hung up and the server is told, with the
                        // remote user as oppositeId and this user as senderId.
                        if (mCallType == MainCaller) {
                            mITRTCAVCall.hangup();
                            onSyncQuitCalling(callerPartyModel.userId, UserManager.get().getId() + "", MainCaller);
                            finish();
                        } else {
                            // A connected incoming call is simply hung up. A still-ringing one is
                            // reported to the server with the arguments swapped (self as
                            // oppositeId, caller as senderId), silenced, rejected and closed.
                            if (isCalling) {
                                mITRTCAVCall.hangup();
                                finish();
                            } else {
                                onSyncQuitCalling(UserManager.get().getId() + "", mainCallerModel.userId, 1);
                                //震动、留声一并停止
                                mVibrator.cancel();
                                mRingtone.stop();
                                mITRTCAVCall.reject();
                                finish();
                                // After a rejection a system message is pushed. A sex-1 user sends
                                // type 8 with "1" when the balance is below one minute's fee and
                                // "2" otherwise; other users send type 10 with "2".
                                if (UserManager.get().getSex() == 1) {
                                    if (UserManager.get().getGold() < audioFee) {
                                        doPushSystem(8, "1");
                                    } else {
                                        doPushSystem(8, "2");
                                    }
                                } else {
                                    doPushSystem(10, "2");
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * The order of steps matters here. Speed mode must be read before getChatUserInfo uses it. The
     * call object must exist before addListener and before startInviting calls it. The timer
     * thread must be started before showCallingView can run the timer. The remote UserModel must
     * be read before showInvitingView, showWaitingResponseView and the requests below use it.
     */
    @Override
    protected void initData() {
        isSpeedMode = getIntent().getBooleanExtra("isSpeedMode", false);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(AdvancedMsgListener);
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCCloud = mITRTCAVCall.getTRTCCloud();
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // 默认获取铃声
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        //获取铃声对象
        mRingtone = RingtoneManager.getRingtone(this, uri);
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        // A Handler on the worker thread's Looper runs the per-second runnable off the main
        // thread.
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        mITRTCAVCall.addListener(this);
        if (mCallType == MainCaller) {
            // 显示正在邀请界面
            callerPartyModel = (UserModel) getIntent().getSerializableExtra("userModel");

            showInvitingView();
            // 调用sdk的邀请方法，进行邀请
            startInviting();
        } else {
            mainCallerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            // 显示正在等待对方（主动邀请方）接听界面
            showWaitingResponseView();
            //震动、留声一并启动
            long[] pattern = {0, 1000, 1000};
            mVibrator.vibrate(pattern, 0);
            mRingtone.play();
        }

        vvTags = UserManager.get().getVvTag();
        roomId = mITRTCAVCall.getRoomId();
        // resetTime(true) runs with the default or speed-mode audioFee. getChatUserInfo recomputes
        // totalTime once the server fee arrives.
        resetTime(true);
        getChatUserInfo(false);
        requestUserDetailData();
    }

    /**
     * The invitation is sent without waiting for the permission answer. If record-audio is
     * missing, both camera and record-audio are requested with code 10000, and
     * onRequestPermissionsResult sets the mic state later. It returns early, without calling, when
     * no invitee was passed.
     */
    private void startInviting() {
        if (callerPartyModel == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openAudio(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10000);
        }
        // The second argument, 1, is the SDK call type used for this voice call. onSyncCalling
        // then reports the outgoing call to the server with the same type.
        mITRTCAVCall.call(callerPartyModel.userId, 1);

        onSyncCalling(callerPartyModel, 1);
    }

    /**
     * The request code is not checked. Whatever was requested, the mic is opened only if
     * record-audio is now granted, and muted otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openAudio(true);
        } else {
            openAudio(false);
        }
    }

    /**
     * 开关麦克风
     */
    private void openAudio(boolean open) {
        isMuteMic = !open;
        mITRTCAVCall.setMicMute(isMuteMic);
        mTvCameraStatus.setSelected(isMuteMic);
        mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 在回到应用的时候，还是需要检查一下权限的，防止权限丢失的问题
        if (!RxPermissionsUtils.checkPermissionsIsGranted(this, Manifest.permission.RECORD_AUDIO)) {
            isMuteMic = true;
        }
        mITRTCAVCall.setMicMute(isMuteMic);
        mTvCameraStatus.setSelected(isMuteMic);
        mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");
        viewPlayer.onVideoResume();
        // Only a connected call tells the SDK it has returned to the foreground; ringing or
        // inviting states skip this.
        if (isCalling) {
            mITRTCAVCall.notifyExitBackground();
        }
    }

    /**
     * 显示发起者视图，自己为发起方
     */
    private void showInvitingView() {

        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        mTvAnaser.setVisibility(View.GONE);
        layout_anaser.setVisibility(View.GONE);
        if (UserManager.get().getSex() == 1) {
            layout_camera_statues.setVisibility(View.VISIBLE);
        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }
        tv_name.setText(callerPartyModel.userName);
        tv_tag.setText("正在等待对方接受邀请...");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.default_round_logo);
        Glide.with(SingleAudioCallActivity.this)
                .applyDefaultRequestOptions(requestOptions)
                .load(callerPartyModel.userAvatar)
                .into(iv_avater);
        // BlurTransformation(10, 3) blurs with radius 10 on a bitmap sampled down by 3, then
        // CenterCrop fills the cover view.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new BlurTransformation(10, 3),
                new CenterCrop());
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(multi);
        Glide.with(SingleAudioCallActivity.this).load(callerPartyModel.userAvatar).apply(options).into(iv_cover);
        viewPlayer.setVisibility(View.GONE);
    }

    /**
     * Asks for record-audio through RxPermissions and unmutes only when it is granted. It is used
     * both when an incoming call starts ringing and when a muted user taps the mic button.
     */
    protected void showWaitingRespon() {
        RxPermissionsUtils.checkPermissionRequest(this, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean hasPermission) {
                if (hasPermission) {
                    isMuteMic = false;
                } else {
                    isMuteMic = true;
                }
                mITRTCAVCall.setMicMute(isMuteMic);
                mTvCameraStatus.setSelected(isMuteMic);
                mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * Incoming-side pre-answer layout. The answer button is shown, and the timer is INVISIBLE
     * rather than GONE so the layout keeps its space. The caller's name, avatar and blurred cover
     * are shown, and the mic permission is requested immediately.
     */
    private void showWaitingResponseView() {
        showWaitingRespon();
        tv_time.setVisibility(View.INVISIBLE);
        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        layout_anaser.setVisibility(View.VISIBLE);
        if (UserManager.get().getSex() == 1) {
            layout_camera_statues.setVisibility(View.VISIBLE);
        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }
        tv_name.setText(mainCallerModel.userName);
        tv_tag.setText("对方邀请你语音通话...");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.default_round_logo);
        Glide.with(SingleAudioCallActivity.this)
                .applyDefaultRequestOptions(requestOptions)
                .load(mainCallerModel.userAvatar)
                .into(iv_avater);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new BlurTransformation(10, 3),
                new CenterCrop());
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(multi);
        Glide.with(SingleAudioCallActivity.this).load(mainCallerModel.userAvatar).apply(options).into(iv_cover);
    }

    /**
     * Plays the remote user's profile video behind the ringing or inviting screen, looped and
     * muted once prepared. Only sex-1 users get it. It is skipped once the call is connected,
     * because the profile request can return after onUserEnter.
     */
    private void showWaitingPlayerView(String url, String coverUrl) {
        if (isCalling) {
            return;
        }
        if (UserManager.get().getSex() == 1) {
            viewPlayer.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(coverUrl).into(imageView);
            // Sets the GSY player's global show type to 4 before setUp, so it applies to this
            // video.
            GSYVideoType.setShowType(4);
            viewPlayer.setUp(url, true, "");
            viewPlayer.setThumbImageView(imageView);
            viewPlayer.setLooping(true);
            viewPlayer.setIsTouchWiget(false);
            viewPlayer.setIsTouchWigetFull(false);
            viewPlayer.setVideoAllCallBack(new GSYVideoCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    GSYVideoManager.instance().setNeedMute(true);
                }
            });
            viewPlayer.startPlayLogic();
        }
    }

    /**
     * Builds the stream ID with the sex-1 user's ID first. When one party has sex value 1 and the
     * other does not, both devices compute the same "<id>_<id>" string.
     */
    protected void startPublishing() {
        String userId = (mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId;
        String streamId;
        if (UserManager.get().getSex() == 1) {
            streamId = UserManager.get().getId() + "_" + userId;
        } else {
            streamId = userId + "_" + UserManager.get().getId();
        }
        mTRTCCloud.startPublishing(streamId, 0);
    }

    /**
     * Switches to the connected layout. For the receiving side it can run twice, once after accept
     * and again from onUserEnter. showTimeCount ignores the second call, so the timer starts only
     * once.
     */
    protected void showCallingView() {
        startPublishing();
        layout_notify.setVisibility(View.VISIBLE);
        // 设置成跑马灯
        notice_content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        notice_content.setSingleLine(true);
        notice_content.setSelected(true);
        notice_content.setFocusable(true);
        notice_content.setFocusableInTouchMode(true);
        if (UserManager.get().getSex() == 1) {
            // Sex-1 users had the profile video playing; it is released here so its audio and
            // decoder do not keep running during the call.
            GSYVideoManager.releaseAllVideos();
            viewPlayer.setVisibility(View.GONE);
            notice_content.setText("谨慎添加陌生人QQ、微信好友，不于陌生人发生钱财往来，以免上当受骗。");
        } else {
            notice_content.setText("消极接听，视频中不露脸等行为我们将会进行处罚，严重者将会做封号处理。");
        }
        tv_time.setVisibility(View.VISIBLE);
        mLayoutAnswerPre.setVisibility(View.GONE);
        mLayoutAnswerAfter.setVisibility(View.VISIBLE);
        tv_tag.setText("语音中...");
        showTimeCount();
    }

    /**
     * 获得展示的时间
     */
    private String getShowTime(int count) {
        return String.format("%02d:%02d", count / 60, count % 60);
    }

    /**
     * 时长统计
     */

    private void showTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }
        timeCount = 0;
        tv_time.setText(getShowTime(timeCount));
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    timeCount += 1;
                    curCallduration += 1;
                    if (tv_time != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notEnoughCoinEndStopAudio(curCallduration);
                            }
                        });
                    }
                    // The runnable re-posts itself through the field, so stopTimeCount's
                    // removeCallbacks(mTimeRunnable) stops the chain only while the field still
                    // points at this runnable.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);

                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Per-second check on the main thread. A sex-1 user whose paid time is used up is hung up and
     * the screen closes. Otherwise tag points are reported, a low-balance tip appears when under
     * 180 s remain, and billing runs on seconds 1, 61, 121 and so on. For example, totalTime 200
     * and curCallduration 30 leaves 170 < 180, so the tip shows once.
     */
    private void notEnoughCoinEndStopAudio(int curCallduration) {
        if (isFinishing()) {
            return;
        }
        tv_time.setText(getShowTime(timeCount));
        if (curCallduration >= totalTime && UserManager.get().getSex() == 1) {
            ToastUtil.toastShortMessage("视频时长用完了，请您及时充值！");
            mITRTCAVCall.hangup();
            finish();
        } else {
            doVVTag();
            if ((totalTime - curCallduration) < 180) {
                if (UserManager.get().getSex() == 1) {
                    showCallCoinTip();
                }
            }
            // Billing at the first second of each minute charges a minute in advance. This is why
            // resetLastOnTime adds back the unused rest of the current minute.
            if (timeCount % 60 == 1) {// 每分钟的第1秒执行一次扣费
                isFirstFee();
            }
        }
    }

    /**
     * The flag is set before the isFinishing check, so the tip is never retried until resetTime
     * clears the flag. If the user closes the popup without recharging, the recharge icon slides
     * in as a reminder.
     */
    private void showCallCoinTip() {
        if (this.isCallCoinFlag) {
            return;
        }
        tv_coin.setText(UserManager.get().getGold() + "");
        this.isCallCoinFlag = true;
        if (isFinishing()) {
            return;
        }
        new XPopup.Builder(SingleAudioCallActivity.this)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallCoinRechargePopView(SingleAudioCallActivity.this, "金币不足三分钟通话，请及时充值", new CallCoinCallback() {
                    @Override
                    public void onCallback(boolean isRefresh) {
                        if (isRefresh) {
                            // Type 1 is the mid-call recharge path: it reloads the balance and
                            // recomputes remaining time without restarting the call.
                            upDateMyCoin(1);
                        } else {
                            AnimationUtil.toRightIn(ivRecharge);
                        }
                    }
                })).show();
    }

    /**
     * Re-arms the low-balance tip and recomputes remaining time. isFirst true counts whole minutes
     * only; false also keeps the unused part of the current paid minute.
     */
    protected void resetTime(boolean isFirst) {
        this.isCallCoinFlag = false;
        tv_coin.setText(UserManager.get().getGold() + "");
        resetLastOnTime(isFirst);
    }

    /**
     * Cancels the tick and, for a connected call, reports the total seconds as a type-12 tag.
     * Clearing mTimeRunnable lets showTimeCount start a fresh timer later.
     */
    private void stopTimeCount() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
            if (isCalling) {
                Log.d("音视频打点", "总时长打点");
                doVVTag(12, timeCount);

            }
        }

        mTimeRunnable = null;
    }

    /**
     * When the activity is finishing, teardown runs here instead of waiting for onDestroy, which
     * can come much later, so ringing, the timer and the SDK listener stop as soon as the screen
     * leaves. Only a connected incoming call tells the SDK it went to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        viewPlayer.onVideoPause();
        if (isFinishing()) {
            destroy_2();
        } else {
            if (isCalling && mCallType != MainCaller) {
                mITRTCAVCall.notifyEnterBackground();
            }
        }
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_audio_call;
    }



    /**
     * One-time teardown shared by onPause and onDestroy. stopTimeCount runs before the handler
     * thread quits, so the pending tick is removed while its Looper still exists. The IM listener
     * and the call listener are removed so no later event reaches this finished activity.
     */
    private void destroy_2() {
        if (isDestroyed) {
            return;
        }
        if (!GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.releaseAllVideos();
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(AdvancedMsgListener);

        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mRingtone != null) {
            mRingtone.stop();
        }
        stopTimeCount();
        if (mITRTCAVCall != null) {
            mITRTCAVCall.removeListener(this);
        }
        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit();
        }
        isDestroyed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    /**
     * Single click entry point for the bound controls. The recharge entries share
     * showCoinRechargePop, and answering goes through getChatUserInfo(true) so the balance is
     * checked before accept.
     */
    @OnClick({R.id.iv_user, R.id.iv_more, R.id.tv_anaser, R.id.tv_gift, R.id.tv_camera_statues, R.id.layout_coin1, R.id.iv_close_notice, R.id.iv_recharge})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.layout_coin1:
            case R.id.iv_recharge:
                showCoinRechargePop();
                break;
            case R.id.iv_close_notice:
                layout_notify.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_more://弹出下拉框
                showMorePopView(view);
                break;
            case R.id.iv_user:
                // The button's tag stores whether the user panel is currently shown. onUserEnter
                // initializes it to false when it makes the button visible. Each tap animates the
                // panel, swaps the icon and flips the tag.
                boolean userStatue = (boolean) iv_user.getTag();
                if (userStatue) {
                    AnimationUtil.toRightOut(lly_user, View.INVISIBLE);
                    iv_user.setImageResource(R.drawable.call_info_open_icon);
                } else {
                    AnimationUtil.toRightIn(lly_user);
                    iv_user.setImageResource(R.drawable.call_info_close_icon);
                }
                iv_user.setTag(!userStatue);

                break;
            case R.id.tv_gift://礼物列表弹框
                // Gift picks go through sendGift with isPay true, so the balance is refreshed and
                // checked before anything is charged.
                DialogUtils.showChatGiftDialog(this, new ChatGiftPopView.OnSendGiftListener() {
                    @Override
                    public void onSendGift(Gift gift, int giftNum) {
                        sendGift(gift, giftNum, true);
                    }

                    @Override
                    public void onRecharge() {
                        // The recharge popup is posted 300 ms later through the avatar view
                        // instead of opening at once.
                        iv_avater.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCoinRechargePop();
                            }
                        }, 300);
                    }
                });
                break;
            case R.id.tv_anaser://接听
                getChatUserInfo(true);
                break;
            case R.id.tv_camera_statues://开关麦声
                changerMic();
                break;
        }
    }

    /**
     * Reloads the balance from the server before sending, so onSendGift checks the latest coins.
     * On error nothing happens and the gift is not sent.
     */
    private void sendGift(Gift gift, int giftNum, boolean isPay) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getUserCoin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(SingleAudioCallActivity.this, false, "")).subscribe(new ResponseObserver<UserCoin>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String msg, UserCoin data) {
                UserManager.get().setGold((int) data.getCoin());

                onSendGift(gift, giftNum, isPay);
            }
        });
    }

    /**
     * Rejects gifts the balance cannot cover by opening recharge. With isPay true, a sex-1 user
     * who would be left with at most three minutes of fee must confirm first. For example, a gift
     * of value 20 times 3 is 60, and a balance of 150 leaves 90. At a fee of 30 that is ≤ 90, so
     * the confirmation opens. Confirming re-enters sendGift with isPay false, which skips this
     * check.
     */
    public void onSendGift(Gift gift, int giftNum, boolean isPay) {
        int totalCoin = gift.getGiftValue() * giftNum;
        int finalCoin = UserManager.get().getGold() - totalCoin;
        if (finalCoin < 0) {
            showCoinRechargePop();
            return;
        }
        if (isPay) {
            if ((UserManager.get().getSex() == 1) && (finalCoin <= (audioFee * 3)) && finalCoin >= 0) {
                onsendGiftConfirmation(gift, giftNum);
                return;
            }
        }

        MessageInfo info = MessageInfoUtil.buildGiftMessage((mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId, gift.getGiftId(), gift.getGiftName(), gift.getGiftValue(), giftNum);
        doPayGift(info);
    }

    /**
     * Charges a gift through the message API before the IM message is sent. Only custom messages
     * whose type is "9" are charged; others return without doing anything. If the charge succeeds,
     * the new balance is stored, remaining time is recomputed, the gift message is sent and the
     * animation plays locally. If it fails with the insufficient-coin error, requestUserData is
     * called.
     */
    private void doPayGift(final MessageInfo msg) {
        JSONObject jsonObject = new JSONObject();
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {//礼物
            V2TIMCustomElem timCustomElem = msg.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(timCustomElem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                JSONObject jsonObject1 = JSONObject.parseObject(customMessage.getContent());
                JSONObject jsonObjectdata = new JSONObject();
                int giftValue = jsonObject1.getInteger("giftValue");
                int giftprice = jsonObject1.getInteger("giftprice");
                jsonObjectdata.put("giftId", jsonObject1.getString("giftCode"));
                jsonObjectdata.put("num", giftValue);
                jsonObjectdata.put("giftprice", giftprice);
                // messageType 5 is the gift charge. The gift fields are sent as a nested JSON
                // string in messageData, with this user as payer and the remote user as
                // oppositeId.
                jsonObject.put("messageType", 5);
                jsonObject.put("messageData", jsonObjectdata.toJSONString());
                jsonObject.put("userId", UserManager.get().getId());
                jsonObject.put("oppositeId", (mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId);
                RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new ResponseObserver<CommonResult.SweetData>() {

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.toastShortMessage(errorMsg);
                                if ("金币不足".equals(errorMsg)) {
                                    requestUserData();
                                }
                            }


                            @Override
                            public void onSuccess(String result, CommonResult.SweetData data) {
                                UserManager.get().setGold(data.getCoin());
                                resetLastOnTime(false);
                                sendGiftMessage(msg, false);
                                showGiftSVAG(msg);
                            }

                        });

            }
        }

    }

    /**
     * Blocking confirmation that cannot be dismissed by back press or outside touch. The user
     * either opens recharge or confirms, and confirming re-fetches the balance and sends without
     * the low-balance check.
     */
    public void onsendGiftConfirmation(Gift gift, int giftNum) {
        new XPopup.Builder(SingleAudioCallActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallGiftTipPopView(SingleAudioCallActivity.this, new CallGiftTipPopView.CallGiftCallback() {
                    @Override
                    public void onRecharge() {
                        showCoinRechargePop();
                    }

                    @Override
                    public void onSendGift() {
                        sendGift(gift, giftNum, false);
                    }
                }))
                .show();
    }

    /**
     * Plays a gift's SVGA animation from the custom message's giftCode. It is used for gifts this
     * user paid for and for gifts received from the remote user. Codes up to 201, and code 10000,
     * get no animation.
     */
    private void showGiftSVAG(MessageInfo msg) {
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {//礼物
            V2TIMCustomElem timCustomElem = msg.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(timCustomElem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                JSONObject jsonObject = JSONObject.parseObject(customMessage.getContent());
                int giftCode = Integer.parseInt(jsonObject.getString("giftCode"));
                if (giftCode <= 201 || giftCode == 10000) {
                    return;
                }
                SvgaUtils.showGiftAnimation(mSVGAImageView, "https://static.example/gift/" + giftCode + ".svga");
            }
        }
    }

    /**
     * 弹出更多
     */
    private void showMorePopView(View view) {
        if (morePopWindow != null && morePopWindow.isShowing()) {
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_call_more, null);
        morePopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving the PopupWindow a background drawable lets it be dismissed by outside touch and
        // back press on older platform versions.
        morePopWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvMicInv = contentView.findViewById(R.id.tv_mic);
        TextView tvCam_inv = contentView.findViewById(R.id.tv_camera);
        tvCam_inv.setVisibility(View.GONE);
        TextView tvHandsFree = contentView.findViewById(R.id.tv_heangfree);
        tvHandsFree.setSelected(isHandsFree);
        if (UserManager.get().getSex() == 1) {
            tvMicInv.setVisibility(View.VISIBLE);
            tvMicInv.setSelected(isMuteMic);
        } else {
            tvMicInv.setVisibility(View.GONE);
        }

        // Flips the shared mute flag and the SDK state directly. The main mic button picks up the
        // new state the next time onResume rewrites it.
        tvMicInv.setOnClickListener(v -> {
            isMuteMic = !isMuteMic;
            mITRTCAVCall.setMicMute(isMuteMic);
            tvMicInv.setSelected(isMuteMic);
        });

        tvHandsFree.setOnClickListener(v -> {
            isHandsFree = !isHandsFree;
            mITRTCAVCall.setHandsFree(isHandsFree);
            tvHandsFree.setSelected(isHandsFree);
        });

        View tv_hangup = contentView.findViewById(R.id.tv_hangup); // 挂断
        // This hangup always calls hangup(), on either side and whether or not the call is
        // connected, after the user confirms.
        tv_hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopWindow != null && morePopWindow.isShowing()) {
                    morePopWindow.dismiss();
                }
                DialogUtils.showCallHangupTipDialog(SingleAudioCallActivity.this, new CallHangupTipPopView.CallHangupTipListener() {
                    @Override
                    public void onHangupCall() {
                        mITRTCAVCall.hangup();
                        finish();
                    }
                });

            }
        });

        View tvSetting = contentView.findViewById(R.id.iv_more);
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (morePopWindow != null) {
                    morePopWindow.dismiss();
                }
            }
        });
        // measure(0, 0) measures the content unconstrained to get its height before showing. The y
        // position puts the popup's bottom on the anchor's bottom. For example, an anchor at y
        // 1500 that is 100 px tall with a popup 400 px tall gives y = 1500 - 400 + 100 = 1200.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        morePopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                location[1] - measuredHeight + view.getMeasuredHeight());
    }

    /**
     * Opens the recharge popup and hides the recharge icon meanwhile. If the popup closes without
     * a refresh, the icon returns only when a sex-1 user has under 180 s left. A refresh reloads
     * the balance mid-call through upDateMyCoin(1).
     */
    private void showCoinRechargePop() {
        tv_coin.setText(UserManager.get().getGold() + "");
        AnimationUtil.toRightOut(ivRecharge, View.GONE);

        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallCoinRechargePopView(SingleAudioCallActivity.this, "金币不足", isRefresh -> {
                    if (isRefresh) {
                        upDateMyCoin(1);
                    } else {
                        if ((totalTime - curCallduration) < 180 && UserManager.get().getSex() == 1) {
                            AnimationUtil.toRightIn(ivRecharge);
                        } else {
                            AnimationUtil.toRightOut(ivRecharge, View.GONE);
                        }
                    }
                })).show();
    }

    /**
     * Unmuting goes through a permission request, because the mic may have been muted for lack of
     * permission. Muting is applied directly.
     */
    private void changerMic() {
        if (isMuteMic) {
            showWaitingRespon();
        } else {
            isMuteMic = !isMuteMic;
            mITRTCAVCall.setMicMute(isMuteMic);
            mTvCameraStatus.setSelected(isMuteMic);
            mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");
        }
    }

    /**
     * Sends an already-charged gift message to the remote user. A null message, or one already in
     * sending state, is ignored. The offline push payload carries the message extra and this
     * user's nickname and avatar as Gson JSON, and the OPPO push channel ID "tuikit" is set. The
     * ID returned by sendMessage is stored on the MessageInfo.
     */
    private void sendGiftMessage(MessageInfo info, boolean resend) {
        if (info == null) {
            return;
        }
        if (info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }

        info.setSelf(true);
        info.setRead(true);
        OfflineMessageContainerBean container = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = info.getExtra().toString();
        entity.sender = info.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        container.entity = entity;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(container).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");

        String userId = (mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId;
        info.setId(doSendMessage(info, userId, resend, v2TIMOfflinePushInfo));
    }

    /**
     * Sends a one-to-one message to id with default priority and with online-only set to false. On
     * success or failure the status is updated on the MessageInfo. Unless this is a resend, a
     * CallEvent with sender and receiver is posted on EventBus so subscribers can record the
     * message.
     */
    private String doSendMessage(final MessageInfo msg, final String id, final boolean isResend, V2TIMOfflinePushInfo v2TIMOfflinePushInfo) {
        final V2TIMMessage v2TIMMessage = msg.getTimMessage();
        return V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, id, null
                , V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        if (!isResend) {
                            EventBus.getDefault().post(new CallEvent(msg, UserManager.get().getId() + "", id));
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        msg.setMsgTime(v2TIMMessage.getTimestamp());
                        if (!isResend) {
                            EventBus.getDefault().post(new CallEvent(msg, UserManager.get().getId() + "", id));
                        }
                    }
                });
    }

    /**
     * Any SDK error closes the screen. Code 1301 gets a toast asking the user to enable camera and
     * microphone permission, and every other code gets a generic retry toast.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        if (errorCode == 1301) {
            ToastUtil.toastLongMessage("请打开照相机和麦克风权限后在重试");
        } else {
            ToastUtil.toastLongMessage("发生错误请稍后再试");
        }
        finish();

    }

    /**
     * The invitee-list, invitation, reject, no-response and line-busy callbacks take no action in
     * this activity.
     */
    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {

    }

    @Override
    public void onInvited(final String sender, final List<String> userIdList, final boolean isFromGroup, int callType) {

    }

    @Override
    public void onReject(String userId) {

    }

    @Override
    public void onNoResp(String userId) {

    }

    @Override
    public void onLineBusy(String userId) {

    }

    /**
     * The remote caller cancelled before answer, so the screen just closes; destroy_2 stops
     * ringing.
     */
    @Override
    public void onCallingCancel() {
        finish();
    }

    /**
     * On timeout, a user whose sex value is not 1 pushes system message type 10 with "1" before
     * the screen closes.
     */
    @Override
    public void onCallingTimeout() {
        if (UserManager.get().getSex() != 1) {
            doPushSystem(10, "1");
        }
        finish();
    }

    @Override
    public void onCallEnd() {
        finish();
    }

    /**
     * No action, since this screen carries audio only.
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

    }

    /**
     * Only users whose sex value is not 1 see the remote mic state in the status label.
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        if (UserManager.get().getSex() == 1) {

            return;
        }
        if (isAudioAvailable) {
            tv_tag.setText("语音中...");
        } else {
            tv_tag.setText("对方关闭了麦克风");
        }
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

    }

    /**
     * The call becomes live when the remote user enters. isCalling is set right away on the SDK's
     * thread, and the layout switch runs on the main thread. The user-panel button is shown with
     * its tag set to false, meaning the panel starts hidden.
     */
    @Override
    public void onUserEnter(String userId) {
        isCalling = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCallingView();
                fly_user.setVisibility(View.VISIBLE);
                iv_user.setVisibility(View.VISIBLE);
                iv_user.setTag(false);
            }
        });
    }

    @Override
    public void onUserLeave(String userId) {
    }

    /**
     * Whether the first-minute-free query has already been made for this call. The first billing
     * tick asks the server, and later ticks skip the request.
     */
    private boolean isRequestFirstFee;

    /**
     * Runs at the start of each billed minute. After the first query, sex-1 users are charged one
     * minute locally and doPay(0) bills the server. On the first tick the server decides: a free
     * first minute bills with firstFree 1 and no local charge, otherwise a minute is charged
     * locally. If the query fails it is logged and treated as not free.
     */
    private void isFirstFee() {
        if (isRequestFirstFee) {
            if (UserManager.get().getSex() == 1) {
                // The local charge is applied before the server confirms; doPay's success then
                // overwrites the balance with the server's value.
                UserManager.get().setGold(UserManager.get().getGold() - audioFee);
                tv_coin.setText(UserManager.get().getGold() + "");
                resetLastOnTime(false);
            }
            doPay(0);

        } else {
            JSONObject object = new JSONObject();
            object.put("userId", UserManager.get().getId());
            object.put("oppositeId", (mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId);
            RetrofitHelper.getApiService().isFirstFee(IdeaApi.getRequestBody(object.toJSONString()))
                    .compose(RxUtil.rxSchedulerHelper(SingleAudioCallActivity.this, false, ""))
                    .subscribe(new ResponseObserver<Fee>() {
                        @Override
                        public void onError(String msg) {
                            ErrorBean errorBean = new ErrorBean("message/isFirstFree", "获取是否首分钟免费失败", msg, "Audio");
                            upDateErrorLog(errorBean);
                            isRequestFirstFee = true;
                            doPay(0);
                        }

                        @Override
                        public void onSuccess(String msg, Fee data) {
                            isRequestFirstFee = true;
                            if (data.getIsVoiceFree() == 1) {
                                doPay(data.getIsVoiceFree());
                            } else {
                                if (UserManager.get().getSex() == 1) {
                                    UserManager.get().setGold(UserManager.get().getGold() - audioFee);
                                    tv_coin.setText(UserManager.get().getGold() + "");
                                    resetLastOnTime(false);
                                }
                                doPay(data.getIsVoiceFree());
                            }
                        }
                    });
        }
    }

    /**
     * Only the placing side sends the per-minute charge; the receiving side returns at once.
     * messageType 3 with messageData "60" is sent each billed minute, together with the speed-mode
     * flag and firstFree.
     */
    private void doPay(int firstFree) {
        if (mCallType == CalledParty) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("speedType", isSpeedMode ? 1 : 0);
        object.put("messageType", 3);
        object.put("messageData", "60");
        object.put("firstFree", firstFree);
        object.put("talkId", roomId);
        if (mCallType == MainCaller) {
            object.put("oppositeId", callerPartyModel.userId);
            object.put("userId", UserManager.get().getId());
            // The talkId from roomId is replaced by "<caller>_<callee>_<n>". Here n is random in
            // 100000..999999; for example, Math.random() = 0.5 gives (0.5 * 9 + 1) * 100000 =
            // 550000.
            String talkId = UserManager.get().getId() + "_" + callerPartyModel.userId + "_" + ((int) ((Math.random() * 9 + 1) * 100000));
            object.put("talkId", talkId);
        } else {
            object.put("oppositeId", UserManager.get().getId());
            object.put("userId", mainCallerModel.userId);
            String talkId = mainCallerModel.userId + "_" + UserManager.get().getId() + "_" + ((int) ((Math.random() * 9 + 1) * 100000));
            object.put("talkId", talkId);
        }

        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onError(String msg) {
                        ErrorBean errorBean = new ErrorBean("message/messageAPI", "视频扣费失败", msg, "Audio");
                        upDateErrorLog(errorBean);

                        // Only the insufficient-coin failure ends the call: it toasts, refreshes
                        // user data, hangs up and closes. Other billing errors are only logged to
                        // the server.
                        if ("金币不足".equals(msg)) {

                            if (UserManager.get().getSex() == 1) {
                                ToastUtil.toastShortMessage(msg);
                            } else {
                                ToastUtil.toastShortMessage("对方金币不足");
                            }
                            requestUserData();
                            mITRTCAVCall.hangup();
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        // The server's balance replaces the local one, and remaining time is
                        // recomputed with the rest of the current minute kept. A red-envelope
                        // dialog may follow.
                        if (data != null) {
                            if (mCallType == MainCaller) {
                                UserManager.get().setGold(data.getUserCoin());
                            } else {
                                UserManager.get().setGold(data.getOppositeCoin());
                            }
                            resetLastOnTime(false);
                            showRedEnvelopeDialog(data);
                        }

                    }
                });
    }

    /**
     * 当前通话时间
     */
    private int curCallduration;

    /**
     * Recomputes the seconds left from now, and restarts curCallduration at 0 so the timer
     * compares against the new budget. With isFirst false, the unused rest of the already-billed
     * minute is added. For example, 100 coins at 30, with timeCount 70, gives 3 * 60 + (60 - 10) =
     * 230. Below one minute's fee only that rest remains, so at timeCount 70 it is 50, and at
     * timeCount 60 it is 0.
     */
    private void resetLastOnTime(final boolean isFirst) {
        if (tv_coin == null) {
            return;
        }
        if ((UserManager.get().getGold() / audioFee) <= 0) {
            // With totalTime 0, the next tick finds curCallduration ≥ totalTime and ends a sex-1
            // user's call.
            totalTime = timeCount % 60 == 0 ? 0 : 60 - timeCount % 60;
        } else {
            if (isFirst) {
                totalTime = (UserManager.get().getGold() / audioFee) * 60;
            } else {
                int leftSecond = timeCount % 60 == 0 ? 0 : 60 - timeCount % 60;
                totalTime = (UserManager.get().getGold() / audioFee) * 60 + leftSecond;
            }

        }

        Log.d("SingleVideoCallActivity", "剩余总时长" + totalTime);
        curCallduration = 0;//当前通话时长 秒
        tv_coin.setText(UserManager.get().getGold() + "");
    }

    /**
     * 领取红包弹窗
     */
    private void showRedEnvelopeDialog(CommonResult.SweetData data) {
        if (isFinishing()) {
            return;
        }
        if (data.getTaskId() > 0) {
            DialogUtils.showRedEnvelopeDialog(this, data, null);
        }
    }

    /**
     * Every close path goes through here. The SDK's waiting flag is raised before super.finish so
     * that an incoming screen created meanwhile closes itself in onPreOnCreateView. A playing
     * profile video is then paused, released and detached from its callback.
     */
    @Override
    public void finish() {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).setWaitingLastActivityFinished(true);
        super.finish();

        if (viewPlayer == null) {
            return;
        }
        if (viewPlayer.isInPlayingState()) {
            viewPlayer.onVideoPause();
            viewPlayer.release();
            viewPlayer.setVideoAllCallBack(null);
        }
    }

    /**
     * Posts a system message of the given type and data to the remote user through the message
     * API; both outcomes are ignored.
     */
    private void doPushSystem(int messageType, String messegrData) {
        JSONObject object = new JSONObject();
        object.put("messageType", messageType);
        object.put("messageData", messegrData);
        if (mCallType == MainCaller) {
            object.put("oppositeId", callerPartyModel.userId);
        } else {
            object.put("oppositeId", mainCallerModel.userId);
        }

        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {

                    }
                });
    }

    /**
     * The video callback is cleared first so no player event reaches the closing screen. The call
     * is then ended by backPressed, and super closes the activity.
     */
    @Override
    public void onBackPressed() {
        viewPlayer.setVideoAllCallBack(null);
        backPressed();
        super.onBackPressed();
    }

    /**
     * A connected call, or any call placed by this device, is hung up; only a still-ringing
     * incoming call is rejected.
     */
    private void backPressed() {
        if (isCalling) {
            mITRTCAVCall.hangup();
        } else {
            if (mCallType == MainCaller) {
                mITRTCAVCall.hangup();
            } else {
                mITRTCAVCall.reject();
            }
        }
    }

    /**
     * On key-up of HOME or BACK a confirmation dialog opens, and the event is consumed so the
     * system back handling does not run directly. Choosing yes calls onBackPressed, which ends the
     * call. Key-down events and other keys pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("dispatchKeyEvent", event.getAction() + "-------" + event.getKeyCode());
        if ((event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            new AlertDialog.Builder(this)
                    .setMessage("退出将自动中断当前通话，是否继续?")
                    .setPositiveButton("是", (dialog, which) -> {
                        dialog.dismiss();
                        onBackPressed();
                    }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).create().show();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns false, turning off swipe-back for this screen.
     */
    @Override
    protected boolean onSwipeBackEnable() {
        return false;
    }

    /**
     * Tells the server an outgoing call started, with this user, the invitee and the call type;
     * the result is ignored. The parameter shadows the field of the same name.
     */
    private void onSyncCalling(UserModel callerPartyModel, int callType) {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("oppositeId", callerPartyModel.userId);
        object.put("type", callType);
        RetrofitHelper.getApiService().onSyncCalling(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, Object data) {

                    }
                });
    }

    /**
     * Tells the server the caller-side or ringing-side quit. The callers in initView pass
     * oppositeId and senderId in opposite orders depending on side; the result is ignored.
     */
    private void onSyncQuitCalling(String oppositeId, String senderId, int callType) {

        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("oppositeId", oppositeId);
        object.put("senderId", senderId);
        object.put("type", callType);
        RetrofitHelper.getApiService().onSyncQuitCalling(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, Object data) {

                    }
                });
    }

    /**
     * Sends one tag report with the room ID as talkId: type 11 for each configured second mark,
     * type 12 for the final duration.
     */
    private void doVVTag(final int type, int data) {
        Log.d("音视频打点", "开始打点");
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("oppositeId", (mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId);
        object.put("type", type);
        object.put("data", data);
        object.put("talkId", roomId);
        RetrofitHelper.getApiService().videoTag(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        Log.d("音视频打点", "打点成功");
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Checks only the head of vvTags against timeCount as text, so the list must hold ascending
     * second counts in plain decimal, for example "30" and not "030". A matched entry is removed
     * so it fires once, and the next head waits for its own second.
     */
    private void doVVTag() {

        if (!vvTags.isEmpty()) {
            String time = vvTags.get(0);
            Log.d("音视频打点", "[打点时间]：" + time + "[当前时长]" + timeCount);
            if (time.equals(timeCount + "")) {
                vvTags.remove(time);
                doVVTag(11, timeCount);
            }
        }
    }

    /**
     * Reloads the balance after a recharge popup. Type 1, during a call, hides the recharge icon,
     * stores the new coins and keeps the rest of the current minute. Type 2, from the answer gate,
     * stores the coins, counts whole minutes only, silences ringing and accepts the call. Nothing
     * happens once the screen is finishing or if the request fails.
     */
    private void upDateMyCoin(final int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getUserCoin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<UserCoin>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String msg, UserCoin data) {
                if (isFinishing()) {
                    return;
                }
                if (type == 1) {//通话中充值回来
                    //隐藏充值按钮
                    AnimationUtil.toRightOut(ivRecharge, View.GONE);

                    UserManager.get().setGold((int) data.getCoin());
                    resetTime(false);
                } else if (type == 2) {//接听充值回来
                    UserManager.get().setGold((int) data.getCoin());

                    resetTime(true);
                    //震动、留声一并停止
                    mVibrator.cancel();
                    mRingtone.stop();
                    mITRTCAVCall.accept();

                    showCallingView();
                }

            }
        });
    }

    /**
     * Loads the remote user's profile for the info panel. If it includes a short video, the JSON's
     * VideoUrl and ThumbUrl are joined to the media host and played behind the pre-answer screen;
     * otherwise the player is hidden.
     */
    protected void requestUserDetailData() {

        String userId = (mCallType == MainCaller ? callerPartyModel : mainCallerModel).userId;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", userId);
        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(SingleAudioCallActivity.this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        resetData(data);
                        if (StringUtils.isEmpty(data.getShortVideo())) {
                            viewPlayer.setVisibility(View.GONE);
                        } else {
                            JSONObject jsonObject = JSONObject.parseObject(data.getShortVideo());
                            showWaitingPlayerView("http://media.example" + jsonObject.getString("VideoUrl"), "http://media.example" + jsonObject.getString("ThumbUrl"));
                        }
                    }
                });

    }

    /**
     * Fills the same seven labels differently by the profile's sex value. 0 shows charm and dating
     * fields; any other value shows income and the admired-type field in those views. Empty text
     * fields display the "secret" placeholder.
     */
    private void resetData(UserDetail detailBean) {
        if (detailBean.getSex() == 0) {
            tv_age.setText("年龄：" + detailBean.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(detailBean.getVocation()) ? "保密" : detailBean.getVocation()));
            tv_height.setText("身高：" + detailBean.getHeight() + "cm");
            tv_weight.setText("体重：" + detailBean.getWeight() + "kg");
            tv_charmpart.setText("魅力部分：" + (StringUtils.isEmpty(detailBean.getCharmpart()) ? "保密" : detailBean.getCharmpart()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(detailBean.getStyle()) ? "保密" : detailBean.getStyle()));
            tv_tryst.setText("是否接受约会：" + (StringUtils.isEmpty(detailBean.getTryst()) ? "保密" : detailBean.getTryst()));
        } else {
            tv_age.setText("年龄：" + detailBean.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(detailBean.getVocation()) ? "保密" : detailBean.getVocation()));
            tv_height.setText("身高：" + detailBean.getHeight() + "cm");
            tv_weight.setText("体重：" + detailBean.getWeight() + "kg");
            tv_charmpart.setText("年收入：" + (StringUtils.isEmpty(detailBean.getIncome()) ? "保密" : detailBean.getIncome()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(detailBean.getStyle()) ? "保密" : detailBean.getStyle()));
            tv_tryst.setText("最欣赏的异性：" + (StringUtils.isEmpty(detailBean.getEnjoy()) ? "保密" : detailBean.getEnjoy()));
        }
    }

    //更新错误信息到服务端
    private void upDateErrorLog(ErrorBean bean) {
        // userId is always the placing side and oppositeId the receiving side, whichever device
        // reports. The ErrorBean is serialized with Gson into des, and the upload result is
        // ignored.
        JSONObject object = new JSONObject();
        if (mCallType == MainCaller) {
            object.put("userId", UserManager.get().getId());
            object.put("oppositeId", callerPartyModel.userId);
        } else {
            object.put("userId", mainCallerModel.userId);
            object.put("oppositeId", UserManager.get().getId());
        }

        object.put("des", new Gson().toJson(bean));

        RetrofitHelper.getApiService().upDateErrorLog(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, Object data) {

                    }
                });
    }
}
