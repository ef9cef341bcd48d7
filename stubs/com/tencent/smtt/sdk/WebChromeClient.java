package com.tencent.smtt.sdk;

/**
 * Replacement for the X5 WebView's WebChromeClient (small working replacement): told by {@link
 * WebView} of the android.webkit progress and title.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
