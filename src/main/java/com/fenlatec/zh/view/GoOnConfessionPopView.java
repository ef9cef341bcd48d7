/*
 * A centered XPopup dialog that asks the user to confirm another confession. It shows the gold
 * cost and the current confession deadline, and loads the other user's avatar and the logged-in
 * user's avatar side by side. Cancel only dismisses; confirm dismisses and then calls the
 * onNextListener.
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

public class GoOnConfessionPopView extends CenterPopupView {
    private RoundedImageView iv_avater1, iv_avater2;
    private int mGlod, userId;
    private String userAvater;
    private TextView tv_desc, tv_confess_time;
    private Context mContext;
    private String confessTime;
    private onNextListener listener;

    public interface onNextListener {
        void onNextClick();
    }

    /**
     * Only stores the values. Text and images are bound later in onCreate, once the popup's layout
     * exists.
     */
    public GoOnConfessionPopView(@NonNull Context context, int glod, int userId, String avater, String time, onNextListener onNextListener) {
        super(context);
        this.mGlod = glod;
        this.userId = userId;
        this.userAvater = avater;
        this.mContext = context;
        this.confessTime = time;
        this.listener = onNextListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Cancel only dismisses. The listener set further down on the same view replaces this one
        // and behaves the same.
        findViewById(R.id.tv_cencle).setOnClickListener(view -> {
            dismiss();
        });
        tv_desc = findViewById(R.id.tv_desc);
        tv_desc.setText("所需" + mGlod + "金币，即可告白");
        tv_confess_time = findViewById(R.id.tv_confess_time);
        tv_confess_time.setText("当前表白时间截至为" + confessTime);
        iv_avater1 = findViewById(R.id.iv_avater1);
        iv_avater2 = findViewById(R.id.iv_avater2);
        // Avatar paths are relative, so the API host is put in front of them. The round default
        // logo shows while an image loads.
        Glide.with(mContext).load("http://api.appsite.example" + userAvater).placeholder(R.mipmap.default_round_logo).into(iv_avater1);
        Glide.with(mContext).load("http://api.appsite.example" + UserManager.get().getIcon()).placeholder(R.mipmap.default_round_logo).into(iv_avater2);

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs. A null listener makes confirm act
                // like cancel.
                dismiss();
                if (listener != null) {
                    listener.onNextClick();
                }

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_confession_pop_go_on;
    }
}
