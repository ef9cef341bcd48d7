package androidx.recyclerview.widget;

import android.content.Context;

/** Replacement for androidx's GridLayoutManager (small working replacement): tells the RecyclerView how many columns its grid has and how many each item takes. */
public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup != null ? spanSizeLookup : new DefaultSpanSizeLookup();
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    /** How many spans each item takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        /** The column the item at position starts in, counting the items before it. */
        public int getSpanIndex(int position, int spanCount) {
            int span = 0;
            for (int i = 0; i < position; i++) {
                int size = Math.min(getSpanSize(i), spanCount);
                span += size;
                if (span == spanCount) {
                    span = 0;
                } else if (span > spanCount) {
                    span = size;
                }
            }
            int size = Math.min(getSpanSize(position), spanCount);
            return span + size <= spanCount ? span : 0;
        }
    }

    /** Every item takes one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }
}
