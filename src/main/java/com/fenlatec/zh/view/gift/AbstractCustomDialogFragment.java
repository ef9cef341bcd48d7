package com.fenlatec.zh.view.gift;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.fenlatec.zh.app.LBApplication;

/**
 * 自定义Dialog 抽象类，提供可自定义View
 */
public abstract class AbstractCustomDialogFragment extends DialogFragment {

    public abstract View onCreateDialogView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built on the application context instead of the hosting activity.
        Dialog dialog = new Dialog(LBApplication.instance().getApplicationContext());
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(onCreateDialogView());
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the custom view define the visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window type is set to TYPE_TOAST.
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }
}
