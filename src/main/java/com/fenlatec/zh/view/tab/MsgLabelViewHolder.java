package com.fenlatec.zh.view.tab;

import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;

/**
 * Tab label of the message screen: the usual title and indicator plus a red badge with the unread
 * count, hidden while the count is 0 and shown as "99+" above 99.
 */
public class MsgLabelViewHolder extends LabelViewHolder {
    private final TextView mRedCountView;

    public MsgLabelViewHolder(TabPagerLayout parent) {
        super(parent);
        mRedCountView = mItemView.findViewById(R.id.tv_red_count);
        // The badge starts hidden.
        setRedCount(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tab_msg_label;
    }

    public void setRedCount(int count) {
        // Negative counts are hidden like 0.
        if (count <= 0) {
            mRedCountView.setVisibility(View.GONE);
        } else {
            // Example: 5 shows "5", 100 shows "99+".
            mRedCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            mRedCountView.setVisibility(View.VISIBLE);
        }
    }
}
