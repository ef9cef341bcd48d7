package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Replacement for FlycoRoundView's RoundTextView (small working replacement): a TextView whose RoundViewDelegate sets its rounded background. */
public class RoundTextView extends TextView {
    private final RoundViewDelegate mDelegate = new RoundViewDelegate(this);

    public RoundTextView(Context context) {
        super(context);
    }

    /**
     * XML round attributes ignored, unlike FlycoRoundView.
     */
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }
}
