package androidx.appcompat.app;

import android.content.Context;

/** Replacement for androidx's AlertDialog (small working replacement): a platform AlertDialog, made by Builder.create(). */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Always an empty dialog; androidx's Builder also sets a title, message and buttons.
         */
        public AlertDialog create() {
            return new AlertDialog(mContext);
        }
    }
}
