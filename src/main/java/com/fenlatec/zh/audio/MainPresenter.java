package com.fenlatec.zh.audio;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.fenlatec.zh.utils.LBLog;

import java.io.File;

/**
 * Records one voice clip at a time with MediaRecorder (AAC in an .m4a file in the cache folder)
 * and reports to its view: the loudness while recording, and the file with its length in seconds
 * when it stops. A recording stops by itself after MAX_SECONDS.
 */
public class MainPresenter {
    private static final String TAG = "MainPresenter";
    private static final int MAX_SECONDS = 60;
    private static final long VOLUME_INTERVAL_MS = 200;

    private final MainContract.View mView;
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private File mDir;

    /**
     * Runs every VOLUME_INTERVAL_MS while recording and also enforces MAX_SECONDS, so the limit is
     * noticed up to 200 ms late.
     */
    private final Runnable mVolumeRunner = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            if (elapsed >= MAX_SECONDS * 1000L) {
                mView.showTimeOutTipView(MAX_SECONDS);
                stopRecord();
                return;
            }
            // Stays 0 if the recorder throws, which shows as level 1. For example, 16384 gives
            // 16384*7/32768 = 3, so level 4; 32767 gives 6, so level 7.
            int amplitude = 0;
            try {
                // getMaxAmplitude reports the peak since the previous call, so each level covers
                // one interval.
                amplitude = mRecorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                LBLog.e(TAG, String.valueOf(e.getMessage()));
            }
            // 0..32767 mapped onto levels 1..7.
            mView.updateCurrentVolume(1 + Math.min(6, amplitude * 7 / 32768));
            mHandler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    public MainPresenter(MainContract.View view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    /**
     * Makes the folder the clips are written to.
     */
    public void init() {
        mDir = new File(mActivity.getCacheDir(), "voice_call");
        if (!mDir.exists() && !mDir.mkdirs()) {
            LBLog.e(TAG, "cannot create " + mDir);
        }
    }

    public void startRecord() {
        // Only one recording at a time: a second start while recording is ignored.
        if (mRecorder != null) {
            return;
        }
        if (mDir == null) {
            init();
        }
        // The millisecond start time in the name keeps clips from overwriting each other.
        mFile = new File(mDir, "voice_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LBLog.e(TAG, "cannot record: " + e.getMessage());
            // mRecorder is still null here, so a later startRecord can try again. The view still
            // gets stopRecord, with 0 seconds.
            recorder.release();
            mView.stopRecord(mFile, 0);
            return;
        }
        // Assigned only after start() succeeded. A non-null mRecorder is what "recording" means to
        // the runner and to stopRecord.
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        mView.showRecordingTipView();
        mHandler.postDelayed(mVolumeRunner, VOLUME_INTERVAL_MS);
    }

    /**
     * Ends the recording and hands the file and its whole seconds to the view; without a running
     * recording it does nothing.
     */
    public void stopRecord() {
        MediaRecorder recorder = mRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared first, so a second stopRecord or a pending runner tick finds no recording.
        mRecorder = null;
        mHandler.removeCallbacks(mVolumeRunner);
        // Measured before stop(), and truncated: 1.9 s counts as 1.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured; the clip is then too short to keep.
            LBLog.e(TAG, "stop failed: " + e.getMessage());
            seconds = 0;
        } finally {
            recorder.release();
        }
        mView.hideTipView();
        // A failed stop() also lands here with 0. The view still gets the file after the too-short
        // tip.
        if (seconds < 1) {
            mView.showRecordTooShortTipView();
        }
        mView.stopRecord(mFile, seconds);
    }
}
