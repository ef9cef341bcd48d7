/*
 * Shows a bottom popup with three actions for a photo: view it large, delete it, or cancel. The
 * first two report to the optional listener and then dismiss; cancel only dismisses.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.BottomPopupView;

public class PhotoPopView extends BottomPopupView {

    /**
     * May be null; the two action buttons then just close the popup.
     */
    private OnPhotoListener listener;

    public PhotoPopView(@NonNull Context context, OnPhotoListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_big_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss, while the popup is still showing.
                    listener.onBigImg();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelPhoto();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_photo_del;
    }

    /**
     * Implemented by the caller; onBigImg and onDelPhoto match the view-large and delete buttons.
     */
    public interface OnPhotoListener {
        void onBigImg();

        void onDelPhoto();
    }
}
