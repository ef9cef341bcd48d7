/*
 * Checks the conversation list on MainActivity's messages page against V2TIMManager. Received C2C
 * messages must appear in a row under the sender's name, with an unread count. That count also
 * shows on the tab label and clears once the chat is opened. login and messagesTab prepare the
 * signed-in user and the screen. row finds a conversation's list row by its title.
 */
package com.fenlatec.zh.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.ui.MessageTabFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageTabTest extends AppTestBase {

    /** The signed-in man with coins, logged in to IM as the app does. */
    static void login() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":1000,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        TUIKit.login("10001", "sig-10001", new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    static MainActivity messagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is the page these tests treat as the messages list.
        main.setCurrentItem(2);
        return main;
    }

    /** The list row holding a conversation title with this text. */
    static View row(View view, String title) {
        // Only TextViews with the conversation_title id match, so a preview holding the same text
        // is not taken for the title. The loop then climbs to the direct child of the
        // RecyclerView, which is the whole row. The title must sit inside a RecyclerView, or the
        // climb runs off the view tree.
        if (view instanceof TextView && view.getId() == R.id.conversation_title && title.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsConversationsAndLovers() {
        login();
        // The sender's profile and message exist before the screen is built, so this test covers
        // the first load rather than a live update.
        V2TIMManager.getInstance().setUserInfo("10002", "小雨", "");
        V2TIMManager.getInstance().receiveC2CMessage("10002", V2TIMManager.getMessageManager().createTextMessage("你好"));
        MainActivity main = messagesTab();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> screenText(screen).contains("你好") && screenText(screen).contains("亲密度 36.5℃"));
        // Scoping screenText to the row shows the message text belongs to that conversation.
        assertTrue(screenText(row(screen, "小雨")).contains("你好"));
    }

    @Test
    public void anIncomingMessageShowsWithItsUnreadCountUntilRead() {
        login();
        // The screen is built before any message arrives, so the row must be added while the page
        // is showing.
        MainActivity main = messagesTab();
        View screen = main.getWindow().getDecorView();
        V2TIMManager.getInstance().setUserInfo("10003", "Lily", "");
        V2TIMManager.getInstance().receiveC2CMessage("10003", V2TIMManager.getMessageManager().createTextMessage("在吗"));
        V2TIMManager.getInstance().receiveC2CMessage("10003", V2TIMManager.getMessageManager().createTextMessage("想你了"));
        waitFor(() -> screenText(screen).contains("想你了"));
        // Two messages from one sender yield a single row with an unread count of 2.
        assertEquals("2", ((TextView) row(screen, "Lily").findViewById(R.id.conversation_unread)).getText().toString());
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageTabFragment).findFirst().get().getView();
        View label = ((ViewGroup) tab.findViewById(R.id.category_rg)).getChildAt(0);
        // The first child of the category group is the messages label; its text carries the unread
        // count on its own line until the chat is read.
        assertEquals("消息\n2\n", screenText(label));

        row(screen, "Lily").performClick();
        // The chat is built from the intent the row tap started; the label is then expected to
        // drop its count.
        Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> screenText(label).equals("消息\n"));
    }
}
