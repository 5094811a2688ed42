// Stand-in for lzy ImagePicker's ImageGridActivity (com.lzy.imagepicker.ui): takes or picks pictures through the system.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no views of its own: it opens the system camera (extra {@link #EXTRA_TAKE} true) or the
 * system picture picker, copies the answer into the app's cache dir and finishes with
 * {@link ImagePicker#RESULT_CODE_ITEMS} and the ImageItems, or RESULT_CANCELED.
 * The camera is asked without an output file and answers with its picture in the "data" extra.
 */
public class ImageGridActivity extends Activity {

    public static final String EXTRA_TAKE = "TAKE";

    private static final int REQUEST_TAKE = 1001;
    private static final int REQUEST_PICK = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_TAKE, false)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().isMultiMode());
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // The library's grid stops the user at the select limit while choosing. Here the
            // system picker may return more, and only the first selectLimit pictures are copied;
            // the rest are dropped without notice.
            int limit = ImagePicker.getInstance().getSelectLimit();
            for (Uri uri : uris) {
                if (items.size() >= limit) {
                    break;
                }
                addItem(items, copy(uri));
            }
            if (uris.isEmpty() && requestCode == REQUEST_TAKE && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                addItem(items, save((Bitmap) data.getExtras().get("data")));
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private void addItem(List<ImageItem> items, File file) {
        if (file != null) {
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
    }

    private File newCacheFile() {
        return new File(getCacheDir(), "picker_" + System.nanoTime() + ".jpg");
    }

    /**
     * The library's ImageItem.path is the picture's own file in shared storage. Here it is the
     * path of this private copy in the cache dir, named by System.nanoTime.
     */
    private File copy(Uri uri) {
        File file = newCacheFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    private File save(Bitmap bitmap) {
        File file = newCacheFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }
}
