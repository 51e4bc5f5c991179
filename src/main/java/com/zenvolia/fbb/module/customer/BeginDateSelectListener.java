/*
 * Stores a date picked as the start of the range on the activity reached through the click
 * listener. The start calendar is moved to the start of its day, and that instant is kept as
 * millis and as a decimal string, shown as yyyy-MM-dd, and flagged as picked. Confirm is enabled
 * only once an end date has also been picked.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Date;

/**
 * @desc: 起始时间选择监听
 */
class BeginDateSelectListener implements TimePickerDialog.OnTimeSelectListener {

    final BeginDateClickListener clickListener;

    BeginDateSelectListener(BeginDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        clickListener.activity.beginCalendar.setTime(date);
        DateUtils.setStartOfDay(clickListener.activity.beginCalendar);
        clickListener.activity.beginTimeMillis = clickListener.activity.beginCalendar.getTimeInMillis();
        // This string is what initData later sends as startTime.
        clickListener.activity.startTime = String.valueOf(clickListener.activity.beginCalendar.getTimeInMillis());
        clickListener.beginTimeView.setText(DateUtils.formatDate(clickListener.activity.beginCalendar.getTimeInMillis(),
                "yyyy-MM-dd"));
        clickListener.activity.beginPicked = true;
        if (clickListener.activity.endPicked) {
            clickListener.confirmButton.setEnabled(true);
        }
    }
}
