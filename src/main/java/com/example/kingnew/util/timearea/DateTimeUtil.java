/*
 * Formats milliseconds as the app's date texts and works out day and month bounds through
 * TimeAreaUtils.getDayStart. The public formats are shared instances. The methods that take a
 * pattern, or that use a less common layout, make a new SimpleDateFormat on each call.
 */
package com.example.kingnew.util.timearea;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts of the screens, in the device's time zone. The shared formats are used on the main
 * thread only.
 */
public class DateTimeUtil {

    /**
     * Locale.CHINA keeps the output the same whatever the device language; the time zone is the
     * default one.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat SLASH_MONTH_DAY_FORMAT = new SimpleDateFormat("MM/dd", Locale.CHINA);
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.CHINA);

    public static String formatDate(long millis) {
        return dateFormat.format(millis);
    }

    /** Re-writes a date text from one pattern into another; text that does not parse is kept. */
    public static String formatDate(String text, String fromPattern, String toPattern) {
        try {
            // Example: a "yyyy-MM-dd HH:mm:ss" text re-written to "MM-dd" keeps only the month and
            // the day.
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text));
        } catch (ParseException e) {
            // The input comes back as it is, so the caller always gets text.
            return text;
        }
    }

    public static String formatDateTimeMinute(long millis) {
        return dateTimeMinuteFormat.format(millis);
    }

    public static String formatDateTimeSecond(long millis) {
        return dateTimeSecondFormat.format(millis);
    }

    public static String formatTimeSecond(long millis) {
        // A new instance on each call, unlike the shared fields above.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(millis);
    }

    public static String formatMonthDay(long millis) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(millis);
    }

    public static String formatDotDate(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(millis);
    }

    /** The time a list query is pinned to. */
    public static long currentOffsetTime() {
        return System.currentTimeMillis();
    }

    public static long getTodayStartTime() {
        // Midnight today, in the device's time zone.
        return TimeAreaUtils.getDayStart(System.currentTimeMillis());
    }

    /** The last millisecond of today. */
    public static long getTodayEndTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getTodayStartTime());
        // Adding one calendar day, rather than 86,400,000 ms, keeps the end right on days of 23 or
        // 25 hours.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** The first millisecond of a "yyyy-MM" month; text that does not parse gives this month. */
    public static long getMonthStartTime(String month) {
        Calendar c = Calendar.getInstance();
        try {
            // A parsed "yyyy-MM" already gives midnight on the 1st, and monthStart below leaves it
            // there.
            c.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month));
        } catch (ParseException e) {
            // On failure, c still holds the present time; moving to the 1st, and then to midnight
            // in monthStart, gives the start of this month.
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return monthStart(c.getTimeInMillis());
    }

    /** The last millisecond of a "yyyy-MM" month. */
    public static long getMonthEndTime(String month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getMonthStartTime(month));
        // The start of the next month minus 1 ms; for a 30-day month, that is 23:59:59.999 on the
        // 30th.
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** The start of the month of the time, as text: a key that is equal for one month. */
    public static String monthStartMillis(long millis) {
        // Every time in one month gives the same text, so the result can serve as a key for
        // grouping by month.
        return String.valueOf(monthStart(millis));
    }

    private static long monthStart(long millis) {
        Calendar c = Calendar.getInstance();
        // Midnight first, then the 1st, so the time of day is zero as well.
        c.setTimeInMillis(TimeAreaUtils.getDayStart(millis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }
}
