/*
 * Provides a base activity that loads four button and label strings from resources in onCreate and
 * checks a start and end time, both in milliseconds, against the current time. isRangeInvalid
 * gives a plain yes or no for the range. showRangeAlert runs the same test and, when the range
 * fails, picks one message by a fixed priority and shows it in one reusable dialog. The dialog is
 * created on first need and its reference is dropped in onDestroy.
 */
package com.example.kingnew.report;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.dialog.CommonDialog;

/**
 * 时间选择activity的基类
 */
public abstract class TimeAboutActivity extends BaseActivity {

    /**
     * These four strings are filled in onCreate and stay null until super.onCreate of a subclass
     * has run.
     */
    protected String nextButtonText;
    protected String okButtonText;
    protected String startTimeLabel;
    protected String finishTimeLabel;

    protected long startTime = 0;
    protected long endTime = 0;
    protected long selectedDays = 0;

    /**
     * Created on the first failing check in showRangeAlert, then reused for every later message.
     */
    private CommonDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nextButtonText = getString(R.string.time_select_next);
        okButtonText = getString(R.string.time_select_ok);
        startTimeLabel = getString(R.string.time_select_start_time);
        finishTimeLabel = getString(R.string.time_select_finish_time);
    }

    /**
     * 显示提示
     *
     * @param startTime         设置起始时间
     * @param endTime           设置结束时间
     * @param currentSystemTime 设置当前系统时间
     * @return 是否弹出了提示
     */
    protected boolean showRangeAlert(long startTime, long endTime, long currentSystemTime) {

        // The millisecond difference is divided by the length of a day and rounded, so 36 hours
        // gives 1.5, which rounds to 2 days, and a reversed range gives a negative count.
        long dayCount = Math.round((endTime - startTime) / (1000.0 * 60 * 60 * 24));

        // A valid range returns false at once, so no dialog is ever built for it.
        if (!isRangeInvalid(startTime, endTime, currentSystemTime)) {
            return false;
        } else {
            // The cancel button is hidden, so the dialog offers only the confirm action.
            if (alertDialog == null) {
                alertDialog = new CommonDialog();
                alertDialog.hideCancelButton();
            }

            // 一、起始时间大于结束时间提示(<0;startTime > 0 && endTime > 0)
            // 二、结束时间要小于等于当前时间
            // 三、起始(结束)时间为无效的时间
            // 四、选择的时间不能超过一年
            String dayAlert = "";
            // The checks run in order and the first match wins: start after end with both times
            // positive gives alert 1 even when the end is also in the future.
            if (dayCount < 0 && startTime > 0 && endTime > 0) {
                dayAlert = getString(R.string.time_select_alert_1);
            } else if (endTime > currentSystemTime) {
                dayAlert = getString(R.string.time_select_alert_2);
            } else if (startTime <= 0 | endTime <= 0) {
                if (startTime <= 0 && endTime <= 0) {
                    dayAlert = getString(R.string.time_select_alert_3);
                } else if (startTime <= 0) {
                    dayAlert = getString(R.string.time_select_alert_4);
                } else {
                    dayAlert = getString(R.string.time_select_alert_5);
                }
            } else if (dayCount > 370) {
                dayAlert = getString(R.string.time_select_alert_6);
            }

            // When no branch matched, no dialog is shown and false is returned. For example, a
            // rounded count of exactly 370 fails isRangeInvalid, which uses >= 370, but it does
            // not reach the > 370 branch.
            if (TextUtils.isEmpty(dayAlert)) {
                return false;
            } else {
                alertDialog.setMessage(dayAlert);
                DialogUtils.showFragmentDialog(getSupportFragmentManager(), alertDialog, CommonDialog.TAG);
                return true;
            }
        }
    }

    /**
     * 判断起始时间和结束时间是否合理
     *
     * @return 如果合理返回false，如果不合理返回true
     */
    protected boolean isRangeInvalid(long startTime, long endTime, long currentSystemTime) {
        long dayCount = Math.round((endTime - startTime) / (1000.0 * 60 * 60 * 24));
        // A range counts as invalid when it is reversed, 370 or more rounded days long, ends after
        // the current time, or has a bound that is not positive.
        if (dayCount < 0 || dayCount >= 370 || endTime > currentSystemTime || startTime <= 0 || endTime <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference lets the dialog fragment be collected with the activity.
        alertDialog = null;
        super.onDestroy();
    }
}
