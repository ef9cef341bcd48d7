/*
 * Callbacks for pager setup, a page leaving view, and page selection with direction.
 */
package com.fenlatec.zh.view.recycle;

import android.view.View;

public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(View view);

    void onPageSelected(int position, boolean isNext);
}
