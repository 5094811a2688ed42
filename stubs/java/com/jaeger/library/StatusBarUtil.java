// Stand-in for Jaeger's StatusBarUtil (com.jaeger.library): status bar colour and translucency of a window.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Colours the status bar, or lets the content run under a (half) transparent one. An alpha of 0
 * leaves the colour as it is, 255 makes it black.
 */
public class StatusBarUtil {

    private static final Set<View> OFFSET_VIEWS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** Status bar in the given colour darkened by alpha; the content starts below it. */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.setStatusBarColor(blend(color, alpha));
    }

    /** Content under the status bar, which is black with the given alpha. */
    public static void setTranslucent(Activity activity, int alpha) {
        layoutUnderStatusBar(activity, alpha);
    }

    /** Content (an image) under a fully transparent status bar; offsetView is moved below the bar. */
    public static void setTransparentForImageView(Activity activity, View offsetView) {
        layoutUnderStatusBar(activity, 0);
        offset(activity, offsetView);
    }

    /** As setTransparentForImageView for a fragment's views, with the bar black at the given alpha. */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View offsetView) {
        layoutUnderStatusBar(activity, alpha);
        offset(activity, offsetView);
    }

    private static Window prepare(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }

    private static void layoutUnderStatusBar(Activity activity, int alpha) {
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    private static void offset(Activity activity, View view) {
        if (view == null || !OFFSET_VIEWS.add(view)) {
            return;
        }
        int height = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += height;
            view.setLayoutParams(params);
        }
    }

    private static int blend(int color, int alpha) {
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}
