/*
 * Static helpers that read and write single values by key in one private preferences file. Each
 * call opens the file by SHARE_PREFS_NAME, writes use commit so they are saved before returning,
 * and getters return defValue when the key is absent.
 */
package com.pelritec.huixiangxue.utils;

import android.content.Context;

public class PrefUtils {
    private static final String SHARE_PREFS_NAME = "itcast";

    public static void putBoolean(Context ctx, String key, boolean value) {
        ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }


    public static String getString(Context ctx, String key, String defValue) {
        return ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }


    /**
     * Reading a key stored under a different type throws ClassCastException instead of returning
     * defValue.
     */
    public static int getInt(Context ctx, String key, int defValue) {
        return ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

}
