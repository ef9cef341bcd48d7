package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Replacement for XPopup's OnSrcViewUpdateListener (small working replacement): told when the image
 * viewer turns to another position, so the caller can hand it the matching thumbnail view.
 */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
