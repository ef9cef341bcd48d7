package com.fenlatec.zh.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Turns an IM message into the one line shown in message lists and notifications: the text
 * itself for text messages, a bracketed kind for media, and for the app's custom messages the
 * gift name or their text.
 */
public class ImNotifyManager {

    /**
     * A null message gives "". Element types not listed here give "[消息]".
     */
    public static String getMessageContent(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        int type = message.getElemType();
        if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return message.getTextElem() == null ? "" : message.getTextElem().getText();
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return "[图片]";
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return "[语音]";
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return "[视频]";
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            return "[表情]";
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return getCustomContent(message.getCustomElem());
        }
        return "[消息]";
    }

    /**
     * Custom messages hold a CustomMessage as JSON. Type "9" is a gift ("[礼物]" and its name);
     * for the other types the content is shown when it is plain text or JSON with a "text" or
     * "content" field.
     */
    private static String getCustomContent(V2TIMCustomElem elem) {
        if (elem == null || elem.getData() == null) {
            return "[消息]";
        }
        CustomMessage customMessage;
        try {
            // A malformed payload throws inside Gson; it is caught so every custom message still
            // yields a line.
            customMessage = new Gson().fromJson(new String(elem.getData()), CustomMessage.class);
        } catch (RuntimeException e) {
            return "[消息]";
        }
        if (customMessage == null) {
            return "[消息]";
        }
        String content = customMessage.getContent();
        // Gift content is JSON with a giftName, e.g. giftName "rose" gives "[礼物]rose". When the
        // name is missing or unreadable, only "[礼物]" shows.
        if ("9".equals(customMessage.getType())) {
            String giftName = readField(content, "giftName");
            return TextUtils.isEmpty(giftName) ? "[礼物]" : "[礼物]" + giftName;
        }
        if (TextUtils.isEmpty(content)) {
            return "[消息]";
        }
        String decoded = content;
        // Decoding only when a "%" is present leaves plain text untouched. If decoding throws, the
        // raw content is shown instead.
        if (content.contains("%")) {
            try {
                decoded = EncodeUtils.urlDecode(content);
            } catch (RuntimeException e) {
                decoded = content;
            }
        }
        String trimmed = decoded.trim();
        // JSON with neither field shows "[消息]" rather than raw braces.
        if (trimmed.startsWith("{")) {
            String text = readField(trimmed, "text");
            if (TextUtils.isEmpty(text)) {
                text = readField(trimmed, "content");
            }
            return TextUtils.isEmpty(text) ? "[消息]" : text;
        }
        return decoded;
    }

    /**
     * Returns null for empty input or any parse failure, so callers only need an emptiness check.
     */
    private static String readField(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? null : object.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
