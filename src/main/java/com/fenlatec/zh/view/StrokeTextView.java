package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView with an outline: the text layout is first drawn as a thick stroke in the outline color,
 * then the TextView draws its normal filled text on top, so it stays readable over pictures.
 */
public class StrokeTextView extends TextView {
    private static final int STROKE_COLOR = Color.parseColor("#FF4A8F");

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            // The view's own paint is borrowed for the outline, so its color, style and width are
            // saved here and restored below; otherwise super.onDraw would fill the text with the
            // outline settings.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float strokeWidth = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            // 4 dp, e.g. 12 px at density 3. A stroke straddles the glyph edge, so about half of
            // it shows around the filled text.
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // Same origin TextView uses for its own layout, so the outline lines up with the fill
            // drawn afterwards.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            // The layout draws with the view's own paint, set to the outline style here.
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }

    /** Where the text sits in the box below the top padding, following the vertical gravity. */
    private int verticalOffset(Layout layout) {
        // Example: a 100 px box and a 60 px layout leave 40 px free, giving 40 for BOTTOM and 20
        // for CENTER_VERTICAL.
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int free = box - layout.getHeight();
        // Text taller than the box starts at the top, never above it.
        if (free <= 0) {
            return 0;
        }
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                return free;
            case Gravity.CENTER_VERTICAL:
                return free / 2;
            default:
                return 0;
        }
    }
}
