package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for SwipeBackLayout (small working replacement): wraps the activity's content; its
 * settings are kept, and scrollToFinishActivity() closes the activity. No drag gesture is tracked.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    private Activity mActivity;
    private boolean mEnable = true;
    private int mEdgeSize;
    private int mEdgeFlags = EDGE_LEFT;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /**
     * Settings are only stored; unlike the library, no edge drag is tracked and
     * scrollToFinishActivity finishes without sliding the content away.
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
