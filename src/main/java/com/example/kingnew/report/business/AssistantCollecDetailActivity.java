/*
 * Shows a paged list of collection detail rows for one user over a time range taken from the
 * intent. onCreate binds the views, creates the presenter, reads the extras, sets up the list with
 * sticky headers, pull-to-refresh and load-on-scroll, and then requests the first page. loadData
 * moves pageOffset and asks the presenter. The presenter answers through showCollectDetails or
 * showError, and both stop the loading indicators. Tapping a row opens a detail screen for a
 * result; any return from that screen reloads the list and makes the back press report RESULT_OK.
 */
package com.example.kingnew.report.business;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.customer.CustomerGoodsoutCountActivity;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.myadapter.AssistantCollecAdapter;
import com.example.kingnew.present.PresenterAssistantCollecDetail;
import com.example.kingnew.presenter.CollecDetailPresenter;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.example.kingnew.view.CollectDetailView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

public class AssistantCollecDetailActivity extends BaseActivity implements View.OnClickListener, CollectDetailView {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.detail_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;

    /**
     * Held as the PresenterAssistantCollecDetail interface but built as a CollecDetailPresenter
     * bound to this view.
     */
    private PresenterAssistantCollecDetail presenter;
    private AssistantCollecAdapter adapter;

    private String userName = "";
    private String userId = "";// 被选中人员的id
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Offset of the last requested page. A value of 0 makes renderList replace the list; any other
     * value makes it append.
     */
    private int pageOffset = 0;
    /**
     * Page size, also used as the end test: a page with fewer rows than this ends loading.
     */
    private int pageSize = 20;
    private static final int requestCodeDetail = 1;
    private boolean dataChanged = false;// 数据如果发生改变则需要刷新上个页面的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_collec_detail);
        ButterKnife.bind(this);

        presenter = new CollecDetailPresenter(this);
        // The view must be set before loadData runs, because the presenter reports results back
        // through it.
        presenter.setView(this);

        initListeners();
        // Reads userId and the time range from the extras; it must run before loadData(true)
        // below, or the request would use an empty id and zero times.
        initInjector();
        initRecyclerView();

        showLoading2();
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code from the detail screen, including a cancel, marks the data as
            // changed and reloads from the first page.
            case requestCodeDetail:
                dataChanged = true;
                showLoading2();
                loadData(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity and sends
        // the result.
        if (dataChanged)
            setResult(RESULT_OK, new Intent());

        super.onBackPressed();
    }

    private void initInjector() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // Without extras, the start defaults to now minus TimeAreaUtils.getDefaultTimeSpan() and
        // the end defaults to one day after the start.
        startTime = getIntent().getLongExtra("startTime", System.currentTimeMillis() - TimeAreaUtils.getDefaultTimeSpan());
        endTime = getIntent().getLongExtra("endTime", startTime + 1000 * 60 * 60 * 24);
        nameTv.setText(userName);

        // Integer division truncates, so a 36 hour range counts as 1 day and a 72 hour range as 3
        // days.
        long days = (endTime - startTime) / (1000 * 60 * 60 * 24);
        String timeToday = null;
        if (days <= 1) {
            // Despite its name, this holds the start of tomorrow: the start of today plus one day.
            long starToday = (TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 1000 * 60 * 60 * 24);

            // An end exactly at the next midnight, which closes today's range, is 0 ms before
            // starToday and on the same date, so it shows 今天; any other range of one day or less
            // shows 1 天.
            if (starToday - endTime < 1000 * 60 * 60 * 24 && DateTimeUtil.dateFormat.format(endTime).equals(DateTimeUtil.dateFormat.format(starToday))) {
                timeToday = "今天";
            } else {
                timeToday = "1 天";
            }
        } else {
            timeToday = days + " 天";
        }
        timeTv.setText(timeToday);
    }

    private void initRecyclerView() {
        adapter = new AssistantCollecAdapter(context);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The decoration wraps the same adapter to draw sticky headers, so both the adapter and
        // the decoration are attached to the list.
        StickyHeaderDecoration wrapperAdapter = new StickyHeaderDecoration(adapter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(wrapperAdapter);

        adapter.setOnItemClickListener(new AssistantCollecAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, CollecDetailBean collecDetailBean) {
                // 跳转到销售收款界面
                Intent intent = new Intent(context, CustomerGoodsoutCountActivity.class);
                // The account id is turned into a String by concatenation because the next screen
                // reads it as a string extra.
                intent.putExtra("accountId", collecDetailBean.getAccountId() + "");
                startActivityForResult(intent, requestCodeDetail);
            }
        });

        /*ptr下拉刷新*/
        PtrHeaderView header = new PtrHeaderView(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header1) {
                // A pull starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh reloads from offset 0 and replaces the whole list.
                loadData(true);
            }
        });

        /*底部加载*/
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                LoadMoreState.LoadState loadState = adapter.getLoadState(context);
                // 已到底或正在加载时，不操作
                if (loadState == LoadMoreState.LoadState.TheEnd || loadState == LoadMoreState.LoadState.Loading) {
                    return;
                } else {
                    // The state is set to Loading before the request, so later scroll events
                    // return early until renderList or showError resets it.
                    adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                    loadData(false);
                }
            }
        });
    }

    /**
     * 获取列表上的数据
     */
    public void loadData(boolean isRefresh) {
        // Offsets go 0, 20, 40 and so on as pages load; a refresh always goes back to 0.
        if (isRefresh) {
            pageOffset = 0;
        } else {
            pageOffset = pageOffset + pageSize;
        }
        presenter.requestCollecDetailData(userId, startTime, endTime, pageOffset, pageSize);
    }

    private void initListeners() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void showCollectDetails(List<CollecDetailBean> data) {
        renderList(data);
    }

    @Override
    public void showError(String errorString) {
        showToast(ToastUtil.getErrorMessage(errorString, context, "获取销售详情数据失败"));
        // A failed load-more steps the offset back by one page, for example from 40 to 20, so the
        // next scroll asks for the same page again; a failed first page keeps offset 0 and leaves
        // the list as it was.
        if (pageOffset > 0) {
            pageOffset = pageOffset - pageSize;
            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
        showUpdateDialogIfNeeded();
    }

    /**
     * Called after both success and error, so the loading dialog and the pull-to-refresh animation
     * always end.
     */
    public void showUpdateDialogIfNeeded() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 显示加载完成后的数据
     *
     * @param data
     */
    private void renderList(List<CollecDetailBean> data) {
        try {
            if (CollectionUtils.isEmptyCollection(data)) {
                // An empty first page swaps the list for the no-data image, while an empty later
                // page only marks the end.
                if (pageOffset == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                }
            } else {
                if (pageOffset == 0) {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }
                // For example, 13 rows against a page size of 20 marks TheEnd, and a full 20 rows
                // allows another load.
                if (data.size() < pageSize) {
                    adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                } else {
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }
            }
            showUpdateDialogIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
            showUpdateDialogIfNeeded();
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        }
    }
}
