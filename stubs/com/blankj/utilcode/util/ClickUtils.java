package com.blankj.utilcode.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Replacement for blankj utilcode's ClickUtils (small working replacement): click listeners that
 * ignore repeat clicks within the debounce time (1000 ms by default). Single debouncing counts per
 * view; global debouncing counts across all globally debounced views.
 */
public final class ClickUtils {
    private static final long DEBOUNCING_DEFAULT_VALUE = 1000;
    private static final int TAG_LAST_CLICK = 0x7f0f0ff1;

    private static long sLastGlobalClick = Long.MIN_VALUE;
    /** The application of the last global click: a new application (process) starts afresh. */
    private static Object sLastGlobalApp;

    private ClickUtils() {
    }

    public static void applySingleDebouncing(View view, View.OnClickListener listener) {
        applySingleDebouncing(new View[]{view}, DEBOUNCING_DEFAULT_VALUE, listener);
    }

    public static void applySingleDebouncing(View view, long duration, View.OnClickListener listener) {
        applySingleDebouncing(new View[]{view}, duration, listener);
    }

    public static void applySingleDebouncing(View[] views, View.OnClickListener listener) {
        applySingleDebouncing(views, DEBOUNCING_DEFAULT_VALUE, listener);
    }

    public static void applySingleDebouncing(View[] views, long duration, View.OnClickListener listener) {
        apply(views, false, duration, listener);
    }

    public static void applyGlobalDebouncing(View view, View.OnClickListener listener) {
        applyGlobalDebouncing(new View[]{view}, DEBOUNCING_DEFAULT_VALUE, listener);
    }

    public static void applyGlobalDebouncing(View view, long duration, View.OnClickListener listener) {
        applyGlobalDebouncing(new View[]{view}, duration, listener);
    }

    public static void applyGlobalDebouncing(View[] views, View.OnClickListener listener) {
        applyGlobalDebouncing(views, DEBOUNCING_DEFAULT_VALUE, listener);
    }

    public static void applyGlobalDebouncing(View[] views, long duration, View.OnClickListener listener) {
        apply(views, true, duration, listener);
    }

    private static void apply(View[] views, boolean global, long duration, View.OnClickListener listener) {
        if (views == null || listener == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (global ? passGlobal(v, duration) : passSingle(v, duration)) {
                    listener.onClick(v);
                }
            });
        }
    }

    private static boolean passSingle(View view, long duration) {
        long now = SystemClock.uptimeMillis();
        Object last = view.getTag(TAG_LAST_CLICK);
        if (last instanceof Long && isWithin((Long) last, now, duration)) {
            return false;
        }
        view.setTag(TAG_LAST_CLICK, now);
        return true;
    }

    /**
     * utilcode's global debouncing clears a shared enabled flag and posts its reset after the
     * duration; this stub compares uptime stamps instead, and a click from a different application
     * object is never treated as a repeat.
     */
    private static synchronized boolean passGlobal(View view, long duration) {
        long now = SystemClock.uptimeMillis();
        Object app = view.getContext().getApplicationContext();
        if (sLastGlobalClick != Long.MIN_VALUE && app == sLastGlobalApp
                && isWithin(sLastGlobalClick, now, duration)) {
            return false;
        }
        sLastGlobalClick = now;
        sLastGlobalApp = app;
        return true;
    }

    /** A clock that went back (a fresh process or test clock) never counts as a repeat click. */
    private static boolean isWithin(long last, long now, long duration) {
        return now >= last && now - last < duration;
    }
}
