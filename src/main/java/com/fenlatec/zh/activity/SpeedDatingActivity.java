/*
 * A voice or video speed-match screen. The mode comes from the "MatchModel" extra, and the mode
 * sets both the title and a gold price of 50 for video or 30 for voice. For sex 0 it fetches a
 * match list and starts a call with the first entry. For other users it waits if a match is
 * already running, shows a retry button if gold is below the price, and otherwise asks the server
 * to start matching before telling AVCallManager. The Boolean tag on tv_backgroupd_call records
 * whether the screen is in the waiting state. AVCallManager callbacks update the countdown and
 * close the screen. EventBus and the match listener are registered in initView and released in
 * onDestroy.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.SpeedMatch;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.RechargeCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 速配页面
 */

public class SpeedDatingActivity extends BaseActivity implements AVCallManager.AVMatchCallListener {
    /**
     * These two values are sent as "type" to the server and passed to AVCallManager as the call
     * mode.
     */
    public static final int VoiceModel =1;//语音
    public static final int VideoModel = 2;//视频
    @BindView(R.id.iv_avater)
    RoundedImageView iv_avater;
    @BindView(R.id.tv_countdown)
    RoundTextView tv_countdown;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.tv_backgroupd_call)
    TextView tv_backgroupd_call;
    @BindView(R.id.layout_speed)
    LinearLayout layout_speed;
    /**
     * The default of 2 is replaced in initData by the intent extra, which itself defaults to 2.
     */
    private int matchModel = 2;
    /**
     * Only compared against the user's gold here: 50 in video mode, 30 otherwise. Nothing in this
     * class deducts it.
     */
    private int feelPrice;
    /**
     * Gates the back icon for users whose sex is not 1. It becomes true once the match-list
     * request ends, 3000 ms after a call starts, or at once if a match is already running.
     */
    private boolean isReturnClick = false;//是否允许点击退出


    @Override
    protected int onCreate() {
        return R.layout.activity_speed_dating;
    }

    @Override
    protected void initData() {
        // Any value other than 2 takes the voice branch. For example, an extra of 1 or 7 gives the
        // voice title and a price of 30.
        matchModel = getIntent().getIntExtra("MatchModel", VideoModel);
        Glide.with(this).load("http://media.example" + UserManager.get().getIcon()).into(iv_avater);
        //初始化状态，1-语音速配，2-视频速配
        if (matchModel==VideoModel){
            tv_title.setText("视频速配");
            feelPrice = 50;
        }else {
            tv_title.setText("语音速配");
            feelPrice = 30;
        }
        if (UserManager.get().getSex()==0){
            //女生进入速配直接开始匹配
            onGrilMatch();
            tv_backgroupd_call.setText("后台等待");
            // A tag of true makes the bottom button simply close the screen. Every branch below
            // leaves a Boolean tag on it.
            tv_backgroupd_call.setTag(true);
            layout_speed.setVisibility(View.VISIBLE);
            tv_countdown.setVisibility(View.VISIBLE);
        }else {
            tv_countdown.setVisibility(View.INVISIBLE);
            //男生进入时判断是否已在匹配中及余额是否足够
            if (AVCallManager.getInstance().isSpeedMatch()){
                //都已经进入匹配中
                tv_backgroupd_call.setText("后台等待");
                tv_backgroupd_call.setTag(true);
                layout_speed.setVisibility(View.VISIBLE);
            }else {
                // Example: in voice mode with 20 gold, 20 < 30, so the button reads as a call
                // offer, its tag is false and the waiting layout is hidden. No request is sent.
                if (UserManager.get().getGold()<feelPrice){
                    tv_backgroupd_call.setText(matchModel==VideoModel?"和Ta视频":"和Ta语音");
                    tv_backgroupd_call.setTag(false);
                    layout_speed.setVisibility(View.GONE);
                }else {
                    onBoyMatch();
                }
            }
        }

    }

    @Override
    protected void onSynData() {
        //数据同步后重新发起匹配
        super.onSynData();
        // Runs onBoyMatch whatever the user's sex is. The gold check and the duplicate-match guard
        // in onMainSpeedDating decide whether a request goes out.
        onBoyMatch();
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,false,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        EventBus.getDefault().register(this);
        AVCallManager.getInstance().addAVMatchCallListener(this);
    }

    /**
     * 女生进入，直接进入匹配
     */
    private void onGrilMatch() {
        tv_countdown.setVisibility(View.VISIBLE);
        // When a match is already running, no new list is fetched and the back icon works at once.
        if (!AVCallManager.getInstance().isSpeedMatch()){
            getMatchList();
        }else {
            isReturnClick = true;
        }
    }

    /**
     * 男生匹配，判断金额是否可用
     */
    private void onBoyMatch() {
        if (UserManager.get().getGold()<feelPrice){
            //钱不够充值
            DialogUtils.showRechargeDialog(this, 3, new RechargeCallback() {
                @Override
                public void onRecargeClose() {
                }
            });
        }else {
            tv_backgroupd_call.setText("后台等待");
            tv_backgroupd_call.setTag(true);
            layout_speed.setVisibility(View.VISIBLE);
            onMainSpeedDating();
        }
    }


    private void onMainSpeedDating(){
        // Stops duplicate requests. The waiting UI set in onBoyMatch still shows, because it was
        // set before this check.
        if (AVCallManager.getInstance().isSpeedMatch()){
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("type", matchModel);
        RetrofitHelper.getApiService()
                .onManSpeedDating(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this,false,""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // AVCallManager is told to start matching only after the server accepts.
                        // On error only a toast appears, and the screen stays in its waiting
                        // state.
                        AVCallManager.getInstance().onManStartSpeedDating(matchModel);
                    }
                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void onUnKnown() {
        ToastUtil.toastLongMessage("账号信息异常，请重新登录！");
        finish();
    }

    @OnClick({R.id.tv_backgroupd_call,R.id.back_iv,R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // A back tap never calls finish itself. Sex 1 always stops the call, and others
                // stop it only once isReturnClick is true. The screen closes in stopMatchCall.
                if (UserManager.get().getSex()==1){
                    AVCallManager.getInstance().onStopCall();
                }else {
                    if (isReturnClick){
                        AVCallManager.getInstance().onStopCall();
                    }
                }
                break;
            case R.id.tv_right:
                //说明
                DialogUtils.showSpeedDatingRuleDialog(this,matchModel);
                break;
            case R.id.tv_backgroupd_call:
                //处于后台等待状态时，直接退出即可
                if ((boolean)tv_backgroupd_call.getTag()){
                    finish();
                }else {
                    onBoyMatch();
                }
                break;
        }
    }

    /**
     * 获取用户列表
     */
    private void getMatchList(){
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("type", matchModel);
        RetrofitHelper.getApiService()
                .getMatchList(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this,false,""))
                .subscribe(new ResponseObserver<List<SpeedMatch>>() {
                    @Override
                    public void onSuccess(String message, List<SpeedMatch> speedMatches) {
                        // A null list starts no call and just frees the back icon.
                        if (speedMatches!=null){
                            List<UserModel> userModels = new ArrayList<>();
                            for (SpeedMatch speedMatch : speedMatches){
                                UserModel  model = new UserModel();
                                model.userId = speedMatch.getUserId();
                                model.userName = Utils.getNickName(speedMatch.getNickName());
                                // The avatar path from the server is appended to a fixed media
                                // host.
                                model.userAvatar = "http://media.example"+speedMatch.getHandImg();
                                // Every entry gets the current user's signature from the TUIKit
                                // config, not one belonging to the matched user.
                                model.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
                                userModels.add(model);
                            }
                            if (!isFinishing()) {
                                // Only the first entry is used. An empty list passes null to
                                // onStartCall.
                                AVCallManager.getInstance().onStartCall(userModels.isEmpty()?null:userModels.get(0), matchModel);
                                // Posted on the avatar view, so the back icon stays disabled for
                                // 3000 ms after the call starts.
                                iv_avater.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isReturnClick = true;
                                    }
                                },3000);
                            }else {
                                // When the screen is already finishing, no call is started and
                                // back is freed immediately.
                                isReturnClick = true;
                            }
                        }else {
                            isReturnClick = true;
                        }
                    }
                    @Override
                    public void onError(String message) {
                        // A failed request also frees the back icon, so the user is not stuck on
                        // this screen.
                        isReturnClick = true;
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Mirrors the two registrations made in initView, so this screen gets no further events or
        // match callbacks after destruction.
        AVCallManager.getInstance().removeAVMatchCallListener(this);
    }

    @Override
    public void startMatchCall(UserModel caller, UserModel callee, int callModel) {

    }

    @Override
    public void stopMatchCall() {
        finish();
    }

    /**
     * t is in milliseconds and integer division drops the remainder. For example, 15999 is shown
     * as "15s".
     */
    @Override
    public void onTick(long t) {
        //计数器
        tv_countdown.setText(t/1000+"s");
    }

    @Override
    public void onCallNext(int code) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only users with sex 1 refresh their data after a pay_success event, so a recharge made
        // from the gold check here takes effect.
        if ("pay_success".equals(event.type) && UserManager.get().getSex()==1){
            requestUserData();
        }
    }
}
