/*
 * A confirm popup with one text field, built in code or found as et_input in a bound layout, given
 * the hint and the input text; confirm passes the trimmed text (empty with no field) to the
 * listener, then dismisses.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Replacement for XPopup's InputConfirmPopupView (small working replacement): a confirm dialog
 * with a text field (hint = the given hint, text = the given input content); confirm hands the
 * text typed to the listener. With a bound layout the field is the view with id et_input.
 */
public class InputConfirmPopupView extends ConfirmPopupView {
    protected CharSequence inputContent;
    protected OnInputConfirmListener inputConfirmListener;
    protected EditText etInput;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public InputConfirmPopupView setInputContent(CharSequence inputContent) {
        this.inputContent = inputContent;
        return this;
    }

    public InputConfirmPopupView setListener(OnInputConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public EditText getEditText() {
        return etInput;
    }

    @Override
    protected void addBodyViews(LinearLayout body) {
        etInput = new EditText(getContext());
        etInput.setSingleLine(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        body.addView(etInput, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) {
            etInput = findByName("et_input");
        }
        if (etInput != null) {
            etInput.setHint(hint);
            if (inputContent != null) {
                etInput.setText(inputContent);
                etInput.setSelection(inputContent.length());
            }
        }
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(etInput == null ? "" : etInput.getText().toString().trim());
        }
        dismiss();
    }
}
