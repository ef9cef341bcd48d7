/*
 * Holds the Builder's settings for one popup. These stubs never read enableDrag or
 * hasNavigationBar, whereas XPopup uses enableDrag to let bottom popups be dragged shut.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupType;

/** Replacement for XPopup's PopupInfo (small working replacement): the settings an XPopup.Builder gives a popup. */
public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    /** Null: the popup type's own default (a shadow for all but attached popups). */
    public Boolean hasShadowBg;
    public boolean isDestroyOnDismiss;
    public boolean hasNavigationBar = true;
    public boolean autoOpenSoftInput;
    public boolean enableDrag = true;
    public boolean isClickThrough;
    public View atView;
    public int offsetX;
    public int offsetY;
    public PopupAnimator customAnimator;
    public PopupType popupType;

    public PopupInfo copy() {
        PopupInfo info = new PopupInfo();
        info.dismissOnBackPressed = dismissOnBackPressed;
        info.dismissOnTouchOutside = dismissOnTouchOutside;
        info.hasShadowBg = hasShadowBg;
        info.isDestroyOnDismiss = isDestroyOnDismiss;
        info.hasNavigationBar = hasNavigationBar;
        info.autoOpenSoftInput = autoOpenSoftInput;
        info.enableDrag = enableDrag;
        info.isClickThrough = isClickThrough;
        info.atView = atView;
        info.offsetX = offsetX;
        info.offsetY = offsetY;
        info.customAnimator = customAnimator;
        info.popupType = popupType;
        return info;
    }
}
