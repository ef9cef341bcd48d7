/*
 * Keeps one shared list of activities, which callers add to and remove from themselves. The newest
 * entry is read as the current screen. The finish methods end one activity, every activity of a
 * class, or all of them.
 */
package com.fenlatec.zh.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created.
 */
public class ActivityUtil {
    private static final ActivityUtil sInstance = new ActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return sInstance;
    }

    /** The newest open activity, or null. */
    public static Activity lastActivity() {
        List<Activity> list = sInstance.activities;
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public void finishActivity(Class<? extends Activity> cls) {
        // Iterates over a copy because finishActivity removes entries from the list during the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The loop only finishes the activities, so the list is emptied here in one step.
        activities.clear();
    }
}
