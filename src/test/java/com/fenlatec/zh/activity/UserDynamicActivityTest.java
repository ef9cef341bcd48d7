/*
 * Follows the posts link from the user's own profile into the posts list, then deletes the first
 * post through its confirm dialog. The intent started by MyUserDetailActivity is replayed into
 * UserDynamicActivity, so whatever it carries reaches the list. The list must go from two items to
 * one, and the delete call must appear in the server log.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserDynamicActivityTest extends AppTestBase {

    /**
     * Depth-first search for the first TextView whose whole text equals the given string, visiting
     * children in index order. It returns null when nothing matches, which lets it serve as a wait
     * condition.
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
    public void myPostsOpenFromMyProfileAndOneIsDeleted() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        MyUserDetailActivity mine = Robolectric.buildActivity(MyUserDetailActivity.class).setup().get();
        mine.findViewById(R.id.tv_dynamic_more).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(UserDynamicActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent rather than a bare one keeps whatever the profile
        // screen passed along.
        UserDynamicActivity posts = Robolectric.buildActivity(UserDynamicActivity.class, next).setup().get();
        RecyclerView list = posts.findViewById(R.id.content_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(screenText(posts.getWindow().getDecorView()).contains("我的动态"));

        // findViewHolderForAdapterPosition needs position 0 to be laid out, which the wait for two
        // items above ensures.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del).performClick();
        View decor = posts.getWindow().getDecorView();
        // The confirm button is searched for in the activity's decor view and may not exist right
        // after the tap, hence the wait.
        waitFor(() -> withText(decor, "确定") != null);
        withText(decor, "确定").performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("lifeRecord/deleteLifeRecord")));
    }
}
