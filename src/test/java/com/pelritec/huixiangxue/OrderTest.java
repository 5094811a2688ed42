/*
 * Follows a student's question from asking, through a teacher taking and answering it, to
 * confirmation, rating, appeal and cancellation, and checks the question list on the home tab.
 * ask() fills the upload screen, optionally supplies photos through a simulated system picker, and
 * returns the order id the server recorded last for the student. Tests then advance the order on
 * the server directly or through Api.homeApi() calls, and open screens with the order id as the
 * "orderid" extra. openAnswered() and blocks synchronized on server hold server answers back, so a
 * test can act between a request and its handling.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelritec.huixiangxue.activity.AnswerIssueActivity;
import com.pelritec.huixiangxue.activity.AppealCentreActivity;
import com.pelritec.huixiangxue.activity.HistoryAnswerActivity;
import com.pelritec.huixiangxue.activity.UploadFilesActivity;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.global.Config;
import com.pelritec.im.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The order in progress, the answered order (rating, appeal) and the question list. */
public class OrderTest extends AppDriver {
    private static final String PHONE = "13800138000";
    private static final String TEACHER = "t102";
    /**
     * Student id set by student() and used for server lookups and API calls.
     */
    private String uid;

    /** A logged-in student with video minutes and member days. */
    private void student() {
        login(PHONE);
        uid = server.studentId(PHONE);
        // Gives 30 video minutes and 30 member days.
        server.giveMinutes(uid, 30, 30);
    }

    /** Asks through the ask screen (key "3", or "2" with a recording); returns the new order's id. */
    private String ask(String question, boolean textAnswer, int photos, String recording) {
        // "luyin" carries the recording path (null for a text question) and "duration" the value 3
        // that goes with it.
        Intent intent = new Intent(app(), UploadFilesActivity.class).putExtra("key", recording == null ? "3" : "2")
                .putExtra("luyin", recording).putExtra("duration", 3);
        UploadFilesActivity screen = start(UploadFilesActivity.class, intent);
        if (textAnswer) {
            // Checking rb_text asks for a text answer; otherwise the screen's default answer type
            // is left.
            check(screen, R.id.rb_text);
        }
        type(screen, R.id.tv_kemu, "数学");
        type(screen, R.id.tv_tixing, "解答题");
        type(screen, R.id.tv_nianji, "初一");
        type(screen, R.id.et_issue, question);
        if (photos > 0) {
            pickPhotos(screen, R.id.rv_photos, photos);
        }
        click(screen, R.id.btn_affirm);
        waitFor(screen::isFinishing);
        // Launches made on the way are dropped so assertStarted later sees only the test's own
        // taps.
        shadowOf(app()).clearNextStartedActivities();
        return server.lastOrderId(uid);
    }

    /** A text order answered by the teacher and confirmed (as setup). */
    private String finishedOrder(String question, String answer) {
        String id = ask(question, true, 0, null);
        server.takeOrder(id, TEACHER);
        server.answerText(id, answer, null);
        // The blocking API call confirms the answer, as the student's button would, before any
        // screen is opened.
        Api.homeApi().order_comfrim(uid, id).blockingFirst();
        return id;
    }

    private static Uri file(String name) {
        File file = new File(app().getFilesDir(), name);
        try {
            // The file's content is its own name in UTF-8; any IOException fails the test as an
            // AssertionError.
            Files.write(file.toPath(), name.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** Taps the grid's add cell and answers the system picker (host's part) with n pictures. */
    private static void pickPhotos(Activity screen, int gridId, int n) {
        RecyclerView grid = screen.findViewById(gridId);
        // The add cell is the grid's last adapter item; tapping it must start a GET_CONTENT
        // request for a result.
        click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.item_content));
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // All n pictures go into one ClipData, the first through the constructor and the rest
        // added, as a multi-select picker returns them.
        ClipData clip = new ClipData("photos", new String[]{"image/jpeg"}, new ClipData.Item(file("picked0.jpg")));
        for (int i = 1; i < n; i++) {
            clip.addItem(new ClipData.Item(file("picked" + i + ".jpg")));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers RESULT_OK with the clip to the screen as the answer to that exact request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    private static <T extends Activity> T open(Class<T> cls, String orderId) {
        return start(cls, new Intent(app(), cls).putExtra("orderid", orderId));
    }

    /** Starts the screen and waits until the server's answer to it has arrived, not yet handled. */
    private <T extends Activity> T openAnswered(Class<T> cls, String orderId) throws InterruptedException {
        T screen;
        synchronized (server) { // the server answers no request until the screen has started
            screen = open(cls, orderId);
        }
        // Polls every 10 ms for up to 10 seconds until the main looper has work queued, meaning
        // the answer has been posted but not yet run; it returns anyway once the time is up.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return screen;
    }

    private static int count(Activity screen, int gridId) {
        return ((RecyclerView) screen.findViewById(gridId)).getAdapter().getItemCount();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    /** The filled stars of a rating bar. */
    private static int stars(View bar) {
        int filled = 0;
        // Counts the first five children, read as TextViews, whose text colour equals the
        // filled-star constant; four matches mean a rating of 4.
        for (int i = 0; i < 5; i++) {
            filled += ((TextView) ((ViewGroup) bar).getChildAt(i)).getCurrentTextColor() == 0xFFFFB400 ? 1 : 0;
        }
        return filled;
    }

    private static void assertStarted(Class<?> cls, String extra, String value) {
        // Consumes the next started intent, so each call checks one launch in order.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void orderInProgressWaitsThenConfirmsTheAnswer() {
        student();
        String id = ask("这道题怎么做", true, 1, null);
        server.takeOrder(id, TEACHER);
        AnswerIssueActivity screen = open(AnswerIssueActivity.class, id);
        // Once a teacher takes the order the screen shows that teacher's name, order count and a
        // rating of 4 stars, with the one photo asked with.
        waitFor(() -> "李老师".equals(text(screen, R.id.tv_name)));
        assertEquals("这道题怎么做", text(screen, R.id.text_question));
        assertEquals(1, count(screen, R.id.myGridVeiw));
        assertEquals("接单数: 87", text(screen, R.id.tv_count));
        assertEquals(4, stars(screen.findViewById(R.id.rat_test)));
        assertEquals("等待老师解答", text(screen, R.id.btn_wait_answer));
        // The waiting button only shows a toast, and the server status stays 2.
        click(screen, R.id.btn_wait_answer);
        assertEquals("请耐心等待老师解答", toast());
        assertEquals(2, server.order(id).getIntValue("status"));
        click(screen, R.id.iv_enter);
        assertStarted(ChatActivity.class, "userId", TEACHER);

        // The answer carries text and one stored picture; the reopened screen offers 确认答案 and
        // shows one teacher image.
        server.answerText(id, "先求底再求高", Collections.singletonList(server.storeFile("answer.png", new byte[]{1, 2})));
        AnswerIssueActivity answered = open(AnswerIssueActivity.class, id);
        waitFor(() -> "确认答案".equals(text(answered, R.id.btn_wait_answer)));
        assertEquals("先求底再求高", text(answered, R.id.tv_answer));
        assertEquals(1, count(answered, R.id.GridVeiw_teacher));
        // Confirming sets status 5 on the server, finishes the screen and opens the history screen
        // for the same order.
        click(answered, R.id.btn_wait_answer);
        waitFor(answered::isFinishing);
        assertEquals(5, server.order(id).getIntValue("status"));
        assertStarted(HistoryAnswerActivity.class, "orderid", id);
    }

    @Test
    public void voiceQuestionPlaysAndVideoAnswerShowsTheCallTime() throws Exception {
        student();
        // An empty question with a recording uses key "2", and rb_text stays unchecked.
        String id = ask("", false, 0, file("voice.wav").getPath());
        server.takeOrder(id, TEACHER);
        Api.homeApi().accept(TEACHER, id).blockingFirst();
        // 125 seconds of call time appear as 2 minutes 5 seconds (2 × 60 + 5), and the text answer
        // view stays hidden.
        server.answerVideo(id, 125);
        AnswerIssueActivity screen = open(AnswerIssueActivity.class, id);
        waitFor(() -> "确认答案".equals(text(screen, R.id.btn_wait_answer)));
        assertEquals("通话时长 :  2分5秒", text(screen, R.id.tv_video_time));
        assertFalse(shown(screen, R.id.tv_answer));
        String voice = server.order(id).getJSONObject("question").getJSONArray("radios").getString(0);
        // The voice URL, after Config.filterImagePath, is registered as a 3000 ms clip, which the
        // screen shows as 3s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Config.filterImagePath(voice)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(screen, R.id.iv_vocie);
        waitFor(() -> "3s".equals(text(screen, R.id.tv_duration)));

        Api.homeApi().order_comfrim(uid, id).blockingFirst();
        HistoryAnswerActivity history = open(HistoryAnswerActivity.class, id);
        waitFor(() -> shown(history, R.id.ll_voice));
        // Registered again with a 100 ms preparation delay, so the second tap lands while the
        // first player is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Config.filterImagePath(voice)), new ShadowMediaPlayer.MediaInfo(3000, 100));
        // The private mediaPlayer field is read by reflection to reach the player each tap
        // created.
        Field player = HistoryAnswerActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        click(history, R.id.iv_vocie);
        MediaPlayer first = (MediaPlayer) player.get(history);
        click(history, R.id.iv_vocie); // while the first is still preparing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first player must have been released (state END), and the field now holds a second
        // player that is playing after the 200 ms.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(((MediaPlayer) player.get(history)).isPlaying());
    }

    @Test
    public void answeredOrderIsRatedWithTagsOfTheChosenStars() throws Exception {
        student();
        String id = finishedOrder("求三角形面积", "底乘高除以二");
        HistoryAnswerActivity screen = openAnswered(HistoryAnswerActivity.class, id);
        synchronized (server) { // the tag buckets (tag_comment) that the order asks for wait
            idle();
            assertEquals("底乘高除以二", text(screen, R.id.tv_answer));
            click(screen, R.id.evelute_btn);
        }
        // The question shows and the teacher's name sits in tv_time, while the saved-rating block
        // stays hidden until a rating exists.
        assertEquals("求三角形面积", text(screen, R.id.text_question));
        assertEquals("李老师", text(screen, R.id.tv_time));
        assertFalse(shown(screen, R.id.ll_evluate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.evl_list);
        // The dialog's tag list is filled once the held tag answers arrive.
        waitFor(() -> list.getChildCount() > 0);
        click(dialog.findViewById(R.id.btn_evalate));
        // Submitting with no tag selected is refused.
        assertEquals("请至少选择一条标签", toast());
        // Tapping child 2 sets three stars, which loads that score's two tags.
        click(((ViewGroup) dialog.findViewById(R.id.rat_test)).getChildAt(2));
        idle();
        assertEquals(Arrays.asList("解答基本正确", "讲解一般"), texts(list));
        // Selecting the second tag makes the stored detail that tag's text followed by a comma,
        // with a score of 3.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(dialog.findViewById(R.id.btn_evalate));
        waitForToast("感谢您的评价");
        assertTrue(screen.isFinishing());
        JSONObject comment = server.order(id).getJSONObject("comment");
        assertEquals(3, comment.getIntValue("score"));
        assertEquals("讲解一般,", comment.getString("detail"));

        // Reopened, the screen shows the saved rating in place of the rate button: three stars,
        // both tags, and the picked one drawn with pitch_cyan.
        HistoryAnswerActivity again = open(HistoryAnswerActivity.class, id);
        RecyclerView saved = again.findViewById(R.id.evl_list);
        waitFor(() -> saved.getAdapter().getItemCount() == 2);
        idle();
        assertTrue(shown(again, R.id.ll_evluate));
        assertFalse(shown(again, R.id.evelute_btn));
        assertEquals(3, stars(again.findViewById(R.id.rat_test)));
        assertEquals(Arrays.asList("解答基本正确", "讲解一般"), texts(saved));
        ImageView picked = saved.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tag);
        assertEquals(R.drawable.pitch_cyan, shadowOf(picked.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ratingDialogWithoutTagsAsksForATagInsteadOfCrashing() throws Exception {
        student();
        String id = finishedOrder("求三角形面积", "底乘高除以二");
        HistoryAnswerActivity screen = openAnswered(HistoryAnswerActivity.class, id);
        server.stop(); // so the tag request that the order starts fails
        // The tag request fails with the network-error toast, so the dialog opens with no tags.
        waitForToast("网络连接失败");
        click(screen, R.id.evelute_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(((ViewGroup) dialog.findViewById(R.id.rat_test)).getChildAt(2));
        click(dialog.findViewById(R.id.btn_evalate));
        // With no tags the submit check still asks for a tag rather than failing on the empty
        // list.
        assertEquals("请至少选择一条标签", toast());
    }

    @Test
    public void cancelledOrderShowsWhoCancelledAndWhy() {
        student();
        String id = ask("一道几何题", true, 0, null);
        server.takeOrder(id, TEACHER);
        // After a teacher cancellation with a reason, the history screen shows who cancelled and
        // why, and hides the rate button and the text answer.
        server.teacherCancel(id, "临时有事无法解答");
        HistoryAnswerActivity screen = open(HistoryAnswerActivity.class, id);
        waitFor(() -> "老师已取消".equals(text(screen, R.id.cancel_operator)));
        assertEquals("临时有事无法解答", text(screen, R.id.cancel_text));
        assertTrue(shown(screen, R.id.ll_cancel));
        assertFalse(shown(screen, R.id.evelute_btn));
        assertFalse(shown(screen, R.id.ll_text_anwser));
    }

    @Test
    public void appealNeedsTextAndSendsUpToThreePhotos() {
        student();
        String id = finishedOrder("求三角形面积", "答案是5");
        HistoryAnswerActivity history = open(HistoryAnswerActivity.class, id);
        // The appeal button appears once the order has loaded; confirming its dialog finishes the
        // history screen and opens the appeal screen.
        waitFor(() -> "申诉".equals(text(history, R.id.title_right_text)));
        click(history, R.id.title_right_text);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(history.isFinishing());
        AppealCentreActivity appeal = (AppealCentreActivity) next();

        click(appeal, R.id.btn_appeal);
        // An appeal with no text is refused.
        assertEquals("内容不能为空", toast());
        pickPhotos(appeal, R.id.rv_photos, 4);
        // Picking four photos gives 3 cells. After one photo is removed the count is still 3, and
        // the server later keeps 2 images, so three photos fill the grid with no add cell and two
        // photos bring it back.
        assertEquals(3, count(appeal, R.id.rv_photos));
        RecyclerView grid = appeal.findViewById(R.id.rv_photos);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close));
        assertEquals(3, count(appeal, R.id.rv_photos));
        type(appeal, R.id.et_appeal, "答案算错了");
        click(appeal, R.id.btn_appeal);
        waitFor(appeal::isFinishing);
        JSONObject stored = server.order(id).getJSONObject("appeal");
        assertEquals("答案算错了", stored.getString("content"));
        assertEquals(2, stored.getJSONArray("images").size());
        // A sent appeal stores the text and two images, and the order's appealStatus becomes "1".
        assertEquals("1", server.order(id).getString("appealStatus"));
    }

    private ListView themeList(Activity home) {
        // The theme tab is a radio button, so it is checked rather than clicked.
        check(home, R.id.rb_tab_theme);
        return ((PullToRefreshListView) home.findViewById(R.id.find_listview)).getRefreshableView();
    }

    /** The texts of the row shown at a list position (position 0 is the pull-down header). */
    private static List<String> row(ListView list, int position) {
        idle();
        // The position includes the header; subtracting the first visible position gives the child
        // index.
        return texts(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    private static void tap(ListView list, int position) {
        idle();
        // Passes the child view, position and item id, as a real tap would.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void questionListShowsWaitingAndFinishedOrders() {
        student();
        // Three orders: one taken, one still waiting, one finished. The current list holds the
        // header plus the two unfinished orders, newest first, so row 1 is the waiting one and row
        // 2 the taken one.
        String taken = ask("第一题", true, 0, null);
        server.takeOrder(taken, TEACHER);
        ask("第二题", true, 0, null);
        String done = finishedOrder("第三题", "好了");
        Activity home = start(HomeActivity1Activity.class, null);
        ListView list = themeList(home);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(row(list, 1).contains("待接单"));
        assertTrue(row(list, 2).containsAll(Arrays.asList("文本解答", "解答题", "数学", "已接单")));
        tap(list, 2);
        assertStarted(AnswerIssueActivity.class, "orderid", taken);

        // The history tab lists only the finished order: the header plus one row gives 2.
        check(home, R.id.rb_history);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(row(list, 1).contains("已完成"));
        tap(list, 1);
        assertStarted(HistoryAnswerActivity.class, "orderid", done);
    }

    @Test
    public void questionListLoadsTheNextPageOnPullUpAndPageOneOnPullDown() {
        student();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Adding at index 0 keeps the newest first, as the list shows them: ids.get(0) is the
            // last question asked and ids.get(10) the first.
            ids.add(0, ask("题目" + i, true, 0, null));
        }
        ActivityController<HomeActivity1Activity> screen = Robolectric.buildActivity(HomeActivity1Activity.class).setup();
        Activity home = screen.get();
        ListView list = themeList(home);
        PullToRefreshListView pullable = home.findViewById(R.id.find_listview);
        // Page one shows ten orders plus the header, 11 in all; a pull-up adds the eleventh order
        // at position 11, which is ids.get(10).
        waitFor(() -> list.getAdapter().getCount() == 11);
        pull(pullable, true);
        waitFor(() -> list.getAdapter().getCount() == 12);
        tap(list, 11);
        assertStarted(AnswerIssueActivity.class, "orderid", ids.get(10));
        // Left and come back: the next pull-up asks for page 3 (empty), not page 2 again.
        screen.pause().resume();
        pull(pullable, true);
        // The pull-up for the next page finishes with its dialog closed and the count still 12.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, list.getAdapter().getCount());
        // Pulling down reloads page one alone: back to 11, with the newest order at position 1.
        pull(pullable, false);
        waitFor(() -> list.getAdapter().getCount() == 11);
        tap(list, 1);
        assertStarted(AnswerIssueActivity.class, "orderid", ids.get(0));
    }
}
