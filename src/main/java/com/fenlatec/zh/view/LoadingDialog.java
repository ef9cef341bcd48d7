/*
 * Shows a loading dialog in the LoadingDialog theme that stays open on outside touches, built from
 * a fixed layout, with its window set to a centred square and a message line that callers can
 * update.
 */
package com.fenlatec.zh.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.utils.DensityUtil;

public class LoadingDialog extends Dialog {

    private final TextView tvMsg;

    /**
     * Width and height both use the same dip2px(context, 110) value, so the window is always
     * square, and gravity CENTER places it in the middle of the screen.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.dialog_loading, null, false);
        tvMsg = content.findViewById(R.id.tv_msg);

        setContentView(content);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.dip2px(context, 110);
        layoutParams.height = DensityUtil.dip2px(context, 110);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * A null or empty msg returns at once and leaves the previous text and visibility as they
     * were; any other text is shown and the view is made visible.
     */
    public void setLoadingMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (StringUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
    }

}
