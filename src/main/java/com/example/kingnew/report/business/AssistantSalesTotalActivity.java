/*
 * Shows one assistant's sales totals for a time range, and opens the sales, return and collection
 * detail screens for the same user and range. onCreate attaches the presenter, binds the views,
 * registers click handlers, reads the user and range from the intent and calls loadData. The
 * presenter replies through showGoodsOutInfo, which fills every label. Each detail screen is
 * started for a result with its own request code, and a RESULT_OK from any of them runs loadData
 * again, so the totals reflect changes made there.
 */
package com.example.kingnew.report.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.example.kingnew.view.AssistantGoodsOutView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AssistantSalesTotalActivity extends BaseActivity implements View.OnClickListener, AssistantGoodsOutView {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.total_bills_count_tv)
    TextView totalBillsCountTv;
    @Bind(R.id.total_sales_tv)
    TextView totalSalesTv;
    @Bind(R.id.return_tv)
    TextView returnTv;
    @Bind(R.id.sales_tv)
    TextView salesTv;
    @Bind(R.id.debt_sales_tv)
    TextView debtSalesTv;
    @Bind(R.id.profit_tv)
    TextView profitTv;
    @Bind(R.id.sales_detail_ll)
    LinearLayout salesDetailLl;
    @Bind(R.id.return_detail_ll)
    LinearLayout returnDetailLl;
    @Bind(R.id.discount_tv)
    TextView discountTv;
    @Bind(R.id.discount_detail_ll)
    LinearLayout discountDetailLl;
    @Bind(R.id.bill_amount_tv)
    TextView billAmountTv;

    private String userName = "";
    private String userId = "";

    private long startTime = 0;
    private long endTime = 0;

    /**
     * Request codes for the three detail screens; onActivityResult treats all three the same way.
     */
    private static final int REQUEST_SALES = 1;
    private static final int REQUEST_COLLECT = 2;
    private static final int REQUEST_RETURN = 3;
    private PresenterAssistantSalesTotal presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_total);
        presenter = activityComponent.getPresenterAssistantSalesTotal();
        presenter.setView(this);
        // Binding must come before setClickListeners, which dereferences the bound button and
        // rows.
        ButterKnife.bind(this);


        setClickListeners();

        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        startTime = getIntent().getLongExtra("startTime", System.currentTimeMillis() - TimeAreaUtils.getDefaultTimeSpan());
        // The end default depends on startTime having been read first. A missing string extra
        // leaves userId or userName null.
        endTime = getIntent().getLongExtra("endTime", startTime + 86400000);

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.sales_detail_ll:
                // Logs a Umeng analytics event before opening the screen; each detail row sends
                // its own event id.
                MobclickAgent.onEvent(context, "070501");
                intent = new Intent(context, AssistantSalesDetailActivity.class);
                intent.putExtra("title", "销售明细");
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                // All three detail screens get the same userId, userName, startTime and endTime,
                // so they cover the same range as these totals.
                startActivityForResult(intent, REQUEST_SALES);
                break;
            case R.id.return_detail_ll:
                MobclickAgent.onEvent(context, "070502");
                intent = new Intent(context, AssistantReturnDetailActivity.class);
                intent.putExtra("title", "退货明细");
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, REQUEST_RETURN);
                break;
            case R.id.discount_detail_ll:
                MobclickAgent.onEvent(context, "070503");
                intent = new Intent(context, AssistantCollecDetailActivity.class);
                intent.putExtra("title", "收款明细");
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, REQUEST_COLLECT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SALES:
            case REQUEST_COLLECT:
            case REQUEST_RETURN:
                // AssistantSalesDetailActivity returns RESULT_OK only after one of its child
                // screens came back with RESULT_OK. Leaving it without such a change causes no
                // reload here.
                if (resultCode == RESULT_OK) {
                    loadData();
                }
                break;
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap();
        // The keys differ from the detail request: the user goes as operationUserId and the range
        // as startTime and endTime, again as whole seconds in strings.
        params.put("operationUserId", userId);
        params.put("startTime", "" + startTime / 1000);
        params.put("endTime", "" + endTime / 1000);
        params.put("groupId", AppState.groupId);

        presenter.requestSalesTotalData(params);
    }

    private void setClickListeners() {
        btnBack.setOnClickListener(this);
        salesDetailLl.setOnClickListener(this);
        returnDetailLl.setOnClickListener(this);
        discountDetailLl.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showGoodsOutInfo(AssistantGoodsOutInfoBean bean) {
        // The name and range label are written only when data arrives, not in onCreate, so until
        // the first response they show whatever the layout holds.
        nameTv.setText(userName);
        long timeInterval = endTime - startTime;
        long dayCount = timeInterval / 86400000;
        String timeString = "";
        // Uses the same day-count labels as the detail screen. A span under two days shows "今天" or
        // "1 天", and a longer span shows its truncated day count.
        if (dayCount <= 1) {
            long today = TimeAreaUtils.getDayStart(System.currentTimeMillis());
            long theDay = today + 86400000;
            if (theDay - endTime < 86400000) {
                if (DateTimeUtil.dateFormat.format(endTime).equals(DateTimeUtil.dateFormat.format(theDay))) {
                    timeString = "今天";
                } else {
                    timeString = "1 天";
                }
            } else {
                timeString = "1 天";
            }
        } else {
            timeString = dayCount + " 天";
        }
        timeTv.setText(timeString);


        totalBillsCountTv.setText(bean.getCounts() + " 笔");
        totalSalesTv.setText(MoneyFormatter.formatMoney(bean.getTotalAmount()) + " 元");
        returnTv.setText(MoneyFormatter.formatMoney(bean.getGoodsOutOrderReturnAmount()) + " 元");
        salesTv.setText(MoneyFormatter.formatMoney(bean.getSaleAmount()) + " 元");
        debtSalesTv.setText(MoneyFormatter.formatMoney(bean.getSXE()) + " 元");
        profitTv.setText(MoneyFormatter.formatMoney(bean.getProfit()) + " 元");
        // getTotalDiscount is turned into a string with "" + before formatting, while the other
        // amounts go to formatMoney directly.
        discountTv.setText(MoneyFormatter.formatMoney("" + bean.getTotalDiscount()) + " 元");
        // 收款合计
        billAmountTv.setText(String.valueOf(MoneyFormatter.formatMoney("" + (-bean.getTotalCollection() - bean.getTotalDiscount()))) + " 元");

    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(getHostContext(), s);
    }
}
