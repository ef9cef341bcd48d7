package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for TUIKit's entry point (small working replacement): hands on to the in-process
 * V2TIMManager and tells the IM event listeners when the session is ended from outside. With no IM
 * server here, a test's own call (kickOffline, expireUserSig) stands for the server ending it.
 */
public class TUIKit {
    private static final List<IMEventListener> sListeners = new ArrayList<>();
    private static Context sAppContext;

    public static void init(Context context, int sdkAppId) {
        sAppContext = context.getApplicationContext();
    }

    public static void unInit() {
        sListeners.clear();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }

    public static void logout(IUIKitCallBack callBack) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }

    /** The account logged in elsewhere: the session ends and the listeners are told. */
    public static void kickOffline() {
        V2TIMManager.getInstance().logout(null);
        for (IMEventListener listener : new ArrayList<>(sListeners)) {
            listener.onForceOffline();
        }
    }

    /** The session's signature expired: the session ends and the listeners are told. */
    public static void expireUserSig() {
        V2TIMManager.getInstance().logout(null);
        for (IMEventListener listener : new ArrayList<>(sListeners)) {
            listener.onUserSigExpired();
        }
    }
}
