package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the Tencent IM SDK's V2TIMElem (small working replacement): the base of a
 * message's elements. The files of sound, image and video elements stay where the sender had them;
 * a "download" copies that file to the asked path.
 */
public class V2TIMElem {

    /** How far a download got, in bytes. */
    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    /**
     * Copies source to target now, then tells the callback on the main thread: the progress once,
     * then success; an error when the source file is missing or cannot be copied.
     */
    static void copyFile(String source, String target, V2TIMDownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File from = source == null ? null : new File(source);
        if (from == null || !from.isFile() || target == null) {
            main.post(() -> callback.onError(6004, "file not found: " + source));
            return;
        }
        File to = new File(target);
        try {
            if (!from.getCanonicalPath().equals(to.getCanonicalPath())) {
                File parent = to.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            main.post(() -> callback.onError(6005, "copy failed: " + e.getMessage()));
            return;
        }
        long size = to.length();
        // Progress is told once, at full size; the SDK reports it several times while downloading.
        main.post(() -> {
            callback.onProgress(new V2ProgressInfo(size, size));
            callback.onSuccess();
        });
    }
}
