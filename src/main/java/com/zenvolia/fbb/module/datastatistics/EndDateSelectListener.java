/*
 * Mirrors the begin-date handler for the end of a custom range. The activity's endCalendar is
 * moved to the end of the picked day, so the whole last day falls inside the query. That value is
 * copied to endTimeMillis and to the endTime query string and shown as yyyy-MM-dd. The confirm
 * button is enabled only when a begin date is also selected.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Date;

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
        clickListener.activity.endTime = String.valueOf(clickListener.activity.endCalendar.getTimeInMillis());
        clickListener.dateText.setText(DateUtils.formatDate(clickListener.activity.endCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        clickListener.activity.endDateSelected = true;
        // Either select listener can run last, so each one checks the other's flag before enabling
        // the shared confirm button.
        if (clickListener.activity.beginDateSelected) {
            clickListener.confirmButton.setEnabled(true);
        }
    }
}
