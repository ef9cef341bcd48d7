/*
 * Checks the invitation screens of a signed-in man against the invite data the server returns.
 * InviteActivity shows the ranking first and switches to the user's own invitees.
 * InviteFriendsActivity shows the user's code, reward, invitee count and rank next to the ranking.
 * Each test waits with AppTestBase.waitFor for the replies to land before reading the screen.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class InviteActivityTest extends AppTestBase {

    @Before
    public void loggedIn() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true,\"invitationCode\":\"AB12CD\"}", User.class));
    }

    @Test
    public void showsTheRankingAndThenMyInvitees() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        View screen = invite.getWindow().getDecorView();
        ViewGroup list = invite.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(screenText(screen).contains("AB12CD"));
        // screenText puts each TextView on its own line, so this checks that the name and the
        // amount sit in adjacent text views.
        assertTrue(screenText(screen).contains("小雨\n88.0元"));

        invite.findViewById(R.id.ll_my_invite).performClick();
        // the header row plus the two invitees
        waitFor(() -> list.getChildCount() == 3 && screenText(screen).contains("2人"));
        assertTrue(screenText(screen).contains("15.0元"));
        assertTrue(screenText(screen).contains("10.0元"));
    }

    @Test
    public void theFriendsScreenShowsMyRewardMyRankAndTheRanking() {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        View screen = invite.getWindow().getDecorView();
        // The rank reads 未上榜 when the user is outside the ranking, and 88.0元 shows that the
        // ranking rows have arrived too.
        waitFor(() -> "未上榜".equals(((TextView) invite.findViewById(R.id.tv_my_rank)).getText().toString())
                && screenText(screen).contains("88.0元"));
        assertEquals("AB12CD", ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        // The reward total is shown without the 元 suffix that the list amounts carry.
        assertEquals("15.0", ((TextView) invite.findViewById(R.id.tv_reward_total)).getText().toString());
        assertEquals("2", ((TextView) invite.findViewById(R.id.tv_invite_num)).getText().toString());
        // each ranked user shows once
        assertEquals(2, screenText(screen).split("88.0元", -1).length);
    }
}
