/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that inflates a loading layout into
 * itself and keeps a handle on the AVLoadingIndicatorView inside it. Setup happens once, in the
 * constructor. Every refresh callback is empty and onFinish reports no delay, so the header looks
 * the same in every refresh state.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.wang.avi.AVLoadingIndicatorView;

public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {
    /**
     * Found in the inflated layout by id; no method in this class starts, stops or changes it.
     */
    AVLoadingIndicatorView mAnimationView;

    public MyRefreshLottieHeader(Context context){
        super(context);
        initView(context);
    }


    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the refresh layout move this header together with the content while it
        // is dragged.
        return SpinnerStyle.Translate;
    }

    private void initView(Context context){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to this header, and inflate then returns
        // that root, which is why the cast to LinearLayout holds.
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.loading_lottie,this);
        mAnimationView = view.findViewById(R.id.avi);
    }

    @NonNull
    @Override
    public View getView() {
        // The header is itself the view that the refresh layout places.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Reports no horizontal drag support; onHorizontalDrag below is left empty to match.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The return value is the delay in milliseconds before the header closes, so 0 closes it
        // at once.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
