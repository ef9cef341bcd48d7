/*
 * Renders voice messages inside the shared content frame. It orders the icon and duration label by
 * sender side, sizes the bubble by length, fetches the sound file when no local path is known, and
 * plays it on tap through the shared AudioPlayer. The data path stored on the MessageInfo links
 * getSound to the click handler; until a download sets it, a tap only shows a toast. Read state is
 * kept in the message's custom int.
 */
package com.fenlatec.zh.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

public class ChatAudioHolder extends ChatContentHolder {
    private TextView audioTimeText;
    private ImageView audioPlayImage;
    private LinearLayout audioContentView;
    private View view_margin;
    private View view_pad;
    /**
     * Bubble width bounds in pixels: the width starts at 70dp, grows 6dp per second and is capped
     * at 250dp.
     */
    private static final int AUDIO_MIN_WIDTH = ScreenUtil.getPxByDp(70);
    private static final int AUDIO_MAX_WIDTH = ScreenUtil.getPxByDp(250);
    /**
     * Values stored via setCustomInt; UNREAD on an incoming message shows the unread marker.
     */
    private static final int READ = 1;
    private static final int UNREAD = 0;

    public ChatAudioHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_audio;
    }

    @Override
    protected void initVariableViews() {
        audioTimeText = rootView.findViewById(R.id.audio_time_tv);
        audioPlayImage = rootView.findViewById(R.id.audio_play_iv);
        audioContentView = rootView.findViewById(R.id.audio_content_ll);
        view_margin = rootView.findViewById(R.id.view_margin);
        view_pad = rootView.findViewById(R.id.view_pad);
    }

    @Override
    protected void onBindChildViewHolder(final MessageInfo msg, int position) {
        // Holders are recycled between own and incoming messages, so the children are removed and
        // re-added each bind. The addView indices set their left-to-right order for that side.
        audioContentView.removeAllViews();
        if (msg.isSelf()) {
            audioContentView.addView(view_pad, 0);
            audioContentView.addView(audioTimeText, 1);
            audioContentView.addView(view_margin,2);
            audioContentView.addView(audioPlayImage, 3);
            audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);
            // Flips the speaker icon so it faces the other way on own messages.
            audioPlayImage.setRotation(180);
            unreadAudioText.setVisibility(View.GONE);
        } else {
            audioContentView.addView(audioPlayImage, 0);
            audioContentView.addView(view_margin, 1);
            audioContentView.addView(audioTimeText,2);
            audioContentView.addView(view_pad, 3);
            audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);

            // Clears a rotation left over from an earlier own message bound to this holder.
            if(audioPlayImage.getRotation()==180){
                audioPlayImage.setRotation(0);
            }

            if (msg.getCustomInt() == UNREAD) {
                unreadAudioText.setVisibility(View.VISIBLE);
            } else {
                unreadAudioText.setVisibility(View.GONE);
            }
        }
        V2TIMMessage v2Message = msg.getTimMessage();
        // For a non-sound message the method returns here, before width, label and click listener
        // are set.
        if (v2Message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return;
        }
        final V2TIMSoundElem soundElem = v2Message.getSoundElem();
        int duration = soundElem.getDuration();

        // A zero duration is sized and labelled as one second.
        if (duration == 0) {
            duration = 1;
        }

        // The download completes asynchronously, so a path it sets is only seen by the click
        // handler or a later bind.
        if (TextUtils.isEmpty(msg.getDataPath())) {
            getSound(msg, soundElem);
        }
        ViewGroup.LayoutParams layoutParams = msgContentFrame.getLayoutParams();
        // Example: 10 s gives 70dp + 60dp = 130dp, and 40 s gives 70dp + 240dp = 310dp, which is
        // capped to 250dp.
        layoutParams.width = AUDIO_MIN_WIDTH + ScreenUtil.getPxByDp(duration * 6);
        if (layoutParams.width > AUDIO_MAX_WIDTH) {
            layoutParams.width = AUDIO_MAX_WIDTH;
        }
        msgContentFrame.setLayoutParams(layoutParams);
        audioTimeText.setText(duration + " '");
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While anything is playing, a tap only stops playback, even if another message is
                // playing; a second tap starts this one.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                    return;
                }
                if (TextUtils.isEmpty(msg.getDataPath())) {
                    ToastUtil.toastLongMessage("语音文件还未下载完成");
                    return;
                }
                audioPlayImage.setImageResource(R.drawable.play_voice_message);
                if (msg.isSelf()) {
                    audioPlayImage.setRotation(180);
                }
                // The cast requires play_voice_message to be an AnimationDrawable.
                final AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayImage.getDrawable();
                animationDrawable.start();
                // Marks the message read in memory and hides the marker as playback starts.
                msg.setCustomInt(READ);
                unreadAudioText.setVisibility(View.GONE);
                AudioPlayer.getInstance().startPlay(msg.getDataPath(), new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        // Posting to the view runs the icon reset on the UI thread, whichever
                        // thread delivers the completion callback.
                        audioPlayImage.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);
                                if (msg.isSelf()) {
                                    audioPlayImage.setRotation(180);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUpdate(double db, long time) {

                    }
                });
            }
        });
    }

    private void getSound(final MessageInfo msgInfo, V2TIMSoundElem elem) {
        // Builds the path from the download directory plus the element UUID, so each sound maps to
        // one cached file. An existing file is reused without downloading.
        final String path = TUIKitConstants.RECORD_DOWNLOAD_DIR + elem.getUUID();
        File file = new File(path);
        if (!file.exists()) {
            elem.downloadSound(path, new V2TIMDownloadCallback() {

                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo progress) {
                    TUIKitLog.i("downloadSound progress current:" , progress.getCurrentSize() + ", total:" + progress.getTotalSize());
                }

                @Override
                public void onSuccess() {
                    // Only success records the path; after an error it stays empty, so a later
                    // bind tries the download again.
                    msgInfo.setDataPath(path);
                }

                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e("getSoundToFile failed code = " , code + ", info = " + desc);
                }
            });
        } else {
            msgInfo.setDataPath(path);
        }
    }
}
