/*
 * Shows one video inside an image-style viewer that uses the ContentLoader interface. init must
 * run first. It inflates the video layout, builds a cover ImageView filled by Glide, and sets up
 * the player only when a target URL is given. The viewer then takes the layout from providerView
 * and the cover from providerRealView. Its callbacks drive the player: loadAnimFinish starts
 * playback, backToNormal pauses it and beginBackToMin releases it.
 */
package com.fenlatec.zh.utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.view.EmptyControlVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import net.mikaelzero.mojito.interfaces.OnMojitoViewCallback;
import net.mikaelzero.mojito.loader.ContentLoader;
import net.mikaelzero.mojito.loader.OnLongTapCallback;
import net.mikaelzero.mojito.loader.OnTapCallback;

public class ArtplayerLoadImpl implements ContentLoader {
    /**
     * Set only when init receives a non-null target URL, so it stays null otherwise.
     */
    private GSYVideoOptionBuilder gsyVideoOption;

    private Context context;

    private EmptyControlVideo videoView;
    private View contentView;
    private ImageView coverIv;
    private String targetUrl;

    @Override
    public void init(Context context, String coverUrl, String targetUrl, OnMojitoViewCallback callback) {
        this.context = context;
        this.targetUrl = targetUrl;
        // Inflated with no parent, so whoever calls providerView attaches it; the layout must
        // contain video_view for the later player calls to work.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_video, null, false);
        videoView = contentView.findViewById(R.id.video_view);
        // A single cover view does two jobs: it is the player's thumbnail and the view returned by
        // providerRealView.
        coverIv = new ImageView(context);
        coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, so the cover fills its FrameLayout in both directions.
        coverIv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        Glide.with(context).load(coverUrl).into(coverIv);
        // With a null URL the cover still loads, but no options are built for the player.
        if (this.targetUrl != null) {
            gsyVideoOption = new GSYVideoOptionBuilder();
            // Looping playback, player touch gestures off, cache while playing, landscape locked
            // with no auto-rotation and no full-screen animation; build then applies all of it to
            // videoView.
            gsyVideoOption.setLooping(true)
                    .setIsTouchWiget(false)
                    .setThumbImageView(coverIv)
                    .setUrl(this.targetUrl)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(true)
                    .setPlayTag("video")
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .build(videoView);
        }
    }


    @Override
    public View providerRealView() {
        // The viewer gets the cover here, not the video surface.
        return coverIv;
    }

    @Override
    public View providerView() {
        return contentView;
    }

    @Override
    public boolean needReBuildSize() {
        // False means the viewer keeps its original size for this content.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(boolean b, boolean b1, boolean b2, boolean b3) {
        // Returns false for every flag combination, so this loader never claims a touch event.
        return false;
    }

    @Override
    public void onTapCallback(OnTapCallback onTapCallback) {
        //在这里监听点击
    }


    @Override
    public void onLongTapCallback(OnLongTapCallback onLongTapCallback) {
        //在这里监听长按
    }


    @Override
    public RectF getDisplayRect() {
        // Gives no display rectangle for the content.
        return null;
    }

    /**
     * Playback waits until the viewer's opening animation has ended.
     */
    @Override
    public void loadAnimFinish() {
        //加载动画完成后调用此方法，需要加载大图的，在此方法中加载
        videoView.startPlayLogic();
    }




    //页面滑动变化后的回调，此方法中，外部的view可实时同步内容
    @Override
    public void pageChange(boolean b) {

    }


    /**
     * Frees the player when the viewer closes; it keeps nothing for a later reopen.
     */
    @Override
    public void beginBackToMin(boolean b) {
        //点击回到初始状态，在此处可以释放资源
       videoView.release();
    }

    /**
     * Pauses rather than releases, so the same player can go on playing.
     */
    @Override
    public void backToNormal() {
        //图片回到初始位置,scale回到初始值，部分模块，如标题栏，需要ui更新状态
        videoView.onVideoPause();
    }

    @Override
    public boolean isLongImage(int i, int i1) {
        //实现时，可以在此方法中，根据宽高进行判断，是否为长图
        return false;
    }

    @Override
    public boolean useTransitionApi() {
        //不使用过渡动画Api
        return false;
    }

    @Override
    public void dragging(int i, int i1, float v) {
        //图片被拖动时回调
    }




}
