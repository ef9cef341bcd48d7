package com.lxj.xpopup.interfaces;

/** Replacement for XPopup's OnConfirmListener (small working replacement): the confirm button of a confirm popup. */
public interface OnConfirmListener {
    void onConfirm();
}
