/*
 * Checks the fee settings screen for a user whose feeConfig lists tiers separated by '-', each
 * given as text, voice and video fees. The screen shows one row per tier and locks the tiers that
 * the charm value does not reach. After a confirmed change it stores the chosen tier's three fees
 * locally and calls the update path.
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

public class FeeSettingActivityTest extends AppTestBase {

    @Test
    public void listsTheFeeTiersAndChangesToAnUnlockedOne() {
        // With these four tiers, choosing index 1 must give text 2, voice 30 and video 60, which
        // the asserts below check against UserManager.
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":0,\"autoLogin\":true,\"textFee\":0,"
                + "\"voiceFee\":20,\"videoFee\":40,\"feeConfig\":\"0,20,40-2,30,60-5,40,80-10,50,100\"}", User.class));
        FeeSettingActivity fee = Robolectric.buildActivity(FeeSettingActivity.class).setup().get();
        ViewGroup tiers = fee.findViewById(R.id.rv_fee);
        waitFor(() -> tiers.getChildCount() == 4);
        String screen = screenText(fee.getWindow().getDecorView());
        assertTrue(screen.contains("当前魅力值：2500"));
        assertTrue(screen.contains("30金币/分钟"));
        // charm 2500 unlocks the first two tiers only
        assertEquals(View.VISIBLE, tiers.getChildAt(2).findViewById(R.id.iv_lock).getVisibility());

        tiers.getChildAt(1).performClick();
        View decor = fee.getWindow().getDecorView();
        waitFor(() -> screenText(decor).contains("每日只可修改一次，是否修改"));
        // The confirm button is looked up from the window's decor view, not from the activity
        // layout.
        decor.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> UserManager.get().getVoiceFee() == 30);
        assertEquals(2, UserManager.get().getTextFee());
        assertEquals(60, UserManager.get().getVideoFee());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("user/updateUserFee")));
    }

    @Test
    public void aLockedTierPastTheFourthNamesTheHighestCharmThreshold() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":0,\"autoLogin\":true,\"textFee\":0,"
                + "\"feeConfig\":\"0,20,40-2,30,60-5,40,80-10,50,100-20,60,120\"}", User.class));
        FeeSettingActivity fee = Robolectric.buildActivity(FeeSettingActivity.class).setup().get();
        ViewGroup tiers = fee.findViewById(R.id.rv_fee);
        waitFor(() -> tiers.getChildCount() == 5);
        // Index 4 is the fifth tier, one past the four tiers the first test sees; tapping it shows
        // the charm threshold instead of a confirm prompt.
        tiers.getChildAt(4).performClick();
        waitFor(() -> screenText(fee.getWindow().getDecorView()).contains("魅力值不足8000.0无法解锁此价格"));
    }
}
