package com.fenlatec.zh.view;

import com.fenlatec.zh.bean.dynamic.SelectItemBean;

/**
 * Describe:选择回调
 */
public interface OnSelectListener {
    /**
     * Called with the chosen item and its position in the list that was shown.
     */
    void onSelect(int position, SelectItemBean item);
}
