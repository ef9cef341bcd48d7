/*
 * Binds cowry ledger entries: description, formatted time, change amount and remaining cowry
 * total, read from the cowry fields of the detail bean that the coin list also uses.
 */
package com.fenlatec.zh.adapter.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.CoinDetailResult;
import com.fenlatec.zh.utils.DateUtil;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<CoinDetailResult.CoinDetail, BaseViewHolder> {

    public IntegralDetailAdapter(int layoutResId, @Nullable List<CoinDetailResult.CoinDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CoinDetailResult.CoinDetail coinDetail) {
        baseViewHolder.setText(R.id.tv_title, coinDetail.getDes());
        baseViewHolder.setText(R.id.tv_datetime, DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",coinDetail.getTime()));
        // Unlike the coin list, no plus sign is added, so 5 shows "5" and -3 shows "-3".
        baseViewHolder.setText(R.id.tv_integral_desc, coinDetail.getCowry() + "");
        baseViewHolder.setText(R.id.tv_integral_desc2, "剩余：" + coinDetail.getCowryTotal());
    }
}
