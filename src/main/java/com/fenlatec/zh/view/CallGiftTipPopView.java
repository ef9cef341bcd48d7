/*
 * Centered tip popup with two actions, recharge and send gift; each button closes the popup and
 * then reports the choice through the CallGiftCallback given to the constructor.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CallGiftTipPopView extends CenterPopupView {
    private CallGiftCallback callGiftCallback;

    public CallGiftTipPopView(@NonNull Context context,CallGiftCallback callGiftCallback){
        super(context);
        this.callGiftCallback = callGiftCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each handler dismisses before calling back, so the popup is already closing when the
        // caller reacts; a null callback only closes it.
        findViewById(R.id.tv_recharge).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callGiftCallback != null){
                    callGiftCallback.onRecharge();
                }
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callGiftCallback != null){
                    callGiftCallback.onSendGift();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_call_gift_tip;
    }

    public interface CallGiftCallback{
        void onRecharge();
        void onSendGift();
    }
}
