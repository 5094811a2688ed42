/*
 * Shows a plain AlertDialog list; the tapped index goes to the callback once the dialog has
 * closed, and Cancel closes it without any callback.
 */
package com.yekong.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks how to get a photo: 0 拍照, 1 从相册选择.
 */
public class SelectPhotoDialog {

    public static void showDialog(Activity activity, final OnItemSelect onItemSelect) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first means the list is already gone when the callback starts
                        // its next screen.
                        dialog.dismiss();
                        onItemSelect.select(which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnItemSelect {
        void select(int which);
    }
}
