/*
 * Ball-pulse load-more footer for SmartRefreshLayout whose setNoMoreData hands back the flag it
 * receives without passing it to BallPulseFooter, so the base footer's own no-more-data handling
 * is not applied.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.BallPulseFooter;

public class BottomBallPulseFooter extends BallPulseFooter {
    public BottomBallPulseFooter(Context context) {
        super(context);
    }

    public BottomBallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return noMoreData;
    }
}
