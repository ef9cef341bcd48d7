package com.fenlatec.zh.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.fenlatec.zh.utils.LBLog;

/**
 * The pager of the photo viewer. A zoomable photo can hand it pointer events it cannot read
 * (a second finger lifting mid-gesture); those are dropped instead of crashing the screen.
 */
public class HackyViewPager extends ViewPager {
    private static final String TAG = "HackyViewPager";

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // valueOf so a null message is logged as "null" instead of failing.
            LBLog.e(TAG, String.valueOf(e.getMessage()));
            // Not intercepting leaves the gesture with the child.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LBLog.e(TAG, String.valueOf(e.getMessage()));
            // Reports the event as not handled.
            return false;
        }
    }
}
