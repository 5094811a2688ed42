/*
 * Wraps the app's private preferences file NAME behind a lazily made singleton. init keeps the
 * application context and drops the instance, so it must run before the first getInstance. The
 * user is kept as a JSON string and read back into UserInfoBean with fastjson; writes use apply
 * and reach disk in the background.
 */
package com.yekong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.bean.UserInfoBean;

/**
 * The app's SharedPreferences: the logged-in user (JSON) and a few flags. init(Context) at app start.
 */
public class SharedUtil {
    private static final String NAME = "huixiangxue";
    private static final String KEY_USER = "user";

    private static Context appContext;
    private static SharedUtil instance;

    private SharedPreferences sp;

    private SharedUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        instance = null;
    }

    /**
     * Package-private; PhotoPickerUtil gets the application context through it.
     */
    static Context getContext() {
        return appContext;
    }

    public static synchronized SharedUtil getInstance() {
        if (instance == null) {
            instance = new SharedUtil(appContext);
        }
        return instance;
    }

    public UserInfoBean getUserBean() {
        String json = sp.getString(KEY_USER, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, UserInfoBean.class);
    }

    public void setUserBean(String json) {
        sp.edit().putString(KEY_USER, json).apply();
    }

    public void saveKey(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveKey(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public <T> T getValue(String key, Class<T> clazz) {
        // When the key is absent, booleans default to false and strings to null; any class other
        // than Boolean gets the string cast, which throws unless clazz is String or one of its
        // supertypes.
        if (clazz == Boolean.class) {
            return clazz.cast(sp.getBoolean(key, false));
        }
        return clazz.cast(sp.getString(key, null));
    }
}
