/*
 * Receives the start day chosen in the picker opened by BeginTimeClickListener. It stores that day
 * on the activity as a Calendar, as millis and as the startTime query string, shows it as
 * yyyy-MM-dd, and enables confirm once an end day is also chosen.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;

import com.zenvolia.fbb.view.picker.TimePickerDialog;
import com.zenvolia.fbb.util.DateUtils;

import java.util.Date;

class BeginTimeSelectListener implements TimePickerDialog.OnTimeSelectListener {
    final BeginTimeClickListener clickListener;

    BeginTimeSelectListener(BeginTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // 将picker选择的时间保存在成员变量中
        clickListener.activity.beginTime.setTime(date);
        // Normalising to the day's start makes the query cover the whole chosen day, not just from
        // the moment of picking.
        DateUtils.setStartOfDay(clickListener.activity.beginTime);

        clickListener.activity.beginTimeMillis = clickListener.activity.beginTime.getTimeInMillis();
        clickListener.activity.startTimeValue = String.valueOf(clickListener.activity.beginTime.getTimeInMillis());
        clickListener.beginTimeView.setText(DateUtils.formatDate(clickListener.activity.beginTime.getTimeInMillis(), "yyyy-MM-dd"));
        clickListener.activity.beginTimeSelected = true;
        // Confirm is enabled only when both ends are set; EndTimeSelectListener performs the
        // mirror check.
        if (clickListener.activity.endTimeSelected) {
            clickListener.confirmButton.setEnabled(true);
        }
    }
}
