package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered prompt shown when the intimacy with the other user is too low for a call or a photo.
 * It offers to raise intimacy by sending a gift or, for type 0, by chatting; any other type offers
 * the gift only. Each button closes the popup before calling back.
 */
public class SweetDialogPopup extends CenterPopupView {
    private int mType;
    private OnSweetDialogListener mListener;

    public interface OnSweetDialogListener {
        void onSendGift();

        void onTextChat();
    }

    public SweetDialogPopup(@NonNull Context context, int type) {
        super(context);
        this.mType = type;
    }

    /**
     * May stay unset; the buttons still close the popup without calling back.
     */
    public void initClick(OnSweetDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sweet_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvTextChat = findViewById(R.id.tv_text_chat);
        // Only type 0 shows the chat button; every other value gives the gift-only text.
        if (mType == 0) {
            tvContent.setText("你们的亲密度还不够哦，送TA礼物或多聊几句，亲密度提升后即可解锁");
            tvTextChat.setVisibility(View.VISIBLE);
        } else {
            tvContent.setText("你们的亲密度还不够哦，送TA一份礼物可以快速提升亲密度");
            tvTextChat.setVisibility(View.GONE);
        }
        // The close icon dismisses without any callback.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_send_gift).setOnClickListener(v -> {
            // The popup is dismissed first, then the listener is called.
            dismiss();
            if (mListener != null) {
                mListener.onSendGift();
            }
        });
        tvTextChat.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onTextChat();
            }
        });
    }
}
