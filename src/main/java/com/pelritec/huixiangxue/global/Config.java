package com.pelritec.huixiangxue.global;

import android.os.Environment;

import com.pelritec.huixiangxue.R;

/**
 * App-wide paths: where recordings go and how server file names become URLs.
 */
public class Config {
    public static final String VOICE_PATH = Environment.getExternalStorageDirectory().getPath() + "/huixiangxue/voice";

    /**
     * Turns a file name stored on the server into its URL; full URLs and empty values pass unchanged.
     */
    public static String filterImagePath(String path) {
        if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return MyApplication.getInstance().getString(R.string.base_url) + "file/" + path;
    }
}
