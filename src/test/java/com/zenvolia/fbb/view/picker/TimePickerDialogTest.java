/*
 * Tests the static helpers of TimePickerDialog on plain Calendar values, with no Android runner.
 * clamp moves a moment into a start-to-end range, where either bound may be null, and fieldRange
 * gives the lowest and highest value one wheel may offer, given the wheels above it. setField
 * changes a single field while keeping the day valid for the new month. Expected months use
 * Calendar's zero-based constants.
 */
package com.zenvolia.fbb.view.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/**
 * The range rule of the date pickers: a moment outside the range moves onto the nearest bound,
 * and each wheel offers only values that keep the moment inside.
 */
public class TimePickerDialogTest {

    /**
     * These are the wheel indexes passed to fieldRange and setField; they are not Calendar field
     * constants, since Calendar.YEAR is 1 and Calendar.MONTH is 2.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;

    private static Calendar date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds first, so two calls with the same arguments
        // give equal getTimeInMillis values, which the assertions compare.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    @Test
    public void momentsOutsideTheRangeMoveOntoTheNearestBound() {
        Calendar start = date(2024, Calendar.MARCH, 10, 0, 0);
        Calendar end = date(2024, Calendar.MARCH, 20, 23, 59);
        Calendar before = date(2024, Calendar.JANUARY, 1, 12, 0);
        // clamp changes the calendar passed in; the test reads the result back from before itself.
        TimePickerDialog.clamp(before, start, end);
        assertEquals(start.getTimeInMillis(), before.getTimeInMillis());
        Calendar after = date(2025, Calendar.JANUARY, 1, 12, 0);
        TimePickerDialog.clamp(after, start, end);
        assertEquals(end.getTimeInMillis(), after.getTimeInMillis());
        Calendar inside = date(2024, Calendar.MARCH, 15, 12, 0);
        TimePickerDialog.clamp(inside, start, end);
        // A fresh calendar holds the expected time, because inside may have been changed by the
        // call.
        assertEquals(date(2024, Calendar.MARCH, 15, 12, 0).getTimeInMillis(), inside.getTimeInMillis());
    }

    @Test
    public void anOpenSideDoesNotBound() {
        Calendar end = date(2024, Calendar.MARCH, 20, 23, 59);
        Calendar early = date(2000, Calendar.JANUARY, 1, 0, 0);
        TimePickerDialog.clamp(early, null, end);
        assertEquals(2000, early.get(Calendar.YEAR));
        // With the start open, the year wheel runs from 1900 up to the end's year, 2024.
        assertArrayEquals(new int[]{1900, 2024}, TimePickerDialog.fieldRange(YEAR, early, null, end));
    }

    @Test
    public void wheelsNarrowOnlyWhileTheEarlierFieldsSitOnTheBound() {
        Calendar start = date(2024, Calendar.MARCH, 10, 8, 0);
        Calendar end = date(2024, Calendar.MAY, 20, 18, 0);
        Calendar onStartDay = date(2024, Calendar.MARCH, 10, 9, 0);
        assertArrayEquals(new int[]{2024, 2024}, TimePickerDialog.fieldRange(YEAR, onStartDay, start, end));
        assertArrayEquals(new int[]{Calendar.MARCH, Calendar.MAY}, TimePickerDialog.fieldRange(MONTH, onStartDay, start, end));
        // On the start month the day starts at 10, and because May is not reached the top is 31,
        // March's full length.
        assertArrayEquals(new int[]{10, 31}, TimePickerDialog.fieldRange(DAY, onStartDay, start, end));
        // On the start day itself, hours start at 8, the start's hour, while the end's hour of 18
        // plays no part.
        assertArrayEquals(new int[]{8, 23}, TimePickerDialog.fieldRange(HOUR, onStartDay, start, end));

        Calendar inApril = date(2024, Calendar.APRIL, 10, 9, 0);
        // April lies strictly between the bounds, so all of its 30 days are offered.
        assertArrayEquals(new int[]{1, 30}, TimePickerDialog.fieldRange(DAY, inApril, start, end));
        assertArrayEquals(new int[]{0, 23}, TimePickerDialog.fieldRange(HOUR, inApril, start, end));

        Calendar onEndDay = date(2024, Calendar.MAY, 20, 9, 0);
        // On the end month the day wheel stops at 20, the end's day.
        assertArrayEquals(new int[]{1, 20}, TimePickerDialog.fieldRange(DAY, onEndDay, start, end));
        // On the end day the hour wheel stops at 18, the end's hour.
        assertArrayEquals(new int[]{0, 18}, TimePickerDialog.fieldRange(HOUR, onEndDay, start, end));
    }

    @Test
    public void changingTheMonthKeepsTheDayInsideIt() {
        Calendar calendar = date(2024, Calendar.JANUARY, 31, 10, 0);
        // Calendar.set(MONTH) alone would make 31 February, which lenient Calendar rolls over to 2
        // March; setField caps the day at 29 because 2024 is a leap year.
        TimePickerDialog.setField(calendar, MONTH, Calendar.FEBRUARY);
        assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
        assertEquals(29, calendar.get(Calendar.DAY_OF_MONTH));
        // 2023 is not a leap year, so day 29 of February is cut to 28.
        TimePickerDialog.setField(calendar, YEAR, 2023);
        assertEquals(28, calendar.get(Calendar.DAY_OF_MONTH));
        TimePickerDialog.setField(calendar, DAY, 15);
        assertEquals(15, calendar.get(Calendar.DAY_OF_MONTH));
        // Setting the day leaves the hour untouched.
        assertEquals(10, calendar.get(Calendar.HOUR_OF_DAY));
    }
}
