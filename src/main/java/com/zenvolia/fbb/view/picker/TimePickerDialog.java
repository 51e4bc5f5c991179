package com.zenvolia.fbb.view.picker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom sheet with one wheel per shown field of year, month, day, hour, minute and second.
 * The picked moment never leaves the range set by the builder: every wheel offers only the values
 * that keep it inside, and a start date outside the range opens on the nearest bound. Fields not
 * shown keep the values of the start date.
 */
public class TimePickerDialog extends BasePickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class TimePickerBuilder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, false};
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private String title = "";

        public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute and second get a wheel. By default all but the
         * second.
         */
        public TimePickerBuilder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * The moment the wheels open on; now when not set.
         */
        public TimePickerBuilder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The earliest and latest moments that can be picked; null leaves that side open.
         */
        public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
            this.start = start == null ? null : (Calendar) start.clone();
            this.end = end == null ? null : (Calendar) end.clone();
            return this;
        }

        public TimePickerBuilder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }

    static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Calendar selected;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    private TimePickerDialog(TimePickerBuilder builder) {
        super(builder.context, builder.title);
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        selected = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        clamp(selected, start, end);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < builder.type.length && builder.type[i]) {
                final int index = i;
                NumberPicker wheel = addColumn();
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return index == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
                    }
                });
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(selected, index, newVal - offset(index));
                        clamp(selected, start, end);
                        refreshWheels();
                    }
                });
                wheels[i] = wheel;
            }
        }
        refreshWheels();
    }

    @Override
    void onConfirm(View confirmView) {
        listener.onTimeSelect(selected.getTime(), confirmView);
    }

    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int[] range = fieldRange(i, selected, start, end);
                wheels[i].setMinValue(range[0] + offset(i));
                wheels[i].setMaxValue(range[1] + offset(i));
                wheels[i].setValue(selected.get(FIELDS[i]) + offset(i));
            }
        }
    }

    /**
     * Months are 0-based in Calendar and shown from 1.
     */
    private static int offset(int index) {
        return FIELDS[index] == Calendar.MONTH ? 1 : 0;
    }

    /**
     * Sets one field, keeping the day of month within the month it lands in (Jan 31 moved to
     * February becomes Feb 28 or 29).
     */
    static void setField(Calendar calendar, int index, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (FIELDS[index] == Calendar.DAY_OF_MONTH) {
            day = value;
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[index], value);
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * The values field index can take while the fields before it stay as they are in value. A
     * bound narrows a field only while all fields before it equal the bound's.
     */
    static int[] fieldRange(int index, Calendar value, Calendar start, Calendar end) {
        int field = FIELDS[index];
        int min;
        int max;
        if (field == Calendar.YEAR) {
            min = start != null ? start.get(field) : Math.min(MIN_YEAR, value.get(field));
            max = end != null ? end.get(field) : Math.max(MAX_YEAR, value.get(field));
        } else {
            min = value.getActualMinimum(field);
            max = value.getActualMaximum(field);
            if (start != null && sameFieldsBefore(index, value, start)) {
                min = Math.max(min, start.get(field));
            }
            if (end != null && sameFieldsBefore(index, value, end)) {
                max = Math.min(max, end.get(field));
            }
        }
        return new int[]{min, max};
    }

    private static boolean sameFieldsBefore(int index, Calendar a, Calendar b) {
        for (int i = 0; i < index; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves value onto the nearest bound when it lies outside the range.
     */
    static void clamp(Calendar value, Calendar start, Calendar end) {
        if (start != null && value.before(start)) {
            value.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && value.after(end)) {
            value.setTimeInMillis(end.getTimeInMillis());
        }
    }
}
