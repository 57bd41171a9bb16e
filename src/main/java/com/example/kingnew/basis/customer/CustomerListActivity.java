/*
 * Shows a paged, filterable customer list with arrears and balance totals, and routes row actions
 * to child screens or the presenter. onCreate binds views, wires listeners, builds the
 * reminder-button animators, creates the presenter and adapter, then requests the first page.
 * loadCustomerList turns the search text and filter toggles into a presenter query, and replies
 * come back through the CustomerListView callbacks. pageOffset is the shared paging state: a
 * reload sets it to 0, load-more adds PAGE_SIZE, a failed load-more subtracts it, and the
 * callbacks read it to replace or append rows. Child screens returning OK, pull-to-refresh, the
 * keyboard closing and EventBus messages can each trigger a reload.
 */
package com.example.kingnew.basis.customer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.presenter.CustomerListPresenter;
import com.example.kingnew.view.CustomerListView;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.CustomerListAdapter;
import com.example.kingnew.myview.ArrearsCustomerUtil;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState.LoadState;
import com.example.kingnew.util.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * Serves as the presenter's view and as the single listener for clicks, touches, toggle changes,
 * adapter row actions and the scattered-customer dialog. Each handler therefore switches on the
 * view id or request code to tell its sources apart.
 */
@SuppressLint({"SetTextI18n", "InflateParams"})
public class
CustomerListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        CompoundButton.OnCheckedChangeListener, CustomerListView, CustomerListAdapter.OnItemActionListener,
        CommonDialog.OnDialogButtonListener {

    // These fields are null until ButterKnife.bind runs in onCreate. contentRootView is observed
    // for layout changes to detect the soft keyboard.
    @Bind(android.R.id.content) View contentRootView;
    @Bind(R.id.totalbalance) TextView totalBalance;
    @Bind(R.id.totalarrears) TextView totalArrears;
    @Bind(R.id.doubleaccounttv) LinearLayout doubleAccountTV;
    @Bind(R.id.singleaccounttv) TextView singleAccountTV;
    @Bind(R.id.back_btn) Button backBtn;
    @Bind(R.id.id_addcustomer) Button customeradd;
    @Bind(R.id.search_et) CustomSearchEditTextNew searchEt;
    @Bind(R.id.shaixuantext) TextView shaixuantext;
    @Bind(R.id.khaccount) TextView khaccount;
    @Bind(R.id.goodsoutlistselect) LinearLayout goodsoutlistselect;
    @Bind(R.id.no_data_iv) ImageView noDataIv;
    @Bind(R.id.list_rv) RecyclerView mRecyclerView;
    @Bind(R.id.customer_list_area) FrameLayout customerListArea;
    @Bind(R.id.customerlist_layout) LinearLayout customerListLayout;
    @Bind(R.id.showstop) ToggleButton showStopBtn;
    @Bind(R.id.showarrears) ToggleButton showArrearsBtn;
    @Bind(R.id.showbalance) ToggleButton showBalanceBtn;
    @Bind(R.id.btn_clean) Button btnClean;
    @Bind(R.id.btn_confirm) Button btnConfirm;
    @Bind(R.id.shaixuanpop) LinearLayout shaixuanPop;
    @Bind(R.id.address_keyword) EditText addressKeyword;
    @Bind(R.id.empty_view) View emptyView;
    @Bind(R.id.scattered_customer) TextView scatteredCustomer;
    @Bind(R.id.scattered_customer_divier) View scatteredCustomerDivier;
    @Bind(R.id.account_divier) View accountDivier;
    @Bind(R.id.reminders_btn) ImageView remindersBtn;
    @Bind(R.id.iv_arrow) ImageView ivArrow;
    @Bind(R.id.refresh_layout) PtrFrameLayout ptrFrameLayout;

    // POP_VISIBLE has the same value as View.VISIBLE (0), so setFilterPopVisible accepts the View
    // constants directly. The REQUEST_ codes tell onActivityResult which child screen returned.
    private static final int POP_VISIBLE = 0;
    private static final int REQUEST_ADD_CUSTOMER = 1;
    private static final int REQUEST_GROUP_ACCOUNT = 2;
    private static final int REQUEST_RETURN_ACCOUNT = 3;
    private static final int REQUEST_MESSAGE = 4;
    private static final int REQUEST_POINTS = 5;
    // PAGE_SIZE is both the page length asked of the presenter and the step by which pageOffset
    // moves. A page shorter than this marks the end of the list.
    private static final int PAGE_SIZE = 20;
    private PresenterCustomerList presenter;
    private List<CustomerListBean> customerList;
    private CustomerListAdapter customerAdapter;
    private CommonDialog commonDialog;
    // Index of the first customer in the most recent request. A reload resets it to 0, each
    // load-more raises it by PAGE_SIZE, and a failed load-more lowers it again.
    private int pageOffset = 0;
    // balanceAmount and arrearsAmount are the totals shown by updateAccountSummary.
    // showCustomerPage sets them, and updateCustomer adjusts them locally when a customer is
    // stopped.
    private double balanceAmount = 0;
    private double arrearsAmount = 0;
    // True while the reminders button sits at its shown position; false after hideAnimator has
    // moved it away.
    private boolean animationIdle = true;
    // Set only when the launching intent carries the string "true". In that mode a newly added
    // customer is returned to the caller instead of reloading the list, and the totals are hidden.
    private boolean isFromSelect = false;
    private String keyword;
    private boolean keyboardVisible = false;
    // Taken from each page response. updateScatteredVisibility uses it to decide whether the
    // scattered-customer entry and its divider are shown.
    private boolean hideScattered = false;

    // Infers the soft keyboard state from how much of the root view the visible window frame
    // covers. It applies a 150 px threshold after removing the status bar height and acts only on
    // open/closed transitions.
    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            contentRootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = contentRootView.getRootView().getHeight();
            int statusBarHeight = r.top;

            // Example: root height 1920, frame top 60 and frame bottom 1000 give 1920 - 940 = 980;
            // minus 60 that is 920 > 150, so the keyboard counts as open. With the bottom back at
            // 1920 the result is 60 - 60 = 0 < 150, so it counts as closed.
            int heightDifference = screenHeight - (r.bottom - r.top);
            if (keyboardVisible) {
                if (heightDifference - statusBarHeight < 150) { // soft keyboard closed
                    keyboardVisible = false;
                    // When the keyboard closes with the filter panel hidden, the toggles and
                    // address field are cleared and page 0 is reloaded with whatever text remains
                    // in the search box. While the panel is open, the filters being edited are
                    // kept.
                    if (shaixuanPop.getVisibility() != View.VISIBLE) {
                        resetFilters();
                        loadCustomerList(true, true);
                    }
                }
            } else {
                if (heightDifference - statusBarHeight > 150) { // soft keyboard opened
                    keyboardVisible = true;
                }
            }
        }
    };

    // Clearing the search box reloads at once only while the keyboard is hidden. If the keyboard
    // is up, keyboardLayoutListener does the reset and reload when it closes, unless the filter
    // panel is open.
    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {
        @Override
        public void onClear() {
            if (!keyboardVisible) {
                resetFilters();
                loadCustomerList(true, true);
            }
        }
    };

    // Focusing the search box closes the filter panel, which also hides any keyboard opened from
    // the address field.
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                setFilterPopVisible(View.INVISIBLE);
            }
        }
    };

    // The search key only collapses the search box. Returning false leaves the editor's default
    // action in place.
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEt.collapse();
            }
            return false;
        }
    };

    /**
     * Activity Life Cycles
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Fields stay null until ButterKnife.bind, the presenter is created in
        // showUpdateDialogIfNeeded before loadCustomerList calls it, and the animators exist
        // before initInjector adds the scroll listener that starts them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerlist);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives list-update
        // messages only during the activity's lifetime.
        EventBus.getDefault().register(this);
        bindListeners();
        initShowOrHideAnimation(remindersBtn);
        showUpdateDialogIfNeeded();
        initInjector();
        loadCustomerList(true, true);
        fetchCustomerSettings();
    }

    @Override
    protected void onPause() {
        // Hides the search box's keyboard before the screen leaves the foreground.
        searchEt.hideKeyboard();
        super.onPause();
    }

    /**
     * User Interactions
     */

    @Override
    public void onClick(View v) {
        // Handles every click registered in bindListeners, dispatched on the view id.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                // The filter label is tinted with the theme colour when any toggle is on or an
                // address is typed, and with the normal colour otherwise. Confirming then closes
                // the panel and reloads from offset 0 with the new filters.
                if (showBalanceBtn.isChecked() || showStopBtn.isChecked() || showArrearsBtn.isChecked() || !TextUtils.isEmpty(addressKeyword.getText())) {
                    shaixuantext.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
                }
                setFilterPopVisible(View.INVISIBLE);
                loadCustomerList(true, true);
                break;
            case R.id.id_addcustomer:
                MobclickAgent.onEvent(context, "080101");
                Intent intent = new Intent(context, CustomerAddActivity.class);
                // These extras tell CustomerAddActivity it was opened from this list and whether a
                // selection is in progress. The result comes back under REQUEST_ADD_CUSTOMER.
                intent.putExtra("comeFromList", true);
                intent.putExtra("isFromSelect", isFromSelect);
                startActivityForResult(intent, REQUEST_ADD_CUSTOMER);
                break;
            case R.id.scattered_customer:
                // Closes the panel first, then shows the confirmation dialog whose OK button leads
                // to addScatteredCustomer.
                if (shaixuanPop.getVisibility() == View.VISIBLE) {
                    setFilterPopVisible(View.INVISIBLE);
                }
                showScatteredDialog();
                break;
            case R.id.goodsoutlistselect:
                if (shaixuanPop.getVisibility() == View.VISIBLE) { // Filter Panel is visible, hide it
                    setFilterPopVisible(View.INVISIBLE);
                } else {
                    setFilterPopVisible(View.VISIBLE);
                }
                break;
            case R.id.reminders_btn:
                showLoading2();
                // The button stays disabled and the loading indicator stays up until the arrears
                // fetch reports completion, so repeated taps cannot start overlapping fetches.
                remindersBtn.setEnabled(false);
                ArrearsCustomerUtil.fetchArrearsCustomers(context, new ArrearsCustomerUtil.ArrearsCallback() {
                    @Override
                    public void onFinished() {
                        remindersBtn.setEnabled(true);
                        hideLoading2();
                    }
                });
                break;
            case R.id.btn_clean:
                // Only resets the filter controls. Nothing is reloaded here, so the list keeps its
                // rows until the next load.
                resetFilters();
                break;
        }
    }

    // Returning true consumes the touch. Touches on the panel stop there, and a touch on emptyView
    // closes the panel and is consumed. Touches on the list containers hide the search keyboard
    // and then return false, so scrolling and row clicks still work.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean bIsConsume = true;
        switch (v.getId()) {
            case R.id.shaixuanpop:
                bIsConsume = true;
                break;
            case R.id.empty_view:
                setFilterPopVisible(View.INVISIBLE);
                break;
            case R.id.customerlist_layout:
            case R.id.customer_list_area:
                searchEt.hideKeyboard();
            // There is no break above, so the list containers continue into default and return
            // false.
            default:
                bIsConsume = false;
                break;
        }
        return bIsConsume;
    }

    // Calling setChecked with the state a button already has raises no new event, so those calls
    // do not recurse. Only the cross-unchecking fires this method again, with isChecked false.
    // This keeps the arrears and balance toggles mutually exclusive, and loadCustomerList maps
    // them to 1 and -1.
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.showstop:
                if (isChecked) {
                    MobclickAgent.onEvent(context, "080102");
                }
                showStopBtn.setChecked(isChecked);
                break;
            case R.id.showarrears:
                showArrearsBtn.setChecked(isChecked);
                if (isChecked) {
                    MobclickAgent.onEvent(context, "080103");
                    if (showBalanceBtn.isChecked()) {
                        showBalanceBtn.setChecked(false);
                    }
                }
                break;
            case R.id.showbalance:
                showBalanceBtn.setChecked(isChecked);
                if (isChecked) {
                    MobclickAgent.onEvent(context, "080104");
                    if (showArrearsBtn.isChecked()) {
                        showArrearsBtn.setChecked(false);
                    }
                }
                break;
        }
    }

    // Only RESULT_OK results act. Customer settings are fetched again, then the request code
    // decides the rest. REQUEST_POINTS has no case, so returning from points management does not
    // reload the list.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            fetchCustomerSettings();
            switch (requestCode) {
                case REQUEST_ADD_CUSTOMER:
                    // In selection mode the new customer's fields are copied from the child's
                    // result and passed to this activity's caller. The list then finishes without
                    // reloading.
                    if (isFromSelect && data != null) {
                        Intent intent = new Intent();
                        intent.putExtra("storeUserName", data.getExtras().getString("storeUserName"));
                        intent.putExtra("customerId", data.getExtras().getString("customerId"));
                        intent.putExtra("screenName", data.getExtras().getString("screenName"));
                        intent.putExtra("accountval", data.getExtras().getString("accountval"));
                        intent.putExtra("customermessage", data.getExtras().getString("customermessage"));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        loadCustomerList(true, true);
                    }
                    break;
                case REQUEST_GROUP_ACCOUNT:
                case REQUEST_RETURN_ACCOUNT:
                case REQUEST_MESSAGE:
                    loadCustomerList(true, true);
                    break;
            }
        }
    }

    // Sets the search hint, reads the selection flag from the launch intent and creates the
    // presenter with this activity as its view. It must run before any loadCustomerList call.
    private void showUpdateDialogIfNeeded() {
        searchEt.setTextHint("输入客户姓名、拼音、电话");
        Intent intent = getIntent();
        // The extra must be a String equal to "true"; any other value leaves isFromSelect false.
        if (intent.hasExtra("isFromSelect") && intent.getStringExtra("isFromSelect").equals("true")) {
            isFromSelect = true;
        }
        presenter = new CustomerListPresenter(context);
        presenter.setView(this);
    }

    // Sets up the list adapter, the pull-to-refresh header and handler, load-more paging, and the
    // scroll listener that slides the reminders button.
    private void initInjector() {
        customerAdapter = new CustomerListAdapter(context);
        customerAdapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(customerAdapter);

        PtrHeaderView headerView = new PtrHeaderView(this);
        ptrFrameLayout.setHeaderView(headerView);
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh reloads page 0 without the loading dialog, because the refresh
                // header already shows progress.
                loadCustomerList(true, false);
            }
        });
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View v) {
                super.onLoadMore(v);
                // The load state guards paging: nothing is requested while a load is in flight or
                // after the last page. Setting Loading before the call blocks further load-more
                // triggers until a callback sets Normal or TheEnd.
                LoadState currentState = customerAdapter.getLoadState(context);
                if (currentState != LoadState.TheEnd && currentState != LoadState.Loading) {
                    customerAdapter.setLoadState(context, LoadState.Loading);
                    loadCustomerList(false, false);
                }
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            final static int SCROLL_NONE = 0;
            final static int SCROLL_DOWN = 1;
            final static int SCROLL_UP = 2;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll steps of 20 px or less are ignored. A downward scroll (dy > 0) while the
                // button is shown starts hideAnimator; an upward scroll while it is hidden starts
                // showAnimator. Neither starts while either animator is running, because
                // animationIdle changes only when an animation ends.
                boolean isSignificantDelta = Math.abs(dy) > 20;
                if (isSignificantDelta) {
                    int direction = dy > 0 ? SCROLL_DOWN : SCROLL_UP;
                    boolean doScrollDown = direction == SCROLL_UP && !animationIdle && !showAnimator.isRunning() && !hideAnimator.isRunning();
                    boolean doScrollUp = direction == SCROLL_DOWN && animationIdle && !hideAnimator.isRunning() && !showAnimator.isRunning();
                    if (doScrollDown) {
                        showAnimator.start();
                    } else if (doScrollUp) {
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

    // Builds the query from the UI and hands it to the presenter. The reply arrives through
    // showCustomerPage or showError, which read pageOffset to tell whether this was a reload.
    private void loadCustomerList(boolean isReload, boolean showLoading) {
        if (isReload) {
            pageOffset = 0;
        } else {
            // Example: after two load-mores pageOffset is 40, so the request asks for up to 20
            // rows starting at 40.
            pageOffset += PAGE_SIZE;
        }
        // This local keyword shadows the field, so the query always uses the live search text.
        String keyword = searchEt.getText().toString();
        // enabled is 2 with the showstop toggle on, else 1. arrears is 1 for the arrears toggle,
        // -1 for the balance toggle, and 0 for neither; onCheckedChanged never leaves both on.
        int enabled = showStopBtn.isChecked() ? 2 : 1;
        int arrears = showArrearsBtn.isChecked() ? 1
                : showBalanceBtn.isChecked() ? -1 : 0;
        String address = addressKeyword.getText().toString();
        if (showLoading) {
            showLoading2();
        }
        presenter.onGetCustomerListByPage(keyword, enabled, arrears, address, pageOffset, PAGE_SIZE);
    }

    // Registers this activity for all the clicks, touches and toggle changes handled above.
    // mRecyclerView has id list_rv, which onTouch sends to default, so its touches are never
    // consumed.
    private void bindListeners() {
        backBtn.setOnClickListener(this);
        customeradd.setOnClickListener(this);
        goodsoutlistselect.setOnClickListener(this);
        customerListLayout.setOnTouchListener(this);
        mRecyclerView.setOnTouchListener(this);
        customerListArea.setOnTouchListener(this);
        shaixuanPop.setOnTouchListener(this);
        emptyView.setOnTouchListener(this);
        btnClean.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        showStopBtn.setOnCheckedChangeListener(this);
        showArrearsBtn.setOnCheckedChangeListener(this);
        showBalanceBtn.setOnCheckedChangeListener(this);
        scatteredCustomer.setOnClickListener(this);
        remindersBtn.setOnClickListener(this);
        // Only logs an analytics event. Returning false lets the EditText handle the touch
        // normally.
        addressKeyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MobclickAgent.onEvent(context, "080105");
                return false;
            }
        });
        contentRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        searchEt.setOnClearListener(clearListener);
        searchEt.setOnFocusChangeListener(focusChangeListener);
        searchEt.setOnEditorActionListener(editorActionListener);
    }

    // Both animators move the reminders button by the same 250 px along translationY, so a hide
    // followed by a show returns it exactly to 0.
    private final static int HIDE_OFFSET = 250;
    private final static int SHOW_OFFSET = HIDE_OFFSET;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator resetAnimator;

    // Builds three translationY animators on the given view. Their end listeners keep
    // animationIdle in step with the final position: true after show or reset (offset 0), false
    // after hide (offset 250).
    public void initShowOrHideAnimation(View view) {
        showAnimator = ObjectAnimator.ofFloat(view, "translationY", SHOW_OFFSET, 0);
        showAnimator.setDuration(250);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationIdle = true;
            }
        });

        // Follows the same path as showAnimator but with zero duration, for an instant return to
        // the shown position.
        resetAnimator = ObjectAnimator.ofFloat(view, "translationY", SHOW_OFFSET, 0);

        resetAnimator.setDuration(0);
        resetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationIdle = true;
            }
        });

        hideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, HIDE_OFFSET);
        hideAnimator.setDuration(250);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationIdle = false;
            }
        });
    }

    // Chooses which totals label to show. Nothing is shown while selecting or searching. With one
    // toggle on, only the matching positive total appears in singleAccountTV. With neither toggle
    // on, both totals appear in doubleAccountTV when both are positive; otherwise whichever one is
    // positive is shown alone. Example: arrears 300 and balance 0 with no toggle shows only the
    // arrears line.
    private void updateAccountSummary() {
        String keyword = this.searchEt.getText().toString();
        if (isFromSelect || !TextUtils.isEmpty(keyword)) { // selecting or searching
            singleAccountTV.setVisibility(View.GONE);
            doubleAccountTV.setVisibility(View.GONE);
        } else {
            if (showBalanceBtn.isChecked()) { // balance only
                doubleAccountTV.setVisibility(View.GONE);
                if (balanceAmount > 0) {
                    singleAccountTV.setVisibility(View.VISIBLE);
                    // balanceAmount + "" turns the double into its decimal string for
                    // MoneyFormatter.
                    singleAccountTV.setText("余额总金额：" + MoneyFormatter.formatMoney(balanceAmount + "") + "元");
                } else {
                    singleAccountTV.setVisibility(View.GONE);
                }
            } else if (showArrearsBtn.isChecked()) { // arrears only
                doubleAccountTV.setVisibility(View.GONE);
                if (arrearsAmount > 0) {
                    singleAccountTV.setText("欠款总金额：" + MoneyFormatter.formatMoney(arrearsAmount + "") + "元");
                    singleAccountTV.setVisibility(View.VISIBLE);
                } else {
                    singleAccountTV.setVisibility(View.GONE);
                }
            } else { // all arrears and balance
                if (arrearsAmount > 0 && balanceAmount > 0) { // all present
                    singleAccountTV.setVisibility(View.GONE);
                    doubleAccountTV.setVisibility(View.VISIBLE);
                    totalArrears.setText(MoneyFormatter.formatMoney(arrearsAmount + ""));
                    totalBalance.setText(MoneyFormatter.formatMoney(balanceAmount + ""));
                } else if (arrearsAmount > 0) {
                    singleAccountTV.setText("欠款总金额：" + MoneyFormatter.formatMoney(arrearsAmount + "") + "元");
                    singleAccountTV.setVisibility(View.VISIBLE);
                    doubleAccountTV.setVisibility(View.GONE);
                } else if (balanceAmount > 0) {
                    singleAccountTV.setText("余额总金额：" + MoneyFormatter.formatMoney(balanceAmount + "") + "元");
                    singleAccountTV.setVisibility(View.VISIBLE);
                    doubleAccountTV.setVisibility(View.GONE);
                } else {
                    singleAccountTV.setVisibility(View.GONE);
                    doubleAccountTV.setVisibility(View.GONE);
                }
            }
        }
    }

    // Clears the filter toggles and address field and restores the normal label colour without
    // reloading; callers reload afterwards where needed. Unchecking a toggle that was on runs
    // onCheckedChanged, which only applies false again.
    private void resetFilters() {
        keyword = "";
        showStopBtn.setChecked(false);
        showArrearsBtn.setChecked(false);
        showBalanceBtn.setChecked(false);
        addressKeyword.setText(keyword);
        shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
    }

    // Applies the same replace-or-append rule as showCustomerPage, but without totals, count or
    // load state. A null list resets customerList to empty while the adapter keeps its rows.
    @Override
    public void showCustomers(List<CustomerListBean> customerListBeen) {
        finishRefresh();
        if (customerListBeen != null) {
            if (pageOffset == 0) { // isReload
                customerAdapter.setData(customerListBeen);
                customerList = customerListBeen;
            } else {
                customerAdapter.addData(customerListBeen);
                customerList.addAll(customerListBeen);
            }
        } else {
            customerList = new ArrayList<>();
        }
    }

    @Override
    public void showCustomerPage(boolean isIsLsCustomerHidden, long customerCount, double balance, double arrears,
                                 List<CustomerListBean> customerListBeen) {
        // finishRefresh comes first, so the dialog and the pull-to-refresh header end whatever
        // data arrives.
        finishRefresh();
        this.hideScattered = isIsLsCustomerHidden;
        khaccount.setText("客户数量：" + customerCount + " 个");
        arrearsAmount = arrears;
        // The incoming balance is negated, so only a negative balance gives a positive
        // balanceAmount and a visible balance total; for example, -120.5 becomes 120.5.
        balanceAmount = -balance;
        updateAccountSummary();
        if (customerListBeen != null) {
            // pageOffset still holds the value of the request being answered. At 0 the rows are
            // replaced and the empty image and scattered entry are updated; any other value
            // appends.
            if (pageOffset == 0) { // isReload
                customerAdapter.setData(customerListBeen);
                customerList = customerListBeen;
                if (customerListBeen.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    noDataIv.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                updateScatteredVisibility();
            } else {
                customerAdapter.addData(customerListBeen);
                customerList.addAll(customerListBeen);
            }
            // A short page ends paging. With PAGE_SIZE 20, a page of 13 rows sets TheEnd and stops
            // load-more. A page of exactly 20 sets Normal and allows another request, which may
            // then come back empty.
            if (customerListBeen.size() < PAGE_SIZE) {
                customerAdapter.setLoadState(context, LoadState.TheEnd);
            } else {
                customerAdapter.setLoadState(context, LoadState.Normal);
            }
        } else {
            // A null list is treated as the end. On a reload it shows the empty image; on a later
            // page the existing rows stay visible.
            customerAdapter.setLoadState(context, LoadState.TheEnd);
            customerList = new ArrayList<>();
            if (pageOffset == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                noDataIv.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateScatteredVisibility() {
        if (hideScattered) {
            scatteredCustomer.setVisibility(View.GONE);
            scatteredCustomerDivier.setVisibility(View.GONE);
        } else {
            scatteredCustomer.setVisibility(View.VISIBLE);
            scatteredCustomerDivier.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        finishRefresh();
        // A failed load-more is undone: pageOffset goes back one page and the state returns to
        // Normal, so scrolling can retry the same offset. Example: a failure at offset 40 restores
        // 20, and the next load-more asks for 40 again. Reload errors leave pageOffset at 0.
        if (customerAdapter.getLoadState(context) == LoadState.Loading && pageOffset > 0) {
            pageOffset -= PAGE_SIZE;
            customerAdapter.setLoadState(context, LoadState.Normal);
        }
        ToastUtil.showToast(context, error);
    }

    // Applies a status change from the presenter, where enabled 0 means the customer was stopped.
    // When stopped customers are not listed, the row is removed and the count and totals are
    // adjusted locally instead of reloading.
    @Override
    public void updateCustomer(CustomerListBean customer, int enabled, int position) {
        finishRefresh();
        customer.setStatus(enabled);
        if (enabled == 0) {
            if (!showStopBtn.isChecked()) {
                double deltaAccount = Double.parseDouble(customer.getAccount());
                customerAdapter.removeItem(position);
                // The count is read back from the label text by stripping its prefix and unit. An
                // unparsable value becomes 0, and the result is clamped at 0, so 1 goes to 0 and 0
                // stays 0.
                String khaccountStr = khaccount.getText().toString().replace("客户数量：", "").replace("个", "").trim();
                long khaccount;
                if (MoneyFormatter.isNumber(khaccountStr)) {
                    khaccount = Long.parseLong(khaccountStr) - 1;
                } else {
                    khaccount = 0; // set to 0 if fail
                }
                khaccount = khaccount < 0 ? 0 : khaccount;
                this.khaccount.setText("客户数量：" + khaccount + " 个");
                // The sign of the account decides which total changes. An account of 45 lowers
                // arrearsAmount by 45; an account of -30 is added to balanceAmount, lowering it by
                // 30.
                if (deltaAccount >= 0) {
                    arrearsAmount -= deltaAccount;
                } else {
                    balanceAmount += deltaAccount;
                }
                updateAccountSummary();
                if (customerAdapter.getItemCount() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                }
            }
            ToastUtil.showToast(context, "已停用");
        } else {
            ToastUtil.showToast(context, "已启用");
        }
        // Runs after both stop and enable, once setStatus has changed the item in place.
        if (customerAdapter != null) {
            customerAdapter.refresh();
        }
    }

    @Override
    public void showWarning(String warning) {
        finishRefresh();
        ToastUtil.showToast(context, warning);
    }

    // Any single-customer result triggers a full reload from page 0 rather than inserting the row.
    @Override
    public void showCustomer(CustomerListBean data) {
        finishRefresh();
        loadCustomerList(true, true);
    }

    @Override
    public void showInfo(String info) {
        finishRefresh();
        ToastUtil.showToast(context, info);
    }

    // Request code 0 is the one given to the scattered-customer dialog in showScatteredDialog, so
    // its OK button adds a scattered customer.
    @Override
    public void commonDialogBtnOkListener(int requestCode, int id) {
        switch (requestCode) {
            case 0:
                addScatteredCustomer();
                break;
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int requestCode, int id) {

    }

    // Shows the loading dialog. Every view callback in this class starts with finishRefresh, which
    // hides it again.
    private void addScatteredCustomer() {
        showLoading2();
        presenter.onAddNewScatteredCustomer();
    }

    private void showScatteredDialog() {
        // The dialog is built once and reused on later taps, with this activity as its button
        // listener.
        if (commonDialog == null) {
            commonDialog = CommonDialog.newInstance();
            commonDialog.setTitle("提示");
            commonDialog.setMessage((CharSequence) "是否新增零散客户？");
            commonDialog.setAllowCancel(false);
            commonDialog.setOnDialogButtonListener(this, 0);
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
    }

    // Ends both progress indicators, the loading dialog and the pull-to-refresh header, so it can
    // close out a request started from either path.
    private void finishRefresh() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    // Opens the customer detail screen with the row's data, its JSON form, and two flags taken
    // from screenName markers. A RESULT_OK return reloads the list.
    @Override
    public void onItemClick(CustomerListBean item) {
        MobclickAgent.onEvent(context, "080202");
        Intent intent = new Intent(context, CustomerMessageActivity.class);
        intent.putExtra("customerName", item.getCustomerName());
        intent.putExtra("customerId", item.getCustomerId());
        intent.putExtra("customeraccount", item.getAccount());
        intent.putExtra("customermessage", GsonUtils.toJson2(item));
        intent.putExtra("accountText", AppUtils.formatOwedOrCredit(item.getAccount()));
        boolean isScatteredCustomer = AppUtils.hasLsMarker(item.getScreenName());
        intent.putExtra("isScatteredCustomer", isScatteredCustomer);
        intent.putExtra("isEnabled", item.getStatus());
        if (AppUtils.hasAmMarker(item.getScreenName())) {
            intent.putExtra("isphone", true);
        } else {
            intent.putExtra("isphone", false);
        }
        startActivityForResult(intent, REQUEST_MESSAGE);
    }

    @Override
    public void onToggleEnableClick(final CustomerListAdapter.MyViewHolder holder, final CustomerListBean item, final int position) {
        // Status 1 needs confirmation before the presenter is asked to change it; any other status
        // changes at once. The swipe menu is closed on every path, including cancel.
        if (item.getStatus() == 1) {
            final CommonDialog dialog = CommonDialog.newInstance();
            dialog.setTitle("提示");
            dialog.setMessage((CharSequence) "停用的客户将不会出现在开单时的“选择客户”页面，是否停用此客户？");
            dialog.setAllowCancel(false);
            // This dialog has its own listener, so its OK button never reaches the activity's
            // commonDialogBtnOkListener. Its request code 0 therefore does not trigger
            // addScatteredCustomer.
            dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int id) {
                    showLoading2();
                    presenter.onModifyStatus(item, position);
                    holder.swipeMenuLayout.closeMenu();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int id) {
                    holder.swipeMenuLayout.closeMenu();
                }
            }, 0);
            DialogUtils.showFragmentDialog(((FragmentActivity) context).getSupportFragmentManager(),
                    dialog, CommonDialog.TAG);
        } else {
            showLoading2();
            presenter.onModifyStatus(item, position);
            holder.swipeMenuLayout.closeMenu();
        }
    }

    // Packs address, screenName, customerName and a type flag into a JSON string for the
    // group-account screen. A JSONException is only printed, so the extra may then hold fewer
    // keys.
    @Override
    public void onDetailClick(CustomerListBean item, int position) {
        MobclickAgent.onEvent(context, "080201");
        Intent addGroup = new Intent(context, CustomerGetGroupaccountListActivity.class);
        addGroup.putExtra("customerId", item.getCustomerId());
        JSONObject customMesJson = new JSONObject();
        try {
            customMesJson.put("address", item.getAddress());
            customMesJson.put("screenName", item.getScreenName());
            customMesJson.put("customerName", item.getCustomerName());
            customMesJson.put("type", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addGroup.putExtra("customermes", customMesJson.toString());
        startActivityForResult(addGroup, REQUEST_GROUP_ACCOUNT);
    }

    // Passes the whole row as JSON. A RESULT_OK return reloads the list under
    // REQUEST_RETURN_ACCOUNT.
    @Override
    public void onAddAccountClick(CustomerListBean item, int position) {
        MobclickAgent.onEvent(context, "080201");
        Intent intent = new Intent(context, CustomerReturnaccountAddActivity.class);
        intent.putExtra("customermes", GsonUtils.toJson2(item));
        startActivityForResult(intent, REQUEST_RETURN_ACCOUNT);
    }

    // REQUEST_POINTS gets no case in onActivityResult beyond the settings fetch, so points changes
    // do not reload the list.
    @Override
    public void onPointsClick(CustomerListBean item, int position) {
        Intent intent = new Intent(context, PointsManageActivity.class);
        intent.putExtra("customerId", item.getCustomerId());
        startActivityForResult(intent, REQUEST_POINTS);
    }

    // Any value other than POP_VISIBLE hides the panel, so View.GONE behaves like INVISIBLE.
    // Hiding also flips the arrow and closes the keyboard opened from the address field. The
    // InputMethodManager is fetched lazily on the first hide.
    private void setFilterPopVisible(int visible) {
        if (visible == POP_VISIBLE) {
            shaixuanPop.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            shaixuanPop.setVisibility(View.INVISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // 隐藏输入法
            inputMethodManager.hideSoftInputFromWindow(addressKeyword.getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager;

    // Asks CustomerSync for store customer data. Success needs no action here, and a failure only
    // shows a toast.
    private void fetchCustomerSettings() {
        CustomerSync.fetchStoreCustomers(context, new CustomerSync.SyncCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(context, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Reloads from the first page when another screen posts UPDATE_CUSTOMER_LIST; other messages
    // are ignored.
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals(MessageCollectUtil.UPDATE_CUSTOMER_LIST)) {
            loadCustomerList(true, true);
        }
    }

}
