package com.tencent.qcloud.tim.uikit.component.action;

/**
 * Replacement for TUIKit's PopActionClickListener (small working replacement): told when a pop-menu
 * entry is chosen.
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
