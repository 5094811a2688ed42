/*
 * Drives the feed, article, comment-list and video screens under Robolectric against the shared
 * server, then checks row contents, like counts, started intents, toasts and dialogs. feed() logs
 * a student in, opens the find tab of the home screen and returns the inner ListView once three
 * item rows are present. rows() and row() convert between item positions and the child views on
 * screen by allowing for header views, and text() and icon() read what a row shows. Each test acts
 * on a view, waits for the server's answer to reach the views, and asserts on the result.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelritec.huixiangxue.activity.EvalutaActivity;
import com.pelritec.huixiangxue.activity.FullScreenPlayerActivity;
import com.pelritec.huixiangxue.activity.TextArticleDetailActivity;
import com.pelritec.huixiangxue.activity.VideoDetailActivity;
import com.pelritec.huixiangxue.bean.EvaluteBean;
import com.pelritec.huixiangxue.bean.FindBean;
import com.pelritec.huixiangxue.fragment.ArticleEvaluteFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jzvd.JZVideoPlayerStandard;

/** The article feed, an article page, its comment list and the video page. */
public class ContentTest extends AppDriver {
    /**
     * Link the third feed item must carry; the video test registers it with ShadowMediaPlayer as a
     * 60000 ms clip with no preparation delay, so the embedded player can prepare it.
     */
    private static final String VIDEO_URL = "http://127.0.0.1:18085/file/fraction-lesson.mp4";

    private ListView feed() {
        login("13800138019");
        // Launches left over from login are dropped, so a later getNextStartedActivity returns
        // only what a row tap started.
        shadowOf(app()).clearNextStartedActivities();
        Activity home = start(HomeActivity1Activity.class, null);
        home.findViewById(R.id.rb_tab_find).performClick();
        // The pull-to-refresh widget wraps the real ListView; getRefreshableView returns it,
        // header views included.
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.find_listview)).getRefreshableView();
        // The caller gets the list only after the three feed items have arrived.
        waitFor(() -> rows(list) == 3);
        return list;
    }

    private static int rows(ListView list) {
        // Counts item rows only, because getCount includes header views: with one header and three
        // items, 4 − 1 gives 3.
        return list.getCount() - list.getHeaderViewsCount();
    }

    private static View row(ListView list, int position) {
        idle();
        // getChildAt indexes only the views on screen, so the headers are added and the first
        // visible position subtracted; item 0 with one header and no scrolling is child 1. idle()
        // runs first so the pending layout has produced the children.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Reads the resource id that Robolectric's drawable shadow recorded for the like icon, so
        // it can be compared with R.drawable.iv_like or iv_like_select.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_likes)).getDrawable()).getCreatedFromResId();
    }

    private static void comment(Activity screen, String content) {
        // The article, comment-list and video screens share the et_input and btn_send ids, so this
        // one helper serves all three.
        type(screen, R.id.et_input, content);
        click(screen, R.id.btn_send);
    }

    @Test
    public void feedShowsArticlesAndVideosLikesToggleAndRowsOpenTheirPages() {
        ListView list = feed();
        assertEquals("三步读懂应用题", text(row(list, 0), R.id.tv_title));
        assertEquals("审题、列式、检验，小学应用题的基本方法。", text(row(list, 0), R.id.tv_content));
        assertEquals("12", text(row(list, 0), R.id.tv_like));
        assertNotNull(row(list, 2).findViewById(R.id.vidioview));
        assertEquals("视频：分数的加减法", text(row(list, 2), R.id.tv_title));

        // Liking row 0 must raise its count from 12 to 13 and switch to the selected icon before
        // the list is refreshed.
        click(row(list, 0).findViewById(R.id.iv_likes));
        waitFor(() -> "13".equals(text(row(list, 0), R.id.tv_like)));
        assertEquals(R.drawable.iv_like_select, icon(row(list, 0)));
        PullToRefreshListView pullView = (PullToRefreshListView) list.getParent();
        // Item 1 is held so the wait below can tell that the refresh replaced the items, not only
        // that three rows are back.
        Object shown = list.getItemAtPosition(1);
        // A pull with false reloads from the top; after it the like count and icon of row 0 must
        // still show the like.
        pull(pullView, false);
        waitFor(() -> rows(list) == 3 && list.getItemAtPosition(1) != shown);
        assertEquals("13", text(row(list, 0), R.id.tv_like));
        assertEquals(R.drawable.iv_like_select, icon(row(list, 0)));
        // A second tap undoes the like: the count goes back to 12 and the plain icon returns.
        click(row(list, 0).findViewById(R.id.iv_likes));
        waitFor(() -> "12".equals(text(row(list, 0), R.id.tv_like)));
        assertEquals(R.drawable.iv_like, icon(row(list, 0)));

        // A text row starts the article page with the item id as the "id" string extra. A video
        // row starts the video page with the whole FindBean as the "bean" extra, whose link must
        // be VIDEO_URL.
        click(row(list, 0));
        Intent article = shadowOf(app()).getNextStartedActivity();
        assertEquals(TextArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("id"));
        click(row(list, 2));
        Intent video = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(VIDEO_URL, ((FindBean) video.getSerializableExtra("bean")).getLink());
    }

    @Test
    public void articlePageShowsTheHtmlAndPostsAComment() {
        login("13800138020");
        Intent intent = new Intent(app(), TextArticleDetailActivity.class).putExtra("id", "a1");
        TextArticleDetailActivity page = start(TextArticleDetailActivity.class, intent);
        waitFor(() -> "三步读懂应用题".equals(text(page, R.id.title_center)));
        WebView web = page.findViewById(R.id.webview);
        // The shadow records only the last loadDataWithBaseURL call, so the check is that its HTML
        // contains one known paragraph.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第一步：圈出已知条件和问题。"));

        // Sending an empty comment must do nothing visible: the latest dialog stays the same
        // object and no toast is shown.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        comment(page, "");
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());

        comment(page, "讲得很清楚");
        waitForToast("评论成功");
        // After a successful post the input field is emptied.
        assertEquals("", text(page, R.id.et_input));

        // The comment icon opens the comment list for the same article, where the comment just
        // posted is the only row.
        click(page, R.id.iv_evelute);
        Activity comments = next();
        assertTrue(comments instanceof EvalutaActivity);
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> rows(list) == 1);
        assertEquals("讲得很清楚", text(row(list, 0), R.id.content));
    }

    @Test
    public void commentListLoadsTwentyAPageReloadsAfterSendingAndPagesByPulling() {
        login("13800138021");
        Intent intent = new Intent(app(), EvalutaActivity.class).putExtra("id", "a2");
        // The screen is built through a controller instead of start() so the same instance can be
        // recreated later in this test.
        ActivityController<EvalutaActivity> controller = Robolectric.buildActivity(EvalutaActivity.class, intent).setup();
        EvalutaActivity screen = controller.get();
        assertEquals("评论列表", text(screen, R.id.title_center));
        PullToRefreshListView pullView = screen.findViewById(R.id.listview);
        ListView list = pullView.getRefreshableView();
        // Each send reloads page one with the newest comment as row 0. The row count climbs to 20
        // and stays there for the 21st send, since Math.min(21, 20) gives 20 and a page holds 20.
        for (int i = 1; i <= 21; i++) {
            String content = "第" + i + "条评论";
            int shown = Math.min(i, 20);
            comment(screen, content);
            waitFor(() -> rows(list) == shown && content.equals(text(row(list, 0), R.id.content)));
        }
        // A pull with true appends page two, which holds only the oldest comment. Position 21
        // counts the header view, so with one header it is the last item.
        pull(pullView, true);
        waitFor(() -> rows(list) == 21);
        assertEquals("第1条评论", ((EvaluteBean) list.getItemAtPosition(21)).getContent());
        // Pulling down returns to page one alone: 20 rows, newest first.
        pull(pullView, false);
        waitFor(() -> rows(list) == 20);
        assertEquals("第21条评论", text(row(list, 0), R.id.content));

        // Recreating the screen, as on rotation, must leave exactly one ArticleEvaluteFragment,
        // and the new list must load page one again.
        EvalutaActivity turned = controller.recreate().get();
        idle();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ArticleEvaluteFragment).count());
        ListView again = ((PullToRefreshListView) turned.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> rows(again) == 20);
    }

    @Test
    public void videoPagePlaysTheLinkLikesTakesCommentsAndGoesFullScreen() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ListView list = feed();
        click(row(list, 2));
        Activity video = next();
        assertTrue(video instanceof VideoDetailActivity);
        assertEquals("视频：分数的加减法", text(video, R.id.tv_title));
        // The like count comes from the feed item that was passed in the intent.
        assertEquals("25", text(video, R.id.tv_like));

        JZVideoPlayerStandard player = video.findViewById(R.id.vidioview);
        // Tapping the thumbnail starts playback, and the player then hides the thumbnail.
        click(player.thumbImageView);
        idle();
        assertEquals(View.INVISIBLE, player.thumbImageView.getVisibility());

        click(video, R.id.iv_likes);
        waitFor(() -> "26".equals(text(video, R.id.tv_like)));

        comment(video, "看完就会了");
        ListView comments = ((PullToRefreshListView) video.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> rows(comments) == 1);
        assertEquals("看完就会了", text(row(comments, 0), R.id.content));

        // Going full screen shows the thumbnail again on the embedded player and starts a separate
        // activity that requests landscape.
        click(player.fullscreenButton);
        assertEquals(View.VISIBLE, player.thumbImageView.getVisibility());
        Activity full = next();
        assertTrue(full instanceof FullScreenPlayerActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        JZVideoPlayerStandard fullPlayer = full.findViewById(R.id.vidioview);
        assertEquals(View.VISIBLE, fullPlayer.thumbImageView.getVisibility());
        // Advances the paused main looper by one second, running tasks due in that span; only
        // after this does the full-screen player hide its thumbnail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, fullPlayer.thumbImageView.getVisibility());
        assertFalse(full.isFinishing());

        // A second full-screen activity is built from the same intent, sent back within the
        // second, then torn down. After another second its player must still show the thumbnail,
        // so nothing posted before leaving starts it.
        ActivityController<FullScreenPlayerActivity> left = Robolectric.buildActivity(FullScreenPlayerActivity.class, full.getIntent()).setup();
        left.get().onBackPressed(); // within the second
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JZVideoPlayerStandard leftPlayer = left.get().findViewById(R.id.vidioview);
        assertEquals(View.VISIBLE, leftPlayer.thumbImageView.getVisibility());
    }
}
