/*
 * Binds withdrawal rule rows. Type 1 shows the cash layout and labels the amount in 人民币, and any
 * other type shows the coin layout with 金币. Both show the cost in 积分, taken from getCowry.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.WithdrawRule;

import java.util.List;

public class WithdrawRuleAdater extends BaseQuickAdapter<WithdrawRule.Rule, BaseViewHolder> {

    public WithdrawRuleAdater(int layoutResId, @Nullable List<WithdrawRule.Rule> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRule.Rule item) {

        // Both layouts are toggled in each branch, because holders are recycled between rules of
        // different types.
        if (item.getType() == 1) {
            helper.setGone(R.id.layout_coin, true);
            helper.setGone(R.id.layout_rmb, false);
            helper.setText(R.id.tv_rmb, item.getCash() + "");
            helper.setText(R.id.tv_coin, item.getCash() + "人民币");
        } else {
            helper.setGone(R.id.layout_coin, false);
            helper.setGone(R.id.layout_rmb, true);
            helper.setText(R.id.layout_coin, item.getCoin() + "");
            helper.setText(R.id.tv_coin, item.getCoin() + "金币");
        }
        helper.setText(R.id.tv_jifen, item.getCowry() + "积分");


    }
}
