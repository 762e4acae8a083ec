/*
 * Builds a date picker above a 24-hour time picker, both set from the given calendar, and shows
 * them in an alert dialog as soon as the constructor runs. On confirm, the pickers' current values
 * go to the listener. The listener field is read at click time, so it may be set after
 * construction.
 */
package com.telsalia.horse.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期时间选择弹窗，创建即显示，确定后回调所选日期时间
 */
public class DateTimePickDialog {

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnDateTimeSetListener onDateTimeSetListener;

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DatePicker view, TimePicker timeView, int year, int monthOfYear,
                           int dayOfMonth, int hour, int minute);
    }

    public DateTimePickDialog(Activity activity, Calendar calendar) {
        datePicker = new DatePicker(activity);
        // Calendar.MONTH is zero-based like DatePicker, so it passes through unchanged.
        // monthOfYear in the callback is zero-based as well, with 0 for January.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);

        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> {
                    // With no listener set, confirm just closes the dialog.
                    if (onDateTimeSetListener != null) {
                        onDateTimeSetListener.onDateTimeSet(datePicker, timePicker, datePicker.getYear(),
                                datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    //只选时间
    public void hideDatePicker() {
        // The dialog is already showing when this runs. The hidden picker still reports the date
        // it was created with.
        datePicker.setVisibility(View.GONE);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener onDateTimeSetListener) {
        this.onDateTimeSetListener = onDateTimeSetListener;
    }
}
