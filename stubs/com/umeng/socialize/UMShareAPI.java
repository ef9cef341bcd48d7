package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for Umeng's share and auth service (sign-in stand-in): a platform counts as installed
 * when its app is; an authorization attempt is cancelled unless a test's own call has set the
 * data it completes with (setAuthResult).
 */
public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static Map<String, String> sAuthResult;
    private UMShareConfig mConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** A test's own call: the next authorizations complete with this data (null: cancelled). */
    public static void setAuthResult(Map<String, String> data) {
        sAuthResult = data;
    }

    /**
     * The platform argument is ignored. Only the one package named here is looked up, whatever
     * platform is asked about.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (sAuthResult == null) {
            listener.onCancel(platform, ACTION_GET_INFO);
        } else {
            listener.onComplete(platform, ACTION_GET_INFO, sAuthResult);
        }
    }

    public void release() {
    }
}
