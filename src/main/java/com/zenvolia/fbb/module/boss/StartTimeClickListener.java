/*
 * Opens a date picker for the custom range's start date, with StartTimeSelectListener writing the
 * choice back. Its upper bound is the end of the chosen end day, or the end of today when no end
 * date is set. There is no lower bound. The picker opens on activity.startCalendar.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.view.picker.TimePickerDialog;

import java.util.Calendar;

class StartTimeClickListener implements View.OnClickListener {
    final CompanyOrderActivity activity;
    final TextView textView;
    final Button button;

    StartTimeClickListener(CompanyOrderActivity activity, TextView textView, Button button) {
        this.activity = activity;
        this.textView = textView;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(activity, new StartTimeSelectListener(this));//回调接口
        builder.setType(new boolean[]{true, true, true, false, false, false});
        Calendar today = Calendar.getInstance();
        // Capping at the end date keeps the start from coming after the end. For example, with the
        // end on the 10th, the 11th cannot be picked.
        if (activity.hasEndTime && activity.endTimeMillis != -1) {
            today.setTimeInMillis(activity.endTimeMillis);
        } else {
            today.setTimeInMillis(System.currentTimeMillis());
        }

        DateUtils.setEndOfDay(today);
        builder.setRangeDate(null, today);
        builder.setDate(activity.startCalendar);
        builder.build().show();
    }
}
