package androidx.core.app;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

/** Replacement for androidx's ActivityCompat (small working replacement): hands on to the platform. */
public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
