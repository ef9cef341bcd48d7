package com.tencent.qcloud.tim.uikit.modules.message;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the customised TUIKit's MessageInfoUtil (small working replacement): builds
 * outgoing messages as chat rows and turns stored V2TIMMessages into rows. Custom messages whose
 * JSON has the businessID "user_typing_status" (typing) or "av_call" (call signalling) are signals,
 * not rows; a call's record (data with "call_type") is a call row (1281).
 */
public class MessageInfoUtil {
    private static final int MSG_TYPE_AUDIO = 48;
    private static final int MSG_TYPE_FACE = 112;
    /** The customised TUIKit's call record row. */
    private static final int MSG_TYPE_CALL = 1281;
    private static final String BUSINESS_ID = "businessID";
    private static final String BUSINESS_TYPING = "user_typing_status";
    private static final String BUSINESS_AV_CALL = "av_call";
    private static final int LAST_MESSAGE_PAGE = 20;

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createTextMessage(text), MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    /** A picture picked by the user. The file is sent as it is, whatever compressed says. */
    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path = FileUtil.getPathFromUri(uri);
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createImageMessage(path), MessageInfo.MSG_TYPE_IMAGE);
        info.setExtra("[图片]");
        info.setDataUri(uri);
        info.setDataPath(path);
        int[] size = imageSize(path);
        info.setImgSize(size[0], size[1]);
        return info;
    }

    /** A video and its snapshot picture (width x height); duration in milliseconds. */
    public static MessageInfo buildVideoMessage(String imgPath, Uri videoUri, int width, int height, long duration) {
        String videoPath = FileUtil.getPathFromUri(videoUri);
        V2TIMMessage message = V2TIMManager.getMessageManager()
                .createVideoMessage(videoPath, "mp4", (int) (duration / 1000), imgPath);
        MessageInfo info = outgoing(message, MessageInfo.MSG_TYPE_VIDEO);
        info.setExtra("[视频]");
        info.setDataUri(videoUri);
        info.setDataPath(imgPath);
        info.setImgSize(width, height);
        return info;
    }

    /** A recorded voice file; duration in milliseconds. */
    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createSoundMessage(recordPath, duration / 1000);
        MessageInfo info = outgoing(message, MSG_TYPE_AUDIO);
        info.setExtra("[语音]");
        info.setDataPath(recordPath);
        return info;
    }

    /** The app's own payload (JSON) with a short description, which is also the row's summary. */
    public static MessageInfo buildCustomMessage(String data, String description) {
        V2TIMMessage message = V2TIMManager.getMessageManager()
                .createCustomMessage(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8), description);
        MessageInfo info = outgoing(message, MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra(description);
        return info;
    }

    /**
     * A gift to peerId, as the app's CustomMessage: type "9" with a content JSON of giftCode,
     * giftName (URL-encoded), giftValue (the number of gifts) and giftprice (one gift's price).
     */
    public static MessageInfo buildGiftMessage(String peerId, int giftId, String giftName, int giftValue, int num) {
        JsonObject content = new JsonObject();
        content.addProperty("giftCode", String.valueOf(giftId));
        content.addProperty("giftName", urlEncode(giftName));
        content.addProperty("giftValue", num);
        content.addProperty("giftprice", giftValue);
        JsonObject data = new JsonObject();
        data.addProperty("version", 4);
        data.addProperty("type", "9");
        data.addProperty("oppositeId", peerId);
        data.addProperty("content", content.toString());
        return buildCustomMessage(data.toString(), giftName);
    }

    public static List<MessageInfo> TIMMessages2MessageInfos(List<V2TIMMessage> timMessages, boolean isGroup) {
        List<MessageInfo> infos = new ArrayList<>();
        if (timMessages != null) {
            for (V2TIMMessage message : timMessages) {
                MessageInfo info = TIM2Message2MessageInfo(message);
                if (info != null) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    /** The row for a stored message, or null for signals and empty messages. */
    public static MessageInfo TIM2Message2MessageInfo(V2TIMMessage message) {
        if (!checkMessage(message)) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setId(message.getMsgID());
        info.setUniqueId(message.getSeq());
        info.setFromUser(message.getSender());
        info.setSelf(message.isSelf());
        info.setRead(message.isRead());
        info.setMsgTime(message.getTimestamp());
        info.setStatus(message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING ? MessageInfo.MSG_STATUS_SENDING
                : message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ? MessageInfo.MSG_STATUS_SEND_FAIL
                : MessageInfo.MSG_STATUS_SEND_SUCCESS);
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(message.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                info.setMsgType(isCallRecord(message.getCustomElem().getData()) ? MSG_TYPE_CALL : MessageInfo.MSG_TYPE_CUSTOM);
                String description = message.getCustomElem().getDescription();
                info.setExtra(description.isEmpty() ? "[自定义消息]" : description);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                V2TIMImageElem image = message.getImageElem();
                if (isFile(image.getPath())) {
                    info.setDataPath(image.getPath());
                    info.setDataUri(Uri.fromFile(new File(image.getPath())));
                }
                for (V2TIMImageElem.V2TIMImage size : image.getImageList()) {
                    if (size.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                        info.setImgSize(size.getWidth(), size.getHeight());
                    }
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                info.setMsgType(MSG_TYPE_AUDIO);
                info.setExtra("[语音]");
                if (isFile(message.getSoundElem().getPath())) {
                    info.setDataPath(message.getSoundElem().getPath());
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
                info.setExtra("[视频]");
                V2TIMVideoElem video = message.getVideoElem();
                if (isFile(video.getSnapshotPath())) {
                    info.setDataPath(video.getSnapshotPath());
                    int[] size = imageSize(video.getSnapshotPath());
                    info.setImgSize(size[0], size[1]);
                }
                String videoPath = isFile(video.getVideoPath()) ? video.getVideoPath()
                        : TUIKitConstants.VIDEO_DOWNLOAD_DIR + video.getVideoUUID();
                info.setDataUri(Uri.fromFile(new File(videoPath)));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                info.setMsgType(MSG_TYPE_FACE);
                info.setExtra("[动画表情]");
                break;
            default:
                return null;
        }
        return info;
    }

    /** Whether the message is worth a row: not null, with an element, and no typing or call signal. */
    public static boolean checkMessage(V2TIMMessage message) {
        if (message == null || message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            return false;
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = message.getCustomElem().getData();
            return !isTyping(data) && !isOnlineIgnoredDialing(data);
        }
        return true;
    }

    /**
     * Finds the newest message worth a row among lastMessage and the (up to 20) messages before it
     * in the chat with userID, and tells the callback on the main thread. Its unread count is
     * unreadCount plus the unread received messages looked through.
     */
    public static void getLastMessageInfo(V2TIMMessage lastMessage, String userID, int unreadCount,
                                          V2TIMLastMessageCallback callback) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userID, LAST_MESSAGE_PAGE, lastMessage,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> older) {
                        List<V2TIMMessage> candidates = new ArrayList<>();
                        if (lastMessage != null) {
                            candidates.add(lastMessage);
                        }
                        candidates.addAll(older);
                        List<V2TIMMessage> looked = new ArrayList<>();
                        V2TIMMessage found = null;
                        int unread = unreadCount;
                        for (V2TIMMessage message : candidates) {
                            looked.add(message);
                            if (!message.isSelf() && !message.isRead()) {
                                unread++;
                            }
                            if (checkMessage(message)) {
                                found = message;
                                break;
                            }
                        }
                        callback.callback(found, unread, looked);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.callback(null, unreadCount, new ArrayList<>());
                    }
                });
    }

    /** Whether a custom message's data is the other side's "typing" notice. */
    public static boolean isTyping(byte[] data) {
        return BUSINESS_TYPING.equals(businessId(data));
    }

    /** Whether a custom message's data is a call signal, which chats do not show. */
    public static boolean isOnlineIgnoredDialing(byte[] data) {
        return BUSINESS_AV_CALL.equals(businessId(data));
    }

    private static MessageInfo outgoing(V2TIMMessage message, int type) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setMsgType(type);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    /** A call's record (data with call_type and no businessID), left in the chat by the call replacement. */
    private static boolean isCallRecord(byte[] data) {
        try {
            JsonElement json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            return json.isJsonObject() && json.getAsJsonObject().has("call_type") && businessId(data) == null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String businessId(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                JsonElement id = json.getAsJsonObject().get(BUSINESS_ID);
                return id != null && id.isJsonPrimitive() ? id.getAsString() : null;
            }
        } catch (RuntimeException ignored) {
            // not JSON: an app payload of another kind
        }
        return null;
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static int[] imageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
