package com.lxj.xpopup.animator;

import android.view.View;

/** Replacement for XPopup's EmptyAnimator (small working replacement): no animation, the target appears and goes at once. */
public class EmptyAnimator extends PopupAnimator {

    public EmptyAnimator(View target) {
        super(target);
    }

    public EmptyAnimator(View target, int animationDuration) {
        super(target, animationDuration);
    }

    @Override
    public void initAnimator() {
        if (targetView != null) {
            targetView.setAlpha(1f);
        }
    }

    @Override
    public void animateShow() {
    }

    @Override
    public void animateDismiss() {
    }
}
