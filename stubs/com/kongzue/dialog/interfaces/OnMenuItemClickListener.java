package com.kongzue.dialog.interfaces;

/** Replacement for Kongzue Dialog's menu listener (small working replacement): the chosen item's text and index. */
public interface OnMenuItemClickListener {

    void onClick(String text, int index);
}
