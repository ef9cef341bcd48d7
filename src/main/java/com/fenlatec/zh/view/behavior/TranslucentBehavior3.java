/*
 * Fades a Toolbar's background to opaque white as the MZBannerView it depends on moves, switching
 * only the title color and the back icon between light and dark. The views and a reference height
 * of three times the toolbar's bottom are cached in fields on the first onDependentViewChanged
 * call.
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

public class TranslucentBehavior3 extends CoordinatorLayout.Behavior<Toolbar> {

    private int mToolbarHeight = 0;

    private TextView titleTv;
    private ImageView leftBtn;

    public TranslucentBehavior3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof MZBannerView;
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

        // The ratio of the banner's y to the reference height drives both steps below. Above 0.3
        // the title turns black. The ratio is then capped at 1 before it becomes an alpha from 0
        // to 255, so y 300 against a height of 150 still yields 255.
        float offset = dependency.getY() / mToolbarHeight;

        if (offset > 0.3) {
            leftBtn.setImageResource(R.drawable.iv_back_black);
            titleTv.setTextColor(Color.BLACK);
        } else {
            leftBtn.setImageResource(R.drawable.iv_back_white);
            titleTv.setTextColor(Color.WHITE);
        }

        if (offset >= 1) {
            offset = 1;
        }
        child.setBackgroundColor(Color.argb((int) (offset * 255), 255, 255, 255));
        // Returning true tells CoordinatorLayout that the toolbar's appearance changed.
        return true;
    }
}
