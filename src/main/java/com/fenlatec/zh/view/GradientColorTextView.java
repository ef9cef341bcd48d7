package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text is painted with a left-to-right pink to purple gradient instead of a flat
 * color; the gradient spans the view's width and is rebuilt when the size changes.
 */
public class GradientColorTextView extends TextView {
    private static final int START_COLOR = Color.parseColor("#FF6CA8");
    private static final int END_COLOR = Color.parseColor("#B36FFD");

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from x = 0 to the width in pixels, and CLAMP keeps the end colors
        // beyond it. A width of 0 clears the shader, and the text falls back to its plain color.
        if (w > 0) {
            getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
    }
}
