package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Replacement for BaseRecyclerViewAdapterHelper's OnItemLongClickListener (small working replacement): told when an item is long-pressed; returns whether it handled it. */
public interface OnItemLongClickListener {
    boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
