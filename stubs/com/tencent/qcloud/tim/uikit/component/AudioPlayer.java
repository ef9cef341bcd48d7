package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

/**
 * Replacement for TUIKit's AudioPlayer (small working replacement): records voice messages with
 * MediaRecorder (AAC in .m4a files under the app's files folder, "tuikit/record") and plays voice
 * files or URLs with MediaPlayer, one of each at a time. While recording, onUpdate hears the level
 * (0 to 100) and the elapsed milliseconds every 100 ms; while playing, the percentage played and
 * the position in milliseconds. onCompletion hears true at the end of a recording or playback,
 * false when it failed or was stopped from outside. Everything is told on the main thread.
 */
public class AudioPlayer {
    private static final int UPDATE_INTERVAL = 100;
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private Callback mRecordCallback;
    private long mRecordStart;
    private String mRecordPath;
    private int mDuration;
    private MediaPlayer mPlayer;
    private Callback mPlayCallback;

    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null && mRecordCallback != null) {
                double level = 0;
                try {
                    level = mRecorder.getMaxAmplitude() * 100.0 / 32767;
                } catch (RuntimeException ignored) {
                    // level unknown this time
                }
                mRecordCallback.onUpdate(level, SystemClock.elapsedRealtime() - mRecordStart);
            }
            if (mPlayer != null && mPlayCallback != null) {
                try {
                    int total = mPlayer.getDuration();
                    int position = mPlayer.getCurrentPosition();
                    mPlayCallback.onUpdate(total > 0 ? position * 100.0 / total : 0, position);
                } catch (RuntimeException ignored) {
                    // position unknown this time
                }
            }
            if (mRecorder != null || mPlayer != null) {
                mHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Starts recording a new file; a recording still going is stopped first. */
    public void startRecord(Callback callback) {
        stopRecord();
        mRecordCallback = callback;
        mDuration = 0;
        File dir = new File(TUIKit.getAppContext().getFilesDir(), "tuikit/record");
        dir.mkdirs();
        mRecordPath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
            mHandler.postDelayed(mUpdater, UPDATE_INTERVAL);
        } catch (Exception e) {
            releaseRecorder();
            finishRecord(false);
        }
    }

    /** Ends the recording; its callback hears whether a file was made. */
    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        boolean success = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            success = false;
        }
        mDuration = (int) (SystemClock.elapsedRealtime() - mRecordStart);
        releaseRecorder();
        finishRecord(success);
    }

    /** Length of the last recording in milliseconds. */
    public int getDuration() {
        return mDuration;
    }

    /** File of the last recording. */
    public String getPath() {
        return mRecordPath;
    }

    /** Plays a file or URL; a playback still going is stopped first. */
    public void startPlay(String filePath, Callback callback) {
        stopPlay();
        mPlayCallback = callback;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(filePath);
            mPlayer.setOnCompletionListener(mp -> finishPlay(true));
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                return true;
            });
            mPlayer.prepare();
            mPlayer.start();
            mHandler.postDelayed(mUpdater, UPDATE_INTERVAL);
        } catch (Exception e) {
            finishPlay(false);
        }
    }

    /** Stops the playback; its callback hears false. */
    public void stopPlay() {
        if (mPlayer != null) {
            finishPlay(false);
        }
    }

    public boolean isPlaying() {
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void finishRecord(boolean success) {
        Callback callback = mRecordCallback;
        mRecordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    private void finishPlay(boolean success) {
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (RuntimeException ignored) {
                // already released
            }
            mPlayer = null;
        }
        Callback callback = mPlayCallback;
        mPlayCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    /** Hears the end of a recording or playback, and its progress. */
    public interface Callback {
        void onCompletion(Boolean success);

        default void onUpdate(double value, long time) {
        }
    }
}
