/*
 * Checks the red packet screen. Opening MyIntegralActivity first fills LBApplication's userValue,
 * which the red packet screen's amount depends on. The test then waits for two rows in the cash
 * list and one in the second list, and checks that a tap on the check mark starts nothing. Finally
 * it selects the second cash row and follows the pay action into CashAccountActivity with type 2
 * and the chosen packet.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.ConsumeResult;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RedEnvelopeActivityTest extends AppTestBase {

    @Test
    public void listsTheRedPacketsAndHandsTheChosenOneToTheCashForm() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":0,\"autoLogin\":true,\"identification\":1}", User.class));
        // This activity is built only to load the user's values into the application and is not
        // kept.
        Robolectric.buildActivity(MyIntegralActivity.class).setup();
        waitFor(() -> LBApplication.instance().userValue != null);

        RedEnvelopeActivity red = Robolectric.buildActivity(RedEnvelopeActivity.class).setup().get();
        ViewGroup cash = red.findViewById(R.id.rv_content);
        waitFor(() -> cash.getChildCount() == 2 && ((ViewGroup) red.findViewById(R.id.rv_content2)).getChildCount() == 1);
        assertEquals("12.5", ((TextView) red.findViewById(R.id.tv_money)).getText().toString());

        // the raw id of the @OnClick names the check mark, which does nothing on a tap
        assertEquals(2131362366, R.id.iv_checked);
        red.findViewById(2131362366).performClick();
        // Running the posted main-thread work first means a delayed start would be caught by the
        // assertion that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(red).getNextStartedActivity());

        // Selects the second cash row; its packet, with id 2, is the one sent as cashBean.
        cash.getChildAt(1).performClick();
        red.findViewById(R.id.tv_pay_action).performClick();
        Intent next = shadowOf(red).getNextStartedActivity();
        assertEquals(CashAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 1));
        assertEquals(2, ((ConsumeResult.RedPacket) next.getSerializableExtra("cashBean")).getRedPacketId());
        CashAccountActivity form = Robolectric.buildActivity(CashAccountActivity.class, next).setup().get();
        // The form shows the packet's amount with one decimal, as ¥5.0元, unlike the whole-number
        // amount that comes from the points screen.
        assertEquals("¥5.0元", ((TextView) form.findViewById(R.id.tv_cash_num)).getText().toString());
    }
}
