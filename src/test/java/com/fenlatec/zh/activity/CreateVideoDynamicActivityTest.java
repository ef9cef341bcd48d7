/*
 * Opens the video composer from the moments tab and picks a small file written to the cache
 * directory. It waits for the delete button to show that the video was taken, then releases. It
 * checks the last request body that has a videoUrl: that field holds the file's bytes in Base64,
 * and videoZipPicUrl is empty.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ShadowRSAEncrypt;
import com.fenlatec.zh.fragment.DynamicAllFragmentTest;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CreateVideoDynamicActivityTest extends AppTestBase {

    @Test
    public void aVideoPostSendsThePickedVideo() throws IOException {
        Activity main = (Activity) DynamicAllFragmentTest.openMoments().getContext();
        main.findViewById(R.id.iv_create_dynamic).performClick();
        main.findViewById(R.id.iv_create_video).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateVideoDynamicActivity.class.getName(), next.getComponent().getClassName());
        CreateVideoDynamicActivity create = Robolectric.buildActivity(CreateVideoDynamicActivity.class, next).setup().get();

        // The content is not a real video; the test compares the sent value with the Base64 of
        // these same bytes.
        File video = new File(create.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), "mp4-video".getBytes(StandardCharsets.UTF_8));
        Matisse.setPickResult(Uri.fromFile(video));
        create.findViewById(R.id.iv_video).performClick();
        // The delete button turns visible once the picked video is shown, which marks that the
        // pick went through.
        waitFor(() -> create.findViewById(R.id.iv_del_video).getVisibility() == View.VISIBLE);
        create.findViewById(R.id.tv_release).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = ShadowRSAEncrypt.lastWith("videoUrl");
        assertEquals(Base64.encodeToString(Files.readAllBytes(video.toPath()), Base64.NO_WRAP), sent.getString("videoUrl"));
        assertEquals("", sent.getString("videoZipPicUrl"));
    }
}
