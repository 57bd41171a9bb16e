/*
 * Shows the user's SMS charge history as a paged list with pull-to-refresh and scroll-triggered
 * loading of further pages, along with the remaining SMS count. loadHistory asks the presenter for
 * page pageIndex of pageSize items, and the presenter answers through showChargeHistory or
 * showError. isFirstPage decides whether a result replaces the list or is appended to it. The
 * adapter's load state (Normal, Loading, TheEnd) gates further load-more requests. The remaining
 * count is fetched separately and written to AppState.smsQuantity.
 */
package com.example.kingnew.other.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.presenter.MesChargeHistoryPresenter;
import com.example.kingnew.view.MesChargeHistoryView;
import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.myadapter.MessageChargeHistoryAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.present.PresenterMesChargeHistory;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * 充值短信历史
 */
public class MessageChargeHistoryActivity extends BaseActivity implements View.OnClickListener, MesChargeHistoryView {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.charge_history_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.swipe_refresh_widget)
    PtrFrameLayout mRefreshLayout;
    @Bind(R.id.msg_left_tv)
    TextView msgLeftTv;

    private PresenterMesChargeHistory presenter;
    private MessageChargeHistoryAdapter historyAdapter;

    /**
     * Page to request next. It is reset to 1 for a first-page load and advanced only after a
     * non-empty first page or a non-null later page arrives.
     */
    private int pageIndex = 1;  //当前页
    private int pageSize = 15;  //每页的个数
    /**
     * True for the initial load and for each pull-to-refresh; false once the first page's result
     * has been shown.
     */
    private boolean isFirstPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_charge_history);
        ButterKnife.bind(this);

        mRefreshLayout.setHeaderView(new PtrHeaderView(this));
        mRefreshLayout.addPtrUIHandler(new RefreshUiHandler(this, mRefreshLayout));
        showUpdateDialogIfNeeded();
        initInjector();
        // Must run after initInjector, because loadHistory calls the presenter created there.
        loadHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
        }
    }

    @Override
    public void showChargeHistory(ArrayList<MesChargeHistoryBean> dataList) {
        // A first page replaces the list, and an empty one shows the no-data image instead. Fewer
        // than pageSize items marks the end: 7 items gives TheEnd, while 15 gives Normal and moves
        // pageIndex from 1 to 2.
        if (isFirstPage) {
            if (CollectionUtils.isEmptyCollection(dataList)) {
                noDataIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                noDataIv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                historyAdapter.setData(dataList);
                historyAdapter.refresh();
                if (dataList.size() < pageSize) {
                    historyAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                } else {
                    historyAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }

                pageIndex++;
            }
            isFirstPage = false;
            mRefreshLayout.refreshComplete();
        } else {
            // A later page is appended. A null result ends paging, and an empty non-null list also
            // reaches TheEnd, since 0 is below pageSize.
            if (dataList != null) {
                historyAdapter.addData(dataList);
                historyAdapter.refresh();
                if (dataList.size() < pageSize) {
                    historyAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                } else {
                    historyAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }

                pageIndex++;
            } else {
                historyAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Ends a pull-to-refresh; a failed load-more returns to Normal so it can be tried again.
        mRefreshLayout.refreshComplete();
        if (!isFirstPage) {
            historyAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
        showToast(msg);
    }

    @Override
    public void showToast(String info) {
        ToastUtil.showToast(context, info);
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    private void showUpdateDialogIfNeeded() {
        idBtnback.setOnClickListener(this);
        mRefreshLayout.refreshComplete();
        mRefreshLayout.setPtrHandler(refreshHandler);
    }

    private void initInjector() {
        presenter = new MesChargeHistoryPresenter(context);
        presenter.setView(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new MessageChargeHistoryAdapter();
        mRecyclerView.setAdapter(historyAdapter);

        // Shows 0 in place of the x placeholder until the server's count arrives.
        msgLeftTv.setText(getString(R.string.sms_quantity_left).replace("x", "0"));
        showLoading2();
        SmsSignHelper.loadSmsQuantity(context, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                hideLoading2();
                try {
                    // A negative count from the server is shown as 0. A response without a
                    // readable quantity goes through onError, so the label keeps its previous
                    // text.
                    AppState.smsQuantity = new JSONObject(data).getLong("quantity");
                    if (AppState.smsQuantity < 0) {
                        AppState.smsQuantity = 0L;
                    }
                    msgLeftTv.setText(getString(R.string.sms_quantity_left).replace("x", "" + AppState.smsQuantity));
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError("更新剩余短信条数失败");
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });

        //控制加载更多
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * 加载更多，可以上拉加载
     */
    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            LoadMoreState.LoadState state = historyAdapter.getLoadState(context);
            // TheEnd and Loading both block the request, so scrolling during a pending page or
            // after the last page sends nothing. The state is set to Loading before the call, so
            // repeated scroll events are ignored.
            if (state == LoadMoreState.LoadState.TheEnd || state == LoadMoreState.LoadState.Loading) {
                return;
            } else {
                historyAdapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadHistory();
            }
        }
    };

    /**
     * 下拉刷新
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-to-refresh starts only when the list can be pulled down, which means it is
            // scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Marking the first page makes loadHistory restart at page 1 and makes
            // showChargeHistory replace the list rather than append to it.
            isFirstPage = true;
            loadHistory();
        }
    };

    /**
     * 获取充值历史列表
     */
    private void loadHistory() {
        // For a load-more request, pageIndex already points at the next page, because
        // showChargeHistory advanced it.
        if (isFirstPage) {
            pageIndex = 1;
        }

        presenter.onGetChargeHistory(pageIndex, pageSize);
    }
}
