package com.tencent.smtt.export.external.interfaces;

/**
 * Replacement for the X5 WebView's SslError (small working replacement): the certificate problem of
 * a page load.
 */
public interface SslError {

    int getPrimaryError();

    String getUrl();
}
