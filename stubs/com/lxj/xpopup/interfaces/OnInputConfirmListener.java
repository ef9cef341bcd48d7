package com.lxj.xpopup.interfaces;

/** Replacement for XPopup's OnInputConfirmListener (small working replacement): the confirm button of an input popup, with the text typed. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
