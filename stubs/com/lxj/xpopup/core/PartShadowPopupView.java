package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for XPopup's PartShadowPopupView (small working replacement): a full-width popup
 * that covers the screen below the Builder's atView only, its content at the top of that part over
 * a shadow; the screen above (the atView itself) stays visible and touchable.
 */
public class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    boolean defaultShadow() {
        return true;
    }

    @Override
    void placeContent(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams popupParams) {
        contentParams.gravity = Gravity.TOP;
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Always opens below atView here; XPopup's version can open above it when there is more
        // room there.
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            popupParams.topMargin = Math.max(0, location[1] + atView.getHeight() + popupInfo.offsetY);
        }
    }
}
