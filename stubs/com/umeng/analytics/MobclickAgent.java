package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics (plain stand-in): records nothing. */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
