/*
 * Tests finishing registration for a user whose stored sex is -1. The nickname field fills itself,
 * submitting without a sex is refused, and choosing woman then submitting opens the main screen.
 * It then checks that the stored sex became 0, that the IM profile nickname matches the field and
 * that auto-login is on.
 */
package com.fenlatec.zh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

public class RegisterUserInfoActivityTest extends AppTestBase {

    @Test
    public void completingTheProfileLogsInToTheMainScreen() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10009,\"sex\":-1,\"userSig\":\"sig-10009\"}", User.class));
        RegisterUserInfoActivity register = Robolectric.buildActivity(RegisterUserInfoActivity.class).setup().get();
        EditText nickname = register.findViewById(R.id.et_nickname);
        // The screen fills this field by itself. The test waits for it and later compares its
        // value with the IM nickname.
        waitFor(() -> nickname.getText().length() > 0);

        register.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "请选择性别".equals(ShadowToast.getTextOfLatestToast()));

        register.findViewById(R.id.rb_woman).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(register));
        User user = UserManager.get().getUser();
        // Choosing woman is stored as sex 0.
        assertEquals(0, user.getSex());
        String[] imName = new String[1];
        // The IM profile is read back through the SDK callback into a one-slot array that the
        // lambda below can poll. An error leaves the slot null.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList("10009"), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                imName[0] = infos.get(0).getNickName();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> imName[0] != null);
        assertEquals(nickname.getText().toString(), imName[0]);
        assertTrue(user.isAutoLogin());
    }
}
