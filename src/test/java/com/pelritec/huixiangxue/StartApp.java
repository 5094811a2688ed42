package com.pelritec.huixiangxue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches the app from its launcher intent with the backend stand-in
 * running, prints the texts on screen and writes screenshots under target/screenshots/ - first with
 * no stored user (login screen), then after logging in through it (home screen).
 */
public class StartApp extends AppDriver {

    private Activity launch() {
        Intent launcher = app().getPackageManager()
                .getLaunchIntentForPackage(app().getPackageName());
        Activity home = Robolectric.buildActivity(HomeActivity1Activity.class, launcher).setup().get();
        idle();
        return home.isFinishing() ? next() : home;
    }

    private void show(Activity screen, String name) throws Exception {
        idle();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        System.out.println("   screenshot: " + screenshot(screen, name).getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        show(launch(), "start-no-user");
        login("13800138000");
        shadowOf(app()).clearNextStartedActivities();
        Activity home = launch();
        assertTrue(home instanceof HomeActivity1Activity);
        show(home, "start-logged-in");
    }
}
