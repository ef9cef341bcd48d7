package me.panpf.sketch.decode;

/** Replacement for Sketch's ImageAttrs (small working replacement): the shown image's type and size. */
public class ImageAttrs {
    private final String mMimeType;
    private final int mWidth;
    private final int mHeight;

    public ImageAttrs(String mimeType, int width, int height) {
        mMimeType = mimeType;
        mWidth = width;
        mHeight = height;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
