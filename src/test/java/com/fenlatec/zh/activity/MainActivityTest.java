/*
 * Exercises the main screen signed in as user 10001: the tabs, the recommended-user list with
 * refresh and paging, greeting a user with and without coins, the headline ticker, the gift banner
 * and the repeating alive tick. Each test seeds the user and the coin reply through start. It then
 * drives the Robolectric main looper by hand, idling it or moving its clock forward, so timed work
 * runs without real waiting. Request checks go through count, which sees only the requests made
 * since this test's @Before.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.home.RecommendAdapter;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.home.ui.WhiteListHomeFragment;
import com.fenlatec.zh.view.GifDialog;
import com.fenlatec.zh.view.tab.TabPagerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    /**
     * The size of the recorded path list when the test began; count looks only at entries past
     * this index.
     */
    private int asked;

    /** A main screen left open by an earlier test keeps the headline singleton without its polling. */
    @Before
    public void releaseHeadlines() {
        HeadLinesManager.get().onRelease();
        asked = StubServer.paths().size();
    }

    @After
    public void close() {
        // Drops the replies set with setReply so that overrides made in this test do not reach the
        // next one.
        StubServer.clearReplies();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start(int gold) {
        // The coin count goes into both the stored user and the getUserValueData reply, so the
        // balance the app reads back matches the one it starts with; a value of 0 makes greeting
        // unaffordable.
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":" + gold
                + ",\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        StubServer.setReply("consume/getUserValueData", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":{\"coin\":" + gold + ",\"cowry\":50}}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waiting for this name means the first page of recommended users is on screen.
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("小雨"));
        return main;
    }

    /**
     * Finds the home fragment among the activity's fragments; get throws if none is attached.
     */
    private static Fragment homeFragment(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WhiteListHomeFragment).findFirst().get();
    }

    private static View homeTab(MainActivity main) {
        return homeFragment(main).getView();
    }

    private static View recommendPage(MainActivity main) {
        // The first child fragment of the home fragment is taken as the recommendation page.
        return homeFragment(main).getChildFragmentManager().getFragments().get(0).getView();
    }

    /** How often the path was asked for in this test. */
    private long count(String path) {
        // subList skips requests made before this test; for example, with 40 paths recorded at the
        // start, only entries from index 40 on are counted.
        return StubServer.paths().subList(asked, StubServer.paths().size()).stream().filter(p -> p.endsWith(path)).count();
    }

    /** A finger pulled over the view by dy pixels and let go. */
    private static void drag(View view, float dy) {
        // All events share the down time t. Ten moves each step by dy/10, 10 ms apart, so a dy of
        // 600 moves 60 px per step, and the up comes at t+120 at the full offset.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void showsTheTabsAndTheHomeTabListsRecommendedUsers() {
        MainActivity main = start(100);
        String screen = screenText(main.getWindow().getDecorView());
        assertTrue(screen.contains("首页"));
        assertTrue(screen.contains("消息"));
        assertTrue(screenText(recommendPage(main)).contains("Lily\n教师 | 25岁 | 162cm\n周末一起看电影吧"));
        assertTrue(screenText(homeTab(main)).contains("96人正在玩"));
        assertEquals(0, main.getCurrentPage());
        assertTrue(count("contact/getContactChoicePageList") > 0);
        assertTrue(count("config/resource") > 0);
    }

    @Test
    public void aNameThatIsNotBase64ShowsAsItCame() {
        StubServer.setReply("contact/getContactChoicePageList", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":["
                + "{\"id\":10002,\"nickName\":\"小雨\",\"handImg\":\"/img/u2.png\"},{\"id\":10003,\"nickName\":\"Tom\",\"handImg\":\"/img/u3.png\"}]}");
        MainActivity main = start(100);
        String list = screenText(recommendPage(main));
        assertTrue(list.contains("小雨"));
        assertTrue(list.contains("Tom"));
    }

    @Test
    public void pullingDownRefreshesAndPullingUpLoadsTheNextPage() {
        MainActivity main = start(100);
        SmartRefreshLayout refresh = recommendPage(main).findViewById(R.id.refreshview);
        RecyclerView list = recommendPage(main).findViewById(R.id.content_rv);
        drag(refresh, 600);
        // The second list request is the refresh; waiting for the None state as well means the
        // header has settled before the items are counted.
        waitFor(() -> count("contact/getContactChoicePageList") == 2 && refresh.getState() == RefreshState.None);
        assertEquals(5, list.getAdapter().getItemCount());

        // Two upward drags come before the third request is expected; the next page brings the
        // item count from 5 to 10.
        drag(refresh, -3000);
        drag(refresh, -600);
        waitFor(() -> count("contact/getContactChoicePageList") == 3 && refresh.getState() == RefreshState.None);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingATabShowsItsPageAndSpeedDatingOpensTheVideoMatch() {
        MainActivity main = start(100);
        TabPagerLayout tabs = main.findViewById(R.id.tabpager);
        tabs.getChildAt(2).performClick();
        assertEquals(2, main.getCurrentPage());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(1).performClick();
        assertEquals(1, main.getCurrentPage());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        main.findViewById(R.id.btn_speed_dating).performClick();
        assertEquals(VideoSpeedActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void greetingAUserSendsTheAccostAndMarksTheRow() {
        MainActivity main = start(100);
        RecyclerView list = recommendPage(main).findViewById(R.id.content_rv);
        // Taps the greeting icon at position 1. After the accost, that row's contact type moves to
        // 2, its icon to btn_chat_icon, and a GifDialog appears in the window.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_chat_status).performClick();
        waitFor(() -> count("message/accost") == 1 && count("consume/getUserValueData") > 0);
        assertEquals(2, ((RecommendAdapter) list.getAdapter()).getItem(1).getContactType());
        ImageView icon = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_chat_status);
        assertEquals(R.drawable.btn_chat_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(findGifDialog(main.getWindow().getDecorView()));
    }

    @Test
    public void greetingWithoutCoinsOpensTheRechargeSheetInstead() {
        MainActivity main = start(0);
        RecyclerView list = recommendPage(main).findViewById(R.id.content_rv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_chat_status).performClick();
        // A single idle is enough here, since the test expects no request at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count("message/accost"));
        assertEquals(1, ((RecommendAdapter) list.getAdapter()).getItem(0).getContactType());
        assertTrue(screenText(main.getWindow().getDecorView()).contains("金币不足，充值后继续搭讪"));
    }

    @Test
    public void theTickerShowsTheHeadlines() {
        MainActivity main = start(100);
        View ticker = homeTab(main).findViewById(R.id.layout_headlines);
        // Moving the looper clock forward by a second lets the delayed headline polling run before
        // the test waits for user/tick.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> count("user/tick") > 0);
        waitFor(() -> screenText(ticker).contains("Lily赠送了小雨3个香水"));
        assertEquals(View.GONE, homeTab(main).findViewById(R.id.layout_headlines1).getVisibility());
    }

    @Test
    public void aValuableGiftShowsTheBannerUntilItsCountdownEnds() {
        // The names as the app writes them: "Lily" and "小雨" in Base64.
        StubServer.setReply("user/tick", "{\"code\":\"10000\",\"message\":\"成功\",\"res\":{\"intervalTime\":60,"
                + "\"realList\":[{\"giftRecordId\":9101,\"fromUserId\":\"10003\",\"fromUserName\":\"TGlseQ==\",\"toUserId\":\"10002\","
                + "\"toUserName\":\"5bCP6Zuo\",\"giftId\":206,\"giftName\":\"城堡\",\"giftValue\":520,\"giftCount\":1}],\"fakeList\":[]}}");
        MainActivity main = start(100);
        View banner = homeTab(main).findViewById(R.id.layout_headlines1);
        waitFor(() -> {
            // Each poll also moves the looper clock by 100 ms, since the banner appears through
            // delayed main-thread work.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return banner.getVisibility() == View.VISIBLE;
        });
        assertTrue(screenText(banner).contains("30s\nLily赠送了小雨城堡1个"));
        // 32 s passes the 30 s countdown shown above, after which the banner must be gone.
        ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theAliveTickRepeatsAfterTheServersInterval() {
        start(100);
        waitFor(() -> count("user/aliveTick") == 1);
        // Uptime here follows the Robolectric looper clock, which the loop below moves one second
        // per poll, so waited measures the delay the app scheduled; it must fall between 30 and 40
        // seconds.
        long from = SystemClock.uptimeMillis();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return count("user/aliveTick") == 2;
        });
        long waited = SystemClock.uptimeMillis() - from;
        assertTrue(waited + " ms", waited >= 30000 && waited < 40000);
    }

    /**
     * Searches the view tree depth first for any GifDialog, whatever its visibility.
     */
    private static boolean findGifDialog(View view) {
        if (view instanceof GifDialog) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findGifDialog(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
