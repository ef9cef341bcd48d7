/*
 * Centered popup reminding the current user to finish verification. Its avatar and title are read
 * from the UserManager singleton when it is created, and the confirm button opens the next step in
 * order: real-person verification while identification is not 1, otherwise ID-card real-name
 * verification while isRealName is not 1.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.IDCardVerificationActivity;
import com.fenlatec.zh.activity.RealAuthActivity;
import com.fenlatec.zh.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CertificationReminderPop extends CenterPopupView {
    private Context mContext;
    private RoundedImageView iv_avater;
    private TextView tv_title;

    public CertificationReminderPop(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_avater = findViewById(R.id.iv_avater);
        tv_title = findViewById(R.id.tv_title);
        // Icons containing http are loaded as they are; any other value is treated as a relative
        // path and prefixed with the fixed media host.
        if (UserManager.get().getIcon() != null && UserManager.get().getIcon().contains("http")) {
            Glide.with(CertificationReminderPop.this).load(UserManager.get().getIcon()).into(iv_avater);
        } else {
            Glide.with(CertificationReminderPop.this).load("http://media.example" + UserManager.get().getIcon()).into(iv_avater);
        }
        // When both flags are 1 neither branch sets the title, so the layout's default text stays.
        if (UserManager.get().getIdentification() != 1) {
            tv_title.setText("真人认证");
        } else {
            if (UserManager.get().getIsRealName() != 1) {
                tv_title.setText("实名认证");
            }
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_certification).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Checks follow the same order as the title; if both pass, the tap only closes the
                // popup. Activities start from the context given to the constructor.
                if (UserManager.get().getIdentification() != 1) {
                    mContext.startActivity(new Intent(mContext, RealAuthActivity.class));
                } else {
                    if (UserManager.get().getIsRealName() != 1) {
                        mContext.startActivity(new Intent(mContext, IDCardVerificationActivity.class));
                    }

                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_certification_reminder;
    }


}
