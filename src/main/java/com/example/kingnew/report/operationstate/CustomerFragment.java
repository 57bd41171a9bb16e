/*
 * Loads a customer operation statement for the current group and selected time range and shows it:
 * customer and order counts, chain ratios with up or down icons, a four-slice pie chart and a
 * customer ranking. setRange sends the request, and a successful response is parsed into
 * statementBean and passed to bindStatement. The rank radio group switches the ranking between
 * sales amount and profit by rebinding the stored bean, with no new request. Tapping the group
 * opens a detailed ranking screen, but only after the experience-version and VIP checks pass. The
 * range callbacks inherited from the parent also toggle a top spacer.
 */
package com.example.kingnew.report.operationstate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.R;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.OperationStatementForUserBean;
import com.example.kingnew.myview.CustomSalesRankViewGroup;
import com.example.kingnew.myview.PieChartView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CustomerFragment extends OperationStatementFragment {

    private int themeColor;
    private int deepYellowColor;
    /**
     * Icon spans built once in initColorsAndSpans and placed by formatChainRatio in front of
     * positive or negative percentages.
     */
    private ImageSpan reduceSpan;
    private ImageSpan increaseSpan;
    /**
     * Last parsed server response; null until the first successful load, so radio changes before
     * then rebind nothing.
     */
    private OperationStatementForUserBean statementBean;

    @Bind(R.id.scroll_view)
    ScrollView sv;
    @Bind(R.id.top_space)
    Space topSpace;
    @Bind(R.id.rank_radio_group)
    RadioGroup rankRadioGroup;
    @Bind(R.id.pie_chart)
    PieChartView pieChart;
    @Bind(R.id.rank_group)
    CustomSalesRankViewGroup rankGroup;
    @Bind(R.id.customer_count_tv)
    TextView customerCountTv;
    @Bind(R.id.customer_count_hint_tv)
    TextView customerCountHintTv;

    @Bind(R.id.order_count_tv)
    TextView orderCountTv;
    @Bind(R.id.order_count_hint_tv)
    TextView orderCountHintTv;

    @Bind(R.id.order_count_section_hint)
    TextView orderCountSectionHint;

    @Bind(R.id.link_relative_ratio_of_customer_tv)
    TextView linkRelativeRatioOfCustomerTv;
    @Bind(R.id.link_relative_ratio_of_order_tv)
    TextView linkRelativeRatioOfOrderTv;

    @Bind(R.id.count_hint_1)
    TextView countHint1;
    @Bind(R.id.count_hint_2)
    TextView countHint2;
    @Bind(R.id.count_hint_3)
    TextView countHint3;
    @Bind(R.id.count_hint_4)
    TextView countHint4;

    @Bind(R.id.sales_rank_radio)
    RadioButton salesRankRadio;
    @Bind(R.id.profit_rank_radio)
    RadioButton profitRankRadio;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable
                    Bundle savedInstanceState
                   ) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_customer_operation_statement, container, false);
        // Views must be bound before initListeners and initColorsAndSpans, since both dereference
        // bound fields.
        ButterKnife.bind(this, contentView);
        initListeners();
        // Colours and spans must exist before the first load starts, because bindStatement and
        // formatChainRatio read them.
        initColorsAndSpans();
        // Starts the screen on the seven-day range and also shows the top spacer through
        // updateTopSpace.
        onSevenDays();
        return contentView;
    }

    private void initListeners() {
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideTimeSelect();
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the time selector is hidden.
                return false;
            }
        });

        rankRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Nothing to rebind until the statement has been loaded
                if (statementBean != null) {
                    bindStatement(statementBean);
                }
            }
        });
    }

    private void initColorsAndSpans() {
        // Four slice colours, matching the four bill-area values passed to pieChart.setDatas.
        pieChart.setColors(new int[]{-1160630, -226016, -1958525, -13131286});
        themeColor = activity.getResources().getColor(R.color.the_theme_color);
        deepYellowColor = activity.getResources().getColor(R.color.color_yellow_deep);
        reduceSpan = new ImageSpan(activity, R.drawable.ic_report_reduce, ImageSpan.ALIGN_BASELINE);
        increaseSpan = new ImageSpan(activity, R.drawable.ic_report_increase, ImageSpan.ALIGN_BASELINE);
    }

    @Override
    public void setRange(long startTime, long finishTime) {
        super.setRange(startTime, finishTime);
        // The request carries the group id plus start and end times in milliseconds; the parent
        // call above records the range first.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("groupId", AppState.groupId);
        params.put("startTime", startTime);
        params.put("endTime", finishTime);
        startLoading();
        ApiClient.enqueueRequest("goodsrelation", "get-operation-statement-for-user", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String content) {
                stopLoading();
                try {
                    // An ApiException thrown here ends up as a toast, and statementBean keeps its
                    // previous value.
                    ApiException.checkResponse(content, activity);
                    statementBean = GsonUtils.fromJson3(content, OperationStatementForUserBean.class);
                    // After onDestroyView, ButterKnife.unbind clears the bound fields, so binding
                    // is skipped when the view is gone; the bean is still stored for later
                    // rebinding.
                    if (customerCountTv != null) {
                        bindStatement(statementBean);
                    }
                } catch (ApiException e) {
                    ToastUtil.showToast(activity, e.getMessage());
                } catch (JSONException e) {
                    // Parse failures reuse onError, which shows the generic request-failed
                    // message.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                stopLoading();
                ToastUtil.showToast(activity, ToastUtil.getErrorMessage(errorMessage, activity, ToastUtil.requestFailed));
            }
        }, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Bound to the radio group itself, so this runs on taps that reach the group, separately from
     * the checked-change listener.
     */
    @OnClick({R.id.rank_radio_group})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rank_radio_group:
                if (AppUtils.isExperienceVersion()) {
                    new ExperienceHelper(activity).showDialogExperience();
                    return;
                }
                if (AppState.vipLevel != VipHelper.OPEN) {
                    new VipHelper(activity).showVipStatusDialog();
                    return;
                }

                // By default the detail screen gets the parent's current range type.
                int checkedTime = this.rangeType;
                if (activity instanceof OperationStatementActivity) {
                    final OperationStatementActivity activity = (OperationStatementActivity) this.activity;
                    // In the custom-date tab, 4 is sent only when both date buttons show text and
                    // btnSelect carries a tag; otherwise the current range type is kept.
                    if (activity.dateSelectTab.isOther()) {
                        final CharSequence startDateText = activity.btnStartDate.getText();
                        final CharSequence finishDateText = activity.btnFinishDate.getText();
                        if (TextUtils.isEmpty(startDateText) || TextUtils.isEmpty(finishDateText)) {
                            checkedTime = this.rangeType;
                        } else if(activity.btnSelect.getTag() == null) {
                            checkedTime = this.rangeType;
                        } else {
                            checkedTime = 4;
                        }
                    }
                }
                intent = new Intent(activity, CustomerSalesRankActivity.class);
                intent.putExtra("checkedTime", checkedTime);
                // startTime and endTime are the range fields inherited from the parent fragment.
                intent.putExtra("startTime", startTime);
                intent.putExtra("finishTime", endTime);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds text of the form "环比：" plus an icon and a percentage. A non-numeric input gives " --
     * ", and zero gives " 持平". For example, "-0.2" passes 20 to formatAmount and uses the reduce
     * icon.
     */
    private CharSequence formatChainRatio(String chainRatioStr) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("环比：");
        if(MoneyFormatter.isNumber(chainRatioStr)) {
            final double parseDouble = Double.parseDouble(chainRatioStr);
            String value = MoneyFormatter.formatAmount(Math.abs(parseDouble) * 100);
            if(parseDouble > 0) {
                text.append("  ").append(value).append("%");
                // The prefix fills indices 0 to 2, so the span over 3 to 4 turns the first of the
                // two appended spaces into the icon, and the second space separates it from the
                // number.
                text.setSpan(increaseSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(parseDouble < 0) {
                text.append("  ").append(value).append("%");
                text.setSpan(reduceSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.append(" 持平");
            }
        } else {
            text.append(" --     ");
        }
        return text;
    }

    @Override
    public void onToday() {
        super.onToday();
        updateTopSpace();
    }

    @Override
    public void onSevenDays() {
        super.onSevenDays();
        updateTopSpace();
    }

    @Override
    public void onThirtyDays() {
        super.onThirtyDays();
        updateTopSpace();
    }

    /**
     * Unlike the fixed ranges, the custom range hides the top spacer immediately, without checking
     * visibility.
     */
    @Override
    public void onOther() {
        super.onOther();
        topSpace.setVisibility(View.GONE);
    }

    /**
     * Maps each customer to a "name" and a "value" entry, using profit when expectProfit is true
     * and sales amount otherwise. A null list yields an empty list, so the no-data hint shows.
     */
    private List<Map<String, Object>> buildRankItems(List<OperationStatementForUserBean.CustomerStatementBean> list, boolean expectProfit) {
        List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
        if(list != null) {
            for (OperationStatementForUserBean.CustomerStatementBean customerStatementBean : list) {
                Map<String, Object> map = new ArrayMap<>();
                map.put("name", customerStatementBean.getCustomerName());
                map.put("value", expectProfit ? customerStatementBean.getSaleProfit() : customerStatementBean.getSaleAmount());
                data.add(map);
            }
        }
        return data;
    }

    /**
     * While the fragment is visible the spacer is shown at once. Otherwise the change is posted to
     * the scroll view's queue to run later, and nothing happens if sv has been unbound.
     */
    private void updateTopSpace() {
        if(userVisible){
            topSpace.setVisibility(View.VISIBLE);
        } else if(sv != null) {
            sv.post(new Runnable() {
                @Override
                public void run() {
                    topSpace.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Needs bound views and a non-null bill area. It is called after each load and on every rank
     * radio change.
     */
    private void bindStatement(OperationStatementForUserBean statementBean) {
        customerCountTv.setText(String.valueOf(statementBean.getCustomerNum()));
        linkRelativeRatioOfCustomerTv.setText(formatChainRatio(statementBean.getCustomerChain()));
        linkRelativeRatioOfOrderTv.setText(formatChainRatio(statementBean.getOrderChain()));
        pieChart.setDatas(statementBean.getBillArea().getArea1(), statementBean.getBillArea().getArea2(), statementBean.getBillArea().getArea3(), statementBean.getBillArea().getArea4());

        final List<Map<String, Object>> datas;
        // With no radio button checked, color stays 0 and the ranking is built from an empty list.
        int color = 0;
        switch (rankRadioGroup.getCheckedRadioButtonId()) {
            case R.id.sales_rank_radio:
                color = themeColor;
                datas = buildRankItems(statementBean.getAmountArray(), false);
                break;
            case R.id.profit_rank_radio:
                color = deepYellowColor;
                datas = buildRankItems(statementBean.getProfitArray(), true);
                break;
            default:
                datas = new ArrayList<Map<String, Object>>();
                break;
        }
        rankGroup.addRankItems(datas, color, true, "元");
        if(datas.size() > 0) {
            // INVISIBLE rather than GONE keeps the hint's layout space reserved while data is
            // shown.
            noDataTv.setVisibility(View.INVISIBLE);
        } else{
            noDataTv.setVisibility(View.VISIBLE);
        }

        orderCountTv.setText(String.valueOf(statementBean.getOrderNum()));
    }
}
