package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

/** Replacement for androidx's ActivityResultContract (small working replacement): turns an input into an Intent and the activity's result into an output. */
public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
