/*
 * Shows a store's sales and profit report for a date range, using a pie chart for one day and a
 * line chart for longer ranges. onCreate binds the views, initInjector wires the listeners, and
 * initDefaultState sets today's range and fires two requests: loadBusinessProfile for the
 * inventory cost and loadSalesAndProfit for the totals and daily series. The range lives in the
 * inherited fields startTime, endTime and selectedDays. The chosen start and finish dates are also
 * kept as Long tags on btnStartDate and btnFinishDate, where 0 means no date has been chosen. The
 * date tabs, the picker panel llTimeSelect and btnSelect update these values and call
 * loadSalesAndProfit again. Its response fills the text views and caches the daily arrays that the
 * radio group later redraws from.
 */
package com.example.kingnew.report.status;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.FoldLineViewGroup;
import com.example.kingnew.myview.PieChartViewForStatus;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//利润情况
@SuppressLint("SetTextI18n")
public class ProfileAndProfitActivity extends TimeAboutActivity implements View.OnClickListener {

    // tab选择
    @Bind(R.id.custom_date_tab)
    CustomDateTab customDateTab;
    // 起日期
    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    // 止日期
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    // 确认
    @Bind(R.id.btn_select)
    Button btnSelect;
    // 点击后展开的起止日期
    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
    // 营业情况标题
    @Bind(R.id.suvery_title_tv)
    TextView suveryTitleTv;
    // 总销售额
    @Bind(R.id.all_profile_tv)
    TextView allProfileTv;
    // 总利润
    @Bind(R.id.all_profit_tv)
    TextView allProfitTv;
    // 利润|销售额
    @Bind(R.id.rb_profile)
    RadioButton rbProfile;
    @Bind(R.id.rb_profits)
    RadioButton rbProfits;
    @Bind(R.id.rg_profile_profits)
    RadioGroup rgProfileProfits;

    // 利润详情
    @Bind(R.id.balance_account_expend_tv)
    TextView balanceAccountExpendTv;
    @Bind(R.id.balance_account_expend_ll)
    LinearLayout balanceAccountExpendLl;
    @Bind(R.id.balance_account_income_tv)
    TextView balanceAccountIncomeTv;
    @Bind(R.id.balance_account_income_ll)
    LinearLayout balanceAccountIncomeLl;
    @Bind(R.id.all_due_tv)
    TextView allDueTv;
    @Bind(R.id.all_due_ll)
    LinearLayout allDueLl;
    @Bind(R.id.all_discount_tv)
    TextView allDiscountTv;
    @Bind(R.id.all_discount_ll)
    LinearLayout allDiscountLl;
    @Bind(R.id.inventory_cost_tv)
    TextView inventoryCostTv;

    @Bind(R.id.tv_profit_state_color)
    TextView tvProfitStateColor;
    @Bind(R.id.tv_profit_state)
    TextView tvProfitState;
    @Bind(R.id.explain_iv)
    TextView explainIv;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.pie_chart_view_for_status)
    PieChartViewForStatus pieChartViewForStatus;
    @Bind(R.id.tv_profile_percent)
    TextView tvProfilePercent;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.pie_chart_profile_profit_layout)
    RelativeLayout pieChartProfileProfit;   //饼状图布局
    @Bind(R.id.sales_and_profit_rl)
    RelativeLayout salesAndProfitRl;    //营业情况布局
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

    // 折线图
    @Bind(R.id.foldline_viewgroup)
    FoldLineViewGroup foldLineViewGroup;

    @Bind(R.id.have_loss_tv)
    TextView haveLossTv;
    @Bind(R.id.profit_tv)
    TextView profitTv;
    @Bind(R.id.profit_triangle_ic)
    ImageView profitTriangleIc;

    /**
     * Hold the last daily sales and profit series parsed by loadSalesAndProfit. They stay null
     * until the first successful response, which is why the radio listener checks them before
     * redrawing.
     */
    double[] dailySales = null, dailyProfits = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_and_profit);
        // Binding must come before initInjector and initDefaultState, because both use the bound
        // fields straight away.
        ButterKnife.bind(this);
        initInjector();

        initDefaultState();
    }

    /**
     * The tags must be Long values, because every read in onClick casts getTag to Long and would
     * fail on an Integer. Setting them to 0L marks both dates as not chosen.
     */
    private void initDefaultState() {
        // 默认显示今日数据
        suveryTitleTv.setText("今日概况");
        // 默认显示今日数据，所以起日期、止日期默认为当前日期
        selectedDays = endTime = startTime = System.currentTimeMillis();
        // 清除起止日期默认值
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);

        // 重置营业情况布局
        salesAndProfitRl.setVisibility(View.GONE);
        // 重置饼图布局
        pieChartProfileProfit.setVisibility(View.VISIBLE);

        // Both requests are asynchronous and independent of each other, so this order does not
        // decide which response arrives first.
        loadBusinessProfile();
        loadSalesAndProfit();
    }

    /**
     * Registers the listeners once. This activity is the click listener for seven views and
     * dispatches them by id in onClick.
     */
    private void initInjector() {
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        /** 选择日期 */
        btnStartDate.setOnClickListener(this);
        btnFinishDate.setOnClickListener(this);
        btnSelect.setOnClickListener(this);

        explainIv.setOnClickListener(this);
        titleBar.setOnClickListener(this);

        // 时间多选项卡
        customDateTab.setOnCheckChangeListener(new CustomDateTab.DateTabListener() {

            @Override
            public void onToday() {
                // Start and end are both set to now, so the span check in the response handler
                // sees 0 and refreshes the pie chart values.
                llTimeSelect.setVisibility(View.GONE);
                // 隐藏日期选择
                dateSelectLl.setVisibility(View.GONE);
                // 显示饼图布局
                pieChartProfileProfit.setVisibility(View.VISIBLE);
                salesAndProfitRl.setVisibility(View.GONE);
                // 改变标题
                suveryTitleTv.setText(getString(R.string.today_profile_and_profit));
                endTime = startTime = selectedDays = System.currentTimeMillis();
                loadSalesAndProfit();
            }

            @Override
            public void onSevenDays() {
                // Each range tab passes its own fixed code string to MobclickAgent.onEvent together with the
                // context.
                MobclickAgent.onEvent(context, "070301");
                // 隐藏日期选择
                dateSelectLl.setVisibility(View.GONE);
                llTimeSelect.setVisibility(View.GONE);
                // 隐藏饼图
                pieChartProfileProfit.setVisibility(View.GONE);
                salesAndProfitRl.setVisibility(View.VISIBLE);
                // 改变标题
                suveryTitleTv.setText(getString(R.string.seven_profile_and_profit));

                // The range counts six days back from now, giving seven days including today. 1000
                // * 60 * 60 * 24 * 6 = 518,400,000, which still fits in an int.
                endTime = selectedDays = System.currentTimeMillis();
                startTime = endTime - 1000 * 60 * 60 * 24 * 6;
                loadSalesAndProfit();
            }

            @Override
            public void onThirtyDays() {
                MobclickAgent.onEvent(context, "070302");
                // 隐藏日期选择
                dateSelectLl.setVisibility(View.GONE);
                llTimeSelect.setVisibility(View.GONE);
                // 隐藏饼图
                pieChartProfileProfit.setVisibility(View.GONE);
                salesAndProfitRl.setVisibility(View.VISIBLE);
                // 改变标题
                suveryTitleTv.setText(getString(R.string.thirty_profile_and_profit));
                endTime = selectedDays = System.currentTimeMillis();
                // 29 days is 2,505,600,000 ms, which is above Integer.MAX_VALUE. The 1000L literal
                // makes the whole product long, so it does not wrap to a negative value.
                startTime = endTime - 1000L * 60 * 60 * 24 * 29;
                loadSalesAndProfit();
            }

            @Override
            public void onOther() {
                MobclickAgent.onEvent(context, "070303");
                // 显示日期选择
                dateSelectLl.setVisibility(View.VISIBLE);
                // 改变标题
                suveryTitleTv.setText(getString(R.string.other_profile_and_profit));
                // 起止止日期清空
                btnStartDate.setText("");
                btnFinishDate.setText("");
                // No request is sent here; loading waits for btnSelect. Resetting both values and
                // tags to 0 makes the later reads in onClick see that no date has been chosen.
                startTime = endTime = 0;
                btnStartDate.setTag(startTime);
                btnFinishDate.setTag(endTime);
            }
        });

        rgProfileProfits.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Redraws from the cached arrays without a new request, with startTime as the
                // first day. Before the first response the arrays are null, so the chart keeps
                // whatever it showed.
                switch (checkedId) {
                    case R.id.rb_profile:
                        if (dailySales != null) {
                            foldLineViewGroup.setData(dailySales, startTime);
                        }
                        break;
                    case R.id.rb_profits:
                        if (dailyProfits != null) {
                            foldLineViewGroup.setData(dailyProfits, startTime);
                        }
                        break;
                }
                // Runs even when nothing was redrawn, so the tip always matches what the chart
                // currently holds.
                refreshLossTip();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llTimeSelect.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // while any touch on it closes the picker.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.title_bar:
                scrollView.smoothScrollTo(0,0);
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm: {
                // The picker title tells which date is being confirmed. Both tags are read first
                // so that startTime and endTime hold the stored choices rather than the last
                // loaded range.
                String title = tvTitle.getText().toString();
                startTime = (Long) btnStartDate.getTag();
                endTime = (Long) btnFinishDate.getTag();
                if (title.equals(startTimeLabel)) {
                    startTime = dateSelecter.getDate();
                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(DateTimeUtil.dateFormat.format(startTime));
                    String text = btnConfirm.getText().toString();
                    // When a start date is picked with no finish date stored, the button showed
                    // nextButtonText. The same panel then switches to the finish date, seeded with
                    // the stored finish date or with now.
                    if (text.equals(nextButtonText)) {
                        btnConfirm.setText(okButtonText);
                        dateSelecter.setDate(endTime == 0 ? System.currentTimeMillis() : endTime);
                        tvTitle.setText(finishTimeLabel);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (title.equals(finishTimeLabel)) {
                    endTime = dateSelecter.getDate();
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(DateTimeUtil.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.btn_start_date:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startTime = (Long) btnStartDate.getTag();
                    endTime = (Long) btnFinishDate.getTag();
                    // With no finish date stored, the confirm button offers a next step, so both
                    // dates can be picked in one pass.
                    btnConfirm.setText(endTime == 0 ? nextButtonText : okButtonText);
                    dateSelecter.setDate(startTime == 0 ? System.currentTimeMillis() : startTime);
                    tvTitle.setText(startTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startTime = (Long) btnStartDate.getTag();
                    endTime = (Long) btnFinishDate.getTag();
                    btnConfirm.setText(okButtonText);
                    dateSelecter.setDate(endTime == 0 ? System.currentTimeMillis() : endTime);
                    tvTitle.setText(finishTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_select:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    // The field is set to now and passed to showRangeAlert. The local variable
                    // declared below shadows it with the day count.
                    selectedDays = System.currentTimeMillis();
                    /** 获取起止日期 */
                    startTime = (Long) btnStartDate.getTag();
                    endTime = (Long) btnFinishDate.getTag();

                    // The day count is rounded from milliseconds. The same date gives 0, and a
                    // start one day before the finish gives 86,400,000 / 86,400,000 = 1. Below 1
                    // the pie chart layout is shown; otherwise the line chart layout is shown.
                    long selectedDays = Math.round(((endTime - startTime) / (24.0 * 60 * 60 * 1000)));

                    // The layouts are switched and data requested only when showRangeAlert returns
                    // false.
                    if (!showRangeAlert(startTime, endTime, this.selectedDays)) {
                        if (selectedDays < 1) {
                            pieChartProfileProfit.setVisibility(View.VISIBLE);
                            salesAndProfitRl.setVisibility(View.GONE);
                        } else {
                            pieChartProfileProfit.setVisibility(View.GONE);
                            salesAndProfitRl.setVisibility(View.VISIBLE);
                        }
                        loadSalesAndProfit();
                    }
                }
                break;
            case R.id.explain_iv:
                MobclickAgent.onEvent(context, "070304");
                // explainIv is visible only after a response with negative profit, so this
                // explanation screen is reachable only in that case.
                startActivity(new Intent(context, NegativeProfitReasonActivity.class));
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the stored ids from AppState and the current range, formatted as date strings.
     * showLoading2 is matched by hideLoading2 in both callbacks.
     */
    private void loadSalesAndProfit() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("companyId", AppState.token);
        params.put("storeId", AppState.storeId);

        String startDate = DateTimeUtil.dateFormat.format(startTime);
        String endDate = DateTimeUtil.dateFormat.format(endTime);
        params.put("endTime", endDate);
        params.put("startTime", startDate);

        showLoading2();
        ApiManager.sendRequest("goodsstocktake", "get-user-sale-and-profit", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading2();

                try {
                    // An error reply throws ApiException before any parsing happens. Its message
                    // is then toasted, and no view or cached array is changed.
                    ApiException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);

                    // getDouble throws JSONException when any of the four required keys is absent.
                    // That exception goes to onError with the generic request-failed text.
                    double allSale = jsonObject.getDouble("allsale");
                    double allProfit = jsonObject.getDouble("allprofit");
                    double allDiscount = jsonObject.getDouble("allDiscount");
                    // 供应商优惠
                    double supplierDiscount = jsonObject.getDouble("supplierDiscount");
                    // optDouble returns NaN for a missing key, and NaN > 0 is false, so the
                    // matching row below is hidden.
                    double inSum = jsonObject.optDouble("inSum"); //balance_account_income_tv
                    double outSum = jsonObject.optDouble("outSum"); //balance_account_expend_tv

                    allProfileTv.setText(MoneyFormatter.formatAmount(String.valueOf(allSale)) + " 元");
                    allProfitTv.setText(MoneyFormatter.formatAmount(String.valueOf(allProfit)) + " 元");
                    //全部优惠金额
                    allDiscountTv.setText(MoneyFormatter.formatAmount(String.valueOf(allDiscount)) + " 元");
                    allDueTv.setText(MoneyFormatter.formatAmount(String.valueOf(supplierDiscount)) + " 元");
                    balanceAccountIncomeTv.setText(MoneyFormatter.formatAmount(String.valueOf(inSum)) + " 元");
                    balanceAccountExpendTv.setText(MoneyFormatter.formatAmount(String.valueOf(outSum)) + " 元");

                    // Each detail row is shown only for a positive amount; zero or a negative
                    // amount hides it.
                    if (allDiscount > 0) {
                        allDiscountLl.setVisibility(View.VISIBLE);
                    } else {
                        allDiscountLl.setVisibility(View.GONE);
                    }

                    if (supplierDiscount > 0) {
                        allDueLl.setVisibility(View.VISIBLE);
                    } else {
                        allDueLl.setVisibility(View.GONE);
                    }

                    if (inSum > 0) {
                        balanceAccountIncomeLl.setVisibility(View.VISIBLE);
                    } else {
                        balanceAccountIncomeLl.setVisibility(View.GONE);
                    }

                    if (outSum > 0) {
                        balanceAccountExpendLl.setVisibility(View.VISIBLE);
                    } else {
                        balanceAccountExpendLl.setVisibility(View.GONE);
                    }


                    // 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int. The pie values,
                    // percent label and profit state are only refreshed when the range is at most
                    // one day; longer ranges leave them as they were last set.
                    if (endTime - startTime <= 24 * 60 * 60 * 1000) {

                        // 设置饼图值
                        pieChartViewForStatus.setValues(allSale, allProfit);
                        // The percent label is chosen by the sign of sales, while the state text
                        // and its color swatch are chosen by the sign of profit.
                        if (allSale >= 0) {
                            tvProfilePercent.setText(getString(R.string.profit_percent));
                        } else {
                            tvProfilePercent.setText(getString(R.string.profit_percent_profile_negative));
                        }
                        tvProfitStateColor.setVisibility(View.VISIBLE);
                        if (allProfit >= 0) {
                            tvProfitState.setText(getString(R.string.profit));
                            tvProfitStateColor.setBackgroundColor(getResources().getColor(R.color.common_red_color));
                        } else {
                            tvProfitState.setText(getString(R.string.negative_profit));
                            tvProfitStateColor.setBackgroundColor(getResources().getColor(R.color.negative_profit));
                        }
                    }

                    // Zero or positive profit uses the red style and hides the explanation link.
                    // Negative profit uses the green style and shows the link.
                    if (allProfit >= 0) {
                        //正利润
                        explainIv.setVisibility(View.GONE);
                        profitTv.setTextColor(getResources().getColor(R.color.common_red_color));
                        allProfitTv.setBackgroundResource(R.drawable.rect_round_red);
                        profitTriangleIc.setImageResource(R.drawable.triangle_red);
                    } else {
                        //负利润
                        explainIv.setVisibility(View.VISIBLE);
                        profitTv.setTextColor(getResources().getColor(R.color.negative_profit));
                        allProfitTv.setBackgroundResource(R.drawable.rect_round_green);
                        profitTriangleIc.setImageResource(R.drawable.triangle_green);
                    }

                    // Both arrays are replaced before drawing. If parsing the profits throws, the
                    // sales array has already been replaced.
                    dailySales = parseDailySales(jsonObject);
                    dailyProfits = parseDailyProfits(jsonObject);

                    // 折线图
                    if (rbProfile.isChecked()) {
                        if (startTime != 0 && endTime != 0) {
                            foldLineViewGroup.setData(dailySales, startTime);
                        } else {
                            foldLineViewGroup.setData(dailySales, selectedDays - 30 * (long) 24 * 60 * 60 * 1000);
                        }

                    } else if (rbProfits.isChecked()) {
                        if (startTime != 0 && endTime != 0) {
                            foldLineViewGroup.setData(dailyProfits, startTime);
                        } else {
                            foldLineViewGroup.setData(dailyProfits, selectedDays - 30 * (long) 24 * 60 * 60 * 1000);
                        }
                    }

                    refreshLossTip();

                } catch (ApiException ex) {
                    ToastUtil.showToast(context, ex.getMessage());
                } catch (JSONException e) {
                    onError(ToastUtil.requestFailed);
                }

            }

            @Override
            public void onError(String error) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
            }
        });
    }

    // 库存成本
    private void loadBusinessProfile() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("companyId", AppState.token);

        // No loading indicator is shown, and the range is not sent. This request is only made from
        // initDefaultState, so changing the range does not reload the inventory cost.
        ApiManager.sendRequest("goodsinaccount", "get-business-profile", params, new CommonOkhttpReqListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                // The text starts empty, so after either exception the view below is still set,
                // but only to " 元". A reply without the key shows "0.00" instead.
                String totalInventoryCost = "";

                try {
                    ApiException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("totalInventoryCost")) {
                        totalInventoryCost = MoneyFormatter.formatAmount(jsonObject.getString("totalInventoryCost"));
                    } else {
                        totalInventoryCost = "0.00";
                    }

                } catch (ApiException ex) {
                    ToastUtil.showToast(context, ex.getMessage());
                } catch (JSONException e) {
                    onError(ToastUtil.requestFailed);
                }
                inventoryCostTv.setText(totalInventoryCost + " 元");
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
            }
        });
    }

    /**
     * everydaySale is an array whose element at index 1 is itself the array of daily values.
     * get(1) throws JSONException for a shorter array, and the cast throws ClassCastException if
     * that element is not an array. An empty inner array gives a zero-length result.
     */
    private double[] parseDailySales(JSONObject json) throws JSONException {
        JSONArray dailySaleArray = (JSONArray) json.getJSONArray("everydaySale").get(1);
        double[] d = new double[dailySaleArray.length()];
        for (int i = 0; i < dailySaleArray.length(); i++) {
            if (dailySaleArray.length() > 0) {
                d[i] = dailySaleArray.getDouble(i);
            }
        }
        return d;
    }

    /**
     * Same layout as the daily sales, read from everydayProfit.
     */
    private double[] parseDailyProfits(JSONObject json) throws JSONException {
        JSONArray dailySaleArray = (JSONArray) json.getJSONArray("everydayProfit").get(1);
        double[] d = new double[dailySaleArray.length()];
        for (int i = 0; i < dailySaleArray.length(); i++) {
            if (dailySaleArray.length() > 0) {
                d[i] = dailySaleArray.getDouble(i);
            }
        }
        return d;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any OK result with data sets the range. The tags are
        // always written, even with 0, but button text changes only for nonzero values. No request
        // is made here.
        if (resultCode == RESULT_OK && data != null) {
            startTime = data.getLongExtra("startTime", 0);
            endTime = data.getLongExtra("finishTime", 0);
            btnStartDate.setTag(startTime);
            btnFinishDate.setTag(endTime);
            if (startTime != 0) {
                btnStartDate.setText(DateTimeUtil.dateFormat.format(startTime));
            }
            if (endTime != 0) {
                btnFinishDate.setText(DateTimeUtil.dateFormat.format(endTime));
            }
        }
    }

    private void refreshLossTip() {
        // Posted to the chart's message queue, so hasNegative is read after the current callback
        // has finished and the setData call before it has taken effect.
        foldLineViewGroup.post(new Runnable() {
            @Override
            public void run() {
                if (foldLineViewGroup.hasNegative()) {
                    haveLossTv.setText("横轴蓝色标示处为负数，具体数值不做展示.");
                } else {
                    haveLossTv.setText("");
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open picker; only a second press leaves the screen.
        if (llTimeSelect.getVisibility() == View.VISIBLE) {
            llTimeSelect.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
