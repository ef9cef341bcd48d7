package com.fenlatec.zh.chat.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Slides views in from and out to the right edge.
 */
public class AnimationUtil {
    /**
     * One duration, in milliseconds, for both slides and for the delayed hide that follows a slide
     * out, so the hide lands as the animation ends.
     */
    private static final long DURATION = 300;
    /**
     * The hide still to come for each view sliding out; a slide in cancels it.
     */
    private static final Map<View, Runnable> PENDING_HIDES = new WeakHashMap<>();

    /**
     * Shows view, sliding it in from the right.
     */
    public static void toRightIn(View view) {
        // A slide out still running would otherwise hide the view once this slide in has shown it.
        cancelPendingHide(view);
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        // From one full width of the view to the right (1f) back to its laid-out place (0f); no
        // vertical move.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /**
     * Slides view out to the right and then gives it visibility (View.GONE or View.INVISIBLE).
     * A view that is not showing just takes the new visibility.
     */
    public static void toRightOut(View view, int visibility) {
        cancelPendingHide(view);
        view.clearAnimation();
        // Nothing is on screen to slide, so the view takes the new visibility at once and no hide
        // is posted.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(visibility);
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        // Keeps the view drawn off to the right until the hide runs; without it the view would
        // snap back into place for a moment.
        animation.setFillAfter(true);
        view.startAnimation(animation);
        // Clears the kept-after animation before setting visibility, so a later show starts from
        // the laid-out place.
        Runnable hide = () -> {
            PENDING_HIDES.remove(view);
            view.clearAnimation();
            view.setVisibility(visibility);
        };
        PENDING_HIDES.put(view, hide);
        view.postDelayed(hide, DURATION);
    }

    private static void cancelPendingHide(View view) {
        Runnable hide = PENDING_HIDES.remove(view);
        if (hide != null) {
            view.removeCallbacks(hide);
        }
    }
}
