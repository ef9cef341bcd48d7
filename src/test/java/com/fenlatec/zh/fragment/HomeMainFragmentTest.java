/*
 * Checks that HomeMainFragment works on its own for a logged-in user. It is added with commitNow
 * into a bare AppCompatActivity and must show a recommended user's nickname from the stub server.
 */
package com.fenlatec.zh.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeMainFragmentTest extends AppTestBase {

    @Test
    public void startsInAHostWithTheRecommendedUsers() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        // A plain host makes sure nothing from MainActivity helps the fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeMainFragment()).commitNow();
        waitFor(() -> screenText(host.getWindow().getDecorView()).contains("小雨"));
    }
}
