/*
 * Shows a paged, searchable list of the store's suppliers in one of two modes chosen by intent
 * extras. The management mode has filters, totals and per-item actions; the picking mode hands a
 * chosen supplier back to the caller or on to the goods-in order screen. loadSuppliers builds each
 * request from the search text, the applied filter fields and the pageStart offset, and
 * parseSupplierList either replaces or appends the adapter data and then sets the load-more state.
 * Pull-to-refresh, confirming the filter panel, clearing the search, child-screen results and the
 * keyboard closing all restart from offset 0, while scrolling to the end advances by PAGE_SIZE.
 * The count and total fields are shared between parsing, the summary header and the local update
 * after a supplier is disabled.
 */
package com.example.kingnew.basis.supplier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsin.order.GoodsInorderActivity;
import com.example.kingnew.javabean.SupplierListBean;
import com.example.kingnew.myadapter.SupplierListAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * The activity is itself the click, touch and adapter action listener, so each handler dispatches
 * on the view id or on the adapter callback rather than using separate listener objects.
 */
public class SupplierListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SupplierListAdapter.SupplierActionListener {

    /**
     * Request codes for child screens. onActivityResult reloads the list for each of them, and
     * REQUEST_ADD may instead pass the new supplier straight on.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_CONTACTS = 2;
    private static final int REQUEST_ACCOUNTING = 3;
    private static final int REQUEST_MESSAGE = 4;

    /**
     * Serves three purposes: the request page size, the offset step for load-more, and the
     * end-of-list test, since a page shorter than this marks the list as finished.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Root content frame, observed in initListeners to detect the keyboard showing and hiding.
     */
    @Bind(android.R.id.content)
    View contentView;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView titleName;
    @Bind(R.id.add_supplier_btn)
    Button addSupplierBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;

    @Bind(R.id.supplier_account_tv)
    TextView supplierAccountTv;
    @Bind(R.id.list_select_ll)
    LinearLayout listSelectLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.list_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.clean_btn)
    Button cleanBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop)
    LinearLayout selectPop;
    @Bind(R.id.supplier_list_area)
    FrameLayout supplierListArea;
    @Bind(R.id.supplier_list_layout)
    LinearLayout supplierListLayout;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.select_btn)
    LinearLayout selectBtn;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    @Bind(R.id.prepay_num_tv)
    TextView prepayNumTv;
    @Bind(R.id.payable_num_tv)
    TextView payableNumTv;
    @Bind(R.id.prepay_and_payable_ll)
    LinearLayout prepayAndPayableLl;

    @Bind(R.id.enable_tb)
    ToggleButton enableTb;
    @Bind(R.id.show_prepay_tg)
    ToggleButton showPrepayTg;
    @Bind(R.id.show_payable_tb)
    ToggleButton showPayableTb;

    @Bind(R.id.select_tv)
    TextView selectTv;
    @Bind(R.id.prepay_and_payable_divider)
    View prepayAndPayableDivider;
    @Bind(R.id.prepay_and_payable_distance)
    View prepayAndPayableDistance;

    private InputMethodManager inputMethodManager;

    private SupplierListAdapter adapter;

    /**
     * Together these two flags select picking mode. Either one switches the adapter mode, the
     * title and the hidden header views; only the return case also hides the add button.
     */
    private boolean comeFromGoodsInReturn = false;
    private boolean comeFromGoodsInOrder = false;
    /**
     * Last keyboard state seen by globalLayoutListener, so its actions run only on a transition
     * and not on every layout pass.
     */
    private boolean keyboardShown = false;
    //更新的状态，1表示开启，0表示停用
    private int updateStatus = 0;
    /**
     * Intent flag. The value 1021 forces order-picking mode and routes item taps through
     * returnSupplierResult.
     */
    private int flag = 0;
    /**
     * When set, a picked supplier is returned to the caller with setResult instead of opening the
     * order screen.
     */
    private boolean finishAfterChoose = false;
    /**
     * Count and totals reported by the server in the last parsed page; toggleSupplierStatus lowers
     * them locally when it removes a supplier from the list.
     */
    private long supplierCount = 0;
    private double totalAdvance = 0.00;
    private double totalPayable = 0.00;
    /**
     * The filters actually sent with requests. The panel's toggle buttons are copied into these
     * only on confirm, so unconfirmed toggle changes never reach a request.
     */
    private boolean enableFilter = false;
    private boolean showPrepayFilter = false;
    private boolean showPayableFilter = false;
    /**
     * Offset of the last requested page: 0 after a refresh, then 20, 40 and so on for each
     * load-more.
     */
    private int pageStart = 0;

    /**
     * Order matters here. Views must be bound before listeners are attached, and the input manager
     * must exist before anything hides the keyboard. The mode flags from the intent must be set
     * before initRecyclerView picks the adapter mode. The first load runs last and shows the
     * loading indicator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        ButterKnife.bind(this);
        initListeners();
        initInputManager();
        initIntentArgs();
        initRecyclerView();

        loadSuppliers(true, true);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard when leaving the screen so it does not stay open over the next
        // one.
        inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.add_supplier_btn:
                openAddSupplier();
                break;
            case R.id.select_btn:
                // The filter button opens or closes the panel depending on its current visibility.
                if (selectPop.getVisibility() == View.VISIBLE) {
                    hideSelectPop();
                } else {
                    showSelectPop();
                }
                break;
            case R.id.select_pop_empty_view:
                hideSelectPop();
                break;
            // Only resets the toggle buttons; the applied filter fields keep their values until
            // confirm is pressed.
            case R.id.clean_btn://清空
                enableTb.setChecked(false);
                showPayableTb.setChecked(false);
                showPrepayTg.setChecked(false);

                break;
            case R.id.confirm_btn://确定
                // Copies the three toggles into the applied filter fields and highlights the
                // filter label when any of them is on. It then closes the panel and reloads from
                // offset 0 with the new filters.
                enableFilter = enableTb.isChecked();
                showPayableFilter = showPayableTb.isChecked();
                showPrepayFilter = showPrepayTg.isChecked();
                if (enableFilter || showPayableFilter || showPrepayFilter) {
                    selectTv.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    selectTv.setTextColor(getResources().getColor(R.color.select_btn_color));
                }

                hideSelectPop();
                loadSuppliers(true, true);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.supplier_list_layout:
            case R.id.supplier_list_area:
            case R.id.list_rv:
            case R.id.ptr_frame_layout:
                hideKeyboard();
                break;
            case R.id.select_pop_empty_view:
                hideSelectPop();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and
        // pull-to-refresh still works after the keyboard is hidden.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so backing out of a child screen does not
        // reload the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD:
                    // In order mode, a newly added supplier goes straight to the order screen with
                    // both amounts passed as 0.00. Otherwise the list is reloaded so the new
                    // supplier appears.
                    if (comeFromGoodsInOrder && data != null) {
                        String storeUserId = data.getExtras().getString("supplierId");
                        String storeUserName = data.getExtras().getString("storeUserName");
                        returnSupplierResult(storeUserId, storeUserName, 0.00, 0.00);
                    }else{
                        loadSuppliers(true, true);
                    }
                    break;
                case REQUEST_CONTACTS:
                case REQUEST_ACCOUNTING:
                case REQUEST_MESSAGE:
                    loadSuppliers(true, true);
                    break;
            }

        }
    }

    /**
     * Closes the keyboard and the filter panel before finishing. No result is set, so a picking
     * caller receives no supplier.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        hideSelectPop();
        finish();
    }

    private void initListeners() {

        // This listener is what detects the keyboard; see globalLayoutListener.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        backBtn.setOnClickListener(this);
        addSupplierBtn.setOnClickListener(this);
        supplierListLayout.setOnTouchListener(this);
        mRecyclerView.setOnTouchListener(this);
        supplierListArea.setOnTouchListener(this);
        // selectPopEmptyView gets both a touch handler and a click handler, and each of them
        // closes the filter panel.
        selectPopEmptyView.setOnTouchListener(this);
        ptrFrameLayout.setOnTouchListener(this);

        selectBtn.setOnClickListener(this);
        selectPopEmptyView.setOnClickListener(this);
        // onClick has no case for select_pop, so a tap on the panel itself is handled as a no-op.
        selectPop.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);

        searchEt.setOnClearListener(clearListener);
        searchEt.setOnEditorActionListener(editorActionListener);
    }

    private void initInputManager() {
        inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
    }

    private void initIntentArgs() {
        searchEt.setTextHint("供应商名、电话、联系人姓名");
        Intent intent = getIntent();
        // Each picking flag is read only when the extra is present; an absent extra leaves the
        // default false.
        if (intent.hasExtra("comefromgoodsinreturn")) {
            comeFromGoodsInReturn = intent.getBooleanExtra("comefromgoodsinreturn", false);
        }
        if (intent.hasExtra("comefromgoodsinorder")) {
            comeFromGoodsInOrder = intent.getBooleanExtra("comefromgoodsinorder", false);
        }
        if (intent.hasExtra("flag")) {
            flag = intent.getIntExtra("flag", 0);
            switch (flag) {
                // 1021 turns on order-picking mode even without the comefromgoodsinorder extra.
                case 1021:
                    comeFromGoodsInOrder = true;
                    break;
            }
        }

        finishAfterChoose = intent.getBooleanExtra("finishAfterChoose", false);
        // Picking mode hides the filter bar and the prepay/payable summary. refreshSummary also
        // returns early in this mode, so it never shows them again.
        if (comeFromGoodsInReturn || comeFromGoodsInOrder) {
            titleName.setText("选择供应商");
            listSelectLl.setVisibility(View.GONE);
            prepayAndPayableLl.setVisibility(View.GONE);
            prepayAndPayableDivider.setVisibility(View.GONE);
            prepayAndPayableDistance.setVisibility(View.GONE);
        }
        if (comeFromGoodsInReturn) {
            addSupplierBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The boolean passed to the adapter is the picking mode.
     */
    private void initRecyclerView() {

        if (comeFromGoodsInReturn || comeFromGoodsInOrder) {
            adapter = new SupplierListAdapter(context, true);
        } else {
            adapter = new SupplierListAdapter(context, false);
        }

        adapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        // A pull triggers onRefreshBegin, which hides the keyboard and reloads from offset 0
        // without calling showLoading2; the pull header provides the progress feedback.
        ptrFrameLayout.setHeaderView(new PtrHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hideKeyboard();
                loadSuppliers(true, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the recycler view is scrolled to its top, so
                // pulling down in the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });

        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View currentView) {
                super.onLoadMore(currentView);
                LoadMoreState.LoadState state = adapter.getLoadState(context);
                // Skips the request when the list is already complete or a page is in flight, so
                // repeated scroll callbacks do not stack duplicate requests. The Loading state set
                // next is what blocks those repeats.
                if (state == LoadMoreState.LoadState.TheEnd || state == LoadMoreState.LoadState.Loading) {
                    return;
                }
                adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadSuppliers(false, false);
            }
        });
    }

    /**
     * isFromRefresh chooses between restarting at offset 0 and fetching the next page; showLoading
     * only controls whether showLoading2 is called.
     */
    private void loadSuppliers(boolean isFromRefresh, boolean showLoading) {
        try {
            if (isFromRefresh) {
                // A refresh restarts at offset 0. Load-more advances the offset before the request
                // is sent, and a failed load-more moves it back.
                pageStart = 0;
            } else {
                pageStart = pageStart + PAGE_SIZE;
            }

            if (showLoading) {
                showLoading2();
            }

            String keyword = searchEt.getText().toString();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("companyId", AppState.token);
            params.put("groupId", AppState.groupId);
            params.put("storeId", AppState.storeId);
            // A blank search field is sent as an empty string, never as null.
            if (TextUtils.isEmpty(keyword)) {
                params.put("keyword", "");
            } else {
                params.put("keyword", keyword);
            }
            // status is sent as 2 when the enable filter is applied and as 1 otherwise; the two
            // show flags are sent as 1 or 0.
            if (enableFilter) {
                params.put("status", 2);
            } else {
                params.put("status", 1);
            }
            if (showPrepayFilter) {
                params.put("showAdvance", 1);
            } else {
                params.put("showAdvance", 0);
            }
            if (showPayableFilter) {
                params.put("showPayable", 1);
            } else {
                params.put("showPayable", 0);
            }
            params.put("start", pageStart);
            params.put("pageSize", PAGE_SIZE);
            // On success the response first passes through ApiException.checkResponse. An API
            // error rolls back a load-more offset through restoreLoadMore and shows the server's
            // message; a JSON failure is routed into onError.
            ApiClient.sendRequest("user", "get-store-suppliers-with-search-page", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        ApiException.checkResponse(result, context);
                        parseSupplierList(result);
                    } catch (ApiException e) {
                        finishLoading();
                        restoreLoadMore();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        finishLoading();
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String error) {
                    // On a network failure this stops the loading indicator and the pull header,
                    // undoes a load-more offset step, and shows the error text.
                    finishLoading();
                    restoreLoadMore();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paging example: with 35 matching suppliers, the first page at start 0 returns 20 items,
     * setData replaces the list and the state stays Normal. The next load-more at start 20 returns
     * 15, addData appends them, and 15 < 20 sets TheEnd. An empty page at start 0 shows the empty
     * image, while an empty later page only marks the end.
     */
    private void parseSupplierList(String result) {
        try {
            SupplierListBean supplierList = GsonUtils.fromJson3(result, SupplierListBean.class);
            if (supplierList != null) {

                // Count and totals are taken from every response, including later pages, and
                // pushed to the header before the items are handled.
                supplierCount = supplierList.getCount();
                totalAdvance = supplierList.getTotalAdvance();
                totalPayable = supplierList.getTotalPayable();

                refreshSummary();

                List<SupplierListBean.SupplierItemBean> jsonArray = supplierList.getJsonArray();
                if (CollectionUtils.isEmptyCollection(jsonArray)) {
                    if (pageStart == 0) {
                        supplierAccountTv.setText("供应商数量：0 个");
                        noDataIv.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    }
                } else {
                    if (pageStart == 0) {
                        noDataIv.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.setData(jsonArray);
                    } else {
                        adapter.addData(jsonArray);
                    }
                    if (jsonArray.size() < PAGE_SIZE) {
                        adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    } else {
                        adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    }
                }
            } else {
                // A response that parses to null leaves the list unchanged and only re-enables
                // load-more.
                adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            }
        } catch (Exception e) {
            // Any parsing or UI error rolls back a load-more offset, re-enables loading and shows
            // the generic failure toast.
            e.printStackTrace();
            restoreLoadMore();
            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        }finally {
            // The finally block stops both indicators on every path through this method.
            finishLoading();
        }
    }

    /**
     * The add screen is told whether this list is in order-picking mode; its result comes back
     * under REQUEST_ADD.
     */
    private void openAddSupplier() {
        Intent intent = new Intent(context, SupplierAddActivity.class);
        intent.putExtra("comeFromList", true);
        intent.putExtra("comefromgoodsinorder", comeFromGoodsInOrder);
        startActivityForResult(intent, REQUEST_ADD);
    }

    private void showSelectPop() {
        arrowIv.setImageResource(R.drawable.ic_arrow_up);
        selectPop.setVisibility(View.VISIBLE);

        // Re-syncs the toggles from the applied filters each time the panel opens. This discards
        // toggle changes that were never confirmed, including those left by the clean button.
        enableTb.setChecked(enableFilter);
        showPayableTb.setChecked(showPayableFilter);
        showPrepayTg.setChecked(showPrepayFilter);

        hideKeyboard();
    }

    private void hideSelectPop() {
        selectPop.setVisibility(View.GONE);
        arrowIv.setImageResource(R.drawable.ic_arrow_down);
    }

    /**
     * In picking mode with flag 1021, the supplier goes on through returnSupplierResult. Any other
     * flag returns the id, name and both amounts to the caller and finishes. The id is sent as a
     * string there, while the management branch passes the raw id to the detail screen.
     */
    @Override
    public void onItemClick(SupplierListBean.SupplierItemBean supplierItem) {
        if (comeFromGoodsInReturn || comeFromGoodsInOrder) {
            switch (flag) {
                case 1021:
                    returnSupplierResult(supplierItem.getSupplierId() + "", supplierItem.getSupplierName(), supplierItem.getAdvanceAccount(), supplierItem.getPayableAccount());
                    break;
                default:
                    Intent intent = new Intent();
                    intent.putExtra("supplierId", supplierItem.getSupplierId() + "");
                    intent.putExtra("storeUserName", supplierItem.getSupplierName());
                    intent.putExtra("advanceAccount", supplierItem.getAdvanceAccount());
                    intent.putExtra("payableAccount", supplierItem.getPayableAccount());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        } else {
            Intent intent = new Intent(context, SupplierMessageActivity.class);
            intent.putExtra("supplierId", supplierItem.getSupplierId());
            startActivityForResult(intent, REQUEST_MESSAGE);
        }
    }

    /**
     * Packs the supplier and the caller's goods extra into one JSON string under getgoodsinmes.
     * With finishAfterChoose, that intent becomes the result for the caller. Otherwise it starts
     * the order screen and carries selectedList over when present. It then finishes every
     * still-open activity in DaggerApplication.activities, replaces that set with an empty one and
     * finishes this screen.
     */
    private void returnSupplierResult(String supplierId, String supplierName, double advanceAccount, double payableAccount) {
        Intent intent = new Intent(context, GoodsInorderActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("supplierId", supplierId);
            jsonObject.put("supplierName", supplierName);
            jsonObject.put("advanceAccount", advanceAccount);
            jsonObject.put("payableAccount", payableAccount);
            // goods is copied from this screen's own intent, so the order screen receives what
            // this screen's caller passed in.
            jsonObject.put("goods", getIntent().getStringExtra("goods"));
            intent.putExtra("getgoodsinmes", jsonObject.toString());

            if (finishAfterChoose) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (getIntent().hasExtra("selectedList")) {
                    intent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                }
                startActivity(intent);
                if (DaggerApplication.activities != null && DaggerApplication.activities.size() > 0) {
                    for (Activity activity : DaggerApplication.activities) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    // Replacing the set drops references to the activities just finished, so a
                    // later pass does not try to finish them again.
                    DaggerApplication.activities = new HashSet<Activity>();
                }

                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disabling an item whose status is 1 needs confirmation in a dialog that cannot be dismissed
     * without a button. Either button closes the swipe menu, and only OK sends the update. Any
     * other status is switched at once.
     */
    @Override
    public void onEnableClick(final SupplierListAdapter.MyViewHolder myViewHolder, final SupplierListBean.SupplierItemBean supplierItem, final int position) {

        if (supplierItem.getStatus() == 1) {
            CommonDialog commonDialog = CommonDialog.newInstance();
            commonDialog.setTitle("提示");
            commonDialog.setMessage((CharSequence) "停用的供应商将不会出现在开单时的“选择供应商”页面，是否停用此供应商？");
            commonDialog.setAllowCancel(false);
            commonDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int dialogTag, int dialogFlag) {
                    toggleSupplierStatus(supplierItem, position);
                    myViewHolder.swipeMenuLayout.closeMenu();
                }

                @Override
                public void commonDialogBtnCancelListener(int dialogTag, int dialogFlag) {
                    myViewHolder.swipeMenuLayout.closeMenu();
                }
            }, 0);
            DialogUtils.showFragmentDialog(((FragmentActivity) context).getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
        } else {
            toggleSupplierStatus(supplierItem, position);
            myViewHolder.swipeMenuLayout.closeMenu();
        }
    }

    @Override
    public void onContactsClick(SupplierListBean.SupplierItemBean supplierItem, int position) {
        Intent intent = new Intent(context, SupplierContactsActivity.class);
        intent.putExtra("supplierId", supplierItem.getSupplierId());
        startActivityForResult(intent, REQUEST_CONTACTS);
    }

    @Override
    public void onAccountingClick(SupplierListBean.SupplierItemBean supplierItem, int position) {
        Intent intent = new Intent(context, SupplierAccountingActivity.class);
        intent.putExtra("supplierId", supplierItem.getSupplierId());
        intent.putExtra("supplierName", supplierItem.getSupplierName());
        intent.putExtra("advanceAccount", supplierItem.getAdvanceAccount());
        intent.putExtra("payableAccount", supplierItem.getPayableAccount());
        intent.putExtra("isInitial", supplierItem.isInitial());
        startActivityForResult(intent, REQUEST_ACCOUNTING);
    }

    /**
     * Clearing the search resets the filters and reloads from offset 0 with the loading indicator.
     */
    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {
        @Override
        public void onClear() {
            resetFilters();
            loadSuppliers(true, true);
        }
    };
    // Detects the soft keyboard showing or hiding from the change of the visible window height
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Example: a root height of 1920 with a visible frame from 60 to 1920 gives keypadHeight
        // 60, and subtracting the 60-pixel status bar leaves 0, so the keyboard is taken as
        // hidden. A visible bottom of 1100 gives 880 − 60 = 820 > 150, so it is taken as shown.
        // Only crossing the 150-pixel threshold changes keyboardShown.
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = contentView.getRootView().getHeight();
            int statusBarHeight = rect.top;
            int keypadHeight = screenHeight - (rect.bottom - rect.top);
            if (keyboardShown) {
                if (keypadHeight - statusBarHeight < 150) {
                    // The keyboard closing triggers a reload: the filters are reset and the list
                    // reloads from offset 0 with the field's current text.
                    keyboardShown = false;
                    resetFilters();
                    loadSuppliers(true, true);
                }
            } else {
                if (keypadHeight - statusBarHeight > 150) {
                    keyboardShown = true;
                    hideSelectPop();
                }
            }
        }
    };
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // This only collapses the field; the list reload happens in globalLayoutListener once
            // the keyboard is seen closing. Returning false leaves the default editor action
            // handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEt.collapse();
            }
            return false;
        }
    };

    /**
     * Hides the soft keyboard and collapses the search field. It is called on touches on the list,
     * on pull-to-refresh, on back and when the filter panel opens.
     */
    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        searchEt.collapse();
    }

    /**
     * Flips the status between 1 and 0 and sends it with the supplier id under the storeId key.
     * updateStatus is a field, so the callback reads the value set here when it decides how to
     * update the list.
     */
    private void toggleSupplierStatus(final SupplierListBean.SupplierItemBean supplier, final int position) {
        if (supplier.getStatus() == 1) {
            updateStatus = 0;
        } else {
            updateStatus = 1;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", updateStatus);
        params.put("storeId", supplier.getSupplierId() + "");
        ApiClient.sendRequest("organization", "update-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ApiException.checkResponse(result, context);
                    // The item object is updated in place, so redrawing the adapter shows the new
                    // status.
                    supplier.setStatus(updateStatus);

                    if (updateStatus == 0) {//停用
                        // When the list is not showing the enable-filter results, a disabled
                        // supplier is removed along with its share of the count and totals. Under
                        // that filter it stays in the list and is only redrawn.
                        if (!enableFilter) {//不处于选择停用状态下，直接删除数据
                            for (int i = 0; i < adapter.getDataCount(); i++) {
                                // Items are matched by object identity, so only the exact item
                                // that was tapped is removed; position is not used for this.
                                if (adapter.getItem(i) == supplier) {
                                    adapter.removeItem(i);
                                    break;
                                }
                            }
                            // Recovers the count from the label text by stripping its prefix and
                            // unit; for example, a label reading 12 becomes 11. Non-numeric text
                            // gives 0, and the result never drops below 0.
                            String accountCountStr = supplierAccountTv.getText().toString().replace("供应商数量：", "").replace("个", "").trim();
                            long accountCount;
                            if (MoneyFormatter.isNumber(accountCountStr)) {
                                accountCount = Long.parseLong(accountCountStr);
                                accountCount = accountCount - 1;
                            } else {
                                accountCount = 0;
                            }
                            if (accountCount < 0) {
                                accountCount = 0;
                            }
                            supplierAccountTv.setText("供应商数量：" + accountCount + " 个");

                            // The totals and supplierCount are lowered as well. refreshSummary
                            // then rewrites the label from supplierCount outside picking mode, and
                            // it hides the summary panel once neither total is above zero.
                            totalAdvance = totalAdvance - supplier.getAdvanceAccount();
                            totalPayable = totalPayable - supplier.getPayableAccount();
                            supplierCount = supplierCount - 1;
                            refreshSummary();

                            // An empty adapter shows the no-data image in place of the list.
                            if (adapter.getItemCount() == 0) {
                                noDataIv.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {//是选择停用状态，则不删除数据
                            adapter.refresh();
                        }
                        ToastUtil.showToast(context, "已停用");
                    } else {
                        adapter.refresh();
                        ToastUtil.showToast(context, "已启用");
                    }
                } catch (ApiException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "操作失败"));
                    e.printStackTrace();
                } finally {
                    // finishLoading runs on every success path, even though this request does not
                    // call showLoading2.
                    finishLoading();
                }
            }

            @Override
            public void onError(String errorMsg) {
                finishLoading();
                showToast(ToastUtil.getErrorMessage(errorMsg, context, "操作失败"));
            }
        });
    }

    /**
     * Outside picking mode, writes the count label and shows the prepay/payable panel with its
     * divider only when at least one total is above zero. For example, totals 0 and 150.5 show it,
     * while 0 and 0 hide it.
     */
    private void refreshSummary(){

        if(comeFromGoodsInReturn || comeFromGoodsInOrder){
            return;
        }
        supplierAccountTv.setText("供应商数量：" + supplierCount + " 个");
        if (totalAdvance > 0 || totalPayable > 0) {
            prepayNumTv.setText(MoneyFormatter.formatAmount(totalAdvance));
            payableNumTv.setText(MoneyFormatter.formatAmount(totalPayable));
            prepayAndPayableLl.setVisibility(View.VISIBLE);
            prepayAndPayableDivider.setVisibility(View.VISIBLE);
        } else {
            prepayAndPayableLl.setVisibility(View.GONE);
            prepayAndPayableDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the loading indicator and the pull-to-refresh header, whichever one started the
     * request.
     */
    private void finishLoading() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Undoes the offset step of a failed load-more, for example 40 back to 20, and re-enables
     * loading. At offset 0, a failed refresh leaves everything unchanged.
     */
    private void restoreLoadMore() {
        if (pageStart > 0) {
            pageStart = pageStart - PAGE_SIZE;
            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
    }

    /**
     * Clears only the applied filter fields and the label colour; the toggle buttons are re-synced
     * from these fields the next time the panel opens.
     */
    private void resetFilters(){
        enableFilter = false;
        showPayableFilter = false;
        showPrepayFilter = false;
        selectTv.setTextColor(getResources().getColor(R.color.select_btn_color));
    }
}
