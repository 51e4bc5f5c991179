/*
 * Checks DateUtils in the default time zone and against the current clock: the day, week, month
 * and year boundaries used as period start and end times, the same-day comparison, date formatting
 * and parsing, and the duration text. The period tests compare DateUtils with Calendar arithmetic
 * on its own results rather than with fixed values, so they hold on whatever day they run. The
 * helpers at and date build calendars from millis or from fields, and assertMidnight checks that
 * the four time fields below the day are zero.
 */
package com.zenvolia.fbb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * The periods the order, customer and report filters send as start and end times, and the
 * formats the lists show.
 */
public class DateUtilsTest {

    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static Calendar date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, which set(...) would otherwise keep from
        // getInstance(), so two calls with the same fields give equal millis.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    private static void assertMidnight(Calendar calendar) {
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, calendar.get(Calendar.MINUTE));
        assertEquals(0, calendar.get(Calendar.SECOND));
        assertEquals(0, calendar.get(Calendar.MILLISECOND));
    }

    /**
     * 14:30 must become 00:00 of the same day, and setEndOfDay must then land one millisecond
     * before the next day's midnight, which is 23:59:59.999.
     */
    @Test
    public void startAndEndOfDayKeepTheDay() {
        Calendar calendar = date(2024, Calendar.MARCH, 15, 14, 30);
        DateUtils.setStartOfDay(calendar);
        assertEquals(date(2024, Calendar.MARCH, 15, 0, 0).getTimeInMillis(), calendar.getTimeInMillis());
        DateUtils.setEndOfDay(calendar);
        assertEquals(date(2024, Calendar.MARCH, 16, 0, 0).getTimeInMillis() - 1, calendar.getTimeInMillis());
    }

    @Test
    public void startOfDayMillisOfAnyMomentIsItsMidnight() {
        long afternoon = date(2024, Calendar.MARCH, 15, 14, 30).getTimeInMillis();
        assertEquals(date(2024, Calendar.MARCH, 15, 0, 0).getTimeInMillis(), DateUtils.getStartOfDayMillis(afternoon));
    }

    /**
     * Two days ago is checked by stepping today's midnight back two calendar days rather than
     * subtracting 48 hours of millis.
     */
    @Test
    public void todayAndDaysAgoStartAtMidnight() {
        Calendar today = at(DateUtils.getStartOfToday());
        assertMidnight(today);
        assertTrue(DateUtils.isSameDay(today.getTimeInMillis(), System.currentTimeMillis()));
        Calendar twoDaysAgo = at(DateUtils.getDaysAgoStart(2));
        today.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(today.getTimeInMillis(), twoDaysAgo.getTimeInMillis());
    }

    /**
     * The week must start on Monday and today must be 0 to 6 days after it. Last week must end one
     * millisecond before this week starts, on a Sunday, and must start exactly seven calendar days
     * before this week.
     */
    @Test
    public void weekStartsOnMondayAndLastWeekEndsBeforeIt() {
        Calendar weekStart = at(DateUtils.getStartOfWeek());
        assertEquals(Calendar.MONDAY, weekStart.get(Calendar.DAY_OF_WEEK));
        assertMidnight(weekStart);
        long sinceStart = DateUtils.getStartOfToday() - weekStart.getTimeInMillis();
        assertTrue(sinceStart >= 0 && sinceStart < 7L * 24 * 3600 * 1000);

        Calendar lastWeekStart = at(DateUtils.getLastWeekStart());
        assertEquals(Calendar.MONDAY, lastWeekStart.get(Calendar.DAY_OF_WEEK));
        Calendar lastWeekEnd = at(DateUtils.getLastWeekEnd());
        assertEquals(Calendar.SUNDAY, lastWeekEnd.get(Calendar.DAY_OF_WEEK));
        assertEquals(DateUtils.getStartOfWeek() - 1, lastWeekEnd.getTimeInMillis());
        lastWeekStart.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(weekStart.getTimeInMillis(), lastWeekStart.getTimeInMillis());
    }

    /**
     * Two months back from the first of the month is still a first, and adding two months must
     * return to this month's start. Last month is the one-month case and must end one millisecond
     * before this month starts.
     */
    @Test
    public void monthsStartOnTheFirstAndLastMonthEndsBeforeThisOne() {
        Calendar now = Calendar.getInstance();
        Calendar monthStart = at(DateUtils.getStartOfMonth());
        assertEquals(1, monthStart.get(Calendar.DAY_OF_MONTH));
        assertEquals(now.get(Calendar.MONTH), monthStart.get(Calendar.MONTH));
        assertMidnight(monthStart);

        Calendar twoMonthsAgo = at(DateUtils.getMonthsAgoStartMillis(2));
        assertEquals(1, twoMonthsAgo.get(Calendar.DAY_OF_MONTH));
        twoMonthsAgo.add(Calendar.MONTH, 2);
        assertEquals(monthStart.getTimeInMillis(), twoMonthsAgo.getTimeInMillis());

        assertEquals(DateUtils.getMonthsAgoStartMillis(1), DateUtils.getLastMonthStart());
        assertEquals(DateUtils.getStartOfMonth() - 1, DateUtils.getLastMonthEnd());
    }

    /**
     * The year's end is checked by adding one millisecond to it, which must roll over into the
     * next year.
     */
    @Test
    public void yearRunsFromJanuaryFirstToTheLastMillisecondOfDecember() {
        Calendar start = at(DateUtils.getThisYearStart());
        assertEquals(Calendar.JANUARY, start.get(Calendar.MONTH));
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
        assertMidnight(start);
        Calendar end = at(DateUtils.getThisYearEnd());
        assertEquals(Calendar.DECEMBER, end.get(Calendar.MONTH));
        assertEquals(31, end.get(Calendar.DAY_OF_MONTH));
        assertEquals(999, end.get(Calendar.MILLISECOND));
        end.add(Calendar.MILLISECOND, 1);
        assertEquals(start.get(Calendar.YEAR) + 1, end.get(Calendar.YEAR));
    }

    /**
     * Days are compared by calendar date, not by a 24-hour window: 00:01 and 23:59 match, while
     * 23:59 and the next day's 00:00, one minute apart, do not.
     */
    @Test
    public void sameDayComparesCalendarDays() {
        long morning = date(2024, Calendar.MARCH, 15, 0, 1).getTimeInMillis();
        long evening = date(2024, Calendar.MARCH, 15, 23, 59).getTimeInMillis();
        long nextDay = date(2024, Calendar.MARCH, 16, 0, 0).getTimeInMillis();
        assertTrue(DateUtils.isSameDay(morning, evening));
        assertFalse(DateUtils.isSameDay(evening, nextDay));
    }

    /**
     * formatDate without a pattern uses yyyy-MM-dd HH:mm. convertDateFormat must parse that text
     * back to the same millis and must give 0 for an empty string.
     */
    @Test
    public void formatsWithThePatternAndParsesBack() {
        long millis = date(2024, Calendar.MARCH, 5, 9, 7).getTimeInMillis();
        assertEquals("2024-03-05 09:07", DateUtils.formatDate(millis));
        assertEquals("03-05 09:07", DateUtils.formatDate(millis, "MM-dd HH:mm"));
        assertEquals("2024-03-05", DateUtils.formatDate(at(millis).getTime(), "yyyy-MM-dd"));
        assertEquals(millis, DateUtils.convertDateFormat("2024-03-05 09:07", "yyyy-MM-dd HH:mm"));
        assertEquals(0, DateUtils.convertDateFormat("", "yyyy-MM-dd HH:mm"));
    }

    /**
     * The end comes first and the start second. The last argument sets how fine the units go: 4
     * reaches seconds, 2 stops at hours, and zero parts such as 0 seconds are left out. 90,061,001
     * ms is 1 day, 1 hour, 1 minute, 1 second and 1 leftover millisecond, which is not shown. An
     * end before the start gives null.
     */
    @Test
    public void durationIsEndMinusStartInTheLargestUnits() {
        long start = 1_000_000L;
        long twoHoursHalf = start + (2 * 60 + 30) * 60_000L;
        assertEquals("2小时30分钟", DateUtils.formatDuration(twoHoursHalf, start, 4));
        assertEquals("2小时", DateUtils.formatDuration(twoHoursHalf, start, 2));
        assertEquals("1天1小时1分钟1秒", DateUtils.formatDuration(90_061_001L, 0L, 4));
        assertEquals(null, DateUtils.formatDuration(0L, 1L, 4));
    }
}
