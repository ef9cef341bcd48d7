package com.tencent.smtt.export.external.interfaces;

/**
 * Replacement for the X5 WebView's SslErrorHandler (small working replacement): goes on with or
 * cancels a load that met an SSL error.
 */
public interface SslErrorHandler {

    void proceed();

    void cancel();
}
