package com.lxj.xpopup.interfaces;

/** Replacement for XPopup's OnCancelListener (small working replacement): the cancel button of a confirm popup. */
public interface OnCancelListener {
    void onCancel();
}
