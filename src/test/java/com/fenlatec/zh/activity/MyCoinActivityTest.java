/*
 * Drives the coin purchase screen through a WeChat pay round trip under Robolectric. The @Before
 * marks WeChat's package as installed and stores a user who has not paid yet. buyFirstPackage taps
 * the first of four packages, checks the prepay request and the order call, and feeds the intent
 * it started into WXPayEntryActivity. The two tests then assert what the paid and unpaid answers
 * change. WXAPIFactory's paid flag is static, so @After sets it back to false and the unpaid
 * answer stays the default for the next test.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.mjb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyCoinActivityTest extends AppTestBase {

    @Before
    public void wechatInstalledAndLoggedIn() {
        // Installing a package named com.tencent.mm makes WeChat look installed to the screen, so
        // the tap goes on to the pay request.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // isFirstPay starts true, so the tests can see whether a payment clears it.
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"autoLogin\":true,\"isFirstPay\":true}", User.class));
    }

    @After
    public void unpaid() {
        WXAPIFactory.setPaid(false);
    }

    /** Taps the first coin package and hands WeChat's answer to the pay result screen. */
    private MyCoinActivity buyFirstPackage() {
        MyCoinActivity coin = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        ViewGroup packages = coin.findViewById(R.id.rv_content);
        // The package list loads asynchronously; waiting for exactly four children means the whole
        // list is in place before the first row is tapped.
        waitFor(() -> packages.getChildCount() == 4);
        assertTrue(screenText(coin.getWindow().getDecorView()).contains("¥6"));
        packages.getChildAt(0).performClick();
        // The pay answer is started on the application rather than on the coin activity, so the
        // application's queue is polled.
        Intent answer = nextStartedByApp();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("wx_prepay_0001", WXAPIFactory.getLastPayReq().prepayId);
        assertEquals("￥6_60金币", WXAPIFactory.getLastPayReq().extData);
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("pay/getWXAPPOrder")));
        // Running the entry activity with WeChat's answer delivers the pay result to the app, and
        // the activity finishes itself straight after.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(result.isFinishing());
        return coin;
    }

    private static Intent nextStartedByApp() {
        // The one-element array lets the lambda hand out the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void buyingCoinsMakesAnOrderAndWechatAnswersUnpaid() {
        buyFirstPackage();
        // An unpaid answer leaves the first-pay flag set.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.get().isFirstPay());
    }

    @Test
    public void aPaidOrderSaysSoAndRefreshesTheBalance() {
        WXAPIFactory.setPaid(true);
        MyCoinActivity coin = buyFirstPackage();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.get().isFirstPay());
        assertEquals(1, UserManager.get().isPayUser());
        // At least two balance requests means the balance was loaded once when the screen opened
        // and again after the payment, so the coin text shows the refreshed value.
        waitFor(() -> StubServer.paths().stream().filter(p -> p.endsWith("consume/getUserValueData")).count() >= 2);
        assertEquals("1000", ((TextView) coin.findViewById(R.id.tv_coin)).getText().toString());
    }
}
