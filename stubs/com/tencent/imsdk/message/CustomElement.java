package com.tencent.imsdk.message;

/**
 * Replacement for the Tencent IM SDK's internal CustomElement (small working replacement): an extra
 * custom payload added to a message's inner form.
 */
public class CustomElement {
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }
}
