package com.scwang.smart.refresh.layout.listener;

/** Replacement for SmartRefreshLayout's OnRefreshLoadMoreListener (small working replacement): one listener for both refresh and load-more. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
