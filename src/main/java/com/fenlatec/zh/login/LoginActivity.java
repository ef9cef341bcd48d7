/*
 * Runs the login screen, which supports a phone number with an SMS code, a one-key login and a
 * WEIXIN authorization entry. A phone login validates the input, calls doLogin and passes the
 * returned user to onLoginUser. A user returned by one-key login arrives as JSON in the launch
 * intent and takes the same path. From there, either the user goes to registration, or the chain
 * onLogin → loginTIM → onSyncIM runs, each step starting the next from its success callback, and
 * ends in MainActivity. The single loading popup is shown before a login starts and is dismissed
 * on each login error, so the popup and the chain of callbacks are shared state across these
 * methods.
 */
package com.fenlatec.zh.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.LoadView;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends RxAppCompatActivity {
    /** The server's user after a one-key login (OneKeyLoginManager), as JSON. */
    public static final String EXTRA_ONE_KEY_USER = "oneKeyUser";

    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.view_statusbar)
    View view_statusbar;

    /**
     * Set while a code countdown runs and cleared to null on finish or destroy, so onDestroy only
     * cancels a live timer.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Loading popup built by initLoadView and reused for every login attempt.
     */
    LoadView dialog;

    /**
     * Returned by ButterKnife.bind and released in onDestroy, which nulls the bound view fields.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must follow setContentView, since the bound views are looked up in that layout,
        // and view_statusbar is used right after.
        mUnbinder = ButterKnife.bind(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // The placeholder view gets the status bar's height, so the content starts below the
        // transparent bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        initLoadView();
        // After a one-key login, the server's user goes the same way as after a phone login.
        String oneKeyUser = getIntent().getStringExtra(EXTRA_ONE_KEY_USER);
        if (oneKeyUser != null) {
            // The popup is shown here because onLoginUser and the later steps only dismiss it.
            dialog.show();
            onLoginUser(GsonUtils.fromJson(oneKeyUser, User.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancelled so onTick cannot update tvGetCode after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Releases the UMShareAPI instance obtained for this activity by the WEIXIN login path.
        UMShareAPI.get(this).release();

    }


    /**
     * Locks the get-code button and runs a 60-second countdown on it (60000 ms in total, ticking
     * every 1000 ms). It is started only after the SMS request succeeds.
     */
    private void startCountDown() {
        // While the button is not clickable, taps on tvGetCode are ignored until onFinish, so a
        // second SMS request cannot start during the countdown.
        tvGetCode.setClickable(false);
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 42300 ms left, the button shows 42 followed by
                // the second1 string.
                String time = (millisUntilFinished / 1000) + getResources().getString(R.string.second1);
                tvGetCode.setText(time);
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText(R.string.get_code_text);
                // Nulling the field here tells onDestroy that no live timer is left to cancel.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }


    /**
     * Validates the phone field, then asks the server for an SMS code. The countdown starts only
     * on success, so a failed request leaves the button usable.
     */
    private void getCodeAction() {
        String mobile = etMobile.getText().toString();
        // An input that fails isMobileExact stops here with a toast, and nothing is sent.
        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtil.toastShortMessage("请输入正确的手机号");
            return;
        }

        JSONObject bodyData = new JSONObject();
        bodyData.put("phone", mobile);
        bodyData.put("resType", "1");
        RetrofitHelper.getApiService().getSMS(IdeaApi.getRequestBody(bodyData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object content) {
                        startCountDown();
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.toastShortMessage(e);
                    }
                });

    }

    /**
     * Phone-and-code login: validates both fields, sends them to doLogin with the device's IMEI
     * and Android ID, and hands the returned user to onLoginUser.
     */
    private void loginAction() {
        String mobile = etMobile.getText().toString();
        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        String code = etCode.getText().toString();
        // isEmpty covers both null and empty text, so a blank code field never reaches the server.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showLong("验证码不能为空");
            return;
        }

        JSONObject body = new JSONObject();
        body.put("phone", mobile);
        body.put("smsCode", code);
        body.put("deviceNum", Utils.getIMEI(LoginActivity.this));
        body.put("androidId", Utils.getAndroidId(LoginActivity.this));

        // Shown only after validation has passed, so the early returns never leave the popup open.
        dialog.show();
        RetrofitHelper.getApiService().doLogin(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String msg, User content) {
                        onLoginUser(content);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On failure the popup is dismissed so the user can try again.
                        ToastUtil.toastShortMessage(errorMessage);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shared branch point for the phone and one-key logins.
     */
    private void onLoginUser(User content) {
        // A sex value of -1 routes the user to RegisterUserInfoActivity instead of finishing the
        // login; any other value continues with onLogin.
        if (content.getSex() == -1) {
            // These steps run only after the popup has finished dismissing. The user is stored in
            // UserManager before the registration screen starts and this activity finishes.
            dialog.dismissWith(new Runnable() {
                @Override
                public void run() {
                    UserManager.get().setUser(content);
                    MobclickAgent.onEvent(LoginActivity.this, "event_10002");
                    Intent intent = new Intent(LoginActivity.this, RegisterUserInfoActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            onLogin(content);
        }
    }

    /**
     * Reports the login to onTickLogin with the user id. The user the server returns, not the one
     * passed in, goes on to loginTIM.
     */
    private void onLogin(User user) {

        //上传登录信息
        JSONObject params = new JSONObject();
        params.put("userId", user.getId());

        // Without city info, only userId is sent; with it, the province, city, organization and IP
        // are added.
        if (UserConfigManager.get().getmCityInfo() != null) {
            params.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            params.put("city", UserConfigManager.get().getmCityInfo().getCity());
            params.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            params.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        }
        RetrofitHelper.getApiService().onTickLogin(IdeaApi.getRequestBody(params.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String msg, User content) {
                        loginTIM(content);
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.toastShortMessage(e);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Logs in to TUIKit with the user id as a string and the server-issued userSig.
     */
    private void loginTIM(final User user) {
        TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onError(String module, final int code, final String desc) {
                // The failure toast and the popup dismissal are posted to the UI thread, since
                // both touch views.
                runOnUiThread(() -> {
                    ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + desc);
                    dialog.dismiss();
                });

            }

            @Override
            public void onSuccess(Object data) {
                // Auto login is enabled and the user stored before onSyncIM, so both are in place
                // even if the profile sync then fails.
                user.setAutoLogin(true);
                UserManager.get().setUser(user);
                onSyncIM(user);
            }
        });
    }

    /**
     * Copies the icon, gender and nickname into the IM profile. Both the error and the success
     * callback open MainActivity, so a failed profile update does not block entry.
     */
    public void onSyncIM(final User user) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(user.getIcon());
        // Sex 0 maps to female, and any other value, for example 1, maps to male.
        info.setGender(user.getSex() == 0 ? V2TIMUserFullInfo.V2TIM_GENDER_FEMALE : V2TIMUserFullInfo.V2TIM_GENDER_MALE);
        info.setNickname(Utils.getNickName(user.getNickName()));
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {
                startMainAty();
            }

            @Override
            public void onSuccess() {
                startMainAty();
            }
        });
    }


    /**
     * Ends the flow: opens MainActivity and finishes this activity, so Back does not return to the
     * login screen.
     */
    private void startMainAty() {
        Intent tIntent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(tIntent);
        finish();
    }


    /**
     * One handler for four views; the generated binding calls it with the clicked view.
     */
    @OnClick({R.id.tv_get_code, R.id.login_btn, R.id.iv_wx_login, R.id.tv_one_key})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Focus and the keyboard move to the code field before the request, even if the
                // phone check then fails.
                etCode.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCode, InputMethodManager.SHOW_IMPLICIT);
                getCodeAction();
                break;
            case R.id.login_btn:
                loginAction();
                break;
            case R.id.iv_wx_login:
                // If the WEIXIN app is not installed, the flow stops here with a toast.
                if (!UMShareAPI.get(this).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.toastShortMessage("请先安装微信");
                    return;
                }

                UMShareConfig config = new UMShareConfig();
                // The config is set on the shared UMShareAPI before getPlatformInfo, so fetching
                // user info asks for authorization.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.d("微信登录", "onStart");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        Log.d("微信登录", "onComplete");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Log.d("微信登录", "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Log.d("微信登录", "onCancel");
                    }
                });
                break;
            case R.id.tv_one_key:
                startLogin();
                break;
        }
    }

    /**
     * Hands off to OneKeyLoginManager; this activity finishes as soon as the verify screen starts.
     */
    private void startLogin() {
        OneKeyLoginManager.getInstance().oneKeyLogin(this, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onVerifyActivityStart() {
                finish();
            }

            @Override
            public void onError(int code, String message) {
                // Code 1001 gets a fixed toast; any other code shows the manager's own message.
                if (code == 1001) {
                    ToastUtil.toastShortMessage("一键登录授权失败");
                } else {
                    ToastUtil.toastShortMessage(message);
                }
            }

            @Override
            public void onOneLoginSuccess() {

            }

        });
    }


    private void initLoadView() {
        // One reusable loading popup. It cannot be closed by an outside touch or Back, so only the
        // code dismisses it, and it is kept on dismiss so it can be shown again.
        dialog = (LoadView) new XPopup.Builder(this).hasNavigationBar(false)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(new LoadView(this));
    }

}
