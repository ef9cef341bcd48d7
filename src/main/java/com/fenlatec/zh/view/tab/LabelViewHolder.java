package com.fenlatec.zh.view.tab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;

/**
 * The label of one tab in a TabPagerLayout: a title over a small indicator bar. The selected tab
 * shows its title larger, bold and dark with the bar visible; the others are smaller and grey.
 */
public class LabelViewHolder {
    protected final TabPagerLayout mParent;
    protected final View mItemView;
    protected final TextView mTitleView;
    protected final View mIndicatorView;

    public LabelViewHolder(TabPagerLayout parent) {
        mParent = parent;
        // Inflated with the parent for its layout params but not attached; TabPagerLayout adds it
        // with its own params.
        mItemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        mTitleView = mItemView.findViewById(R.id.tv_tab_title);
        // The layout may have no indicator, so its uses check for null. The title view must exist.
        mIndicatorView = mItemView.findViewById(R.id.view_tab_indicator);
        // Centered whatever the inflated layout says.
        mTitleView.setGravity(Gravity.CENTER);
    }

    /**
     * Called from the constructor before subclass fields are set, so overrides must not read their
     * own fields.
     */
    protected int getLayoutId() {
        return R.layout.item_tab_label;
    }

    public View getItemView() {
        return mItemView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setSelected(boolean selected) {
        mItemView.setSelected(selected);
        // 18 sp when selected, 15 sp otherwise.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        mTitleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTitleView.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        if (mIndicatorView != null) {
            mIndicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
