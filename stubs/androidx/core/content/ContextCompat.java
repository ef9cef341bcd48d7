package androidx.core.content;

import android.content.Context;

/** Replacement for androidx's ContextCompat (small working replacement): hands on to the platform. */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
