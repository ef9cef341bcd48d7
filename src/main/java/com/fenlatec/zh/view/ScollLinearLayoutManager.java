/*
 * Gives a linear layout manager whose smooth scrolls run at a pace set by MILLISECONDS_PER_INCH.
 * smoothScrollToPosition builds a smooth scroller that asks this manager for the scroll direction
 * and reads the field whenever it computes its per-pixel speed, so setSpeedSlow affects scrolls
 * started after it is called.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Larger values give slower scrolls, because the scroller divides this by screen density to
     * get milliseconds per pixel.
     */
    private float MILLISECONDS_PER_INCH = 25f; //这里用来控制滑动速度
    private Context contxt;

    public ScollLinearLayoutManager(Context context) {
        super(context);

        this.contxt = context;
    }


    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()){
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return ScollLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: with the default 25 at density 2.0 this gives
                        // 12.5, so a 400-pixel scroll takes about 5000 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * For example, a speed of 20 on a density-3.0 screen stores 20 + 0.9 = 20.9.
     */
    public void setSpeedSlow(float speed) {
        //在传入速度上叠加 density * 0.3f
        MILLISECONDS_PER_INCH = speed 
                + contxt.getResources().getDisplayMetrics().density * 0.3f;
    }

}
