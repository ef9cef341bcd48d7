/*
 * Draws a progress ring: the constructor sets up two stroke paints sized by display density,
 * setProgress clamps the value and asks for a redraw, and onDraw fits a square oval in the view
 * and paints the full track, then the progress arc over it.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring: a faint full circle with an arc from the top, clockwise, covering
 * progress / max of it. The max is 10 000, the gift combo countdown in milliseconds.
 */
public class CircleSeekBar extends View {
    /**
     * setProgress clamps to this and onDraw divides by it to get the sweep.
     */
    private static final int MAX_PROGRESS = 10 * 1000;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mProgress;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp in pixels, e.g. 6 px at density 2.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        // Rounded ends on the arc only; the track is a closed circle.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF6CA8"));
    }

    /** Sets the progress, kept between 0 and the max, and redraws. */
    public void setProgress(long progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half of it keeps the ring
        // inside the view.
        float half = mTrackPaint.getStrokeWidth() / 2;
        // The smaller side keeps the ring round and centred; a 200×120 view with a 6 px stroke
        // gives left 43, top 3 and a 114 px oval.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(mOval, mTrackPaint);
        // -90 starts at twelve o'clock; 2 500 of 10 000 sweeps 90 degrees clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX_PROGRESS, false, mProgressPaint);
    }
}
