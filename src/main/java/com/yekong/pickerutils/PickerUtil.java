/*
 * Shows a dialog with a date picker above a 24-hour time picker, both preset from the TextView's
 * current text, and on OK writes the chosen moment back into the TextView in TIME_FORMAT. One
 * format object does both the parsing and the formatting, so the text that is read and the text
 * that is written follow the same pattern. Cancel leaves the text unchanged.
 */
package com.yekong.pickerutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-and-time picker writing "yyyy-MM-dd HH:mm" into a TextView.
 */
public class PickerUtil {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static void showTimeView(Activity activity, final TextView textView) {
        final SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Text that does not match the pattern leaves the calendar at the current time, so the
        // pickers open on now.
        try {
            calendar.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException ignored) {
        }

        final DatePicker datePicker = new DatePicker(activity);
        // DatePicker months are zero-based like Calendar's, so MONTH passes through unchanged:
        // March is 2 in both.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);

        new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Seconds are set to 0, and the milliseconds left over from now are
                        // dropped by the minute-only format.
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        textView.setText(format.format(chosen.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
