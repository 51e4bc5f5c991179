/*
 * Receives the end day chosen in the picker opened by EndTimeClickListener. It stores that day on
 * the activity as a Calendar, as millis and as the endTime query string, shows it as yyyy-MM-dd,
 * and enables confirm once a start day is also chosen.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;

import com.zenvolia.fbb.view.picker.TimePickerDialog;
import com.zenvolia.fbb.util.DateUtils;

import java.util.Date;

class EndTimeSelectListener implements TimePickerDialog.OnTimeSelectListener {
    final EndTimeClickListener clickListener;

    EndTimeSelectListener(EndTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        clickListener.activity.endTime.setTime(date);
        // Moving to the day's end keeps orders from later that day inside the range.
        DateUtils.setEndOfDay(clickListener.activity.endTime);
        clickListener.activity.endTimeMillis = clickListener.activity.endTime.getTimeInMillis();
        clickListener.activity.endTimeValue = String.valueOf(clickListener.activity.endTime.getTimeInMillis());
        clickListener.endTimeView.setText(DateUtils.formatDate(clickListener.activity.endTime.getTimeInMillis(), "yyyy-MM-dd"));
        clickListener.activity.endTimeSelected = true;
        // Enabling waits for both ends, matching BeginTimeSelectListener.
        if (clickListener.activity.beginTimeSelected) {
            clickListener.confirmButton.setEnabled(true);
        }
    }
}
