/*
 * Checks the DataTimeSelect date-picker activity through the intent that starts it and the result
 * it sets. The activity opens at the time given in the dateTime extra. Confirm returns RESULT_OK
 * with the chosen day's first and last millisecond in timelong and timelongend, and the date as
 * yyyy-MM-dd in resultymd. The beforeTodayLimit and keepCurrentTime extras cap the date at today
 * and keep the current time of day. Cancel returns no data.
 */
package com.example.kingnew.util.timearea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import com.example.kingnew.R;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTimeSelectTest {

    private DataTimeSelect open(Intent intent) {
        // setup runs the activity through create, start and resume, so its buttons can be clicked.
        return Robolectric.buildActivity(DataTimeSelect.class, intent).setup().get();
    }

    @Test
    public void chosenDayComesBackWithItsBounds() {
        // GregorianCalendar months count from 0, so month 1 is February. 2024-02-29 exists because
        // 2024 is a leap year, and the 15:30 time of day must be dropped from the result.
        long shown = new GregorianCalendar(2024, 1, 29, 15, 30).getTimeInMillis();
        DataTimeSelect activity = open(new Intent(RuntimeEnvironment.getApplication(), DataTimeSelect.class)
                .putExtra("dateTime", shown));
        activity.findViewById(R.id.date_confirm_btn).performClick();

        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long dayStart = new GregorianCalendar(2024, 1, 29).getTimeInMillis();
        assertEquals(dayStart, data.getLongExtra("timelong", 0));
        // The end bound is the day start plus 86400000 milliseconds minus one.
        assertEquals(dayStart + 86400000L - 1, data.getLongExtra("timelongend", 0));
        assertEquals("2024-02-29", data.getStringExtra("resultymd"));
    }

    @Test
    public void billDateKeepsTheClockAndStopsAtToday() {
        // A start ten days ahead and a picked date in 2099 both lie after today, so the limit has
        // to bring the result back to today.
        long future = System.currentTimeMillis() + 10 * 86400000L;
        DataTimeSelect activity = open(new Intent(RuntimeEnvironment.getApplication(), DataTimeSelect.class)
                .putExtra("dateTime", future).putExtra("beforeTodayLimit", true).putExtra("keepCurrentTime", true));
        DatePicker picker = (DatePicker) activity.findViewById(R.id.date_picker);
        picker.updateDate(2099, 0, 1);
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.date_confirm_btn).performClick();

        long time = shadowOf(activity).getResultIntent().getLongExtra("timelong", 0);
        // The result falls on today's date. Since the clock time is kept, it lies between the
        // moment before the click, less a second of slack, and now.
        assertEquals(TimeAreaUtils.getDayStart(before), TimeAreaUtils.getDayStart(time));
        assertEquals(true, time >= before - 1000 && time <= System.currentTimeMillis());
    }

    @Test
    public void cancelReturnsNothing() {
        DataTimeSelect activity = open(new Intent(RuntimeEnvironment.getApplication(), DataTimeSelect.class));
        // Cancel leaves RESULT_CANCELED and sets no result intent.
        activity.findViewById(R.id.date_cancel_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(null, shadowOf(activity).getResultIntent());
    }
}
