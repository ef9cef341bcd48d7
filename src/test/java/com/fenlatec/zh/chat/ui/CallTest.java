package com.fenlatec.zh.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ChatActivity;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the call tests: a signed-in man with coins, granted mic and camera, no call going on. */
public abstract class CallTest extends AppTestBase {
    protected static final String PEER = "10002";

    @Before
    public void signedInWithNoCall() {
        AVCallManager.getInstance().onStopCall();
        TRTCAVCallImpl.destroySharedInstance();
        // The host has no ringtone file: let the media player accept any source, so the default ringtone plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        V2TIMManager.getInstance().login("10001", "sig-10001", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @After
    public void noRepliesLeft() {
        StubServer.clearReplies();
    }

    /** The chat with the peer, opened as IMHelper.toChat opens it, with the peer's fees and intimacy loaded. */
    protected static ChatActivity openChat() {
        IMHelper.toChat(RuntimeEnvironment.getApplication(), "小雨", PEER, "http://media.example/img/u2.png", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> StubServer.paths().stream().anyMatch(p -> p.endsWith("message/getSweet")));
        return chat;
    }

    /** The peer's profile, opened as UserDetailsActivity.onLauncher opens it, with the profile and fees loaded. */
    protected static UserDetailsActivity openProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("userId", Integer.parseInt(PEER));
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        waitFor(() -> screenText(profile.getWindow().getDecorView()).contains("小雨"));
        return profile;
    }

    /** Waits for a minute billed since the request numbered from: the first-minute query, then doMessage. */
    protected static void waitForBilledMinute(int from) {
        waitFor(() -> {
            List<String> paths = new ArrayList<>(StubServer.paths());
            String since = String.join(" ", paths.subList(from, paths.size()));
            int query = since.indexOf("message/isFirstFree");
            return query >= 0 && since.indexOf("message/messageAPI", query) > 0;
        });
    }

    /** The row that the newest message of the chat with the user makes. */
    protected static MessageInfo lastRowWith(String userId) {
        return MessageInfoUtil.TIM2Message2MessageInfo(chatWith(userId).get(0));
    }

    protected static TRTCAVCallImpl call() {
        return (TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(RuntimeEnvironment.getApplication());
    }

    /** The call screen the app started (from the application context), created as the system would. */
    protected static <T extends Activity> T callScreen(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Clicks the shown view with the id, popups included (the last one found is the topmost). */
    protected static void click(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        found.get(found.size() - 1).performClick();
        waitFor(() -> true);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Runs the clock on by the seconds (the call timers tick each second). */
    protected static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> true);
        }
    }
}
