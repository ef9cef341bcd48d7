package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

/**
 * Replacement for TUIKit's TUIKitConstants (small working replacement): where fetched voice,
 * picture and video files go, under the app's files folder ("tuikit/..."; the temp folder before
 * TUIKit.init). Each ends with "/", so a file name can be appended.
 */
public class TUIKitConstants {
    public static final String RECORD_DOWNLOAD_DIR = dir("record/download");
    public static final String IMAGE_DOWNLOAD_DIR = dir("image/download");
    public static final String VIDEO_DOWNLOAD_DIR = dir("video/download");

    private static String dir(String name) {
        Context context = TUIKit.getAppContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "tuikit/" + name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
