/*
 * Shows a paged list of balance history entries. onCreate binds the views, wires the back button
 * and fills the adapter with four fixed month entries. The paging path set up by initInjector runs
 * from a pull-to-refresh or load-more trigger through loadData, which moves offset, to
 * requestBalanceList, whose callback parses the response into categoryList and either replaces or
 * appends adapter data. offset and the adapter's load state are shared across these steps: the
 * load state blocks overlapping load-more requests and marks when no further page exists.
 */
package com.example.kingnew.other.capital;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.myadapter.BalanceHistoryAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

public class HistoryBalanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows asked for per request; a response with fewer rows than this is treated as the last
     * page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * requestBalanceList replaces this with each parsed response, so after a load-more it holds
     * only that page, not every row on screen.
     */
    private ArrayList<CategoryBean> categoryList = new ArrayList<>();
    private int offset = 0;
    private BalanceHistoryAdapter adapter;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.history_total_amount_tv)
    TextView historyTotalAmountTv;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_balance);
        // Must follow setContentView so the views can be found, and precede initListeners, which
        // uses backBtn.
        ButterKnife.bind(this);
        initListeners();
        //构造测试数据
        CategoryBean categoryBean = new CategoryBean("2018-4", 1, 0L, 2);
        categoryList.add(categoryBean);
        categoryBean = new CategoryBean("2018-3", 1, 0L, 2);
        categoryList.add(categoryBean);
        categoryBean = new CategoryBean("2018-2", 1, 0L, 2);
        categoryList.add(categoryBean);
        categoryBean = new CategoryBean("2018-1", 1, 0L, 2);
        categoryList.add(categoryBean);
        listRv.setLayoutManager(new LinearLayoutManager(context
                , OrientationHelper.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new BalanceHistoryAdapter(context);
        adapter.setData(categoryList);
        listRv.setAdapter(adapter);


    }


    private void initListeners() {
        backBtn.setOnClickListener(this);
    }

    /**
     * Wires the two load triggers: pulling down reloads from offset 0, and scrolling to the end
     * requests the next page. It creates its own adapter, replacing any adapter set earlier.
     */
    private void initInjector() {

        adapter = new BalanceHistoryAdapter(context);
        listRv.setLayoutManager(new LinearLayoutManager(context
                , OrientationHelper.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(adapter);
        refreshLayout.setHeaderView(new PtrHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up, so a pull in the
                // middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true, false);
            }
        });

        listRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View currentView) {
                super.onLoadMore(currentView);

                // Skips the request while one is in flight or after the last page; setting Loading
                // first keeps repeated scroll events from sending duplicates or pushing offset
                // past the end.
                LoadMoreState.LoadState state = adapter.getLoadState(context);
                if (state != LoadMoreState.LoadState.TheEnd &&
                        state != LoadMoreState.LoadState.Loading) {
                    adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                    loadData(false, false);
                }
            }
        });

    }

    /**
     * isReset chooses between starting over and advancing one page: from offset 10 a load-more
     * moves to 20, a refresh returns to 0. offset changes before the request is sent.
     */
    private void loadData(boolean isReset, boolean showLoading) {
        if (isReset) {
            offset = 0;
        } else {
            offset += PAGE_SIZE;
        }

        if (showLoading) {
            showLoading2();
        }
        requestBalanceList();
    }

    private void requestBalanceList() {
        Map<String, Object> requestDataMap = new HashMap<>();
        requestDataMap.put("companyId", AppState.token);
        requestDataMap.put("storeId", AppState.storeId);
        requestDataMap.put("groupId", AppState.groupId);
        requestDataMap.put("start", offset);
        requestDataMap.put("pageSize", PAGE_SIZE);
        ApiClient.enqueueRequest("goodsoutaccount", "get-order-account-by-customer", requestDataMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String message) {
                try {
                    // Can throw ApiException, which jumps to the first catch branch before any
                    // list or visibility change.
                    ApiException.checkResponse(message, context);

                    categoryList = (ArrayList<CategoryBean>) GsonUtils.fromJson2(message, new TypeToken<List<CategoryBean>>() {
                    }.getType());
                    // Empty result: on the first page the no-data image replaces the list; on a
                    // later page only the end is marked and rows already shown stay.
                    if (CollectionUtils.isEmptyCollection(categoryList)) {
                        if (offset == 0) {
                            noDataIv.setVisibility(View.VISIBLE);
                            listRv.setVisibility(View.GONE);
                        } else {
                            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                        }
                    } else {
                        // The first page replaces adapter data and restores list visibility in
                        // case an earlier empty load hid it; later pages append.
                        if (offset == 0) {
                            noDataIv.setVisibility(View.GONE);
                            listRv.setVisibility(View.VISIBLE);
                            adapter.setData(categoryList);
                        } else {
                            adapter.addData(categoryList);
                        }

                        // A short page means nothing follows: with PAGE_SIZE 10, a response of 7
                        // rows sets TheEnd, while exactly 10 sets Normal so the next scroll to the
                        // end requests offset 20.
                        if (categoryList.size() < PAGE_SIZE) {
                            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                        } else {
                            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                        }
                    }

                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                    // Normal reopens the load-more guard, so scrolling to the end again retries.
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                } catch (Exception e) {
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, ToastUtil.requestFailed));
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    e.printStackTrace();
                } finally {
                    // Runs after every outcome of the success callback, so neither the loading
                    // dialog nor the pull header stays up.
                    finishRefreshing();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(context, message);
                hideLoading2();
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void finishRefreshing() {
        hideLoading2();
        refreshLayout.refreshComplete();
    }
}
