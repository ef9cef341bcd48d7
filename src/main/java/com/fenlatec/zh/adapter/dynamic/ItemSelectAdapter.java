/*
 * Binds selectable option items, showing each count with the 个 suffix next to its description.
 */
package com.fenlatec.zh.adapter.dynamic;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.dynamic.SelectItemBean;

import java.util.List;

public class ItemSelectAdapter extends BaseQuickAdapter<SelectItemBean, BaseViewHolder> {

    public ItemSelectAdapter(int layoutResId, @Nullable List<SelectItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectItemBean item) {
        // The count is turned into text by concatenation, so 3 becomes "3个".
        helper.setText(R.id.tv_number, item.getNumber() + "个");
        helper.setText(R.id.tv_desc, item.getDesc());
    }
}
