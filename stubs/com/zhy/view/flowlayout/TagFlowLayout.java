package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * Replacement for hongyangAndroid's TagFlowLayout (small working replacement): a FlowLayout
 * showing one view per adapter item, in order. Tapping a tag view (one without its own click
 * listener) toggles it selected (View.isSelected) and in getSelectedList.
 */
public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> mSelected = new TreeSet<>();
    private TagAdapter<?> mTagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChanged(this::showTags);
        showTags();
    }

    /** The positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelected);
    }

    private void showTags() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = tagView(mTagAdapter, i);
            if (!tag.hasOnClickListeners()) {
                final int position = i;
                // Any number of tags can be selected here, unlike hongyangAndroid's TagFlowLayout,
                // which caps it with max_select.
                tag.setOnClickListener(v -> {
                    boolean selected = !v.isSelected();
                    v.setSelected(selected);
                    if (selected) {
                        mSelected.add(position);
                    } else {
                        mSelected.remove(position);
                    }
                });
            }
            addView(tag);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }
}
