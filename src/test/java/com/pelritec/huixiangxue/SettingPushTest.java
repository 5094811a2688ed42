/*
 * Covers two paths of the app: the settings screen and push notifications. The settings rows open
 * the agreement, version and about pages, and logout clears the stored user, the push alias and
 * the open screens. Pushes are produced by the server methods that move an order along, read back
 * with server.pushes, and broadcast to the app as JPush intents. A received push is posted on the
 * EventBus as a PushMessageBean. An opened push starts the screen that matches the order's state,
 * which the test checks through the started intent; with no user logged in, it sends the user to
 * login instead.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.pelritec.huixiangxue.activity.AboutUsActivity;
import com.pelritec.huixiangxue.activity.AnswerIssueActivity;
import com.pelritec.huixiangxue.activity.HistoryAnswerActivity;
import com.pelritec.huixiangxue.activity.LoginActivity;
import com.pelritec.huixiangxue.activity.SettingActivity;
import com.pelritec.huixiangxue.activity.UploadFilesActivity;
import com.pelritec.huixiangxue.activity.UserDealActivity;
import com.pelritec.huixiangxue.activity.VersionsActivity;
import com.pelritec.huixiangxue.activity.WaitJoinActivity;
import com.pelritec.huixiangxue.bean.PushMessageBean;
import com.pelritec.huixiangxue.bean.TeacherInfoBean;
import com.yekong.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Settings, about, agreement, version, logout; push notifications. */
public class SettingPushTest extends AppDriver {
    private static final String PHONE = "13800138000";

    /** Receives the PushMessageBeans the app posts. */
    public static class PushListener {
        /**
         * Collects every bean in the order the bus delivers them.
         */
        final List<PushMessageBean> got = new ArrayList<>();

        @Subscribe
        public void onPush(PushMessageBean bean) {
            got.add(bean);
        }
    }

    /** Host's part: JPush broadcasts a notification event with the push's extra. */
    private static void jpush(String action, String extra) {
        // The action is the JPush prefix plus the event name. The package and category are both
        // the app's own, so only the app receives it, and the push's JSON travels in the extra the
        // receiver reads.
        Intent intent = new Intent("cn.jpush.android.intent." + action)
                .setPackage(app().getPackageName())
                .addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1)
                .putExtra("cn.jpush.android.EXTRA", extra);
        app().sendBroadcast(intent);
        // Runs the main looper so the receiver and anything it posts finish before the caller
        // asserts.
        idle();
    }

    /** The push opened last: the screen it starts. */
    private Intent open(String push, Class<? extends Activity> expected, String orderId) {
        jpush("NOTIFICATION_OPENED", push);
        // Takes the oldest queued started intent; callers clear the queue first so that this is
        // the one the push started.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertEquals(orderId, started.getStringExtra("orderid"));
        return started;
    }

    private String lastPush(String uid, int count) {
        List<String> pushes = server.pushes(uid);
        assertEquals(count, pushes.size());
        // count is the exact number of pushes the student must have by now and is one-based; with
        // count 3 this returns pushes.get(2).
        return pushes.get(count - 1);
    }

    @Test
    public void settingsOpenTheirPagesAndLogoutClearsTheUserEverywhere() {
        login(PHONE);
        HomeActivity1Activity home = start(HomeActivity1Activity.class, null);
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rl_user_deal);
        Activity deal = next();
        assertTrue(deal instanceof UserDealActivity);
        assertEquals("用户协议", text(deal, R.id.title_center));
        click(settings, R.id.rl_versions);
        Activity versions = next();
        assertTrue(versions instanceof VersionsActivity);
        assertEquals("版本信息", text(versions, R.id.title_center));
        click(settings, R.id.rl_About_Us);
        Activity about = next();
        assertTrue(about instanceof AboutUsActivity);
        assertEquals("关于我们", text(about, R.id.title_center));

        click(settings, R.id.btn_exit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming logout clears the user bean, the JPush alias and the stored alias, finishes
        // both open screens and starts login.
        assertNull(SharedUtil.getInstance().getUserBean());
        assertNull(JPushInterface.getAlias(app()));
        assertEquals("", SharedUtil.getInstance().getValue("alias", String.class));
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void pushesArePostedWhenReceivedAndOpenTheOrderScreenByType() {
        login(PHONE);
        String uid = server.studentId(PHONE);
        server.giveMinutes(uid, 0, 30);
        // The student asks a question with a text answer through the ask screen.
        UploadFilesActivity ask = start(UploadFilesActivity.class,
                new Intent(app(), UploadFilesActivity.class).putExtra("key", "3"));
        ask.findViewById(R.id.rb_text).performClick();
        type(ask, R.id.tv_nianji, "初一");
        type(ask, R.id.tv_kemu, "数学");
        type(ask, R.id.tv_tixing, "填空题");
        type(ask, R.id.et_issue, "1+1=?");
        click(ask, R.id.btn_affirm);
        waitFor(ask::isFinishing);
        // Drops the intents the ask screen started, so the first open() sees only what the push
        // starts.
        shadowOf(app()).clearNextStartedActivities();
        String orderId = server.lastOrderId(uid);
        String teacherId = server.teacherIds().get(0);

        server.takeOrder(orderId, teacherId);
        // Taking the order sends the student their first push.
        String taken = lastPush(uid, 1);
        PushListener listener = new PushListener();
        // The listener is registered only around the received broadcast, so got holds exactly the
        // beans that this one push produced.
        EventBus.getDefault().register(listener);
        jpush("NOTIFICATION_RECEIVED", taken);
        EventBus.getDefault().unregister(listener);
        assertEquals(1, listener.got.size());
        // A taken order is posted as type 2, carrying the order and teacher ids.
        assertEquals(2, listener.got.get(0).getType());
        assertEquals(orderId, listener.got.get(0).getOrderId());
        assertEquals(teacherId, listener.got.get(0).getTeacherId());

        Intent wait = open(taken, WaitJoinActivity.class, orderId);
        // The wait screen receives the teacher as a serializable list of TeacherInfoBean under
        // teacherid.
        List<?> teachers = (List<?>) wait.getSerializableExtra("teacherid");
        assertEquals(teacherId, ((TeacherInfoBean) teachers.get(0)).getId());
        server.startAnswer(orderId);
        // The push for a started answer still opens the wait screen.
        open(lastPush(uid, 2), WaitJoinActivity.class, orderId);

        server.answerText(orderId, "1+1=2", null);
        // Once the order is answered, its push opens the answer screen, with the teacher id passed
        // as a plain string.
        Intent answered = open(lastPush(uid, 3), AnswerIssueActivity.class, orderId);
        assertEquals(teacherId, answered.getStringExtra("teacherid"));
        // Built by hand from the started intent, since Robolectric only records started activities
        // and does not launch them.
        Activity answer = Robolectric.buildActivity(AnswerIssueActivity.class, answered).setup().get();
        waitFor(() -> texts(answer.getWindow().getDecorView()).contains("1+1=2"));
        // Pressing btn_wait_answer finishes the answer screen and leads to a fourth push, which
        // opens the order's history.
        click(answer, R.id.btn_wait_answer);
        waitFor(answer::isFinishing);
        // Clears what the answer screen started so that open() reads the push's intent.
        shadowOf(app()).clearNextStartedActivities();
        open(lastPush(uid, 4), HistoryAnswerActivity.class, orderId);
    }

    @Test
    public void openingAPushWhileLoggedOutOpensLogin() {
        // No login happens in this test, so the app has no user when the push is opened.
        jpush("NOTIFICATION_OPENED", "{\"type\":4,\"orderId\":\"1\",\"teacherId\":\"1\"}");
        assertEquals("您尚未登录，请您先前去登录。", toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
