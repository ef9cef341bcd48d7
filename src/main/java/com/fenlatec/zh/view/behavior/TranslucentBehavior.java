/*
 * Fades a Toolbar's background from clear to opaque white as the MZBannerView it depends on moves,
 * and switches its icons and text between white and dark variants. CoordinatorLayout calls
 * layoutDependsOn to pair the toolbar with the banner, then calls onDependentViewChanged whenever
 * the banner changes. On first use that method caches the toolbar's child views and a reference
 * height in fields, and reuses them on later calls.
 */
package com.fenlatec.zh.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fenlatec.zh.R;
import com.fenlatec.zh.banner.MZBannerView;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    /**
     * Reference distance for a full fade: three times the toolbar's bottom edge. Zero means it has
     * not been measured yet.
     */
    private int mToolbarHeight = 0;

    private TextView titleTv;
    private ImageView leftBtn;
    private ImageView rightBtn;
    private ImageView distanceBtn;
    private TextView distanceTv;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof MZBannerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Measured only once. If the toolbar has not been laid out, its bottom is 0, so the value
        // stays 0 and this runs again on the next call.
        if (mToolbarHeight == 0) {
            mToolbarHeight = child.getBottom() * 3;
        }

        if (titleTv == null) {
            titleTv = child.findViewById(R.id.title_nick_tv);
        }
        if (leftBtn == null) {
            leftBtn = child.findViewById(R.id.back_iv);
        }
        if (rightBtn == null) {
            rightBtn = child.findViewById(R.id.dian_black_iv);
        }
        if (distanceBtn == null) {
            distanceBtn = child.findViewById(R.id.iv_distance);
        }
        if (distanceTv == null) {
            distanceTv = child.findViewById(R.id.title_distance_tv);
        }
        // getY() is a float, so this is float division. A toolbar bottom of 100 gives a height of
        // 300, and a banner at y 150 then gives 0.5. That picks the dark set below and an alpha of
        // (int)(0.5 * 255) = 127.
        float offset = dependency.getY() / mToolbarHeight;

        if (offset > 0.3) {
            rightBtn.setImageResource(R.mipmap.more_n);
            leftBtn.setImageResource(R.drawable.iv_back_black);
            distanceBtn.setImageResource(R.mipmap.distance_n);
            titleTv.setTextColor(Color.BLACK);
            distanceTv.setTextColor(Color.parseColor("#FF868686"));
        } else {
            distanceBtn.setImageResource(R.mipmap.distance);
            rightBtn.setImageResource(R.mipmap.more);
            leftBtn.setImageResource(R.drawable.iv_back_white);
            titleTv.setTextColor(Color.WHITE);
            distanceTv.setTextColor(Color.WHITE);
        }

        // Capping at 1 keeps the alpha at 255 or below.
        if (offset >= 1) {
            offset = 1;
        }
        child.setBackgroundColor(Color.argb((int) (offset * 255), 255, 255, 255));
        return true;
    }
}
