/*
 * Three-wheel date picker for year, month and day, built on kankan WheelView. Each wheel shows a
 * fixed array of labels, and a selection is read back by parsing the number out of the selected
 * label. When the month or year wheel moves, the day wheel gets a list sized for that month and
 * the day is clamped to fit. setDate and getDate convert between epoch milliseconds and the
 * wheels, and the constructor starts the wheels at the current time.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.kingnew.R;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

/**
 * 选择日期的view
 */

public class DateSelecter extends LinearLayout {
    /**
     * 当前的上下文
     */
    private Context context;

    /**
     * 能同时显示的item数量
     */
    public static final int VISIBLE_ITEMS = 7;

    /**
     * wheel view的监听事件
     */
    private kankan.wheel.widget.OnWheelChangedListener scrollListener = new kankan.wheel.widget.OnWheelChangedListener() {
        // Registered only on the month and year wheels. For example, moving from March 31 to
        // February 2023 swaps in the 28-day list and clamps the day to 28.
        @Override
        public void onChanged(WheelView v, int oldIndex, int newIndex) {
            //选择变化时候计算
            int month = getSelectedMonth();
            int day = getSelectedDay();
            int dayNum;
            // These months have 31 days; February depends on the year, and every other month gets
            // 30.
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                dayNum = 31;
                dayWheel.setViewAdapter(new kankan.wheel.widget.adapter.ArrayWheelAdapter<>(context, days31));
            } else if (month == 2) {
                int year = getSelectedYear();
                if (isLeapYear(year)) {
                    dayNum = 29;
                    dayWheel.setViewAdapter(new kankan.wheel.widget.adapter.ArrayWheelAdapter<>(context, days29));
                } else {
                    dayNum = 28;
                    dayWheel.setViewAdapter(new kankan.wheel.widget.adapter.ArrayWheelAdapter<>(context, days28));
                }
            } else {
                dayNum = 30;
                dayWheel.setViewAdapter(new kankan.wheel.widget.adapter.ArrayWheelAdapter<>(context, days30));
            }

            // Keeps the day inside the new month, so 31 becomes 30 when moving to April.
            day = day > dayNum ? dayNum : day;

            // setDay reads the year and month from the wheels again to decide how far to search.
            setDay(day);
        }
    };
    /**
     * 年份选轮
     */
    private WheelView yearWheel;
    /**
     * 月份选轮
     */
    private WheelView monthWheel;
    /**
     * 日期选轮
     */
    private WheelView dayWheel;

    /**
     * 年份列表
     */
    private String years[];
    /**
     * 月份列表
     */
    private String months[];
    /**
     * 28天的列表
     */
    private String days28[];
    /**
     * 29天的列表
     */
    private String days29[];
    /**
     * 30天的列表
     */
    private String days30[];
    /**
     * 31天的列表
     */
    private String days31[];

    public DateSelecter(Context context) {
        this(context, null);
    }

    public DateSelecter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelecter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wheel_view_date, this);
        yearWheel = (WheelView) findViewById(R.id.wheel_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_day);

        //初始化年份列表
        years = new String[131];
        // Covers 1970 through 2100 in 131 labels; index i holds year 1970 + i.
        for (int i = 0; i <= 130; i++) {
            years[i] = (1970 + i) + "年";
        }

        //初始化月份列表
        months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }

        //初始化28天的月份列表
        days28 = new String[28];
        for (int i = 0; i < 28; i++) {
            days28[i] = (i + 1) + "日";
        }

        //初始化29天的月份列表
        days29 = new String[29];
        for (int i = 0; i < 29; i++) {
            days29[i] = (i + 1) + "日";
        }

        //初始化30天的列表
        days30 = new String[30];
        for (int i = 0; i < 30; i++) {
            days30[i] = (i + 1) + "日";
        }

        //初始化31天的列表
        days31 = new String[31];
        for (int i = 0; i < 31; i++) {
            days31[i] = (i + 1) + "日";
        }

        yearWheel.setVisibleItems(VISIBLE_ITEMS);
        monthWheel.setVisibleItems(VISIBLE_ITEMS);
        dayWheel.setVisibleItems(VISIBLE_ITEMS);

        yearWheel.setViewAdapter(new kankan.wheel.widget.adapter.ArrayWheelAdapter<>(context, years));
        monthWheel.setViewAdapter(new kankan.wheel.widget.adapter.ArrayWheelAdapter<>(context, months));
        // The day wheel starts with 31 entries, and the change listener replaces the list later.
        dayWheel.setViewAdapter(new kankan.wheel.widget.adapter.ArrayWheelAdapter<>(context, days31));

        monthWheel.addChangingListener(scrollListener);
        yearWheel.addChangingListener(scrollListener);

        // Starts on the current date as formatted by DateTimeUtil.
        setDate(System.currentTimeMillis());
    }

    /**
     * 判断是否是闰年
     */
    private boolean isLeapYear(int year) {
        // Gregorian rule: a century year is a leap year only when divisible by 400, any other year
        // when divisible by 4. So 1900 is not a leap year, while 2000 and 2024 are.
        boolean leap = false;
        if (year % 100 == 0) {
            leap = year % 400 == 0;
        } else {
            leap = year % 4 == 0;
        }
        return leap;
    }

    /**
     * 设置年份
     */
    public void setYear(int year) {
        // Falls back to index 0, which is 1970, when the year lies outside 1970 to 2100.
        int yearIndex = 0;
        for (int i = 0; i < years.length; i++) {
            if (year == Integer.parseInt(years[i].replace("年", "").trim())) {
                yearIndex = i;
                break;
            }
        }
        yearWheel.setCurrentItem(yearIndex);
    }

    /**
     * 设置月份
     */
    public void setMonth(int month) {
        // A month outside 1 to 12 selects index 0, January.
        int monthIndex = 0;
        for (int i = 0; i < months.length; i++) {
            if (month == Integer.parseInt(months[i].replace("月", "").trim())) {
                monthIndex = i;
                break;
            }
        }
        monthWheel.setCurrentItem(monthIndex);
    }

    /**
     * 获取选中的年份
     */
    public int getSelectedYear() {
        // Strips the 年 suffix from the label and parses the rest, so "2024年" gives 2024.
        String yearStr = years[yearWheel.getCurrentItem()].replace("年", "").trim();
        return Integer.parseInt(yearStr);
    }

    /**
     * 获取选中的月份
     */
    public int getSelectedMonth() {
        String yearStr = months[monthWheel.getCurrentItem()].replace("月", "").trim();
        return Integer.parseInt(yearStr);
    }

    /**
     * 设置选中的日期
     */
    public void setDay(int day) {
        // The search covers only the days of the selected month, so a day beyond it, such as 30 in
        // February, falls back to index 0, day 1. days31 works for the lookup because its first
        // entries match every shorter list.
        int length = 0;
        int year = getSelectedYear();
        int month = getSelectedMonth();
        if (month == 2) {
            length = isLeapYear(year) ? days29.length : days28.length;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            length = days30.length;
        } else {
            length = days31.length;
        }
        int dayIndex = 0;
        for (int i = 0; i < length; i++) {
            if (day == Integer.parseInt(days31[i].replace("日", "").trim())) {
                dayIndex = i;
                break;
            }
        }
        dayWheel.setCurrentItem(dayIndex);
    }

    /**
     * 获取当前选中的日期
     */
    public int getSelectedDay() {
        // days31 is used for every month because index i means day i + 1 in all four lists.
        String moneyStr = days31[dayWheel.getCurrentItem()].replace("日", "").trim();
        return Integer.parseInt(moneyStr);
    }

    /**
     * 设置当前的时间
     */
    public void setDate(long date) {
        // Year, month and day are each formatted separately by DateTimeUtil and parsed as int.
        int year = Integer.parseInt(DateTimeUtil.yearFormat.format(date));
        int month = Integer.parseInt(DateTimeUtil.monthFormat.format(date));
        int day = Integer.parseInt(DateTimeUtil.dayFormat.format(date));

        // The year and month must be set before the day, because setDay reads them to size its
        // search.
        setYear(year);
        setMonth(month);
        setDay(day);
    }

    /**
     * 获取当前选中的时间
     */
    public long getDate() {
        Calendar beginCalendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one, so 2024/3/5 becomes set(2024, 2, 5,
        // 0, 0, 0). Then 86400000 ms, or 24 hours, is added to what getDayStart returns for that
        // time.
        beginCalendar.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay(), 0, 0, 0);
        // 选中日期的时间再加一天
        return TimeAreaUtils.getDayStart(beginCalendar.getTimeInMillis()) + 86400000L;
    }

}
