package com.lxj.xpopup.enums;

/** Replacement for XPopup's PopupType (small working replacement): where a popup's content is placed. */
public enum PopupType {
    Center, Bottom, AttachView, ImageViewer, Position
}
