/*
 * Watches every global layout pass of a content view to detect the soft keyboard. When the
 * window's visible bottom falls more than a quarter of the root height short of that height, the
 * keyboard counts as shown and the view's height is shrunk to fit above it. Otherwise the height
 * measured on the first layout is restored. assistActivity must be called with a view whose layout
 * params are FrameLayout.LayoutParams, and every later change flows from the layout listener it
 * installs.
 */
package com.fenlatec.zh.chat.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fenlatec.zh.utils.statusbar.ScreenUtils;

public class SoftHideKeyBoardUtil {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the resize logic.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int contentHeight;
    private boolean isfirst = true;
    private int statusBarHeight;
    private SoftHideKeyBoardListener softListener;

    public void assistActivity(View contentView) {
        statusBarHeight    = ScreenUtils.getStatusBarHeight(contentView.getContext());
        mChildOfContent = contentView;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Captured on the first layout pass, before any keyboard is assumed to be
                        // open, and used as the height to restore when it hides.
                        if (isfirst) {
                            contentHeight = mChildOfContent.getHeight();
                            isfirst       = false;
                        }
                        possiblyResizeChildOfContent();
                    }
                });

        // Throws ClassCastException if the view's parent does not supply FrameLayout.LayoutParams.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Runs only when the visible bottom has moved, so the requestLayout below cannot loop on
        // its own layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference         = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 2000 and visible bottom 1200 give a difference of 800, more than 500,
            // so the keyboard counts as shown. With a 60-pixel status bar on KitKat or later, the
            // height becomes 2000 - 800 - 60 = 1140.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference -
                            statusBarHeight;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }


                if (null != softListener) {
                    softListener.softShow();
                }
            } else {
                // keyboard probably just became hidden
                if (null != softListener) {
                    softListener.softHide();
                }
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom of the visible frame is where the keyboard begins, or the screen bottom when
        // no keyboard is shown.
        return r.bottom;
    }

    public interface SoftHideKeyBoardListener {

        void softShow();

        void softHide();
    }
}
