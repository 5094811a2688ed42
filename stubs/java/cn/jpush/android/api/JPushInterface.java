// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api): the push alias, kept on the device.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps this device's push alias in SharedPreferences. Pushes themselves reach the app as
 * broadcasts to its receiver (sent by whoever plays the push service).
 */
public class JPushInterface {

    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_ALIAS = "alias";

    /** Nothing to connect to: pushes arrive as broadcasts. */
    public static void init(Context context) {
    }

    /** Sets the alias pushes are addressed to (sequence only tells requests apart). */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).commit();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).commit();
    }

    /** The alias set, or null. */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
