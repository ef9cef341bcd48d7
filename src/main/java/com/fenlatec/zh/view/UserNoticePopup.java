package com.fenlatec.zh.view;

import android.content.Context;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * First-run notice of the user agreement and privacy policy. Either button closes it, then tells
 * the listener whether the user agreed.
 */
public class UserNoticePopup extends CenterPopupView {

    private final OnNoticeListener listener;

    /**
     * The listener is called without a null check, so it must not be null.
     */
    public UserNoticePopup(Context context, OnNoticeListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnNoticeListener {
        void onNotice(boolean agree);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Closes first, then reports the choice.
            dismiss();
            listener.onNotice(true);
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            listener.onNotice(false);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_user_notice;
    }
}
