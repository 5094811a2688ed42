package com.yekong.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the module's dialogs: show() as a Dialog, close() dismisses it when it is showing.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
