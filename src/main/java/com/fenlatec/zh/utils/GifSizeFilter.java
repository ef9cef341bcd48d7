/*
 * Filter for the Matisse picker that turns away GIFs by pixel size and byte count. The picker
 * calls filter for each item; needFiltering lets through anything whose type is outside
 * constraintTypes, so only GIFs are checked. readSize decodes just the picture's bounds, and any
 * refusal comes back as an IncapableCause shown in a dialog.
 */
package com.fenlatec.zh.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * Lets a GIF be picked only when it is at least minWidth x minHeight pixels and at most maxSize
 * bytes; other images pass.
 */
public class GifSizeFilter extends Filter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        // A null size skips the dimension check, so an unreadable GIF is judged on its byte count
        // alone.
        int[] size = readSize(context, item);
        // Either side too small refuses the GIF: with a 100x100 minimum, a 300x80 GIF fails on
        // height.
        if (size != null && (size[0] < mMinWidth || size[1] < mMinHeight)) {
            return new IncapableCause(IncapableCause.DIALOG,
                    String.format(Locale.CHINA, "GIF图片尺寸不能小于%d×%d", mMinWidth, mMinHeight));
        }
        // item.size is in bytes; the message shows whole megabytes, so a limit of 5 * 1024 * 1024
        // = 5242880 reads "5M".
        if (item.size > mMaxSize) {
            return new IncapableCause(IncapableCause.DIALOG,
                    String.format(Locale.CHINA, "GIF图片不能超过%dM", mMaxSize / (1024 * 1024)));
        }
        return null;
    }

    /**
     * The picture's width and height, or null when it cannot be read.
     */
    private static int[] readSize(Context context, Item item) {
        if (item.getContentUri() == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in; no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        // A failed decode leaves the out sizes at zero or below, so that case also counts as
        // unreadable.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
