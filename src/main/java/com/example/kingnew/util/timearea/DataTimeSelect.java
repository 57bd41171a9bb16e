/*
 * Reads the limit flags from the starting intent, turns them into a first and last allowed day for
 * the DatePicker, and shows the requested date. On confirm, resultFor turns the picked year, month
 * and day into the result extras; on cancel, nothing is sent. keepCurrentTime is read in onCreate
 * and used later by resultFor.
 */
package com.example.kingnew.util.timearea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.example.kingnew.R;

import java.util.Calendar;

/**
 * Date picker that the order, list and reminder screens open for a result.
 * <p>
 * Extras in: "dateTime" the date shown first (now when absent); "todayLimit" no day before today;
 * "beforeTodayLimit" no day after today; "orderTimeLimit" with "orderTime" no day before the
 * order's; "keepCurrentTime" the result keeps the present clock time instead of midnight.
 * <p>
 * Extras out (RESULT_OK): "timelong" the chosen time in milliseconds, "timelongend" the last
 * millisecond of the chosen day, "resultymd" the day as yyyy-MM-dd and "result" the time as
 * yyyy-MM-dd HH:mm. Cancel returns RESULT_CANCELED with no data.
 */
public class DataTimeSelect extends Activity implements View.OnClickListener {

    private DatePicker datePicker;
    private boolean keepCurrentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_time_select);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        findViewById(R.id.date_confirm_btn).setOnClickListener(this);
        findViewById(R.id.date_cancel_btn).setOnClickListener(this);

        Intent intent = getIntent();
        long now = System.currentTimeMillis();
        keepCurrentTime = intent.getBooleanExtra("keepCurrentTime", false);
        // MIN_VALUE and MAX_VALUE mean no limit; the picker is changed only when a flag has moved
        // them.
        long minDay = Long.MIN_VALUE;
        long maxDay = Long.MAX_VALUE;
        if (intent.getBooleanExtra("todayLimit", false)) {
            minDay = TimeAreaUtils.getDayStart(now);
        }
        if (intent.getBooleanExtra("orderTimeLimit", false)) {
            // When both the today limit and the order limit are set, the later of the two days
            // wins.
            minDay = Math.max(minDay, TimeAreaUtils.getDayStart(intent.getLongExtra("orderTime", now)));
        }
        if (intent.getBooleanExtra("beforeTodayLimit", false)) {
            maxDay = TimeAreaUtils.getDayStart(now);
        }
        if (minDay != Long.MIN_VALUE) datePicker.setMinDate(minDay);
        // The maximum is today's start plus 86,400,000 ms minus 1, the last millisecond of today,
        // so today itself stays selectable.
        if (maxDay != Long.MAX_VALUE) datePicker.setMaxDate(maxDay + 86400000L - 1);

        // The picker keeps a shown date outside its limits at the nearest limit.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(intent.getLongExtra("dateTime", now));
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_confirm_btn) {
            setResult(RESULT_OK, resultFor(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));
        } else {
            // No Intent is passed, so the caller receives null data.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Intent resultFor(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // now also carries the present clock time; set() below keeps that time in the chosen day
        // until getDayStart clears it.
        long now = c.getTimeInMillis();
        // DatePicker months start at 0, as Calendar months do, so they pass straight through.
        c.set(year, month, day);
        long dayStart = TimeAreaUtils.getDayStart(c.getTimeInMillis());
        // Example: when picked at 14:30 with keepCurrentTime, the result is the chosen day's
        // midnight plus 14 h 30 min; without it, the result is that midnight.
        long time = keepCurrentTime ? dayStart + (now - TimeAreaUtils.getDayStart(now)) : dayStart;
        c.setTimeInMillis(dayStart);
        // The next day's start minus 1 ms is worked out through Calendar, so a day of 23 or 25
        // hours still ends at the right millisecond.
        c.add(Calendar.DAY_OF_MONTH, 1);
        Intent data = new Intent();
        data.putExtra("timelong", time);
        data.putExtra("timelongend", c.getTimeInMillis() - 1);
        data.putExtra("resultymd", DateTimeUtil.dateFormat.format(time));
        data.putExtra("result", DateTimeUtil.dateTimeMinuteFormat.format(time));
        return data;
    }
}
