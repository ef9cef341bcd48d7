package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.UserInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserDetailActivityTest extends AppTestBase {

    @Test
    public void opensFromTheHostAfterTheMainScreenWithTheProfileAndTheGiftPanel() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen loads first, and its list showing the host's name marks the home data as
        // loaded.
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("小雨"));
        UserInfoBean bean = GsonUtils.fromJson("{\"id\":10002,\"nickName\":\"小雨\"}", UserInfoBean.class);
        // The bean carries only id and nickname, so the occupation and the 1000 checked below must
        // come from the detail screen's own load.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("userInfo", bean)).setup().get();
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("设计师"));
        assertTrue(screenText(detail.getWindow().getDecorView()).contains("1000"));
        View giftPanel = detail.findViewById(R.id.rl_gift_view);
        // The gift panel starts hidden, and only tv_show_gift opens it.
        assertEquals(View.GONE, giftPanel.getVisibility());
        detail.findViewById(R.id.tv_show_gift).performClick();
        assertEquals(View.VISIBLE, giftPanel.getVisibility());
    }
}
