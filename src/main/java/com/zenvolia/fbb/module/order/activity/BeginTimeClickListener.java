/*
 * Opens a date-only picker for the start day of a custom range and routes the pick to
 * BeginTimeSelectListener, which writes it back into the activity's shared fields. The latest
 * selectable day is the end of the chosen end day, or the end of today when no end day is set.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.view.picker.TimePickerDialog;
import com.zenvolia.fbb.util.DateUtils;

import java.util.Calendar;

class BeginTimeClickListener implements View.OnClickListener {
    final NewOrderActivity activity;
    final TextView beginTimeView;
    final Button confirmButton;

    BeginTimeClickListener(NewOrderActivity activity, TextView beginTimeView, Button confirmButton) {
        this.activity = activity;
        this.beginTimeView = beginTimeView;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View view) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity, new BeginTimeSelectListener(this));
        builder.setType(new boolean[]{true, true, true, false, false, false});

        Calendar beginTimeAllowSelectedCalendar = Calendar.getInstance();

        // -1 is the "no end day" value the activity's time list writes back whenever a preset
        // range is picked, so a stale millis value is not used as the cap.
        if (activity.endTimeSelected && -1 != activity.endTimeMillis) {
            beginTimeAllowSelectedCalendar.setTimeInMillis(activity.endTimeMillis);
        } else {
            beginTimeAllowSelectedCalendar.setTimeInMillis(System.currentTimeMillis());
        }

        // 设置开始时间可以选择的最高日期
        DateUtils.setEndOfDay(beginTimeAllowSelectedCalendar);

        // A null lower bound leaves earlier days open; the start day is limited only from above.
        builder.setRangeDate(null, beginTimeAllowSelectedCalendar);
        // activity.beginTime keeps the last pick, so the picker reopens on it rather than on
        // today.
        builder.setDate(activity.beginTime);
        builder.build().show();
    }
}
