/*
 * Shows the fund account stream as a paged list. It supports pull-to-refresh and scrolling to load
 * more, and each row opens a monthly detail list. loadData sets the shared pageStart offset and
 * requestAccountList sends it. The response then either replaces the adapter's data for the first
 * page or appends to it, and sets the adapter's load state, which the scroll listener reads to
 * decide whether another page may be requested. A detail page that returns RESULT_OK also closes
 * this screen.
 */
package com.example.kingnew.other.capital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.AccountDetailBean;
import com.example.kingnew.myadapter.AccountDetailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @Bind(R.id.back_btn)
    Button backBtn;

    /**
     * 账户详情列表的适配器
     */
    private AccountDetailAdapter adapter;
    /**
     * Holds only the most recent page returned by the server; the rows built up across pages live
     * in the adapter.
     */
    private ArrayList<AccountDetailBean> accountDetails = new ArrayList<>();
    /**
     * 分页起始位置
     */
    private int pageStart = 0;
    /**
     * 默认每页的数量
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 跳转到月详情列表页面所需的请求码
     */
    public static final int REQUEST_CODE_DETAIL = 1;

    /**
     * initInjector must run before loadData, because the response callback writes to the adapter
     * and the refresh layout that it sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);
        initListeners();
        initInjector();
        loadData(true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Only a RESULT_OK from the detail page opened with REQUEST_CODE_DETAIL closes this screen;
     * any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DETAIL:
                    finish();
                    break;
            }
        }
    }

    private void initListeners() {

        backBtn.setOnClickListener(this);
    }

    private void initInjector() {
        adapter = new AccountDetailAdapter(context);
        listRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AccountDetailBean>() {
            @Override
            public void onItemClick(int position, AccountDetailBean accountDetailBean) {
                // The row's date is passed as "presentMonth", and the detail page is told it was
                // opened from the monthly trade view.
                Intent intent = new Intent(AccountDetailActivity.this.context, ReceiptDetatilListActivity.class);
                intent.putExtra("isFrom", ReceiptDetatilListActivity.FROM_MONTH_TRADE);
                intent.putExtra("presentMonth", accountDetailBean.getDate());
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });

        refreshLayout.setHeaderView(new PtrHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, so dragging
                // down in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reloads from offset 0 without the loading dialog, because the pull header
                // already shows progress.
                loadData(true, false);
            }
        });

        listRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                final LoadMoreState.LoadState loadState = adapter.getLoadState(context);
                // This guard stops a second request while one is in flight and stops any request
                // after the last page; setting Loading before the call is what arms it.
                if (loadState == LoadMoreState.LoadState.TheEnd || loadState == LoadMoreState.LoadState.Loading) {
                    return;
                }
                adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadData(false, false);
            }
        });
    }

    private void loadData(boolean refresh, boolean showLoding) {

        if (refresh) {
            // A refresh restarts at offset 0, so the callback takes the first-page branch and
            // replaces the adapter's data.
            pageStart = 0;
        } else {
            // The offset advances before the request and steps back on failure, so a failed page
            // is asked for again on the next load-more.
            pageStart += PAGE_SIZE;
        }
        if (showLoding) {
            showLoading2();
        }
        requestAccountList();
    }

    private void requestAccountList() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // With pageStart at 20 and PAGE_SIZE at 10, this asks for the third page, that is rows 21
        // to 30.
        params.put("start", pageStart);
        params.put("pageSize", PAGE_SIZE);

        ApiClient.enqueueRequest("fundsaccountstream", "get-funds-account-stream-list", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String loginJson) {
                try {
                    // checkResponse throws ApiException for a server-reported error, so parsing
                    // only runs on an accepted response.
                    ApiException.checkResponse(loginJson, AccountDetailActivity.this.context);

                    Type type = new TypeToken<List<AccountDetailBean>>() {
                    }.getType();
                    accountDetails = (ArrayList<AccountDetailBean>) GsonUtils.fromJson2(loginJson, type);

                    // An empty first page shows the no-data image in place of the list; an empty
                    // later page only marks the end.
                    if (CollectionUtils.isEmptyCollection(accountDetails)) {
                        if (pageStart == 0) {
                            noDataIv.setVisibility(View.VISIBLE);
                            listRv.setVisibility(View.GONE);
                        } else {
                            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                        }
                    } else {
                        if (pageStart == 0) {
                            noDataIv.setVisibility(View.GONE);
                            listRv.setVisibility(View.VISIBLE);
                            adapter.setData(accountDetails);
                        } else {
                            adapter.addData(accountDetails);
                        }
                        // A page shorter than PAGE_SIZE, for example 7 rows, is taken as the last
                        // one; a full page of 10 leaves loading enabled, so the next empty page
                        // marks the end instead.
                        if (accountDetails.size() < PAGE_SIZE) {
                            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                        } else {
                            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                        }
                    }

                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                    // Undoes the advance made for load-more, for example from 10 back to 0; the
                    // check keeps a failed first page from making the offset negative.
                    if (pageStart > 0) pageStart -= PAGE_SIZE;
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                } catch (Exception e) {
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, ToastUtil.requestFailed));
                    if (pageStart > 0) pageStart -= PAGE_SIZE;
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    e.printStackTrace();
                } finally {
                    // Runs on every path through onSuccess, so the loading dialog and the pull
                    // header are always cleared.
                    finishRefresh();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Like onSuccess, this path resets the load state and completes the
                // pull-to-refresh.
                ToastUtil.showToast(context, errorMessage);
                if (pageStart > 0) pageStart -= PAGE_SIZE;
                adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                finishRefresh();
            }
        }, false);

    }

    /**
     * Called from both request callbacks; it is also safe to call after the initial load, which
     * showed the dialog but did not start a pull.
     */
    private void finishRefresh() {
        hideLoading2();
        refreshLayout.refreshComplete();
    }

}
