package com.pelritec.huixiangxue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * Shared preferences used to launch the application for the first time
 * After opening for the first time, there will be a guide page, and then it will not be displayed when it is opened next time
 *
 * Preferences的存储操作是基于xml文件存放一些字节型的键值对，
 * 也经常用于存储应用程序的各种配置信息，例如在手机中预先设置字体大小和背景颜色等
 *
 * Preferences没有提供任何得到SharedPreferences对象的方法，
 * 但提供了getSharedPreferences方法用于得到SharedPreferences对象。
 * 文件存放在/data/data/<package name>/shared_prefs目录下
 *
 * */
public class PrefManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context context;

    // Shared pref mode,The default mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "intro_slider";

    /** When the APP is started, use this key to determine if it is the first time to open it, then go to the Activity page */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Uses the "intro_slider" file in mode 0 (private). One editor is created here and reused by
     * every set call.
     */
    public PrefManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**  The first time the APP is started, if the value of "IS_FIRST_TIME_LAUNCH" is true, enter the slide view, otherwise to the main page  */

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // The default is true, so a fresh install reads as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
