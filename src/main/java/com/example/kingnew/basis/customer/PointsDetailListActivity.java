/*
 * Shows one customer's points history as a paged list with pull-to-refresh and load-more, and
 * opens a detail or order screen when a row is tapped. loadData sends the paged request with the
 * customerId from the intent and the shared pageStart offset. showPointsList fills the header
 * text, replaces or appends adapter rows depending on whether pageStart is 0, and then sets the
 * adapter's load state. A RESULT_OK from an opened screen reloads page 0 and sets dataChanged,
 * which onBackPressed passes back to the caller as RESULT_OK.
 */
package com.example.kingnew.basis.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.javabean.PointsDetailListBean;
import com.example.kingnew.myadapter.PointsDetailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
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

public class PointsDetailListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These request codes tell returns from the order screen apart from returns from the points
     * detail screen, though onActivityResult treats both the same way.
     */
    private static final int ORDER_REQUEST_CODE = 1;
    private static final int DETAIL_REQUEST_CODE = 2;
    /**
     * The page size is sent to the server and used to step pageStart, and a page shorter than this
     * marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.customer_name_tv)
    TextView customerNameTv;
    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;
    @Bind(R.id.available_points_tv)
    TextView availablePointsTv;
    @Bind(R.id.supplier_ll)
    LinearLayout supplierLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Read from the "customerId" intent extra in showUpdateDialogIfNeeded and sent with every page
     * request; it is null if the extra is absent.
     */
    private String customerId;

    private PointsDetailAdapter adapter;
    /**
     * Row offset of the most recently requested page (0, 20, 40 and so on), stepped forward in
     * loadData and stepped back in onError.
     */
    private int pageStart = 0;
    /**
     * Set once any opened screen returns RESULT_OK and never reset, so going back reports the
     * change to the caller.
     */
    private boolean dataChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_detail_list);
        ButterKnife.bind(this);

        // Must run before loadData, because it sets the customerId that the first request sends.
        showUpdateDialogIfNeeded();
        initListeners();
        initRecyclerView();
        // The first load asks for page 0 and shows the loading dialog.
        loadData(true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a reload; a cancelled screen leaves both the list and
        // dataChanged untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ORDER_REQUEST_CODE:
                case DETAIL_REQUEST_CODE:
                    dataChanged = true;
                    // Reloading from page 0 shows a changed or revoked record in its place instead
                    // of appending duplicates.
                    loadData(true, true);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) {
            // The intent is empty: the caller only learns that something changed, not what
            // changed.
            setResult(Activity.RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    private void showUpdateDialogIfNeeded() {
        // Only stores the customerId extra that loadData sends.
        customerId = getIntent().getStringExtra("customerId");
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
    }

    private void initRecyclerView() {
        adapter = new PointsDetailAdapter(context);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // Each item is cast to ListBean. Types 2 and 3 open the points detail by
                // pointDetailId, type 1 opens the order by orderId, and any other type does
                // nothing.
                PointsDetailListBean.ListBean item = (PointsDetailListBean.ListBean) object;
                Intent intent;
                switch (item.getType()) {
                    case 3:
                    case 2:
                        intent = new Intent(context, PointsDetailsActivity.class);
                        intent.putExtra("pointDetailId", item.getPointDetailId());
                        startActivityForResult(intent, DETAIL_REQUEST_CODE);
                        break;
                    case 1:
                        intent = new Intent(context, GoodsoutmessageActivity.class);
                        // Concatenating with "" passes orderId as a String extra.
                        intent.putExtra("orderId", item.getOrderId() + "");
                        startActivityForResult(intent, ORDER_REQUEST_CODE);
                        break;
                }
            }
        });
        listRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(adapter);

        // 初始化下拉刷新
        ptrFrameLayout.setHeaderView(new PtrHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when listRv itself is scrolled to its top; the
                // check uses listRv, not the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 0 without the dialog, because the pull header already
                // shows progress.
                loadData(true, false);
            }
        });
        listRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View recyclerView) {
                super.onLoadMore(recyclerView);
                LoadMoreState.LoadState state = adapter.getLoadState(context);
                // Guards against duplicate page requests: nothing is sent while the state is
                // Loading or after TheEnd. The state is set to Loading before the request, so
                // repeated scroll callbacks are ignored.
                if (state != LoadMoreState.LoadState.TheEnd && state != LoadMoreState.LoadState.Loading) {
                    adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                    loadData(false, false);
                }
            }
        });
    }

    /**
     * isFirstLoad resets to page 0 and replaces the list, otherwise the next page is appended.
     * pageStart moves before the request and is stepped back if a load-more request errors.
     */
    private void loadData(boolean isFirstLoad, boolean withLoadingDialog) {
        try {
            if (isFirstLoad) {
                pageStart = 0;
            } else {
                // Example: after pages at 0 and 20, a load-more sets pageStart to 40 before the
                // response arrives, so showPointsList sees 40 and appends the rows.
                pageStart += PAGE_SIZE;
            }

            if (withLoadingDialog) {
                // Only the first open and result-driven reloads show the dialog; refresh and
                // load-more pass false.
                showLoading2();
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("groupId", AppState.groupId);
            params.put("customerId", customerId);
            params.put("start", pageStart);
            params.put("pageSize", PAGE_SIZE);
            ApiClient.sendRequest("pointdetail", "get-point-detail-list", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String jsonData) {
                    try {
                        // checkResponse may throw ApiException, whose message is shown as a toast,
                        // or JSONException, which is routed to onError.
                        ApiException.checkResponse(jsonData, context);
                        showPointsList(jsonData);
                    } catch (ApiException as) {
                        finishRefresh();
                        ToastUtil.showToast(context, as.getMessage());
                    } catch (JSONException exc) {
                        finishRefresh();
                        // Going through onError also steps pageStart back and restores the load
                        // state when this was a load-more.
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    finishRefresh();
                    // Only a load-more has pageStart above 0, so a failed first load stays at 0.
                    // Example: if the request for 40 fails, pageStart returns to 20 and the state
                    // goes back to Normal, so scrolling can retry.
                    if (pageStart > 0) {
                        pageStart -= PAGE_SIZE;
                        adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    }
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMessage, context));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged here.
            e.printStackTrace();
        }
    }

    /**
     * Parses one page, then updates the header and the list; pageStart tells it whether this is
     * the first page.
     */
    private void showPointsList(String jsonData) {
        try {
            PointsDetailListBean resultBean = GsonUtils.fromJson3(jsonData, PointsDetailListBean.class);
            if (resultBean != null) {
                customerNameTv.setText(resultBean.getCustomerName());
                // The header shows the remaining points followed by the 分 unit label.
                availablePointsTv.setText(resultBean.getRemainPoint() + " 分");

                List<PointsDetailListBean.ListBean> recordsList = resultBean.getList();
                // An empty page at offset 0 swaps the list for the no-data image, while an empty
                // later page only marks the end.
                if (CollectionUtils.isEmptyCollection(recordsList)) {
                    if (pageStart == 0) {
                        noDataIv.setVisibility(View.VISIBLE);
                        listRv.setVisibility(View.GONE);
                    } else {
                        adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    }
                } else {
                    // The first page replaces the adapter data and makes the list visible again,
                    // since an earlier empty result may have hidden it.
                    if (pageStart == 0) {
                        noDataIv.setVisibility(View.GONE);
                        listRv.setVisibility(View.VISIBLE);
                        adapter.setData(recordsList);
                    } else {
                        adapter.addData(recordsList);
                    }
                    // Example with PAGE_SIZE 20: a page of 13 rows sets TheEnd, while exactly 20
                    // rows sets Normal. The next scroll then asks for another page, and if that
                    // page comes back empty it sets TheEnd.
                    if (recordsList.size() < PAGE_SIZE) {   // 已加载全部
                        adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    } else {
                        adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    }
                }
            } else {
                // A null parse result leaves the shown rows as they are and only re-enables
                // load-more.
                adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        } finally {
            // Runs on every outcome of this method, so the dialog and the pull header close even
            // after a parse failure.
            finishRefresh();
        }
    }

    /**
     * Closes the loading dialog and ends the pull-to-refresh animation; it is called on each
     * response path.
     */
    private void finishRefresh() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }
}
