/*
 * Builds a progress dialog in code: a white horizontal row padded by 20dp, holding a spinner and a
 * black 16sp message. When msg is null or empty the message view is gone, which leaves only the
 * spinner. Neither Back nor an outside touch dismisses it, so whoever shows it has to call close
 * or dismiss.
 */
package com.yekong.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yekong.utils.ViewUtils;

/**
 * Progress dialog: a spinner with an optional message; not cancelable.
 */
public class CustomAlertDialog extends BaseDialog {

    public CustomAlertDialog(Context context, String msg) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = ViewUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        message.setPadding(padding, 0, 0, 0);
        message.setText(msg);
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        layout.addView(message);
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
