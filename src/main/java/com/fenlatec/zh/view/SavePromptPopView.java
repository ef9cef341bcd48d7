/*
 * Shows a centered save prompt for an Activity. Cancel finishes that Activity and dismisses. Save
 * calls the listener and then dismisses, and it does nothing at all when no listener is set.
 */
package com.fenlatec.zh.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Describe:保存弹窗提示
 */
public class SavePromptPopView extends CenterPopupView {

    /**
     * The constructor's cast means a non-Activity context throws ClassCastException.
     */
    private Activity context;
    private OnSavePromptListener listener;

    public SavePromptPopView(@NonNull Context context, OnSavePromptListener listener) {
        super(context);
        this.context = (Activity) context;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards and leaves the screen: the host Activity finishes first, then
                // the popup is dismissed.
                context.finish();
                dismiss();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, tapping save leaves the popup open.
                if (listener != null) {
                    listener.onSave();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_save_prompt;
    }

    public interface OnSavePromptListener {
        void onSave();
    }
}
