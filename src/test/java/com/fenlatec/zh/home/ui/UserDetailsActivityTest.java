/*
 * Tests the profile of user 10002 as logged-in user 10001 sees it: opening it from the home list,
 * received gifts, follow, greeting, guardians and the guard list, and greeting from the photo
 * viewer. open builds the activity with only the userId extra and waits until the nickname shows.
 * asked tells whether any request so far ended with a given path, which is how each test checks
 * what the screen asked the stub server.
 */
package com.fenlatec.zh.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.GuardListActivity;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.activity.PhotoViewActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.utils.MojitoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class UserDetailsActivityTest extends AppTestBase {

    private static void login() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
    }

    /** The profile of user 10002 as UserDetailsActivity.onLauncher starts it, once loaded. */
    public static UserDetailsActivity open() {
        login();
        // Only the userId extra is set, and that is enough for the profile to load.
        Intent intent = new Intent().putExtra("userId", 10002);
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        waitFor(() -> screenText(details.getWindow().getDecorView()).contains("小雨"));
        return details;
    }

    private static boolean asked(String path) {
        // Matches by suffix, so the server's base address does not matter. A request made earlier
        // in the same test also counts.
        return StubServer.paths().stream().anyMatch(p -> p.endsWith(path));
    }

    @Test
    public void opensFromTheHomeListWithTheProfileItsPostsAndGuardians() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // WhiteListHomeFragment is found among MainActivity's fragments without switching pages,
        // and its first child holds the list.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WhiteListHomeFragment).findFirst().get();
        RecyclerView list = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());

        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, next).setup().get();
        // Waits for both the guardian request and a guardian's nickname on screen. The profile and
        // post requests are then checked as already made.
        waitFor(() -> asked("guardian/queryGuardianList") && screenText(details.getWindow().getDecorView()).contains("阿明"));
        assertTrue(asked("user/getOtherDetailInfo"));
        assertTrue(asked("lifeRecord/getPersonalLifeRecord"));
    }

    @Test
    public void receivedGiftsAreListedAndExpand() {
        login();
        // MainActivity is started first, and the test waits until the "gift" preference is filled,
        // so that data is there when the profile opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !SPStaticUtils.getString("gift").isEmpty());
        UserDetailsActivity details = open();
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_gift).getVisibility());
        // The expected text fixes both the order and the layout: for each gift a count line, then
        // a name line.
        assertEquals("x3\n玫瑰\nx1\n爱心\n", screenText(details.findViewById(R.id.rv_gift)));
        TextView expand = details.findViewById(R.id.tv_expand_gift);
        expand.performClick();
        assertEquals("收起", expand.getText().toString());
    }

    @Test
    public void followTurnsTheButtonOn() {
        UserDetailsActivity details = open();
        TextView focus = details.findViewById(R.id.tv_focus);
        focus.performClick();
        waitFor(() -> asked("user/saveFocusInfo"));
        // A successful follow shows only as the button's text colour turning #B36FFD, awaited
        // after the request.
        waitFor(() -> focus.getCurrentTextColor() == Color.parseColor("#B36FFD"));
    }

    @Test
    public void greetingSendsTheAccostAndHidesTheButton() {
        UserDetailsActivity details = open();
        View strike = details.findViewById(R.id.iv_strike);
        strike.performClick();
        // The greeting button hides at once, before the accost request is seen.
        assertEquals(View.INVISIBLE, strike.getVisibility());
        waitFor(() -> asked("message/accost"));
    }

    @Test
    public void moreGuardiansOpensTheGuardList() {
        UserDetailsActivity details = open();
        waitFor(() -> asked("guardian/queryGuardianList"));
        details.findViewById(R.id.tv_guard_more).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(GuardListActivity.class.getName(), next.getComponent().getClassName());
        GuardListActivity guards = Robolectric.buildActivity(GuardListActivity.class, next).setup().get();
        // The guard list is awaited by a figure from the stubbed guardian data, then checked for
        // the guardian's nickname.
        waitFor(() -> screenText(guards.getWindow().getDecorView()).contains("88.5"));
        assertTrue(screenText(guards.getWindow().getDecorView()).contains("阿明"));
    }

    @Test
    public void greetingFromAProfilePhotoKeepsTheViewerOpen() {
        UserDetailsActivity details = open();
        // Launches the photo viewer directly through MojitoUtils, with one photo path and start
        // index 0.
        MojitoUtils.onLaunchPhotoList(details, Collections.singletonList("/photo/10002.jpg"), null, 0);
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        photo.findViewById(R.id.iv_dashan).performClick();
        // Greeting from the viewer must not close it, unlike tapping a page in the moments viewer.
        assertFalse(photo.isFinishing());
    }

    @Test
    public void theProfileShowsItsGuardians() {
        UserDetailsActivity details = open();
        waitFor(() -> screenText(details.findViewById(R.id.layout_guard)).contains("阿明"));
    }
}
