package com.tencent.imsdk.v2;

/** Replacement for the Tencent IM SDK's V2TIMTextElem (small working replacement): a text. */
public class V2TIMTextElem extends V2TIMElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
