package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Replacement for ButterKnife's DebouncingOnClickListener (small working replacement): a click
 * that comes before the main thread has finished handling this listener's last one is dropped.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    /**
     * This flag is per listener here; ButterKnife shares one flag across all listeners.
     */
    private boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            new Handler(Looper.getMainLooper()).post(() -> enabled = true);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
