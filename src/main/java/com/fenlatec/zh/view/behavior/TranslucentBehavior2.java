/*
 * Fades a Toolbar's background like the banner-driven behavior, but this toolbar follows any
 * ImageView dependency and swaps a title, a back icon and an edit icon. On first use,
 * onDependentViewChanged caches those views and a reference height of three times the toolbar's
 * bottom. On each change it picks the icon set by a 0.3 threshold and sets the background alpha
 * from the dependency's position.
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

public class TranslucentBehavior2 extends CoordinatorLayout.Behavior<Toolbar> {

    private int mToolbarHeight = 0;

    private TextView titleTv;
    private ImageView leftBtn;
    private ImageView rightBtn;

    public TranslucentBehavior2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Any ImageView sibling in the CoordinatorLayout matches, so the toolbar is tied to each
        // one that exists.
        return dependency instanceof ImageView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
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
        // A toolbar bottom of 60 gives a height of 180. An ImageView at y 45 then yields 0.25,
        // which is at or below 0.3, so the white icons are picked, with alpha (int)(0.25 * 255) =
        // 63.
        float offset = dependency.getY() / mToolbarHeight;

        if (offset > 0.3) {
            rightBtn.setImageResource(R.mipmap.edit);
            leftBtn.setImageResource(R.drawable.iv_back_black);
            titleTv.setTextColor(Color.BLACK);
        } else {
            rightBtn.setImageResource(R.mipmap.edit_white);
            leftBtn.setImageResource(R.drawable.iv_back_white);
            titleTv.setTextColor(Color.WHITE);
        }

        if (offset >= 1) {
            offset = 1;
        }
        child.setBackgroundColor(Color.argb((int) (offset * 255), 255, 255, 255));
        return true;
    }
}
