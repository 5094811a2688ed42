/*
 * Base class for Robolectric tests that drive the app end to end against a BackendServer running
 * inside the test on port 18085. Before each test it clears the EventBus default instance, turns
 * uncaught main-thread exceptions into test failures and starts the server. After each test it
 * drains the main looper and then stops the server. Subclasses open screens with start or next,
 * act through click, check, type and pull, and keep pace with the app's background work through
 * waitFor, which alternates idling the main looper with short sleeps until a condition holds.
 * login chains these steps through the login screen and the SMS code the server issued.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelritec.huixiangxue.activity.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yekong.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

/**
 * Runs the app as a user does: the backend stand-in in-process, screens started from their intents,
 * clicks, and waits on the main looper until the server's answer shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppDriver {
    /**
     * Created and started anew for every test in startServer; subclasses seed it and query it, for
     * example for SMS codes, student ids, orders and chat messages.
     */
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh app has a fresh EventBus: screens of earlier tests, never destroyed, stay subscribed otherwise.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private and static, so access must be opened first; once it is null, the
        // next EventBus.getDefault() builds a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
        // As on a device, an exception no code catches on the main thread (e.g. in an Rx answer) crashes the app.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            // The crash becomes an AssertionError that keeps the original exception as its cause.
            throw new AssertionError("app crashed", e);
        });
        // The port is fixed, so each test relies on the previous test's stopServer having released
        // it.
        server = new BackendServer(18085);
        server.start();
    }

    @After
    public void stopServer() {
        try {
            // Pending main-looper work runs first, while the server is still up; the finally block
            // stops the server even when this idle throws, for example from the crash handler.
            idle();
        } finally {
            server.stop();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Runs only the main looper's tasks that are due now; delayed tasks wait until looper time
        // moves on, as idleFor does in the tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline uses the wall clock because network answers arrive on other threads in real
        // time; each pass idles the looper to deliver whatever those threads posted in the
        // meantime.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                // Boolean.TRUE.equals treats a null result as false instead of unboxing it into a
                // NullPointerException.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // The 20 ms sleep gives background threads time to progress before the next idle;
                // a condition that already holds returns before any sleep.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) {
            // A null intent becomes a plain explicit intent for cls.
            intent = new Intent(app(), cls);
        }
        // setup() takes the screen through create, start, post-create, resume and visible, so its
        // views are laid out when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app started, started for real. */
    protected static Activity next() {
        // Removes the oldest intent from the application's started queue, so each call consumes
        // one; intents left from earlier steps come out first, which is why tests clear the queue.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // The class is resolved from the intent's component by reflection, so only explicit
            // intents work; an implicit one has no component and fails with a
            // NullPointerException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View view) {
        // performClick returns false when no click listener is attached, so this asserts that the
        // view reacts; the idle afterwards runs whatever the click posted.
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps a radio button (its group hears the change; performClick reports no listener). */
    protected static void check(Activity activity, int id) {
        CompoundButton button = activity.findViewById(id);
        button.performClick();
        idle();
        // Tapping a radio button that is already checked leaves it checked, so this holds in both
        // cases.
        assertTrue(button.isChecked());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Text of the latest toast shown in this test, or null when none was shown;
        // ShadowToast.reset clears it.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) {
        // Only the latest toast is compared, so an earlier toast with the same text no longer
        // counts once a newer one has appeared.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in with phone and SMS code through the login screen; returns the screen it opened next. */
    protected Activity login(String phone) {
        // The controller is kept so the login screen can be taken through pause, stop and destroy
        // after it finishes.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        type(login, R.id.et_number, phone);
        // The code the server held before the tap, possibly null, lets the wait below tell a
        // freshly issued code from an old one for the same phone.
        String sent = server.smsCode(phone);
        click(login, R.id.btn_code);
        // Waits until the server holds a code that differs from the earlier one, which means the
        // app's request reached the server.
        waitFor(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(sent));
        type(login, R.id.et_code, server.smsCode(phone));
        CheckBox agree = login.findViewById(R.id.cb_check);
        // Clicking only when the box is unticked leaves it ticked either way; a second click would
        // clear it.
        if (!agree.isChecked()) {
            click(agree);
        }
        click(login, R.id.btn_login);
        // Login is complete once the app has stored the user and the login screen is finishing.
        waitFor(() -> SharedUtil.getInstance().getUserBean() != null && login.isFinishing());
        // Takes the finished screen through the rest of its lifecycle so it does not stay resumed
        // beside the screen that opens next.
        screen.pause().stop().destroy();
        // The stored user's id must match the id the server gave this phone.
        assertEquals(server.studentId(phone), SharedUtil.getInstance().getUserBean().getId());
        return next();
    }

    /** Host's part: the WeChat app sends its answer to the app's wxapi entry screen, which starts and handles it. */
    protected static Activity wechatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The SDK response writes its fields into the bundle, which the entry screen later reads
        // back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send returns false when the SDK could not start the entry screen; otherwise its intent
        // is queued, and next() creates the screen from it so the screen's handler receives resp.
        assertTrue(MMessageActV2.send(app(), args));
        return next();
    }

    /** Drags the list down from its top (reload) or up from its end (next page). */
    protected static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        // Scrolls to the last row for a pull up or the first row for a pull down, because the
        // gesture only takes effect at that edge of the list.
        list.setSelection(up ? list.getCount() - 1 : 0);
        idle();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() / 2f;
        // The gesture travels 400 px from the view's vertical middle: upward for the next page,
        // downward for a reload.
        float to = up ? from - 400 : from + 400;
        long t = SystemClock.uptimeMillis();
        // Down, a move halfway, a move to the end point, then up at the end point; for a view 800
        // px tall, a pull down goes 400, 600, 800, 800.
        float[] ys = {from, (from + to) / 2, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event shares down time t, so they form one gesture, while the event time grows
            // by 20 ms per step; each event is recycled after dispatch because obtain takes it
            // from a pool.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** The texts shown on the screen, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only visible, non-empty TextViews count; buttons and edit fields are TextView
        // subclasses, so their texts are included too.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first with each parent before its children, so the order follows the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the screen into target/screenshots/NAME.png. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws for a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // mkdirs returns false when the folder already exists; its result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
