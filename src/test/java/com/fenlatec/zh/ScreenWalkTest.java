/*
 * Walks the same first-run path as the start command, then taps through the main screen's buttons,
 * tabs and category choice, checking every screen after each step. tap sends a down and up pair
 * through the window's decor view and asserts the aimed view received it. next waits for the
 * started intent, builds that activity with it and checks it. check prints the view tree and adds
 * any sizing or placement problem to the shared faults list. The test fails only at the end,
 * reporting all collected faults together.
 */
package com.fenlatec.zh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlatec.zh.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks from the launcher by touch on a 360 by 740 dp phone: each screen reached has no used
 * control or text that is 0 px or off the screen, and each touch lands on the control it aims at.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTestBase {

    /**
     * Filled by walk and asserted empty only at the last step, so one run reports every fault it
     * finds.
     */
    private static final List<String> faults = new ArrayList<>();
    /**
     * Numbers the screenshots so shots of the same activity at different steps stay apart, for
     * example walk-3-MainActivity and walk-5-MainActivity.
     */
    private static int screens;

    @Test
    public void theScreensFromTheStartAreUsable() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        check(splash);
        tap(splash, R.id.tv_agree);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity preLogin = next(splash);
        tap(preLogin, R.id.tv_phone_login);
        Activity login = next(preLogin);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        tap(login, R.id.login_btn);
        Activity main = next(login);
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("小雨"));
        check(main);
        // Granted before the following taps, so screens that check for microphone or camera access
        // find both held.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tap(main, R.id.btn_speed_dating);
        Activity speedDating = next(main);
        tap(speedDating, R.id.tv_right);
        check(speedDating);
        // main stays built while the other activities exist, so later taps on main still act on
        // its laid-out views, and their start requests come from main.
        tap(main, R.id.user_icon);
        Activity profile = next(main);
        tap(profile, R.id.tv_chat);
        next(profile);
        tap(main, R.id.iv_chat_status);
        check(main);
        // Advances the main looper's clock by two seconds, so messages posted with a delay up to
        // then run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(main, R.id.layout_work);
        next(main);
        ViewGroup tabs = main.findViewById(R.id.tabpager);
        // Tabs are tapped by position: child 1 is the second tab and child 2 the third.
        tap(main, tabs.getChildAt(1));
        check(main);
        tap(main, R.id.tv_content);
        next(main);
        tap(main, R.id.iv_create_dynamic);
        check(main);
        tap(main, R.id.iv_create_photo);
        next(main);
        tap(main, tabs.getChildAt(2));
        check(main);
        // shown picks the category group on the visible page, not one with the same id on a page
        // off to the side.
        tap(main, ((ViewGroup) shown(main.getWindow().getDecorView(), R.id.category_rg)).getChildAt(1));
        check(main);
        assertTrue(faults.toString(), faults.isEmpty());
    }

    /** Starts the screen that the activity asked for, with its extras, and checks it. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        // Each poll takes an intent off the queue, so a start request without a component is
        // dropped and the next one is awaited.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            // The started intent is passed in, so its extras reach the new activity.
            Activity activity = Robolectric.buildActivity(screen, next[0]).setup().get();
            check(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Touches the middle of the view as a finger would, through the window. */
    private static void tap(Activity activity, int id) {
        tap(activity, shown(activity.getWindow().getDecorView(), id));
    }

    /** The first view with the id that is shown on the screen (not on a page off to the side). */
    private static View shown(View view, int id) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A hidden view, or one lying wholly left or right of the window, ends the search in its
        // subtree. For example, a pager page at x 720 in a 720 px wide window is skipped. Vertical
        // position is not tested.
        if (view.getVisibility() != View.VISIBLE || at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // Depth first, with children in order, so the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates, for example a 200x80 view at 40,100 gives x 140 and
        // y 140.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        boolean[] reached = new boolean[1];
        // The spy returns false, so the view's own touch handling and click still run.
        View.OnTouchListener spy = (v, event) -> {
            reached[0] = true;
            return false;
        };
        view.setOnTouchListener(spy);
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Sending the touch through the decor view means a parent that intercepts it, or a view
        // drawn on top, takes it instead, so the spy stays unreached and the assert fails.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.setOnTouchListener(null);
        // Runs the work the click posted, such as starting an activity, before next polls for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name(view) + " is not reached by a touch", reached[0]);
    }

    /** Prints each shown view's place and size, and fails on a used one that is 0 px or off the screen. */
    private static void check(Activity activity) {
        View root = activity.getWindow().getDecorView();
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("=== " + activity.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
        walk(activity.getClass().getSimpleName(), root, root, 0, false, false);
        AppStart.screenshot(activity, "walk-" + (++screens) + "-");
    }

    /** Across: the view lies in a horizontal scroller (a page off to the side is skipped); down: in a vertical one. */
    private static void walk(String screen, View root, View view, int depth, boolean across, boolean down) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int width = root.getWidth();
        // A view off to the side is skipped only inside a horizontal scroller; anywhere else it is
        // walked and can be flagged.
        if (view.getVisibility() != View.VISIBLE || across && (at[0] >= width || at[0] + view.getWidth() <= 0)) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Views below the window are not printed but are still checked.
        if (at[1] < root.getHeight()) {
            System.out.println("  ".repeat(depth) + name(view) + " " + at[0] + "," + at[1] + " "
                    + view.getWidth() + "x" + view.getHeight() + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        // A view counts as used only if it has an app id and either has a click listener or shows
        // text, so framework views and bare containers are never flagged.
        boolean used = !appId(view).isEmpty() && (view.hasOnClickListeners() || !text.isEmpty());
        // The 0 px fault takes precedence, so a view gets at most one fault per check.
        if (used && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add(screen + ": " + name(view) + " is 0 px");
        } else if (used && (!across && (at[0] < 0 || at[0] + view.getWidth() > width)
                || !down && (at[1] < 0 || at[1] + view.getHeight() > root.getHeight()))) {
            faults.add(screen + ": " + name(view) + " is off the screen");
        }
        if (view instanceof ViewGroup) {
            // Lists and recycler views can hold content either way, so both checks are relaxed for
            // everything beneath them.
            boolean both = view instanceof RecyclerView || view instanceof AbsListView;
            boolean acrossChildren = across || both || view instanceof HorizontalScrollView || view instanceof ViewPager;
            boolean downChildren = down || both || view instanceof ScrollView || view instanceof NestedScrollView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(screen, root, ((ViewGroup) view).getChildAt(i), depth + 1, acrossChildren, downChildren);
            }
        }
    }

    private static String name(View view) {
        return view.getClass().getSimpleName() + (appId(view).isEmpty() ? "" : "#" + appId(view));
    }

    /** The name of the view's id when the app's resources give it one. */
    private static String appId(View view) {
        // The top byte of a resource id is its package, and 0x7f is the app's own package, so
        // framework ids give an empty name and no entry lookup is made.
        return view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
    }
}
