/*
 * Binds coin ledger entries: description, formatted time, signed change amount and the coin
 * balance remaining after the entry.
 */
package com.fenlatec.zh.adapter.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.CoinDetailResult;
import com.fenlatec.zh.utils.DateUtil;

import java.util.List;

public class CoinDetailAdapter extends BaseQuickAdapter<CoinDetailResult.CoinDetail, BaseViewHolder> {

    public CoinDetailAdapter(int layoutResId, @Nullable List<CoinDetailResult.CoinDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CoinDetailResult.CoinDetail coinDetail) {
        baseViewHolder.setText(R.id.tv_title, coinDetail.getDes());
        // The timestamp goes to DateUtil with a full date-and-seconds pattern, so entries from the
        // same day stay distinguishable.
        baseViewHolder.setText(R.id.tv_datetime, DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",coinDetail.getTime()));
        // Non-negative amounts get an explicit plus sign, while negatives already carry their
        // minus: 5 shows "+5", 0 shows "+0" and -3 shows "-3".
        baseViewHolder.setText(R.id.tv_integral_desc, coinDetail.getCoin()>=0 ? "+"+coinDetail.getCoin() : coinDetail.getCoin() + "");
        baseViewHolder.setText(R.id.tv_integral_desc2, "剩余：" + coinDetail.getCoinTotal());
    }
}
