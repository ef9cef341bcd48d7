/*
 * Referenced ids are resolved by name once, in the constructor. A name with no id resource
 * resolves to 0 and is skipped. The group itself always measures as 0 by 0.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for androidx's Group (small working replacement): an empty view whose visibility is
 * given to the sibling views named in its constraint_referenced_ids attribute ("id1,id2"), when
 * attached and on each setVisibility.
 */
public class Group extends View {
    private int[] mReferencedIds;

    public Group(Context context) {
        this(context, null);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        String names = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("constraint_referenced_ids".equals(attrs.getAttributeName(i))) {
                names = attrs.getAttributeValue(i);
            }
        }
        String[] parts = names == null || names.trim().isEmpty() ? new String[0] : names.split(",");
        mReferencedIds = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            mReferencedIds[i] = getResources().getIdentifier(parts[i].trim(), "id", context.getPackageName());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyVisibility();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    private void applyVisibility() {
        if (mReferencedIds == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int id : mReferencedIds) {
            View view = id == 0 ? null : parent.findViewById(id);
            if (view != null) {
                view.setVisibility(getVisibility());
            }
        }
    }
}
