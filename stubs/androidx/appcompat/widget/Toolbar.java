package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Replacement for androidx's Toolbar (small working replacement): a FrameLayout holding the bar's own child views. */
public class Toolbar extends FrameLayout {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
