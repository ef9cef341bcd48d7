package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Replacement for XPopup's CenterPopupView (small working replacement): a popup whose content sits in the centre. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    int contentGravity() {
        return Gravity.CENTER;
    }
}
