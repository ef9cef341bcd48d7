/*
 * Inflates activity_full_screen, binds the player in initView and configures it in initData, which
 * must run after initView because it dereferences videoPlayer; the player is released once
 * super.onDestroy() has returned.
 */
package com.fenlatec.zh.activity.video;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.view.EmptyControlVideo;

/**
 * Full-screen player of a post's video: plays the "url" extra, looping, until the screen closes.
 */
public class FullScreenActivity extends BaseActivity {

    EmptyControlVideo videoPlayer;

    @Override
    protected int onCreate() {
        return R.layout.activity_full_screen;
    }

    @Override
    protected void initView() {
        videoPlayer = findViewById(R.id.video_player);
    }

    @Override
    protected void initData() {
        // A missing "url" extra passes null here.
        videoPlayer.setUp(getIntent().getStringExtra("url"), true, "");
        videoPlayer.setLooping(true);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }
}
