/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.yekong.utils;

import android.util.Log;

/**
 * Logging that accepts null messages.
 */
public class LogUtils {

    public static void showLogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
