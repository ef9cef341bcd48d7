/*
 * A centered XPopup dialog with no logic of its own; it only supplies the pop_load_view layout.
 */
package com.fenlatec.zh.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LoadView extends CenterPopupView {
    public LoadView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_load_view;
    }
}
