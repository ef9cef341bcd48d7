/*
 * Binds image, video and custom-face messages into one shared image view inside the chat content
 * frame. Image and video messages are scaled to fit a 406-pixel box. An image loads from its local
 * path or its first remote thumbnail, and a video shows its snapshot, downloading it through the
 * IM SDK first if needed. Tapping a video plays it straight away when the local file is complete,
 * and otherwise downloads it and then plays. Three pieces of per-holder state link bind time to
 * later callbacks: a set of UUIDs being fetched, the message currently bound, and a
 * click-in-progress flag.
 */
package com.fenlatec.zh.chat.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the media variant of a chat content row; the base class provides rootView,
 * msgContentFrame, statusImage, sendingProgress, chatListener and mAdapter.
 */
public class ChatImageHolder extends ChatContentHolder {

    /**
     * Pixel length given to the longer side of an image or video preview.
     */
    private static final int DEFAULT_MAX_SIZE = 406;
    private ImageView ivContent;
    private TextView video_duration_tv;
    private ImageView video_play_btn;
    /**
     * Set while a video click is being handled so repeated taps are ignored; it is cleared right
     * away on error and 200 ms after a successful play or download.
     */
    private boolean mClicking;
    /**
     * UUIDs of thumbnails or snapshots being fetched by this holder; every access in this class
     * except the two removals in the snapshot callbacks runs inside synchronized blocks.
     */
    private final List<String> downloadEles = new ArrayList<>();
    /**
     * The last message bound to this holder; the snapshot callback compares against it so a late
     * download does not draw into a row that now shows another message.
     */
    private MessageInfo mBoundMessage;

    public ChatImageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Dispatches on pairs of message type codes; any other type leaves the image view as it was
     * from the previous binding.
     */
    @Override
    protected void onBindChildViewHolder(MessageInfo message, int position) {
        mBoundMessage = message;
        // Clearing the background drops the bubble, so the media is drawn without one.
        msgContentFrame.setBackground(null);
        switch (message.getMsgType()) {
            case 32:
            case 33:
                performImage(message, position);
                break;
            case 64:
            case 65:
                performVideo(message, position);
                break;
            case 112:
            case 113:
                performCustomFace(message, position);
                break;
        }
    }


    /**
     * Runs the view lookups for the variable layout returned by getVariableLayout, so those ids
     * must exist in that layout.
     */
    @Override
    protected void initVariableViews() {
        ivContent = rootView.findViewById(R.id.content_image_iv);
        video_duration_tv = rootView.findViewById(R.id.video_duration_tv);
        video_play_btn = rootView.findViewById(R.id.video_play_btn);
    }


    /**
     * Shows a sticker or emoji: wrap-content size, no video overlays, and only messages whose
     * element really is a face element.
     */
    private void performCustomFace(MessageInfo message, int position) {
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivContent.setLayoutParams(layoutParams2);
        video_play_btn.setVisibility(View.GONE);
        video_duration_tv.setVisibility(View.GONE);
        V2TIMMessage timMessage = message.getTimMessage();
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            return;
        }
        V2TIMFaceElem faceElem = timMessage.getFaceElem();
        // The face data bytes are used as a string key for the bitmap lookup.
        String faceKey = new String(faceElem.getData());
        // The custom-bitmap lookup always uses a key ending in "@2x": a key that already contains
        // it is used as is, otherwise the suffix is appended, so "smile" is looked up as
        // "smile@2x".
        if (faceKey.contains("@2x")){
            // If no custom bitmap is found, the raw key is tried as an emoji, and if that also
            // fails the face_delete drawable is shown.
            Bitmap bitmap = FaceManager.getCustomBitmap(faceElem.getIndex(), faceKey);
            if (bitmap == null) {
                bitmap = FaceManager.getEmoji(new String(faceElem.getData()));
                if (bitmap == null){
                    ivContent.setImageDrawable(rootView.getContext().getResources().getDrawable(R.drawable.face_delete));
                }else {
                    ivContent.setImageBitmap(bitmap);
                }
            } else {
                ivContent.setImageBitmap(bitmap);
            }
        }else {
            Bitmap bitmap = FaceManager.getCustomBitmap(faceElem.getIndex(), faceKey+"@2x");
            if (bitmap == null) {
                bitmap = FaceManager.getEmoji(new String(faceElem.getData()));
                if (bitmap == null){
                    ivContent.setImageDrawable(rootView.getContext().getResources().getDrawable(R.drawable.face_delete));
                }else {
                    ivContent.setImageBitmap(bitmap);
                }
            } else {
                ivContent.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Scales the longer side to DEFAULT_MAX_SIZE and the other side in proportion, multiplying
     * before the integer division to keep precision. An 800x600 image gives 406x304 (406*600/800 =
     * 304.5, truncated), and a 300x900 image gives 135x406. If either dimension is 0, the params
     * come back unchanged and keep the size from the earlier binding.
     */
    private ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, MessageInfo message) {
        if (message.getImgWidth() != 0 && message.getImgHeight() != 0) {
            if (message.getImgWidth() > message.getImgHeight()) {
                params.width = DEFAULT_MAX_SIZE;
                params.height = DEFAULT_MAX_SIZE * message.getImgHeight() / message.getImgWidth();
            } else {
                params.width = DEFAULT_MAX_SIZE * message.getImgWidth() / message.getImgHeight();
                params.height = DEFAULT_MAX_SIZE;
            }
        }
        return params;
    }

    /**
     * Applies 10-pixel horizontal padding to the frame that holds the image view.
     */
    private void resetParentLayout() {
        ((FrameLayout) ivContent.getParent()).setPadding(10, 0, 10, 0);
    }

    /**
     * Sizing and overlay hiding happen before the element-type check, so a message that fails the
     * check is left sized but blank.
     */
    private void performImage(MessageInfo message, final int position) {

        ViewGroup.LayoutParams imageParams = ivContent.getLayoutParams();
        imageParams = getImageParams(imageParams, message);
        ivContent.setLayoutParams(imageParams);
        resetParentLayout();
        video_play_btn.setVisibility(View.GONE);
        video_duration_tv.setVisibility(View.GONE);
        V2TIMMessage timMessage = message.getTimMessage();
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return;
        }
        final V2TIMImageElem imgEle = message.getTimMessage().getImageElem();
        List<V2TIMImageElem.V2TIMImage> imgList = imgEle.getImageList();
        // A non-empty local data path takes priority over any remote thumbnail.
        if (TextUtils.isEmpty(message.getDataPath())){
            // Only the first thumbnail entry is used; the loop stops after it either way.
            for (int i = 0; i < imgList.size(); i++) {
                V2TIMImageElem.V2TIMImage imgInfo = imgList.get(i);
                // Only a thumbnail-type entry is loaded; larger entries in the list are ignored.
                if (imgInfo.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB){
                    synchronized (downloadEles) {
                        // If this UUID is already in the set, nothing is loaded for this bind.
                        if (downloadEles.contains(imgInfo.getUUID())) {
                            break;
                        }
                        downloadEles.add(imgInfo.getUUID());
                    }
                    String url;
                    // Entries that are not full http(s) URLs are treated as paths and prefixed
                    // with the fixed media host.
                    if (imgInfo.getUrl().startsWith("http")){
                        url = imgInfo.getUrl();
                    }else {
                        url = "http://media.chatcdn.example"+imgInfo.getUrl();
                    }

                    // Glide loads asynchronously, so the UUID is removed from the set as soon as
                    // the request is issued, not when the image finishes loading.
                    GlideEngine.loadCornerImage(ivContent, url, null, 10);
                    synchronized (downloadEles) {
                        downloadEles.remove(imgInfo.getUUID());
                    }
                    break;
                }
            }
        }else {
            GlideEngine.loadCornerImage(ivContent, message.getDataPath(), null, 10);
        }


        // The listener is set again on every bind so that the click reports this row's position
        // and message.
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListener != null) {
                    chatListener.onImageMsgClick(v, position, message);
                }
            }
        });
    }

    /**
     * Layout and the play and duration overlays are set before the element-type check, as in
     * performImage.
     */
    private void performVideo(MessageInfo message, int position) {
        ViewGroup.LayoutParams imageParams = ivContent.getLayoutParams();
        imageParams = getImageParams(imageParams, message);
        ivContent.setLayoutParams(imageParams);
        resetParentLayout();
        video_play_btn.setVisibility(View.VISIBLE);
        video_duration_tv.setVisibility(View.VISIBLE);
        V2TIMMessage timMessage = message.getTimMessage();
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return;
        }
        V2TIMVideoElem videoElem = timMessage.getVideoElem();
        // A stored data path means the snapshot is already on disk from an earlier download.
        if (!TextUtils.isEmpty(message.getDataPath())){
            GlideEngine.loadCornerImage(ivContent, message.getDataPath(), null, 10);
        }else {
            // Unlike the image path, an existing UUID here does not stop the download; the
            // snapshot is requested on every bind that has no data path.
            synchronized (downloadEles) {
                if (!downloadEles.contains(videoElem.getSnapshotUUID())) {
                    downloadEles.add(videoElem.getSnapshotUUID());
                }
            }
            // The snapshot is saved under the image download directory, named by its UUID.
            String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + videoElem.getSnapshotUUID();

            // The callbacks may arrive after this holder has been rebound, so they use the
            // captured message and path instead of the holder's current state.
            videoElem.downloadSnapshot(path, new V2TIMDownloadCallback() {
                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                    TUIKitLog.i("downloadSnapshot progress current:", progressInfo.getCurrentSize() + ", total:" + progressInfo.getTotalSize());
                }

                @Override
                public void onError(int code, String desc) {
                    downloadEles.remove(videoElem.getSnapshotUUID());
                    TUIKitLog.e("MessageListAdapter video getImage", code + ":" + desc);
                }

                @Override
                public void onSuccess() {
                    // Saving the path on the message means later binds of the same message load it
                    // locally and skip the download.
                    downloadEles.remove(videoElem.getSnapshotUUID());

                    message.setDataPath(path);
                    // This is a reference comparison: it only draws when the holder still shows
                    // the exact message object that started the download.
                    if (mBoundMessage == message) {
                        GlideEngine.loadCornerImage(ivContent, message.getDataPath(), null, 10);
                    }
                }
            });
        }

        // Duration is in seconds, formatted as minutes and seconds with minutes fixed at 00: 7
        // becomes "00:07" and 45 becomes "00:45".
        String duration = "00:" + videoElem.getDuration();
        if (videoElem.getDuration() < 10) {
            duration = "00:0" + videoElem.getDuration();
        }
        video_duration_tv.setText(duration);
        // The local video file is named by the video UUID, and the click handler checks this path.
        final String videoPath = TUIKitConstants.VIDEO_DOWNLOAD_DIR + videoElem.getVideoUUID();
        File videoFile = new File(videoPath);
        // The status codes set the status icon and progress spinner; any other code, or status 1
        // without a local file, leaves both as they were.
        if (message.getStatus() == 2) {
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.GONE);
        } else if (videoFile.exists() && message.getStatus() == 1) {
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.VISIBLE);
        } else if (message.getStatus() == 3) {
            statusImage.setVisibility(View.VISIBLE);
            sendingProgress.setVisibility(View.GONE);
        }
        final MessageInfo finalMessage = message;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Debounce: while a previous tap is still being handled, further taps do nothing.
                if (mClicking) {
                    return;
                }

                sendingProgress.setVisibility(View.VISIBLE);
                mClicking = true;
                File file = new File(videoPath);
                // A file counts as complete only when its length equals the size the element
                // reports; a partial file is downloaded again.
                if (file.exists() && videoElem.getVideoSize() == file.length()) {
                    // The flag is cleared and then cleared again after 200 ms, so a tap in that
                    // window is still handled.
                    mAdapter.notifyItemChanged(position);
                    mClicking = false;
                    play(ivContent, finalMessage);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mClicking = false;
                        }
                    }, 200);
                    return;
                }

                // autoPlay is true, so the video opens as soon as the download succeeds; mClicking
                // stays set until then.
                getVideo(videoElem, videoPath, finalMessage, true, position);

            }
        });


    }

    /**
     * Downloads the video to videoPath and refreshes the row at the captured position when the
     * download succeeds or fails.
     */
    private void getVideo(V2TIMVideoElem videoElem, final String videoPath, final MessageInfo message, final boolean autoPlay, final int position) {
        videoElem.downloadVideo(videoPath, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                TUIKitLog.i("downloadVideo progress current:", progressInfo.getCurrentSize() + ", total:" + progressInfo.getTotalSize());
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage("下载视频失败:" + code + "=" + desc);
                // The message status is set to 6 before refreshing, so the next bind sees that
                // code.
                message.setStatus(6);

                sendingProgress.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);

                mAdapter.notifyItemChanged(position);
                // The flag is cleared immediately on failure so the user can tap to try again.
                mClicking = false;
            }

            @Override
            public void onSuccess() {

                mAdapter.notifyItemChanged(position);
                if (autoPlay) {
                    play(ivContent, message);
                }
                // After a successful download, taps stay blocked for another 200 ms.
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
     * Hides the progress and status indicators, then asks the listener to open the video; without
     * a listener nothing opens.
     */
    private void play(View v, MessageInfo messageInfo) {
        statusImage.setVisibility(View.GONE);
        sendingProgress.setVisibility(View.GONE);
        if (chatListener != null) {
            chatListener.openVideo(v, messageInfo);
        }
    }

    @Override
    protected int getVariableLayout() {
        return R.layout.layout_chat_image;
    }

}
