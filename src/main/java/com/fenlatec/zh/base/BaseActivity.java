/*
 * Base class for the app's screens. onCreate runs a fixed setup: notifications are cleared,
 * screenshots are blocked, the activity is registered, and the layout is set and bound. It then
 * builds the loading popup and swipe-back, and finally calls the subclass hooks initView and
 * initData. One static IM listener reacts to a forced offline or an expired signature by calling
 * logout, which stops the tick, clears the stored user and restarts login. Helpers show and
 * dismiss the loading popup, compress images with Luban, and fetch profile fields or balances into
 * UserManager; onSynData notifies subclasses after a balance refresh.
 */
package com.fenlatec.zh.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.FileUtil;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.LoadView;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public  abstract  class BaseActivity extends SwipeBackActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    public static final int REQUEST_CODE_CROP = 113;

    protected Context context;
    public LoadView loadingDialog;
    Unbinder unbind;

    /**
     * Session state is cleared before one-key login starts, so nothing reads the old user. The
     * context may be the Application, as it is when the IM listener calls this.
     */
    public static void logout(final Context context) {
        TickManager.get().stopTick();
        UserManager.get().cleanUser();
        OneKeyLoginManager.getInstance().oneKeyLogin(context, true, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onVerifyActivityStart() {
                // Once the verification screen is up, every registered activity is closed so the
                // user can't navigate back into the logged-out session.
                ActivityUtil.getInstance().finishAllActivity();
            }

            @Override
            public void onError(int code, String msg) {
                // Code 1001 falls back to the normal login screen; any other code only shows the
                // message and leaves the open activities in place.
                if (code == 1001){
                    //跳转普通登录界面
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK is needed because context may be a non-activity context such as the
                    // Application.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ActivityUtil.getInstance().finishAllActivity();
                }else {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onOneLoginSuccess() {

            }
        });
    }


    /**
     * Static, so one listener instance is shared by all activities; it passes the Application
     * instance to logout rather than an activity, since the activity that registered it may
     * already be gone.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {

        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录！");
            BaseActivity.logout(LBApplication.instance());
        }

        @Override
        public void onUserSigExpired() {
            ToastUtil.toastLongMessage("账号已过期，请重新登录");
            BaseActivity.logout(LBApplication.instance());
        }
    };

    protected abstract void initView();
    /**
     * Returns the layout resource id that onCreate(Bundle) passes to setContentView.
     */
    protected abstract int onCreate();
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LBLog.i(TAG, "onCreate");
        // super.onCreate must run first: SwipeBackActivity creates its helper there, and
        // initSwipeBack below depends on it.
        super.onCreate(savedInstanceState);
        // Hook that lets subclasses act before the layout is set; empty by default.
        onPreOnCreateView();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // context must be set before initLoadView, which builds the popup with it.
        context = this;
        ActivityUtil.getInstance().addActivity(this);
        setContentView(onCreate());
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Binding has to follow setContentView so the annotated views exist; the Unbinder is
        // released in onDestroy.
        unbind = ButterKnife.bind(this);
        initLoadView();
        initSwipeBack();
        initView();
        initData();

        TUIKit.addIMEventListener(mIMEventListener);
    }

    private void initLoadView() {
        // Built with isDestroyOnDismiss, so a dismissed popup is not reused; showDialog builds a
        // new one each time before showing it.
        loadingDialog =  (LoadView) new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(new LoadView(context));
    }

    protected void onPreOnCreateView() {
    }

    protected void showDialog(String desc) {
        // A new popup is built and shown only when none is showing, so repeated calls don't stack
        // popups.
        if (loadingDialog == null || !loadingDialog.isShow()) {
            initLoadView();
            loadingDialog.show();
        }
    }

    protected void showDialog() {
        if (loadingDialog == null || !loadingDialog.isShow()) {
            initLoadView();
            loadingDialog.show();
        }
    }

    public List<File> compress(List<String> filePathList) {
        List<File> files = null;
        try {
            // get() compresses on the calling thread. Files under 100 KB are returned without
            // compressing, and outputs are written to FileUtil.LB_DIR.
            files = Luban.with(this)
                    .load(filePathList)
                    .ignoreBy(100)
                    .setTargetDir(FileUtil.LB_DIR)
                    .setFocusAlpha(false)
                    .setRenameListener(filePath -> {
                        long time = System.currentTimeMillis();
                        // The source file's extension, from its last dot, is kept,
                        // e.g. "a/b.jpg" becomes "1700000000000_<10 random chars>.jpg".
                        int dot = filePath.lastIndexOf('.');
                        String ext = dot > filePath.lastIndexOf('/') ? filePath.substring(dot) : "";
                        return time + "_" + Utils.getRandomString(10) + ext;
                    }).get();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets an empty list rather than null.
            files = new ArrayList<File>();
        }
        return files;
    }

    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
            // Cleared so that the next showDialog starts from a fresh popup.
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means finishAllActivity no longer tries to finish this activity.
        ActivityUtil.getInstance().removeActivity(this);
        if (unbind != null) {
            unbind.unbind();
        }
    }

    private void initSwipeBack() {
        // The edge width is a third of the screen width; for example, a 1080 px wide screen gives
        // a 360 px swipe zone.
        getSwipeBackLayout().setEdgeSize(ScreenUtil.getScreenWidth(this) / 3);
        setSwipeBackEdgeFlags(onSwipeBackEdgeFlags());
        setSwipeBackEnable(onSwipeBackEnable());
    }

    protected void setSwipeBackEdgeFlags(int swipeBackEdgeFlags) {
        getSwipeBackLayout().setEdgeTrackingEnabled(swipeBackEdgeFlags);
    }

    // 滑动返回的边缘，1 为左边缘
    protected int onSwipeBackEdgeFlags() {
        return 1;
    }

    //滑动手势
    protected boolean onSwipeBackEnable(){
        return true;
    }

    public void requestUserCommonData() {

        JSONObject object = new JSONObject();
        // The request identifies the user by the id stored in UserManager.
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getOtherUserInfo(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String desc, UserInfo result) {
                        // The cached user is read, five profile fields are copied from the
                        // response, and the user is stored back; all other fields keep their old
                        // values. Errors are ignored silently.
                        User user = UserManager.get().getUser();
                        user.setBirthday(result.getBirthday());
                        user.setFirstPay(result.isFirstPay());
                        user.setIdentification(result.getIdentification());
                        user.setInvitationCode(result.getInvitationCode());
                        user.setIsRealName(result.getIsRealName());
                        UserManager.get().setUser(user);

                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Refreshes the cowry and gold balances (and the app-wide userValue that screens read), then
     * calls onSynData() so subclasses can redraw.
     * Errors are shown as a toast.
     */
    public void requestUserData() {

        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .onSynData(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String desc, UserValueResult.UserValue result) {
                        // userValue is stored before onSynData runs, so overrides can read it.
                        LBApplication.instance().userValue = result;
                        UserManager.get().setCowry(result.getCowry());
                        // The response's coin value is stored as the gold balance.
                        UserManager.get().setGold(result.getCoin());
                        onSynData();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Empty by default; subclasses override it to refresh their views after requestUserData
     * succeeds.
     */
    protected void onSynData() {

    }

}
