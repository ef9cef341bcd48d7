package com.scwang.smart.refresh.layout.api;

import androidx.annotation.NonNull;

/** Replacement for SmartRefreshLayout's RefreshKernel (small working replacement): the handle a header or footer gets to its layout. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
