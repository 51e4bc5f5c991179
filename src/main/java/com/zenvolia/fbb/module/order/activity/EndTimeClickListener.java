/*
 * Opens a date-only picker for the end day of a custom range and routes the pick to
 * EndTimeSelectListener. The latest selectable day is always the end of today. When a start day is
 * set, the earliest is that day's start, so the end can never precede the start.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.view.picker.TimePickerDialog;
import com.zenvolia.fbb.util.DateUtils;

import java.util.Calendar;

class EndTimeClickListener implements View.OnClickListener {
    final NewOrderActivity activity;
    final TextView endTimeView;
    final Button confirmButton;

    EndTimeClickListener(NewOrderActivity activity, TextView endTimeView, Button confirmButton) {
        this.activity = activity;
        this.endTimeView = endTimeView;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View view) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity, new EndTimeSelectListener(this));
        builder.setType(new boolean[]{true, true, true, false, false, false});

        Calendar allowSelectedCalendar = Calendar.getInstance();
        // getInstance returns the current moment, so after setEndOfDay this bound is the end of
        // today in both branches.
        Calendar maxAllowSelectedCalendar = Calendar.getInstance();

        // With beginTimeMillis still -1 this holds a meaningless time, but it is only read inside
        // the branch that checks for a real start day.
        allowSelectedCalendar.setTimeInMillis(activity.beginTimeMillis);

        if (activity.beginTimeSelected && -1L != activity.beginTimeMillis) {
            DateUtils.setStartOfDay(allowSelectedCalendar);
            DateUtils.setEndOfDay(maxAllowSelectedCalendar);

            builder.setRangeDate(allowSelectedCalendar, maxAllowSelectedCalendar);
            builder.setDate(activity.endTime);
        } else {
            // Without a start day only the upper bound applies.
            DateUtils.setEndOfDay(maxAllowSelectedCalendar);
            builder.setRangeDate(null, maxAllowSelectedCalendar);
            builder.setDate(activity.endTime);
        }

        builder.build().show();
    }
}
