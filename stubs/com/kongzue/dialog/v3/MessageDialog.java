package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * Replacement for Kongzue Dialog's MessageDialog (small working replacement): a platform dialog
 * with title, message, OK ("确定") and cancel ("取消"); OK's listener keeps it open by returning true.
 */
public class MessageDialog implements BaseDialog {
    private final Context mContext;
    private String mTitle;
    private String mMessage;
    private OnDialogButtonClickListener mOkListener;
    private AlertDialog mDialog;

    private MessageDialog(Context context) {
        mContext = context;
    }

    public static MessageDialog build(Context context) {
        return new MessageDialog(context);
    }

    /**
     * The style is ignored in this stub, unlike Kongzue Dialog, which draws the dialog in the
     * chosen theme.
     */
    public MessageDialog setStyle(DialogSettings.STYLE style) {
        return this;
    }

    public MessageDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        mOkListener = listener;
        return this;
    }

    public MessageDialog show() {
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        mDialog.show();
        final View ok = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setOnClickListener(v -> {
            if (mOkListener == null || !mOkListener.onClick(MessageDialog.this, v)) {
                mDialog.dismiss();
            }
        });
        return this;
    }

    @Override
    public void doDismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
