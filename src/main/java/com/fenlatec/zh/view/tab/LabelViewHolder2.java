package com.fenlatec.zh.view.tab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.fenlatec.zh.R;

/**
 * Tab label of the visitor screen: the selected label is marked by its selected state (for a
 * background selector in its layout) and purple bold text, the others keep grey text.
 */
public class LabelViewHolder2 extends LabelViewHolder {

    public LabelViewHolder2(TabPagerLayout parent) {
        super(parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tab_label2;
    }

    @Override
    public void setSelected(boolean selected) {
        mItemView.setSelected(selected);
        // The title view is marked selected too, for any selector on it.
        mTitleView.setSelected(selected);
        mTitleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTitleView.setTextColor(selected ? Color.parseColor("#B36FFD") : Color.parseColor("#999999"));
        if (mIndicatorView != null) {
            mIndicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
