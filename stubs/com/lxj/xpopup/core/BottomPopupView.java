package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Replacement for XPopup's BottomPopupView (small working replacement): a popup whose content sits at the bottom of the screen. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int contentGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
