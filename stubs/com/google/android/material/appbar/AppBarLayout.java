package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for Material Components' AppBarLayout (small working replacement): a vertical
 * LinearLayout that never collapses. After each layout that changes it, the listeners hear
 * verticalOffset 0 (fully expanded); its whole height counts as the scroll range.
 */
public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.add(listener);
    }

    public int getTotalScrollRange() {
        // Always the whole height here; Material counts only children with scroll flags.
        return getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            for (OnOffsetChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onOffsetChanged(this, 0);
            }
        }
    }

    public interface OnOffsetChangedListener {

        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
