/*
 * Static helpers that convert density-independent pixels to device pixels and change an activity
 * window's transparency.
 */
package com.yekong.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Sizes and window tweaks.
 */
public class ViewUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results: at density 2.0, 10.3 dp gives
        // 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
