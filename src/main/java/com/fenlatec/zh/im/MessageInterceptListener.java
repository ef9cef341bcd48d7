package com.fenlatec.zh.im;

/**
 * Result of a content check: pass says whether the content may be sent, text is the text that
 * was checked (empty or the path for media).
 */
public interface MessageInterceptListener {
    /**
     * Called exactly once per check request.
     */
    void onIntercept(boolean pass, String text);
}
