/*
 * Press-and-hold voice recorder view: holding the start button records through the shared
 * AudioPlayer singleton, releasing stops it, and a finished clip can then be played back, deleted
 * or submitted. The int field mCurRecordStatues drives everything: onTouch, the click listeners
 * and recordComplete change it and then call resetUI, which maps each state to the visibility of
 * the wave panel, timer, delete and submit buttons and the start icon. Callers plug in an
 * OnSubmitRecordListener to hear when recording starts, when playback begins and when a clip is
 * submitted, and can read or reset the state from outside.
 */
package com.fenlatec.zh.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class AudioRecordLayout extends FrameLayout implements View.OnTouchListener {
    private FrameLayout layout_record;
    private VoiceWaveView mVoiceWaveView;
    private TextView tv_time;
    private ImageView iv_start,iv_del,iv_updata;
    private GradientColorTextView tv_start;

    /**
     * Recording states kept in mCurRecordStatues; onTouch relies on their numeric order, since any
     * value above RecordIng (RecordEnd, Play, Pause) disables press-to-record.
     */
    private static final int RecordNo = 0;
    private static final int RecordIng = 1;
    private static final int RecordEnd = 2;
    private static final int Play = 3;
    private static final int Pause = 4;

    private int mCurRecordStatues = RecordNo;

    /**
     * File of the last accepted recording, set in recordComplete and cleared on delete; playback
     * only starts when it is non-empty.
     */
    private String path;
    private OnSubmitRecordListener submitRecordListener;


    public AudioRecordLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public AudioRecordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioRecordLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.layout_audio_record,this);

        layout_record = findViewById(R.id.layout_record);
        tv_time = findViewById(R.id.tv_time);
        iv_del = findViewById(R.id.iv_del);
        iv_start = findViewById(R.id.iv_start);
        iv_updata = findViewById(R.id.iv_updata);
        tv_start = findViewById(R.id.tv_start);
        mVoiceWaveView = findViewById(R.id.voiceWaveView);


        // Wave bars are configured once here, before any state change can call start on the wave
        // view.
        init();

        // The same button gets both a touch listener and a click listener; onTouch always returns
        // false, so the click listener still receives taps for playback control once a clip
        // exists.
        iv_start.setOnTouchListener(this);

        iv_del.setOnClickListener(new OnClickListener() {
            //删除录音
            @Override
            public void onClick(View v) {
                if (AudioPlayer.getInstance().isPlaying()){
                    AudioPlayer.getInstance().stopPlay();
                }
                // Deleting returns to the idle state so the next press on the start button records
                // again.
                mCurRecordStatues = RecordNo;
                path = "";
                tv_time.setText("00:00");
                resetUI();
            }
        });

        iv_updata.setOnClickListener(v -> {
            //发送录音
            if (submitRecordListener != null){
                // Path and duration are read from the AudioPlayer singleton, not from the path
                // field, so they reflect whatever it last recorded or played.
                submitRecordListener.onSubmit(AudioPlayer.getInstance().getPath(),AudioPlayer.getInstance().getDuration());
            }
        });
        iv_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks only act after a recording exists; in RecordNo and RecordIng no branch
                // matches. From RecordEnd the first tap just moves to Play without redrawing, as
                // the play icon is already shown.
                if (mCurRecordStatues == RecordEnd){
                    mCurRecordStatues = Play;
                }else if (mCurRecordStatues == Play){
                    // In Play, a tap starts playback and switches to Pause, whose UI shows the
                    // pause icon and running wave; any current playback is stopped first so two
                    // clips never overlap.
                    mCurRecordStatues = Pause;
                    resetUI();
                    //播放录音
                    if (AudioPlayer.getInstance().isPlaying()){
                        AudioPlayer.getInstance().stopPlay();
                    }
                    if (submitRecordListener != null){
                        submitRecordListener.changeUI();
                    }
                    if (!StringUtils.isEmpty(path)){
                        AudioPlayer.getInstance().startPlay(path,new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                // When the clip finishes successfully the state returns to Play so
                                // the next tap replays it.
                                if (success){
                                    AudioPlayer.getInstance().stopPlay();
                                    mCurRecordStatues = Play;
                                    resetUI();
                                }
                            }

                            @Override
                            public void onUpdate(double db, long time) {

                            }
                        });
                    }
                }else if (mCurRecordStatues == Pause){
                    // In Pause, a tap stops playback and returns to Play.
                    AudioPlayer.getInstance().stopPlay();
                    mCurRecordStatues = Play;
                    resetUI();
                }
            }
        });


    }

    public void setSubmitRecordListener(OnSubmitRecordListener recordListener){
        this.submitRecordListener = recordListener;
    }

    /**
     * Puts the view back to idle without clearing path or the timer text.
     */
    public void resetStatues(){
        mCurRecordStatues = RecordNo;
        resetUI();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once a clip exists (RecordEnd, Play or Pause) the press-to-record gesture is ignored.
        if (mCurRecordStatues > RecordIng){
            return false;
        }
        // Without the microphone permission the gesture is dropped after asking for it; the
        // request's result is ignored, so the user has to press again once it is granted. These
        // casts require the context to be a FragmentActivity.
        if (!RxPermissionsUtils.checkPermissionsIsGranted((FragmentActivity)getContext(), Manifest.permission.RECORD_AUDIO)){
            RxPermissionsUtils.checkPermissionRequest((FragmentActivity) getContext(), aBoolean -> {

            }, Manifest.permission.RECORD_AUDIO);
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //开始录音

                if (submitRecordListener != null){
                    submitRecordListener.onStartRecord();
                }

                // State and UI switch to recording before startRecord is called, so the wave and
                // timer show immediately.
                mCurRecordStatues = RecordIng;
                resetUI();
                AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                       recordComplete(success);
                    }

                    @Override
                    public void onUpdate(double db, long time) {
                        // Each progress update writes the elapsed time, formatted by TimeUtil,
                        // into the timer.
                        tv_time.setText(TimeUtil.long2String(time));
                    }
                });

                break;
            // Lifting the finger or a cancelled gesture stops the recorder; the outcome is handled
            // by the completion callback passed to startRecord on press.
            case MotionEvent.ACTION_UP:
                //结束录音
                AudioPlayer.getInstance().stopRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                AudioPlayer.getInstance().stopRecord();
                break;
        }
        return false;
    }

    private void resetUI(){
        // RecordEnd and Play share one look: play icon, wave stopped, delete and submit shown.
        // Pause reuses the wave panel as a playback indicator.
        switch (mCurRecordStatues){
            case RecordNo:
                layout_record.setVisibility(GONE);
                tv_time.setVisibility(GONE);
                iv_del.setVisibility(GONE);
                iv_updata.setVisibility(GONE);
                iv_start.setImageResource(R.drawable.audio_record_icon);
                tv_start.setVisibility(VISIBLE);
                break;
            case RecordIng:
                mVoiceWaveView.start();
                layout_record.setVisibility(VISIBLE);
                tv_time.setVisibility(VISIBLE);
                iv_del.setVisibility(GONE);
                iv_updata.setVisibility(GONE);
                iv_start.setImageResource(R.drawable.audio_recording_icon);
                tv_start.setVisibility(INVISIBLE);
                break;
            case RecordEnd:
            case Play:
                layout_record.setVisibility(GONE);
                tv_time.setVisibility(VISIBLE);
                iv_del.setVisibility(VISIBLE);
                iv_updata.setVisibility(VISIBLE);
                iv_start.setImageResource(R.drawable.audio_play1_icon);
                tv_start.setVisibility(INVISIBLE);
                mVoiceWaveView.stop();
                break;
            case Pause:
                mVoiceWaveView.start();
                layout_record.setVisibility(VISIBLE);
                tv_time.setVisibility(VISIBLE);
                iv_del.setVisibility(VISIBLE);
                iv_updata.setVisibility(VISIBLE);
                iv_start.setImageResource(R.drawable.audio_pause1_icon);
                tv_start.setVisibility(INVISIBLE);
                break;
        }
    }


    private void recordComplete(boolean isRecord) {
        int duration = AudioPlayer.getInstance().getDuration();
        // A clip below 2000 in AudioPlayer's duration units is discarded with a toast even when
        // recording succeeded; for example a duration of 1500 ends here and goes back to RecordNo.
        if (duration < 2000) {
            mCurRecordStatues = RecordNo;
            resetUI();
            ToastUtil.toastShortMessage("录制时间太短！");
            return;
        }
        // A failed recording returns to idle without a toast.
        if (!isRecord || duration == 0) {
            mCurRecordStatues = RecordNo;
            resetUI();
            return;
        }

        mCurRecordStatues = RecordEnd;
        resetUI();
        // Only an accepted recording stores its path for playback.
        path = AudioPlayer.getInstance().getPath();


    }

    private void init(){
        // Seventeen body bar heights between a header and footer of 5, mirrored around the 85 in
        // the middle, give the wave a symmetric shape.
        mVoiceWaveView.setDuration(600);
        mVoiceWaveView.addHeader(5);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addBody(25);
        mVoiceWaveView.addBody(50);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addBody(30);
        mVoiceWaveView.addBody(60);
        mVoiceWaveView.addBody(40);
        mVoiceWaveView.addBody(70);
        mVoiceWaveView.addBody(85);
        mVoiceWaveView.addBody(70);
        mVoiceWaveView.addBody(40);
        mVoiceWaveView.addBody(60);
        mVoiceWaveView.addBody(30);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addBody(50);
        mVoiceWaveView.addBody(25);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addFooter(5);
    }

    /**
     * Returns one of the five state constants, 0 to 4.
     */
    public int getStatus(){
        return mCurRecordStatues;
    }

    public interface OnSubmitRecordListener{
        void onStartRecord();
        void onSubmit(String path, int time);
        void changeUI();
    }


}
