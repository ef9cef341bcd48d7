/*
 * Grabs one frame of a video at a path or URL as a Bitmap, returning null when retrieval fails.
 */
package com.fenlatec.zh.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.HashMap;

public class BitmapUtils {

    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From API 14 on, the overload that takes a header map is used, here with an empty
            // map.
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap());
            } else {
                retriever.setDataSource(url); //设置视频路径
            }
            // With no time argument the retriever picks a representative frame itself.
            bitmap = retriever.getFrameAtTime(); //获取一帧代表画面
        } catch (RuntimeException ex) {
        } finally {
            // Release runs on both success and failure, and any error it throws is ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }
}
