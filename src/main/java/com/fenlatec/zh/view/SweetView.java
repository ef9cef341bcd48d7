package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the intimacy ("sweet") strip at the top of a chat; its content comes from the
 * layout it is placed in.
 */
public class SweetView extends FrameLayout {

    /**
     * No behaviour of its own; the three constructors let it be created from code and from XML.
     */
    public SweetView(Context context) {
        super(context);
    }

    public SweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SweetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
