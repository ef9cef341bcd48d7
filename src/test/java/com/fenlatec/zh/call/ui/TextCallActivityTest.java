/*
 * Tests the greeting setup screens. Text greetings are added, edited and deleted; photo and video
 * greetings send a picked file; a voice greeting sends a recording. Each flow starts from
 * CustomCallActivity and follows its started intents into the per-type screens. Where a screen
 * returns a result, the test delivers it by hand. Saved payloads are read back through
 * ShadowRSAEncrypt.lastWith. Server path counts taken before an action show whether a save
 * happened.
 */
package com.fenlatec.zh.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ShadowMicrophone;
import com.fenlatec.zh.ShadowRSAEncrypt;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class TextCallActivityTest extends AppTestBase {

    /**
     * Thirty-one characters, one past the 30-character limit both inputs are expected to enforce.
     */
    private static final String THIRTY_ONE = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多";

    /**
     * Set when the greetings screen is built and read by pickGreeting, so that screen must be
     * built first.
     */
    private CustomCallActivity custom;

    @Before
    public void loggedIn() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":0,\"autoLogin\":true}", User.class));
    }

    @After
    public void clear() {
        StubServer.clearReplies();
    }

    /**
     * Counts logged requests whose path ends with the suffix; tests compare counts before and
     * after an action, since earlier steps may already have made the same call.
     */
    private static long asked(String path) {
        return StubServer.paths().stream().filter(p -> p.endsWith(path)).count();
    }

    /** From the greetings screen into the text greetings, which list the stored one. */
    private TextCallActivity openTextGreetings() {
        custom = Robolectric.buildActivity(CustomCallActivity.class).setup().get();
        TextView count = custom.findViewById(R.id.tv_text);
        // The "1/3" count shows the one stored text greeting has loaded before the entry is
        // tapped.
        waitFor(() -> "文字打招呼（1/3）".equals(count.getText().toString()));
        custom.findViewById(R.id.layout_text).performClick();
        Intent next = shadowOf(custom).getNextStartedActivity();
        assertEquals(TextCallActivity.class.getName(), next.getComponent().getClassName());
        TextCallActivity text = Robolectric.buildActivity(TextCallActivity.class, next).setup().get();
        assertTrue(screenText(text.getWindow().getDecorView()).contains("你好呀，很高兴认识你"));
        return text;
    }

    private static void editRow(Activity text, int row) {
        ViewGroup rows = text.findViewById(R.id.rv_call);
        rows.getChildAt(row).findViewById(R.id.iv_edit).performClick();
    }

    @Test
    public void aTextGreetingIsWrittenSavedListedAndDeleted() {
        TextCallActivity text = openTextGreetings();
        text.findViewById(R.id.tv_add).performClick();
        // The add button starts the editor for a result, so its request intent is kept and the
        // result is delivered back by hand below.
        Intent request = shadowOf(text).getNextStartedActivityForResult().intent;
        assertEquals(EditTextCallActivity.class.getName(), request.getComponent().getClassName());

        EditTextCallActivity edit = Robolectric.buildActivity(EditTextCallActivity.class, request).setup().get();
        ((EditText) edit.findViewById(R.id.edit_suggestion)).setText("周末一起去爬山吗");
        // The save reply carries the new greeting with messId 2; its content is itself JSON text,
        // so its quotes are escaped twice inside the Java string.
        StubServer.setReply("message/saveMessConfigV2", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":{\"messId\":2,"
                + "\"userId\":10001,\"type\":1,\"status\":0,\"content\":\"{\\\"text\\\":\\\"周末一起去爬山吗\\\"}\"}}");
        // Taken before saving so the wait below sees the reload that follows the save, not the
        // initial load.
        long reloads = asked("message/getMessConfigV2");
        edit.findViewById(R.id.tv_edit).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Activities built separately under Robolectric are not linked, so the editor's result is
        // delivered to the list screen here.
        shadowOf(text).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(screenText(text.getWindow().getDecorView()).contains("周末一起去爬山吗"));
        assertEquals("添加文字打招呼（2/3）", ((TextView) text.findViewById(R.id.tv_add)).getText().toString());
        // the greetings screen reloads its counts
        waitFor(() -> asked("message/getMessConfigV2") > reloads);

        // Row 1 is the greeting just added, after the stored one in row 0.
        editRow(text, 1);
        text.getWindow().getDecorView().findViewById(R.id.tv_del).performClick();
        waitFor(() -> "添加文字打招呼（1/3）".equals(((TextView) text.findViewById(R.id.tv_add)).getText().toString()));
        assertTrue(asked("message/deleteMessConfig") > 0);
        assertTrue(!screenText(text.getWindow().getDecorView()).contains("周末一起去爬山吗"));
    }

    @Test
    public void anEmptyGreetingOrOneOverThirtyCharactersIsRefused() {
        TextCallActivity text = openTextGreetings();
        // Built without an intent and apart from the list screen, so only its own input checks are
        // exercised.
        EditTextCallActivity edit = Robolectric.buildActivity(EditTextCallActivity.class).setup().get();
        edit.findViewById(R.id.tv_edit).performClick();
        waitFor(() -> "内容不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        EditText input = edit.findViewById(R.id.edit_suggestion);
        input.setText(THIRTY_ONE);
        // The 31st character is dropped as the text is set, and the counter reads the full 30.
        assertEquals(30, input.getText().length());
        assertEquals("30/30", ((TextView) edit.findViewById(R.id.tv_count)).getText().toString());

        long saves = asked("message/saveMessConfigV2");
        editRow(text, 0);
        View popup = text.getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.edit_content)).setText(THIRTY_ONE);
        popup.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "最多输入30个字".equals(ShadowToast.getTextOfLatestToast()));
        // Runs pending main-thread work so that a save queued by the submit would be logged before
        // the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saves, asked("message/saveMessConfigV2"));
    }

    /** What the last greeting saved held ("content", a JSON text) under the key. */
    private static String sentGreeting(String key) {
        // Takes the "content" field of the last payload ShadowRSAEncrypt recorded with that key,
        // parses it as JSON and returns the value under key.
        return JSONObject.parseObject(ShadowRSAEncrypt.lastWith("content").getString("content")).getString(key);
    }

    private static String encoded(File file) throws IOException {
        // NO_WRAP keeps the Base64 text on one line so it can be compared whole with the sent
        // value.
        return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
    }

    /** From the greetings screen into the photo or video greetings, adding one picked file there. */
    private <T extends Activity> void pickGreeting(int row, Class<T> screen, File file) {
        // row is the view id of the type's entry on the already built greetings screen.
        custom.findViewById(row).performClick();
        Intent next = shadowOf(custom).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T greetings = Robolectric.buildActivity(screen, next).setup().get();
        RecyclerView grid = greetings.findViewById(R.id.rv_call);
        // The picked file is set before the add tap that opens the picker.
        Matisse.setPickResult(Uri.fromFile(file));
        long saves = asked("message/saveMessConfigV2");
        // The add cell is the adapter's last item, so its holder is looked up at item count minus
        // one.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.rlAddView).performClick();
        waitFor(() -> asked("message/saveMessConfigV2") > saves);
    }

    @Test
    public void aPhotoAndAVideoGreetingSendThePickedFiles() throws IOException {
        custom = Robolectric.buildActivity(CustomCallActivity.class).setup().get();
        File picture = new File(custom.getCacheDir(), "hello.png");
        // The bytes are arbitrary; only their Base64 form is compared.
        Files.write(picture.toPath(), "png-picture".getBytes(StandardCharsets.UTF_8));
        pickGreeting(R.id.layout_photo, PhotoCallActivity.class, picture);
        assertEquals(encoded(picture), sentGreeting("photoUrl"));

        File video = new File(custom.getCacheDir(), "hello.mp4");
        Files.write(video.toPath(), "mp4-video".getBytes(StandardCharsets.UTF_8));
        pickGreeting(R.id.layout_video, VideoCallActivity.class, video);
        assertEquals(encoded(video), sentGreeting("videoUrl"));
    }

    @Test
    public void aVoiceGreetingSendsTheRecording() {
        custom = Robolectric.buildActivity(CustomCallActivity.class).setup().get();
        custom.findViewById(R.id.layout_audio).performClick();
        Intent next = shadowOf(custom).getNextStartedActivity();
        assertEquals(AudioCallActivity.class.getName(), next.getComponent().getClassName());
        AudioCallActivity audio = Robolectric.buildActivity(AudioCallActivity.class, next).setup().get();
        audio.findViewById(R.id.tv_add).performClick();
        View popup = audio.getWindow().getDecorView();
        popup.findViewById(R.id.iv_record).performClick();
        // The stop tap comes six simulated seconds after the start tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        popup.findViewById(R.id.iv_record).performClick();
        long saves = asked("message/saveMessConfigV2");
        // In this flow the save request follows the iv_del tap, so the count is taken just before
        // it.
        popup.findViewById(R.id.iv_del).performClick();
        waitFor(() -> asked("message/saveMessConfigV2") > saves);
        // The sent voice value must equal the Base64 of ShadowMicrophone.SOUND.
        assertEquals(Base64.encodeToString(ShadowMicrophone.SOUND, Base64.NO_WRAP), sentGreeting("voiceUrl"));
    }
}
