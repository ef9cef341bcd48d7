package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMCustomElem (small working replacement): the app's own
 * payload, as bytes (the app puts JSON in it).
 */
public class V2TIMCustomElem extends V2TIMElem {
    private final byte[] data;
    private final String description;

    V2TIMCustomElem(byte[] data, String description) {
        this.data = data == null ? new byte[0] : data;
        this.description = description == null ? "" : description;
    }

    public byte[] getData() {
        return data;
    }

    /** A short text for the message, such as a push or list summary. */
    public String getDescription() {
        return description;
    }
}
