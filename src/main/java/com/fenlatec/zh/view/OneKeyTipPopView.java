/*
 * Shows a centered popup with a fixed three-line tip and one button that only dismisses it.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class OneKeyTipPopView extends CenterPopupView {

    private TextView textView;


    public OneKeyTipPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // XPopup calls onCreate after the layout from getImplLayoutId is inflated, so the views
        // can be looked up here.
        textView = findViewById(R.id.tv_title);
        // The \n separators put each numbered tip on its own line.
        String tip = "1、榜单按照亲密度高低显示前10名 \n" +
                "2、系统帮您计算进入榜单所需亲密度 \n" +
                "3、点击【一键上榜】 快速上榜";
        textView.setText(tip);
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_onekey_view;
    }
}
