package me.panpf.sketch.request;

/** Replacement for Sketch's ErrorCause (small working replacement): why an image could not be shown. */
public enum ErrorCause {
    URI_INVALID, URI_NO_SUPPORT, DECODE_FAIL, DOWNLOAD_FAIL
}
