package com.fenlatec.carrier;

import java.util.UUID;

/**
 * Sign-in stand-in for the carrier's one-key login service, which is not here: an attempt is
 * refused with code 1001 (the callers' fallback to the phone login) unless a test's own call
 * (setAuthorized) lets it through; then it hands back a new token for the phone's number.
 */
public class CarrierAuth {
    private static boolean sAuthorized;

    public interface Callback {
        void onToken(String token);

        void onError(int code, String msg);
    }

    /** A test's own call: whether the next attempts are authorized. */
    public static void setAuthorized(boolean authorized) {
        sAuthorized = authorized;
    }

    public static void getToken(Callback callback) {
        if (sAuthorized) {
            callback.onToken(UUID.randomUUID().toString());
        } else {
            callback.onError(1001, "一键登录授权失败");
        }
    }
}
