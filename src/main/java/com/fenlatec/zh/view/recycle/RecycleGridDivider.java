/*
 * Adds spacing around RecyclerView grid cells: full spacing at the outer edges and half spacing
 * between columns.
 */
package com.fenlatec.zh.view.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private int space;

    public RecycleGridDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Assumes a GridLayoutManager; any other layout manager fails this cast.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int halfSpace = space / 2;
        int position = parent.getChildAdapterPosition(view);
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
        int spanCount = layoutManager.getSpanCount();
        if (spanSize == spanCount) {
            outRect.set(0, 0, 0, 0);
        } else {
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount) % spanCount;
            // With space 10 and three columns, halfSpace is 5. Column 0 gets (10, 10, 5, 0),
            // column 2 gets (5, 10, 10, 0) and column 1 gets (5, 10, 5, 0), so adjacent cells end
            // up 10 apart and no item gets bottom spacing. An odd space such as 9 gives a
            // halfSpace of 4.
            if (spanIndex == 0) {
                //first
                outRect.set(space, space, halfSpace, 0);
            } else if (spanIndex == (spanCount-1)) {
                //last
                outRect.set(halfSpace, space, space, 0);
            } else {
                outRect.set(halfSpace, space, halfSpace, 0);
            }
        }
    }

}
