package me.imid.swipebacklayout.lib;

import android.app.Activity;

/** Replacement for SwipeBackLayout's Utils (small working replacement). */
public class Utils {

    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
