/*
 * Shows a centered popup with a reward amount and the SweetData task description, and offers two
 * exits. The close icon only dismisses, while the open icon calls the CommonCallBack registered
 * through initClick and then dismisses. As a result, only opening reports success to the caller.
 * The amount is the coin value when the current user's getSex() is above zero, and the red-packet
 * value otherwise.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 红包拆开后
 */
public class RedEnvelopePopup1 extends CenterPopupView {

    private CommonCallBack commonCallBack;

    /**
     * Must be supplied by the two-argument constructor, because onCreate dereferences it for both
     * the amount and the description.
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
     * Public and assigned only in onCreate, so it is null until the popup has been created; it is
     * filled with the getTaskDes text.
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
            tv_red_envelope_value.setText("" + sweetData.getTaskRedPacket());
            tv_red_envelope_type.setText("元");
        }
        tvCoin.setText(sweetData.getTaskDes());


        ImageView iv_close = findViewById(R.id.iv_close);
        // Dismisses without calling the callback, unlike the open icon below.
        iv_close.setOnClickListener(v -> dismiss());

        ImageView iv_open = findViewById(R.id.iv_open);
        iv_open.setOnClickListener(v -> close());
    }

    /**
     * 关闭弹窗
     */
    private void close() {
        // The callback fires before dismiss, while the popup is still showing.
        if (commonCallBack != null)
            commonCallBack.onSuccess();
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

}
