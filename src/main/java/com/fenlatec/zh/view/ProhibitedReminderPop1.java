/*
 * Centered popup that only shows the prohibited-reminder layout and adds no click handling of its
 * own.
 */
package com.fenlatec.zh.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ProhibitedReminderPop1 extends CenterPopupView {

    public ProhibitedReminderPop1(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_prohibited_reminder;
    }
}
