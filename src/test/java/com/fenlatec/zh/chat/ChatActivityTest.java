/*
 * Drives ChatActivity the way a user reaches it. openChat logs in through MessageTabTest, receives
 * one IM message from 小雨 and then one from Lily, opens the messages tab, taps 小雨's row and builds
 * ChatActivity from the intent that tap started. Each test then sends a text, voice note, picture
 * or gift, or taps a control, and checks the chat window, the conversation list in main and the
 * requests StubServer has seen. Because 小雨 starts below Lily, onTop shows whether a send took
 * effect. Gallery serves the picture that the gallery test picks.
 */
package com.fenlatec.zh.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.adp.ChatListAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

public class ChatActivityTest extends AppTestBase {

    /**
     * Kept from openChat so the tests can read the conversation list after sending.
     */
    private MainActivity main;
    private ActivityController<ChatActivity> opened;

    /** Logs in with two chats (小雨's older), opens the messages tab and taps 小雨's row. */
    private ChatActivity openChat() {
        MessageTabTest.login();
        V2TIMManager.getInstance().setUserInfo("10002", "小雨", "");
        V2TIMManager.getInstance().setUserInfo("10003", "Lily", "");
        // Lily's message arrives last, so her conversation is first and 小雨's is not.
        V2TIMManager.getInstance().receiveC2CMessage("10002", V2TIMManager.getMessageManager().createTextMessage("你好"));
        V2TIMManager.getInstance().receiveC2CMessage("10003", V2TIMManager.getMessageManager().createTextMessage("在吗"));
        main = MessageTabTest.messagesTab();
        // Waiting for Lily's newer text makes sure the list holds both rows before one is tapped.
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("在吗"));
        MessageTabTest.row(main.getWindow().getDecorView(), "小雨").performClick();
        // Robolectric does not start the next activity itself, so the intent is read here and
        // ChatActivity is built from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        opened = Robolectric.buildActivity(ChatActivity.class, next).setup();
        ChatActivity chat = opened.get();
        waitFor(() -> screenText(chat.getWindow().getDecorView()).contains("你好"));
        return chat;
    }

    /**
     * Counts every message/messageAPI request StubServer has recorded so far; tests compare the
     * count before and after a send.
     */
    private static long messageCalls() {
        return StubServer.paths().stream().filter(p -> p.endsWith("message/messageAPI")).count();
    }

    private static boolean onTop(String userId) {
        // Looks only at the first conversation and assumes the list is not empty, which holds
        // after openChat has received two messages.
        return userId.equals(ConversationManager.getInstance().getAllConversationInfo().get(0).getId());
    }

    @Test
    public void opensTheChatWithAListedUser() {
        ChatActivity chat = openChat();
        assertTrue(screenText(chat.getWindow().getDecorView()).contains("小雨"));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("message/getSweet")));
        assertFalse(chat.findViewById(R.id.tv_unread).isShown());
    }

    @Test
    public void sendsATextThatMovesTheChatToTheTop() {
        ChatActivity chat = openChat();
        assertFalse(onTop("10002"));
        // Counted before sending, so the wait below needs a new message/messageAPI request and not
        // one made while the chat opened.
        long charged = messageCalls();
        ((EditText) chat.findViewById(R.id.et_input)).setText("晚上好");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> screenText(chat.getWindow().getDecorView()).contains("晚上好"));
        waitFor(() -> messageCalls() > charged);
        assertTrue(onTop("10002"));
        String list = screenText(main.getWindow().getDecorView());
        // main's screen text lists the rows top first, so 晚上好 coming before 在吗 puts 小雨's row above
        // Lily's.
        assertTrue(list.indexOf("晚上好") < list.indexOf("在吗"));
    }

    @Test
    public void aTextThatMayNotBeSentIsKeptHereAsFailed() {
        ChatActivity chat = openChat();
        // a woman not yet certified: the text is stored on the phone only
        UserManager.get().setSex(0);
        UserManager.get().setIdentification(0);
        ((EditText) chat.findViewById(R.id.et_input)).setText("晚上好");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> screenText(chat.getWindow().getDecorView()).contains("晚上好"));
        List<MessageInfo> rows = ((ChatListAdapter) ((RecyclerView) chat.findViewById(R.id.chat_message_layout)).getAdapter()).getData();
        // The newest row is the last one in the adapter's data.
        assertEquals(MessageInfo.MSG_STATUS_SEND_FAIL, rows.get(rows.size() - 1).getStatus());
    }

    @Test
    public void theActivityPageOpensOverHttps() {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.iv_activity).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void anEmptyTextIsNotSent() {
        ChatActivity chat = openChat();
        int shown = ((RecyclerView) chat.findViewById(R.id.chat_message_layout)).getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.et_input)).setText("  ");
        chat.findViewById(R.id.btn_send).performClick();
        // Nothing new should appear, so one idle pass stands in for waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ((RecyclerView) chat.findViewById(R.id.chat_message_layout)).getAdapter().getItemCount());
        assertFalse(onTop("10002"));
    }

    @Test
    public void sendsAVoiceMessage() {
        ChatActivity chat = openChat();
        // Recording needs this permission, which Robolectric grants only when asked to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_voice).performClick();
        View button = chat.findViewById(R.id.btn_audio);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Both touch events carry time 0, so the three seconds of clock time between press and
        // release are what give the 3 ' length label waited for below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> screenText(chat.getWindow().getDecorView()).contains("3 '"));
        waitFor(() -> onTop("10002"));
    }

    @Test
    public void sendsAnImagePickedInTheGallery() {
        ChatActivity chat = openChat();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Matisse.setPickResult(Uri.parse("content://gallery/photo.png"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Taken before the tap so that the assertion can demand exactly one new row.
        int shown = ((RecyclerView) chat.findViewById(R.id.chat_message_layout)).getAdapter().getItemCount();
        // the input bar's button: the peer's card above it shows pictures under the same id
        chat.findViewById(R.id.layout_input).findViewById(R.id.iv_photo).performClick();
        waitFor(() -> onTop("10002"));
        assertEquals(shown + 1, ((RecyclerView) chat.findViewById(R.id.chat_message_layout)).getAdapter().getItemCount());
        // The conversation list shows a picture as [图片] in place of text.
        assertTrue(screenText(main.getWindow().getDecorView()).contains("[图片]"));
    }

    /** Opens the gift sheet, picks 棒棒糖 (20 coins) and gives it. */
    private static void giveGift(ChatActivity chat) {
        chat.findViewById(R.id.iv_gift).performClick();
        View popup = chat.getWindow().getDecorView();
        waitFor(() -> screenText(popup).contains("棒棒糖"));
        ((RecyclerView) popup.findViewById(R.id.rv_gift)).getChildAt(1).performClick();
        popup.findViewById(R.id.tv_give).performClick();
    }

    @Test
    public void sendsAGift() {
        ChatActivity chat = openChat();
        giveGift(chat);
        waitFor(() -> screenText(chat.getWindow().getDecorView()).contains("棒棒糖x1"));
        waitFor(() -> onTop("10002"));
    }

    @Test
    public void aGiftBeyondTheBalanceAsksForARecharge() {
        ChatActivity chat = openChat();
        // A balance of 10 coins is below 棒棒糖's 20, and the text waited for is
        // DialogUtils.rechargeText's line for type 2, the gift case.
        StubServer.setReply("consume/getUserValueData", "{\"code\":\"10000\",\"message\":\"成功\",\"res\":{\"coin\":10,\"cowry\":50}}");
        giveGift(chat);
        waitFor(() -> screenText(chat.getWindow().getDecorView()).contains("金币不足，充值后即可赠送礼物"));
        // The refused gift is not sent, so the chat stays below Lily's.
        assertFalse(onTop("10002"));
    }

    @After
    public void clearReplies() {
        // an open chat keeps its keyboard watcher on the window, which the next test's start may lay out
        opened.pause().stop().destroy();
        // Replies set by one test would otherwise answer the next test's requests.
        StubServer.clearReplies();
    }

    /** The phone's gallery: one PNG picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is rewritten in the provider's cache directory on each open.
            File file = new File(getContext().getCacheDir(), "photo.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // openFile may only throw FileNotFoundException, so a write failure is rethrown as
                // one carrying its message.
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
