/*
 * Runs the speed-dating waiting screen. Six player views loop remote clips while a match request
 * is started or kept running through the AVCallManager singleton. A user with under 50 gold gets a
 * recharge dialog instead of a request, and a pay_success event leads to a data refresh and
 * another match attempt. The Boolean tag on tv_backgroupd_call records whether a match is running
 * and decides what a tap on it does. The listener and EventBus registrations made in initView and
 * initData are undone once by destory, called from onPause when finishing or from onDestroy.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.CustomManager;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.MultiSampleVideo;
import com.fenlatec.zh.view.RechargeCallback;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSpeedActivity extends BaseActivity implements AVCallManager.AVMatchCallListener {


    @BindView(R.id.video1)
    MultiSampleVideo video1;
    @BindView(R.id.video2)
    MultiSampleVideo video2;
    @BindView(R.id.video3)
    MultiSampleVideo video3;
    @BindView(R.id.video4)
    MultiSampleVideo video4;
    @BindView(R.id.video5)
    MultiSampleVideo video5;
    @BindView(R.id.video6)
    MultiSampleVideo video6;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.tv_backgroupd_call)
    TextView tv_backgroupd_call;
    @BindView(R.id.layout_speed)
    LinearLayout layout_speed;

    /**
     * The three lists are parallel: index i of videoList plays the URL at i with the cover at i.
     * Entries must be added in the same order, and the URL and cover lists need at least as many
     * items as videoList.
     */
    private List<MultiSampleVideo> videoList = new ArrayList<>();
    private List<String> videoUrls = new ArrayList<>();
    private List<Integer> coverRes = new ArrayList<>();

    private static final String TAG = "VideoSpeed";

    @Override
    protected void initView() {


        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));


        videoList.add(video1);
        videoList.add(video2);
        videoList.add(video3);
        videoList.add(video4);
        videoList.add(video5);
        videoList.add(video6);

        videoUrls.add("http://media-host.example/shortvideo/video1.mp4");
        videoUrls.add("http://media-host.example/shortvideov2/video1.mp4");
        videoUrls.add("http://media-host.example/shortvideo/video5.mp4");
        videoUrls.add("http://media-host.example/shortvideo/video6.mp4");
        videoUrls.add("http://media-host.example/shortvideo/video3.mp4");
        videoUrls.add("http://media-host.example/shortvideo/video4.mp4");

        coverRes.add(R.drawable.video1_cover);
        coverRes.add(R.drawable.video2_cover);
        coverRes.add(R.drawable.video5_cover);
        coverRes.add(R.drawable.video6_cover);
        coverRes.add(R.drawable.video3_cover);
        coverRes.add(R.drawable.video4_cover);


        // A static setting of the player library, set before any player below is set up.
        GSYVideoType.setShowType(4);


        for (int i = 0; i < videoList.size(); i++) {
            play(videoList.get(i), videoUrls.get(i), i, coverRes.get(i));
        }

        // Lets stopMatchCall close this screen. destory removes it.
        AVCallManager.getInstance().addAVMatchCallListener(this);

    }

    /**
     * Configures one player with its cover, tag and position, turns on looping, turns off touch
     * gestures and starts playback. setUp gets no caching while playing and an empty title.
     */
    private void play(MultiSampleVideo video, String url, int position, int coverResId) {
        video.loadCoverImage(coverResId);
        video.setPlayTag(TAG);
        video.setPlayPosition(position);

        video.setUp(url, false, "");
        video.setLooping(true);

        // Keeps the player from being released when audio focus is lost, so the loop carries on.
        video.setReleaseWhenLossAudio(false);
        video.setIsTouchWiget(false);
        video.setIsTouchWigetFull(false);

        video.startPlayLogic();
    }


    @Override
    protected int onCreate() {
        return R.layout.activity_video_speed;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // If a match is already running, only the waiting state is shown and no new request is
        // sent.
        if (AVCallManager.getInstance().isSpeedMatch()) {
            tv_backgroupd_call.setText("后台等待");
            tv_backgroupd_call.setTag(true);
            layout_speed.setVisibility(View.VISIBLE);
        } else {
            // Under 50 gold, the button offers a manual start with tag false. Otherwise the match
            // starts at once.
            if (UserManager.get().getGold() < 50) {
                tv_backgroupd_call.setText("和Ta视频");
                tv_backgroupd_call.setTag(false);
                layout_speed.setVisibility(View.GONE);
            } else {
                onBoyMatch();
            }

        }
    }


    @Override
    protected void onSynData() {
        super.onSynData();

        onBoyMatch();

    }

    private void onBoyMatch() {
        // Gold is checked again here because taps and onSynData also lead here, after initData has
        // already read it.
        if (UserManager.get().getGold() < 50) {
            DialogUtils.showRechargeDialog(this, 3, new RechargeCallback() {
                @Override
                public void onRecargeClose() {

                }
            });
        } else {
            tv_backgroupd_call.setText("后台等待");
            tv_backgroupd_call.setTag(true);
            layout_speed.setVisibility(View.VISIBLE);
            // The tag turns true before the request goes out, so a tap during the request finishes
            // the screen instead of starting a second one.
            onMainSpeedDating();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomManager.onResumeAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CustomManager.onPauseAll();
        // When finishing, teardown happens here instead of waiting for onDestroy. The destory flag
        // then makes the later call from onDestroy do nothing.
        if (isFinishing()) {
            destory();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Guards destory so that listeners and videos are released only once.
     */
    private boolean isDestroyed = false;

    private void destory() {
        if (isDestroyed) {
            return;
        }
        AVCallManager.getInstance().removeAVMatchCallListener(this);
        EventBus.getDefault().unregister(this);
        CustomManager.clearAllVideo();
        isDestroyed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only male users (sex 1) refresh their data after payment, which leads to onSynData and a
        // match retry.
        if ("pay_success".equals(event.type)) {
            if (UserManager.get().getSex() == 1) {
                requestUserData();
            }
        }
    }

    private void onMainSpeedDating() {
        // Skips the request while a match is already running, for example when the screen is
        // reopened during a background wait.
        if (AVCallManager.getInstance().isSpeedMatch()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", 2);
        // Sends userId with type 2. Only a successful reply makes AVCallManager start matching
        // with 2, and an error just shows the returned message.
        RetrofitHelper.getApiService().onManSpeedDating(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(String message, Object data) {
                        AVCallManager.getInstance().onManStartSpeedDating(2);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }

                });
    }

    @OnClick({R.id.tv_backgroupd_call, R.id.back_iv, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_backgroupd_call:
                // Tag true means a match is running: the screen closes and the match keeps going,
                // because onStopCall is not called. Tag false retries the start.
                if ((boolean) tv_backgroupd_call.getTag()) {
                    finish();
                } else {
                    onBoyMatch();
                }
                break;
            case R.id.back_iv:
                // Back stops the match before closing, unlike the tv_backgroupd_call path.
                AVCallManager.getInstance().onStopCall();
                finish();
                break;
            case R.id.tv_right:
                DialogUtils.showSpeedDatingRuleDialog(this, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void startMatchCall(UserModel userA, UserModel userB, int callType) {

    }

    /**
     * When the manager ends the match, this waiting screen closes.
     */
    @Override
    public void stopMatchCall() {
        finish();
    }

    @Override
    public void onCallNext(int nextCallTag) {

    }

    @Override
    public void onTick(long time) {

    }
}
