/*
 * mDependencyY keeps each child's Y from the last dispatch, and the pre-draw listener is
 * registered only from attach to detach.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Replacement for androidx's CoordinatorLayout (small working replacement): a FrameLayout whose
 * children may carry a Behavior, named by the layout_behavior attribute (a class name, ".Name"
 * for the app's package, or a string resource) or set on the LayoutParams. After each layout, and
 * before a draw in which a dependency's Y changed, every behavior hears onDependentViewChanged
 * for each sibling its layoutDependsOn accepts. Nested scrolling is not coordinated. A
 * layout_behavior class that is not on the class path is ignored.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CoordinatorLayout extends FrameLayout {
    private final Map<View, Float> mDependencyY = new WeakHashMap<>();
    private final ViewTreeObserver.OnPreDrawListener mPreDraw = () -> {
        dispatchDependentViewChanged(false);
        return true;
    };

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dispatchDependentViewChanged(true);
    }

    private void dispatchDependentViewChanged(boolean always) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior == null) {
                continue;
            }
            for (int j = 0; j < getChildCount(); j++) {
                View dependency = getChildAt(j);
                if (dependency != child && behavior.layoutDependsOn(this, child, dependency)) {
                    Float lastY = mDependencyY.get(dependency);
                    // Only Y is compared, so a dependency that moves sideways or resizes at the
                    // same Y gets no pre-draw call, unlike androidx, which compares whole drawn
                    // rectangles.
                    if (always || lastY == null || lastY != dependency.getY()) {
                        behavior.onDependentViewChanged(this, child, dependency);
                    }
                }
            }
        }
        for (int j = 0; j < getChildCount(); j++) {
            mDependencyY.put(getChildAt(j), getChildAt(j).getY());
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior mBehavior;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    String name = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
                    mBehavior = newBehavior(context, attrs, name);
                }
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            mBehavior = behavior;
        }

        /**
         * A name without a leading dot is used as written, unlike androidx, which prefixes a
         * dot-free name with its own widget package. A class that is not found gives no behavior
         * here, where androidx throws.
         */
        private static Behavior newBehavior(Context context, AttributeSet attrs, String name) {
            if (name.startsWith(".")) {
                name = context.getPackageName() + name;
            }
            try {
                Class<?> type = Class.forName(name, true, context.getClassLoader());
                return (Behavior) type.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            } catch (ClassNotFoundException e) {
                return null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
            }
        }
    }

    /** What a child does when a sibling it depends on moves; both methods default to doing nothing. */
    public abstract static class Behavior<V extends View> {

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }
    }
}
