/*
 * Bottom sheet offering a voice or video call, with each per-minute coin price passed to the
 * constructor shown beside its row. Choosing either row notifies the listener, when one is set,
 * and then dismisses the sheet; the cancel button only dismisses.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ChatVoicePop extends BottomPopupView {

    private TextView tv_voice_fee,tv_video_fee;
    private OnVoiceOrVideoClickListener listener;
    private int voiceFee,videoFee;

    /**
     * The fees are shown as given; nothing here compares them with the user's balance.
     */
    public ChatVoicePop(@NonNull Context context, OnVoiceOrVideoClickListener listener, int voiceFee, int videoFee) {
        super(context);
        this.listener = listener;
        this.videoFee = videoFee;
        this.voiceFee = voiceFee;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat_voice;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_voice_fee = findViewById(R.id.tv_voice_fee);
        tv_video_fee = findViewById(R.id.tv_video_fee);
        tv_voice_fee.setText("(1\u5206\u949f/" + voiceFee + "\u91d1\u5e01)");
        tv_video_fee.setText("(1\u5206\u949f/" + videoFee + "\u91d1\u5e01)");

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.layout_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and a null listener just closes the sheet.
                if (listener != null) {
                    listener.onVideoClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.layout_voice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVoiceClick();
                }
                dismiss();
            }
        });

    }

    /**
     * Told which call type was chosen; neither method runs on cancel.
     */
    public interface OnVoiceOrVideoClickListener{
        void onVoiceClick();
        void onVideoClick();
    }
}
