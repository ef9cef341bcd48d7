package com.kongzue.dialog.util;

/** Replacement for Kongzue Dialog's BaseDialog (small working replacement): what every dialog can do. */
public interface BaseDialog {

    void doDismiss();
}
