package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Replacement for XPopup's XPopupImageLoader (small working replacement): how the image viewer loads its images. */
public interface XPopupImageLoader {

    /** Loads the image at position (a URL or other object the app's loader knows) into imageView. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image as a local file (blocking), or null. */
    File getImageFile(Context context, Object uri);
}
