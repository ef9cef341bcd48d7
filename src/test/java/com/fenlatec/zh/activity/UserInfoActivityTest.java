/*
 * Opens another user's profile, id 10002 passed as the "userId" extra, while signed in as 10001.
 * It waits for the info page to show the stub data, then switches the pager to its second page.
 * The posts there must load from the personal-posts endpoint and show no delete text, since they
 * belong to someone else.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserInfoActivityTest extends AppTestBase {

    @Test
    public void showsTheProfileWithItsInfoTabAndItsPostsTab() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", 10002)).setup().get();
        waitFor(() -> screenText(info.getWindow().getDecorView()).contains("设计师"));
        assertTrue(screenText(info.getWindow().getDecorView()).contains("小雨"));

        ((ViewPager) info.findViewById(R.id.content_vp)).setCurrentItem(1);
        waitFor(() -> screenText(info.getWindow().getDecorView()).contains("今天天气真好，出去走走"));
        assertFalse(screenText(info.getWindow().getDecorView()).contains("删除"));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("lifeRecord/getPersonalLifeRecord")));
    }
}
