package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;

/** Replacement for androidx's LinearLayoutManager (small working replacement): tells the RecyclerView to stack its items vertically or horizontally. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; androidx lays items out from the end when it is true.
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    /** The direction to scroll in to reach the position: towards the end for later items, back for earlier ones. */
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int first = 0;
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            first = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
        }
        float direction = targetPosition < first ? -1f : 1f;
        return mOrientation == HORIZONTAL ? new PointF(direction, 0f) : new PointF(0f, direction);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
