/*
 * Renders a centered XPopup dialog that shows a single reward value from a SweetData. When the
 * view is created, the current user's getSex() result chooses between the coin amount and the
 * red-packet amount, each with its own label and icon. The caller passes the data to the
 * two-argument constructor and can attach a CommonCallBack through initClick. The close icon then
 * reports onSuccess to that callback before dismissing the dialog.
 */
package com.galrolio.zh.baselib.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.galrolio.zh.baselib.R;
import com.galrolio.zh.baselib.utils.CommonCallBack;
import com.galrolio.zh.baselib.utils.CommonResult;
import com.galrolio.zh.baselib.utils.UserInfo;

/**
 * 正常大小
 */
public class RedEnvelopePopup extends CenterPopupView {

    /**
     * Optional; when initClick is never called, close skips the callback and just dismisses.
     */
    private CommonCallBack commonCallBack;

    /**
     * Dereferenced in onCreate with no null check, so the one-argument constructor leaves the
     * popup unable to create its view.
     */
    private CommonResult.SweetData sweetData;

    private Context context;

    public RedEnvelopePopup(Context context) {
        super(context);
        this.context = context;
    }

    public RedEnvelopePopup(Context context, CommonResult.SweetData sweetData) {
        super(context);
        this.context = context;
        this.sweetData = sweetData;
    }

    /**
     * 初始化监听事件
     */
    public void initClick(CommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.red_envelope_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_red_envelope_value = findViewById(R.id.tv_red_envelope_value);
        TextView tv_red_envelope_type = findViewById(R.id.tv_red_envelope_type);
        TextView tv_red_envelope_dol = findViewById(R.id.tv_red_envelope_dol);

        ImageView iv_type = findViewById(R.id.iv_type);
        // A positive value selects the coin branch, which also hides the dol view; zero or a
        // negative value selects the red-packet branch, which shows it.
        if (UserInfo.getUserInfo().getSex() > 0) {
            tv_red_envelope_value.setText("" + sweetData.getTaskCoin());
            tv_red_envelope_type.setText("金币");
            iv_type.setImageResource(R.mipmap.red_envelope_dialog_jinbi);
            tv_red_envelope_dol.setVisibility(GONE);
        } else {
            // Unlike the coin branch, the value gets a leading and a trailing space; for example,
            // 2 becomes " 2 ".
            tv_red_envelope_value.setText(" " + sweetData.getTaskRedPacket() + " ");
            iv_type.setImageResource(R.mipmap.red_icon_small);
            tv_red_envelope_type.setText("元");
            tv_red_envelope_dol.setVisibility(VISIBLE);
        }

        ImageView iv_close = findViewById(R.id.iv_close);
        // Closing always goes through close, so the callback is notified on every exit through
        // this icon.
        iv_close.setOnClickListener(v -> close());
    }

    /**
     * 关闭弹窗
     */
    private void close() {
        // Notifying first means the callback sees the popup before it is dismissed.
        if (commonCallBack != null)
            commonCallBack.onSuccess();
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
