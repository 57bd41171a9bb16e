/*
 * Shows a store's sales and profit for a chosen period, with a pie chart and a list of
 * per-assistant sales, and lets the user change the period. onCreate binds the views and attaches
 * the presenter. initData, showUpdateDialogIfNeeded and initInjector then set up defaults, the
 * chart, the list and the listeners, before the first request for today goes out through
 * loadBusinessReport. A period comes either from the radio group, whose fixed ranges load at once,
 * or from the custom date picker, whose chosen start and end are kept as millisecond tags on the
 * two date buttons, with 0 meaning unset. The presenter answers through showUserSalesInfo or
 * showEmpty, and the inherited startTime and endTime fields are shared by all these paths.
 */
package com.example.kingnew.report.business;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.view.UserSalesInfoView;
import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.myadapter.AssistantSalesInfoAdapter;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.PieChartView;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessReportActivity extends TimeAboutActivity implements UserSalesInfoView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private PresenterBisnessReport presenter;
    private AssistantSalesInfoAdapter assistantAdapter;
    /**
     * Slot of the checked range button, 0 to 3 from today to custom. onCheckedChanged uses the old
     * and new value to place and animate the red bar.
     */
    private int rangeIndex;
    /**
     * Left inset in pixels added to every red bar position. It is set once in
     * showUpdateDialogIfNeeded from the screen width and SDK level.
     */
    private int barOffset;
    /**
     * The same color array is handed to both the pie chart and the list adapter.
     */
    private int[] chartColors;
    @Bind(R.id.scroll_view)
    ScrollViewWithRecycler scrollView;
    @Bind(R.id.sales1)
    TextView sales1;
    @Bind(R.id.sales_tv)
    TextView salesTv;
    @Bind(R.id.profit_tv)
    TextView profitTv;
    @Bind(R.id.pie_chart)
    PieChartView pieChart;
    @Bind(R.id.assistant_recycler_view)
    RecyclerView assistantRecyclerView;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.rbtn_details_today)
    RadioButton rbtnDetailsToday;
    @Bind(R.id.rbtn_details_seven)
    RadioButton rbtnDetailsSeven;
    @Bind(R.id.rbtn_details_thirty)
    RadioButton rbtnDetailsThirty;
    @Bind(R.id.rbtn_details_other)
    RadioButton rbtnDetailsOther;
    @Bind(R.id.guide_radio_group)
    RadioGroup guideRadioGroup;
    @Bind(R.id.scroll_red_bar)
    ImageView scrollRedBar;
    @Bind(R.id.date_start_time)
    Button dateStartTime;
    @Bind(R.id.date_finish_time)
    Button dateFinishTime;
    @Bind(R.id.call_sale_data)
    Button callSaleData;
    @Bind(R.id.time_select_other)
    LinearLayout timeSelectOther;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;
    @Bind(R.id.activity_layout)
    LinearLayout activityLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_report);
        ButterKnife.bind(this);

        // The presenter must have its view before any request, since loadBusinessReport calls it
        // at the end of onCreate.
        presenter = activityComponent.getPresenterBisnessReport();
        presenter.setView(this);

        // initData must run first. It assigns context and chartColors, which the next method hands
        // to the pie chart and the adapter, and it seeds the start and end times used by the first
        // load.
        initData();
        showUpdateDialogIfNeeded();
        // Listeners are attached only after the bar and list setup, so no onCheckedChanged or
        // click runs during it.
        initInjector();
        loadBusinessReport(startTime, endTime);
    }

    /**
     * Sizes the red indicator bar, places it under the checked range button, and builds the
     * assistant list. The bar is one sixth of the screen wide and each button slot is a quarter.
     * With measureWidth 1080 on SDK 17 or later, barOffset is 0 + 45, so the bar sits at x 45,
     * 315, 585 or 855.
     */
    private void showUpdateDialogIfNeeded() {

        pieChart.setColors(chartColors);
        scrollRedBar.setMaxWidth(AppState.measureWidth / 6);
        scrollRedBar.setMinimumWidth(AppState.measureWidth / 6);
        scrollRedBar.setMaxHeight(3);

        // Below SDK 17 an extra twentieth of the width is added; for 1080 that is 54, which makes
        // barOffset 99.
        if (Build.VERSION.SDK_INT < 17)
            barOffset = AppState.measureWidth / 20;
        else
            barOffset = 0;

        barOffset += AppState.measureWidth / 24;

        // rangeIndex starts at 0 whichever button is checked, so the first range change animates
        // from slot 0.
        rangeIndex = 0;
        if (rbtnDetailsToday.isChecked())
            scrollRedBar.setX(barOffset);
        else if (rbtnDetailsSeven.isChecked())
            scrollRedBar.setX(AppState.measureWidth / 4 + barOffset);
        else if (rbtnDetailsThirty.isChecked()) {
            scrollRedBar.setX(AppState.measureWidth * 2 / 4 + barOffset);
            pieChart.setDatas(0.0);
        } else if (rbtnDetailsOther.isChecked())
            scrollRedBar.setX(AppState.measureWidth * 3 / 4 + barOffset);

        // This anonymous layout manager overrides canScrollVertically() to return false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        assistantRecyclerView.setLayoutManager(layoutManager);
        assistantRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list, and showUserSalesInfo replaces its items once the
        // presenter answers.
        assistantAdapter = new AssistantSalesInfoAdapter(context, chartColors, new ArrayList<UserSalesInfoBean>());
        assistantRecyclerView.setAdapter(assistantAdapter);
        assistantAdapter.setOnItemClickListener(new AssistantSalesInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View self, UserSalesInfoBean item, int position) {
                // A tap while the date picker is open only closes the picker and does not open the
                // detail screen.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    MobclickAgent.onEvent(context, "070404");
                    Intent intent = new Intent(BusinessReportActivity.this, AssistantSalesTotalActivity.class);
                    intent.putExtra("userId", item.getUserId());
                    intent.putExtra("userName", item.getUserName());
                    intent.putExtra("startTime", startTime);
                    // The end time is moved forward by one day, 86,400,000 ms, before it is passed
                    // on; that product fits in an int.
                    intent.putExtra("endTime", endTime + 1000 * 60 * 60 * 24);
                    startActivity(intent);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initInjector() {
        titleBar.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        guideRadioGroup.setOnCheckedChangeListener(this);
        dateStartTime.setOnClickListener(this);
        dateFinishTime.setOnClickListener(this);
        callSaleData.setOnClickListener(this);
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llTimeSelect.setVisibility(View.GONE);
                return false;
            }
        };
        activityLayout.setOnTouchListener(onTouchListener);
        scrollView.setOnTouchListener(onTouchListener);
    }

    /**
     * Defaults to today: start is the beginning of the current day and end is the current moment.
     * Both date button tags start at 0L, which the picker code reads as not yet chosen. The tags
     * must be Long values because onClick casts them with (Long).
     */
    private void initData() {
        context = this;
        chartColors = new int[]{-1160630, -1143734, -1130934, -13969231,
                -12600101, -1388249, -16722331, -2407737, -14233092,
                -1855312};
        selectedDays = System.currentTimeMillis();
        startTime = TimeAreaUtils.getDayStart(selectedDays);
        endTime = selectedDays;
        dateStartTime.setTag(0L);
        dateFinishTime.setTag(0L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // show decides whether the date picker ends up visible. It stays false when a date button
        // is pressed while the picker is already open, so a second press closes the picker.
        boolean show = false;
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.title_bar:
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.date_start_time:
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    // The current tags are copied into startTime and endTime, so the picker opens
                    // on the chosen date, or on now when the tag is 0. With no end date yet, the
                    // confirm button shows the next text, so that confirming the start leads
                    // straight to the end picker.
                    startTime = (Long) (dateStartTime.getTag());
                    endTime = (Long) (dateFinishTime.getTag());
                    btnConfirm.setText(endTime == 0 ? nextButtonText : okButtonText);
                    dateSelecter.setDate(startTime == 0 ? System.currentTimeMillis() : startTime);
                    tvTitle.setText(startTimeLabel);
                    show = true;
                }
                llTimeSelect.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case R.id.date_finish_time:
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    startTime = (Long) (dateStartTime.getTag());
                    endTime = (Long) (dateFinishTime.getTag());
                    btnConfirm.setText(okButtonText);
                    dateSelecter.setDate(endTime == 0 ? System.currentTimeMillis() : endTime);
                    tvTitle.setText(finishTimeLabel);
                    show = true;
                }
                llTimeSelect.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case R.id.call_sale_data:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    // Custom range: showRangeAlert gets both tags and the current time, and the
                    // report is requested only when it returns false. Both tags can still be 0
                    // here if the user never picked a date.
                    selectedDays = System.currentTimeMillis();
                    startTime = (Long) (dateStartTime.getTag());
                    endTime = (Long) (dateFinishTime.getTag());
                    if (!showRangeAlert(startTime, endTime, selectedDays)) {
                        loadBusinessReport(startTime, endTime);
                    }
                }
                break;
            case R.id.btn_confirm:
                // The title text tells which date is being edited, so it has to be one of the two
                // labels set in the date cases.
                String dateType = tvTitle.getText().toString();
                startTime = (Long) (dateStartTime.getTag());
                endTime = (Long) (dateFinishTime.getTag());
                if (dateType.equals(startTimeLabel)) {
                    startTime = dateSelecter.getDate();
                    dateStartTime.setTag(startTime);
                    dateStartTime.setText(DateTimeUtil.dateFormat.format(startTime));
                    // If the button showed the next text, the picker stays open and switches to
                    // the end date. Otherwise this was a plain start-date edit and the picker
                    // closes.
                    show = btnConfirm.getText().toString().equals(nextButtonText);
                    if (show) {
                        btnConfirm.setText(okButtonText);
                        dateSelecter.setDate(endTime == 0 ? System.currentTimeMillis() : endTime);
                        tvTitle.setText(finishTimeLabel);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (dateType.equals(finishTimeLabel)) {
                    endTime = dateSelecter.getDate();
                    dateFinishTime.setTag(endTime);
                    dateFinishTime.setText(DateTimeUtil.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // fromX uses rangeIndex before the switch changes it. Integer division happens before the
        // float conversion; with width 1080, index 2 and barOffset 45, fromX is 585.
        float fromX = AppState.measureWidth * rangeIndex / 4 + barOffset;
        int lastIndex = rangeIndex;
        llTimeSelect.setVisibility(View.GONE);
        // selectedDays holds the current moment, which is the end of every fixed range.
        selectedDays = System.currentTimeMillis();
        switch (checkedId) {
            case R.id.rbtn_details_today:
                timeSelectOther.setVisibility(View.GONE);
                rangeIndex = 0;
                startTime = TimeAreaUtils.getDayStart(System.currentTimeMillis());
                endTime = selectedDays;
                loadBusinessReport(startTime, endTime);
                break;
            case R.id.rbtn_details_seven:
                MobclickAgent.onEvent(context, "070401");
                timeSelectOther.setVisibility(View.GONE);
                rangeIndex = 1;
                // Seven days means today plus the six days before it, starting at midnight of the
                // first. 1000 * 60 * 60 * 24 * 6 is 518,400,000, which still fits in an int.
                startTime = TimeAreaUtils.getDayStart(selectedDays - 1000 * 60 * 60 * 24 * 6);
                endTime = selectedDays;
                loadBusinessReport(startTime, endTime);
                break;
            case R.id.rbtn_details_thirty:
                MobclickAgent.onEvent(context, "070402");
                timeSelectOther.setVisibility(View.GONE);
                rangeIndex = 2;
                // Thirty days goes 29 days back. The 1000L forces long arithmetic, since
                // 2,505,600,000 would overflow an int.
                startTime = TimeAreaUtils.getDayStart(selectedDays - 1000L * 60 * 60 * 24 * 29);
                endTime = selectedDays;
                loadBusinessReport(startTime, endTime);
                break;
            case R.id.rbtn_details_other:
                MobclickAgent.onEvent(context, "070403");
                timeSelectOther.setVisibility(View.VISIBLE);
                // The custom choice loads nothing. It clears both buttons and both tags to 0 and
                // waits for the user to pick dates and press the call_sale_data button.
                dateStartTime.setText("");
                dateFinishTime.setText("");
                startTime = endTime = 0;
                dateStartTime.setTag(startTime);
                dateFinishTime.setTag(endTime);
                rangeIndex = 3;
                break;
            default:
                rangeIndex = 0;
                break;
        }

        // The animation lasts 100 ms per slot moved, so going from today to custom takes 300 ms
        // and reselecting the same slot takes 0 ms.
        int duration = lastIndex > rangeIndex ? (lastIndex - rangeIndex) * 100 : (rangeIndex - lastIndex) * 100;
        float toX = AppState.measureWidth * rangeIndex / 4 + barOffset;
        ObjectAnimator animator = ObjectAnimator.ofFloat(scrollRedBar, "translationX", fromX, toX);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Builds the request parameters from AppState and the two times formatted with
     * DateTimeUtil.dateFormat, then hands them to the presenter, whose reply arrives through
     * showUserSalesInfo or showEmpty.
     */
    private void loadBusinessReport(long startTime, long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("companyId", AppState.token);
        params.put("storeId", AppState.storeId);
        params.put("startTime", DateTimeUtil.dateFormat.format(startTime));
        params.put("endTime", DateTimeUtil.dateFormat.format(endTime));

        presenter.requestBisinessReport(params);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showEmpty() {
        // An empty result only calls hideLoading2; nothing in this method clears the list, chart
        // or totals.
        hideLoading2();
    }

    @Override
    public void showUserSalesInfo(List<UserSalesInfoBean> list, String totalSales, String totalProfit) {
        // 比值进行排序
        Collections.sort(list, new Comparator() {
            public int compare(Object object1, Object object2) {// 实现接口中的方法
                UserSalesInfoBean p1 = (UserSalesInfoBean) object1;
                UserSalesInfoBean p2 = (UserSalesInfoBean) object2;
                return Double.compare(Double.parseDouble(p2.getAllUsersale()), Double.parseDouble(p1.getAllUsersale()));
            }
        });

        assistantAdapter.setItems(list);
        double[] datas = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            datas[i] = Double.parseDouble(list.get(i).getAllUsersale());
        }
        pieChart.setDatas(datas);
        salesTv.setText(totalSales);
        profitTv.setText(totalProfit);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(getHostContext(), message);
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    /**
     * Back first closes an open date picker; only when the picker is hidden does the activity
     * handle back normally.
     */
    @Override
    public void onBackPressed() {
        if (llTimeSelect.getVisibility() == View.VISIBLE)
            llTimeSelect.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

}
