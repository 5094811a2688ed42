/*
 * Sets up the ImagePicker library's shared instance and launches its image grid for a result under
 * REQUEST_CODE. openSinglePhoto only sets single-pick mode, a limit of one and cropping on that
 * singleton, so it has to run before chooseImage, and its settings stay in force for later picks.
 */
package com.yekong.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.List;

/**
 * Starts the ImagePicker (camera or album, one picture) and reads its answer.
 */
public class ImagePickerUtil {
    public static final int REQUEST_CODE = 777;

    public static void openSinglePhoto(boolean crop) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(crop);
    }

    public static void chooseImage(Activity activity, boolean take) {
        activity.startActivityForResult(intent(activity, take), REQUEST_CODE);
    }

    public static void chooseImageByFragment(Fragment fragment, boolean take) {
        fragment.startActivityForResult(intent(fragment.getActivity(), take), REQUEST_CODE);
    }

    @SuppressWarnings("unchecked")
    public static List<ImageItem> parseImage(int requestCode, int resultCode, Intent data, Activity activity) {
        // Other request codes, cancelled picks and missing data all give null, so every
        // onActivityResult can be passed through and checked for null.
        if (requestCode != REQUEST_CODE || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return null;
        }
        return (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
    }

    private static Intent intent(Activity activity, boolean take) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // take selects between opening the camera and the album.
        intent.putExtra(ImageGridActivity.EXTRA_TAKE, take);
        return intent;
    }
}
