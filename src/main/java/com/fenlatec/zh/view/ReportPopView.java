/*
 * Shows a bottom popup with cancel and report actions. Report starts FeedbackActivity with the int
 * extra type set to 1 and then dismisses, while cancel only dismisses.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.FeedbackActivity;
import com.lxj.xpopup.core.BottomPopupView;

public class ReportPopView extends BottomPopupView {
    /**
     * Kept so the report action can build the intent and start FeedbackActivity.
     */
    private Context mContext;

    public ReportPopView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                // FeedbackActivity receives type as the int 1.
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                // Dismisses after startActivity, so the popup closes once the new screen has been
                // requested.
                dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_report;
    }
}
