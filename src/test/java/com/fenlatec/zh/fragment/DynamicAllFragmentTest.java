/*
 * Tests the main screen's moments tab against the stub server. The recommend list shows posts, a
 * like raises the count, a follow without a task shows no envelope, and tapping a post's media
 * opens either the photo viewer or a full-screen player. openMoments logs in a fixed user,
 * switches MainActivity to its second page and takes the list from the first child fragment of
 * DynamicAllFragment. Every test here starts from that list.
 */
package com.fenlatec.zh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.activity.PhotoViewActivity;
import com.fenlatec.zh.activity.video.FullScreenActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.view.EmptyControlVideo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DynamicAllFragmentTest extends AppTestBase {

    @After
    public void clear() {
        // Replies a test replaces, such as the video feed below, would otherwise carry over into
        // the next test.
        StubServer.clearReplies();
    }

    /** Logs in user 10001, opens the main screen's moments tab and gives its recommend list once filled. */
    public static RecyclerView openMoments() {
        UserManager.get().setUser(GsonUtils.fromJson("{\"id\":10001,\"sex\":1,\"gold\":100,\"autoLogin\":true,\"userSig\":\"sig-10001\"}", User.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page index 1 is the moments tab. DynamicAllFragment must be among the activity's
        // fragments after the switch, or findFirst().get() throws.
        main.setCurrentItem(1);
        Fragment moments = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DynamicAllFragment).findFirst().get();
        // The recommend list lives in the first child fragment, so a change in child order breaks
        // this lookup.
        RecyclerView list = moments.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_rv);
        // Waits until the stubbed recommend reply has filled the adapter, so row 0 exists when the
        // tests click it.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so this
        // only works for rows that are laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsThePostsAndALikeCountsUp() {
        RecyclerView list = openMoments();
        String screen = screenText(list);
        assertTrue(screen.contains("今天天气真好，出去走走"));
        assertTrue(screen.contains("小雨"));
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("lifeRecord/getRecommendLifeRecord")));

        row(list, 0).findViewById(R.id.tv_praise).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stubbed post starts at six likes, as the photo viewer test also shows, so one like
        // must make it read 7.
        assertEquals("7", ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());
        assertTrue(StubServer.paths().stream().anyMatch(p -> p.endsWith("lifeRecord/saveLifeRecordPraise")));
    }

    @Test
    public void followingWithoutATaskShowsNoEnvelope() {
        RecyclerView list = openMoments();
        row(list, 0).findViewById(R.id.tv_focus).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The envelope view must be absent from the whole activity, not just hidden.
        assertNull(((Activity) list.getContext()).findViewById(R.id.tv_red_envelope_value));
    }

    @Test
    public void tappingAPhotoOpensThePhotoViewerWithThePostsPraises() {
        RecyclerView list = openMoments();
        row(list, 0).findViewById(R.id.iv_dynamic).performClick();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());

        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        ViewPager pager = photos.findViewById(R.id.view_pager);
        // The post has one picture, so the pager holds one page. The viewer's like count still
        // reads the post's 6.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("6", ((TextView) photos.findViewById(R.id.tv_praise)).getText().toString());
        // Tapping the page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void tappingAVideoPostPlaysItFullScreen() {
        // Swaps the feed for a single video post with relative paths. The player must get the
        // video path with the media host put in front.
        StubServer.setReply("lifeRecord/getRecommendLifeRecord", "{\"code\":\"10000\",\"message\":\"ok\",\"res\":[{\"id\":509,"
                + "\"userId\":10002,\"nickName\":\"小雨\",\"content\":\"\",\"picUrl\":\"\",\"videoUrl\":\"/v/509.mp4\","
                + "\"videoZipPicUrl\":\"/img/v509.jpg\",\"createTime\":1700000000000}]}");
        RecyclerView list = openMoments();
        row(list, 0).findViewById(R.id.iv_dynamic).performClick();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());

        FullScreenActivity player = Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
        EmptyControlVideo video = player.findViewById(R.id.video_player);
        waitFor(() -> video.getCurrentState() == EmptyControlVideo.CURRENT_STATE_PLAYING);
        assertEquals("http://media.example/v/509.mp4", video.getUrl());
    }
}
