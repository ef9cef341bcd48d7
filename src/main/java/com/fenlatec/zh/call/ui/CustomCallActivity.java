/*
 * Shows the current user's greeting setup screen. It loads the saved custom greetings and sorts
 * them into text, audio, photo and video lists, and it also loads the user's profile detail. Both
 * loads start in initData and run again when an EventBus event arrives: code 3 reloads the
 * greetings and code 2 reloads the profile. Each finished greeting load rewrites the four lists
 * and then redraws the counts through resetUI, while the profile load sets the sign-in row
 * directly. Row clicks hand the matching list, or the loaded profile, to the screen for that item.
 */
package com.fenlatec.zh.call.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.UpdateUserDetailActivity;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CallAudio;
import com.fenlatec.zh.bean.CallPhoto;
import com.fenlatec.zh.bean.CallText;
import com.fenlatec.zh.bean.CallVideo;
import com.fenlatec.zh.bean.CustomCall;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomCallActivity extends BaseActivity {

    /**
     * One list per greeting type, filled by getMsgConfig from type codes 1 to 4 and read by
     * resetUI and the row clicks. They start empty, so a click before the first load passes an
     * empty list.
     */
    private List<CallText> callTextList = new ArrayList<>();
    private List<CallAudio> callAudioList = new ArrayList<>();
    private List<CallPhoto> callPhotoList = new ArrayList<>();
    private List<CallVideo> callVideoList = new ArrayList<>();

    @BindView(R.id.tv_text)
    TextView tv_text;

    @BindView(R.id.tv_text_statues)
    TextView tv_text_statues;

    @BindView(R.id.tv_audio)
    TextView tv_audio;

    @BindView(R.id.tv_audio_state)
    TextView tv_audio_state;

    @BindView(R.id.tv_photo)
    TextView tv_photo;

    @BindView(R.id.tv_photo_status)
    TextView tv_photo_status;

    @BindView(R.id.tv_video)
    TextView tv_video;

    @BindView(R.id.tv_video_state)
    TextView tv_video_state;

    @BindView(R.id.tv_userinfo)
    TextView tv_userinfo;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.view_statusbar)
    View view_statusbar;

    /**
     * Profile from the last successful getMyUserInfo call. It stays null until then, and the
     * sign-in row checks for that before opening the editor.
     */
    private UserDetail mUserDetail;

    /**
     * Returns the layout resource id for this screen rather than doing any creation work itself.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_custom_call;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Sizes the placeholder view to the status bar height so the content starts below the
        // transparent bar set just above.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
    }
    /**
     * Runs on the main thread because both reloads end by touching views. Code 2 refreshes the
     * profile row, and code 3, which EditTextCallActivity posts after saving a text greeting,
     * refreshes the greeting lists. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(EventBusMode mode) {
        if (mode.getCode()==2){
            getMyUserInfo();
        }else if (mode.getCode()==3){
            getMsgConfig();
        }
    }

    @Override
    protected void initData() {
        // Registers before the first requests so no event is missed while they run. onDestroy
        // unregisters, which is needed because the bus keeps a reference to each registered
        // subscriber.
        EventBus.getDefault().register(this);
        getMsgConfig();
        getMyUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.layout_sigin,R.id.layout_text, R.id.layout_audio, R.id.layout_photo, R.id.layout_video,R.id.back_iv})

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            // Opening the profile editor needs mUserDetail, so until getMyUserInfo has succeeded
            // the tap only shows a retry toast.
            case R.id.layout_sigin:
                if (mUserDetail==null){
                    ToastUtil.toastShortMessage("数据加载未完成，请稍后重试!");
                    return;
                }
                Intent intent = new Intent(this, UpdateUserDetailActivity.class);
                intent.putExtra("userDetail", mUserDetail);
                startActivity(intent);
                break;
            case R.id.layout_text:

                Intent intent2 = new Intent(this, TextCallActivity.class);
                // The field is an ArrayList, which implements Serializable, so the cast holds.
                // Each greeting screen receives its list under the key data.
                intent2.putExtra("data", (Serializable) callTextList);
                startActivity(intent2);
                break;
            case R.id.layout_audio:

                Intent intent3 = new Intent(this, AudioCallActivity.class);
                intent3.putExtra("data", (Serializable) callAudioList);
                startActivity(intent3);
                break;
            case R.id.layout_photo:
                Intent intent4 = new Intent(this, PhotoCallActivity.class);
                intent4.putExtra("data", (Serializable) callPhotoList);
                startActivity(intent4);
                break;
            case R.id.layout_video:
                Intent intent5 = new Intent(this, VideoCallActivity.class);
                intent5.putExtra("data", (Serializable) callVideoList);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Asks the server for the user's saved greetings, keyed by UserInfo's id, and rebuilds the
     * four lists from scratch.
     */
    private void getMsgConfig() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        RetrofitHelper.getApiService().getMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CustomCall>>() {
                    // The lists are cleared before refilling, so each load, including a reload
                    // from an event, replaces what the previous load added instead of appending
                    // duplicates.
                    @Override
                    public void onSuccess(String message, List<CustomCall> customCalls) {
                        //reset size
                        callTextList.clear();
                        callAudioList.clear();
                        callPhotoList.clear();
                        callVideoList.clear();

                        // Entries with empty content are skipped. For the rest, Gson parses the
                        // content string as JSON into the bean for its type, then copies the row's
                        // status, create time, type and message id onto it, along with the current
                        // user id. Types other than 1 to 4 are dropped. For example, two type 1
                        // entries plus one type 4 entry with empty content leave two text
                        // greetings and no video.
                        for (int i = 0; i < customCalls.size(); i++) {
                            CustomCall customCall = customCalls.get(i);
                            if (StringUtils.isEmpty(customCall.getContent())){
                                continue;
                            }
                            if (customCall.getType() == 1) { //文字自定义消息
                                CallText callText = new Gson().fromJson(customCall.getContent(), CallText.class);
                                callText.setStatus(customCall.getStatus());
                                callText.setCreateTime(customCall.getCreateTime());
                                callText.setType(customCall.getType());
                                callText.setMessId(customCall.getMessId());
                                callText.setUserId(UserInfo.getUserInfo().getId());
                                callTextList.add(callText);
                            } else if (customCall.getType() == 2) {
                                CallAudio callAudio = new Gson().fromJson(customCall.getContent(), CallAudio.class);
                                callAudio.setStatus(customCall.getStatus());
                                callAudio.setCreateTime(customCall.getCreateTime());
                                callAudio.setType(customCall.getType());
                                callAudio.setMessId(customCall.getMessId());
                                callAudio.setUserId(UserInfo.getUserInfo().getId());
                                callAudioList.add(callAudio);
                            } else if (customCall.getType() == 3) {
                                CallPhoto callPhoto = new Gson().fromJson(customCall.getContent(), CallPhoto.class);
                                callPhoto.setStatus(customCall.getStatus());
                                callPhoto.setCreateTime(customCall.getCreateTime());
                                callPhoto.setType(customCall.getType());
                                callPhoto.setMessId(customCall.getMessId());
                                callPhoto.setUserId(UserInfo.getUserInfo().getId());
                                callPhotoList.add(callPhoto);
                            } else if (customCall.getType() == 4) {
                                CallVideo callVideo = new Gson().fromJson(customCall.getContent(), CallVideo.class);
                                callVideo.setStatus(customCall.getStatus());
                                callVideo.setCreateTime(customCall.getCreateTime());
                                callVideo.setType(customCall.getType());
                                callVideo.setMessId(customCall.getMessId());
                                callVideo.setUserId(UserInfo.getUserInfo().getId());
                                callVideoList.add(callVideo);

                            }
                        }
                        // Redraws the counts only after all four lists are refilled.
                        resetUI();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the lists keep whatever the previous load left, and only the
                        // server message is shown.
                        ToastUtil.toastShortMessage(message);
                    }
                });

    }

    /**
     * Fetches the profile keyed by UserManager's id, whereas getMsgConfig uses UserInfo's. It sets
     * the sign-in row's label, color and arrow from whether a voice sign URL is present.
     */
    private void getMyUserInfo(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String message, UserDetail userDetail) {
                        mUserDetail = userDetail;
                        // No voice sign URL gives the label 去完成 in #B36FFD with the arrow shown.
                        // Otherwise the row shows 已完成 in #333333 with the arrow gone.
                        if (StringUtils.isEmpty(userDetail.getVoiceSignUrl())){
                            tv_userinfo.setText("去完成");
                            tv_userinfo.setTextColor(Color.parseColor("#B36FFD"));
                            iv_arrow.setVisibility(View.VISIBLE);
                        }else {
                            tv_userinfo.setText("已完成");
                            tv_userinfo.setTextColor(Color.parseColor("#333333"));
                            iv_arrow.setVisibility(View.GONE);
                        }
                    }

                    // A failure leaves mUserDetail as it was, so before a first success the
                    // sign-in row keeps refusing to open.
                    @Override
                    public void onError(String message) {

                    }
                });

    }

    /**
     * Each heading shows its list size against a fixed limit of 3; for example, two text greetings
     * give 文字打招呼（2/3）.
     */
    private void resetUI() {
        tv_text.setText("文字打招呼（" + callTextList.size() + "/3）");
        changeStatues(callTextList, tv_text_statues);

        tv_audio.setText("语音打招呼（" + callAudioList.size() + "/3）");
        changeStatues(callAudioList, tv_audio_state);

        tv_photo.setText("图片打招呼（" + callPhotoList.size() + "/3）");
        changeStatues(callPhotoList, tv_photo_status);

        tv_video.setText("视频打招呼（" + callVideoList.size() + "/3）");
        changeStatues(callVideoList, tv_video_state);

    }

    /**
     * Marks a type as done once its list holds 3 or more items: a size of 3 gives 已完成 in #333333,
     * while 0 to 2 give 去完成 in #B36FFD. The raw List parameter accepts any of the four lists.
     */
    private void changeStatues(List list, TextView textview) {
        textview.setText(list.size() >= 3 ? "已完成" : "去完成");
        textview.setTextColor(Color.parseColor(list.size() >= 3 ? "#333333" : "#B36FFD"));
    }
}
