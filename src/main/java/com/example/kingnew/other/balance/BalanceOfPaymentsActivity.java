/*
 * Shows a paged, searchable list of income and expense records for the current group, with totals,
 * pull-to-refresh, load-more on scroll and a filter panel. onCreate binds the views, wires the
 * listeners, builds the list and the button animators, then runs a first full load. loadData sends
 * the search with the applied filters and a page offset, and its callback hands the result to
 * showData, which updates the totals and replaces or appends records that buildListItems splits by
 * month. Time picks and keyword typing stay pending until onSearchConfirm copies them into the
 * applied search values and reloads from offset zero. Scrolling slides the account button out and
 * back.
 */
package com.example.kingnew.other.balance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.BalanceOfPaymentsBean;
import com.example.kingnew.myadapter.BalanceOfPaymentsAdapter;
import com.example.kingnew.myview.CustomSelectTextView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.capital.ScanReceiptDetailActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 账户收支
 */
public class BalanceOfPaymentsActivity extends BaseActivity implements View.OnClickListener, BalanceOfPaymentsAdapter.OnItemClickListener {

    /**
     * Filled by the generated binder during ButterKnife.bind; these fields are package-private so
     * that it can assign them, and they are null before bind.
     */
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @Bind(R.id.account_btn)
    ImageButton accountBtn;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;
    @Bind(R.id.search_keyword_et)
    EditText searchKeywordEt;
    @Bind(R.id.clear_btn)
    Button clearBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg;
    @Bind(R.id.select_text_tv)
    CustomSelectTextView selectTextTv;
    @Bind(R.id.total_income_tv)
    TextView totalIncomeTv;
    @Bind(R.id.total_expenses_tv)
    TextView totalExpensesTv;

    /**
     * Used only to close the keyboard when the filter panel hides.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Both show and hide animators move accountBtn; the scroll listener checks whether either is
     * running before starting one.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator initialShowAnimator;
    private ObjectAnimator hideAnimator;

    private BalanceOfPaymentsAdapter adapter;

    /**
     * Request codes for onActivityResult; an OK result from the account or detail screen reloads
     * the list, while the two time codes only fill the picker fields.
     */
    private final int REQUEST_ACCOUNT = 1;
    private final int REQUEST_DETAIL = 2;
    private final int REQUEST_START_TIME = 3;
    private final int REQUEST_END_TIME = 4;
    /**
     * Keyword sent with every request; set from the keyword field on confirm and emptied at once
     * by resetFilters.
     */
    private String keyword = "";
    /**
     * Offset of the page most recently requested; 0 means the first page, which replaces the list
     * instead of appending.
     */
    private int currentStart = 0;
    private int pageSize = 20;
    /**
     * Pending times from the pickers, in milliseconds, with 0 meaning none picked; searchStartTime
     * and searchEndTime are the values actually sent, changed only on confirm.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long searchStartTime = 0;
    private long searchEndTime = 0;
    /**
     * Set when a later page comes back empty or a record with isIn 3 arrives; while set, load-more
     * does nothing until the next refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Incremented per request so a callback can tell whether it still belongs to the latest one.
     */
    private int requestCount = 0;
    /**
     * Month key of the last listed record; it carries across pages so a page that continues the
     * same month gets no extra marker, and refresh empties it.
     */
    private String lastDateKey;
    /**
     * Changed only when a show or hide animation ends, never when one starts.
     */
    private boolean bottomBarVisible = true;
    /**
     * Distance in pixels the button slides down when hidden; HIDDEN_OFFSET equals it, so show and
     * hide cover the same span.
     */
    private static final int INITIAL_OFFSET = 250;
    private static final int HIDDEN_OFFSET = INITIAL_OFFSET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balacne_of_payments);
        ButterKnife.bind(this);
        // This must run after ButterKnife.bind so the views are non-null.
        initListeners();
        initInjector();
        initShowOrHideAnimation(accountBtn);
        // The first load comes last because showData uses the adapter that initInjector creates.
        loadData(true, true);
    }

    /**
     * One handler for every view registered in initListeners, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.select_text_tv:
                // 筛选按钮点击
                if (selectPopBg.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                    return;
                }
                showFilterPanel();
                break;
            case R.id.account_btn:
                Intent accIntent = new Intent(context, BalanceAccountActivity.class);
                accIntent.putExtra("accountingId", 0);
                startActivityForResult(accIntent, REQUEST_ACCOUNT);
                break;
            case R.id.start_time_et:
                Intent starttimeintent = new Intent(context, DataTimeSelect.class);
                // Passes the pending start time, 0 if none is picked, so the picker can open at
                // it.
                starttimeintent.putExtra("dateTime", startTime);
                startActivityForResult(starttimeintent, REQUEST_START_TIME);
                break;
            case R.id.end_time_et:
                Intent endtimeintent = new Intent(context, DataTimeSelect.class);
                endtimeintent.putExtra("dateTime", endTime);
                startActivityForResult(endtimeintent, REQUEST_END_TIME);
                break;
            case R.id.clear_btn:
                resetFilters();
                break;
            case R.id.confirm_btn:
                onSearchConfirm();
                break;
            case R.id.select_pop_empty_view:
                // Tapping the empty area outside the panel closes it, if it is open.
                if (selectPopBg.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ACCOUNT:
                case REQUEST_DETAIL:
                    loadData(true, true);
                    break;
                case REQUEST_START_TIME:
                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    startTime = data.getExtras().getLong("timelong");
                    break;
                case REQUEST_END_TIME:
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    // The end picker's time is read under a different extra key than the start
                    // picker's.
                    endTime = data.getExtras().getLong("timelongend");
                    break;
            }
        }
        // Passed on to the base activity for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置点击监听
     */
    private void initListeners() {
        accountBtn.setOnClickListener(this);
        idBtnback.setOnClickListener(this);
        selectTextTv.setOnClickListener(this);
        selectPopEmptyView.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Sets up the list, pull-to-refresh and two scroll listeners: one pages in more records, the
     * other slides the account button.
     */
    private void initInjector() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        adapter = new BalanceOfPaymentsAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listRv.setLayoutManager(linearLayoutManager);
        listRv.setAdapter(adapter);
        listRv.setItemAnimator(new DefaultItemAnimator());
        adapter.setListener(this);
        // Starting in Loading makes onLoadMore ignore scrolls until the first page arrives and
        // showData switches the state to Normal.
        adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
        final PtrHeaderView headerView = new PtrHeaderView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses listRv rather than the passed content view, so a pull starts a refresh only
                // while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads from offset 0 without the loading dialog; the refresh header is closed
                // by refreshComplete in the callback.
                loadData(false, true);
            }
        });
        listRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                final LoadMoreState.LoadState loadState = adapter.getLoadState(context);
                // Stops once the adapter shows the end or noMoreData is set; a page in flight is
                // caught by the Loading check below.
                if (loadState == LoadMoreState.LoadState.TheEnd || noMoreData) {
                    return;
                }
                if (loadState == LoadMoreState.LoadState.Loading) {
                    return;
                }
                // Marking Loading before the request makes repeated scroll events return early;
                // loadData(false, false) then advances the offset by one page.
                adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadData(false, false);
            }
        });

        // Separate from the load-more listener above; this one only decides whether the button
        // slides away or back.
        listRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            static final int DIRECTION_NONE = 0;
            static final int DIRECTION_DOWN = 1;
            static final int DIRECTION_UP = 2;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Small moves are ignored: dy of 10 does nothing, while dy of 30 counts as
                // scrolling down and starts the hide animation if the button is visible and no
                // animation is running.
                final boolean isSignificantDelta = Math.abs(dy) > 20;
                if (isSignificantDelta) {
                    int currentScrollDirection = dy > 0 ? DIRECTION_DOWN : DIRECTION_UP;
                    final boolean isScrollingUp = currentScrollDirection == DIRECTION_UP;
                    // bottomBarVisible changes only at animation end, so the running checks keep a
                    // second animation from starting halfway through the first.
                    final boolean shouldShow = isScrollingUp && !bottomBarVisible && !showAnimator.isRunning() && !hideAnimator.isRunning();
                    final boolean isScrollingDown = currentScrollDirection == DIRECTION_DOWN;
                    final boolean shouldHide = isScrollingDown && bottomBarVisible && !hideAnimator.isRunning() && !showAnimator.isRunning();
                    if (shouldShow) {
                        showAnimator.start();
                    } else if (shouldHide) {
                        hideAnimator.start();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

    }

    /**
     * 加载数据
     */
    private void loadData(boolean showLoading, boolean isRefresh) {
        // A refresh restarts paging; with lastDateKey empty, the first record of the new list adds
        // no month marker.
        if (isRefresh) {
            currentStart = 0;
            lastDateKey = "";
            noMoreData = false;
        } else {
            // Paging is offset-based: successive loads request start 0, 20, 40 and so on. The
            // offset advances before the request and is moved back if that page fails.
            currentStart += pageSize;
        }
        if (showLoading) {
            // showLoading decides only whether the dialog appears; the callbacks hide it either
            // way.
            showLoading2();
        }
        Map<String, Object> paras = new HashMap<>();
        paras.put("groupId", AppState.groupId);
        // Applied search values, so edits still pending in the panel never reach the request; 0
        // means no bound was chosen.
        paras.put("startTime", searchStartTime);
        paras.put("endTime", searchEndTime);
        paras.put("keyword", keyword);
        paras.put("start", currentStart);
        paras.put("pageSize", pageSize);
        // If a refresh starts while the page at offset 20 is pending, requestCount becomes 2 and
        // the older callback sees 1, returns, and cannot append its page to the new list.
        final int requestId = ++requestCount;
        ApiClient.sendRequest("accounting", "search-accountings-new", paras, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String bean) {
                if (requestId != requestCount) {
                    return;
                }
                try {
                    // checkResponse can throw ApiException, whose message is shown in the catch
                    // below.
                    ApiException.checkResponse(bean, context);
                    BalanceOfPaymentsBean balanceOfPaymentsBean = GsonUtils.fromJson3(bean, BalanceOfPaymentsBean.class);
                    if (balanceOfPaymentsBean != null) {
                        showData(balanceOfPaymentsBean);
                    } else {
                        showToast(ToastUtil.requestFailed);
                        restoreLoadMoreState();
                    }
                } catch (ApiException e1) {
                    ToastUtil.showToast(context, e1.getMessage());
                    restoreLoadMoreState();
                } catch (Exception e) {
                    showToast(ToastUtil.requestFailed);
                    restoreLoadMoreState();
                } finally {
                    hideLoading2();
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onError(String bean) {
                if (requestId != requestCount) {
                    return;
                }
                hideLoading2();
                // A transport error gets the same cleanup and offset rollback as a failed parse.
                refreshLayout.refreshComplete();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(bean, context));
                restoreLoadMoreState();
            }
        });
    }

    /**
     * Steps the offset back one page so the next load-more retries it: 40 becomes 20, and the next
     * load-more asks for 40 again; at 0 it stays 0. Normal lets onLoadMore run again.
     */
    private void restoreLoadMoreState() {
        if (currentStart > 0) {
            currentStart -= pageSize;
        }
        adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
    }

    /**
     * Totals are written from every successful response, even one with no records.
     */
    private void showData(BalanceOfPaymentsBean balanceOfPaymentsBean) {
        List<BalanceOfPaymentsBean.AccountingListBean> data = balanceOfPaymentsBean.getAccountingList();
        // 设置收支总额
        totalIncomeTv.setText(MoneyFormatter.formatAmount(balanceOfPaymentsBean.getInTotal()));
        totalExpensesTv.setText(MoneyFormatter.formatAmount(balanceOfPaymentsBean.getOutTotal()));
        if (CollectionUtils.isEmptyCollection(data)) {
            // An empty first page shows the no-data image and hides the list; an empty later page
            // only marks the end of the data.
            if (currentStart == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                listRv.setVisibility(View.INVISIBLE);
            } else {
                noMoreData = true;
                adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            }
        } else {
            // Offset 0 replaces the adapter's items; any later offset appends to them.
            if (currentStart == 0)
                adapter.setData(buildListItems(data));
            else
                adapter.addData(buildListItems(data));

            noDataIv.setVisibility(View.INVISIBLE);
            listRv.setVisibility(View.VISIBLE);
            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
    }

    /**
     * Walks the records in order and inserts a marker item, built from the month key, wherever the
     * month differs from the previous record's. Example with lastDateKey empty: two records from
     * one month followed by one from another give four entries, since the first record only sets
     * the key and the third adds a marker before itself.
     */
    private ArrayList<BalanceOfPaymentsBean.AccountingListBean> buildListItems(List<BalanceOfPaymentsBean.AccountingListBean> data) {
        ArrayList<BalanceOfPaymentsBean.AccountingListBean> items = new ArrayList<>();
        for (BalanceOfPaymentsBean.AccountingListBean item : data) {
            String dateKey = DateTimeUtil.monthStartMillis(item.getAccountingDate());
            // A record with isIn 3 is added with no month check, leaves lastDateKey unchanged, and
            // sets noMoreData.
            if (item.getIsIn() == 3) {
                noMoreData = true;
                items.add(item);
                continue;
            }
            if (TextUtils.isEmpty(lastDateKey)) {
                lastDateKey = dateKey;
            } else if (!lastDateKey.equals(dateKey)) {
                lastDateKey = dateKey;
                items.add(new BalanceOfPaymentsBean.AccountingListBean(dateKey));
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Appends one item built from dateMillis, but only once noMoreData is set; otherwise an empty
     * list is passed to the adapter.
     */
    private void addSummaryItem(long dateMillis) {
        ArrayList<BalanceOfPaymentsBean.AccountingListBean> items = new ArrayList<>();
        if (noMoreData) {
            items.add(new BalanceOfPaymentsBean.AccountingListBean(dateMillis));
        }
        adapter.addData(items);
    }

    @Override
    public void onItemClick(BalanceOfPaymentsBean.AccountingListBean itemBean) {
        if (itemBean.getStreamId() != 0) {
            Intent intent = new Intent(context, ScanReceiptDetailActivity.class);
            intent.putExtra("streamId", itemBean.getStreamId());
            startActivityForResult(intent, REQUEST_DETAIL);
        } else if (itemBean.getAccountingId() != 0) {
            Intent intent = new Intent(context, BalanceAccountDetailActivity.class);
            intent.putExtra("accountingId", itemBean.getAccountingId());
            startActivityForResult(intent, REQUEST_DETAIL);
        }

    }

    /**
     * Checks the pending times, then makes them and the typed keyword the applied search and
     * reloads from offset 0.
     */
    private void onSearchConfirm() {
        // 如果开始时间晚于结束时间，则提示错误
        if ((endTime > 0 && startTime > endTime) || (endTime == 0 && startTime > System.currentTimeMillis())) {
            ToastUtil.showToast(context, "开始日期不能大于结束日期");
            return;
        }
        // 结束日期不能超过今天
        if (endTime > TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 86400000L) {
            ToastUtil.showToast(context, "查询日期不能超过今天");
            return;
        }
        keyword = searchKeywordEt.getText().toString();
        // The filter button shows a selected state when a keyword or either time is set.
        boolean isOtherChoiced = !TextUtils.isEmpty(keyword) || startTime != 0 || endTime != 0;
        selectTextTv.setTextSelectStatus(isOtherChoiced);
        // Copying pending into applied here is what makes panel edits take effect.
        searchStartTime = startTime;
        searchEndTime = endTime;
        keyword = searchKeywordEt.getText().toString();
        hideFilterPanel();
        loadData(true, true);
    }

    /**
     * Clears the fields and the pending times, but the applied search times keep their values
     * until confirm; keyword is emptied at once, so a pull-to-refresh before confirm already
     * searches without it.
     */
    private void resetFilters() {
        startTimeEt.setText("");
        startTime = 0;
        endTimeEt.setText("");
        endTime = 0;
        searchKeywordEt.setText("");
        keyword = "";
    }

    private void showFilterPanel() {
        selectPopBg.setVisibility(View.VISIBLE);
        selectTextTv.setArrowIsUp(true);
        // Refilling the inputs from the applied values discards any edits that were not confirmed
        // when the panel last closed.
        restoreFilterInputs();
    }

    private void hideFilterPanel() {
        selectPopBg.setVisibility(View.GONE);
        selectTextTv.setArrowIsUp(false);
        // Closes the keyboard through the keyword field's window token, whichever field had focus.
        inputMethodManager.hideSoftInputFromWindow(searchKeywordEt.getWindowToken(), 0);
    }

    /**
     * Formats applied times with DateTimeUtil.dateFormat; a value of 0 leaves its field empty.
     */
    private void restoreFilterInputs() {
        searchKeywordEt.setText(keyword);
        startTime = searchStartTime;
        endTime = searchEndTime;
        if (searchStartTime > 0) {
            startTimeEt.setText(DateTimeUtil.dateFormat.format(searchStartTime));
        } else {
            startTimeEt.setText("");
        }
        if (searchEndTime > 0) {
            endTimeEt.setText(DateTimeUtil.dateFormat.format(searchEndTime));
        } else {
            endTimeEt.setText("");
        }
    }

    /**
     * Builds three translationY animators for the given view; each one updates bottomBarVisible
     * only in onAnimationEnd. The initial one has zero duration, so it moves the view straight to
     * 0.
     */
    public void initShowOrHideAnimation(final View bottomBar) {
        showAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", HIDDEN_OFFSET, 0);
        showAnimator.setDuration(250);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomBarVisible = true;
            }
        });

        initialShowAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", INITIAL_OFFSET, 0);
        initialShowAnimator.setDuration(0);
        initialShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomBarVisible = true;
            }
        });


        hideAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, HIDDEN_OFFSET);
        hideAnimator.setDuration(250);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomBarVisible = false;
            }
        });

    }
}
