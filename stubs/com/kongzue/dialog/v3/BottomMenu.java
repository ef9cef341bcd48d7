package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** Replacement for Kongzue Dialog's BottomMenu (small working replacement): a platform list dialog with a cancel button. */
public class BottomMenu implements BaseDialog {
    private final AlertDialog mDialog;

    private BottomMenu(Context context, String title, final String[] items, final OnMenuItemClickListener listener) {
        // Shown as a centred platform AlertDialog list rather than a menu sliding up from the
        // screen bottom as in Kongzue Dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(items[which], which);
                    }
                })
                .setNegativeButton("取消", null);
        if (title != null) {
            builder.setTitle(title);
        }
        mDialog = builder.create();
    }

    public static BottomMenu show(Context context, String[] items, OnMenuItemClickListener listener) {
        return show(context, null, items, listener);
    }

    public static BottomMenu show(Context context, String title, String[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, title, items, listener);
        menu.mDialog.show();
        return menu;
    }

    @Override
    public void doDismiss() {
        mDialog.dismiss();
    }
}
