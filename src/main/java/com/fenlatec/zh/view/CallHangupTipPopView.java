/*
 * Centered popup asking to confirm a hang-up: cancel only closes it, while OK closes it and then
 * calls onHangupCall on the listener passed in, if one was given.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CallHangupTipPopView extends CenterPopupView {
    private CallHangupTipListener callHangupTipListener;

    public CallHangupTipPopView(@NonNull Context context,CallHangupTipListener callHangupTipListener){
        super(context);
        this.callHangupTipListener = callHangupTipListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Cancel never notifies the listener, so the caller only hears about a confirmed hang-up.
        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callHangupTipListener != null){
                    callHangupTipListener.onHangupCall();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_call_hangup_tip;
    }

    public interface CallHangupTipListener{
        void onHangupCall();
    }
}
