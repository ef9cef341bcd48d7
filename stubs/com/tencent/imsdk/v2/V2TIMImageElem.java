package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Replacement for the Tencent IM SDK's V2TIMImageElem (small working replacement): a picture file.
 * With no media server, its original, large and thumbnail images are all that file: each one's URL
 * is the file's path.
 */
public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        String uuid = UUID.randomUUID().toString();
        // In the SDK, the thumbnail and large images are scaled-down copies with server URLs. Here
        // all three entries share one file path and one set of dimensions, and their UUIDs differ
        // only by the type suffix.
        for (int type : new int[]{V2TIM_IMAGE_TYPE_ORIGIN, V2TIM_IMAGE_TYPE_LARGE, V2TIM_IMAGE_TYPE_THUMB}) {
            imageList.add(new V2TIMImage(uuid + "_" + type, type, path, Math.max(options.outWidth, 0),
                    Math.max(options.outHeight, 0)));
        }
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return Collections.unmodifiableList(imageList);
    }

    /** One size of the picture. */
    public static class V2TIMImage {
        private final String uuid;
        private final int type;
        private final String url;
        private final int width;
        private final int height;

        V2TIMImage(String uuid, int type, String url, int width, int height) {
            this.uuid = uuid;
            this.type = type;
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
