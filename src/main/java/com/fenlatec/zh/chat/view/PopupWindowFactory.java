package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup holding one given view, shown over the screen without taking focus, so the finger that
 * holds the record button keeps sending its touches to the button.
 */
public class PopupWindowFactory {
    private final PopupWindow mPopupWindow;

    public PopupWindowFactory(Context context, View view) {
        // Not focusable, so the popup takes no input focus away from the window below.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Touches pass through the popup to the button under it.
        mPopupWindow.setTouchable(false);
        mPopupWindow.setOutsideTouchable(false);
    }

    /**
     * Shows the popup at gravity/x/y over parent's window; a popup already showing stays where it
     * is.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A parent not yet attached to a window has no token to show the popup on.
        if (mPopupWindow.isShowing() || parent.getWindowToken() == null) {
            return;
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        // Dismissing only a showing popup makes repeated calls harmless.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
