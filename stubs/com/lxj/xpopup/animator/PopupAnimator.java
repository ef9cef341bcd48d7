package com.lxj.xpopup.animator;

import android.view.View;

/**
 * Replacement for XPopup's PopupAnimator (small working replacement): the animation a popup runs
 * on its target view when it is shown and dismissed.
 */
public abstract class PopupAnimator {
    public View targetView;
    public int animationDuration;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this(target, 0);
    }

    public PopupAnimator(View target, int animationDuration) {
        this.targetView = target;
        this.animationDuration = animationDuration;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
