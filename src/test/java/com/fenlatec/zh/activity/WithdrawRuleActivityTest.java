/*
 * Exercises the points exchange: from the points screen into the rule grid, then either into the
 * cash application form (first rule) or straight into a coin conversion (third rule). Each test
 * starts from a verified user and a stubbed value reply holding 800 cowry. The replies are cleared
 * after each test. Tests check the screens started, the server paths logged and, for refused
 * input, that nothing was sent.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.home.mine.MyIntegralActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WithdrawRuleActivityTest extends AppTestBase {

    @Before
    public void verifiedUserWithPoints() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":0,\"autoLogin\":true,\"identification\":1}", User.class));
        // The balance comes from this stubbed reply rather than from the seeded user; exchange
        // waits until the store holds its 800.
        StubServer.setReply("consume/getUserValueData", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":{\"coin\":1000,\"cowry\":800.0,\"redPacket\":0}}");
    }

    @After
    public void clear() {
        // Replies are held on the static StubServer, so they are dropped after each test to keep
        // them out of the next one.
        StubServer.clearReplies();
    }

    /** Opens the exchange from the points screen and confirms the rule at the position. */
    private WithdrawRuleActivity exchange(int position) {
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        points.findViewById(R.id.tv_Integral_exchange).performClick();
        // Only the class of the started intent is checked; the rule screen is then built afresh
        // without it.
        assertEquals(WithdrawRuleActivity.class.getName(), nextStarted(points));
        WithdrawRuleActivity rules = Robolectric.buildActivity(WithdrawRuleActivity.class).setup().get();
        ViewGroup grid = rules.findViewById(R.id.recycler);
        // Three rules must be drawn and the balance stored before a rule is tapped; 800 is exact
        // as a float, so the equality holds exactly.
        waitFor(() -> grid.getChildCount() == 3 && UserManager.get().getCowry() == 800f);
        // The tests rely on position 0 leading to ApplyWithdrawActivity and position 2 to the coin
        // conversion call.
        grid.getChildAt(position).performClick();
        rules.getWindow().getDecorView().findViewById(R.id.tv_ok).performClick();
        return rules;
    }

    private ApplyWithdrawActivity applyForFirstRule() {
        WithdrawRuleActivity rules = exchange(0);
        // The started intent is replayed so the chosen rule's extras reach the application form.
        Intent apply = shadowOf(rules).getNextStartedActivity();
        assertEquals(ApplyWithdrawActivity.class.getName(), apply.getComponent().getClassName());
        return Robolectric.buildActivity(ApplyWithdrawActivity.class, apply).setup().get();
    }

    @Test
    public void exchangingPointsForCashRunsToTheResultScreen() {
        ApplyWithdrawActivity apply = applyForFirstRule();
        ((EditText) apply.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.edit_idcard)).setText("440301199001011234");
        ((EditText) apply.findViewById(R.id.edit_zfb_name)).setText("zs@alipay.example");
        apply.findViewById(R.id.btn_sub).performClick();
        // The result screen is started after the submit tap returns, so the test polls with peek
        // before taking it with getNextStartedActivity.
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        Intent result = shadowOf(apply).getNextStartedActivity();
        assertEquals(WithdrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(apply.isFinishing());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("user/updateUserZFB")));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("cowry/cowryToCash")));
        // The account typed in the form is kept in the user store as well as sent.
        assertEquals("zs@alipay.example", UserManager.get().getUserZFB());
        WithdrawResultActivity done = Robolectric.buildActivity(WithdrawResultActivity.class, result).setup().get();
        String screen = screenText(done.getWindow().getDecorView());
        assertTrue(screen.contains("zs@alipay.example"));
        // "10" is matched as a substring of the whole screen text, so any occurrence of those
        // digits satisfies it.
        assertTrue(screen.contains("10"));
    }

    @Test
    public void anEmptyNameOrAlipayAccountIsRefused() {
        ApplyWithdrawActivity apply = applyForFirstRule();
        // Taking the count before submitting lets the last assertion show that neither refused
        // submit reached the server.
        long asked = StubServer.paths().stream().filter(p -> p.endsWith("user/updateUserZFB")).count();
        apply.findViewById(R.id.btn_sub).performClick();
        // With every field empty the name check fires first; once name and id are filled, the
        // account check fires, which fixes the order in which the form is validated.
        waitFor(() -> "请输入真实姓名".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) apply.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.edit_idcard)).setText("440301199001011234");
        apply.findViewById(R.id.btn_sub).performClick();
        waitFor(() -> "请输入支付宝账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asked, StubServer.paths().stream().filter(p -> p.endsWith("user/updateUserZFB")).count());
    }

    @Test
    public void convertingPointsToCoinsRunsItsCall() {
        exchange(2);
        waitFor(() -> StubServer.paths().stream().anyMatch(p -> p.endsWith("cowry/cowryToCoin")));
    }

    @Test
    public void theBalanceShowsAsStoredToTheCent() {
        StubServer.setReply("consume/getUserValueData", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":{\"coin\":1000,\"cowry\":1.1,\"redPacket\":0}}");
        WithdrawRuleActivity rules = Robolectric.buildActivity(WithdrawRuleActivity.class).setup().get();
        // 1.1 has no exact float form, so both sides must round to the same nearest float for the
        // wait to end.
        waitFor(() -> UserManager.get().getCowry() == 1.1f);
        // The label shows two decimals, so a stored 1.1 is shown as "1.10".
        assertEquals("1.10", rules.tv_jifen.getText().toString());
    }
}
