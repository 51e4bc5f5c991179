/*
 * Applies a picked start date to the activity. It snaps the date to the start of its day, stores
 * it as startCalendar, startTimeMillis and the startTime query string, and shows it as yyyy-MM-dd.
 * It enables confirm only when an end date is also set.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Date;

class StartTimeSelectListener implements TimePickerDialog.OnTimeSelectListener {
    final StartTimeClickListener clickListener;

    StartTimeSelectListener(final StartTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        clickListener.activity.startCalendar.setTime(date);
        // Snapping to the start of the day makes the range include all of the chosen day.
        // EndTimeClickListener also reads startTimeMillis as the lower bound for the end date.
        DateUtils.setStartOfDay(clickListener.activity.startCalendar);
        clickListener.activity.startTimeMillis = clickListener.activity.startCalendar.getTimeInMillis();
        clickListener.activity.startTime = String.valueOf(clickListener.activity.startCalendar.getTimeInMillis());
        clickListener.textView.setText(DateUtils.formatDate(clickListener.activity.startCalendar.getTimeInMillis(), "yyyy-MM-dd"));

        clickListener.activity.hasStartTime = true;

        if (clickListener.activity.hasEndTime) {
            clickListener.button.setEnabled(true);
        }
    }
}
