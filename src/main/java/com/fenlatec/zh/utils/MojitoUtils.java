package com.fenlatec.zh.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenlatec.zh.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo viewer on a list of pictures.
 */
public class MojitoUtils {
    /**
     * Paths without a scheme are on the media host, as the profile banner loads them.
     */
    private static final String IMG_URL = "http://media.example";

    /**
     * Shows photos full screen starting at position, in PhotoViewActivity (type 2: photos of a
     * profile, no praise bar). view is the picture that was tapped.
     */
    public static void onLaunchPhotoList(Activity activity, List<String> photos, View view, int position) {
        // Without an activity or at least one photo, no viewer opens.
        if (activity == null || photos == null || photos.isEmpty()) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (String photo : photos) {
            if (photo == null) {
                continue;
            }
            // Anything not starting with "http", which also covers "https", is taken as a path on
            // the media host.
            urls.add(photo.startsWith("http") ? photo : IMG_URL + photo);
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("photoList", urls);
        // A position past the end shows the last photo and a negative one the first; if every
        // entry was null, urls is empty and this gives 0.
        intent.putExtra("position", Math.max(0, Math.min(position, urls.size() - 1)));
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
