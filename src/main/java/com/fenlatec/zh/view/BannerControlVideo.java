/*
 * GSYVideoPlayer subclass for banner items: it swaps in the video_banner layout, shows a cover
 * image loaded with Glide, ignores double taps and full-screen swipe gestures, and mutes playback
 * once the video is prepared.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class BannerControlVideo extends StandardGSYVideoPlayer {
    private ImageView iv_cover;


    public BannerControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init();
    }

    public BannerControlVideo(Context context) {
        super(context);
        init();
    }

    public BannerControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // The cover view is looked up in the video_banner layout supplied by getLayoutId.
        iv_cover = findViewById(R.id.iv_cover);

    }

    public void setConverImg(String cover){
        Glide.with(this).load(cover).into(iv_cover);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_banner;
    }

    /**
     * Empty override: a double tap does nothing instead of the base player's action.
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {

    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base class first decides which gesture a full-screen drag is; clearing all three
        // flags afterwards means the drag never seeks, changes volume or changes brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }


    @Override
    public void onPrepared() {
        super.onPrepared();
        // Muting goes through the GSYVideoManager singleton, so it applies to the shared player
        // instance, not only this view.
        GSYVideoManager.instance().setNeedMute(true);
    }
}
