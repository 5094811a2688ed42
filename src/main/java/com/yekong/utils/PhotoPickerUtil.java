/*
 * Opens the system content picker for images; on the result, each returned image is copied into
 * the cache directory and the copy's path is appended to the list given when the pick started.
 * That list and the limit wait in static fields between startChoose and parseData, so one pick
 * should finish before the next starts. startPreview passes a list of paths to
 * PhotoPreviewActivity.
 */
package com.yekong.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos with the system picker (copies land in the app's cache) and previews photos.
 * The result is the whole selection: the photos passed in plus the new ones, at most max.
 */
public class PhotoPickerUtil {
    public static final int REQUEST_CODE = 233;

    /**
     * Saved by startChoose for parseData; because they are static, the latest startChoose wins.
     */
    private static int max;
    private static ArrayList<String> selected = new ArrayList<>();

    public static void startChoose(Activity activity, int max, boolean showCamera, ArrayList<String> selected) {
        remember(max, selected);
        activity.startActivityForResult(pickIntent(max), REQUEST_CODE);
    }

    public static void startChoose(Context context, Fragment fragment, int max, boolean showCamera, ArrayList<String> selected) {
        remember(max, selected);
        fragment.startActivityForResult(pickIntent(max), REQUEST_CODE);
    }

    public static void startPreview(Activity activity, ArrayList<String> photos, int position, boolean showDelete, boolean fromServer) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(PhotoPreviewActivity.EXTRA_POSITION, position);
        intent.putExtra(PhotoPreviewActivity.EXTRA_FROM_SERVER, fromServer);
        activity.startActivity(intent);
    }

    /**
     * A multi-pick arrives as ClipData, which is used when present, and a single pick as getData.
     * Copying stops once the list reaches max: with max 9 and 7 already selected, at most 2 new
     * images are copied. An image that fails to copy is skipped and takes no slot.
     */
    public static ArrayList<String> parseData(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Because it starts from the saved selection, the result holds old and new paths; a saved
        // list that already has max entries gets nothing added.
        ArrayList<String> result = new ArrayList<>(selected);
        // This is the application context stored by SharedUtil.init, so that init must have run.
        Context context = SharedUtil.getContext();
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            String path = copyToCache(context, uri);
            if (path != null) {
                result.add(path);
            }
        }
        return result;
    }

    private static void remember(int count, ArrayList<String> photos) {
        max = count;
        // A copy, so later changes to the caller's list do not touch it; null counts as nothing
        // selected.
        selected = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
    }

    private static Intent pickIntent(int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picker is given no limit, so max is enforced later in parseData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        return intent;
    }

    private static String copyToCache(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The extension comes from the MIME type, with jpg when it is unknown; nanoTime keeps the
        // file names apart.
        File file = new File(context.getCacheDir(), "photo_" + System.nanoTime() + "." + (extension != null ? extension : "jpg"));
        try {
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.showLogE("PhotoPickerUtil", "copy failed: " + uri + " " + e);
            // Removes any partly written file so that a failed copy leaves nothing behind.
            file.delete();
            return null;
        }
    }
}
