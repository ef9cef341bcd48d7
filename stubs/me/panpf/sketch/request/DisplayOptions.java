package me.panpf.sketch.request;

import me.panpf.sketch.display.ImageDisplayer;

/** Replacement for Sketch's DisplayOptions (small working replacement): how an image is shown. */
public class DisplayOptions {
    private boolean mDecodeGifImage;
    private ImageDisplayer mDisplayer;

    /**
     * Only stored; Sketch plays GIFs animated when set.
     */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        mDecodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return mDecodeGifImage;
    }

    public DisplayOptions setDisplayer(ImageDisplayer displayer) {
        mDisplayer = displayer;
        return this;
    }

    public ImageDisplayer getDisplayer() {
        return mDisplayer;
    }
}
