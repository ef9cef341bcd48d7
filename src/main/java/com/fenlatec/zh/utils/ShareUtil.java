package com.fenlatec.zh.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.login.UserInfo;

/**
 * Sharing and the WeChat checks before paying.
 */
public class ShareUtil {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String DOWNLOAD_URL = "https://download.example/fenlatec";

    /**
     * Whether a WeChat payment can start: WeChat is installed and the order names the app id to
     * pay with.
     */
    public static boolean isWxAppInstalledAndSupported(Context context, String appId) {
        // Without an app id the check fails even when WeChat is installed.
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        try {
            // Whether the package is present is the whole test; flag 0 asks for no extra package
            // details.
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Invites a friend: the system share sheet opens with the download link and the user's
     * invitation code.
     */
    public static void shareAction(Activity activity) {
        // A finishing activity cannot show the chooser, so nothing is shared.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo();
        String code = userInfo == null ? null : userInfo.getInvitationCode();
        String appName = activity.getString(R.string.app_name);
        StringBuilder text = new StringBuilder("我在").append(appName).append("等你，一起来聊天吧！");
        // With no user or no code, the invitation sentence is left out and the rest of the text is
        // unchanged.
        if (!TextUtils.isEmpty(code)) {
            text.append("注册时填写我的邀请码：").append(code).append("。");
        }
        text.append("下载地址：").append(DOWNLOAD_URL);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, "邀请好友"));
        } catch (ActivityNotFoundException e) {
            // Reached only when nothing on the device accepts text/plain.
            ToastUtils.showShort("没有可以分享的应用");
        }
    }
}
