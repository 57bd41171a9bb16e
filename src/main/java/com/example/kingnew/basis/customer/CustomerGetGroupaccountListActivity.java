/*
 * Shows a customer's account entries as a paged list, with the customer's name and balance above
 * it. The first load and pull-to-refresh both start at offset zero. Scrolling near the end
 * advances the shared startIndex by one page of ten. requestAccountList sends that offset, and its
 * callbacks either fill or extend the adapter, or step the offset back on failure. Tapping an
 * entry opens a detail screen chosen by its order type. A RESULT_OK from that screen reloads the
 * list and sets edited, which makes the back press hand the latest balance to the caller.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.myadapter.CollecDetailAdapter;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

public class CustomerGetGroupaccountListActivity extends BaseActivity implements CollecDetailAdapter.OnDetailClickListener {
    @Bind(R.id.customername)
    TextView customername;
    @Bind(R.id.countval_name_tv)
    TextView countvalNameTv;
    @Bind(R.id.countval)
    TextView countval;
    /**
     * Holds only the page from the most recent successful response, not the whole list; the
     * adapter keeps the accumulated entries.
     */
    private List<CollecDetailBean> orders;
    /**
     * Raw balance string; it starts at "0", is overwritten by each successful response, and
     * onBackPressed returns it as it stands.
     */
    private String totalAccount = "0";
    private String customerId;
    @Bind(R.id.list_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    private CollecDetailAdapter adapter;
    private static final int pageSize = 10;
    /**
     * Offset of the page being requested: 0, 10, 20 and so on. It moves forward before each
     * load-more request and back by pageSize when that request fails, so a retry asks for the same
     * page again.
     */
    private int startIndex;
    /**
     * Set by onDetailClick before any open method runs; those methods read its IDs to build the
     * intent.
     */
    private CollecDetailBean selectedOrder = new CollecDetailBean();
    @Bind(R.id.customer_list_area)
    FrameLayout customerListArea;
    private int themeColor;
    private int subTextColor;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Becomes true after any child screen returns RESULT_OK and stays true for the life of the
     * activity.
     */
    private boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customergetgroupaccountlist);
        // Order matters here: views must be bound before initViews uses them, and initData must
        // read customerId before the first request is sent.
        ButterKnife.bind(this);
        initData();
        initViews();
        // The first load starts at offset zero and shows the blocking loading dialog, unlike
        // pull-to-refresh.
        loadData(true, true);
    }

    private void initViews() {
        adapter = new CollecDetailAdapter(context);
        adapter.setOnDetailClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        PtrHeaderView pullHeaderView = new PtrHeaderView(this);
        ptrFrameLayout.setHeaderView(pullHeaderView);
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top;
                // otherwise the drag scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true, false);
            }
        });

        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View v) {
                super.onLoadMore(v);
                // Skipping while Loading stops repeated scroll events from requesting the same
                // offset twice, and skipping at TheEnd stops requests past the last page.
                LoadMoreState.LoadState lastLoadState = adapter.getLoadState(context);
                if (lastLoadState != LoadMoreState.LoadState.TheEnd && lastLoadState != LoadMoreState.LoadState.Loading) {
                    adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                    loadData(false, false);
                }
            }
        });
    }

    /**
     * refresh resets the offset to zero; otherwise the offset moves forward by one page, for
     * example from 10 to 20. showLoading only decides whether the dialog appears, and
     * finishLoading hides it on every response path.
     */
    private void loadData(boolean refresh,boolean showLoading) {
        if (refresh) {
            startIndex = 0;
        } else {
            startIndex += pageSize;
        }

        if(showLoading) {
            showLoading2();
        }

        requestAccountList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, since every child screen is started with code 0; the list and
        // balance reload from the first page.
        if (resultCode == Activity.RESULT_OK) {
            loadData(true,true);
            edited = true;
        }
    }

    private void initData() {
        themeColor = this.getResources().getColor(R.color.the_theme_color);
        subTextColor = this.getResources().getColor(R.color.sub_textcolor);
        Intent intent = getIntent();
        if (intent.hasExtra("customerId")) {
            customerId = intent.getStringExtra("customerId");
        }
    }

    @SuppressLint("SetTextI18n")
    private void showBalance(String account) {
        double temp = MoneyFormatter.toDouble(account);
        // Positive amounts appear in the theme color under the first label. Zero and negative
        // amounts use the other label and the secondary color. A negative amount is shown without
        // its sign: -35.5 is formatted from 35.5.
        if (temp > 0) {
            this.countvalNameTv.setText("欠款");
            // temp+"" turns the double back into a string for formatMoney, so 120.0 becomes
            // "120.0".
            this.countval.setText(MoneyFormatter.formatMoney(temp+"")+" 元");

            countvalNameTv.setTextColor(themeColor);
            countval.setTextColor(themeColor);
        } else if (temp == 0) {
            this.countvalNameTv.setText("余额");
            this.countval.setText(MoneyFormatter.formatMoney(temp+"")+" 元");

            countvalNameTv.setTextColor(subTextColor);
            countval.setTextColor(subTextColor);
        } else {
            this.countvalNameTv.setText("余额");
            this.countval.setText(MoneyFormatter.formatMoney(-temp+"")+" 元");
            countvalNameTv.setTextColor(subTextColor);
            countval.setTextColor(subTextColor);
        }
    }

    private void openCustomerGoodsoutCount() {
        Intent intent = new Intent(context, CustomerGoodsoutCountActivity.class);
        // The ID goes into the intent as a string through concatenation.
        intent.putExtra("accountId", selectedOrder.getAccountId() + "");
        startActivityForResult(intent, 0);

    }


    private void openOrderReturnDetail() {
        // Any exception while building or starting the intent is reported in a toast rather than
        // propagated.
        try {
            Intent intent = new Intent(context, GoodsoutorderreturnmesActivity.class);
            intent.putExtra("goodsOutOrderReturnId",selectedOrder.getOrderId()+"");
            startActivityForResult(intent, 0);
        }catch (Exception e) {
            ToastUtil.showToast(context, "获取开单详情错误");
        }
    }

    private void openGoodsoutMessage() {
        mRecyclerView.setEnabled(false);
        Intent intent = new Intent(context, GoodsoutmessageActivity.class);
        intent.putExtra("orderId", selectedOrder.getOrderId() + "");
        intent.putExtra("comefromcustomer", true);
        // startActivityForResult returns without waiting for the child screen, so the list is
        // re-enabled right away.
        startActivityForResult(intent, 0);
        mRecyclerView.setEnabled(true);
    }

    private void requestAccountList() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("companyId", AppState.token);
        params.put("storeId", AppState.storeId);
        params.put("groupId", AppState.groupId);
        params.put("customerId", this.customerId);
        // start is the current offset and pageSize is fixed at ten, so each call asks for exactly
        // one page.
        params.put("start", startIndex);
        params.put("pageSize", pageSize);

        ApiManager.ApiClient.enqueueRequest("goodsoutaccount", "get-order-account-by-customer", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response,context);
                    JSONObject json = new JSONObject(response);
                    // The header's balance and name are updated from every response, including
                    // load-more pages.
                    totalAccount = json.getString("totalAccount");
                    showBalance(totalAccount);
                    customername.setText(json.getString("customerName"));
                    Type type = new TypeToken<List<CollecDetailBean>>() {
                    }.getType();

                    orders = (List<CollecDetailBean>) GsonUtils.fromJson2(json.getString("orders"), type);


                    // An empty first page swaps the list for the no-data image. An empty later
                    // page only marks the end, so no further load-more requests are sent.
                    if (CollectionUtils.isEmptyCollection(orders)) {
                        if (startIndex == 0) {
                            noDataIv.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                        }
                    } else {

                        if (startIndex == 0) {
                            noDataIv.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // Page zero replaces the adapter's data, while later pages are
                            // appended to it.
                            adapter.setData(orders);
                        }else {
                            adapter.addData(orders);
                        }

                        // A short page ends paging. With pageSize 10, a page of 7 entries sets
                        // TheEnd. Exactly 10 leaves Normal, which allows one more request, and
                        // that request may come back empty.
                        if (orders.size() < pageSize) {
                            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                        } else {
                            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                        }
                    }

                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                    // Stepping back only when past the first page keeps the offset from going
                    // negative. Resetting to Normal lets the next scroll retry the same page.
                    if (startIndex > 0) startIndex -= pageSize;
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                } catch (Exception e) {
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, ToastUtil.requestFailed));
                    if (startIndex > 0) startIndex -= pageSize;
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    e.printStackTrace();
                } finally {
                   // The finally block ends the dialog and the refresh header on every path,
                   // including JSON parse errors.
                   finishLoading();
                }
            }

            // A failed next page steps the offset back and returns the load state to Normal; the
            // dialog and the refresh header are ended either way.
            @Override
            public void onError(String error) {
                ToastUtil.showToast(context, error);
                if (startIndex > 0) {
                    startIndex -= pageSize;
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }
                finishLoading();
            }
        },false);
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a child screen has reported a change; otherwise no result is
        // set, so the caller sees the default canceled result.
        if(edited) {
            Intent i = new Intent();
            i.putExtra("edited", edited);
            i.putExtra("customeraccountval", totalAccount);
            setResult(Activity.RESULT_OK, i);
        }
        super.onBackPressed();
    }

    /**
     * Its single View parameter matches the signature an android:onClick layout attribute
     * requires.
     */
    public void btnback(View view) {
        onBackPressed();
    }

    private void finishLoading() {
        // Both calls run for first loads, refreshes and load-more alike, even when no dialog or
        // header was shown.
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onDetailClick(CollecDetailBean collecDetailBean) {
        this.selectedOrder = collecDetailBean;
        // Order type 0 opens GoodsoutmessageActivity with the order ID. Type 1 opens
        // GoodsoutorderreturnmesActivity with the order ID as goodsOutOrderReturnId. Type 2 opens
        // CustomerGoodsoutCountActivity with the account ID. Any other type is ignored.
        switch (this.selectedOrder.getOrderType()) {
            case 0:
                openGoodsoutMessage();
                break;
            case 1:
                openOrderReturnDetail();
                break;
            case 2:
                openCustomerGoodsoutCount();
                break;
            default:
                break;
        }
    }
}
