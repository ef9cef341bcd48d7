package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Replacement for Sketch's ImageDisplayer (small working replacement): puts a loaded image into its view. */
public interface ImageDisplayer {

    void display(ImageView imageView, Drawable drawable);
}
