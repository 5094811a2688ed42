// Stand-in for JiaoZiVideoPlayer's JZUtils (cn.jzvd): screen orientation of the hosting activity.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers for the player's host screen.
 */
public class JZUtils {

    /** Sets the orientation (ActivityInfo.SCREEN_ORIENTATION_*) of the activity behind the context. */
    public static void setRequestedOrientation(Context context, int orientation) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }
}
