/*
 * Shows a paged, sortable ranking of customers by sales over a date range and opens a customer's
 * detail when a row is tapped. The range comes from the date tab (today, seven days, thirty days,
 * or a custom start and finish picked in an inline date picker), the sort field and direction come
 * from a header row on the list, and keywords come from the search box. The UI handlers write the
 * shared fields startTime, endTime, orderField, orderDirection and listOffset, and loadData reads
 * them, so each handler must set them before calling loadData. Refresh, search, range and sort
 * changes restart at offset 0 and replace the list. Scrolling to the bottom appends the next page
 * until a short or empty page marks the end.
 */
package com.example.kingnew.report.operationstate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.UserSalesStatementListBean;
import com.example.kingnew.myadapter.CustomerRankListAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CommonRankSelectHeader;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CustomerSalesRankActivity extends TimeAboutActivity implements CustomDateTab.DateTabListener {

    /**
     * Rows per request. It is also the end-of-list threshold: a page shorter than this sets
     * TheEnd.
     */
    private static final int pageSize = 10;
    /**
     * Values sent as orderField. sortFieldOf pairs each one with a header label below.
     */
    private static final String sortSaleAmount = "saleAmount";
    private static final String sortSaleProfit = "saleProfit";
    private static final String sortOrderNum = "orderNum";
    private static final String sortArrears = "arrears";
    private static final String sortBalance = "balance";

    /**
     * Header category labels in display order. initViews fills the header from these constants and
     * sortFieldOf switches on them, so both stay in step.
     */
    private static final String labelSaleAmount = "销售额";
    private static final String labelProfit = "利润";
    private static final String labelOrderNum = "销售笔数";
    private static final String labelArrears = "欠款";
    private static final String labelBalance = "余额";

    /**
     * Values sent as the order parameter. DESC is the initial direction.
     */
    private static final String orderAsc = "ASC";
    private static final String orderDesc = "DESC";

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.search_iv)
    ImageView searchIv;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.date_select_tab)
    CustomDateTab dateSelectTab;
    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    @Bind(R.id.btn_select)
    Button btnSelect;
    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.customer_rank_rv)
    RecyclerView customerRankRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.cancel_search_tv)
    TextView cancelSearchTv;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;
    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;

    private CustomerRankListAdapter rankAdapter;
    CommonRankSelectHeader selectHeader;
    /**
     * The last successful response, stamped with the range it was requested for. Item clicks take
     * their range from here, because startTime and endTime may have changed since the list was
     * loaded.
     */
    private UserSalesStatementListBean statementBean;

    /**
     * Offset of the next page to request. It is reset to 0 when refreshing and grows by pageSize
     * after each successful response.
     */
    private int listOffset;
    private String orderField;
    private String orderDirection;
    /**
     * Index of the chosen header category. Until the user picks one it stays 0, the first label,
     * which maps to saleAmount.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sales_rank);
        ButterKnife.bind(this);
        // initViews must run before initData, because initData uses selectHeader and may call
        // loadData, which needs the adapter and refresh layout.
        initViews();
        initData();
    }

    private void initViews() {
        searchEt.setTextHint("输入详细地址、客户姓名、手机号");
        searchEt.setOnEditorActionListener(editorActionListener);
        searchEt.setOnClearListener(clearListener);
        //刷新控件
        ptrFrameLayout.setHeaderView(new PtrHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        // ptrHandler is a field initialised when the activity is constructed, so it already exists
        // by this point.
        ptrFrameLayout.setPtrHandler(ptrHandler);

        rankAdapter = new CustomerRankListAdapter(context);
        List<String> categoryNames = new ArrayList<>();
        categoryNames.add(labelSaleAmount);
        categoryNames.add(labelProfit);
        categoryNames.add(labelOrderNum);
        categoryNames.add(labelArrears);
        categoryNames.add(labelBalance);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false);
        customerRankRv.setLayoutManager(layoutManager);
        customerRankRv.setItemAnimator(new DefaultItemAnimator());
        rankAdapter.setOnItemClickListener(itemClickListener);
        customerRankRv.setAdapter(rankAdapter);
        selectHeader = new CommonRankSelectHeader(context);
        selectHeader.setData(categoryNames);
        selectHeader.setOnSelectChangeListener(selectChangeListener);
        // The sort header is added as a header view of the adapter, so it scrolls together with
        // the rows.
        rankAdapter.addHeaderView(selectHeader);
        dateSelectTab.setOnCheckChangeListener(this);
        // A tag of 0L means no date has been chosen. onClick and the select listener cast these
        // tags to Long, so the tags must be set before any click.
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);
        customerRankRv.setOnTouchListener(touchListener);
        // Scrolling near the bottom triggers loadMoreListener, which requests the next page.
        customerRankRv.addOnScrollListener(loadMoreListener);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only the keyboard's search action reloads. Returning true consumes that action, and
            // every other action falls through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEt.hideKeyboard();
                loadData(true, true);
                return true;
            }
            return false;
        }
    };

    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {
        @Override
        public void onClear() {
            // Clearing the box reloads from the first page with empty keywords.
            loadData(true, true);
        }
    };

    private void initData() {
        listOffset = 0;
        orderField = sortSaleAmount;
        orderDirection = orderDesc;
        // Set to the last millisecond of today, that is, day start + 86,400,000 − 1. It is passed
        // to showRangeAlert and isRangeInvalid with every range check.
        selectedDays = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + (24 * 3600 * 1000) - 1;
        Intent intent = getIntent();
        // The checkedTime extra picks the starting range: 1 is today, 2 is seven days, 3 is thirty
        // days, and 4 is a custom range from the startTime and finishTime extras. Any other value,
        // including a missing extra, falls back to seven days.
        switch (intent.getIntExtra("checkedTime", 0)) {
            case 1:
                onToday();
                break;
            case 2:
                dateSelectTab.selectSevenDays();
                break;
            case 3:
                dateSelectTab.selectThirtyDays();
                break;
            case 4:
                dateSelectTab.selectOther();
                startTime = intent.getLongExtra("startTime", 0);
                endTime = intent.getLongExtra("finishTime", 0);
                // Turns the incoming finish into the start of its day for the button. If
                // finishTime is the last millisecond of day D, that is D + 86,399,999, then
                // subtracting 86,400,000 and adding 1 gives D.
                endTime = endTime - (24 * 3600 * 1000) + 1;
                // A missing finishTime (0) becomes negative after the subtraction and is clamped
                // to 0. The tag then means no date, and the button text stays empty.
                endTime = (endTime > 0) ? endTime : 0;
                btnStartDate.setTag(startTime);
                btnFinishDate.setTag(endTime);
                if (startTime > 0) {
                    btnStartDate.setText(DateTimeUtil.dateFormat.format(startTime));
                }
                if (endTime > 0) {
                    btnFinishDate.setText(DateTimeUtil.dateFormat.format(endTime));
                }
                // Moves endTime back to the last millisecond of that day, so the query covers the
                // whole finish day.
                endTime = endTime + 3600 * 24 * 1000 - 1;
                selectHeader.setSelectAble(true);
                selectHeader.setSelectePosition(selectedPosition);
                // selectedPosition is still 0 here, so this resolves to the first category's sort
                // field.
                orderField = sortFieldOf(selectHeader.getCategoryName(selectedPosition));
                loadData(true, true);
                break;
            default:
                dateSelectTab.selectSevenDays();
                break;
        }
    }

    @OnClick({R.id.id_btnback, R.id.btn_cancel, R.id.btn_confirm, R.id.search_iv, R.id.cancel_search_tv, R.id.btn_start_date, R.id.btn_finish_date, R.id.btn_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            // The picker works in two steps. tvTitle shows whether the start or the finish date is
            // being picked. The confirm text shows whether the finish date still follows (next) or
            // this is the last step (ok).
            case R.id.btn_confirm:
                String title = tvTitle.getText().toString();
                long savedStart = (Long) btnStartDate.getTag();
                long savedFinish = (Long) btnFinishDate.getTag();
                if (title.equals(startTimeLabel)) {
                    startTime = dateSelecter.getDate();
                    // endTime takes the finish date already saved on its button, which is 0 if
                    // none has been picked yet.
                    endTime = savedFinish;
                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(DateTimeUtil.dateFormat.format(startTime));
                    if (btnConfirm.getText().toString().equals(nextButtonText)) {
                        btnConfirm.setText(okButtonText);
                        // Moves the same picker on to the finish date, starting at the saved
                        // finish or, if there is none, at now.
                        dateSelecter.setDate((endTime == 0) ? System.currentTimeMillis() : endTime);
                        tvTitle.setText(finishTimeLabel);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (title.equals(finishTimeLabel)) {
                    endTime = dateSelecter.getDate();
                    // A start date saved on the button wins. If none is saved, the current
                    // startTime is kept.
                    startTime = (savedStart == 0) ? startTime : savedStart;
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(DateTimeUtil.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                // This only makes the header selectable once both dates are set and the last step
                // is confirmed. No data is requested here; btn_select does that.
                if (okButtonText.equals(btnConfirm.getText().toString())
                        && startTime != 0 && endTime != 0) {
                    selectHeader.setSelectAble(true);
                }
                break;
            case R.id.search_iv:
                // Swaps the action-bar title and search icon for the search box and its cancel
                // text.
                actionbarTitle.setVisibility(View.INVISIBLE);
                searchIv.setVisibility(View.INVISIBLE);
                searchEt.setVisibility(View.VISIBLE);
                cancelSearchTv.setVisibility(View.VISIBLE);
                // Posting defers expand until the visibility change has been applied to the box.
                searchEt.post(new Runnable() {
                    @Override
                    public void run() {
                        searchEt.expand();
                    }
                });
                break;
            case R.id.cancel_search_tv:
                // The text is cleared before loadData, so the reload sends empty keywords.
                searchEt.setText("");
                searchEt.collapse();
                loadData(true, true);
                actionbarTitle.setVisibility(View.VISIBLE);
                searchIv.setVisibility(View.VISIBLE);
                searchEt.setVisibility(View.INVISIBLE);
                cancelSearchTv.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_start_date:
                // Each date button toggles the picker. Opening it shows the saved date, or now if
                // the tag is 0.
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    startTime = (Long) btnStartDate.getTag();
                    long finishTag = (Long) btnFinishDate.getTag();
                    // If no finish date is saved yet, the confirm button reads next, so confirming
                    // the start moves straight on to the finish.
                    btnConfirm.setText((finishTag == 0) ? nextButtonText : okButtonText);
                    dateSelecter.setDate((startTime == 0) ? System.currentTimeMillis() : startTime);
                    tvTitle.setText(startTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    startTime = (Long) btnStartDate.getTag();
                    long finishTag = (Long) btnFinishDate.getTag();
                    // Picking the finish date is always the last step, so confirm reads ok.
                    btnConfirm.setText(okButtonText);
                    dateSelecter.setDate((finishTag == 0) ? System.currentTimeMillis() : finishTag);
                    tvTitle.setText(finishTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_select:
                // Tapping while the picker is open only closes it and does not query.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startTime = (Long) btnStartDate.getTag();
                    endTime = (Long) btnFinishDate.getTag();
                    // The query runs only when showRangeAlert returns false for the saved start
                    // and finish.
                    if (!showRangeAlert(startTime, endTime, selectedDays)) {
                        // The finish tag holds the picked day as a date. Adding 86,400,000 − 1 ms
                        // makes the query include that whole day, so a finish at day start D
                        // becomes D + 86,399,999.
                        endTime = endTime + (3600 * 24 * 1000) - 1;
                        selectHeader.setSelectAble(true);
                        selectHeader.setSelectePosition(selectedPosition);
                        orderField = sortFieldOf(selectHeader.getCategoryName(selectedPosition));
                        loadData(true, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onToday() {
        selectHeader.setSelectAble(true);
        selectHeader.setSelectePosition(selectedPosition);
        // The range runs from the start of today to its last millisecond.
        startTime = TimeAreaUtils.getDayStart(System.currentTimeMillis());
        endTime = startTime + (3600 * 24 * 1000) - 1;
        loadData(true, true);
        dateSelectLl.setVisibility(View.GONE);
        llTimeSelect.setVisibility(View.GONE);
    }

    @Override
    public void onSevenDays() {
        selectHeader.setSelectAble(true);
        selectHeader.setSelectePosition(selectedPosition);
        endTime = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + (3600 * 24 * 1000) - 1;
        // end is the last millisecond of today, and start = end − 604,800,000 + 1, which is the
        // start of the day six days before today. That gives seven whole days, today included.
        startTime = endTime - (3600 * 24 * 7 * 1000) + 1;
        loadData(true, true);
        dateSelectLl.setVisibility(View.GONE);
        llTimeSelect.setVisibility(View.GONE);
    }

    @Override
    public void onThirtyDays() {
        selectHeader.setSelectAble(true);
        selectHeader.setSelectePosition(selectedPosition);
        endTime = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + (3600 * 24 * 1000) - 1;
        // 3600 × 24 × 30 × 1000 = 2,592,000,000, which exceeds the int maximum of 2,147,483,647,
        // so the long literal keeps the product from overflowing. start becomes the start of the
        // day 29 days before today.
        startTime = endTime - (3600 * 24 * 30 * 1000L) + 1;
        loadData(true, true);
        dateSelectLl.setVisibility(View.GONE);
        llTimeSelect.setVisibility(View.GONE);
    }

    @Override
    public void onOther() {
        // Shows the date buttons and resets both to no date. The header is disabled until a range
        // is confirmed, and nothing is loaded yet.
        dateSelectLl.setVisibility(View.VISIBLE);
        btnStartDate.setText("");
        btnFinishDate.setText("");
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);
        selectHeader.setSelectAble(false);
        selectHeader.setSelectePosition(999);
    }

    @Override
    protected void onPause() {
        // Collapses the expanded search box whenever the screen is paused.
        searchEt.collapse();
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes close the inline date picker.
        llTimeSelect.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    // 下拉刷新
    private PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Checks the list rather than the content argument, so a pull starts a refresh only
            // when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, customerRankRv, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull-to-refresh reloads from offset 0 without the loading dialog.
            loadData(true, false);
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener<UserSalesStatementListBean.CustomerSalesRankBean>() {
        @Override
        public void onItemClick(int pos, UserSalesStatementListBean.CustomerSalesRankBean itemBean) {
            // Passes the tapped row, its customer id, and the range of the response that filled
            // the list.
            Intent intent = new Intent(context, CustomerSalesDetailActivity.class);
            intent.putExtra("CustomerSalesRankBean", itemBean);
            intent.putExtra("customerId", itemBean.getCustomerId());
            intent.putExtra("startTime", statementBean.getStartTime());
            intent.putExtra("endTime", statementBean.getEndTime());
            startActivity(intent);
        }
    };

    private CommonRankSelectHeader.OnSelectChangeListener selectChangeListener = new CommonRankSelectHeader.OnSelectChangeListener() {
        @Override
        public void onSelectChange(int position, boolean isReverseSort, String categoryName) {
            // In custom mode the saved range is checked again on every sort pick. If
            // showRangeAlert returns true, the pick is dropped and the previous sort and position
            // stay.
            if (dateSelectTab.isOther()) {
                long newStartTime = (Long) btnStartDate.getTag();
                long newEndTime = (Long) btnFinishDate.getTag();
                if (showRangeAlert(newStartTime, newEndTime, selectedDays)) {
                    return;
                }
                startTime = newStartTime;
                endTime = newEndTime + (24 * 3600 * 1000) - 1;
            }
            selectedPosition = position;
            // A reversed sort is sent as DESC, otherwise ASC.
            orderDirection = isReverseSort ? orderDesc : orderAsc;
            orderField = sortFieldOf(categoryName);
            rankAdapter.setRankType(position);
            loadData(true, true);
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning false lets the list still handle the touch for scrolling.
            llTimeSelect.setVisibility(View.GONE);
            return false;
        }
    };

    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener() {
        @Override
        public void onLoadMore(View recyclerView) {
            super.onLoadMore(recyclerView);
            LoadMoreState.LoadState state = rankAdapter.getLoadState(context);
            // Skips the request when the end is reached or a page is already loading. State is set
            // to Loading before the request, so further scroll events do not send duplicates.
            if (state != LoadMoreState.LoadState.TheEnd && state != LoadMoreState.LoadState.Loading) {
                rankAdapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadData(false, true);
            }
        }
    };

    /**
     * Maps a header label to the orderField value. An unknown label falls back to sorting by
     * profit.
     */
    private String sortFieldOf(String categoryName) {
        switch (categoryName) {
            case labelSaleAmount:
                return sortSaleAmount;
            case labelProfit:
                return sortSaleProfit;
            case labelOrderNum:
                return sortOrderNum;
            case labelArrears:
                return sortArrears;
            case labelBalance:
                return sortBalance;
            default:
                return sortSaleProfit;
        }
    }

    private void loadData(boolean refreshing, boolean showDialog) {
        // When the range is invalid, nothing is requested. The refresh spinner is stopped and a
        // pending Loading state goes back to Normal, so load-more can try again later.
        if (isRangeInvalid(startTime, endTime, selectedDays)) {
            ptrFrameLayout.refreshComplete();
            if (rankAdapter.getLoadState(context) == LoadMoreState.LoadState.Loading)
                rankAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            return;
        }
        if (refreshing) {
            // refreshing restarts at the first page. A false value continues from the current
            // listOffset for load-more.
            listOffset = 0;
        }
        if (showDialog) showLoading2();
        // LinkedHashMap keeps the parameters in the order they are added.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("keywords", searchEt.getText().toString());
        params.put("orderField", orderField);
        params.put("order", orderDirection);
        params.put("start", listOffset);
        params.put("pageSize", pageSize);
        ApiManager.enqueueRequest("goodsrelation", "get-user-sales-statement-list", params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseString) {
                        // The dialog and spinner are stopped before parsing, so they end even when
                        // parsing fails.
                        hideLoading2();
                        ptrFrameLayout.refreshComplete();
                        try {
                            // Throws ApiException for an error response, which the catch block
                            // below handles.
                            ApiException.checkResponse(responseString, context);
                            statementBean = GsonUtils.fromJson3(responseString, UserSalesStatementListBean.class);
                            statementBean.setStartTime(startTime);
                            statementBean.setEndTime(endTime);
                            if (statementBean.getCustomerNum() > 0) {
                                selectHeader.setCountText("共" + statementBean.getCustomerNum() + "个客户");
                            } else {
                                selectHeader.setCountText("");
                            }
                            // At offset 0 the list is replaced and the empty-state image reflects
                            // whether any rows came back. At later offsets the rows are appended.
                            if (listOffset == 0) {
                                rankAdapter.setData(statementBean.getUserArray());
                                if (statementBean.getUserArray().size() > 0) {
                                    noDataIv.setVisibility(View.INVISIBLE);
                                } else {
                                    noDataIv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rankAdapter.addData(statementBean.getUserArray());
                            }
                            // With pageSize 10, a page of 7 rows sets TheEnd, and a full page of
                            // 10 sets Normal so another page can be requested. If that next page
                            // is empty, it then sets TheEnd.
                            if (statementBean.getUserArray().size() > 0) {
                                if (statementBean.getUserArray().size() < pageSize) {
                                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                                } else {
                                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                                }
                            } else {
                                if (listOffset == 0) {
                                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd, false);
                                } else {
                                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                                }
                            }
                            // The offset grows by pageSize whatever the row count, for example 0,
                            // then 10, then 20.
                            listOffset = listOffset + pageSize;
                        } catch (ApiException e) {
                            // A failed load-more goes back to Normal, so the next scroll can
                            // retry.
                            if (rankAdapter.getLoadState(context) == LoadMoreState.LoadState.Loading)
                                rankAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                            ToastUtil.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            // A JSON parsing failure goes through the same path as a network
                            // error.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        ptrFrameLayout.refreshComplete();
                        // After an error the list is marked TheEnd, so load-more stays off until a
                        // later successful load sets the state again.
                        rankAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, ToastUtil.requestFailed));
                    }
                }, false);
    }

}
