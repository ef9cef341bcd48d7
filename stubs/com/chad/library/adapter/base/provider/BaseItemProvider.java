package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Replacement for BaseRecyclerViewAdapterHelper's BaseItemProvider (small working replacement): supplies the layout and binding for one view type of a BaseProviderMultiAdapter. */
public abstract class BaseItemProvider<T> {
    /** The list's context, set once the adapter is attached or creates a row. */
    public Context context;
    private BaseProviderMultiAdapter<T> mAdapter;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    public Context getContext() {
        return context;
    }

    public void setAdapter(BaseProviderMultiAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public BaseProviderMultiAdapter<T> getAdapter() {
        return mAdapter;
    }
}
