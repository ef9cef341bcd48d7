package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMFaceElem (small working replacement): a sticker, by set
 * index and name bytes.
 */
public class V2TIMFaceElem extends V2TIMElem {
    private final int index;
    private final byte[] data;

    V2TIMFaceElem(int index, byte[] data) {
        this.index = index;
        this.data = data == null ? new byte[0] : data;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }
}
