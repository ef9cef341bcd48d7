/*
 * Shows intimacy levels as rows: a lock image for locked levels and the level's own drawable
 * otherwise, then the title, description and intimacy value with a ℃ suffix.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.IntimacyLeave;

import java.util.List;

public class IntimacyAdapter extends BaseQuickAdapter<IntimacyLeave, BaseViewHolder> {
    public IntimacyAdapter(int layoutResId, @Nullable List<IntimacyLeave> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IntimacyLeave item) {
        // Both branches set the image, so a recycled row never keeps a lock from its previous
        // item.
        if (item.isLock()) {
            helper.setImageResource(R.id.iv_leave, R.drawable.iv_intimacy_leave_lock);
        }else {
            helper.setImageResource(R.id.iv_leave, item.getDrawableId());
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDesc());
        helper.setText(R.id.tv_intimacy, item.getIntimacy() + "℃");

    }
}
