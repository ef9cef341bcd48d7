/*
 * Centered confirmation popup for one exchange rule: depending on the rule's type, it shows either
 * a cash amount or a coin amount plus the points the exchange costs. When confirmed, it hands the
 * rule back through OnCallback. The constructor stores the rule and callback, and onCreate reads
 * them when it builds the views.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.WithdrawRule;
import com.lxj.xpopup.core.CenterPopupView;

public class WithdrawRulePopup extends CenterPopupView {

    private WithdrawRule.Rule withdrawRule;

    private TextView layout_coin;
    private LinearLayout layout_rmb;

    private TextView tv_rmb;
    private TextView tv_jifen;
    private TextView tv_coin;
    private TextView tv_title;
    private OnCallback mOnCallback;

    public interface OnCallback{
        void onCallback(WithdrawRule.Rule rule);
    }

    public WithdrawRulePopup(Context context,WithdrawRule.Rule rule, OnCallback onCallback) {
        super(context);
        withdrawRule = rule;
        mOnCallback = onCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_withdraw_rule;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        layout_coin = findViewById(R.id.layout_coin);
        layout_rmb= findViewById(R.id.layout_rmb);

        tv_rmb = findViewById(R.id.tv_rmb);
        tv_jifen = findViewById(R.id.tv_jifen);
        tv_coin = findViewById(R.id.tv_coin);
        tv_title = findViewById(R.id.tv_title);

        // Type 1 shows the cash layout and fills tv_rmb and tv_coin from getCash. Every other type
        // shows the coin layout filled from getCoin, so a coin value of 50 gives "50金币".
        if(withdrawRule.getType() == 1){
            layout_coin.setVisibility(View.GONE);
            layout_rmb.setVisibility(View.VISIBLE);
            tv_rmb.setText(withdrawRule.getCash() + "");
            tv_coin.setText(withdrawRule.getCash() + "人民币");
            tv_title.setText("兑换现金");
        }else {
            layout_coin.setVisibility(View.VISIBLE);
            layout_rmb.setVisibility(View.GONE);
            layout_coin.setText(withdrawRule.getCoin() + "");
            tv_coin.setText(withdrawRule.getCoin() + "金币");
            tv_title.setText("兑换金币");
        }
        tv_jifen.setText("（消耗" + withdrawRule.getCowry() + "积分）");


        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked without a null check, so the constructor needs a
                // non-null callback. The popup closes after the callback returns.
                mOnCallback.onCallback(withdrawRule);
                dismiss();
            }
        });

    }
}
