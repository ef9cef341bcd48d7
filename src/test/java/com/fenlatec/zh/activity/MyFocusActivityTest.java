/*
 * Checks the follows screen: its first fragment lists users loaded from the contact endpoint, and
 * tapping a row starts the profile screen for that user's id.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFocusActivityTest extends AppTestBase {

    /** The host starts the follows screen (nothing in the program does); its first tab lists the users. */
    private static RecyclerView openFriends() {
        // The user is stored before setup, so the screen's first load runs with this user logged
        // in.
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        // The list sits in the first fragment's view, not in the activity's own layout, so it is
        // reached through the fragment manager.
        RecyclerView list = focus.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_rv);
        // Waits for the asynchronous load; with an empty adapter,
        // findViewHolderForAdapterPosition(0) below would return null.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void listsTheUsersAndATapOpensTheirProfile() {
        RecyclerView list = openFriends();
        assertTrue(screenText(list).contains("小雨"));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("contact/getContactChoicePageList")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf((MyFocusActivity) list.getContext()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The first row's user id travels as the int extra userId; the default of 0 makes a
        // missing extra fail the check.
        assertEquals(10002, next.getIntExtra("userId", 0));
    }
}
