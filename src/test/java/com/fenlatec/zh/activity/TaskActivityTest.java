/*
 * Checks the task screen for a user seeded with 100 gold. It waits for one daily row and three
 * footer rows to load, opens the sign-in dialog from the daily row and confirms it. It then checks
 * the toast, the stored gold and the dailySign server call.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TaskActivityTest extends AppTestBase {

    @Test
    public void listsTheTasksAndTheDailySignInAddsTheCoins() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true,\"gold\":100}", User.class));
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        ViewGroup daily = task.findViewById(R.id.rv_content);
        // Both lists fill after the screen is set up, so the wait is on their child counts rather
        // than on screen text.
        waitFor(() -> daily.getChildCount() == 1 && ((ViewGroup) task.findViewById(R.id.rv_contentfoot)).getChildCount() == 3);
        String screen = screenText(task.getWindow().getDecorView());
        assertTrue(screen.contains("每日签到"));
        assertTrue(screen.contains("完善资料"));
        assertTrue(screen.contains("上传照片"));

        daily.getChildAt(0).performClick();
        View decor = task.getWindow().getDecorView();
        // The dialog text only appears after the row tap is handled, hence the wait.
        waitFor(() -> screenText(decor).contains("已经连续签到2天"));
        assertTrue(screenText(decor).contains("+20金币"));
        decor.findViewById(R.id.tv_sign_action).performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1000 is not 100 plus the 20 shown in the dialog, so this checks the gold value the
        // sign-in flow stores, not a local sum.
        assertEquals(1000, UserManager.get().getGold());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("activity/dailySign")));
    }
}
