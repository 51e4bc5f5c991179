/*
 * Applies a picked end date to the activity. It snaps the date to the end of its day, stores it as
 * endCalendar, endTimeMillis and the endTime query string, and shows it as yyyy-MM-dd. It enables
 * confirm only when a start date is also set.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Date;

class EndTimeSelectListener implements TimePickerDialog.OnTimeSelectListener {
    final EndTimeClickListener clickListener;

    EndTimeSelectListener(final EndTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        clickListener.activity.endCalendar.setTime(date);
        // Snapping to the end of the day makes the range include all of the chosen day.
        DateUtils.setEndOfDay(clickListener.activity.endCalendar);
        clickListener.activity.endTimeMillis = clickListener.activity.endCalendar.getTimeInMillis();
        clickListener.activity.endTime = String.valueOf(clickListener.activity.endCalendar.getTimeInMillis());
        clickListener.textView.setText(DateUtils.formatDate(clickListener.activity.endCalendar.getTimeInMillis(), "yyyy-MM-dd"));

        clickListener.activity.hasEndTime = true;

        // The button stays disabled until both dates exist, because confirm reloads with both
        // bounds.
        if (clickListener.activity.hasStartTime) {
            clickListener.button.setEnabled(true);
        }
    }
}
