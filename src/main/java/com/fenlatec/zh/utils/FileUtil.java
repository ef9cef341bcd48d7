package com.fenlatec.zh.utils;

import com.fenlatec.zh.app.LBApplication;

/**
 * The app's own files.
 */
public class FileUtil {
    /** Where compressed images are written before upload. */
    public static final String LB_DIR = LBApplication.instance().getExternalFilesDir(null) + "/lb/";
}
