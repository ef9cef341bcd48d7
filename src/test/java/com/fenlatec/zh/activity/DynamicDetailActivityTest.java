/*
 * Opens the detail screen of the first moments post and checks the post with its comments, sending
 * a comment, replying to another user's comment with an @ prefix, and deleting one's own comment.
 * Requests are checked by counting the recorded server paths. Since sending or deleting reloads
 * the comment list, a rise in the getLifeRecordReply count marks that the action finished.
 */
package com.fenlatec.zh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ShadowRSAEncrypt;
import com.fenlatec.zh.fragment.DynamicAllFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DynamicDetailActivityTest extends AppTestBase {

    /** Taps the first post of the moments tab and opens the detail screen it starts. */
    private static DynamicDetailActivity openFirstPost() {
        RecyclerView list = DynamicAllFragmentTest.openMoments();
        DynamicAllFragmentTest.row(list, 0).performClick();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().get();
        // The detail screen is built from the Intent the tap started; waiting for this text means
        // its data has loaded before a test reads or taps anything.
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("一起去吧"));
        return detail;
    }

    /**
     * Counts the recorded requests whose path ends with the given one.
     */
    private static long count(String path) {
        return StubServer.paths().stream().filter(p -> p.endsWith(path)).count();
    }

    @Test
    public void showsThePostAndItsCommentsAndAnEmptyCommentIsRefusedAndACommentIsSent() {
        DynamicDetailActivity detail = openFirstPost();
        String screen = screenText(detail.getWindow().getDecorView());
        assertTrue(screen.contains("今天天气真好，出去走走"));
        assertTrue(screen.contains("好美呀"));
        assertTrue(screen.contains("评论(2)"));

        detail.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // An empty comment only shows a toast and sends nothing.
        assertEquals(0, count("lifeRecord/saveLifeRecordReply"));

        EditText input = detail.findViewById(R.id.et_content);
        input.setText("真好看");
        // The snapshot is taken before the tap, so the wait below ends only after the list is
        // fetched again following the send.
        long lists = count("lifeRecord/getLifeRecordReply");
        detail.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> count("lifeRecord/getLifeRecordReply") > lists);
        assertEquals(1, count("lifeRecord/saveLifeRecordReply"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void tappingAnotherUsersCommentRepliesWithAt() {
        DynamicDetailActivity detail = openFirstPost();
        RecyclerView replies = detail.findViewById(R.id.rvReply);
        // Position 1 holds another user's comment. Tapping it sets the input hint to @ plus that
        // user's name, and the next send goes to the @ reply path.
        replies.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText input = detail.findViewById(R.id.et_content);
        assertEquals("@Lily", input.getHint().toString());
        input.setText("好呀");
        detail.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> count("lifeRecord/saveAtLifeRecordReply") == 1);
    }

    @Test
    public void myOwnCommentIsDeletedAfterConfirming() {
        DynamicDetailActivity detail = openFirstPost();
        RecyclerView replies = detail.findViewById(R.id.rvReply);
        // Position 2 holds the signed-in user's own comment, so tapping it asks for confirmation
        // to delete instead of starting a reply.
        replies.findViewHolderForAdapterPosition(2).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要删除此评论？", shadowOf(dialog).getMessage().toString());
        long lists = count("lifeRecord/getLifeRecordReply");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count("lifeRecord/getLifeRecordReply") > lists);
        assertEquals(1, count("lifeRecord/deleteLifeRecordReply"));
    }

    @Test
    public void aCommentAfterAnAtReplyIsOnThePost() {
        DynamicDetailActivity detail = openFirstPost();
        ((RecyclerView) detail.findViewById(R.id.rvReply)).findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText input = detail.findViewById(R.id.et_content);
        input.setText("好呀");
        detail.findViewById(R.id.tv_publish).performClick();
        // The cleared input marks that the @ reply went out.
        waitFor(() -> input.getText().length() == 0);
        input.setText("再看看");
        detail.findViewById(R.id.tv_publish).performClick();
        // The newest body with a content field must carry lifeRecordId, which shows that the
        // second comment goes to the post and not to the earlier comment.
        assertTrue(ShadowRSAEncrypt.lastWith("content").containsKey("lifeRecordId"));
    }
}
