package com.zenvolia.fbb.widget.customview;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The platform time picker dialog (hour and minute, 24-hour or 12-hour as asked), under the
 * project's widget name.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute,
                                  boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
