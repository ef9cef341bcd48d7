package com.shuyu.gsyvideoplayer.utils;

/** Replacement for GSYVideoPlayer's GSYVideoType (small working replacement): the process-wide display type of the players. */
public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getShowType() {
        return sShowType;
    }
}
