/*
 * Builds a home screen with a tab pager, entry cards for voice and video speed matching, a task
 * entry and a ranking page. It also keeps a match card (avatar, title, player count) in step with
 * match events from AVCallManager. The fragment registers itself as a match listener in initView
 * and unregisters in onDestroyView, so match callbacks only touch views that exist. Each onResume
 * reloads the unclaimed task reward text and the online player counts. The counts are cached in
 * mUserNum, which the match callbacks reuse to rewrite the count line. Start and quit of a match
 * are reported to the server with fire-and-forget JSON requests.
 */
package com.fenlatec.zh.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.activity.NoTitleWebActivity;
import com.fenlatec.zh.activity.SpeedDatingActivity;
import com.fenlatec.zh.activity.TaskActivity;
import com.fenlatec.zh.activity.VideoSpeedActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.SpeedMatch;
import com.fenlatec.zh.bean.UserNum;
import com.fenlatec.zh.bean.mine.TaskResult;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.fragment.HomeHighQualityFragment;
import com.fenlatec.zh.fragment.HomeRecommendFragment;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for its own entry views and as the match listener that AVCallManager
 * calls back during speed matching.
 */
public class WhiteListHomeFragment extends BaseFragment implements View.OnClickListener, AVCallManager.AVMatchCallListener {
    private ImageView animaRain;
    private RoundedImageView iv_avater;
    private TextView tv_name;
    private TextView tv_msg;
    private TextView tv_gold;
    private TextView tv_speed_num;
    /**
     * Holds the last online counts from getOnlineUser and stays null until the first successful
     * reply; match callbacks skip the count text while it is null.
     */
    private UserNum mUserNum;

    /**
     * Created as a field initializer because androidx requires registerForActivityResult before
     * the fragment is created. The Integer result is a page index handed to the host, and the cast
     * assumes the host is MainActivity.
     */
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Integer>() {
        @Override
        public void onActivityResult(Integer integer) {
            ((MainActivity) getActivity()).setCurrentItem(integer);
        }
    });

    @Override
    protected int initLayout() {
        return R.layout.fragment_whitelist_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The placeholder view is sized to the system status bar height so the content below
        // starts under it; the LinearLayout params assume its parent is a LinearLayout.
        View statusBar = view.findViewById(R.id.view_statusbar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(getActivity()));
        statusBar.setLayoutParams(layoutParams);
        ViewPager viewPager = view.findViewById(R.id.content_vp);
        TabPagerLayout tabPagerLayout = view.findViewById(R.id.category_rg);
        animaRain = view.findViewById(R.id.animation_view);
        iv_avater = view.findViewById(R.id.iv_avater);
        tv_name = view.findViewById(R.id.tv_name);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_gold = view.findViewById(R.id.tv_gold);
        tv_speed_num = view.findViewById(R.id.tv_speed_num);
        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment rather than to the activity.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), viewPager);
        // A whitelist flag of exactly 1 yields two tabs, Recommend and a Nearby tab backed by
        // HomeHighQualityFragment; any other value yields the Recommend tab alone.
        if (UserManager.get().getIsWhiteList() == 1) {
            FragmentParam[] params = new FragmentParam[]{
                    FragmentParamBuilder.create()
                            .withName(getString(R.string.recommend))
                            .withClazz(HomeRecommendFragment.class)
                            .withViewHolder(new LabelViewHolder(tabPagerLayout))
                            .build(),
                    FragmentParamBuilder.create()
                            .withName(getString(R.string.nearby))
                            .withClazz(HomeHighQualityFragment.class)
                            .withViewHolder(new LabelViewHolder(tabPagerLayout))
                            .build(),
            };
            adapter.init(params);
        } else {
            FragmentParam[] params = new FragmentParam[]{
                    FragmentParamBuilder.create()
                            .withName(getString(R.string.recommend))
                            .withClazz(HomeRecommendFragment.class)
                            .withViewHolder(new LabelViewHolder(tabPagerLayout))
                            .build(),
            };
            adapter.init(params);
        }
        // Binds the tab strip to the pager after the adapter has been filled with one or two
        // pages.
        tabPagerLayout.init(viewPager);
        setListener(view);
        // This fragment is registered for match events here and removed again in onDestroyView,
        // so the callbacks below only arrive while the view exists.
        AVCallManager.getInstance().addAVMatchCallListener(this);
    }

    /**
     * Routes all five entry views to onClick; it relies on animaRain having been looked up in
     * initView first.
     */
    private void setListener(View view) {
        view.findViewById(R.id.layout_voice).setOnClickListener(this);
        view.findViewById(R.id.layout_video).setOnClickListener(this);
        view.findViewById(R.id.dragview).setOnClickListener(this);
        view.findViewById(R.id.layout_work).setOnClickListener(this);
        animaRain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Voice matching needs only the microphone. An ongoing match of any type other than 1
            // is stopped first, so only one match type runs at a time, and the screen is opened
            // with MatchModel 1.
            case R.id.layout_voice: {
                //语音匹配
                RxPermissionsUtils.checkPermissionRequest(getActivity(), new RxPermissionCallback() {
                    @Override
                    public void onPermissionCallback(boolean granted) {
                        if (granted) {
                            if (AVCallManager.getInstance().isSpeedMatch()) {
                                //匹配中
                                if (AVCallManager.getInstance().getCurType() != 1) {
                                    //匹配其他类型
                                    AVCallManager.getInstance().onStopCall();
                                }
                            }
                            Intent intent = new Intent(getActivity(), SpeedDatingActivity.class);
                            intent.putExtra("MatchModel", 1);
                            startActivity(intent);
                        }
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO});
            }
            break;
            // Video matching needs microphone and camera and stops an ongoing match whose type is
            // not 2. Users with sex 1 then get VideoSpeedActivity; all others get
            // SpeedDatingActivity with MatchModel 2. A denied permission opens nothing.
            case R.id.layout_video: {
                //视频匹配
                RxPermissionsUtils.checkPermissionRequest(getActivity(), new RxPermissionCallback() {
                    @Override
                    public void onPermissionCallback(boolean granted) {
                        if (granted) {
                            if (AVCallManager.getInstance().isSpeedMatch()) {
                                //匹配中
                                if (AVCallManager.getInstance().getCurType() != 2) {
                                    //匹配其他类型
                                    AVCallManager.getInstance().onStopCall();
                                }
                            }
                            if (UserManager.get().getSex() == 1) {
                                Intent intent = new Intent(getActivity(), VideoSpeedActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(getActivity(), SpeedDatingActivity.class);
                                intent1.putExtra("MatchModel", 2);
                                startActivity(intent1);
                            }
                        }
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});

            }
            break;
            case R.id.dragview: {
                //直接进入
                startSpeedDating(getActivity());
            }
            break;
            // When the certification reminder is shown (it returns true), the task screen is not
            // opened. Otherwise the launcher starts it with null input, since the contract takes
            // Void.
            case R.id.layout_work: {
                //做任务
                if (DialogUtils.showCertificationReminder(getActivity())) {
                    return;
                }
                launcher.launch(null);
            }
            break;
            // Opens the ranking web page with the user's pass token and id appended as query
            // parameters.
            case R.id.animation_view:
                //跳转排行榜
                NoTitleWebActivity.onLauncher(getActivity(), "https://events.host.example/ranking/ranking.html" + "?passToken=" + UserManager.get().getPassToken() + "&userId=" + UserManager.get().getId());
                break;
        }
    }

    /**
     * Speed dating entry of this tab and of the main screen's button: asks for mic and camera.
     */
    public static void startSpeedDating(Activity activity) {
        RxPermissionsUtils.checkPermissionRequest(activity, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean granted) {
                if (granted) {
                    if (AVCallManager.getInstance().isSpeedMatch()) {
                        //跳转到识时匹配中
                        //判断视频还是语音
                        if (UserManager.get().getSex() == 1 && AVCallManager.getInstance().getCurType() == 2) {
                            Intent intent = new Intent(activity, VideoSpeedActivity.class);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, SpeedDatingActivity.class);
                            intent.putExtra("MatchModel", AVCallManager.getInstance().getCurType());
                            activity.startActivity(intent);
                        }
                    } else {
                        //判断性别执行不同操作
                        if (UserManager.get().getSex() == 1) {
                            //本次匹配是视频/语音
                            Intent intent = new Intent(activity, VideoSpeedActivity.class);
                            activity.startActivity(intent);
                        } else {
                            //本次匹配是视频
                            Intent intent1 = new Intent(activity, SpeedDatingActivity.class);
                            intent1.putExtra("MatchModel", 2);
                            activity.startActivity(intent1);
                        }
                    }
                }
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
    }

    /**
     * Reports that the current user is now matching against userModel with the given type; success
     * and error are both ignored.
     */
    private void onSyncCalling(UserModel userModel, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", userModel.userId);
        jsonObject.put("type", type);
        RetrofitHelper.getApiService()
                .onSyncCalling(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, Object result) {

                    }
                });
    }

    /**
     * Reports leaving a match. The given model's id fills both userId and oppositeId and the
     * current user is the senderId; the reply is ignored.
     */
    private void onSyncQuitCalling(UserModel userModel, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userModel.userId);
        jsonObject.put("oppositeId", userModel.userId);
        jsonObject.put("senderId", UserManager.get().getId());
        jsonObject.put("type", type);
        RetrofitHelper.getApiService()
                .onSyncQuitCalling(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, Object result) {

                    }
                });
    }

    /**
     * Tells the server the user left speed dating for the type currently held by AVCallManager;
     * this is the only sync request here that toasts its error message.
     */
    private void onQuitSpeedDating() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", AVCallManager.getInstance().getCurType());
        RetrofitHelper.getApiService()
                .onQuitSpeedDating(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, Object result) {

                    }
                });
    }

    /**
     * Returns early when the fragment is detached so Glide and the views are not used without an
     * activity. It first reports quitting the previous self model, then shows the new opponent's
     * avatar and reports the new match. A null opponent falls back to the logo.
     */
    @Override
    public void startMatchCall(UserModel userModelSelf, UserModel userModel, int type) {
        if (getActivity() == null) {
            return;
        }
        if (userModelSelf != null) {
            //通知服务器，取消识时匹配
            onSyncQuitCalling(userModelSelf, type);
        }
        if (userModel != null) {
            //开始匹配
            Glide.with(getActivity()).load(userModel.userAvatar).into(iv_avater);
            //通知服务器，匹配中
            onSyncCalling(userModel, type);
        } else {
            //匹配中
            iv_avater.setImageResource(R.drawable.speed_dating_logo);
        }
        // The title shows the matching state in both branches. The count line shows the male count
        // for sex 0 and the female count otherwise, e.g. 12 men online gives "12人正在玩".
        tv_name.setText("匹配中...");
        if (mUserNum != null) {
            if (UserManager.get().getSex() == 0) {
                tv_msg.setText(mUserNum.getManNum() + "人正在玩");
            } else {
                tv_msg.setText(mUserNum.getWomanNum() + "人正在玩");
            }
        }
    }

    /**
     * Resets the card to its idle title, counts and logo. Sex 1 sends the speed dating quit; other
     * users send a sync quit for the current model and type, and nothing is sent when
     * AVCallManager holds no current model.
     */
    @Override
    public void stopMatchCall() {
        tv_name.setText("视频匹配");
        if (mUserNum != null) {
            if (UserManager.get().getSex() == 0) {
                tv_msg.setText(mUserNum.getManNum() + "人正在玩");
            } else {
                tv_msg.setText(mUserNum.getWomanNum() + "人正在玩");
            }
        }
        iv_avater.setImageResource(R.drawable.speed_dating_logo);
        if (UserManager.get().getSex() == 1) {
            onQuitSpeedDating();
        } else {
            if (AVCallManager.getInstance().getCurUserModel() == null) {
                return;
            }
            //通知服务器，取消识时匹配
            onSyncQuitCalling(AVCallManager.getInstance().getCurUserModel(), AVCallManager.getInstance().getCurType());
        }
    }

    /**
     * Asks the server for the next candidates of the same match type; the result is fed back to
     * AVCallManager through getMatchList.
     */
    @Override
    public void onCallNext(int curType) {
        getMatchList(curType);
    }

    /**
     * 任务列表
     */
    private void requestDataList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getTaskList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(WhiteListHomeFragment.this, false, ""))
                .subscribe(new ResponseObserver<List<TaskResult.Task>>() {
                    @Override
                    public void onSuccess(String msg, List<TaskResult.Task> result) {
                        // A null list leaves the previous reward text in place.
                        if (result == null) {
                            return;
                        }
                        int money = 0;
                        for (TaskResult.Task task : result) {
                            if (task.getTaskId() != 7 && task.getStatus() < 1 && task.getTaskReward() > 0) {
                                double taskReward = task.getTaskReward();
                                money += taskReward;
                            }
                        }
                        if (money > 0) {
                            SpannableString spannableString1 = new SpannableString("还有");
                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableString spannableString2 = new SpannableString(money + "金币");
                            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FECE0A")), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableString spannableString3 = new SpannableString("未领取");
                            spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(spannableString1);
                            builder.append(spannableString2);
                            builder.append(spannableString3);
                            tv_gold.setText(builder);
                        } else {
                            SpannableString spannableString1 = new SpannableString("明日可领取");
                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableString spannableString2 = new SpannableString("5金币");
                            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FECE0A")), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(spannableString1);
                            builder.append(spannableString2);
                            tv_gold.setText(builder);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Turns each returned match into a UserModel, prefixing the avatar path with the media host
     * and reusing the chat config's user signature. Only the first model is passed to onStartCall,
     * and an empty list passes null; a null result starts nothing.
     */
    private void getMatchList(int curType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", curType);
        RetrofitHelper.getApiService()
                .getMatchList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<SpeedMatch>>() {
                    @Override
                    public void onSuccess(String msg, List<SpeedMatch> result) {
                        if (result != null) {
                            List<UserModel> userModelList = new ArrayList<>();
                            for (SpeedMatch speedMatch : result) {
                                UserModel userModel = new UserModel();
                                userModel.userId = speedMatch.getUserId();
                                userModel.userName = Utils.getNickName(speedMatch.getNickName());
                                userModel.userAvatar = "http://media.host.example" + speedMatch.getHandImg();
                                userModel.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
                                userModelList.add(userModel);
                            }
                            AVCallManager.getInstance().onStartCall(userModelList.isEmpty() ? null : userModelList.get(0), curType);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Countdown ticks from the match manager are not shown on this screen.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * Reloads the reward text and the counts on every resume, so returning from the task screen
     * shows current values.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestDataList();
        getOnlineUser();
    }

    /**
     * Unregisters before the view is torn down, so match callbacks no longer reach views that are
     * about to be released.
     */
    @Override
    public void onDestroyView() {
        AVCallManager.getInstance().removeAVMatchCallListener(this);
        super.onDestroyView();
    }

    /**
     * Caches the counts for the match callbacks. The speed card count is always updated, while
     * tv_msg changes only when no match is running, because during a match startMatchCall owns
     * that line.
     */
    private void getOnlineUser() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getOnlineUser(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserNum>() {
                    @Override
                    public void onSuccess(String msg, UserNum userNum) {
                        mUserNum = userNum;
                        if (UserManager.get().getSex() == 0) {
                            tv_speed_num.setText(userNum.getManNum() + "人正在玩");
                            if (!AVCallManager.getInstance().isSpeedMatch()) {
                                tv_msg.setText(userNum.getManNum() + "人正在玩");
                            }
                        } else {
                            tv_speed_num.setText(userNum.getWomanNum() + "人正在玩");
                            if (!AVCallManager.getInstance().isSpeedMatch()) {
                                tv_msg.setText(userNum.getWomanNum() + "人正在玩");
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Maps the task screen's result to a page index: no result intent (for example, leaving
     * without setting a result) keeps the host's current page, and otherwise the "index" extra is
     * used with a default of 0.
     */
    class ResultContract extends ActivityResultContract<Void, Integer> {

        @Override
        public Intent createIntent(Context context, Void input) {
            return new Intent(mContext, TaskActivity.class);
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return ((MainActivity) getActivity()).getCurrentPage();
            }
            return intent.getIntExtra("index", 0);
        }
    }
}
