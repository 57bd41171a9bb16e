/*
 * Shows a paged list of payment records, with a total amount and record count, either as scan
 * receipts or as a month or today trade stream depending on the "isFrom" extra. onCreate binds
 * views, reads the intent to set the title, mode and time range, and builds a RecyclerView with
 * sticky headers, pull-to-refresh and load-more. It then fetches the funds-account overview, and
 * list pages are requested only when that overview reports applyStatus 1. The offset start is
 * shared: loadPayList advances it before sending, handlePayListResponse uses start == 0 to tell a
 * first page from an appended one, and finishRefresh steps it back when a load-more ends still in
 * the Loading state.
 */
package com.example.kingnew.other.capital;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.customer.CustomerGoodsoutCountActivity;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.ReceiptDetailsBean;
import com.example.kingnew.myadapter.ReceiptDetailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * 收款明细列表页/月度交易明细列表页
 */
public class ReceiptDetatilListActivity extends BaseActivity implements View.OnClickListener, ReceiptDetailAdapter.ReceiptClickListener {

    /**
     * Values of the "isFrom" intent extra; a missing extra means FROM_RECEIPT.
     */
    public static final int FROM_RECEIPT = 1;
    public static final int FROM_GOODSOUT = 2;
    public static final int FROM_MONTH_TRADE = 3;

    /**
     * Request codes for startActivityForResult; onActivityResult reloads the list for
     * REQUEST_GOODSOUT and REQUEST_ACCOUNT, but not for REQUEST_SCAN.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_GOODSOUT = 2;
    private static final int REQUEST_ACCOUNT = 3;

    @Bind(R.id.back_btn)
    Button backBtn;//返回

    @Bind(R.id.details_btn)
    TextView detailsBtn;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitleTv;

    @Bind(R.id.pay_date_tv)
    TextView payDateTv;

    @Bind(R.id.pay_num_tv)
    TextView payNumTv;//收款总金额

    @Bind(R.id.pay_counts_tv)
    TextView payCountsTv;//总笔数

    @Bind(R.id.list_rv)
    RecyclerView listRv;

    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    private ReceiptDetailAdapter adapter;

    /**
     * start is the row offset of the last requested page; with pageSize 20 the third page is
     * requested with start 40.
     */
    private int start = 0;
    private int pageSize = 20;

    private int fromType = FROM_RECEIPT;

    //是否为收款明细页面，否则为月度交易明细
    private boolean isReceiptMode = true;

    /**
     * Sent as startDate and endDate only when not in receipt mode. initIntentData sets them only
     * for FROM_MONTH_TRADE, so FROM_GOODSOUT sends 0 for both.
     */
    private long monthStartTime = 0;
    private long monthEndTime = 0;

    //认证、开户状态
    private int applyStatus = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_details);
        // Binding must come first because initListeners, initIntentData and initViews all use the
        // bound fields. loadAccountOverview runs last, and its success triggers the first page
        // load.
        ButterKnife.bind(this);
        initListeners();
        initIntentData();
        initViews();
        loadAccountOverview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // details_btn has no break and falls through, so it finishes with RESULT_OK; back_btn
            // finishes without setting a result.
            case R.id.details_btn:
                setResult(Activity.RESULT_OK);
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN:
                    break;
                case REQUEST_GOODSOUT:
                case REQUEST_ACCOUNT:
                    loadPayList(true, true);
                    break;
            }
        }
    }

    @Override
    public void onReceiptClick(ReceiptDetailsBean bean) {//交易明细页面不跳转
        // In month-trade and goodsout modes taps do nothing. Otherwise orderType 1 opens the
        // order, 2 opens customer statistics and 3 opens the scan receipt; any other type is
        // ignored.
        if (fromType == FROM_MONTH_TRADE || fromType == FROM_GOODSOUT) return;

        switch (bean.getOrderType()) {
            case 1://订单详情
                Intent orderIntent = new Intent(context, GoodsoutmessageActivity.class);
                // The id is passed as a String, built by appending an empty string.
                orderIntent.putExtra("orderId", bean.getOrderId() + "");
                startActivityForResult(orderIntent, REQUEST_GOODSOUT);
                break;
            case 2://客户出货统计
                Intent orderIntent2 = new Intent(context, CustomerGoodsoutCountActivity.class);
                orderIntent2.putExtra("accountId", bean.getOrderId() + "");
                startActivityForResult(orderIntent2, REQUEST_ACCOUNT);
                break;
            case 3://扫码收款详情
                Intent intent = new Intent(context, ScanReceiptDetailActivity.class);
                intent.putExtra("streamId", bean.getStreamId());
                startActivityForResult(intent, REQUEST_SCAN);
                break;
        }
    }

    private void initIntentData() {
        fromType = getIntent().getIntExtra("isFrom", FROM_RECEIPT);
        if (fromType == FROM_GOODSOUT) {
            actionbarTitleTv.setText("交易明细");
            detailsBtn.setVisibility(View.VISIBLE);
            isReceiptMode = false;

        } else if (fromType == FROM_MONTH_TRADE) {
            actionbarTitleTv.setText("交易明细");
            detailsBtn.setVisibility(View.VISIBLE);
            String presentMonth = getIntent().getStringExtra("presentMonth");
            // "今日" selects today's start and end times. Any other value is treated as a "yyyy-MM"
            // month, which is reformatted for the label and converted to that month's bounds.
            if (!"今日".equals(presentMonth)) {
                payDateTv.setText(DateTimeUtil.formatDate(presentMonth, "yyyy-MM", "yyyy 年 M 月") + " 交易总额");
                monthStartTime = DateTimeUtil.getMonthStartTime(presentMonth);
                monthEndTime = DateTimeUtil.getMonthEndTime(presentMonth);
            } else {
                payDateTv.setText(presentMonth + " 交易总额");
                monthStartTime = DateTimeUtil.getTodayStartTime();
                monthEndTime = DateTimeUtil.getTodayEndTime();
            }
            isReceiptMode = false;
        } else {
            actionbarTitleTv.setText("收款明细");
            payDateTv.setText("快速扫码收款总金额");
            isReceiptMode = true;
        }
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        detailsBtn.setOnClickListener(this);
    }

    private void initViews() {
        // The adapter starts with an empty list. The StickyHeaderDecoration is built on the same
        // adapter, so headers come from the adapter's data.
        adapter = new ReceiptDetailAdapter(context);

        listRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());

        StickyHeaderDecoration wrapperAdapter = new StickyHeaderDecoration(adapter);
        List<ReceiptDetailsBean> dataList = new ArrayList<>();
        adapter.setData(dataList);
        adapter.setOnItemClickListener(this);

        listRv.setAdapter(adapter);
        listRv.addItemDecoration(wrapperAdapter);

        refreshLayout.setHeaderView(new PtrHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only while listRv is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reloads from offset 0 without the loading dialog, since the pull header
                // already shows progress.
                loadPayList(true, false);
            }
        });

        listRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View v) {
                super.onLoadMore(v);
                LoadMoreState.LoadState loadState = adapter.getLoadState(context);
                // Does nothing when there are no more pages or a page is already in flight.
                // Otherwise the state is set to Loading before the request, which stops repeated
                // scroll events from sending duplicate requests and lets finishRefresh detect an
                // unfinished load.
                if (loadState == LoadMoreState.LoadState.TheEnd || loadState == LoadMoreState.LoadState.Loading) {
                    return;
                }

                adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadPayList(false, false);
            }
        });

    }

    private void loadAccountOverview() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);

        ApiClient.sendRequest("fundsaccount", "get-funds-account-overview", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                hideLoading2();
                try {
                    ApiException.checkResponse(result, context);
                    ApplyHomeBean bean = GsonUtils.fromJson3(result, ApplyHomeBean.class);
                    // The overview is stored in AppState globals, then applyStatus is copied
                    // locally and the first page is loaded with the dialog shown. An ApiException
                    // only shows a toast, so the list is never requested.
                    AppState.applyId = bean.getApplyId();
                    AppState.applyStatus = bean.getApplyStatus();
                    AppState.accountType = bean.getAccountType();
                    AppState.applyType = bean.getApplayType();

                    applyStatus = AppState.applyStatus;
                    loadPayList(true, true);

                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String err) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(err, context, ToastUtil.requestFailed));
            }
        });
    }

    private void loadPayList(final boolean isRefresh, boolean showLoading) {
        //未开户成功时不加载列表
        if (applyStatus != 1) {
            // Still ends any pull or load-more in progress, so the spinner and Loading state don't
            // hang when the account is not open.
            finishRefresh();
            return;
        }
        try {
            if (showLoading)
                showLoading2();
            // The offset changes before the request is sent; a failed next page moves it back.
            if (isRefresh) {
                // For example, a load-more from start 20 sends start 40; if it fails,
                // finishRefresh returns start to 20.
                start = 0;
            } else {
                start += pageSize;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("start", start);
            params.put("pageSize", pageSize);

            String method;
            // Receipt mode lists scan payments; the other modes list account stream records
            // limited to the month or today time range.
            if (isReceiptMode) {
                method = "get-he-ma-yun-pay-list"; //收款明细
            } else {
                params.put("startDate", monthStartTime);
                params.put("endDate", monthEndTime);
                method = "get-funds-account-stream-month-list";
            }

            ApiClient.sendRequest("fundsaccountstream", method, params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        ApiException.checkResponse(result, context);

                        // Non-API exceptions thrown here are turned into a toast through onError,
                        // after finishRefresh has ended the spinner.
                        handlePayListResponse(result);

                    } catch (ApiException e) {
                        finishRefresh();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (Exception e) {
                        finishRefresh();
                        onError(e.getMessage());
                    }
                }

                @Override
                public void onError(String err) {
                    finishRefresh();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(err, context, ToastUtil.requestFailed));
                }
            });

        } catch (Exception e) {
            // Covers failures while building or sending the request; finishRefresh also rolls back
            // the offset if a load-more was pending.
            ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, ToastUtil.requestFailed));
            finishRefresh();
        }
    }

    private void handlePayListResponse(String res) {
        try {
            JSONObject object = new JSONObject(res);
            //格式化金额
            payNumTv.setText(MoneyFormatter.formatMoney(object.optDouble("sum")) + " 元");
            payCountsTv.setText("共计 " + object.optLong("count") + " 笔");

            String listStr = object.optString("list");
            Type type = new TypeToken<List<ReceiptDetailsBean>>() {
            }.getType();
            List<ReceiptDetailsBean> dataList = (List<ReceiptDetailsBean>) GsonUtils.fromJson2(listStr, type);
            // An empty first page shows the no-data image and hides the list. An empty later page
            // marks the end, so finishRefresh does not roll the offset back.
            if (CollectionUtils.isEmptyCollection(dataList)) {
                if (start == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    listRv.setVisibility(View.GONE);
                } else {
                    adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                }
            } else {
                if (start == 0) {
                    noDataIv.setVisibility(View.GONE);
                    listRv.setVisibility(View.VISIBLE);

                    adapter.setData(dataList);
                } else {
                    adapter.addData(dataList);
                }
                // A short page is the last one: 13 rows against pageSize 20 gives TheEnd. Exactly
                // 20 rows gives Normal, so the next load-more may return empty.
                if (dataList.size() < pageSize) {
                    adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                } else {
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        } finally {
            // Runs on success and on parse failure alike. On success the state was already set to
            // TheEnd or Normal, so no rollback happens. If parsing threw before that, the state is
            // still Loading and the offset is restored.
            finishRefresh();
        }
    }

    /**
     * Hides the dialog and ends the pull animation. If a load-more is still marked Loading, undoes
     * its offset advance (start 40 becomes 20) so the same page is requested again next time. The
     * start > 0 check keeps the offset from going negative.
     */
    private void finishRefresh() {
        hideLoading2();
        refreshLayout.refreshComplete();
        if (adapter.getLoadState(context) == LoadMoreState.LoadState.Loading) {
            if (start > 0) start -= pageSize;
            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
    }

}
