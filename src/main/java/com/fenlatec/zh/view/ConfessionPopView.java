/*
 * Centered confirmation popup for confessing to another user. It states the coin price, shows the
 * other user's avatar beside the current user's, and calls OnConfessionListener when confirmed.
 * Cancel only dismisses; confirm dismisses first and then notifies the listener, if one was given.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ConfessionPopView extends CenterPopupView {
    /**
     * Coin price, shown only in the description text.
     */
    private int mGlod;
    private int userId;
    private String userAvater;
    private TextView tv_desc;
    private RoundedImageView iv_avater1;
    private RoundedImageView iv_avater2;
    private OnConfessionListener listener;
    private Context mContext;

    /**
     * Called only on confirm and with no arguments, so the handler gets no price or user from the
     * popup.
     */
    public interface OnConfessionListener{
        void onConfessionClick();
    }

    public ConfessionPopView(@NonNull Context context, int price, int userId, String userAvater,OnConfessionListener listener) {
        super(context);
        this.mGlod = price;
        this.userId = userId;
        this.userAvater = userAvater;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_confession_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cencle).setOnClickListener(v -> dismiss());

        tv_desc = findViewById(R.id.tv_desc);
        tv_desc.setText("\u6240\u9700" + mGlod + "\u91d1\u5e01\uff0c\u5373\u53ef\u544a\u767d");

        iv_avater1 = findViewById(R.id.iv_avater1);
        iv_avater2 = findViewById(R.id.iv_avater2);

        // Both avatars are paths appended to the same fixed host prefix; the second comes from
        // UserManager's current user.
        Glide.with(mContext).load("http://app-server.example" + userAvater).placeholder(R.mipmap.default_round_logo).into(iv_avater1);
        Glide.with(mContext).load("http://app-server.example" + UserManager.get().getIcon()).placeholder(R.mipmap.default_round_logo).into(iv_avater2);

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the callback's work starts
                // after closing has begun.
                dismiss();
                if(listener != null){
                    listener.onConfessionClick();
                }
            }
        });

    }


}
