/*
 * Opens a date-only picker for the begin day of a custom report range and hands the picked date to
 * a BeginDateSelectListener, which reads this listener's fields back. The latest day offered is
 * the end day already chosen on the activity, or today when none is chosen.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Calendar;

class BeginDateClickListener implements View.OnClickListener {
    final SimpleReportDetailActivity activity;
    final TextView dateText;
    final Button confirmButton;

    BeginDateClickListener(SimpleReportDetailActivity activity, TextView dateText, Button confirmButton) {
        this.activity = activity;
        this.dateText = dateText;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity, new BeginDateSelectListener(this));
        builder.setType(new boolean[]{true, true, true, false, false, false});
        Calendar endMaxCal = Calendar.getInstance();
        // endTimeMillis is -1 until an end date is picked, and again after each reset. In that
        // case the cap falls back to the current time.
        if (activity.endDateSelected && activity.endTimeMillis != -1) {
            endMaxCal.setTimeInMillis(activity.endTimeMillis);
        } else {
            endMaxCal.setTimeInMillis(System.currentTimeMillis());
        }
        // The cap is moved to the end of its day, so the cap day itself can still be picked.
        DateUtils.setEndOfDay(endMaxCal);
        builder.setRangeDate(null, endMaxCal);
        builder.setDate(activity.beginCalendar);
        builder.build().show();
    }
}
