package com.fenlatec.zh.utils;

import android.content.Context;

/**
 * Stand-in for the carrier one-key login (sign-in stand-in): no carrier service is here, so an
 * attempt fails with code 1001, which the callers answer with the phone login screen, unless a
 * test's own call (setAuthorized) has let it through.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager sInstance = new OneKeyLoginManager();
    private static boolean sAuthorized;

    public interface OnOneKeyLoginResult {
        void onVerifyActivityStart();

        void onError(int code, String msg);

        void onOneLoginSuccess();
    }

    public static OneKeyLoginManager getInstance() {
        return sInstance;
    }

    /** A test's own call: whether the next attempts are authorized. */
    public static void setAuthorized(boolean authorized) {
        sAuthorized = authorized;
    }

    public void oneKeyLogin(Context context, OnOneKeyLoginResult result) {
        oneKeyLogin(context, false, result);
    }

    public void oneKeyLogin(Context context, boolean fromLogout, OnOneKeyLoginResult result) {
        if (!sAuthorized) {
            result.onError(1001, "一键登录授权失败");
            return;
        }
        result.onVerifyActivityStart();
        result.onOneLoginSuccess();
    }
}
