/*
 * Shows an operation report in two swipeable pages, customer and goods, which share one date range
 * chosen through a tab bar or a custom start and end picker. Range changes travel from the tab
 * listener or the select button to every page in the fragments list. The pager and the title radio
 * group mirror each other, and only the selected page is marked user-visible. In the experience
 * version, or when the VIP level is not open, only the customer page is added and the range and
 * title controls are blocked by a touch listener that shows a prompt instead.
 */
package com.example.kingnew.report.operationstate;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.R;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营报表
 */
public class OperationStatementActivity extends TimeAboutActivity {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.date_select_tab)
    CustomDateTab dateSelectTab;
    @Bind(R.id.title_radio_group)
    RadioGroup titleRadioGroup;
    @Bind(R.id.fragment_pager)
    ViewPager fragmentPager;
    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    @Bind(R.id.btn_select)
    Button btnSelect;

    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;
    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    private List<OperationStatementFragment> fragments;

    /**
     * Layout first, then binding, then listeners, then pages: the later steps use the bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_statement);
        ButterKnife.bind(this);
        // Listeners are set up before the fragments list exists; selectSevenDays runs before its
        // listener is attached, so it cannot call into the still-null list.
        initListeners();
        initFragments();
    }

    /**
     * Sets the default seven-day tab and wires the tab, title and touch listeners.
     */
    private void initListeners() {
        dateSelectTab.selectSevenDays();
        dateSelectTab.setOnCheckChangeListener(dateTabListener);
        titleRadioGroup.setOnCheckedChangeListener(titleCheckListener);

        // For the restricted case, the touch listener is put on each date tab, each title radio
        // and the select button, and it consumes every touch on them.
        if (AppUtils.isExperienceVersion() ||
                AppState.vipLevel != VipHelper.OPEN) {

            RadioGroup rg = dateSelectTab.getDateRg();
            for (int i = 0; i < rg.getChildCount(); i++) {
                rg.getChildAt(i).setOnTouchListener(touchListener);
            }
            for (int i = 0; i < titleRadioGroup.getChildCount(); i++) {
                titleRadioGroup.getChildAt(i).setOnTouchListener(touchListener);
            }
            btnSelect.setOnTouchListener(touchListener);
        }

    }

    /**
     * Builds the page list, reusing any pages the fragment manager already holds, then attaches
     * the adapter and resets the custom range state.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // After recreation the manager already holds the pages under the pager's tags, so reuse them.
        CustomerFragment customerFragment = (CustomerFragment) fm.findFragmentByTag(pageTag(0));
        if (customerFragment == null) {
            customerFragment = new CustomerFragment();
        }
        // The first page is shown on start without an onPageSelected call, so it is marked visible
        // here by hand.
        customerFragment.setUserVisible(true);
        // The goods page is created or restored even when it will not be added to the list.
        GoodsFragment goodsFragment = (GoodsFragment) fm.findFragmentByTag(pageTag(1));
        if (goodsFragment == null) {
            goodsFragment = new GoodsFragment();
        }

        fragments.add(customerFragment);

        //非体验版且 VIP
        if (!AppUtils.isExperienceVersion() &&
                AppState.vipLevel == VipHelper.OPEN) {
            fragments.add(goodsFragment);
        }


        // The adapter reads the fragments list, so the list must be filled before setAdapter.
        OperationPagerAdapter adapter = new OperationPagerAdapter(fm);
        fragmentPager.addOnPageChangeListener(pageChangeListener);
        fragmentPager.setAdapter(adapter);
        // A tag of 0 on a date button means no date has been picked yet; the picker then opens at
        // the current time.
        btnStartDate.setTag(0l);
        btnFinishDate.setTag(0l);
        // selectedDays is inherited and is set to the last millisecond of today: a day start of D
        // gives D + 86,399,999.
        selectedDays = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 86400000 - 1;
    }


    /**
     * Matches FragmentPagerAdapter's default tag of "android:switcher:" plus the pager id and the
     * item id, which by default is the position.
     */
    private static String pageTag(int position) {
        return "android:switcher:" + R.id.fragment_pager + ":" + position;
    }

    //日期选择
    private CustomDateTab.DateTabListener dateTabListener = new CustomDateTab.DateTabListener() {
        @Override
        public void onToday() {
            // Each preset tab clears the select button's tag, hides the custom date row and
            // picker, and passes the preset to every page.
            btnSelect.setTag(null);
            dateSelectLl.setVisibility(View.GONE);
            llTimeSelect.setVisibility(View.GONE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onToday();
            }
        }

        @Override
        public void onSevenDays() {
            btnSelect.setTag(null);
            dateSelectLl.setVisibility(View.GONE);
            llTimeSelect.setVisibility(View.GONE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onSevenDays();
            }
        }

        @Override
        public void onThirtyDays() {
            btnSelect.setTag(null);
            dateSelectLl.setVisibility(View.GONE);
            llTimeSelect.setVisibility(View.GONE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onThirtyDays();
            }
        }

        @Override
        public void onOther() {
            btnSelect.setTag(null);
            // Only the date row is shown; the picker itself opens once a date button is tapped.
            dateSelectLl.setVisibility(View.VISIBLE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onOther();
            }
        }
    };


    //title 切换
    private RadioGroup.OnCheckedChangeListener titleCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
            switch (i) {
                case R.id.title_left_radio:
                    // Title radios map to page 0 and page 1; onPageSelected in turn checks the
                    // matching radio, so the two stay in step.
                    fragmentPager.setCurrentItem(0);
                    break;
                case R.id.title_right_radio:
                    fragmentPager.setCurrentItem(1);
                    break;
            }
        }
    };

    //控件touch事件监听
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (AppUtils.isExperienceVersion()) {
                        //体验版提示
                        new ExperienceHelper(context).showDialogExperience();
                    } else {
                        //非体验版提示
                        if (AppState.vipLevel != VipHelper.OPEN) {
                            new VipHelper(context).showVipStatusDialog();
                        }
                    }
                    break;
            }
            return true;
        }
    };

    //页面切换
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The radio group's children are taken to be radio buttons in page order.
            RadioButton radio = (RadioButton) titleRadioGroup.getChildAt(position);
            radio.setChecked(true);

            // Only the selected page stays user-visible, so only it shows the loading indicator.
            for (OperationStatementFragment fragment : fragments) {
                fragment.setUserVisible(false);
            }
            fragments.get(position).setUserVisible(true);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * One handler for the back button, both date buttons, the select button and the picker's
     * cancel and confirm buttons.
     */
    @OnClick({R.id.id_btnback, R.id.btn_start_date, R.id.btn_finish_date, R.id.btn_select, R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.btn_start_date:
                // Tapping a date button toggles the picker. The inherited startTime and endTime
                // are reloaded from the button tags each time.
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    startTime = (Long) btnStartDate.getTag();
                    endTime = (Long) btnFinishDate.getTag();
                    // If no end date is saved yet, confirm reads as next, so picking a start date
                    // leads straight into picking an end date.
                    btnConfirm.setText(endTime == 0 ? nextButtonText : okButtonText);
                    dateSelecter.setDate(startTime == 0 ? System.currentTimeMillis() : startTime);
                    tvTitle.setText(startTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }

                break;
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    startTime = (Long) btnStartDate.getTag();
                    endTime = (Long) btnFinishDate.getTag();
                    // The end picker always finishes the picking, so confirm always reads as ok.
                    btnConfirm.setText(okButtonText);
                    dateSelecter.setDate(endTime == 0 ? System.currentTimeMillis() : endTime);
                    tvTitle.setText(finishTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }

                break;
            case R.id.btn_select:
                // While the picker is open, the select button only closes it; otherwise it applies
                // the saved range.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    // The empty-string tag marks that a custom range was applied; each preset tab
                    // resets it to null.
                    btnSelect.setTag("");
                    startTime = (Long) btnStartDate.getTag();
                    endTime = (Long) btnFinishDate.getTag();
                    // The inherited showRangeAlert returns true when the range should not be
                    // applied, and then no page is updated.
                    if (!showRangeAlert(startTime, endTime, selectedDays)) {
                        for (OperationStatementFragment fragment : fragments) {
                            //date selecter选的是当天00:00,所以finishTime取当天最后一毫秒
                            fragment.setRange(startTime, endTime + 86400000 - 1);
                        }
                    }
                }
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                // The picker's title text tells whether it is picking the start or the end date.
                String title = tvTitle.getText().toString();
                startTime = (Long) btnStartDate.getTag();
                endTime = (Long) btnFinishDate.getTag();
                if (title.equals(startTimeLabel)) {
                    startTime = dateSelecter.getDate();
                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(DateTimeUtil.dateFormat.format(startTime));
                    // In next mode the panel stays open and switches to the end date, starting at
                    // the saved end or at now.
                    if (btnConfirm.getText().toString().equals(nextButtonText)) {
                        //弹出下一个时间段选择器
                        btnConfirm.setText(okButtonText);
                        dateSelecter.setDate(endTime == 0 ? System.currentTimeMillis() : endTime);
                        tvTitle.setText(finishTimeLabel);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (title.equals(finishTimeLabel)) {
                    //结束时间选择
                    endTime = dateSelecter.getDate();
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(DateTimeUtil.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Serves pages from the fragments list, so a restricted user gets a single page.
     */
    private class OperationPagerAdapter extends FragmentPagerAdapter {

        public OperationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the list's end returns null.
            return fragments != null && fragments.size() > position ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }


    }

}
