/*
 * Opens a year-month-day picker for the filter's end date when the end field is tapped. If a start
 * date has been picked, choices run from the start of that day to the end of today. Otherwise only
 * the upper bound, the end of today, is set. In both cases the picker opens on the activity's end
 * calendar and reports to an EndDateSelectListener.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Calendar;

/**
 * @desc: 结束时间点击事件
 */
class EndDateClickListener implements View.OnClickListener {

    final WechatVisitorActivity activity;
    final TextView endTimeView;
    final Button confirmButton;

    EndDateClickListener(WechatVisitorActivity activity, TextView endTimeView, Button confirmButton) {
        this.activity = activity;
        this.endTimeView = endTimeView;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity,
                new EndDateSelectListener(this));
        builder.setType(new boolean[]{true, true, true, false, false, false});
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // With no start picked, beginTimeMillis is -1, one millisecond before the epoch. startDate
        // is then set but unused, because the else branch passes null as the lower bound.
        startDate.setTimeInMillis(activity.beginTimeMillis);
        if (activity.beginPicked && activity.beginTimeMillis != -1) {
            DateUtils.setStartOfDay(startDate);
            // The end bound is always today, whatever start was picked.
            DateUtils.setEndOfDay(endDate);
            builder.setRangeDate(startDate, endDate);
            builder.setDate(activity.endCalendar);
        } else {
            DateUtils.setEndOfDay(endDate);
            builder.setRangeDate(null, endDate);
            builder.setDate(activity.endCalendar);
        }
        builder.build().show();
    }
}
