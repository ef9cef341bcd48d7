package me.panpf.sketch.request;

/** Replacement for Sketch's ImageFrom (small working replacement): where a shown image came from. */
public enum ImageFrom {
    NETWORK, DISK_CACHE, LOCAL, MEMORY_CACHE, MEMORY
}
