/*
 * Centered popup for recording, previewing and uploading a voice call of 5 to 30 seconds, or for
 * replaying and deleting a saved one. The integer tag on iv_record holds the current state, and
 * the record click handler branches on it. Recording goes through a MainPresenter built in
 * onCreate. A 30-second CountDownTimer updates the elapsed-time label and stops recording when it
 * expires, and the stopRecord view callback receives the finished file and duration. Playback uses
 * the shared AudioPlayer singleton. voiceUrl, voiceLength and reRecorded decide what the
 * delete/upload button sends to the listener.
 */
package com.fenlatec.zh.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.audio.MainContract;
import com.fenlatec.zh.audio.MainPresenter;
import com.fenlatec.zh.bean.CallBean;
import com.fenlatec.zh.listener.OnAddCallListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

public class AddVoiceCallPopup extends CenterPopupView implements MainContract.View {
    /**
     * State codes stored as the tag of iv_record; the record click compares the tag against these.
     */
    private static final int NoStatues=0;
    private static final int StartRecord = 1;
    private static final int StopRecord = 2;
    private static final int StartPlay = 3;
    private static final int IsUpLoad = 4;
    private Activity activity;
    private ImageView iv_re_record;
    private TextView tv_call_content;
    private ImageView iv_record;
    private GradientColorTextView tv_time;
    private ImageView iv_del;
    private TextView tv_re_record;
    private TextView tv_del;
    private CallBean.ResBean bean;
    private OnAddCallListener onAddCallListener;
    private MainPresenter mPresenter;
    /**
     * Holds a local file path after a recording is accepted, or a full URL for a saved call; null
     * or empty means there is nothing to upload.
     */
    private String voiceUrl;
    /**
     * Duration in whole seconds as a decimal string, for example "12".
     */
    private String voiceLength;
    /**
     * Set once the user starts re-recording a saved call, so the del button uploads instead of
     * deleting.
     */
    private boolean reRecorded;

    public AddVoiceCallPopup(Context context, CallBean.ResBean bean , OnAddCallListener onAddCallListener) {
        super(context);
        // The cast requires an Activity context.
        activity = (Activity) context;
        this.bean = bean;
        this.onAddCallListener = onAddCallListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_add_voicecall;
    }

    protected void onCreate() {
        super.onCreate();
        // The presenter must exist before the first record click, so it is created and initialised
        // here.
        mPresenter = new MainPresenter(this, activity);
        mPresenter.init();
        tv_call_content = findViewById(R.id.tv_call_content);
        iv_del = findViewById(R.id.iv_del);
        tv_del = findViewById(R.id.tv_del);
        iv_re_record = findViewById(R.id.iv_re_record);
        tv_re_record = findViewById(R.id.tv_re_record);
        tv_time = findViewById(R.id.tv_time);
        iv_record = findViewById(R.id.iv_record);
        //0.未录制状态   1.开始录制  2.录制完毕  3.播放中  4.上次成功后语音
        if (bean == null) {//添加
            iv_del.setVisibility(View.INVISIBLE);
            tv_del.setVisibility(View.INVISIBLE);
            iv_re_record.setVisibility(View.INVISIBLE);
            tv_re_record.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
            iv_record.setTag(NoStatues);
        } else {
            iv_del.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.VISIBLE);
            iv_re_record.setVisibility(View.VISIBLE);
            tv_re_record.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            // A saved call starts in IsUpLoad. The record click treats that like any state that is
            // neither idle nor recording, so it plays voiceUrl.
            iv_record.setTag(IsUpLoad);
            iv_record.setImageResource(R.drawable.voice_play);
            iv_del.setImageResource(R.drawable.voice_del_icon);
            tv_del.setText("删除");
            // A relative path gets the media host prefixed; a value already starting with "http"
            // is used as it is.
            voiceUrl = bean.getVoiceUrl().startsWith("http")?bean.getVoiceUrl():"http://media.example"+bean.getVoiceUrl();
            voiceLength = bean.getVoiceLength();
            // Pads one-digit lengths: "7" shows as 00:07 and "15" as 00:15.
            tv_time.setText("00:" + (voiceLength.length()>=2?voiceLength:"0"+voiceLength));
        }

        // The button does two jobs. In add mode, or after re-recording, it uploads the recording,
        // and otherwise in edit mode it deletes the saved call. Playback is stopped first in both cases.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (Integer) iv_record.getTag();
                if (bean == null || reRecorded) {//添加录音
                    if(AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        iv_record.setImageResource(R.drawable.voice_play);
                        iv_record.setTag(StopRecord);
                    }
                    if(StringUtils.isEmpty(voiceUrl)){
                        ToastUtil.toastShortMessage("请先进行录制！");
                        return;
                    }
                    if(onAddCallListener!=null){
                        // Type 3 marks a voice call with empty text. The bean is null in add mode
                        // and is the saved bean after a re-record.
                        onAddCallListener.onSaveCall(AddVoiceCallPopup.this,3, "",voiceUrl,voiceLength,bean);
                    }

                } else {//删除语音
                    if(AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        iv_record.setImageResource(R.drawable.voice_play);
                        iv_record.setTag(StopRecord);
                    }
                    if(onAddCallListener!=null){
                        // Edit mode without a re-record hands the saved bean to the listener for
                        // deletion.
                        onAddCallListener.onDelCall(AddVoiceCallPopup.this,bean);
                    }
                }
            }
        });
        iv_re_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                }
                // Clearing voiceUrl blocks an upload until a new recording is made. It also
                // switches the del button to upload, even when a bean exists.
                voiceUrl="";
                reRecorded = true;
                iv_del.setVisibility(View.INVISIBLE);
                tv_del.setVisibility(View.INVISIBLE);
                iv_re_record.setVisibility(View.INVISIBLE);
                tv_re_record.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.INVISIBLE);
                // With the tag back at NoStatues, the next record click starts a new recording.
                // The hidden buttons stay hidden until stopRecord accepts a result.
                iv_record.setImageResource(R.drawable.voice_record_icon);
                iv_del.setImageResource(R.drawable.voice_upload_icon);
                tv_del.setText("上传");
                iv_record.setTag(NoStatues);
            }
        });
        iv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the state tag. Idle starts recording, recording stops it, and any
                // other state toggles playback.
                int tag = (Integer) iv_record.getTag();
                if (tag == NoStatues) {//点击录制开始
                    // The timer starts together with the recording so the label counts up from
                    // 00:00. A manual stop only asks the presenter; the UI changes wait for the
                    // stopRecord callback.
                    mPresenter.startRecord();
                    iv_record.setImageResource(R.drawable.start_record_icon);
                    iv_record.setTag(StartRecord);
                    tv_time.setVisibility(View.VISIBLE);
                    countDownTimer.start();//开始计时
                } else if (tag == StartRecord) {//点击停止
                    //停止录制
                    mPresenter.stopRecord();
                } else {//播放录音
                    // Recorded, playing and saved states all fall through here, and playAudio
                    // decides between start and stop.
                    playAudio(voiceUrl);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped after dismissing so that audio does not continue once the
                // popup is gone.
                dismiss();
                if(AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                    iv_record.setImageResource(R.drawable.voice_play);
                    iv_record.setTag(StopRecord);
                }
            }
        });
        findViewById(R.id.iv_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Thirty seconds in one-second ticks. It is a field, so it is built with the popup, but it
     * only touches views when it ticks.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds, so elapsed whole seconds come from integer
            // division; l=26500 gives (30000-26500)/1000 = 3, shown as 00:03.
            int i = (int) ((30 * 1000 - l) / 1000);
            tv_time.setText("00:" +(i>=10?i:"0"+i));
        }

        @Override
        public void onFinish() {
            // When 30 seconds run out, recording is stopped through the same presenter path as a
            // manual stop.
            mPresenter.stopRecord();
        }
    };
    /**
     * The remaining MainContract.View callbacks are empty; this popup shows no tips, volume level
     * or animations.
     */
    @Override
    public void showRecordingTipView() {

    }

    @Override
    public void stopRecord(File file, int recordTime) {
        // Cancels the timer whether the stop was manual or came from expiry.
        countDownTimer.cancel();
        // A recording under 5 seconds is discarded and the button returns to idle, so the next
        // click records again.
        if (recordTime < 5) {//低于5秒
            ToastUtil.toastShortMessage("录音不能少于5秒");
            iv_record.setImageResource(R.drawable.voice_record_icon);
            iv_record.setTag(NoStatues);
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            // An accepted recording stores its length and file path. StopRecord makes the next
            // click play it, and upload and re-record are shown. For example, 8 seconds shows as
            // 00:08.
            voiceLength = recordTime+"";
            iv_record.setTag(StopRecord);
            tv_time.setText("00:" +(recordTime>=10?recordTime:"0"+recordTime));
            voiceUrl = file.getPath();
            iv_record.setImageResource(R.drawable.voice_play);
            iv_del.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.VISIBLE);
            iv_re_record.setVisibility(View.VISIBLE);
            tv_re_record.setVisibility(View.VISIBLE);
            iv_del.setImageResource(R.drawable.voice_upload_icon);
            tv_del.setText("上传");
        }
    }

    @Override
    public void showTimeOutTipView(int translatedDuration) {

    }

    @Override
    public void showRecordTooShortTipView() {
    }

    @Override
    public void showCancelTipView() {
    }

    @Override
    public void showNormalTipView() {

    }

    @Override
    public void updateCurrentVolume(int voiceValue) {

    }

    @Override
    public void hideTipView() {
    }

    @Override
    public void startPlayAnim(int intRes) {
    }

    @Override
    public void stopPlayAnim() {
    }
    /**
     * Toggles playback. If something is playing it stops and the state returns to StopRecord.
     * Otherwise it starts filePath and shows the stop icon with the StartPlay state.
     */
    private void playAudio(String filePath) {//播放录音时 暂停播放功能
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            iv_record.setImageResource(R.drawable.voice_play);
            iv_record.setTag(StopRecord);
        } else {
            iv_record.setImageResource(R.drawable.voice_stop);
            iv_record.setTag(StartPlay);
            AudioPlayer.getInstance().startPlay(filePath, new AudioPlayer.Callback() {
                @Override
                public void onCompletion(Boolean success) {
                    // Only a successful completion resets the button to its play icon and
                    // StopRecord state.
                    if(success){
                        iv_record.setImageResource(R.drawable.voice_play);
                        iv_record.setTag(StopRecord);
                    }
                }

                @Override
                public void onUpdate(double duration, long duration1) {
                }
            });
        }
    }
}
