/*
 * Covers the own-profile screen and its editor. The profile loads from user/getSelfDetailInfo, and
 * the edit link opens UpdateUserDetailActivity with the nickname filled in. A blank nickname is
 * refused on the device, and a valid save calls the update endpoint, finishes the editor and
 * stores the new nickname in UserManager. asked looks for a request path by its ending among the
 * paths StubServer recorded.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class MyUserDetailActivityTest extends AppTestBase {

    private static boolean asked(String path) {
        // Matching by ending means any base address in front of the path is ignored.
        return StubServer.paths().stream().anyMatch(p -> p.endsWith(path));
    }

    @Test
    public void showsMyProfileAndEditingSavesIt() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        MyUserDetailActivity mine = Robolectric.buildActivity(MyUserDetailActivity.class).setup().get();
        // The profile is loaded asynchronously, so the wait runs until the id line appears before
        // the name is checked.
        waitFor(() -> screenText(mine.getWindow().getDecorView()).contains("ID：10001"));
        assertTrue(screenText(mine.getWindow().getDecorView()).contains("阿明"));
        assertTrue(asked("user/getSelfDetailInfo"));

        mine.findViewById(R.id.tv_edit).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(UpdateUserDetailActivity.class.getName(), next.getComponent().getClassName());
        UpdateUserDetailActivity edit = Robolectric.buildActivity(UpdateUserDetailActivity.class, next).setup().get();
        EditText nickname = edit.findViewById(R.id.et_nickname);
        assertEquals("阿明", nickname.getText().toString());

        // A single space counts as no nickname: the save is refused with a toast and no update
        // request goes out.
        nickname.setText(" ");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(asked("user/updateUserDetailInfo"));

        nickname.setText("阿明明");
        ((EditText) edit.findViewById(R.id.et_vocation)).setText("工程师");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertTrue(asked("user/updateUserDetailInfo"));
        // UserManager keeps the nickname as Base64 of its UTF-8 bytes, so the expected value is
        // encoded the same way rather than compared as plain text.
        assertEquals(Base64.getEncoder().encodeToString("阿明明".getBytes(StandardCharsets.UTF_8)), UserManager.get().getNickName());
    }
}
