/*
 * Lists greeting options: the row text depends on the item type, the edit icon shows only for
 * custom and voice greetings, and the check mark follows the statue field.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.CallBean;

import java.util.List;

public class CallAdapter extends BaseQuickAdapter<CallBean.ResBean, BaseViewHolder> {

    public CallAdapter(int layoutResId, @Nullable List<CallBean.ResBean> data) {
        super(layoutResId, data);
        // Registers iv_edit as a child click view, so taps on it go to the adapter's item-child
        // click listener.
        addChildClickViewIds(R.id.iv_edit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CallBean.ResBean item) {

        if (item.getType() == 2) {//自定义内容
            helper.setText(R.id.tv_content, item.getContent());
            helper.setGone(R.id.iv_edit, false);
        } else if (item.getType() == 3) {//语音招呼
            helper.setText(R.id.tv_content, "语音招呼");
            helper.setGone(R.id.iv_edit, false);
        } else {//系统默认
            helper.setText(R.id.tv_content, "系统默认");
            helper.setGone(R.id.iv_edit, true);
        }

        // Only statue 1 draws the checked image; every other value draws the unchecked one.
        if (item.getStatue() == 1) {//选中
            helper.setImageResource(R.id.iv_checked, R.drawable.iv_check);
        } else {
            helper.setImageResource(R.id.iv_checked, R.drawable.iv_no_check);
        }

    }
}
