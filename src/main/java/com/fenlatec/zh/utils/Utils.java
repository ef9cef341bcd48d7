package com.fenlatec.zh.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenlatec.zh.app.LBApplication;
import com.tencent.qcloud.core.util.Base64Utils;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Device, package and text helpers.
 */
public class Utils {

    /**
     * The device id needs READ_PHONE_STATE; without it (or on systems that no longer give it) the
     * result is empty.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Also covers the SecurityException thrown without the permission.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null; callers always get a String.
        return id == null ? "" : id;
    }

    /**
     * The channel the build was made for, from the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used because a numeric meta-data value comes back as an
                // Integer, not a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LBLog.e("Utils", e.getMessage());
        }
        // A missing package, no meta-data and no UMENG_CHANNEL key all give "".
        return "";
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        // Uses the application instance, so callers need no Context. A missing package gives 0 and
        // "".
        Context context = LBApplication.instance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Random letters and digits, e.g. for file names.
     */
    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // A length of 0 or less gives "".
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Text the app keeps Base64-encoded (nicknames, signatures, comments), as shown; "" for null or
     * for text that is not Base64 of UTF-8 text.
     */
    public static String getDecodeData(String data) {
        try {
            // A fresh decoder reports malformed bytes by throwing instead of putting in
            // replacement characters, so bytes that are not UTF-8 give "" rather than garbled
            // text.
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64Utils.decode(data))).toString();
        } catch (CharacterCodingException e) {
            return "";
        }
    }

    /**
     * A nickname as shown (Base64-decoded, trimmed); "" for null or a name that is not Base64.
     */
    public static String getNickName(String nickName) {
        // Trimmed after decoding, because the spaces are inside the encoded text.
        return getDecodeData(nickName).trim();
    }
}
