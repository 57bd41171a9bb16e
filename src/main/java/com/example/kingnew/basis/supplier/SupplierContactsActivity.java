/*
 * Shows the dealings with one supplier: a header with its name and its advance and payable
 * balances, and a paged list of its orders that can be pulled to refresh or scrolled to load more.
 * onCreate reads supplierId from the intent, wires the list and requests the first page, and
 * handleOrdersResponse fills the list and, for a first page, takes the header values from the
 * response. The start offset is shared state: loadOrders moves it before each request and
 * rollbackLoadMore moves it back on failure, while the adapter's load state keeps scroll-triggered
 * requests from overlapping. Tapping an order opens its detail screen, and when an accounting or
 * goods-in screen returns RESULT_OK the list reloads and this activity later returns RESULT_OK
 * itself.
 */
package com.example.kingnew.basis.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsin.order.GoodsInmessageActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity;
import com.example.kingnew.javabean.SupplierContactsBean;
import com.example.kingnew.myadapter.SupplierOrderAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * 进销存购销往来页面
 */
public class SupplierContactsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the goods-in
     * return screen is started without a code, so it never reports back here.
     */
    private static final int accountingRequestCode = 1;//记录应付款/预付款界面请求码
    private static final int goodsInRequestCode = 2;//修改进货单界面请求码

    @Bind(R.id.back_btn)
    Button backBtn;

    @Bind(R.id.add_supplier_btn)
    Button addSupplierBtn;

    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;

    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;

    @Bind(R.id.advance_payment_tv)
    TextView advancePaymentTv;

    @Bind(R.id.accounts_payment_tv)
    TextView accountsPaymentTv;

    @Bind(R.id.supplier_ll)
    LinearLayout supplierLl;

    @Bind(R.id.prepay_and_payable_distance)
    View prepayAndPayableDistance;

    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    @Bind(R.id.list_rv)
    RecyclerView listRv;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    @Bind(R.id.supplier_list_area)
    FrameLayout supplierListArea;

    @Bind(R.id.supplier_list_layout)
    LinearLayout supplierListLayout;

    //本页使用的业务model
    private SupplierOrderAdapter supplierOrderAdapter;

    //本页使用的业务参数
    private long supplierId = 0;//往来单位id
    /**
     * Header values keep these defaults until a first page with orders arrives, and are replaced
     * on every such page.
     */
    private String supplierName = "";//往来单位名称
    private double advanceAmount = 0;//预付款
    private double payableAmount = 0;//应付款
    /**
     * Offset of the page being requested: reset to 0 on refresh, advanced by pageSize before a
     * load-more request and moved back by rollbackLoadMore when that request fails, so offsets run
     * 0, 20, 40.
     */
    private int start = 0;//当前要拉取的起始位置
    private static final int pageSize = 20;//每页条数

    /**
     * Set once a child screen reports RESULT_OK and never cleared; finishWithResult reads it.
     */
    private boolean orderChanged = false;//记录是否修改了进销存单据，用以返还界面时刷新列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suppliercontacts);
        ButterKnife.bind(this);
        // The intent extra must be read before the first request, and the listeners and list setup
        // need the views bound by ButterKnife just above.
        showUpdateDialogIfNeeded();
        bindClickListeners();
        setupListViews();

        // The first load resets the offset and shows the loading dialog, since the pull-to-refresh
        // header is not showing yet.
        loadOrders(true, true);
    }

    /**
     * 初始化参数变量
     */
    private void showUpdateDialogIfNeeded() {
        // With no extra the id stays 0 and is still sent as is in the request.
        supplierId = getIntent().getLongExtra("supplierId", 0);
    }

    /**
     * 初始化界面参数
     */
    private void initInjector() {
        supplierNameTv.setText(supplierName);
        advancePaymentTv.setText("预付款 " + MoneyFormatter.formatAmount(advanceAmount) + " 元");
        accountsPaymentTv.setText("应付款 " + MoneyFormatter.formatAmount(payableAmount) + " 元");
        // Compared exactly with zero: a zero balance uses the normal list color and any other
        // value, negative included, uses the theme color.
        if (advanceAmount == 0) {
            advancePaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        } else {
            advancePaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
        if (payableAmount == 0) {
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        } else {
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
    }

    /**
     * 设置按钮点击事件
     */
    private void bindClickListeners() {
        // Only the back button gets a listener here, matching the single id that onClick handles.
        backBtn.setOnClickListener(this);
    }

    /**
     * 配置列表view
     */
    private void setupListViews() {
        //orderList
        supplierOrderAdapter = new SupplierOrderAdapter(context);
        supplierOrderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The cast assumes every item the adapter reports is an OrdersBean; an order type
                // other than 0, 1 or 2 falls through the switch and nothing opens.
                SupplierContactsBean.OrdersBean bean = (SupplierContactsBean.OrdersBean) data;
                switch (bean.getOrderType()) {
                    case 0:{//应付款-预付款
                        Intent intent = new Intent(SupplierContactsActivity.this.context, SupplierAccountingMsgActivity.class);
                        intent.putExtra("accountType", ((SupplierContactsBean.OrdersBean) data).getAccountType());
                        intent.putExtra("accountId", ((SupplierContactsBean.OrdersBean) data).getAccountId());
                        intent.putExtra("supplierId", ((SupplierContactsBean.OrdersBean) data).getSupplierId());
                        intent.putExtra("status", ((SupplierContactsBean.OrdersBean) data).getStatus());
                        // Started for a result so that a RESULT_OK return reloads the list in
                        // onActivityResult.
                        startActivityForResult(intent, accountingRequestCode);
                        break;
                    }
                    case 1:{//进货单
                        Intent intent = new Intent(SupplierContactsActivity.this.context, GoodsInmessageActivity.class);
                        intent.putExtra("goodsInOrderId", ((SupplierContactsBean.OrdersBean) data).getOrderId());
                        startActivityForResult(intent, goodsInRequestCode);
                        break;
                    }
                    case 2:{//进货退货
                        Intent intent = new Intent(SupplierContactsActivity.this.context, GoodsInOrderReturnMesActivity.class);
                        // The return screen receives the order id as a string, and because no
                        // request code is used, coming back from it does not reload the list.
                        intent.putExtra("goodsInOrderReturnId", "" + ((SupplierContactsBean.OrdersBean) data).getOrderId());
                        startActivity(intent);
                        break;
                    }
                }
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(supplierOrderAdapter);

        ptrFrameLayout.setHeaderView(new PtrHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when listRv itself can no longer scroll up; the check uses
                // listRv instead of the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh goes back to the first page without the loading dialog, because the
                // pull header already shows progress.
                loadOrders(true, false);
            }
        });

        //加载更多
        listRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                LoadMoreState.LoadState loadState = supplierOrderAdapter.getLoadState(context);
                // Skipped when the last page is loaded or a request is running, so repeated scroll
                // events near the bottom cannot advance the offset twice. Loading is set before
                // the request and is replaced when the response is handled or rolled back.
                if (loadState == LoadMoreState.LoadState.TheEnd || loadState == LoadMoreState.LoadState.Loading) {
                    return;
                }

                supplierOrderAdapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadOrders(false, false);
            }
        });
    }

    /**
     * 拉取订单
     */
    private void loadOrders(boolean needResetPage, boolean needShowLoadingFirst) {
        try {
            // A refresh resets to 0; otherwise the offset advances before the request is sent, for
            // example from 20 to 40.
            if (needResetPage) {
                start = 0;
            } else {
                start += pageSize;
            }

            if (needShowLoadingFirst)
                showLoading2();

            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("groupId", AppState.groupId);
            paramMap.put("userId", AppState.userId);
            paramMap.put("supplierId", supplierId);
            paramMap.put("start", start);
            paramMap.put("pageSize", pageSize);
            // serviceContext is sent as an empty JSON object string.
            paramMap.put("serviceContext", "{}");

            ApiClient.sendRequest("goodsinaccount", "get-supplier-order-account", paramMap, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // checkResponse throws ApiException for an error response, which skips
                        // handleOrdersResponse. The catch then ends the refresh, restores a
                        // load-more offset and shows the server's message.
                        ApiException.checkResponse(json, context);
                        handleOrdersResponse(json);
                    } catch (ApiException e) {
                        finishRefresh();
                        rollbackLoadMore();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        // For a JSONException the refresh is ended here and ended again inside
                        // onError, which also restores the offset and shows the generic failure
                        // message.
                        finishRefresh();
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String s) {
                    SupplierContactsActivity.this.finishRefresh();
                    rollbackLoadMore();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(s, context));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * 处理进销存订单返回数据
     */
    private void handleOrdersResponse(String json) {
        try {
            // A null parse result is handled like a failed page: the offset is restored and the
            // load state returns to Normal so loading can be retried.
            SupplierContactsBean page = GsonUtils.fromJson3(json, SupplierContactsBean.class);
            if (page != null) {
                List<SupplierContactsBean.OrdersBean> datas = page.getOrders();
                if (CollectionUtils.isEmptyCollection(datas)) {
                    // An empty first page swaps the list for the no-data image. An empty later
                    // page only marks the end, and start stays at the offset just requested.
                    if (start == 0) {
                        noDataIv.setVisibility(View.VISIBLE);
                        listRv.setVisibility(View.GONE);
                    } else {
                        supplierOrderAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    }
                } else {
                    // The first page replaces the adapter's data and later pages append. Header
                    // values come only from a first page with orders, so an empty first page
                    // leaves the header as it was.
                    if (start == 0) { //拉取第一页数据
                        noDataIv.setVisibility(View.GONE);
                        listRv.setVisibility(View.VISIBLE);
                        supplierOrderAdapter.setData(datas);

                        //初始化界面参数
                        supplierId = page.getSupplierId();
                        supplierName = page.getSupplierName();
                        // parseDouble throws on a null or non-numeric amount. The catch below then
                        // restores the load state and shows the failure toast after setData has
                        // already shown the rows.
                        advanceAmount = Double.parseDouble(page.getAdvanceAmount());
                        payableAmount = Double.parseDouble(page.getPayableAmount());
                        initInjector();
                    } else { //非第一页数据
                        supplierOrderAdapter.addData(datas);
                    }

                    // A short page ends paging: with pageSize 20, a page of 13 orders sets TheEnd,
                    // while exactly 20 leaves Normal and allows one more request, which may come
                    // back empty.
                    if (datas.size() < pageSize) {
                        supplierOrderAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    } else {
                        supplierOrderAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    }
                }
            } else {
                rollbackLoadMore();
                supplierOrderAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rollbackLoadMore();
            supplierOrderAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        } finally {
            // Runs on every path, so the loading dialog and the pull header are both dismissed
            // once a response has been handled.
            finishRefresh();
        }
    }

    /**
     * 结束下拉刷新
     */
    private void finishRefresh() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 加载更多失败时恢复起始位置和加载状态
     */
    private void rollbackLoadMore() {
        // Only a load-more request moves start above 0, so a failed refresh leaves it at 0. A
        // failed request for offset 40 returns start to 20, and the next scroll asks for 40 again.
        if (start > 0) {
            start -= pageSize;
            supplierOrderAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
    }

    /**
     * 关闭界面，修改过进销存单据时回传结果
     */
    private void finishWithResult() {
        // When nothing changed, no result is set and the caller receives the default canceled
        // result.
        if (orderChanged) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    /**
     * 从记录应付款/预付款/进货单界面返回时，刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes are handled the same way: reload from the first page with the loading dialog,
        // and record the change so it is passed on when this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case accountingRequestCode:{
                    loadOrders(true, true);
                    orderChanged = true;
                    break;
                }
                case goodsInRequestCode:{
                    loadOrders(true, true);
                    orderChanged = true;
                    break;
                }
            }
        }
    }

    /**
     * 返回键点击时调用，回传结果给前一个界面
     */
    @Override
    public void onBackPressed() {
        // The system back key goes through finishWithResult so that the result is set before
        // finish().
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen the same way as the system back
        // key.
        switch (v.getId()) {
            case R.id.back_btn:{
                finishWithResult();
                break;
            }
        }
    }
}
