/*
 * Stores a picked begin date on the SimpleReportDetailActivity behind the click listener and shows
 * it in the picker text. The activity's beginCalendar is moved to the start of the day. Its value
 * is copied to beginTimeMillis, which bounds the end picker, and to the beginTime string, which is
 * sent as the query parameter. The confirm button is enabled only once both dates are set.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Date;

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
        // The confirm handler parses this string with Long.parseLong, so it must stay a decimal
        // millisecond value.
        clickListener.activity.beginTime = String.valueOf(clickListener.activity.beginCalendar.getTimeInMillis());
        clickListener.dateText.setText(DateUtils.formatDate(clickListener.activity.beginCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        clickListener.activity.beginDateSelected = true;
        if (clickListener.activity.endDateSelected) {
            clickListener.confirmButton.setEnabled(true);
        }
    }
}
