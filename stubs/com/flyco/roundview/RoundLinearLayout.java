package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Replacement for FlycoRoundView's RoundLinearLayout (small working replacement): a LinearLayout whose RoundViewDelegate sets its rounded background. */
public class RoundLinearLayout extends LinearLayout {
    private final RoundViewDelegate mDelegate = new RoundViewDelegate(this);

    public RoundLinearLayout(Context context) {
        super(context);
    }

    /**
     * XML round attributes ignored, unlike FlycoRoundView.
     */
    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }
}
