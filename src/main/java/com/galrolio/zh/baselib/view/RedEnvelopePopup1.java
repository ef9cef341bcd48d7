/*
 * Displays a centered popup with a reward amount and the task description from a SweetData. The
 * popup has two buttons with different results. The close icon just dismisses, while the open icon
 * reports onSuccess to the CommonCallBack given to initClick and then dismisses. The amount comes
 * from getTaskCoin when the current user's getSex() is above zero, and from getTaskRedPacket
 * otherwise.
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
 * 红包拆开后
 */
public class RedEnvelopePopup1 extends CenterPopupView {

    private CommonCallBack commonCallBack;

    /**
     * Only the two-argument constructor sets this, and onCreate needs it for the amount and the
     * description.
     */
    private CommonResult.SweetData sweetData;

    public RedEnvelopePopup1(Context context) {
        super(context);
    }

    public RedEnvelopePopup1(Context context, CommonResult.SweetData sweetData) {
        super(context);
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
        return R.layout.red_envelope_layout1;
    }

    /**
     * Exposed publicly but only valid after onCreate has run; before that it is null.
     */
    public TextView tvCoin;

    @Override
    protected void onCreate() {
        super.onCreate();

        tvCoin = findViewById(R.id.tv_coin_value);
        TextView tv_red_envelope_value = findViewById(R.id.tv_red_envelope_value);
        TextView tv_red_envelope_type = findViewById(R.id.tv_red_envelope_type);
        if (UserInfo.getUserInfo().getSex() > 0) {
            tv_red_envelope_value.setText("" + sweetData.getTaskCoin());
            tv_red_envelope_type.setText("金币");
        } else {
            // No padding here, unlike the other red-envelope popup; for example, 1.5 is shown as
            // "1.5".
            tv_red_envelope_value.setText("" + sweetData.getTaskRedPacket());
            tv_red_envelope_type.setText("元");
        }
        tvCoin.setText(sweetData.getTaskDes());


        ImageView iv_close = findViewById(R.id.iv_close);
        // This exit never notifies the callback.
        iv_close.setOnClickListener(v -> dismiss());

        ImageView iv_open = findViewById(R.id.iv_open);
        iv_open.setOnClickListener(v -> close());
    }

    /**
     * 关闭弹窗
     */
    private void close() {
        // The callback runs before dismiss, so it acts while the popup is still open.
        if (commonCallBack != null)
            commonCallBack.onSuccess();
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

}
