package com.tencent.imsdk;

/** Replacement for the Tencent IM SDK's older TIMTextElem (small working replacement): a text. */
public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
