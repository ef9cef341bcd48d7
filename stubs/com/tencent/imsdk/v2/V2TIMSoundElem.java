package com.tencent.imsdk.v2;

import java.util.UUID;

/**
 * Replacement for the Tencent IM SDK's V2TIMSoundElem (small working replacement): a voice file and
 * its length in seconds.
 */
public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    private final String uuid = UUID.randomUUID().toString();

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getUUID() {
        return uuid;
    }

    /** Copies the voice file to path (see V2TIMElem). */
    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        copyFile(this.path, path, callback);
    }
}
