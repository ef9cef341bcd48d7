package com.kongzue.dialog.util;

/** Replacement for Kongzue Dialog's DialogSettings (small working replacement): the dialog styles (all drawn as platform dialogs here). */
public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI
    }
}
