/*
 * Checks the day and month boundaries from TimeAreaUtils and DateTimeUtil against times built with
 * GregorianCalendar in the default time zone. A day starts at local midnight. Day and month ends
 * are the last millisecond before the next start. formatDate rewrites a month string from one
 * pattern to another.
 */
package com.example.kingnew.util.timearea;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TimeAreaUtilsTest {

    /**
     * The month is 0-based as in Calendar, and seconds and milliseconds are zero.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void dayStartIsLocalMidnight() {
        assertEquals(at(2024, Calendar.MARCH, 5, 0, 0), TimeAreaUtils.getDayStart(at(2024, Calendar.MARCH, 5, 23, 59)));
        // A value already at midnight comes back unchanged.
        assertEquals(at(2024, Calendar.MARCH, 5, 0, 0), TimeAreaUtils.getDayStart(at(2024, Calendar.MARCH, 5, 0, 0)));
    }

    @Test
    public void todayRangeCoversNow() {
        long now = System.currentTimeMillis();
        long start = DateTimeUtil.getTodayStartTime();
        long end = DateTimeUtil.getTodayEndTime();
        assertEquals(TimeAreaUtils.getDayStart(now), start);
        assertEquals(start, TimeAreaUtils.getDayStart(end));
        // One millisecond past the end is the next day's start and comes back unchanged, so end is
        // the last millisecond of today.
        assertEquals(end + 1, TimeAreaUtils.getDayStart(end + 1));
        assertEquals(true, start <= now && now <= end);
    }

    @Test
    public void monthRangeRunsFromFirstToLastMillisecond() {
        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0), DateTimeUtil.getMonthStartTime("2024-02"));
        // February 2024 ends one millisecond before 1 March, so it covers the 29th; December ends
        // just before 1 January of the next year.
        assertEquals(at(2024, Calendar.MARCH, 1, 0, 0) - 1, DateTimeUtil.getMonthEndTime("2024-02"));
        assertEquals(at(2025, Calendar.JANUARY, 1, 0, 0) - 1, DateTimeUtil.getMonthEndTime("2024-12"));
        // monthStartMillis takes any time within the month and returns its start as a String,
        // equal to getMonthStartTime's number written out.
        assertEquals(DateTimeUtil.monthStartMillis(at(2024, Calendar.FEBRUARY, 29, 12, 0)),
                String.valueOf(DateTimeUtil.getMonthStartTime("2024-02")));
    }

    @Test
    public void monthTextIsRewritten() {
        assertEquals("2020 年 3 月", DateTimeUtil.formatDate("2020-03", "yyyy-MM", "yyyy 年 M 月"));
        // Text that does not fit the input pattern, such as 今日 ("today"), comes back unchanged.
        assertEquals("今日", DateTimeUtil.formatDate("今日", "yyyy-MM", "yyyy 年 M 月"));
    }
}
