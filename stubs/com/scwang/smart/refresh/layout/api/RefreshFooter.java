package com.scwang.smart.refresh.layout.api;

/** Replacement for SmartRefreshLayout's RefreshFooter (small working replacement): the view shown below the content while loading more. */
public interface RefreshFooter extends RefreshComponent {
    /** Tells the footer whether all data is loaded; returns whether the footer shows that state. */
    boolean setNoMoreData(boolean noMoreData);
}
