package com.fenlatec.zh.utils;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.TimeZone;

/**
 * The "turn on notifications" and "reply" prompts of the message tab. The notification prompt is
 * needed while the system does not let the app notify; when the user closes it, it stays away for
 * the rest of that day. The reply prompt stays closed until the app starts again.
 */
public class NotificationUtils {
    /**
     * Holds the local day number from today(), not a timestamp.
     */
    private static final String KEY_NOTIFY_CLOSED_DAY = "notify_prompt_closed_day";

    /**
     * Set once the user has closed the reply prompt.
     */
    public static boolean isGoneReply = false;

    /**
     * Whether the notification prompt can stay hidden: true when the system lets the app post
     * notifications, or when the user closed the prompt today.
     */
    public static boolean isNotificationEnabled() {
        // A stored -1 matches no real day, so until the prompt is first closed this falls through
        // to the system check.
        if (today() == SPUtils.getInstance().getLong(KEY_NOTIFY_CLOSED_DAY, -1L)) {
            return true;
        }
        Application app = Utils.getApp();
        // Without an application context the prompt stays hidden.
        if (app == null) {
            return true;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing manager also counts as enabled, so the prompt stays hidden.
        return manager == null || manager.areNotificationsEnabled();
    }

    /**
     * Opens the system page where the app's notifications are switched on.
     */
    public static void gotoSet() {
        Application app = Utils.getApp();
        if (app == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", app.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(details);
        }
    }

    /**
     * The user closed the notification prompt: it stays hidden for the rest of today.
     */
    public static void closeNotification() {
        SPUtils.getInstance().put(KEY_NOTIFY_CLOSED_DAY, today());
    }

    /**
     * The user closed the reply prompt.
     */
    public static void closeReply() {
        // Kept only in memory, so the reply prompt returns once the process starts again.
        isGoneReply = true;
    }

    /**
     * Days since the epoch in local time.
     */
    private static long today() {
        long now = System.currentTimeMillis();
        // The zone offset is added before dividing so the day turns at local midnight; at UTC+8,
        // 16:00 UTC already counts as the next day.
        return (now + TimeZone.getDefault().getOffset(now)) / (24L * 60 * 60 * 1000);
    }
}
