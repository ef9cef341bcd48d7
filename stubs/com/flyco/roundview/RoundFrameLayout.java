package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Replacement for FlycoRoundView's RoundFrameLayout (small working replacement): a FrameLayout whose RoundViewDelegate sets its rounded background. */
public class RoundFrameLayout extends FrameLayout {
    private final RoundViewDelegate mDelegate = new RoundViewDelegate(this);

    public RoundFrameLayout(Context context) {
        super(context);
    }

    /**
     * XML round attributes ignored, unlike FlycoRoundView.
     */
    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }
}
