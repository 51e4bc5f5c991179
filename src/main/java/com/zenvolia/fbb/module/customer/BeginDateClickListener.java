/*
 * Opens a year-month-day picker for the filter's start date when the start field is tapped, and
 * hands the chosen date to a BeginDateSelectListener that reads this listener's activity, field
 * and button. The latest selectable day is the picked end day, or today if no end has been picked.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Calendar;

/**
 * @desc: 起始时间点击事件
 */
class BeginDateClickListener implements View.OnClickListener {

    final WechatVisitorActivity activity;
    final TextView beginTimeView;
    final Button confirmButton;

    BeginDateClickListener(WechatVisitorActivity activity, TextView beginTimeView, Button confirmButton) {
        this.activity = activity;
        this.beginTimeView = beginTimeView;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity,
                new BeginDateSelectListener(this));
        builder.setType(new boolean[]{true, true, true, false, false, false});
        Calendar endDate = Calendar.getInstance();
        // The picked end is used only when its flag is set and its millis are not the -1 reset
        // value; otherwise the bound is now.
        if (activity.endPicked && activity.endTimeMillis != -1) {
            endDate.setTimeInMillis(activity.endTimeMillis);
        } else {
            endDate.setTimeInMillis(System.currentTimeMillis());
        }
        // Moving the bound to the end of its day lets that whole day stay selectable.
        DateUtils.setEndOfDay(endDate);
        builder.setRangeDate(null, endDate);
        builder.setDate(activity.beginCalendar);
        builder.build().show();
    }
}
