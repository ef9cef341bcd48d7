/*
 * A settings screen that sends each row tap to another screen, opens a popup for the tv_zx row,
 * and signs the user out. Before it opens SetFaceBeautyActivity it asks for camera permission. The
 * privacy row and its divider are hidden when the stored sex equals 1. Sign-out runs in a fixed
 * order: it shows a progress dialog and calls TUIKit.logout, then runs doLogout whatever that call
 * returns. doLogout stops the tick, tears down TUIKit, clears the user and starts one-key login,
 * whose callbacks close the dialog and decide where the user lands. The dialog helper is created
 * in initView, so sign-out depends on initView having run first.
 */
package com.fenlatec.zh.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatec.zh.R;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.home.mine.SetFaceBeautyActivity;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.net.DialogUtils;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.ZhuXiaoPopView;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * @Description: 设置页面
 */

public class SettingActivity extends BaseActivity{

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.view_privacy)
    View view_privacy;
    /**
     * Created in initView. It shows the progress dialog in onLogOut, and only the one-key login
     * callbacks in doLogout close it.
     */
    private DialogUtils dialogUtils;


    @Override
    protected int onCreate() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true,true);
        // The status bar was made transparent just above, so content draws under it. This spacer
        // is sized to the system status bar height to push the real content below it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        dialogUtils = new DialogUtils();
        //男的时候，隐私设置隐藏
        if (UserManager.get().getSex()==1){
            initBoyUI();
        }
    }

    @Override
    protected void initData() {

    }

    private void initBoyUI(){
        tvPrivacy.setVisibility(View.GONE);
        view_privacy.setVisibility(View.GONE);
    }

    /**
     * One handler serves all nine annotated views and tells them apart by id. An id that reaches
     * it without a matching case does nothing.
     */
    @OnClick({R.id.back_iv,R.id.tv_about,R.id.tv_beauty, R.id.tv_help, R.id.tv_logout, R.id.tv_notify_set,R.id.tv_permission,R.id.tv_privacy,R.id.tv_zx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_help://帮助中心
                Intent intent = new Intent(this, HelpCenterActivity.class);
                intent.putExtra("title","帮助中心");
                intent.putExtra("url","https://center.example/help/help.html");
                startActivity(intent);
                break;
            case R.id.tv_notify_set://新消息通知
                startActivity(new Intent(this,NewMessageSoundActivity.class));
                break;
            case R.id.tv_beauty://美颜设置
                // Only a granted CAMERA permission opens the beauty screen. A denial leaves the
                // user on this page and shows nothing.
                RxPermissionsUtils.checkPermissionRequest(this, new RxPermissionCallback() {
                    @Override
                    public void onPermissionCallback(boolean mResult) {
                        if (mResult) {
                            startActivity(new Intent(SettingActivity.this, SetFaceBeautyActivity.class));

                        }
                    }
                }, new String[]{Manifest.permission.CAMERA});

                break;
            case R.id.tv_permission://隐私政策
                NoTitleWebActivity.onLauncher(this,"https://center.example/guide/index.html");
                break;
            case R.id.tv_about://关于
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.tv_logout://退出
                onLogOut();
                break;
            // The popup cannot be dismissed by touching outside it. It is destroyed when
            // dismissed, so every tap builds a new ZhuXiaoPopView.
            case R.id.tv_zx:
                //注销回调界面
                new XPopup.Builder(this).
                        hasNavigationBar(false).
                        isDestroyOnDismiss(true).
                        dismissOnTouchOutside(false).
                        dismissOnTouchOutside(false).
                        asCustom(new ZhuXiaoPopView(this)).show();
                break;
        }
    }


    private void onLogOut() {
        dialogUtils.showProgress(this,"正在退出...");
        // Success and error both go on to doLogout, so local sign-out still happens when the IM
        // logout fails.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                doLogout();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                doLogout();
            }
        });

    }

    /**
     * The order matters: the tick stops and TUIKit is torn down before the user record is cleared
     * and one-key login starts.
     */
    private void doLogout(){

        TickManager.get().stopTick();
        TUIKit.unInit();
        UserManager.get().cleanUser();
        OneKeyLoginManager.getInstance().oneKeyLogin(this, true, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onVerifyActivityStart() {
                dialogUtils.dismissProgress();
                // When the verify screen has started, every tracked activity is closed, so this
                // settings screen closes too.
                ActivityUtil.getInstance().finishAllActivity();
            }

            // Left empty: a successful one-key login does nothing more here.
            @Override
            public void onOneLoginSuccess() {

            }

            @Override
            public void onError(int code, String message) {
                dialogUtils.dismissProgress();
                // Code 1001 falls back to LoginActivity and closes all tracked activities. Any
                // other code only shows the message in a toast, and the open activities stay as
                // they are.
                if (code==1001){
                    //无法一键登录，跳转到普通登录页
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    ActivityUtil.getInstance().finishAllActivity();
                }else {
                    ToastUtil.toastShortMessage(message);
                }
            }
        });
    }
}
