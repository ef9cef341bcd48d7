package com.tencent.liteav.model;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Replacement for the TRTC calling module's CallModel (small working replacement): the call record
 * carried by an IM custom message. Its {@link #data} is the message's custom data, a JSON object
 * that holds "call_type" (1 voice, 2 video).
 */
public class CallModel {
    /** JSON of the call record, or null when the message carries no custom data. */
    public String data;

    /** Never null: a message without custom data gives a CallModel whose data is null. */
    public static CallModel convert2VideoCallData(V2TIMMessage message) {
        CallModel model = new CallModel();
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return model;
        }
        V2TIMCustomElem elem = message.getCustomElem();
        if (elem == null || elem.getData() == null) {
            return model;
        }
        String json = new String(elem.getData(), java.nio.charset.StandardCharsets.UTF_8).trim();
        if (json.startsWith("{")) {
            model.data = json;
        }
        return model;
    }
}
