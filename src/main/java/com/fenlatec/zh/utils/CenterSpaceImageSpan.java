package com.fenlatec.zh.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that keeps marginLeft and marginRight pixels of space on its sides and centres the
 * image vertically on the text line instead of sitting it on the baseline. The drawable's bounds
 * must be set by the caller.
 */
public class CenterSpaceImageSpan extends ImageSpan {
    private final int mMarginLeft;
    private final int mMarginRight;

    public CenterSpaceImageSpan(Drawable drawable, int marginLeft, int marginRight) {
        super(drawable);
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Bounds set by the caller; empty bounds give a span made of the margins only.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Grow the line only as much as the image needs when it is taller than the text.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int textHeight = textFm.descent - textFm.ascent;
            int imageHeight = rect.height();
            // e.g. text 40 px, image 60 px: extra 10 above and below; an image no taller than the
            // text gives 0 and the line keeps the text's metrics.
            int extra = Math.max(0, imageHeight - textHeight) / 2;
            fm.ascent = textFm.ascent - extra;
            fm.descent = textFm.descent + extra;
            // top and bottom follow ascent and descent so the line's full height covers the image.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The advance includes both margins.
        return mMarginLeft + rect.width() + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text on this line, relative to the baseline y.
        int centerY = y + (fm.descent + fm.ascent) / 2;
        // The image's top, placed so that its middle lies on centerY.
        int transY = centerY - drawable.getBounds().height() / 2;
        // save/restore keeps the translation from shifting the text drawn after the span.
        canvas.save();
        canvas.translate(x + mMarginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
