/*
 * Binds one income row: the title, the points formatted with thousands groups, and a percentage
 * whose arrow and colour follow its sign. Positive is red with an up arrow, negative is green with
 * a down arrow, and zero is grey with no arrow.
 */
package com.fenlatec.zh.home.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.Integral;

import java.text.DecimalFormat;

/**
 * Points earned per kind of income, with the change against the week before: a rise in red with
 * "↑", a fall in green with "↓".
 */
public class IntegralAdapter extends BaseQuickAdapter<Integral, BaseViewHolder> {

    public IntegralAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integral item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The pattern groups thousands and keeps up to two decimals, dropping zeros: 12345.6 gives
        // "12,345.6" and 3.0 gives "3".
        helper.setText(R.id.tv_integral, new DecimalFormat("#,##0.##").format(item.getIntegral()));
        int percentage = item.getPercentage();
        if (percentage > 0) {
            helper.setText(R.id.tv_percentage, "↑" + percentage + "%");
            helper.setTextColor(R.id.tv_percentage, Color.parseColor("#FF4F6E"));
        } else if (percentage < 0) {
            // The value is negated so the arrow alone carries the sign: -15 shows "↓15%".
            helper.setText(R.id.tv_percentage, "↓" + (-percentage) + "%");
            helper.setTextColor(R.id.tv_percentage, Color.parseColor("#22B573"));
        } else {
            // Every branch sets both text and colour, so a recycled row never keeps the previous
            // item's colour.
            helper.setText(R.id.tv_percentage, "0%");
            helper.setTextColor(R.id.tv_percentage, Color.parseColor("#999999"));
        }
    }
}
