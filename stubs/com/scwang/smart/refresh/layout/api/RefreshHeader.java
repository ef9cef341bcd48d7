package com.scwang.smart.refresh.layout.api;

/** Replacement for SmartRefreshLayout's RefreshHeader (small working replacement): the view shown above the content while refreshing. */
public interface RefreshHeader extends RefreshComponent {
}
