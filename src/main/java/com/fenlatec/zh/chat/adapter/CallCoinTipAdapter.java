/*
 * Shows recharge options as rows with a coin count and a rounded price button, one of which can be
 * selected. setCheckPostion stores the chosen index and refreshes all rows so the highlight moves.
 */
package com.fenlatec.zh.chat.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.ConsumeResult;

import java.util.List;

public class CallCoinTipAdapter extends BaseQuickAdapter<ConsumeResult.Charge, BaseViewHolder> {
    /**
     * -1 means no selection until setCheckPostion is called.
     */
    private int mCheckPosition = -1;

    public CallCoinTipAdapter(int layoutResId, @Nullable List<ConsumeResult.Charge> data) {
        super(layoutResId, data);
        this.mCheckPosition = -1;
    }

    public void setCheckPostion(int position) {
        this.mCheckPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ConsumeResult.Charge coinBean) {
        helper.setText(R.id.tv_gold, coinBean.getCoin() + "枚");
        // The price is a RoundTextView, so its fill colours are set through its delegate rather
        // than a plain background.
        RoundTextView textView = helper.getView(R.id.tv_price);
        textView.setText("¥" + coinBean.getPrice());


        LinearLayout layout = helper.getView(R.id.layout_content);

        // The selected row gets a purple label, purple normal and pressed fill, and white price
        // text; others get grey fill and grey text. Both branches set every colour, so a recycled
        // row never keeps the previous row's state.
        if (mCheckPosition == getItemPosition(coinBean)) {
            layout.setSelected(true);
            helper.setTextColor(R.id.tv_gold, Color.parseColor("#B36FFD"));
            textView.getDelegate().setBackgroundColor(Color.parseColor("#B36FFD"));
            textView.getDelegate().setBackgroundPressColor(Color.parseColor("#B36FFD"));
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            layout.setSelected(false);
            helper.setTextColor(R.id.tv_gold, Color.parseColor("#666666"));
            textView.getDelegate().setBackgroundColor(Color.parseColor("#DDDDDD"));
            textView.getDelegate().setBackgroundPressColor(Color.parseColor("#DDDDDD"));
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }
}
