package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Replacement for XPopup's AttachPopupView (small working replacement): a popup whose content sits
 * just below the Builder's atView, moved by offsetX/offsetY, with no shadow unless asked for.
 * Without an atView the content is centred.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    boolean defaultShadow() {
        return false;
    }

    @Override
    void placeContent(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams popupParams) {
        View atView = popupInfo.atView;
        if (atView == null) {
            contentParams.gravity = Gravity.CENTER;
            return;
        }
        int[] location = new int[2];
        atView.getLocationInWindow(location);
        contentParams.gravity = Gravity.TOP | Gravity.START;
        contentParams.leftMargin = Math.max(0, location[0] + popupInfo.offsetX);
        // Always below here; XPopup shows it above the view when there is no room below.
        contentParams.topMargin = Math.max(0, location[1] + atView.getHeight() + popupInfo.offsetY);
    }
}
