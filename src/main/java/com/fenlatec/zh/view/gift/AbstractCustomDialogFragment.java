package com.fenlatec.zh.view.gift;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * 自定义Dialog 抽象类，提供可自定义View
 */
public abstract class AbstractCustomDialogFragment extends DialogFragment {

    public abstract View onCreateDialogView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built on the hosting activity, whose window token the dialog's window needs.
        Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(onCreateDialogView());
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the custom view define the visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // An application window: apps may not add toast windows since Android 8.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }
}
