/*
 * Shows a centered popup whose single exit button closes the popup and then calls onErrorExit,
 * leaving the caller to decide what exiting does.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ErrorAndExitPopup extends CenterPopupView {

    private Context context;
    private OnErrorAndExiListener onErrorAndExiListener;

    public ErrorAndExitPopup(Context context, OnErrorAndExiListener onErrorAndExiListener) {
        super(context);
        this.context = context;
        this.onErrorAndExiListener = onErrorAndExiListener;
    }

    public interface OnErrorAndExiListener {
        void onErrorExit();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the listener runs while the popup is already closing;
                // with a null listener the button only closes the popup.
                dismiss();
                if (onErrorAndExiListener != null) {
                    onErrorAndExiListener.onErrorExit();
                }
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_errorexit;
    }


}
