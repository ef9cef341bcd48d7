/*
 * Runs one-key login in three steps. CarrierAuth gets a token, the token goes to the server as
 * JSON, and the returned User is passed as JSON to LoginActivity. The caller's OnOneKeyLoginResult
 * hears onVerifyActivityStart just before LoginActivity starts and onOneLoginSuccess right after.
 * On failure it hears onError once, with the carrier's code or with -1 for a server failure.
 */
package com.fenlatec.zh.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.carrier.CarrierAuth;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

/**
 * One-key login: the carrier hands back a token for the phone's number, the server logs in with it
 * (login/oneKeyLogin), and LoginActivity goes on with the user as after a phone login.
 */
public class OneKeyLoginManager {
    /**
     * Created eagerly and holding no fields, so every caller shares one stateless instance.
     */
    private static final OneKeyLoginManager sInstance = new OneKeyLoginManager();

    public interface OnOneKeyLoginResult {
        void onVerifyActivityStart();

        void onError(int code, String msg);

        void onOneLoginSuccess();
    }

    public static OneKeyLoginManager getInstance() {
        return sInstance;
    }

    /**
     * Same as the three-argument form with fromLogout set to false.
     */
    public void oneKeyLogin(Context context, OnOneKeyLoginResult result) {
        oneKeyLogin(context, false, result);
    }

    public void oneKeyLogin(Context context, boolean fromLogout, OnOneKeyLoginResult result) {
        CarrierAuth.getToken(new CarrierAuth.Callback() {
            @Override
            public void onToken(String token) {
                // The request body is {"token": <carrier token>}.
                JSONObject body = new JSONObject();
                body.put("token", token);
                RetrofitHelper.getApiService().getOneKey(IdeaApi.getRequestBody(body.toJSONString()))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new ResponseObserver<User>() {
                            @Override
                            public void onSuccess(String msg, User user) {
                                // This runs before startActivity, so the caller learns the verify
                                // step is ending before LoginActivity appears.
                                result.onVerifyActivityStart();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra(LoginActivity.EXTRA_ONE_KEY_USER, GsonUtils.toJson(user));
                                // NEW_TASK is needed because context may not be an Activity, for
                                // example the application context.
                                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                result.onOneLoginSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                // The server error carries only a message, so -1 is passed as the
                                // code.
                                result.onError(-1, msg);
                            }
                        });
            }

            @Override
            public void onError(int code, String msg) {
                result.onError(code, msg);
            }
        });
    }
}
