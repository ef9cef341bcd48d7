/*
 * Binds coin packages to rows showing the coin amount and price, highlighting one checked row.
 * setCheckPostion stores the index and refreshes every row, so the old and new selection both
 * redraw.
 */
package com.fenlatec.zh.chat.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.CoinBean;

public class CallCoinAdapter extends BaseQuickAdapter<CoinBean, BaseViewHolder> {
    /**
     * -1 matches no position, so no row is highlighted until setCheckPostion is called.
     */
    private int mCheckPosition = -1;

    public CallCoinAdapter(int layoutResId) {
        super(layoutResId);
        this.mCheckPosition = -1;
    }

    public void setCheckPostion(int position) {
        this.mCheckPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CoinBean coinBean) {
        helper.setText(R.id.tv_gold, coinBean.getT_coin() + "");
        helper.setText(R.id.tv_price, "¥" + coinBean.getT_price());

        LinearLayout layout = helper.getView(R.id.layout_content);
        // Matches the checked index against the item's position in the data list. The checked row
        // gets pink text; the others get dark and mid grey.
        if (mCheckPosition == getItemPosition(coinBean)) {
            layout.setSelected(true);
            helper.setTextColor(R.id.tv_gold, Color.parseColor("#FB85BF"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#FB85BF"));
        } else {
            layout.setSelected(false);
            helper.setTextColor(R.id.tv_gold, Color.parseColor("#333333"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#666666"));
        }

        // With BaseQuickAdapter, setVisible(false) makes the view INVISIBLE and keeps its space,
        // while setGone(false) makes it VISIBLE. So an isFirst of 0 hides the description, and any
        // other value shows t_des.
        if (coinBean.getIsFirst() == 0) {
            helper.setVisible(R.id.tv_desc, false);
        } else {
            helper.setGone(R.id.tv_desc, false);
            helper.setText(R.id.tv_desc, coinBean.getT_des());
        }
    }
}
