/*
 * Maps each key to one file under the cache folder: put writes the string as UTF-8, getAsString
 * reads it back whole, and remove deletes the file. I/O errors are printed and swallowed, so a
 * failed put leaves no trace and a failed read returns null.
 */
package com.pelritec.huixiangxue.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Small string cache: one file per key in the app's cache folder "ACache".
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        Writer out = null;
        try {
            // FileOutputStream truncates an existing file, so a put replaces the old value rather
            // than appending to it.
            out = new OutputStreamWriter(new FileOutputStream(newFile(key)), "UTF-8");
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer flushes its buffered characters; the value reaches the file only
            // at this point.
            close(out);
        }
    }

    /**
     * The stored string, or null when the key has none.
     */
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public void remove(String key) {
        // Deleting a key that has no file just returns false, and that result is ignored.
        newFile(key).delete();
    }

    private File newFile(String key) {
        // The file name is the decimal hashCode of the key; for example, key "a" becomes file
        // "97". A null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
