/*
 * Tests the user detail screen as it is reached after the main screen has loaded. openDetail signs
 * in a man with 100 coins, waits for the main screen's list, then opens 小雨's profile and waits for
 * its server data. The tests check the gift panel toggle, that a gift message reaches the open IM
 * chat only once the server accepts the gift, and that the cached gift list can be written into a
 * Bundle.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class UserDetailActivityTest extends AppTestBase {

    /** Signs in a man with coins, starts the main screen and opens 小雨's detail screen. */
    private static UserDetailActivity openDetail() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The detail screen is started only after the main screen has shown 小雨, so whatever the
        // main screen loads first is already in place.
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("小雨"));
        UserInfoBean bean = GsonUtils.fromJson("{\"id\":10002,\"nickName\":\"小雨\"}", UserInfoBean.class);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("userInfo", bean)).setup().get();
        // 设计师 is not in the bean passed in, which holds only id and nickName, so this waits for
        // the profile the server returns for 10002.
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("设计师"));
        return detail;
    }

    @Test
    public void opensFromTheHostAfterTheMainScreenWithTheProfileAndTheGiftPanel() {
        UserDetailActivity detail = openDetail();
        assertTrue(screenText(detail.getWindow().getDecorView()).contains("1000"));
        View giftPanel = detail.findViewById(R.id.rl_gift_view);
        assertEquals(View.GONE, giftPanel.getVisibility());
        detail.findViewById(R.id.tv_show_gift).performClick();
        assertEquals(View.VISIBLE, giftPanel.getVisibility());
    }

    @Test
    public void aGiftReachesTheOpenChatOnlyOnceTheServerTakesIt() {
        UserDetailActivity detail = openDetail();
        // signed in to the IM (as the splash screen does) with the chat with 小雨 open
        V2TIMManager.getInstance().login("10001", "sig-10001", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        ChatInfo chat = new ChatInfo();
        chat.setId("10002");
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chat);
        detail.findViewById(R.id.tv_show_gift).performClick();
        ((RecyclerView) detail.findViewById(R.id.rv_gift1)).getChildAt(0).performClick();

        // A failing reply for this path: the gift message must stay out of the chat while the
        // server refuses it.
        StubServer.setReply("message/messageAPI", "{\"code\":\"15003\",\"message\":\"金币不足\"}");
        detail.findViewById(R.id.tv_give).performClick();
        waitFor(() -> StubServer.paths().stream().anyMatch(p -> p.endsWith("message/messageAPI")));
        assertEquals(0, chatWith("10002").size());

        StubServer.clearReplies();
        // Two seconds of clock time pass before the second tap, so it is not an immediate repeat
        // of the first; with the replies cleared, the server takes the gift.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        detail.findViewById(R.id.tv_give).performClick();
        waitFor(() -> chatWith("10002").size() == 1);
    }

    @Test
    public void theCachedGiftListTravelsInABundle() {
        openDetail();
        Bundle bundle = new Bundle();
        // putSerializable only holds the object; writeToParcel serializes the whole GiftListResult
        // graph, which throws if any part of it is not Serializable.
        bundle.putSerializable("gifts", GsonUtils.fromJson(SPStaticUtils.getString("gift"), GiftListResult.class));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() > 0);
    }

    @After
    public void clearReplies() {
        // The current chat is shared across tests, so it is cleared along with the server replies.
        C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
        StubServer.clearReplies();
    }
}
