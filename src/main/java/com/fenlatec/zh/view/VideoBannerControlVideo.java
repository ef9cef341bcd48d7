/*
 * Banner video player that uses its own layout, video_image_banner, and loads a cover image from a
 * URL into that layout's iv_cover view. Double-tap is ignored, and dragging on the surface cannot
 * seek or change volume or brightness.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoBannerControlVideo extends StandardGSYVideoPlayer {

    private ImageView iv_cover;

    public VideoBannerControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init();
    }

    public VideoBannerControlVideo(Context context) {
        super(context);
        init();
    }

    public VideoBannerControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_image_banner;
    }

    /**
     * Runs after the superclass constructor, which has by then inflated the layout named by
     * getLayoutId, so iv_cover can be found.
     */
    private void init() {
        iv_cover = findViewById(R.id.iv_cover);
    }

    public void setConverImg(String url) {
        Glide.with(this).load(url).into(iv_cover);
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {

    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // super runs first so the parent sets its gesture flags for this move, and the lines below
        // then clear them.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }
}
