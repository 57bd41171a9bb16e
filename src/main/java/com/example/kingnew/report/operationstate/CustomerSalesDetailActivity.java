/*
 * Shows one customer's sales for a time range: it reads the customer, the range and a rank entry
 * from the launching Intent, requests the sales summary from the server, and fills a header view
 * and a goods list from the reply. onCreate binds views, sets up the pull-to-refresh layout and
 * the list, and only then loads data, because the load callback writes into header text views
 * created during setup. The last successful reply is kept in salesInfo and is what the print label
 * turns into a receipt. Printing first asks for coarse location permission, then checks Bluetooth
 * and a saved printer id, and finally builds a PrintCommander and hands it to PrintIntentService.
 */
package com.example.kingnew.report.operationstate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CustomerDetailSalesInformationBean;
import com.example.kingnew.javabean.UserSalesStatementListBean;
import com.example.kingnew.myadapter.CustomerSalesDetailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

public class CustomerSalesDetailActivity extends BaseActivity {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.customer_sales_list_rv)
    RecyclerView customerSalesListRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;    //上下拉刷新控件
    @Bind(R.id.print_tv)
    TextView printTv;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    private CustomerSalesDetailAdapter salesDetailAdapter;
    private TextView customerNameTv;
    private TextView dateTv;
    private TextView salesTotalTv;
    private TextView profitTv;
    private TextView salesCountTv;
    private TextView accountValueTv;
    private TextView accountValueHintTv;
    /**
     * Rank entry from the Intent; it is read only when printing, for the phone line
     * (getScreenName) and the address.
     */
    private UserSalesStatementListBean.CustomerSalesRankBean salesRankBean;
    /**
     * customerId, startTime and endTime come from Intent extras, default to 0 when absent, and are
     * sent unchanged with every load; the two times are also formatted into the date line and the
     * receipt.
     */
    private long customerId;
    private long startTime;
    private long endTime;
    /**
     * Reply from the latest successful load; printSalesDetail reads it, so a print needs a load to
     * have succeeded first.
     */
    private CustomerDetailSalesInformationBean salesInfo;
    /**
     * Colors resolved once in initInjector and used to switch the balance or arrears text between
     * normal and highlighted styles.
     */
    private int darkTextColor;
    private int grayTextColor;
    private int themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sales_detail);
        ButterKnife.bind(this);
        // Must run before initInjector, since it creates the header views and the adapter that
        // loadSalesDetail's callback writes into.
        showUpdateDialogIfNeeded();
        initInjector();
    }

    private void showUpdateDialogIfNeeded() {
        PtrHeaderView header = new PtrHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the RecyclerView itself can no longer scroll up,
                // that is when the list is at its top; the content argument is not used.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        customerSalesListRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh passes true, so the full-screen loading view is not shown over the
                // pull header.
                loadSalesDetail(true);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        customerSalesListRv.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator productItemAnimator = new DefaultItemAnimator();
        customerSalesListRv.setItemAnimator(productItemAnimator);
        // Inflated with the list as parent but not attached, so its layout params resolve while
        // the adapter places it as the list header.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_customer_sales_detail, customerSalesListRv, false);
        customerNameTv = (TextView) headerView.findViewById(R.id.customer_name_tv);
        dateTv = (TextView) headerView.findViewById(R.id.customer_sales_detail_date_tv);
        salesTotalTv = (TextView) headerView.findViewById(R.id.customer_profile_tv);
        profitTv = (TextView) headerView.findViewById(R.id.customer_profit_tv);
        salesCountTv = (TextView) headerView.findViewById(R.id.customer_sales_count_tv);
        accountValueTv = (TextView) headerView.findViewById(R.id.customer_accountval_tv);
        accountValueHintTv = (TextView) headerView.findViewById(R.id.customer_accountval_hint_tv);
        salesDetailAdapter = new CustomerSalesDetailAdapter();
        // The header is added before setAdapter, so it is in place when the first data arrives.
        salesDetailAdapter.addHeaderView(headerView);
        customerSalesListRv.setAdapter(salesDetailAdapter);
    }

    private void initInjector() {
        Intent intent = getIntent();
        // getSerializableExtra returns null if the caller omitted this extra; the value is not
        // read until printing.
        salesRankBean = (UserSalesStatementListBean.CustomerSalesRankBean) intent.getSerializableExtra("CustomerSalesRankBean");
        customerId = intent.getLongExtra("customerId", 0);
        startTime = intent.getLongExtra("startTime", 0);
        endTime = intent.getLongExtra("endTime", 0);
        Resources resources = getResources();
        grayTextColor = resources.getColor(R.color.gray_textcolor_66);
        darkTextColor = resources.getColor(R.color.textcolor_333);
        themeColor = resources.getColor(R.color.the_theme_color);
        // The first load is not a refresh, so showLoading2 runs; later loads come from
        // pull-to-refresh.
        loadSalesDetail(false);
    }

    private void loadSalesDetail(boolean isRefresh) {
        if (!isRefresh) showLoading2();
        // LinkedHashMap keeps the parameters in insertion order: groupId, customerId, startTime,
        // endTime.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("groupId", AppState.groupId);
        map.put("customerId", customerId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        ApiClient.enqueueRequest("goodsrelation", "get-customer-detail-sales-information", map, new CommonOkhttpReqListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String respons) {
                // The pull header and the loading view are both stopped before parsing, so they
                // end even when the reply is an error or fails to parse.
                ptrFrameLayout.refreshComplete();
                hideLoading2();
                try {
                    // checkResponse throws ApiException for an error reply, which skips every UI
                    // update below and shows its message as a toast.
                    ApiException.checkResponse(respons, context);
                    salesInfo = GsonUtils.fromJson3(respons, CustomerDetailSalesInformationBean.class);
                    customerNameTv.setText(salesInfo.getCustomerName());
                    String dateRangeStr = DateTimeUtil.dateFormat.format(startTime) + " 至 " + DateTimeUtil.dateFormat.format(endTime);
                    dateTv.setText(dateRangeStr);
                    salesTotalTv.setText(MoneyFormatter.formatMoney(salesInfo.getSalesTotal()) + " 元");
                    profitTv.setText(MoneyFormatter.formatMoney(salesInfo.getProfitTotal()) + " 元");
                    salesCountTv.setText(salesInfo.getSalesNum() + " 笔");
                    // Positive arrears show as 欠款 in the theme color, zero or negative ones as 余额
                    // in normal colors, both with the absolute value: arrears -150 shows 余额 with
                    // 150 formatted, arrears 80 shows 欠款 with 80.
                    if (salesInfo.getArrears() <= 0) {
                        accountValueHintTv.setTextColor(grayTextColor);
                        accountValueHintTv.setText("余额");
                        accountValueTv.setTextColor(darkTextColor);
                        accountValueTv.setText(MoneyFormatter.formatMoney(Math.abs(salesInfo.getArrears())) + " 元");
                    } else {
                        accountValueHintTv.setTextColor(themeColor);
                        accountValueHintTv.setText("欠款");
                        accountValueTv.setTextColor(themeColor);
                        accountValueTv.setText(MoneyFormatter.formatMoney(Math.abs(salesInfo.getArrears())) + " 元");
                    }
                    List<CustomerDetailSalesInformationBean.CustomerSalesGoodsBean> salesGoodsList = salesInfo.getGoodsList();
                    salesDetailAdapter.setData(salesGoodsList);
                    // An empty goods list shows the no-data image and hides the print label, so
                    // printing is offered only when there are lines to print; the request carries
                    // no paging parameters, and either branch sets the load state to TheEnd.
                    if (salesGoodsList.size() > 0) {
                        noDataIv.setVisibility(View.INVISIBLE);
                        printTv.setVisibility(View.VISIBLE);
                        salesDetailAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    } else {
                        noDataIv.setVisibility(View.VISIBLE);
                        printTv.setVisibility(View.INVISIBLE);
                        salesDetailAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd, false);
                    }

                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    // A JSON parse failure is reported through the same onError path as a failed
                    // request.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ptrFrameLayout.refreshComplete();
                hideLoading2();
                error = ToastUtil.getErrorMessage(error, context, ToastUtil.requestFailed);
                ToastUtil.showToast(context, error);
            }
        }, false);
    }


    /**
     * Reached through the ViewBinder's listeners for these two ids; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.id_btnback, R.id.print_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.print_tv:
                requestPrint();
                break;
        }
    }

    private void requestPrint() {
        // Only coarse location is requested; on grant the printer checks run, on denial a toast is
        // shown and nothing is printed.
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        requestPermissionsWithCallback(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // 请求定位权限成功
                checkPrinterAndPrint();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // 请求定位权限失败
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

    private void checkPrinterAndPrint() {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth; that case and a
        // switched-off adapter both send the user to printer settings instead of printing.
        if (mAdapter == null || !mAdapter.isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openPrinterSettings(this, false);
            return;
        }
        String printerId = AppState.deviceId;
        // TextUtils.isEmpty is true for both null and an empty string, so having no printer id in
        // AppState.deviceId also leads to the settings screen.
        if (TextUtils.isEmpty(printerId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.openPrinterSettings(this, false);
            return;
        }
        printSalesDetail();
    }

    private void printSalesDetail() {
        // The loading view covers building the receipt and is hidden once the commander has been
        // handed to the service.
        showLoading2();
        PrintIntentService.PrintCommander commander = new PrintIntentService.PrintCommander();
        // The title block depends on AppState.printSize: exactly 1 uses one code sequence with
        // appendOption, any other value uses another with appendFlagged, and both end with
        // addCode(0) after flushing the title.
        if (AppState.printSize != 1) {
            commander.addCode(4)
                    .appendFlagged(AppState.storeName + "销售明细单据", false)
                    .flushText().addCode(0);
        } else {
            commander.addCode(0x0e)
                    .addCode(0x0f)
                    .appendOption(AppState.storeName + "销售明细单据", false)
                    .flushText()
                    .addCode(0);
        }
        commander.appendAlign(1);

        commander.appendLeft("打印时间:" + DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));
        commander.appendLeft("操作人:" + AppState.firstName);
        commander.appendFlagged("客户信息", true);
        commander.appendLeft("客户名:" + salesInfo.getCustomerName());
        // Phone and address come from the rank entry passed in the Intent, not from salesInfo; a
        // null or empty address prints as nothing after the label.
        commander.appendLeft("手机号:" + salesRankBean.getScreenName());
        commander.appendLeft("地址:" + (TextUtils.isEmpty(salesRankBean.getAddressSearch()) ? "" : salesRankBean.getAddressSearch()));

        commander.appendFlagged("销售明细", true);
        commander.appendLeft("统计时间:" + DateTimeUtil.dateFormat.format(startTime) + " 至 " + DateTimeUtil.dateFormat.format(endTime));
        commander.appendSeparator();
        commander.appendBoolAligned(true);

        // Each goods line becomes one JSON object, and the whole array is passed as a single
        // string to appendStyled.
        JSONArray list = new JSONArray();
        try {
            for (CustomerDetailSalesInformationBean.CustomerSalesGoodsBean checkDetail : salesInfo.getGoodsList()) {
                JSONObject data = new JSONObject();
                String accessoryUnit = checkDetail.getAccessoryUnit();
                String goodsName = checkDetail.getGoodsName();
                String outUnit = checkDetail.getPrimaryUnit();
                String packingQuantity = checkDetail.getPackingQuantity();
                String primaryUnit = checkDetail.getPrimaryUnit();
                // Quantity and sales totals arrive as strings and must parse as numbers, since
                // Double.parseDouble throws on anything else. The average unit price is salesTotal
                // / quantity, e.g. 10 over 4 gives 2.5; a zero quantity gives price 0 instead of
                // an infinite or NaN result.
                double quantity = Double.parseDouble(checkDetail.getQuantity_total());
                double salesTotal = Double.parseDouble(checkDetail.getSales_total());
                //均价
                double price = quantity != 0 ? salesTotal / quantity : 0;
                data.put("accessoryUnit", accessoryUnit);
                data.put("goodsName", goodsName);
                data.put("outUnit", outUnit);
                data.put("packingQuantity", packingQuantity);
                data.put("price", price);
                data.put("primaryUnit", primaryUnit);
                data.put("quantity", quantity);
                list.put(data);
            }
        } catch (JSONException e) {
            // If a put fails, the loop stops, the lines already added stay in the array, and
            // printing continues with them.
            e.printStackTrace();
        }
        commander.appendStyled(list.toString(), true, false, true);
        commander.appendBoolAligned(true);
        // The footer pairs the count from salesNum with the formatted sales total, e.g. 共3笔
        // alongside 合计金额 in 元.
        commander.appendPair("共" + salesInfo.getSalesNum() + "笔", "合计金额:" + MoneyFormatter.formatMoney(salesInfo.getSalesTotal()) + " 元");


        commander.appendBoolAligned(true);
        System.currentTimeMillis();
        commander.appendLeft(DateTimeUtil.chineseDateFormat.format(startTime) + "到" + DateTimeUtil.chineseDateFormat.format(endTime));
        // Here arrears of zero or more print as 累计欠款 and negative arrears as 余额, each with the
        // absolute value: -20 prints 您有余额 with 20 formatted.
        commander.appendLeft((salesInfo.getArrears() >= 0 ? "您累计欠款总金额为: " : "您有余额 ") + MoneyFormatter.formatMoney(Math.abs(salesInfo.getArrears())) + " 元");


        commander.appendFlagged("店铺信息", true);
        commander.appendLeft("店名:" + AppState.storeName);
        commander.appendLeft("联系方式:" + AppState.contactInfo);
        commander.appendLeft("地址:" + AppState.storeAddress);
        commander.appendFlagged("谢谢惠顾！", false);
        commander.appendFlagged(getString(R.string.print_tips), false)
                .appendAlign(4)
                .flushText();

        // hideLoading2 runs as soon as startPrint returns; no result from the print job comes back
        // to this activity.
        PrintIntentService.startPrint(CustomerSalesDetailActivity.this.context, commander);
        hideLoading2();
    }
}
