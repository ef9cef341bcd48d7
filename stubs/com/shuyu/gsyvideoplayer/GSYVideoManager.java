package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (plain stand-in): no media is decoded here; it
 * keeps the players that were started, whether one is playing, and the mute setting.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private final List<StandardGSYVideoPlayer> mPlayers = new ArrayList<>();
    private boolean mNeedMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Releases every started player (each goes back to its normal, not playing, state). */
    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(INSTANCE.mPlayers)) {
            player.release();
        }
        INSTANCE.mPlayers.clear();
    }

    public boolean isPlaying() {
        for (StandardGSYVideoPlayer player : mPlayers) {
            if (player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                return true;
            }
        }
        return false;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    /**
     * The flag is only stored here; the library mutes playback with it.
     */
    public boolean isNeedMute() {
        return mNeedMute;
    }

    /** Called by a player when it starts and when it is released. */
    public void onPlayerStarted(StandardGSYVideoPlayer player) {
        if (!mPlayers.contains(player)) {
            mPlayers.add(player);
        }
    }

    public void onPlayerReleased(StandardGSYVideoPlayer player) {
        mPlayers.remove(player);
    }
}
