/*
 * Works out day bounds with Calendar in the device's default time zone; DateTimeUtil and
 * DataTimeSelect build on getDayStart.
 */
package com.example.kingnew.util.timearea;

import java.util.Calendar;

/** Day boundaries of the report ranges, in the device's time zone. */
public class TimeAreaUtils {

    /** Midnight at the start of the day of the time. */
    public static long getDayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // HOUR_OF_DAY rather than HOUR, so afternoon times also go to 00:00.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The span of a detail screen opened without a range: one day. */
    public static long getDefaultTimeSpan() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, a fixed length that ignores days of other lengths.
        return 24L * 60 * 60 * 1000;
    }
}
