/*
 * Opens a date-only picker for the end day of a custom report range and passes the result to an
 * EndDateSelectListener. When a begin day has been picked, the range runs from the start of that
 * day to the end of today, so the end can't precede the begin. Otherwise only today's end bounds
 * it. The picker opens on the activity's endCalendar in both cases.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Calendar;

class EndDateClickListener implements View.OnClickListener {

    final SimpleReportDetailActivity activity;
    final TextView dateText;
    final Button confirmButton;

    EndDateClickListener(SimpleReportDetailActivity activity, TextView dateText, Button confirmButton) {
        this.activity       = activity;
        this.dateText       = dateText;
        this.confirmButton  = confirmButton;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity, new EndDateSelectListener(this));
        builder.setType(new boolean[] { true, true, true, false, false, false });
        Calendar startMinCal = Calendar.getInstance();
        Calendar endMaxCal   = Calendar.getInstance();
        // This runs before the check. When beginTimeMillis is still -1, startMinCal is simply left
        // unused, because the else branch passes null as the lower bound.
        startMinCal.setTimeInMillis(activity.beginTimeMillis);
        if (activity.beginDateSelected && activity.beginTimeMillis != -1) {
            DateUtils.setStartOfDay(startMinCal);
            // The upper bound is the end of today, not the end of the begin day.
            DateUtils.setEndOfDay(endMaxCal);
            builder.setRangeDate(startMinCal, endMaxCal);
            builder.setDate(activity.endCalendar);
        } else {
            DateUtils.setEndOfDay(endMaxCal);
            builder.setRangeDate(null, endMaxCal);
            builder.setDate(activity.endCalendar);
        }
        builder.build().show();
    }
}
