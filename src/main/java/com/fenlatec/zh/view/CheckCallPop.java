/*
 * Centered popup that lets the user choose between adding a text call and a voice call. Each
 * choice notifies the listener through onText or onVoice and then dismisses the popup; the close
 * icon only dismisses.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 选择文字或语音类型的弹窗
 */
public class CheckCallPop extends CenterPopupView {
    /**
     * May be null, in which case a choice only dismisses the popup.
     */
    private OnCheckCallListener listener;

    public CheckCallPop(Context context,OnCheckCallListener listener) {
        super(context);
        this.listener=listener;
    }

    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the popup is still showing.
                if(listener!=null){
                    listener.onText();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onVoice();
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_check_call;
    }
    /**
     * Receives the user's choice; exactly one method runs for each selection.
     */
    public interface OnCheckCallListener{
        void onText();
        void onVoice();
    }
}
