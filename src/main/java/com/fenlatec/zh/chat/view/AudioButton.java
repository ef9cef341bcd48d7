/*
 * Press-and-hold voice recorder button. A press checks the microphone permission, starts recording
 * through the shared AudioPlayer and shows a popup; sliding the finger up marks the recording as
 * cancelled, and releasing stops recording. Each change first sets mCurRecordStatus and then calls
 * resetUI, which turns that status into popup changes. mAudioCancel carries the cancel decision
 * from the touch handler to recordComplete. recordComplete runs from the recorder's completion
 * callback and either shows a too-short, failed or cancelled state, or builds an audio message and
 * hands it to the OnInputLayoutListener.
 */
package com.fenlatec.zh.chat.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class AudioButton extends Button implements View.OnTouchListener {
    /**
     * Status codes stored in mCurRecordStatus and dispatched by resetUI; only their distinctness
     * matters.
     */
    private static final int RECORD_START = 1;              // 开始录音
    private static final int RECORD_STOP = 2;               // 结束录音
    private static final int RECORD_CANCEL = 3;             // 取消录音
    private static final int RECORD_TOO_SHORT = 4;          // 录音太短
    private static final int RECORD_FAILED = 5;             // 录音失败
    /**
     * Popup holding the inflated layout_audio_pop view, whose icon and texts change while
     * recording.
     */
    private PopupWindowFactory mVoicePop;
    private int mCurRecordStatus;                           // 当前录制音频状态
    /**
     * True when the current gesture should discard the recording; recordComplete reads it after
     * recording ends.
     */
    private boolean mAudioCancel;                           // 试图取消音频
    /**
     * Reference point for the 100-pixel upward swipe that cancels.
     */
    private float mStartRecordY;                            // 手指按下时的Y轴坐标
    private ImageView iv_recording_icon;                    // 麦克风图片
    private TextView tv_recording_time;                     // 时间显示
    private TextView tv_recording_text;                     // 录音状态显示
    private OnInputLayoutListener onInputLayoutListener;

    public AudioButton(Context context) {
        super(context);
        initView();
    }

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // 初始化控件
    private void initView() {
        setOnTouchListener(this);
        // The popup view is inflated once per button without a parent, and its children are kept
        // in fields so the recorder callbacks can update them directly.
        View root = View.inflate(getContext(), R.layout.layout_audio_pop, null);
        iv_recording_icon = root.findViewById(R.id.iv_recording_icon);
        tv_recording_text = root.findViewById(R.id.tv_recording_text);
        tv_recording_time = root.findViewById(R.id.tv_recording_time);
        mVoicePop = new PopupWindowFactory(getContext(), root);
    }

    public void setInputLayoutListener(OnInputLayoutListener onInputLayoutListener) {
        this.onInputLayoutListener = onInputLayoutListener;
    }

    /**
     * 根据当前录制音频的状态更新UI显示
     */
    private void resetUI() {
        // Callers must assign mCurRecordStatus before calling; any status not listed changes
        // nothing.
        switch (mCurRecordStatus) {
            case RECORD_START:
                mVoicePop.showAtLocation(this, Gravity.CENTER, 0, 0);
                iv_recording_icon.setImageResource(R.drawable.record_microphone);
                tv_recording_text.setText("手指上滑，取消发送");
                break;
            case RECORD_CANCEL:
                // The cancel look is posted to the view's message queue instead of being applied
                // at once.
                post(() -> {
                    iv_recording_icon.setImageResource(R.drawable.ic_volume_cancel);
                    tv_recording_text.setText("松开手指，取消发送");
                });
                break;
            case RECORD_STOP:
                // STOP closes the popup after 300 ms, while too-short and failed keep it open for
                // 1000 ms so the message can be read.
                postDelayed(() -> mVoicePop.dismiss(), 300);
                break;
            case RECORD_TOO_SHORT:
                tv_recording_text.setText("说话时间太短");
                postDelayed(() -> mVoicePop.dismiss(), 1000);
                break;
            case RECORD_FAILED:
                tv_recording_text.setText("录音失败");
                postDelayed(() -> mVoicePop.dismiss(), 1000);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 按下按钮
            case MotionEvent.ACTION_DOWN:
                // The cast requires the button to sit in a FragmentActivity; any other context
                // throws ClassCastException here.
                Boolean permissionsIsGranted = RxPermissionsUtils.checkPermissionsIsGranted(
                        (FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO);
                if (permissionsIsGranted) {
                    // The flag starts true, so the first move that stays under the threshold
                    // re-applies the start look and clears it.
                    mAudioCancel = true;
                    mStartRecordY = event.getY();
                    mCurRecordStatus = RECORD_START;
                    resetUI();
                    setText("松开结束");
                    AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            recordComplete(success);
                        }

                        @Override
                        public void onUpdate(double maxAmplitude, long time) {
                            // Maps amplitude 0–100 onto drawable levels 3000–9000; for example, 50
                            // gives 3000 + 6000 * 50 / 100 = 6000.
                            iv_recording_icon.getDrawable().setLevel((int) (3000 + 6000 * maxAmplitude / 100));
                            tv_recording_time.setText(TimeUtil.long2String(time));
                        }
                    });
                } else {
                    // Nothing is recorded without permission, and the request callback is empty,
                    // so the user has to press again after granting.
                    String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                    RxPermissionsUtils.checkPermissionRequest((FragmentActivity) getContext(),
                            new RxPermissionCallback() {
                                @Override
                                public void onPermissionCallback(boolean isSuccess) {

                                }
                            }, permissions);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean permissionsIsGranted1 = RxPermissionsUtils.checkPermissionsIsGranted(
                        (FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO);
                // Move and release repeat the permission check, so a gesture whose press started
                // no recording changes no UI and issues no stop.
                if (!permissionsIsGranted1) {
                    break;
                }
                // Y grows downward, so a negative difference means the finger went up. From a
                // press at y=400, y=250 gives -150 and cancels, while y=350 gives -50 and does
                // not.
                if (event.getY() - mStartRecordY < -100) {
                    mAudioCancel = true;
                    mCurRecordStatus = RECORD_CANCEL;
                    resetUI();
                } else {
                    if (mAudioCancel) {
                        mCurRecordStatus = RECORD_START;
                        resetUI();
                    }
                    mAudioCancel = false;
                }
                setText("松开结束");
                break;
            // 松开按钮
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean permissionsIsGranted2 = RxPermissionsUtils.checkPermissionsIsGranted(
                        (FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO);
                if (!permissionsIsGranted2) {
                    break;
                }
                // The release position decides the final flag, so sliding back down before lifting
                // still sends the recording.
                mAudioCancel = event.getY() - mStartRecordY < -100;
                mCurRecordStatus = RECORD_STOP;
                resetUI();
                AudioPlayer.getInstance().stopRecord();
                setText("按住说话");
                break;
        }
        // Returning false lets Button's own touch handling, such as the pressed state, run as
        // well.
        return false;
    }

    private void recordComplete(boolean success) {
        final int duration = AudioPlayer.getInstance().getDuration();
        // Duration is tested first, so an 800 ms recording reports too short even if it also
        // failed or was cancelled.
        if (duration < 1000) {
            // 录音时长太短
            mCurRecordStatus = RECORD_TOO_SHORT;
            resetUI();
        } else if (!success || duration == 0) {
            // 录音失败
            mCurRecordStatus = RECORD_FAILED;
            resetUI();
        } else if (mAudioCancel) {
            // 取消录音
            mCurRecordStatus = RECORD_CANCEL;
            resetUI();
        } else {
            // Only this branch sends: the message is built from the recorded file path and
            // duration and passed on with false as the second argument.
            mCurRecordStatus = RECORD_STOP;
            resetUI();
            if (onInputLayoutListener != null && success) {
                MessageInfo messageInfo = MessageInfoUtil.buildAudioMessage(AudioPlayer.getInstance().getPath(), duration);
                onInputLayoutListener.sendMessage(messageInfo, false);
            }
        }
    }
}
