package com.tencent.imsdk.v2;

import java.io.File;
import java.util.UUID;

/**
 * Replacement for the Tencent IM SDK's V2TIMVideoElem (small working replacement): a video file,
 * its snapshot picture and its length in seconds.
 */
public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath;
    private final String snapshotPath;
    private final int duration;
    private final String videoUUID = UUID.randomUUID().toString();
    private final String snapshotUUID = UUID.randomUUID().toString();

    V2TIMVideoElem(String videoPath, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getDuration() {
        return duration;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    /** Size of the video file in bytes (0 when it is missing). */
    public int getVideoSize() {
        return videoPath == null ? 0 : (int) new File(videoPath).length();
    }

    /** Copies the snapshot picture to path (see V2TIMElem). */
    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        copyFile(snapshotPath, path, callback);
    }

    /** Copies the video file to path (see V2TIMElem). */
    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        copyFile(videoPath, path, callback);
    }
}
