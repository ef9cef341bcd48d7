/*
 * Binds voice message rows, placing the icon and duration label on the sender's side and sizing
 * the bubble by the clip's length. When the message has no local file path, the sound is looked up
 * in the download directory or downloaded, and the path is saved on the message once ready.
 * Tapping the bubble stops any clip that is already playing. Otherwise it plays this message's
 * file through the shared AudioPlayer, runs the icon animation and marks the message read. Read
 * state is kept in the message's custom int, so the unread dot follows it across binds.
 */
package com.fenlatec.zh.chat.adp;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

public class ChatAudioProvider extends ChatContentProvider {
    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int AUDIO_MIN_WIDTH = ScreenUtil.getPxByDp(70);
    private static final int AUDIO_MAX_WIDTH = ScreenUtil.getPxByDp(250);
    /**
     * Stored in MessageInfo's custom int: 0 shows the unread dot, and playing a clip sets 1.
     */
    private static final int READ = 1;
    private static final int UNREAD = 0;

    public ChatAudioProvider(OnChatViewClickListener chatListener, ChatInfo information) {
        super(chatListener, information);
    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder help, MessageInfo msg, int position) {
        LinearLayout audioContentLl = (LinearLayout) help.getView(R.id.audio_content_ll);
        View viewPad = help.getView(R.id.view_pad);
        TextView audioTimeTv = (TextView) help.getView(R.id.audio_time_tv);
        View viewMargin = help.getView(R.id.view_margin);
        ImageView imageView = (ImageView) help.getView(R.id.audio_play_iv);
        // Holders are recycled, so the children are removed and added back in each bind; the order
        // mirrors the row for own messages versus incoming ones.
        audioContentLl.removeAllViews();
        if (msg.isSelf()) {
            audioContentLl.addView(viewPad, 0);
            audioContentLl.addView(audioTimeTv, 1);
            audioContentLl.addView(viewMargin, 2);
            audioContentLl.addView(imageView, 3);
            imageView.setImageResource(R.drawable.voice_msg_playing_3);
            // A 180 degree turn makes the speaker icon face the other way in own messages.
            imageView.setRotation(180);
            help.setGone(R.id.audio_unread, true);
        } else {
            audioContentLl.addView(imageView, 0);
            audioContentLl.addView(viewMargin, 1);
            audioContentLl.addView(audioTimeTv, 2);
            audioContentLl.addView(viewPad, 3);
            imageView.setImageResource(R.drawable.voice_msg_playing_3);
            // A recycled view may still be turned from an earlier own-message bind, so it is set
            // back to 0.
            if (imageView.getRotation() == 180) {
                imageView.setRotation(0);
            }
            // Only incoming messages with custom int 0 show the dot; any other value hides it.
            if (msg.getCustomInt() == UNREAD) {
                help.setGone(R.id.audio_unread, false);
            } else {
                help.setGone(R.id.audio_unread, true);
            }
        }
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        // A non-sound message leaves the row without width, duration text or click handling.
        if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return;
        }
        V2TIMSoundElem soundElem = v2TIMMessage.getSoundElem();
        int duration = soundElem.getDuration();
        // A zero duration is shown as 1 so the label and the width are never based on 0.
        if (duration == 0) {
            duration = 1;
        }

        // The download finishes in the background and only sets the path on the message, so this
        // bind still sees an empty path.
        if (TextUtils.isEmpty(msg.getDataPath())) {
            getSound(msg, soundElem);
        }

        ViewGroup.LayoutParams msgParams = msgContentFrame.getLayoutParams();
        // Example: 10 seconds gives 70dp plus 60dp, about 130dp. From 30 seconds on, 70dp plus
        // 180dp reaches the 250dp cap.
        msgParams.width = AUDIO_MIN_WIDTH + ScreenUtil.getPxByDp(duration * 6);
        if (msgParams.width > AUDIO_MAX_WIDTH) {
            msgParams.width = AUDIO_MAX_WIDTH;
        }
        msgContentFrame.setLayoutParams(msgParams);
        audioTimeTv.setText(duration + " '");

        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while any clip is playing only stops it, even when the tap is on another
                // message; a second tap starts the new one.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                    return;
                }
                // The path is still empty until getSound has found or finished the file.
                if (TextUtils.isEmpty(msg.getDataPath())) {
                    ToastUtil.toastLongMessage("语音文件还未下载完成");
                    return;
                }
                imageView.setImageResource(R.drawable.play_voice_message);
                if (msg.isSelf()) {
                    imageView.setRotation(180);
                }
                // The cast depends on play_voice_message being an animation list.
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
                // Marks the message read in memory and hides the dot at once, without waiting for
                // a rebind.
                msg.setCustomInt(READ);
                help.setGone(R.id.audio_unread, true);
                AudioPlayer.getInstance().startPlay(msg.getDataPath(), new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        // Posting to the view runs the reset on the UI thread, which restores the
                        // still icon and its turn for own messages.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                imageView.setImageResource(R.drawable.voice_msg_playing_3);
                                if (msg.isSelf()) {
                                    imageView.setRotation(180);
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

    /**
     * The file name is the sound's UUID in the record download directory, so an existing file is
     * reused without downloading again. On a download error the path stays empty, so the next bind
     * of an empty-path message tries again.
     */
    private void getSound(final MessageInfo msgInfo, V2TIMSoundElem info) {
        final String path = TUIKitConstants.RECORD_DOWNLOAD_DIR + info.getUUID();
        final File file = new File(path);
        if (!file.exists()) {
            info.downloadSound(path, new V2TIMDownloadCallback() {
                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                    TUIKitLog.i("downloadSound progress current:", progressInfo.getCurrentSize() + ", total:" +
                            progressInfo.getTotalSize());
                }

                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e("getSoundToFile failed code = ", code + ", info = " + desc);
                }

                @Override
                public void onSuccess() {
                    msgInfo.setDataPath(path);
                }
            });
        } else {
            msgInfo.setDataPath(path);
        }
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_audio;
    }

    @Override
    public int getItemViewType() {
        return MSG_TYPE_AUDIO;
    }
}
