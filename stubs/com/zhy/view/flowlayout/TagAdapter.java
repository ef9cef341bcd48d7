package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Replacement for hongyangAndroid's TagAdapter (small working replacement): the tag data and the view made for each tag. */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Makes the TagFlowLayout showing this adapter rebuild its tag views. */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
