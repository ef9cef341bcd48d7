package com.scwang.smart.refresh.layout.constant;

/** Replacement for SmartRefreshLayout's RefreshState (small working replacement): the states a refresh layout passes through. */
public enum RefreshState {
    /**
     * Fewer states than the library, which also has canceled, released and two-level states.
     */
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
