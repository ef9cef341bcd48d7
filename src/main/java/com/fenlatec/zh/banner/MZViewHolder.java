package com.fenlatec.zh.banner;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills one page of an MZBannerView.
 */
public interface MZViewHolder<T> {

    /**
     * The page's view; called once per page.
     */
    View createView(Context context);

    /**
     * Shows data, the item at position, in the view made by createView.
     */
    void onBind(Context context, int position, T data);
}
