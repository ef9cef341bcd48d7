/*
 * Shows a popup over its activity with no animation of its own: XPopup's popups animate in and out
 * by default, but this stub adds the view at show() and removes it at dismiss() straight away, and
 * it runs only a customAnimator, when the Builder gives one.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupType;

/**
 * Replacement for XPopup's BasePopupView (small working replacement): on the first show() its
 * content (getImplLayoutId's layout) is inflated as contentView, then onCreate runs; the popup is
 * laid over the activity's decor view, over a dim shadow, until dismiss(). A tap outside the
 * content or the back key dismisses it unless the Builder turned that off. With isDestroyOnDismiss
 * the popup is destroyed on dismiss (onDestroy; a later show() builds it afresh); it is also
 * destroyed when its activity is.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x80000000;

    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private boolean mCreated;
    private boolean mShown;
    private boolean mDestroyed;
    private Activity mActivity;
    private Application.ActivityLifecycleCallbacks mActivityCallbacks;

    public BasePopupView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The popup's content; by default getImplLayoutId's layout, or none. */
    protected View onCreateContentView() {
        int layoutId = getImplLayoutId();
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    /** Where the content sits in the popup when nothing else says. */
    int contentGravity() {
        return Gravity.CENTER;
    }

    boolean defaultShadow() {
        return true;
    }

    /** Places the content (and the popup itself) before each show. */
    void placeContent(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams popupParams) {
        contentParams.gravity = popupInfo.popupType == PopupType.Bottom
                ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : contentGravity();
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (mShown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            mDestroyed = false;
            contentView = onCreateContentView();
            if (contentView != null) {
                if (contentView.getParent() == null) {
                    addView(contentView, contentParams(contentView));
                }
            }
            onCreate();
        }
        watchActivity(activity);

        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (contentView != null && contentView.getParent() == this) {
            FrameLayout.LayoutParams contentParams = contentParams(contentView);
            placeContent(contentParams, popupParams);
            contentView.setLayoutParams(contentParams);
        }
        boolean shadow = popupInfo.hasShadowBg != null ? popupInfo.hasShadowBg : defaultShadow();
        setBackgroundColor(shadow ? SHADOW_COLOR : Color.TRANSPARENT);

        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, popupParams);
        mShown = true;
        requestFocus();

        PopupAnimator animator = popupInfo.customAnimator;
        if (animator != null) {
            if (animator.targetView == null) {
                animator.targetView = contentView != null ? contentView : this;
            }
            animator.initAnimator();
            animator.animateShow();
        }
        onShow();
        if (popupInfo.autoOpenSoftInput) {
            openSoftInput();
        }
        return this;
    }

    public void dismiss() {
        if (!mShown) {
            return;
        }
        // Dismissal is synchronous in this stub: the view is removed and onDismiss runs before
        // dismiss() returns, whereas XPopup first plays its dismiss animation and calls onDismiss
        // only when it has ended.
        mShown = false;
        if (popupInfo.customAnimator != null) {
            popupInfo.customAnimator.animateDismiss();
        }
        hideSoftInput();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** Dismisses the popup, then runs after. */
    public void dismissWith(Runnable after) {
        // Because dismiss() here finishes at once, after runs straight away; XPopup runs it only
        // once the popup has finished dismissing.
        dismiss();
        if (after != null) {
            after.run();
        }
    }

    /** Dismisses the popup after delay milliseconds. */
    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, Math.max(0, delay));
    }

    /**
     * Ends the popup's life: onDestroy runs and the content is dropped, so a later show() inflates
     * it and calls onCreate again. A popup still on screen stays there until it is dismissed.
     */
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        unwatchActivity();
        onDestroy();
        if (contentView != null && contentView.getParent() == this) {
            removeView(contentView);
        }
        contentView = null;
        mCreated = false;
    }

    public boolean isShow() {
        return mShown;
    }

    public boolean isDismiss() {
        return !mShown;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mShown && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                    && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the content does not take land here; only those outside the content dismiss.
        boolean outside = !isInsideContent(event.getX(), event.getY());
        if (popupInfo.isClickThrough && outside) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && outside && popupInfo.dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    private boolean isInsideContent(float x, float y) {
        View content = contentView;
        if (content == null || content.getParent() != this || content.getVisibility() != VISIBLE) {
            return false;
        }
        return x >= content.getLeft() && x < content.getRight()
                && y >= content.getTop() && y < content.getBottom();
    }

    private FrameLayout.LayoutParams contentParams(View content) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) lp;
        }
        if (lp instanceof MarginLayoutParams) {
            return new FrameLayout.LayoutParams((MarginLayoutParams) lp);
        }
        if (lp != null) {
            return new FrameLayout.LayoutParams(lp);
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void openSoftInput() {
        EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Destroys the popup when its activity is destroyed. */
    private void watchActivity(Activity activity) {
        if (mActivityCallbacks != null) {
            return;
        }
        mActivity = activity;
        mActivityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == mActivity) {
                    destroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        activity.registerActivityLifecycleCallbacks(mActivityCallbacks);
    }

    private void unwatchActivity() {
        if (mActivityCallbacks != null && mActivity != null) {
            mActivity.unregisterActivityLifecycleCallbacks(mActivityCallbacks);
        }
        mActivityCallbacks = null;
        mActivity = null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
