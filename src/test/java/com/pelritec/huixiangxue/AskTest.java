/*
 * End-to-end tests of asking a question as a logged-in student. Each test logs in through
 * AppDriver, usually gives the student minutes on the server, picks grade, subject and type from
 * the ask screen's popups, then submits. A submit succeeds only if the screen finishes, a
 * WaitJoinActivity intent carries the id of the server's latest order, and the server holds that
 * order; the tests then check the stored order's JSON field by field. Screens the app starts are
 * mostly checked as intents taken from the application's started queue and are created only when
 * the test goes on with them, so tests clear that queue before the step they check.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelritec.huixiangxue.activity.MemberChargeActivity2;
import com.pelritec.huixiangxue.activity.UploadFilesActivity;
import com.pelritec.huixiangxue.activity.VoiceEnteringActivity;
import com.pelritec.huixiangxue.activity.WaitJoinActivity;
import com.pelritec.huixiangxue.bean.TeacherInfoBean;
import com.pelritec.huixiangxue.global.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Orders in progress on the home tab, asking by text, photo and voice. */
public class AskTest extends AppDriver {
    /**
     * One phone number serves every test; each test has its own server, so the id found in
     * student() belongs to the current test's server.
     */
    private static final String PHONE = "13800138001";
    /**
     * The student's server-side id, set by student(); tests use it to give minutes and to look up
     * orders.
     */
    private String uid;

    private void student() {
        login(PHONE);
        uid = server.studentId(PHONE);
    }

    /** The home screen of a logged-in student (its first tab). */
    private HomeActivity1Activity home() {
        student();
        HomeActivity1Activity home = start(HomeActivity1Activity.class, null);
        // Drops the intents the home screen queued while starting, so started() and next() later
        // see only what the test's own taps open.
        shadowOf(app()).clearNextStartedActivities();
        return home;
    }

    private static Intent started(Class<?> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Consumes the next queued intent and checks its target; an empty queue gives a null
        // intent and fails with a NullPointerException rather than an assertion message.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the row's list popup and taps item. */
    private static void pick(Activity screen, int row, String item) {
        click(screen, row);
        // The latest popup is the one this click just opened, and its content view is used
        // directly as the ListView.
        ListView list = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        int at = items(list).indexOf(item);
        assertTrue("no " + item + " in " + items(list), at >= 0);
        // performItemClick needs no row view, so null is passed, with both position and id set to
        // the index.
        list.performItemClick(null, at, at);
        idle();
    }

    private static List<Object> items(ListView list) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i));
        }
        return out;
    }

    private static void fill(Activity screen) {
        // The type must belong to the chosen subject; askScreenNamesWhatIsMissing shows that
        // changing the subject clears the chosen type.
        pick(screen, R.id.ll_nianji, "初二");
        pick(screen, R.id.ll_kemu, "数学");
        pick(screen, R.id.ll_tixing, "解答题");
    }

    /** Taps submit; the screen closes once the order is stored. */
    private JSONObject send(Activity screen) {
        click(screen, R.id.btn_affirm);
        // The screen is polled because it finishes only after the server has answered.
        waitFor(screen::isFinishing);
        Intent wait = started(WaitJoinActivity.class);
        // The wait screen must receive the id of this student's latest order on the server, so an
        // older order or another student's order fails here.
        assertEquals(server.lastOrderId(uid), wait.getStringExtra("orderid"));
        return server.order(wait.getStringExtra("orderid"));
    }

    private static String affirmToast(Activity screen) {
        // Resetting first stops a toast from an earlier tap from ending the wait, so each call
        // returns the message this tap produced.
        ShadowToast.reset();
        click(screen, R.id.btn_affirm);
        waitFor(() -> toast() != null);
        return toast();
    }

    private static void pickTime(Activity screen, int id) {
        click(screen, id);
        // Accepts the time dialog with its preset value, so the chosen time is whatever the dialog
        // offered first.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Taps submit and returns the recharge prompt it leads to. */
    private static AlertDialog payDialog(Activity screen) {
        // The previous dialog is remembered so the wait ends only on a dialog this tap opened, not
        // on one left over from before.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(screen, R.id.btn_affirm);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的余额不足，请前去充值!", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static String rowText(RecyclerView list) {
        // Reads the first row only; callers first wait until the list holds the rows they expect.
        return ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString();
    }

    @Test
    public void homeListsOrdersInProgressAndOpensTheWaitScreen() {
        student();
        // Without minutes, submitting ends at the recharge prompt, as
        // noMinutesStopsTheOrderAtTheRechargeDialog shows.
        server.giveMinutes(uid, 30, 0);
        UploadFilesActivity ask = start(UploadFilesActivity.class, new Intent(app(), UploadFilesActivity.class).putExtra("key", "3"));
        fill(ask);
        type(ask, R.id.et_issue, "这道题怎么做");
        String orderId = send(ask).getString("orderId");
        HomeActivity1Activity home = start(HomeActivity1Activity.class, null);
        RecyclerView list = home.findViewById(R.id.notitylist);
        // Exactly one row, for the order just placed and still waiting.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("您有一个正在进行中的订单，点击查看", rowText(list));

        // The teacher is assigned on the server only; the app sees it only after the home tab
        // loads its list again.
        server.takeOrder(orderId, "t102");
        // Switching to another tab and back makes the home tab fetch its list again, and the wait
        // below then sees the updated row.
        check(home, R.id.rb_tab_find);
        check(home, R.id.rb_tab_home);
        waitFor(() -> "该订单有老师接单了，点击查看".equals(rowText(list)));
        // Cleared so that started() reads the intent from this row tap and not a leftover.
        shadowOf(app()).clearNextStartedActivities();
        click(list.getChildAt(0));
        Intent wait = started(WaitJoinActivity.class);
        assertEquals(orderId, wait.getStringExtra("orderid"));
        // The teachers who took the order arrive as a serializable list of TeacherInfoBean, and
        // the first must be the one assigned above.
        List<?> teachers = (List<?>) wait.getSerializableExtra("teacherid");
        assertEquals("t102", ((TeacherInfoBean) teachers.get(0)).getId());
    }

    @Test
    public void askByTextForAVideoAnswerAtABookedTime() {
        HomeActivity1Activity home = home();
        server.giveMinutes(uid, 30, 0);
        click(home, R.id.iv_text);
        Activity ask = next();
        // A typed question has no voice row.
        assertFalse(ask.findViewById(R.id.ll_voice).isShown());
        pick(ask, R.id.ll_nianji, "高一");
        pick(ask, R.id.ll_kemu, "化学");
        click(ask, R.id.ll_tixing);
        // The type list depends on the subject: chemistry offers exactly these three types.
        assertEquals(Arrays.asList("选择题", "解答题", "推断题"),
                items((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()));
        pick(ask, R.id.ll_tixing, "推断题");
        // Choosing a booked time makes the start and end times required, as
        // askScreenNamesWhatIsMissing shows.
        click(ask, R.id.answer_wait);
        pickTime(ask, R.id.tv_start_time);
        pickTime(ask, R.id.tv_end_time);
        type(ask, R.id.et_issue, "这个沉淀是什么");

        JSONObject order = send(ask);
        assertEquals("02", order.getString("mediaType"));
        assertEquals("高一 化学 推断题", order.getString("grade") + " " + order.getString("subject") + " " + order.getString("type"));
        // The stored times must equal what the screen shows, whatever values the dialogs preset.
        assertEquals(text(ask, R.id.tv_start_time), order.getString("startTime"));
        assertEquals(text(ask, R.id.tv_end_time), order.getString("endTime"));
        assertEquals("这个沉淀是什么", order.getJSONObject("question").getString("content"));
    }

    @Test
    public void noMinutesStopsTheOrderAtTheRechargeDialog() {
        student();
        UploadFilesActivity ask = start(UploadFilesActivity.class, new Intent(app(), UploadFilesActivity.class).putExtra("key", "3"));
        fill(ask);
        type(ask, R.id.et_issue, "题目");
        // With no minutes given, the default answer choice leads to the recharge prompt, and
        // accepting it opens the recharge screen.
        AlertDialog video = payDialog(ask);
        click(video.getButton(AlertDialog.BUTTON_POSITIVE));
        started(MemberChargeActivity2.class);

        server.giveMinutes(uid, 30, 0);
        // Even after giveMinutes(uid, 30, 0), choosing the text option still leads to the recharge
        // prompt.
        check(ask, R.id.rb_text);
        payDialog(ask);
        // Neither attempt stored an order.
        assertTrue(server.orders(uid).isEmpty());
    }

    @Test
    public void askScreenNamesWhatIsMissing() {
        student();
        server.giveMinutes(uid, 30, 0);
        UploadFilesActivity ask = start(UploadFilesActivity.class, new Intent(app(), UploadFilesActivity.class).putExtra("key", "3"));
        assertEquals("请选择年级", affirmToast(ask));
        pick(ask, R.id.ll_nianji, "初三");
        assertEquals("请选择科目", affirmToast(ask));
        pick(ask, R.id.ll_kemu, "语文");
        assertEquals("请选择题型", affirmToast(ask));
        pick(ask, R.id.ll_tixing, "写作");
        // Changing the subject empties the chosen type, so the type check fires again.
        pick(ask, R.id.ll_kemu, "英语");
        assertEquals("", text(ask, R.id.tv_tixing));
        assertEquals("请选择题型", affirmToast(ask));
        pick(ask, R.id.ll_tixing, "完形填空");
        click(ask, R.id.answer_wait);
        assertEquals("请选择起始时间", affirmToast(ask));
        pickTime(ask, R.id.tv_start_time);
        assertEquals("请选择结束时间", affirmToast(ask));
        pickTime(ask, R.id.tv_end_time);
        // Grade, subject, type and both times are set, so the last check asks for question
        // content, since nothing was typed.
        assertEquals("请至少填写一种问题内容", affirmToast(ask));
        assertTrue(server.orders(uid).isEmpty());
    }

    private static File picture() throws Exception {
        // A 40×30 solid blue PNG in the app's files folder, returned as the album's pick.
        File file = new File(app().getFilesDir(), "question.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The intent the screen started for a result (also taken off the started list). */
    private static Intent requested(Activity screen) {
        // A start for a result also shows up in the application's started queue; that copy is
        // dropped here so later next() or started() calls do not see it.
        shadowOf(app()).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Taps the home tab's photo button, then the way (0 camera, 1 album). */
    private static Intent chooseWay(HomeActivity1Activity home, int way) {
        click(home, R.id.iv_photo);
        AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ways).clickOnItem(way);
        idle();
        return requested(home);
    }

    /** The ask screen the home screen opened for the picture; its grid shows it before the add cell. */
    private static UploadFilesActivity photoScreen() {
        // The key "1" and a non-empty image file show that the home screen passed the picture on.
        UploadFilesActivity ask = (UploadFilesActivity) next();
        assertEquals("1", ask.getIntent().getStringExtra("key"));
        assertTrue(new File(ask.getIntent().getStringExtra("image")).length() > 0);
        RecyclerView grid = ask.findViewById(R.id.rv_photos);
        // Two cells, the picture and the add cell; the picture's cell shows its remove button.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).isShown());
        return ask;
    }

    @Test
    public void askByPhotoFromCameraOrAlbum() throws Exception {
        HomeActivity1Activity home = home();
        // The camera choice goes through the image picker screen, which in turn asks the system
        // camera.
        Intent toPicker = chooseWay(home, 0);
        assertEquals(ImageGridActivity.class.getName(), toPicker.getComponent().getClassName());
        Activity picker = start(ImageGridActivity.class, toPicker);
        Intent camera = requested(picker);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with a small bitmap in the data extra.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, shot);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between screens, so the picker's code and intent are
        // handed to the home screen by hand.
        shadowOf(home).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        photoScreen();

        Intent album = chooseWay(home, 1);
        // The album choice asks the system for content directly, with no picker screen.
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The picked image comes back as a file URI pointing at picture().
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        UploadFilesActivity ask = photoScreen();
        server.giveMinutes(uid, 30, 0);
        fill(ask);
        List<Object> images = send(ask).getJSONObject("question").getJSONArray("images");
        assertEquals(1, images.size());
        // Exactly one picture was sent, and the server stored it under a name starting with
        // image_.
        assertTrue(images.get(0).toString().startsWith("image_"));
    }

    private static void touch(View view, int action, float y) {
        // Down and event times are both 0 and x is 10; only the action and y change, and a
        // negative y lies above the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        idle();
    }

    /** As if the recording going on had begun ms ago. */
    private static void recordedFor(long ms) throws Exception {
        Field start = VoiceEnteringActivity.class.getDeclaredField("startTime");
        start.setAccessible(true);
        // The recording start is a static field, so moving it back makes the screen treat the
        // recording as ms longer without any waiting.
        start.set(null, System.currentTimeMillis() - ms);
    }

    private static int recordings() {
        String[] names = new File(Config.VOICE_PATH).list();
        // Counts the files in the voice folder; a missing folder counts as zero.
        return names == null ? 0 : names.length;
    }

    @Test
    public void askByVoice() throws Exception {
        HomeActivity1Activity home = home();
        click(home, R.id.iv_voice);
        VoiceEnteringActivity voice = (VoiceEnteringActivity) next();
        TextView talk = voice.findViewById(R.id.talk);
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        // Pressing changes the button to the release prompt.
        assertEquals("松开发送", talk.getText().toString());
        long down = System.currentTimeMillis();
        // Holds for 1.3 s of real time, because the recording is timed by the wall clock and
        // idling the looper alone would not lengthen it.
        waitFor(() -> System.currentTimeMillis() - down > 1300);
        touch(talk, MotionEvent.ACTION_UP, 10);
        // Releasing after a long enough press asks the student to confirm the recording.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定使用该录音?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        Intent intent = started(UploadFilesActivity.class);
        assertEquals("2", intent.getStringExtra("key"));
        File wav = new File(intent.getStringExtra("luyin"));
        assertEquals(new File(Config.VOICE_PATH), wav.getParentFile());
        // A WAV file starts with the ASCII tag RIFF.
        assertEquals("RIFF", new String(Files.readAllBytes(wav.toPath()), 0, 4, "US-ASCII"));
        int seconds = intent.getIntExtra("duration", -1);
        assertTrue(seconds >= 1);
        // 44 bytes plus 32000 per recorded second, so a 1 s recording needs at least 32044 bytes.
        assertTrue(wav.length() >= 44 + 32000 * seconds);
        UploadFilesActivity ask = start(UploadFilesActivity.class, intent);
        assertEquals(seconds + "s", text(ask, R.id.tv_duration));
        assertTrue(ask.findViewById(R.id.ll_voice).isShown());
        // Registers the file with ShadowMediaPlayer so preparing it succeeds, with a length of
        // 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(ask, R.id.icon_vocie);
        // The player is a static field, read by reflection to check its state.
        Field player = UploadFilesActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());
        click(ask, R.id.icon_vocie); // a tap while it plays stops it
        // Stopping playback also clears the field.
        assertNull(player.get(null));
        server.giveMinutes(uid, 30, 0);
        fill(ask);
        List<Object> radios = send(ask).getJSONObject("question").getJSONArray("radios");
        assertEquals(1, radios.size());
        // The recording is sent as a single voice entry ending in .wav.
        assertTrue(radios.get(0).toString().endsWith(".wav"));
    }

    @Test
    public void voiceTooShortSlidAwayOrCancelledIsDropped() throws Exception {
        student();
        VoiceEnteringActivity voice = start(VoiceEnteringActivity.class, null);
        View talk = voice.findViewById(R.id.talk);
        int before = recordings();
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        // A press followed at once by a release is too short: the screen shows the short-recording
        // image and keeps no file.
        touch(talk, MotionEvent.ACTION_UP, 10);
        ImageView volume = voice.findViewById(R.id.volume);
        assertEquals(R.drawable.duan, shadowOf(volume.getDrawable()).getCreatedFromResId());
        assertEquals(before, recordings());

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        // Pressing creates the recording file at once.
        assertEquals(before + 1, recordings());
        long down = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - down > 1200);
        // Sliding 80 px above the button and releasing there drops the recording: the file is
        // deleted and no confirm dialog opens.
        touch(talk, MotionEvent.ACTION_MOVE, -80);
        touch(talk, MotionEvent.ACTION_UP, -80);
        assertEquals(before, recordings());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(last == null || !last.isShowing());

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        // A recording moved back by 2 s is still dropped when the gesture is cancelled.
        recordedFor(2000);
        touch(talk, MotionEvent.ACTION_CANCEL, 10);
        assertEquals(before, recordings());
        // Moving looper time forward 61 s runs any task the screen delayed; even then no dialog
        // may show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        last = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(last == null || !last.isShowing());
    }

    @Test
    public void voiceLongerThanTheLimitEndsByItself() throws Exception {
        student();
        VoiceEnteringActivity voice = start(VoiceEnteringActivity.class, null);
        touch(voice.findViewById(R.id.talk), MotionEvent.ACTION_DOWN, 10);
        // Moved back beyond MAX_TIME, the recording must end without a release and ask for
        // confirmation.
        recordedFor(VoiceEnteringActivity.MAX_TIME + 1000);
        // Waits in real time for the screen's own timing to notice the limit.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("确定使用该录音?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
