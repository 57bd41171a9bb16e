/*
 * Shows the repayment history of a goods-in order as a paged list of five records per page, with
 * pull-to-refresh and scroll-to-load-more. onCreate binds the views, wires the adapter and
 * listeners, reads the order id from the intent and loads the first page. Refresh resets offset to
 * 0 and reloads, while load-more requests the page at the current offset. Each reply is parsed
 * into maps of display strings for type, amount and date, which FundAdapter binds into rows. Both
 * triggers share the offset field and the adapter's load state: offset grows by the page size
 * after each successful page, and the load state is set to Loading before a load-more and restored
 * if it fails.
 */
package com.example.kingnew.goodsin.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;
import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.fund_detail_rv)
    RecyclerView fundDetailRv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;


    private FundAdapter fundAdapter;
    /**
     * Defaults to 0 when the intent has no "orderId" extra.
     */
    private long orderId;
    private static final int PAGE_SIZE = 5;
    /**
     * Start index of the next page to request; begins at 0 and moves by PAGE_SIZE on each
     * successful reply, giving 0, 5, 10 and so on.
     */
    private int offset;
    /**
     * The adapter's state just before a load-more switched it to Loading, kept so that a failure
     * can put it back.
     */
    private LoadMoreState.LoadState loadStateBeforeLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail);
        // Binding must come before initListeners and initInjector, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        initListeners();
        initInjector();
        orderId = getIntent().getLongExtra("orderId", 0);
        // The first load shows the loading dialog; offset is still 0 here.
        loadFunds(offset, true);
    }


    private void initListeners() {
        idBtnback.setOnClickListener(this);
    }

    private void initInjector() {
        fundAdapter = new FundAdapter(this.context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        fundDetailRv.setLayoutManager(layoutManager);
        fundDetailRv.setItemAnimator(new DefaultItemAnimator());
        fundDetailRv.setAdapter(fundAdapter);


        refreshLayout.setHeaderView(new PtrHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, fundDetailRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restart from the first page; the pull header stands in for the loading dialog,
                // so none is shown.
                offset = 0;
                loadFunds(offset, false);
            }
        });
        fundDetailRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View containerView) {
                super.onLoadMore(containerView);
                LoadMoreState.LoadState state = fundAdapter.getLoadState(context);
                // Skip when every page is already in or a load is running, so the same offset is
                // not requested twice.
                if (state == LoadMoreState.LoadState.TheEnd || state == LoadMoreState.LoadState.Loading) {
                    return;
                }
                loadStateBeforeLoading = state;
                fundAdapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadFunds(offset, true);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
        }
    }

    /**
     * Only undoes the Loading state that onLoadMore set; a state that has already changed, such as
     * TheEnd, is left as it is.
     */
    private void restoreLoadState() {
        if (fundAdapter.getLoadState(context) == LoadMoreState.LoadState.Loading) {
            fundAdapter.setLoadState(context, loadStateBeforeLoading);
        }
    }

    /**
     * The offset parameter hides the field: the callbacks read this copy to decide between
     * replacing and appending, while the field itself is advanced after a success.
     */
    private void loadFunds(final int offset, boolean showDialog) {
        if(showDialog){
            showLoading2();
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("orderId", orderId);
        params.put("start", offset);
        params.put("pageSize", PAGE_SIZE);

        ApiClient.enqueueRequest("goodsinorder", "get-goods-in-repay-list", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                hideLoading2();
                refreshLayout.refreshComplete();
                try {
                    // Runs before parsing; an ApiException it raises is caught below, which
                    // restores the load state and toasts its message.
                    ApiException.checkResponse(result, context);
                    JSONArray array = new JSONArray(result);
                    List<Map<String, Object>> repayList = new ArrayList();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String jsontype = object.optString("type");
                            String accountAmount = object.optString("accountAmount");
                            long accountDate = object.optLong("accountDate");

                            String type = "";
                            String value = "";
                            // Formats the date to the minute and widens the space between date and
                            // time to four spaces.
                            String date = DateTimeUtil.dateTimeMinuteFormat.format(Long.valueOf(accountDate)).replace(" ", "    ");

                            Map<String, Object> map = new ArrayMap<>();
                            // Type 1 is a payment of payables and type 2 a goods return that
                            // offsets payables; any other type leaves both strings empty, and an
                            // empty amount leaves the value empty.
                            if ("1".equals(jsontype)) {
                                type = "支付应付款";
                                value = TextUtils.isEmpty(accountAmount) ? "" : "销账金额" + MoneyFormatter.formatAmount(accountAmount);
                            } else if ("2".equals(jsontype)) {
                                type = "进货退货";
                                value = TextUtils.isEmpty(accountAmount) ? "" : "冲抵应付款" + MoneyFormatter.formatAmount(accountAmount);
                            }

                            map.put("fundType", type);
                            map.put("fundValue", value);
                            map.put("fundDate", date);

                            repayList.add(map);
                        }
                    }
                    // The first page replaces the list and switches between the list and the empty
                    // image; later pages are appended.
                    if (offset == 0) {
                        fundAdapter.setData(repayList);
                        if (repayList.size() > 0) {
                            fundDetailRv.setVisibility(View.VISIBLE);
                            noDataIv.setVisibility(View.GONE);
                        } else {
                            fundDetailRv.setVisibility(View.GONE);
                            noDataIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fundAdapter.addData(repayList);
                    }
                    // A short page means there is no more data: 3 records against a PAGE_SIZE of 5
                    // marks TheEnd, while a full page of exactly 5 leaves load-more open, so the
                    // next request can come back empty.
                    if (repayList.size() < PAGE_SIZE) {
                        fundAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    }
                    // Advanced even after the final short page; TheEnd then keeps load-more from
                    // using it.
                    FundDetailActivity.this.offset += PAGE_SIZE;
                } catch (ApiException e) {
                    restoreLoadState();
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    // A malformed reply is handled the same way as a failed request.
                    this.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                refreshLayout.refreshComplete();
                restoreLoadState();
                ToastUtil.showToast(context, "请求失败");
                // After a failed first page the empty image shows; after a failed later page it
                // stays hidden, because the earlier rows remain.
                if (offset == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }
        }, false);
    }

    /**
     * Static, so it carries no implicit reference to the activity; it inflates item_fund_detail
     * rows with the context it is given.
     */
    public static class FundAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
        private Context context;

        public FundAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

            return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_fund_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder commonHolder, int position, Map<String, Object> map) {
            if (map != null) {
                MyHolder holder = (MyHolder) commonHolder;
                // A missing key shows an empty string; the maps built by loadFunds always hold all
                // three keys.
                String fundType = map.containsKey("fundType") ? map.get("fundType").toString() : "";
                holder.fundType.setText(fundType);
                String fundValue = map.containsKey("fundValue") ? map.get("fundValue").toString() : "";
                holder.fundValue.setText(fundValue);
                String fundDate = map.containsKey("fundDate") ? map.get("fundDate").toString() : "";
                holder.fundDate.setText(fundDate);
            }
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.fund_type)
            TextView fundType;
            @Bind(R.id.fund_value)
            TextView fundValue;
            @Bind(R.id.fund_date)
            TextView fundDate;

            public MyHolder(View itemView) {
                super(itemView);
                // Binds the row's three TextViews from the inflated item view.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
