/*
 * Callback for a clicked item, passing its view, data object and position.
 */
package com.fenlatec.zh.view.recycle;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object object, int position);
}
