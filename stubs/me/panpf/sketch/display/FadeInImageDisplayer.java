package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Replacement for Sketch's FadeInImageDisplayer (small working replacement): shows the image fading in. */
public class FadeInImageDisplayer implements ImageDisplayer {
    private static final long DURATION_MS = 400;

    @Override
    public void display(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setAlpha(0f);
        imageView.animate().alpha(1f).setDuration(DURATION_MS).start();
    }
}
