/*
 * Matisse shows a cause, by its form, through a static handleCause; this stub only holds the
 * values.
 */
package com.zhihu.matisse.internal.entity;

/** Replacement for Matisse's IncapableCause (small working replacement): why a medium may not be picked. */
public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final int mForm;
    private final String mTitle;
    private final String mMessage;

    public IncapableCause(String message) {
        this(TOAST, null, message);
    }

    public IncapableCause(String title, String message) {
        this(DIALOG, title, message);
    }

    public IncapableCause(int form, String message) {
        this(form, null, message);
    }

    public IncapableCause(int form, String title, String message) {
        mForm = form;
        mTitle = title;
        mMessage = message;
    }

    public int getForm() {
        return mForm;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }
}
