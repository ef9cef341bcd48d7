/*
 * Binds red-packet cash options as selectable tiles, showing the cash amount, plus a highlighted
 * background and check icon on the checked one.
 */
package com.fenlatec.zh.adapter.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.ConsumeResult;

import java.util.List;

public class CoinMoneyAdapter extends BaseQuickAdapter<ConsumeResult.RedPacket, BaseViewHolder> {


    public CoinMoneyAdapter(int layoutResId, @Nullable List<ConsumeResult.RedPacket> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConsumeResult.RedPacket redPacket) {
        baseViewHolder.setText(R.id.tv_money_value, redPacket.getCash() + "");

        // Both branches set the background and the icon's visibility, so a recycled tile never
        // keeps the previous packet's look. The highlight follows the bean's isChecked, so that
        // flag must change and the row be refreshed to move it.
        if (redPacket.isChecked()) {

            baseViewHolder.setGone(R.id.iv_selected, false);
            baseViewHolder.setBackgroundResource(R.id.rl_bg, R.drawable.item_redpack_selected_bg);
        } else {

            baseViewHolder.setBackgroundResource(R.id.rl_bg, R.drawable.item_recharge_bg);
            baseViewHolder.setGone(R.id.iv_selected, true);
        }
    }
}
