package me.panpf.sketch.request;

/** Replacement for Sketch's CancelCause (small working replacement): why showing an image was given up. */
public enum CancelCause {
    BE_CANCELLED, BE_REPLACED, ON_DETACHED_FROM_WINDOW
}
