/*
 * Binds image, video and custom-face messages into one preview ImageView inside the chat content
 * frame. onBindChildViewHolder records which message the view now shows and dispatches on message
 * type. The image and video paths size the view to fit a 406-pixel box and load either a local
 * file or a remote thumbnail or snapshot. Video rows also download their snapshot asynchronously
 * and show send state. On click they play a complete local file, or download it first and then
 * play it. The downloadEles list and the mClicking flag are shared by every row this provider
 * binds.
 */
package com.fenlatec.zh.chat.adp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ChatImageProvider extends ChatContentProvider {


    /**
     * UUIDs of thumbnails and snapshots whose loads were requested. Adds are guarded by
     * synchronizing on the list itself, and snapshot entries are removed again in the download
     * callbacks.
     */
    private final List<String> downloadEles = new ArrayList<>();
    /**
     * Length in pixels of the longer image side after getImageParams scales it.
     */
    private static final int DEFAULT_MAX_SIZE = 406;
    /**
     * Message most recently bound to each preview view.
     */
    private final Map<ImageView, MessageInfo> boundMessages = new WeakHashMap<>();

    public ChatImageProvider(OnChatViewClickListener onChatViewClickListener, ChatInfo chatInfo) {
        super(onChatViewClickListener,chatInfo);

    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder baseViewHolder, MessageInfo messageInfo, int i) {
        // The content frame's bubble background is cleared so the media shows without it.
        msgContentFrame.setBackground(null);
        // The binding is recorded before any asynchronous work, so a later snapshot callback can
        // check that the recycled view still shows this message. Weak keys let discarded views be
        // collected without explicit removal.
        boundMessages.put(baseViewHolder.getView(R.id.content_image_iv), messageInfo);

        int type = messageInfo.getMsgType();

        // Types outside the listed cases bind nothing beyond the steps above, so the view keeps
        // whatever it last displayed.
        switch (type) {
            // image
            case 32:
            case 33:
                performImage(baseViewHolder, messageInfo, i);
                break;
            // video
            case 64:
            case 65:
                performVideo(baseViewHolder, messageInfo, i);
                break;
            // custom face
            case 112:
            case 113:
                performCustomFace(baseViewHolder, messageInfo, i);
                break;
        }
    }


    //个人表情包
    private void performCustomFace(BaseViewHolder holder, MessageInfo msg, int position) {

        // Wrap-content params replace any fixed size that an earlier image or video bind of this
        // recycled view set.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ImageView customerFaceImage = holder.getView(R.id.content_image_iv);
        customerFaceImage.setLayoutParams(layoutParams);

        holder.setGone(R.id.video_play_btn, true);
        holder.setGone(R.id.video_duration_tv, true);

        V2TIMMessage v2TIMMessage = (V2TIMMessage) msg.getTimMessage();
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            V2TIMFaceElem faceElem = v2TIMMessage.getFaceElem();

            // The face data, suffixed with "@2x" when absent, is looked up with the face index as
            // a custom sticker. If that fails, the unsuffixed data is tried as an emoji, and the
            // delete drawable is shown when both lookups return null.
            String imageReira = new String(faceElem.getData());
            if (!imageReira.contains("@2x")) {
                imageReira += "@2x";
            }

            Bitmap bitmap = FaceManager.getCustomBitmap(faceElem.getIndex(), imageReira);
            if (bitmap == null) {
                bitmap = FaceManager.getEmoji(new String(faceElem.getData()));
                if (bitmap == null) {
                    customerFaceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.face_delete));
                } else {
                    customerFaceImage.setImageBitmap(bitmap);
                }
            } else {
                customerFaceImage.setImageBitmap(bitmap);
            }

        }
    }


    /**
     * Scales the reported size so the longer side becomes 406 while keeping the aspect ratio,
     * using integer division. For example, 800x600 gives 406x304, 600x800 gives 304x406, and a
     * square image takes the else branch and becomes 406x406. When either dimension is 0 the
     * params are returned unchanged.
     */
    private ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, MessageInfo msg) {

        if (msg.getImgWidth() != 0 && msg.getImgHeight() != 0) {
            if (msg.getImgWidth() > msg.getImgHeight()) {
                params.width = DEFAULT_MAX_SIZE;
                params.height = msg.getImgHeight() * DEFAULT_MAX_SIZE / msg.getImgWidth();
            } else {
                params.width = msg.getImgWidth() * DEFAULT_MAX_SIZE / msg.getImgHeight();
                params.height = DEFAULT_MAX_SIZE;
            }
        }

        return params;
    }

    private void resetParentLayout(View view) {
        // Requires the image's parent to be a FrameLayout; any other parent makes this cast throw
        // ClassCastException.
        FrameLayout parent1 = (FrameLayout) view.getParent();
        parent1.setPadding(10, 0, 10, 0);
    }

    private void performImage(BaseViewHolder baseViewHolder, MessageInfo messageInfo, int position) {
        ImageView image = baseViewHolder.getView(R.id.content_image_iv);

        image.setLayoutParams(getImageParams(image.getLayoutParams(), messageInfo));
        resetParentLayout(image);

        baseViewHolder.setGone(R.id.video_play_btn, true);
        baseViewHolder.setGone(R.id.video_duration_tv, true);

        V2TIMMessage v2TIMMessage = (V2TIMMessage) messageInfo.getTimMessage();
        // The type check guards getImageElem. A message whose element is not an image keeps the
        // size and hidden video controls set above, but gets no picture and no click listener.
        if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return;
        }
        List<V2TIMImageElem.V2TIMImage> imgList = v2TIMMessage.getImageElem().getImageList();
        // Without a local data path, the first thumbnail entry in the image list is loaded,
        // relative URLs are prefixed with the media host, and the loop stops after that thumbnail.
        // With a path, the local file is loaded instead.
        if (TextUtils.isEmpty(messageInfo.getDataPath())) {
            for (int i = 0; i < imgList.size(); i++) {
                V2TIMImageElem.V2TIMImage img = imgList.get(i);
                if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                    synchronized (downloadEles) {
                        // A thumbnail is recorded once; it is loaded on every bind.
                        if (!downloadEles.contains(img.getUUID())) {
                            downloadEles.add(img.getUUID());
                        }
                    }
                    String path = img.getUrl();
                    if (!path.startsWith("http")) {
                        path = "http" + "://media.chatmedia.example" + img.getUrl();
                    }
                    GlideEngine.loadCornerImage(image, path, null, 10);
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(messageInfo.getDataPath())) {
            GlideEngine.loadCornerImage(image, messageInfo.getDataPath(), null, 10);
        }

        // The position is captured at bind time and passed to the listener along with the message.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatListener != null) {
                    chatListener.onImageMsgClick(view, position, messageInfo);
                }
            }
        });
    }

    /**
     * Debounce flag shared by all video rows of this provider. While it is set, clicks on any
     * video are ignored until playback starts or a download succeeds or fails.
     */
    private boolean mClicking;

    private void performVideo(BaseViewHolder help, MessageInfo msg, int position) {
        ImageView ivContent = help.getView(R.id.content_image_iv);
        ivContent.setLayoutParams(getImageParams(ivContent.getLayoutParams(), msg));
        resetParentLayout(ivContent);

        help.setGone(R.id.video_play_btn, false);
        help.setGone(R.id.video_duration_tv, false);

        V2TIMMessage v2TIMMessage = (V2TIMMessage) msg.getTimMessage();
        if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return;
        }
        V2TIMVideoElem videoEle = v2TIMMessage.getVideoElem();

        // A known local path is shown directly. Otherwise the snapshot is downloaded into the
        // image download directory under its UUID and shown when the download finishes.
        if (!TextUtils.isEmpty(msg.getDataPath())) {
            GlideEngine.loadCornerImage(ivContent, msg.getDataPath(), null, 10);
        } else {
            synchronized (downloadEles) {
                if (!downloadEles.contains(videoEle.getSnapshotUUID())) {
                    downloadEles.add(videoEle.getSnapshotUUID());
                }
            }
            final String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + videoEle.getSnapshotUUID();
            videoEle.downloadSnapshot(path, new V2TIMDownloadCallback() {
                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                    TUIKitLog.i("downloadSnapshot progress current:", v2ProgressInfo.getCurrentSize() + ", total:" + v2ProgressInfo.getTotalSize());
                }

                @Override
                public void onError(int code, String msg) {
                    downloadEles.remove(videoEle.getSnapshotUUID());
                    TUIKitLog.e("MessageListAdapter video getImage", code + ":" + msg);
                }

                @Override
                public void onSuccess() {
                    downloadEles.remove(videoEle.getSnapshotUUID());
                    msg.setDataPath(path);
                    // The download may finish after the view was recycled for another message.
                    // setDataPath keeps the path for the next bind, and the identity check against
                    // boundMessages loads the snapshot now only if this message is still bound.
                    if (boundMessages.get(ivContent) == msg) {
                        GlideEngine.loadCornerImage(ivContent, msg.getDataPath(), null, 10);
                    }
                }
            });
        }

        String duration;
        // Durations under 10 seconds are zero-padded, so 7 becomes 00:07 and 45 becomes 00:45.
        if (videoEle.getDuration() < 10) {
            duration = "00:0" + videoEle.getDuration();
        } else {
            duration = "00:" + videoEle.getDuration();
        }
        help.setText(R.id.video_duration_tv, duration);

        final String videoPath = TUIKitConstants.VIDEO_DOWNLOAD_DIR + videoEle.getVideoUUID();

        //设置视频的发送状态
        final File file = new File(videoPath);
        // Status 2 hides both the status icon and the progress bar. Status 1 with the video file
        // already on disk shows the progress bar, and status 3 shows the status icon. Other
        // combinations leave both views as they were.
        if (msg.getStatus() == 2) {
            help.setGone(R.id.message_status_iv, true);
            help.setGone(R.id.message_sending_pb, true);
        } else {
            if (file.exists() && msg.getStatus() == 1) {
                help.setGone(R.id.message_status_iv, true);
                help.setGone(R.id.message_sending_pb, false);
            } else if (msg.getStatus() == 3) {
                help.setGone(R.id.message_status_iv, false);
                help.setGone(R.id.message_sending_pb, true);
            }
        }

        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClicking) {
                    return;
                }
                help.setGone(R.id.message_sending_pb, false);
                mClicking = true;
                File file = new File(videoPath);
                // The file counts as complete only when its length equals the size the element
                // reports. A partial or missing file goes to getVideo with auto-play on.
                if (file.exists() && videoEle.getVideoSize() == file.length()) {
                    // The row is refreshed before play. The flag is cleared now and again 200 ms
                    // later on the main thread.
                    getAdapter().notifyItemChanged(position);
                    mClicking = false;
                    play(help, msg);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mClicking = false;
                        }
                    }, 200);
                } else {
                    getVideo(help, videoEle, videoPath, msg, true, position);
                }
            }
        });
    }

    /**
     * Downloads the video to videoPath. On error it shows a long toast with the code, sets the
     * message status to 6, shows the status icon and refreshes the row. On success it refreshes
     * the row and plays when ifAutoPlay is true. In both cases mClicking is cleared so further
     * clicks are accepted.
     */
    private void getVideo(BaseViewHolder holder, V2TIMVideoElem videoEle, final String videoPath, MessageInfo msg, boolean ifAutoPlay, int position) {
        videoEle.downloadVideo(videoPath, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                TUIKitLog.i("downloadVideo progress current:", v2ProgressInfo.getCurrentSize() + ", total:" + v2ProgressInfo.getTotalSize());
            }

            @Override
            public void onError(int code, String s) {
                ToastUtil.toastLongMessage("下载视频失败:" + code + "=" + s);
                msg.setStatus(6);
                holder.setGone(R.id.message_status_iv, false);
                holder.setGone(R.id.message_sending_pb, true);

                getAdapter().notifyItemChanged(position);
                mClicking = false;
            }

            @Override
            public void onSuccess() {
                getAdapter().notifyItemChanged(position);
                if (ifAutoPlay) {
                    play(holder, msg);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mClicking = false;
                    }
                }, 200);
            }
        });
    }

    /**
     * Hides the status icon and progress bar, then hands the preview ImageView and the message to
     * the listener to open the video. Nothing opens when no listener is set.
     */
    private void play(final BaseViewHolder holder, final MessageInfo msg) {
        holder.setGone(R.id.message_status_iv, true);
        holder.setGone(R.id.message_sending_pb, true);

        if (chatListener != null) {
            chatListener.openVideo(holder.getView(R.id.content_image_iv), msg);
        }
    }

    @Override
    public int getItemViewType() {
        return 2454;
    }

    @Override
    protected int getVariableLayout() {
        // Layout given to ChatContentProvider as this row's variable part; it holds the preview
        // image, play button and duration text bound above.
        return R.layout.layout_chat_image;
    }

}
