/*
 * Binds recharge packages: coin amount, an optional description and the price. The price view is
 * registered as a child-click target, so taps on it reach the adapter's child-click listener.
 */
package com.fenlatec.zh.adapter.mine;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.ConsumeResult;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<ConsumeResult.Charge, BaseViewHolder> {


    public RechargeAdapter(int layoutResId, @Nullable List<ConsumeResult.Charge> data) {
        super(layoutResId, data);
      addChildClickViewIds(R.id.tv_price);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConsumeResult.Charge charge) {

        baseViewHolder.setText(R.id.tv_coin_valute, charge.getCoin() + "金币");

        // An empty or null description hides its view; otherwise it is shown and filled, so a
        // recycled row never keeps an old description.
        if (StringUtils.isEmpty(charge.getDes())) {
            baseViewHolder.setGone(R.id.tv_coin_desc, true);
        } else {
            baseViewHolder.setGone(R.id.tv_coin_desc, false);
            baseViewHolder.setText(R.id.tv_coin_desc, charge.getDes());

        }
        baseViewHolder.setText(R.id.tv_price, "¥" + charge.getPrice());
    }
}
