/*
 * Shows a paged sales ranking of goods for a chosen period, sortable by sales amount, profit,
 * popularity or quantity and filtered by a keyword. The date tabs, custom date picker, sort
 * header, search and pull-to-refresh each update the shared startTime, endTime, sortIndex and
 * descending, then call loadData(true); reaching the list end calls loadData(false). loadData
 * builds the request from that state, and parseResponse replaces or appends rows depending on
 * pageOffset. Custom days live as Long tags on the two date buttons, with 0 meaning unset, and
 * endTime is widened to the last millisecond of the finish day before a query.
 */
package com.example.kingnew.report.operationstate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.GoodsRankListBean;
import com.example.kingnew.myadapter.GoodsRankListAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CommonRankSelectHeader;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * 描述: 商品销售排行
 */
public class GoodsSalesRankActivity extends TimeAboutActivity implements View.OnClickListener, CustomDateTab.DateTabListener {
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.search_iv)
    ImageView searchIv;
    @Bind(R.id.cancel_search_tv)
    TextView cancelSearchTv;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.date_select_tab)
    CustomDateTab dateSelectTab;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.btn_start_date)
    Button btnStartDate;

    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    @Bind(R.id.btn_select)
    Button btnSelect;
    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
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
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;

    private boolean descending = true;// 是否为降序（默认）
    private int sortIndex = 0;// 0:销售额  1:利润 2:人气 3:销量

    /**
     * Row offset of the last loaded page; a refresh resets it to 0 and each
     * load-more adds pageSize, so pages start at 0, 40, 80 and so on.
     */
    private int pageOffset = 0;
    /**
     * pageSize is also the threshold parseResponse uses to detect the last page.
     */
    private int pageSize = 40;// 每页40条
    /**
     * Holds the list rows and the load-more footer state (Normal, Loading, TheEnd) that the scroll
     * listener, parseResponse and finishLoading read and write.
     */
    private GoodsRankListAdapter rankAdapter;
    /**
     * Sort chooser shown as the adapter's header row. Its selection drives sortIndex and
     * descending, and it also shows the item count text.
     */
    private CommonRankSelectHeader selectHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_sales_rank);
        // Binding must happen right after setContentView, because every helper below dereferences
        // the bound fields.
        ButterKnife.bind(this);
        showUpdateDialogIfNeeded();
        initInjector();
        // handleIntent runs last because it may start a load that needs the adapter, header and
        // listeners set up by initInjector.
        handleIntent();
    }

    /**
     * Registers this activity as the click listener for every button handled in onClick. It also
     * hooks the search field's IME action and clear button to a fresh first-page load.
     */
    private void showUpdateDialogIfNeeded() {
        backBtn.setOnClickListener(this);
        btnStartDate.setOnClickListener(this);
        btnFinishDate.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        cancelSearchTv.setOnClickListener(this);
        searchEt.setTextHint("输入商品的名称、拼音、条码");
        searchEt.setOnEditorActionListener(editorActionListener);
        searchEt.setOnClearListener(clearListener);
    }

    private void initInjector() {
        // Both date tags start at 0L, meaning no custom date is chosen. Later code casts getTag()
        // to long, so these tags must always hold a Long.
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);
        // selectedDays becomes the last millisecond of today: a day start of D gives D +
        // 86,399,999. It is passed to every range check.
        selectedDays = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 24 * 60 * 60 * 1000 - 1;
        rankAdapter = new GoodsRankListAdapter(context);
        //排序选择头布局
        List<String> data = new ArrayList<>();
        data.add("销售额");
        data.add("利润");
        data.add("人气");
        data.add("销量");
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(rankAdapter);

        selectHeader = new CommonRankSelectHeader(context);
        selectHeader.setData(data);//设置数据
        selectHeader.setOnSelectChangeListener(new CommonRankSelectHeader.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int selectePosition, boolean oderByDesc, String text) {

                // With a custom range, the dates are re-read from the button tags and checked
                // before re-sorting. This keeps a sort change from querying with a range the alert
                // would reject.
                if (dateSelectTab.isOther()) {//自定义日期
                    long startDays = (long) btnStartDate.getTag();
                    long finishDays = (long) btnFinishDate.getTag();
                    if (showRangeAlert(startDays, finishDays, selectedDays)) {//显示提示
                        return;
                    }
                    startTime = startDays;
                    // Widens the finish day to its last millisecond: a tag at day start D gives
                    // endTime D + 86,399,999.
                    endTime = finishDays + (24 * 60 * 60 * 1000) - 1;

                }
                // The new sort is stored before loadData so the request's orderField and order
                // reflect it.
                sortIndex = selectePosition;
                descending = oderByDesc;
                loadData(true);
                showLoading2();
                rankAdapter.setSortIndex(selectePosition);
            }
        });
        rankAdapter.addHeaderView(selectHeader);
        dateSelectTab.setOnCheckChangeListener(this);
        ptrFrameLayout.setHeaderView(new PtrHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list cannot scroll further up. The test uses
                // mRecyclerView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from the first page with the current filters.
                loadData(true);
            }
        });
        //加载更多
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);

                // Skips the request while a page is loading or the last page has been reached, so
                // repeated scroll callbacks send no duplicates. The state is set to Loading before
                // the call so that later callbacks see it.
                LoadMoreState.LoadState state = rankAdapter.getLoadState(context);
                if (state != LoadMoreState.LoadState.TheEnd
                        && state != LoadMoreState.LoadState.Loading) {
                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                    loadData(false);
                }
            }
        });
    }

    private void handleIntent() {
        Intent intent = getIntent();
        //0：默认（7天）,1：今天,2：7天,3:30天，4：自定义
        int checkedTime = intent.getIntExtra("checkedTime", 0);
        // The checkedTime extra picks the starting period. 0 and any unlisted value fall to the
        // seven-day tab, and only case 1 calls the today handler directly.
        switch (checkedTime) {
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
                startTime = intent.getLongExtra("startTime", 0L);
                endTime = intent.getLongExtra("finishTime", 0L);
                // Shifts the passed finish time back by one day plus one millisecond and clamps it
                // at 0 to get the finish button's tag. A finish time of D + 86,399,999 yields tag
                // D, the day start.
                endTime = endTime - (24 * 60 * 60 * 1000) + 1;
                endTime = endTime > 0 ? endTime : 0L;
                btnStartDate.setTag(startTime);
                btnFinishDate.setTag(endTime);
                if (startTime > 0) {
                    btnStartDate.setText(DateTimeUtil.dateFormat.format(startTime));
                }
                if (endTime > 0) {
                    btnFinishDate.setText(DateTimeUtil.dateFormat.format(endTime));
                }
                // Widens again by one day minus one millisecond, so unless the clamp hit, endTime
                // ends up equal to the finishTime extra.
                endTime = endTime + (24 * 60 * 60 * 1000 - 1);
                selectHeader.setSelectAble(true);
                selectHeader.setSelectePosition(sortIndex);
                showLoading2();
                loadData(true);
                break;
            default:
                dateSelectTab.selectSevenDays();
                break;
        }
    }

    /**
     * 网络请求加载数据
     */
    private void loadData(boolean isRefresh) {
        // Stops before any request when isRangeInvalid rejects the current range. It still calls
        // finishLoading, so a refresh spinner or Loading footer is released.
        if(isRangeInvalid(startTime,endTime,selectedDays)){//校验日期范围
            finishLoading();
            return;
        }
        try {

            // The offset moves only once the page has come back, so a failed load-more asks for
            // the same page on the next try.
            final int offset = isRefresh ? 0 : pageOffset + pageSize;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("groupId", AppState.groupId);
            params.put("startTime", this.startTime);//开始时间
            params.put("endTime", this.endTime);//结束时间
            params.put("keywords", searchEt.getText().toString());//搜索关键字
            // Maps sortIndex to the request's sort field; any index outside 0 to 3 falls back to
            // sales amount.
            switch (sortIndex) {
                case 0:// 销售额
                    params.put("orderField", "saleAmount");
                    break;
                case 1:// 利润
                    params.put("orderField", "saleProfit");
                    break;
                case 2:// 人气
                    params.put("orderField", "popularity");
                    break;
                case 3:// 销量
                    params.put("orderField", "quantity");
                    break;
                default:
                    params.put("orderField", "saleAmount");
                    break;
            }
            if (descending) {//降序
                params.put("order", "DESC");
            } else {//升序
                params.put("order", "ASC");
            }
            // start is the row offset. For example, with pageOffset 40 a load-more asks for rows
            // from 80, 40 per page.
            params.put("start", offset);
            params.put("pageSize", this.pageSize);

            ApiManager.enqueueRequest("goodsrelation", "get-item-sales-statement-list", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String bodyStr) {
                    try {
                        // checkResponse throws ApiException on an error response, which skips the
                        // offset update and parsing below.
                        ApiException.checkResponse(bodyStr, context);
                        // pageOffset must be set before parseResponse, which compares it to 0 to
                        // choose between replacing and appending rows.
                        pageOffset = offset;
                        parseResponse(bodyStr);
                    } catch (ApiException e) {//后台抛出异常
                        finishLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {//json格式错误
                        finishLoading();
                        // Calls this listener's own onError with the generic failure text, which
                        // finishes loading again and shows a toast.
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String errorMsg) {//网络错误
                    finishLoading();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMsg, context));
                }
            }, false);
        } catch (Exception e) {
            // Any exception while building or enqueueing the request only ends the loading UI,
            // with no message.
            finishLoading();
        }
    }

    /****解析返回值*******/
    private void parseResponse(String bodyStr) {
        try {
            GoodsRankListBean bean = GsonUtils.fromJson3(bodyStr, GoodsRankListBean.class);
            // An empty or missing item list means no results at all on the first page, or the end
            // of paging on a later page.
            if (CollectionUtils.isEmptyCollection(bean.getItemArray())) {
                //无数据
                if (pageOffset == 0) {
                    // On the first page the list is emptied, the no-data image is shown and the
                    // footer returns to Normal.
                    noDataIv.setVisibility(View.VISIBLE);
                    ArrayList<GoodsRankListBean.ItemArrayBean> items = new ArrayList<>();
                    rankAdapter.setData(items);
                    //头部数量提示
                    selectHeader.setCountText("");
                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                } else {
                    if (bean.getItemNum() == 0) {//头部数量提示
                        selectHeader.setCountText("");
                    } else {
                        selectHeader.setCountText("共 " + bean.getItemNum() + " 个商品");
                    }

                    // A later page with no items ends paging, so the scroll listener stops asking
                    // for more.
                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                }
            } else {//有数据

                // The header shows the item count from the response, not the number of rows loaded
                // so far; a count of 0 clears the text.
                if (bean.getItemNum() == 0) {//头部数量提示
                    selectHeader.setCountText("");
                } else {
                    selectHeader.setCountText("共 " + bean.getItemNum() + " 个商品");
                }
                // pageOffset 0 means this response is a refresh, so it replaces the rows; any
                // other offset appends them.
                if (pageOffset == 0) {
                    noDataIv.setVisibility(View.GONE);
                    rankAdapter.setData(bean.getItemArray());
                } else {
                    rankAdapter.addData(bean.getItemArray());
                }
                // A page shorter than pageSize is taken as the last one. For example, 25 rows
                // against 40 sets TheEnd, while exactly 40 leaves Normal and allows another load.
                if (bean.getItemArray().size() < pageSize) {
                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                } else {
                    rankAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }
            }
            // The footer state is already final here, so finishLoading only hides the loading view
            // and ends pull-to-refresh.
            finishLoading();
        } catch (Exception e) {
            // Any parsing or UI exception, such as a null bean, ends loading and shows the generic
            // failure toast.
            e.printStackTrace();
            finishLoading();
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        }


    }

    /**
     * Common end of every load path, whether it succeeded or failed. A footer still in Loading is
     * reset to Normal, so a failed load-more can be retried on the next scroll; states set by
     * parseResponse are left alone.
     */
    private void finishLoading() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
        if (rankAdapter.getLoadState(context) == LoadMoreState.LoadState.Loading) {
            rankAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btn_confirm://时间确认
                // The picker's title shows which date is being confirmed; it is compared with the
                // start and finish labels to decide.
                String text = tvTitle.getText().toString();
                long startDays = (long) btnStartDate.getTag();
                long finishDays = (long) btnFinishDate.getTag();
                if (text.equals(startTimeLabel)) {
                    //开始时间
                    this.startTime = dateSelecter.getDate();
                    // The finish date is taken from its tag, 0 while unset.
                    this.endTime = finishDays;
                    btnStartDate.setTag(this.startTime);

                    btnStartDate.setText(DateTimeUtil.dateFormat.format(this.startTime));

                    // The next label means no finish date is stored yet. Confirming the start then
                    // moves the same picker on to the finish date, opened at the current time when
                    // none is set.
                    if (btnConfirm.getText().toString().equals(nextButtonText)) {

                        btnConfirm.setText(okButtonText);
                        dateSelecter.setDate(this.endTime == 0 ? System.currentTimeMillis() : this.endTime);
                        tvTitle.setText(finishTimeLabel);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (text.equals(finishTimeLabel)) {
                    //结束时间
                    this.endTime = dateSelecter.getDate();
                    // Keeps the start already set in this picker session when the start tag is
                    // still 0.
                    this.startTime = startDays == 0 ? this.startTime : startDays;
                    btnFinishDate.setTag(this.endTime);
                    btnFinishDate.setText(DateTimeUtil.dateFormat.format(this.endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                // Confirming enables the sort header only once both dates are non-zero. No data is
                // loaded here; that waits for the select button or a header choice.
                if (okButtonText.equals(btnConfirm.getText().toString()) && this.startTime != 0 && this.endTime != 0) {
                    //可以点击查询了
                    selectHeader.setSelectAble(true);
                }
                break;
            case R.id.search_iv:
                actionbarTitle.setVisibility(View.INVISIBLE);
                searchIv.setVisibility(View.INVISIBLE);
                searchEt.setVisibility(View.VISIBLE);
                cancelSearchTv.setVisibility(View.VISIBLE);
                // Expanding is posted so it runs after this click has been handled and the field
                // has been made visible.
                searchEt.post(new Runnable() {
                    @Override
                    public void run() {
                        searchEt.expand();
                    }
                });
                break;
            case R.id.cancel_search_tv:
                //清空搜索并收起搜索框
                searchEt.setText("");
                searchEt.collapse();
                loadData(true);
                showLoading2();

                actionbarTitle.setVisibility(View.VISIBLE);
                searchIv.setVisibility(View.VISIBLE);
                searchEt.setVisibility(View.INVISIBLE);
                cancelSearchTv.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_start_date:
                // Each date button toggles the picker, so a second press while it is open just
                // hides it.
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    // Reopening the picker reloads the start from its tag, which drops any
                    // unconfirmed picker state.
                    this.startTime = (long) btnStartDate.getTag();
                    long finishTag = (long) btnFinishDate.getTag();
                    // Shows the next label when no finish date exists yet, so confirming the start
                    // goes on to the finish date; otherwise it shows the ok label.
                    btnConfirm.setText(finishTag == 0 ? nextButtonText : okButtonText);
                    dateSelecter.setDate(this.startTime == 0 ? System.currentTimeMillis() : this.startTime);
                    tvTitle.setText(startTimeLabel);
                    //显示时间选择控件
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    this.startTime = (long) btnStartDate.getTag();
                    long finishTag = (long) btnFinishDate.getTag();
                    btnConfirm.setText(okButtonText);
                    // Opens the picker at the saved finish day, or at the current time while none
                    // is set.
                    dateSelecter.setDate(finishTag == 0 ? System.currentTimeMillis() : finishTag);
                    tvTitle.setText(finishTimeLabel);
                    //显示时间选择控件
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_select:
                // While the picker is open this button only closes it; otherwise it queries the
                // custom range taken from the button tags.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {

                    this.startTime = (long) btnStartDate.getTag();
                    this.endTime = (long) btnFinishDate.getTag();
                    // When the alert is shown the query is abandoned, and startTime and endTime
                    // keep the raw tag values.
                    if (showRangeAlert(startTime, endTime, selectedDays)) {//显示提示
                        return;
                    }
                    // Widens the finish day to its last millisecond before querying.
                    this.endTime = this.endTime + (24 * 60 * 60 * 1000 - 1);
                    selectHeader.setSelectAble(true);
                    selectHeader.setSelectePosition(sortIndex);

                    loadData(true);
                    showLoading2();
                }


                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish().
        finish();
    }

    @Override
    public void onToday() {
        dateSelectLl.setVisibility(View.GONE);
        llTimeSelect.setVisibility(View.GONE);
        selectHeader.setSelectAble(true);
        selectHeader.setSelectePosition(sortIndex);
        // Today runs from the day start to the last millisecond of the same day.
        this.startTime = TimeAreaUtils.getDayStart(System.currentTimeMillis());
        this.endTime = this.startTime + (24 * 60 * 60 * 1000 - 1);
        loadData(true);
        showLoading2();
    }

    @Override
    public void onSevenDays() {
        dateSelectLl.setVisibility(View.GONE);
        llTimeSelect.setVisibility(View.GONE);
        selectHeader.setSelectAble(true);
        selectHeader.setSelectePosition(sortIndex);
        this.endTime = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + (24 * 60 * 60 * 1000 - 1);
        // Covers seven days ending at the end of today. endTime minus 604,800,000 plus 1 lands on
        // the day start six days earlier, and that product still fits in an int.
        this.startTime = this.endTime - 7 * 24 * 60 * 60 * 1000 + 1;
        loadData(true);
        showLoading2();
    }

    @Override
    public void onThirtyDays() {
        dateSelectLl.setVisibility(View.GONE);
        llTimeSelect.setVisibility(View.GONE);
        selectHeader.setSelectAble(true);
        selectHeader.setSelectePosition(sortIndex);
        this.endTime = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + (24 * 60 * 60 * 1000 - 1);
        // 30L keeps the product in long arithmetic. 30 × 86,400,000 = 2,592,000,000 exceeds
        // Integer.MAX_VALUE and would overflow as an int.
        this.startTime = this.endTime - 30L * 24 * 60 * 60 * 1000 + 1;
        loadData(true);
        showLoading2();
    }

    @Override
    public void onOther() {
        // The custom tab only clears the dates and shows the date buttons. Nothing loads until the
        // select button or a header choice runs a query.
        dateSelectLl.setVisibility(View.VISIBLE);// 显示自定义选择日期控件
        btnStartDate.setText("");
        btnFinishDate.setText("");
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);
        selectHeader.setSelectAble(false);
        // Passes 999, beyond the four sort entries, while sorting is disabled.
        selectHeader.setSelectePosition(999);
    }

    /**
     * 键盘搜索键的回调
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isHandled = false;
            if (actionId == 3) {// 3: IME_ACTION_SEARCH
                searchEt.hideKeyboard();
                loadData(true);
                showLoading2();
                isHandled = true;
            }
            // Returning true marks the search action as consumed; other actions are left to
            // default handling.
            return isHandled;
        }
    };


    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {
        @Override
        public void onClear() {
            // Reloads the first page when the clear button is used, sending whatever the field
            // then holds as keywords.
            loadData(true);
            showLoading2();
        }
    };

}
