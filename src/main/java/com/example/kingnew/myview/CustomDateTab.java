/*
 * Shows four exclusive date-range tabs (today, seven days, thirty days, other) in a radio group,
 * with a thin indicator image that slides under the selected tab. The constructor sizes the
 * indicator from the screen width, places it under whichever button the layout checks, and
 * installs a group listener. On each checked change, whether from a tap or a select method, the
 * listener updates selectedIndex, notifies the DateTabListener and animates the indicator. The
 * other methods expose the buttons and read or set the checked tab.
 */
package com.example.kingnew.myview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.kingnew.R;

public class CustomDateTab extends FrameLayout {

    private RadioGroup dateGroup;
    private RadioButton todayRadio, sevenDayRadio, thirtyDayRadio, otherRadio;
    private ImageView scrollBar;
    private int screenWidth;
    private int tabWidth;
    private int indicatorOffset;
    private int selectedIndex;

    ObjectAnimator slideAnimator;

    DateTabListener listener;

    public CustomDateTab(Context context) {
        this(context, null);
    }

    public CustomDateTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDateTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_date_table, this, true);
        dateGroup = (RadioGroup) findViewById(R.id.guide_radio_group);
        todayRadio = (RadioButton) findViewById(R.id.rb_today);
        sevenDayRadio = (RadioButton) findViewById(R.id.rb_seven_day);
        thirtyDayRadio = (RadioButton) findViewById(R.id.rb_thirty_day);
        otherRadio = (RadioButton) findViewById(R.id.rb_other);
        scrollBar = (ImageView) findViewById(R.id.scroll_bar);
        /*初始化滚动条、滚动条宽度、以不同tab居中*/
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Tab geometry comes from the full display width in pixels, not from this view's width.
        // Each slot is a sixth of the screen and the indicator is inset by a quarter of that; for
        // example, 1080 px gives tabWidth 180 and indicatorOffset 45.
        screenWidth = wm.getDefaultDisplay().getWidth();
        tabWidth = screenWidth / 6;
        scrollBar.setMaxWidth(tabWidth);
        scrollBar.setMinimumWidth(tabWidth);
        scrollBar.setMaxHeight(3);
        indicatorOffset = tabWidth / 4;

        // The indicator starts under the button that the inflated layout checks, or under index 0
        // when none is checked; setX places it at tabWidth * index + indicatorOffset, which is 45
        // for today in the 1080 px example.
        selectedIndex = 0;
        if (todayRadio.isChecked()) {
            selectedIndex = 0;
        } else if (sevenDayRadio.isChecked()) {
            selectedIndex = 1;
        } else if (thirtyDayRadio.isChecked()) {
            selectedIndex = 2;
        } else if (otherRadio.isChecked()) {
            selectedIndex = 3;
        }
        scrollBar.setX(tabWidth * selectedIndex + indicatorOffset);

        dateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final int lastIndex = selectedIndex;
                // Start and end are translationX values computed as tabWidth * i + indicatorOffset
                // * (2i + 1); with tabWidth 180 and offset 45, index 2 lands at 360 + 225 = 585.
                // An unknown id leaves selectedIndex unchanged.
                float startX = tabWidth * selectedIndex + indicatorOffset * (selectedIndex * 2 + 1);
                float endX;
                switch (checkedId) {
                    case R.id.rb_today:
                        selectedIndex = 0;
                        // The listener may be null; when set, it is told about the new tab before
                        // the slide starts.
                        if (listener != null) {
                            listener.onToday();
                        }
                        break;
                    case R.id.rb_seven_day:
                        selectedIndex = 1;
                        if (listener != null) {
                            listener.onSevenDays();
                        }
                        break;
                    case R.id.rb_thirty_day:
                        selectedIndex = 2;
                        if (listener != null) {
                            listener.onThirtyDays();
                        }
                        break;
                    case R.id.rb_other:
                        selectedIndex = 3;
                        if (listener != null) {
                            listener.onOther();
                        }
                        break;
                }
                endX = tabWidth * selectedIndex + indicatorOffset * (selectedIndex * 2 + 1);
                // The slide takes 100 ms per tab crossed, for example 300 ms from today to other,
                // and 0 ms when the index does not change.
                int durations = Math.abs(lastIndex - selectedIndex) * 100;
                slideAnimator = ObjectAnimator.ofFloat(scrollBar, "translationX", startX, endX);
                slideAnimator.setDuration(durations);
                slideAnimator.start();
            }
        });
    }

    /**
     * Each select method checks one button, and the group's change listener then fires, so the
     * callback and slide run just as for a tap, but only when the checked button actually changes.
     */
    public void selectToday() {
        todayRadio.setChecked(true);
    }

    public void selectSevenDays() {
        sevenDayRadio.setChecked(true);
    }

    public void selectThirtyDays() {
        thirtyDayRadio.setChecked(true);
    }

    public void selectOther() {
        otherRadio.setChecked(true);
    }

    public boolean isToday() {
        return todayRadio.isChecked();
    }

    public boolean isSevenDays() {
        return sevenDayRadio.isChecked();
    }

    public boolean isThirtyDays() {
        return thirtyDayRadio.isChecked();
    }

    public boolean isOther() {
        return otherRadio.isChecked();
    }

    /**
     * 获取被选中按钮的id
     */
    public int getCheckedId() {
        return dateGroup.getCheckedRadioButtonId();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the callbacks.
     */
    public void setOnCheckChangeListener(DateTabListener listener) {
        this.listener = listener;
    }

    public RadioGroup getDateRg() {
        return dateGroup;
    }

    public RadioButton getTodayRb() {
        return todayRadio;
    }

    public RadioButton getSevenDayRb() {
        return sevenDayRadio;
    }

    public RadioButton getThirtyDayRb() {
        return thirtyDayRadio;
    }

    public RadioButton getOtherDayRb() {
        return otherRadio;
    }

    public ImageView getScrollBar() {
        return scrollBar;
    }

    public interface DateTabListener {
        void onToday();

        void onSevenDays();

        void onThirtyDays();

        void onOther();
    }
}
