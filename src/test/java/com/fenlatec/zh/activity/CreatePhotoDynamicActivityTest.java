/*
 * Drives the photo post from start to end. From the moments tab it opens the photo composer and
 * checks that releasing with no text and no pictures is refused. It then picks two generated PNGs,
 * enters text and releases. Finally it checks the request path and that the picUrl field holds the
 * pictures' bytes in Base64, joined by commas in pick order.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ShadowRSAEncrypt;
import com.fenlatec.zh.fragment.DynamicAllFragmentTest;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class CreatePhotoDynamicActivityTest extends AppTestBase {

    /**
     * Writes a blank 8x8 PNG into the activity's cache directory under the given name and returns
     * a file Uri, so the picker has a real file to hand back.
     */
    private static Uri picture(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Uses Base64 with NO_WRAP so the expected string has no line breaks and can be compared with
     * the sent field as it is.
     */
    private static String encoded(Activity activity, String name) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(activity.getCacheDir(), name).toPath()), Base64.NO_WRAP);
    }

    @Test
    public void aPhotoPostFromPickedPicturesIsReleased() throws IOException {
        Activity main = (Activity) DynamicAllFragmentTest.openMoments().getContext();
        main.findViewById(R.id.iv_create_dynamic).performClick();
        main.findViewById(R.id.iv_create_photo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreatePhotoDynamicActivity.class.getName(), next.getComponent().getClassName());
        CreatePhotoDynamicActivity create = Robolectric.buildActivity(CreatePhotoDynamicActivity.class, next).setup().get();

        create.findViewById(R.id.tv_release).performClick();
        waitFor(() -> "请输入内容或选择图片".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView grid = create.findViewById(R.id.rv_image);
        // The pick result must be set before the tap on the add view in the grid's first cell;
        // after two pictures are picked, the grid holds three items.
        Matisse.setPickResult(picture(create, "a.png"), picture(create, "b.png"));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlAddView).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        ((EditText) create.findViewById(R.id.et_content)).setText("周末去爬山");
        create.findViewById(R.id.tv_release).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful release finishes the composer.
        assertTrue(create.isFinishing());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("lifeRecord/saveLifeRecord")));
        // the pictures themselves go, not their paths on the phone
        assertEquals(encoded(create, "a.png") + "," + encoded(create, "b.png"),
                ShadowRSAEncrypt.lastWith("picUrl").getString("picUrl"));
    }
}
