/*
 * Exercises the older points screen and the cash form it opens. The @Before stores a verified
 * user. Each test builds MyIntegralActivity and waits for the points to load, then follows the
 * withdraw tap into CashAccountActivity, where it checks the form's empty-account check, the input
 * dialog for the account, and the two server calls that finish a withdrawal. The third test makes
 * the points load fail and checks that the withdraw tap then starts nothing. StubServer replies
 * set in a test would carry over, so @After clears them.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.ShadowRSAEncrypt;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The older points screen (activity.MyIntegralActivity), with its cash form. */
public class MyIntegralActivityTest extends AppTestBase {

    @Before
    public void storedVerifiedProfile() {
        // identification 1 marks the user as verified, and the withdraw path is run with this
        // profile.
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":0,\"autoLogin\":true,\"identification\":1}", User.class));
    }

    @After
    public void clear() {
        StubServer.clearReplies();
    }

    @Test
    public void withdrawingThePointsAsksForTheAlipayAccountAndExchanges() {
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        TextView value = points.findViewById(R.id.tv_jifen_value);
        // The shown values give 50.0 points on this screen and 5.00 yuan below, so the page
        // converts at ten points per yuan.
        waitFor(() -> "50.0积分".equals(value.getText().toString()));
        assertEquals("5.00元", ((TextView) points.findViewById(R.id.tv_tixian_value)).getText().toString());
        points.findViewById(R.id.tv_tixian_action).performClick();
        Intent next = shadowOf(points).getNextStartedActivity();
        assertEquals(CashAccountActivity.class.getName(), next.getComponent().getClassName());

        CashAccountActivity cash = Robolectric.buildActivity(CashAccountActivity.class, next).setup().get();
        // The form shows the amount passed to it as ¥5元, with no decimals, while the points screen
        // showed 5.00.
        assertEquals("¥5元", ((TextView) cash.findViewById(R.id.tv_cash_num)).getText().toString());
        ((EditText) cash.findViewById(R.id.et_id)).setText("440301199001011234");
        ((EditText) cash.findViewById(R.id.et_real_name)).setText("张三");
        // This first submit leaves et_account empty, so the form's validation toast is expected
        // instead of a request.
        cash.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "账号不能为空".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) cash.findViewById(R.id.et_account)).setText("zs@alipay.example");
        cash.findViewById(R.id.tv_submit).performClick();
        // The success text appears once the withdrawal finishes; the assertions after it confirm
        // that both the Alipay account update and the cash exchange were requested.
        waitFor(() -> screenText(cash.getWindow().getDecorView()).contains("提现成功"));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("user/updateUserZFB")));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("cowry/exchangeCash")));
    }

    @Test
    public void theAccountEnteredInTheDialogIsTheOneSubmitted() {
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        waitFor(() -> "50.0积分".equals(((TextView) points.findViewById(R.id.tv_jifen_value)).getText().toString()));
        points.findViewById(R.id.tv_tixian_action).performClick();
        CashAccountActivity cash = Robolectric.buildActivity(CashAccountActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        ((EditText) cash.findViewById(R.id.et_id)).setText("440301199001011234");
        ((EditText) cash.findViewById(R.id.et_real_name)).setText("张三");
        // Tapping the account label opens an XPopup input dialog that is added last to the decor
        // view, so the last child is cast to that dialog.
        cash.findViewById(R.id.tv_cash_account).performClick();
        ViewGroup decor = (ViewGroup) cash.getWindow().getDecorView();
        ((InputConfirmPopupView) decor.getChildAt(decor.getChildCount() - 1)).getEditText().setText("ls@alipay.example");
        ArrayList<View> confirm = new ArrayList<>();
        decor.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches on contained text and ignores case; the first match is
        // taken as the dialog's confirm button.
        confirm.get(0).performClick();
        cash.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> screenText(decor).contains("提现成功"));
        // ShadowRSAEncrypt keeps the parameters handed to encryption, and the last set holding
        // zfbid must carry the dialog's account. That shows the value typed in the dialog is the
        // one submitted.
        assertEquals("ls@alipay.example", ShadowRSAEncrypt.lastWith("zfbid").getString("zfbid"));
    }

    @Test
    public void withdrawingBeforeThePointsHaveLoadedDoesNothing() {
        // A reply with code 20000 and a message makes the screen toast the message instead of
        // showing the points.
        StubServer.setReply("consume/getUserValueData", "{\"code\":\"20000\",\"message\":\"网络繁忙\"}");
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        points.findViewById(R.id.tv_tixian_action).performClick();
        // With the points never loaded, the withdraw tap starts no activity.
        assertEquals(null, shadowOf(points).getNextStartedActivity());
    }
}
