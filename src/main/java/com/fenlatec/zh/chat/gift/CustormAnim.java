package com.fenlatec.zh.chat.gift;

import android.view.View;

/**
 * The moves of a gift banner in GiftControl: it slides in from the left, pulses when the same gift
 * is sent again, and slides up while fading out.
 */
public class CustormAnim {

    public void startAnim(View giftView) {
        // endAnim leaves the view faded and raised, so a reused banner must be reset first.
        giftView.setAlpha(1f);
        giftView.setTranslationY(0);
        // The banner starts half a screen width to the left, e.g. -540 px on a 1080 px screen.
        giftView.setTranslationX(-giftView.getResources().getDisplayMetrics().widthPixels / 2f);
        giftView.animate().translationX(0).setDuration(300).start();
    }

    public void comboAnim(View giftView) {
        giftView.setScaleX(1.2f);
        giftView.setScaleY(1.2f);
        giftView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /**
     * onEnd runs once the banner has left.
     */
    public void endAnim(View giftView, Runnable onEnd) {
        // Any running slide or pulse is stopped so it cannot fight the exit.
        giftView.animate().cancel();
        giftView.animate().alpha(0f).translationY(-giftView.getHeight()).setDuration(300).withEndAction(onEnd).start();
    }
}
