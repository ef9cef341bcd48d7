/*
 * Popup that confirms signing the account out, keeping the confirm button grey and inert for 30
 * seconds while its label counts down. After the countdown, tapping the button shows a blocking
 * loading popup and sends the user id to the server's onLogout endpoint. On success, the IM SDK is
 * logged out and doLogout clears local state and starts one-key login. The one-key login result
 * then opens its verification screen, falls back to LoginActivity or shows an error.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ZhuXiaoPopView extends CenterPopupView {

    private Context context;
    private LoadView loadingDialog;
    private TextView tv_ok;

    public ZhuXiaoPopView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_zhuxiao_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initLoadView();

        tv_ok = findViewById(R.id.tv_ok);
        // Until the timer finishes, the button has no click listener and is marked non-clickable
        // with the grey background.
        tv_ok.setClickable(false);
        tv_ok.setBackgroundResource(R.drawable.shape_rule_ok_bg_dddddd);
        // tv_ok is looked up before the timer starts because every tick writes to it.
        timer.start();

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops further ticks, so onFinish never attaches the confirm listener
                // once the popup is closed.
                timer.cancel();
                dismiss();
            }
        });
    }

    /**
     * This is built once per popup and kept on dismiss, so a retry after an error can show it
     * again. It cannot be closed by the user, so it stays up until doLogout or an error path
     * closes it.
     */
    private void initLoadView(){
        loadingDialog = (LoadView) new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(new LoadView(context));
    }

    /**
     * Runs for 30000 ms in 1000 ms steps. The label shows whole seconds left, truncated, so 15400
     * ms shows 15.
     */
    CountDownTimer timer = new CountDownTimer(30000, 1000) {
        public void onTick(long millisUntilFinished) {
            tv_ok.setText("注销 (" + millisUntilFinished / 1000 + "）");
        }
        public void onFinish() {
            tv_ok.setText("注销");
            tv_ok.setClickable(true);
            tv_ok.setBackgroundResource(R.drawable.shape_rule_ok_bg);
            tv_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLogout();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is also cancelled here, so a popup destroyed without the cancel button stops
        // writing to tv_ok.
        timer.cancel();
    }

    /**
     * 退出
     */
    private void onLogout() {
        loadingDialog.show();
        JSONObject obj = new JSONObject();
        obj.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .onLogout(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object object) {
                        // Both outcomes of the IM logout lead to doLogout, so local cleanup
                        // happens even when the IM SDK reports an error.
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

                    @Override
                    public void onError(String msg) {
                        // On a server error the loading popup is closed and a toast is shown,
                        // since it cannot be dismissed by touch or back.
                        loadingDialog.dismiss();
                        ToastUtil.toastShortMessage(msg);
                    }
                });

    }

    private void doLogout() {
        // Local session state is torn down before one-key login starts, so each callback below
        // runs with the user already cleared.
        TickManager.get().stopTick();
        TUIKit.unInit();
        UserManager.get().cleanUser();
        OneKeyLoginManager.getInstance().oneKeyLogin(context, true, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onVerifyActivityStart() {
                // The verification screen has opened, so both popups close and ActivityUtil
                // finishes all activities.
                loadingDialog.dismiss();
                dismiss();
                ActivityUtil.getInstance().finishAllActivity();
            }

            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
                // Code 1001 falls back to LoginActivity and finishes the other activities. Any
                // other code only shows the message and leaves this popup open with the loading
                // popup closed, so the user can tap again.
                if (code == 1001) {
                    dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ActivityUtil.getInstance().finishAllActivity();
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onOneLoginSuccess() {

            }
        });
    }

}
