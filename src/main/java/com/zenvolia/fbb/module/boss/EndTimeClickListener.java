/*
 * Opens a date picker for the custom range's end date. Its EndTimeSelectListener writes the chosen
 * date back into the activity. Once a start date is picked, the selectable range runs from the
 * start of that day to the end of today, so the end cannot come before the start. Without a start
 * date, only the upper bound applies. The picker opens on activity.endCalendar.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Calendar;

class EndTimeClickListener implements View.OnClickListener {
    final CompanyOrderActivity activity;
    final TextView textView;
    final Button button;

    EndTimeClickListener(CompanyOrderActivity activity, TextView textView, Button button) {
        this.activity = activity;
        this.textView = textView;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity, new EndTimeSelectListener(this));//回调接口
        // The first three of the six flags are enabled. The select listener snaps the chosen date
        // to the end of its day.
        builder.setType(new boolean[]{true, true, true, false, false, false});

        Calendar startTime = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // The value is set even when startTimeMillis is -1, but it is used only when a start date
        // has been picked.
        startTime.setTimeInMillis(activity.startTimeMillis);
        if (activity.hasStartTime && activity.startTimeMillis != -1) {
            DateUtils.setStartOfDay(startTime);
            DateUtils.setEndOfDay(today);
            builder.setRangeDate(startTime, today);
            builder.setDate(activity.endCalendar);
        } else {
            DateUtils.setEndOfDay(today);
            // A null lower bound leaves earlier dates open when no start date exists yet.
            builder.setRangeDate(null, today);
            builder.setDate(activity.endCalendar);
        }
        builder.build().show();
    }
}
