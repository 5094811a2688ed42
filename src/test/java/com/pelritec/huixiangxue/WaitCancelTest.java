/*
 * Tests the wait screen a student sees after asking a question: it loads the order, shows takers
 * that arrive by push, and lets the student cancel with a reason. Each test asks a question
 * through the ask screen, opens WaitJoinActivity itself with the new order id, and waits until the
 * screen's loading dialog is gone. Server calls such as takeOrder queue pushes, and deliverPushes
 * broadcasts the ones not yet sent. A test therefore moves the order along from the server side
 * and watches the dialogs the screen shows in response. Several dialogs may be open at once, so
 * each is matched to its screen by unwrapping its context.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelritec.huixiangxue.activity.AnswerIssueActivity;
import com.pelritec.huixiangxue.activity.CancelCauseActivity;
import com.pelritec.huixiangxue.activity.UploadFilesActivity;
import com.pelritec.huixiangxue.activity.WaitJoinActivity;
import com.pelritec.im.ChatActivity;
import com.yekong.dialog.CustomAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Waiting for a teacher to take the order, and cancelling it with a reason. */
public class WaitCancelTest extends AppDriver {
    private static final String PHONE = "13800138002";
    /**
     * Set by ask and used by deliverPushes to read this student's pushes.
     */
    private String uid;
    private String orderId;
    /**
     * Number of the student's pushes already broadcast; it starts at zero in each test, since
     * JUnit makes a new instance per test.
     */
    private int delivered;
    /**
     * Kept from the latest open, so a test can drive the wait screen's lifecycle.
     */
    private ActivityController<WaitJoinActivity> controller;

    /** Asks a question through the ask screen and returns the wait screen it opens, loaded. */
    private WaitJoinActivity ask(boolean textAnswer) {
        login(PHONE);
        uid = server.studentId(PHONE);
        server.giveMinutes(uid, 30, 30);
        UploadFilesActivity ask = start(UploadFilesActivity.class,
                new Intent(app(), UploadFilesActivity.class).putExtra("key", "3"));
        // Without this click the ask screen keeps its default answer type, which
        // videoOrderListsTheTakersAndAcceptsTheChosenOne shows to be video.
        if (textAnswer) {
            ask.findViewById(R.id.rb_text).performClick();
        }
        type(ask, R.id.tv_nianji, "初一");
        type(ask, R.id.tv_kemu, "数学");
        type(ask, R.id.tv_tixing, "解答题");
        type(ask, R.id.et_issue, "这道题怎么做");
        click(ask, R.id.btn_affirm);
        waitFor(ask::isFinishing);
        orderId = server.lastOrderId(uid);
        // Opens the wait screen with only the order id, not with the intent the ask screen
        // started.
        return open(new Intent(app(), WaitJoinActivity.class).putExtra("orderid", orderId));
    }

    private WaitJoinActivity open(Intent intent) {
        // setup runs create, start and resume.
        controller = Robolectric.buildActivity(WaitJoinActivity.class, intent).setup();
        WaitJoinActivity wait = controller.get();
        // A showing CustomAlertDialog of this screen is taken as its loading dialog; once none
        // shows, the order request is over.
        waitFor(() -> !busy(wait));
        return wait;
    }

    private static boolean of(Dialog dialog, Activity screen) {
        Context context = dialog.getContext();
        // A dialog's context is usually a wrapper around its activity. Base contexts are unwrapped
        // until the screen is reached or a context that is not a wrapper ends the chain. A dialog
        // of another activity unwraps past that activity and yields false.
        while (context != screen && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == screen;
    }

    private static boolean busy(Activity screen) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomAlertDialog && of(d, screen) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The newest dialog of the screen showing the view id. */
    private static Dialog dialog(Activity screen, int id) {
        // Searches newest first and keeps only dialogs still showing, so a dismissed card or list
        // counts as absent.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (of(d, screen) && d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        // Returns null rather than failing, so tests can assert that a dialog is not there.
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** JPush's part: the notifications the server sent the student arrive at the app's receiver. */
    private void deliverPushes() {
        List<String> pushes = server.pushes(uid);
        // Resumes from delivered, so pushes broadcast by an earlier call are not sent twice; the
        // index doubles as the notification id, giving each push a distinct one.
        for (; delivered < pushes.size(); delivered++) {
            Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
            intent.putExtra("cn.jpush.android.NOTIFICATION_ID", delivered);
            intent.putExtra("cn.jpush.android.EXTRA", pushes.get(delivered));
            app().sendBroadcast(intent);
        }
        // Lets the receiver and the screen's reaction run before the caller polls.
        idle();
    }

    private static View row(RecyclerView list, int textId, String text) {
        // Only searches the rows currently attached to the RecyclerView.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static Intent started(Class<?> cls) {
        // Consumes the next started intent, so calls in a row check the starts in order.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void textOrderShowsTheTeacherWhoTookIt() {
        WaitJoinActivity wait = ask(true);
        // Before any teacher takes the order, no card with btn_look is shown.
        assertNull(dialog(wait, R.id.btn_look));
        server.takeOrder(orderId, "t101");
        deliverPushes();
        waitFor(() -> dialog(wait, R.id.btn_look) != null);
        Dialog card = dialog(wait, R.id.btn_look);
        assertEquals("王老师", text(card, R.id.name));
        // The card's values come from the server's record for t101.
        assertEquals("接单数: 129", text(card, R.id.tv_count));
        assertEquals("文本解答", text(card, R.id.tv_anwser_type));
        assertEquals("数学 解答题", text(card, R.id.tv_subject) + " " + text(card, R.id.tv_subject_type));

        shadowOf(app()).clearNextStartedActivities();
        click(card.findViewById(R.id.chat));
        assertEquals("t101", started(ChatActivity.class).getStringExtra("userId"));
        click(card.findViewById(R.id.btn_look));
        assertEquals(orderId, started(AnswerIssueActivity.class).getStringExtra("orderid"));
        // Opening the answer also finishes the wait screen.
        assertTrue(wait.isFinishing());
    }

    @Test
    public void videoOrderListsTheTakersAndAcceptsTheChosenOne() {
        WaitJoinActivity wait = ask(false);
        server.takeOrder(orderId, "t101");
        deliverPushes();
        waitFor(() -> dialog(wait, R.id.recycler_view) != null);
        // The list must be gone after stop; a taker who arrives after the restart shows it again,
        // this time holding both takers.
        controller.pause().stop(); // the list closes with the screen
        assertNull(dialog(wait, R.id.recycler_view));
        controller.restart().start().resume();
        server.takeOrder(orderId, "t102");
        deliverPushes();
        waitFor(() -> dialog(wait, R.id.recycler_view) != null
                && ((RecyclerView) dialog(wait, R.id.recycler_view).findViewById(R.id.recycler_view)).getChildCount() == 2);
        RecyclerView takers = dialog(wait, R.id.recycler_view).findViewById(R.id.recycler_view);
        // While the student is choosing, the order stays at status 1; accepting a taker moves it
        // to 2 with that teacher.
        assertEquals(1, server.order(orderId).getIntValue("status"));

        click(row(takers, R.id.tv_name, "李老师").findViewById(R.id.tv_send));
        waitFor(() -> dialog(wait, R.id.btn_look) != null);
        Dialog card = dialog(wait, R.id.btn_look);
        assertEquals("李老师", text(card, R.id.name));
        assertEquals("视频解答", text(card, R.id.tv_anwser_type));
        assertEquals(2, server.order(orderId).getIntValue("status"));
        assertEquals("t102", server.order(orderId).getString("teacherId"));
    }

    @Test
    public void teacherWhoCameBeforeTheOrderLoadedShowsOnceItLoads() throws Exception {
        ask(true);
        server.stop();
        // With the server down the order fails to load, so the teacher's push reaches a screen
        // that has no order yet.
        WaitJoinActivity wait = open(new Intent(app(), WaitJoinActivity.class).putExtra("orderid", orderId));
        assertEquals("网络连接失败", toast());
        server.start();
        server.takeOrder(orderId, "t101");
        deliverPushes();
        server.startAnswer(orderId); // its push (type 3) reloads the order
        deliverPushes();
        waitFor(() -> dialog(wait, R.id.btn_look) != null);
        assertEquals("王老师", text(dialog(wait, R.id.btn_look), R.id.name));
    }

    @Test
    public void cancelOrderWithAReason() {
        WaitJoinActivity wait = ask(false);
        click(wait, R.id.btn_cancel_join);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要取消该订单", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(wait::isFinishing);
        assertEquals("订单已取消", toast());
        assertEquals(6, server.order(orderId).getIntValue("status"));

        Activity cause = next();
        assertEquals(orderId, cause.getIntent().getStringExtra("orderid"));
        RecyclerView reasons = cause.findViewById(R.id.cancel_list);
        // The cancel screen loads four reasons from the server.
        waitFor(() -> reasons.getChildCount() == 4);
        click(cause, R.id.btn_cause);
        // Submitting with no reason selected only shows a toast.
        assertEquals("请选择一条理由", toast());

        // A second cancel screen with the same intent tests skipping: it finishes and stores an
        // empty reason.
        Activity skipped = start(CancelCauseActivity.class, cause.getIntent());
        click(skipped, R.id.btn_skip);
        assertTrue(skipped.isFinishing());
        assertEquals("", server.order(orderId).getJSONObject("cancel").getString("cancelReason"));

        // The first cancel screen is still open; selecting a reason and submitting replaces the
        // empty one.
        click(row(reasons, R.id.item_reason, "等待时间太长"));
        click(cause, R.id.btn_cause);
        waitFor(cause::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("等待时间太长", server.order(orderId).getJSONObject("cancel").getString("cancelReason"));

        // Reopening the wait screen for a cancelled order finishes it at once and shows a toast.
        WaitJoinActivity again = open(wait.getIntent());
        assertTrue(again.isFinishing());
        assertEquals("该订单已销单，请到订单列表查看", toast());
    }
}
