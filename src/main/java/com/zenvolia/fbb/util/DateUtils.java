package com.zenvolia.fbb.util;

import android.content.Context;

import com.zenvolia.fbb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 * <p>All times are epoch milliseconds in the device's time zone. Weeks start on Monday.</p>
 */
public class DateUtils {

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Moves the calendar to 00:00:00.000 of its day.
     */
    public static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Moves the calendar to 23:59:59.999 of its day.
     */
    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * 00:00 of the day that holds millis.
     */
    public static long getStartOfDayMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        setStartOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getStartOfToday() {
        return getStartOfDayMillis(getCurrentMillis());
    }

    /**
     * 00:00 of the day the given number of days before today; 0 is today and 1 yesterday.
     */
    public static long getDaysAgoStart(int days) {
        Calendar calendar = startOfToday();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTimeInMillis();
    }

    /**
     * Monday 00:00 of the current week.
     */
    public static long getStartOfWeek() {
        return startOfWeek().getTimeInMillis();
    }

    public static long getLastWeekStart() {
        Calendar calendar = startOfWeek();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of last week's Sunday.
     */
    public static long getLastWeekEnd() {
        return getStartOfWeek() - 1;
    }

    /**
     * 00:00 of the first day of the current month.
     */
    public static long getStartOfMonth() {
        return getMonthsAgoStartMillis(0);
    }

    /**
     * 00:00 of the first day of the month the given number of months before this one.
     */
    public static long getMonthsAgoStartMillis(int months) {
        Calendar calendar = startOfToday();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTimeInMillis();
    }

    public static long getLastMonthStart() {
        return getMonthsAgoStartMillis(1);
    }

    /**
     * The last millisecond of last month.
     */
    public static long getLastMonthEnd() {
        return getStartOfMonth() - 1;
    }

    public static long getThisYearStart() {
        Calendar calendar = startOfToday();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of December 31 of this year.
     */
    public static long getThisYearEnd() {
        Calendar calendar = startOfToday();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static boolean isSameDay(long millis1, long millis2) {
        return getStartOfDayMillis(millis1) == getStartOfDayMillis(millis2);
    }

    /**
     * Formats with the pattern in the default locale, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long millis) {
        return formatDate(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A list time: today's times read "今天 HH:mm" (the today string of the context's language),
     * other days of this year "MM-dd HH:mm" and earlier years "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(Context context, long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (isSameDay(millis, now.getTimeInMillis())) {
            return context.getString(R.string.today) + " " + formatDate(millis, "HH:mm");
        }
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return formatDate(millis, "MM-dd HH:mm");
        }
        return formatDate(millis);
    }

    /**
     * Parses text written in the pattern into milliseconds, or 0 when it does not parse.
     */
    public static long convertDateFormat(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The time from start to end, in at most maxUnit units, e.g. "2小时30分钟"; see
     * {@link TimeUtils#formatDuration(long, int)}.
     */
    public static String formatDuration(long end, long start, int maxUnit) {
        return TimeUtils.formatDuration(end - start, maxUnit);
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        setStartOfDay(calendar);
        return calendar;
    }

    private static Calendar startOfWeek() {
        Calendar calendar = startOfToday();
        // Calendar.MONDAY is 2, SUNDAY is 1: Sunday belongs to the week that began six days earlier.
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);
        return calendar;
    }
}
