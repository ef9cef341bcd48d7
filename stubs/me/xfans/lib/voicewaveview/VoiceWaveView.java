package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for VoiceWaveView (small working replacement): draws a row of bars whose heights are
 * the header, body and footer values (percent of the height); while started, the body bars shift
 * by one every duration milliseconds.
 */
public class VoiceWaveView extends View {
    private final List<Integer> mHeader = new ArrayList<>();
    private final List<Integer> mBody = new ArrayList<>();
    private final List<Integer> mFooter = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mDuration = 200;
    private boolean mPlaying;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            if (!mBody.isEmpty()) {
                Collections.rotate(mBody, 1);
            }
            invalidate();
            postDelayed(this, mDuration);
        }
    };

    public VoiceWaveView(Context context) {
        super(context);
        mPaint.setColor(0xFF794DF4);
    }

    /**
     * Attributes are not read here and the bar colour is fixed, unlike VoiceWaveView, which takes
     * it from XML.
     */
    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF794DF4);
    }

    public void setDuration(long duration) {
        mDuration = duration > 0 ? duration : 200;
    }

    public void addHeader(int percent) {
        mHeader.add(percent);
        invalidate();
    }

    public void addBody(int percent) {
        mBody.add(percent);
        invalidate();
    }

    public void addFooter(int percent) {
        mFooter.add(percent);
        invalidate();
    }

    public void start() {
        if (mPlaying) {
            return;
        }
        mPlaying = true;
        postDelayed(mStep, mDuration);
    }

    public void stop() {
        mPlaying = false;
        removeCallbacks(mStep);
        invalidate();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mStep);
        mPlaying = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> bars = new ArrayList<>(mHeader);
        bars.addAll(mBody);
        bars.addAll(mFooter);
        if (bars.isEmpty() || getWidth() == 0) {
            return;
        }
        float slot = (float) getWidth() / bars.size();
        float barWidth = slot / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < bars.size(); i++) {
            float half = getHeight() * Math.min(bars.get(i), 100) / 200f;
            float left = i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, mPaint);
        }
    }
}
