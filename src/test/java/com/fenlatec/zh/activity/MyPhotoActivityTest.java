/*
 * Tests the album manager. open() reaches MyPhotoActivity through the profile screen's manage link
 * and waits for a three-item grid. The test then picks a generated PNG through Matisse, checks it
 * was sent as Base64, and waits for the grid to grow to four. It ends by deleting a photo through
 * the confirm dialog and checking the server path sent. cell finds a grid item by adapter
 * position, and withText finds a view by a depth-first search for a TextView with exactly the
 * given text. StubServer replies set in the test are cleared in @After.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ShadowRSAEncrypt;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class MyPhotoActivityTest extends AppTestBase {

    @After
    public void clear() {
        StubServer.clearReplies();
    }

    /** My album as "manage" on my profile opens it, loaded. */
    private static MyPhotoActivity open() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        // The album is opened from the profile screen, so the intent that screen builds is checked
        // as well.
        MyUserDetailActivity mine = Robolectric.buildActivity(MyUserDetailActivity.class).setup().get();
        mine.findViewById(R.id.tv_photo_more).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyPhotoActivity.class.getName(), next.getComponent().getClassName());
        MyPhotoActivity photos = Robolectric.buildActivity(MyPhotoActivity.class, next).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rv_photo);
        // The grid holds three items when opened, and an upload should raise the count to four.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return photos;
    }

    private static View cell(MyPhotoActivity photos, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so
        // callers pass only positions that are already laid out.
        return ((RecyclerView) photos.findViewById(R.id.rv_photo)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth-first, checking the view before its children, and the first match in child
     * order wins. Text must be equal, not just contained, and null comes back when nothing
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedPhotoIsUploadedShownAndDeletedByItsServerPath() throws IOException {
        MyPhotoActivity photos = open();
        File file = new File(photos.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed to PNG gives a real image file for the picker to return.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the server keeps the upload and lists it with the album
        StubServer.setReply("user/getSelfDetailInfo", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":"
                + "{\"album\":\"/img/p10001_1.jpg,/img/p10001_2.jpg,/img/p10001_3.jpg\"}}");
        // The next picker launch returns this file's Uri.
        Matisse.setPickResult(Uri.fromFile(file));
        // Here tapping position 2 starts the pick and upload; after the grid has refreshed, the
        // same position holds a photo and a tap on it asks to delete it.
        cell(photos, 2).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload sends the file's bytes as unwrapped Base64 under the key photo, so comparing
        // it with the last recorded parameters proves this exact file was sent.
        assertEquals(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP),
                ShadowRSAEncrypt.lastWith("photo").getString("photo"));
        RecyclerView grid = photos.findViewById(R.id.rv_photo);
        // The refreshed album lists three paths while the grid shows four items, so the grid holds
        // one item beyond the listed photos.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);

        cell(photos, 2).performClick();
        View decor = photos.getWindow().getDecorView();
        waitFor(() -> withText(decor, "确定") != null);
        // The dialog's confirm button is found by its text, searching the activity's decor view.
        withText(decor, "确定").performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The delete request names the photo by its server path, here the third path in the album
        // reply.
        assertEquals("/img/p10001_3.jpg", ShadowRSAEncrypt.lastWith("photoUrl").getString("photoUrl"));
    }
}
