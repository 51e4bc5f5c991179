/*
 * Stores a date picked as the end of the range on the activity reached through the click listener.
 * The end calendar is moved to the end of its day, kept as millis and as a decimal string, shown
 * as yyyy-MM-dd, and flagged as picked. Confirm is enabled only when a start date is also picked.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Date;

/**
 * @desc: 结束时间选择监听
 */
class EndDateSelectListener implements TimePickerDialog.OnTimeSelectListener {

    final EndDateClickListener clickListener;

    EndDateSelectListener(EndDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        clickListener.activity.endCalendar.setTime(date);
        DateUtils.setEndOfDay(clickListener.activity.endCalendar);
        clickListener.activity.endTimeMillis = clickListener.activity.endCalendar.getTimeInMillis();
        // This string is what initData later sends as endTime.
        clickListener.activity.endTime = String.valueOf(clickListener.activity.endCalendar.getTimeInMillis());
        clickListener.endTimeView.setText(DateUtils.formatDate(clickListener.activity.endCalendar.getTimeInMillis(),
                "yyyy-MM-dd"));
        clickListener.activity.endPicked = true;
        if (clickListener.activity.beginPicked) {
            clickListener.confirmButton.setEnabled(true);
        }
    }
}
