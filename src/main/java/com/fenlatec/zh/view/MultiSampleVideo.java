package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenlatec.zh.utils.CustomManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * One of several players that play at once on a screen. On start it registers with CustomManager
 * under its play tag and position, so the screen pauses, resumes and releases them together.
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer implements CustomManager.Player {

    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable as the thumb until the video plays.
     */
    public void loadCoverImage(int resId) {
        ImageView imageView = new ImageView(getContext());
        // CENTER_CROP fills the player and cuts off edges rather than leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);
        setThumbImageView(imageView);
    }

    public String getKey() {
        // For example, tag "feed" at position 3 gives "feed_3". Players sharing a tag and position
        // share a key.
        return getPlayTag() + "_" + getPlayPosition();
    }

    @Override
    public void startPlayLogic() {
        // Registered on every start, before the super call begins playback.
        CustomManager.register(getKey(), this);
        super.startPlayLogic();
    }
}
