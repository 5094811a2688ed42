// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): QQ sign-in, answered on the device without the QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * QQ sign-in. This install has one QQ user: its openid is made at random once and kept; login
 * makes an access_token (kept until logout) and answers the listener at once with
 * {"openid": ..., "access_token": ...}.
 */
public class Tencent {

    /** Intent extra holding the JSON text of a sign-in answer (read by {@link #handleResultData}). */
    public static final String KEY_RESPONSE = "key_response";

    private static final String PREFS = "com.tencent.tauth";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private final SharedPreferences prefs;

    private Tencent(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    /** The signed-in user's openid, or null when signed out. */
    public String getOpenId() {
        return getAccessToken() == null ? null : prefs.getString(KEY_OPENID, null);
    }

    /** The access token of the current sign-in, or null when signed out. */
    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    /** The current sign-in as {"openid", "access_token"}, or null when signed out. */
    public JSONObject getQQToken() {
        return getAccessToken() == null ? null : session();
    }

    /** Signs in (scope is not checked) and answers the listener with openid and access_token. */
    public void login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getString(KEY_OPENID, null) == null) {
            editor.putString(KEY_OPENID, random());
        }
        if (prefs.getString(KEY_ACCESS_TOKEN, null) == null) {
            editor.putString(KEY_ACCESS_TOKEN, random());
        }
        editor.commit();
        listener.onComplete(session());
    }

    /** Forgets the current sign-in (its access token). */
    public void logout(Context context) {
        prefs.edit().remove(KEY_ACCESS_TOKEN).commit();
    }

    /** Reads a sign-in answer (JSON text under {@link #KEY_RESPONSE}) from an Intent. */
    public static void handleResultData(Intent data, IUiListener listener) {
        String text = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (text == null) {
            listener.onError(new UiError(-1, "返回数据为空", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject(text));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, "返回数据有误", text));
        }
    }

    private JSONObject session() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_OPENID, prefs.getString(KEY_OPENID, null));
            json.put(KEY_ACCESS_TOKEN, prefs.getString(KEY_ACCESS_TOKEN, null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
