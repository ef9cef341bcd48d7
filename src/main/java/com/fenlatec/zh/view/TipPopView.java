package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered tip with one message. Without a listener it only has a "知道了" button that closes it;
 * with a listener it asks for confirmation: cancel closes, confirm closes and calls onTip().
 */
public class TipPopView extends CenterPopupView {
    private String mContent;
    private TipListener mListener;

    public interface TipListener {
        void onTip();
    }

    public TipPopView(@NonNull Context context, String content, TipListener listener) {
        super(context);
        this.mContent = content;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvContent.setText(mContent);
        // Without a listener there is a single button, and it only closes.
        if (mListener == null) {
            tvCancel.setVisibility(View.GONE);
            tvConfirm.setText("知道了");
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setText("确定");
        }
        // Cancel is hidden when there is no listener, so it is reachable only in confirm mode.
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // Closes before calling back; with no listener, confirm just closes.
            dismiss();
            if (mListener != null) {
                mListener.onTip();
            }
        });
    }
}
