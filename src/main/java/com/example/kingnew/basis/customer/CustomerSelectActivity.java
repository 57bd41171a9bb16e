/*
 * Lists a store's customers so the user can pick one, or, in send-SMS mode, several as message
 * recipients. In send-SMS mode the presenter returns the whole list once through showCustomers,
 * and updateList then filters, sorts and shows it locally with select-all and a confirm count. In
 * every other mode it pages through onGetCustomerListByPage with the search text, and
 * showCustomerPage and showError adjust pageOffset and the adapter's load state. Tapping a
 * customer ends in onItemClick, which either returns the customer's fields or, when entryFlag is
 * 1011, opens GoodsoutorderActivity with a copyOrder JSON. onCreate must read the intent flags in
 * initInjector before initRecyclerView builds the adapter from them.
 */
package com.example.kingnew.basis.customer;

import com.example.kingnew.util.PinyinHelper;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ContactFilterUtil;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.myadapter.CustomerSelectAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.QuickIndexBar;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.presenter.CustomerListPresenter;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.view.CustomerListView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;
import zn.text.SimpleTextWatcher;

/**
 * 选择客户
 */
@SuppressLint({"SetTextI18n", "InflateParams"})
public class CustomerSelectActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CustomerListView, CustomerSelectAdapter.OnCustomerSelectListener {

    // The @Bind fields are filled by the generated view binder inside ButterKnife.bind in onCreate
    // and are null before that call.
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.id_addcustomer)
    Button addcustomerBtn;
    @Bind(R.id.search_bar_ll)
    CustomSearchEditTextNew searchBarLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.customerlist_layout)
    LinearLayout customerlistLl;
    @Bind(R.id.actionbar_title)
    TextView mActionBarTitle;
    @Bind(R.id.customer_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.quick_index_bar)
    QuickIndexBar quickIndexBar;
    @Bind(R.id.frame_content_ll)
    FrameLayout frameContentLl;
    @Bind(R.id.scattered_account_tv)
    TextView scatteredAccountTv;
    @Bind(R.id.scattered_ll)
    LinearLayout scatteredLl;
    @Bind(R.id.select_all_cb)
    CheckBox selectAllCb;
    @Bind(R.id.select_all_ll)
    RelativeLayout selectAllLl;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    private CustomerSelectAdapter customerAdapter;
    private LinearLayoutManager layoutManager;

    private PresenterCustomerList presenter;
    // Matters only when entryFlag is 1011: if true, the chosen customer's order intent is returned
    // through setResult instead of being started.
    private boolean finishAfterChoose = false;
    // Read from the "flag" extra; the value 1011 turns on the analytics events and the
    // GoodsoutorderActivity path in onItemClick and onActivityResult.
    private int entryFlag = 0;
    // Makes setupLetterIndex add the sticky header decoration and the letter listener only once;
    // later calls just refresh the letters.
    private boolean needsIndexSetup = true;
    //是否是来自出库单列表页点于新增，如果是的话，则隐藏添加客户按钮
    private boolean fromOutList = false;
    //是否来自于群发短信
    private boolean fromSendSms = false;
    // Honoured only in send-SMS mode, where it keeps only unmarked customers whose account parses
    // above zero.
    private boolean onlyReminders = false;
    // The customer whose screen name passes AppUtils.hasLsMarker is shown in its own row,
    // scatteredLl, not in the list; it is reset on every showCustomers and stays null in send-SMS
    // mode.
    private CustomerListBean scatteredCustomer;
    // Customers kept by showCustomers, and the source that updateList filters.
    private List<CustomerListBean> customerList = new ArrayList<>();
    // Recipient selection shared with the adapter; initInjector assigns it only in send-SMS mode,
    // seeding it from CustomerCache.customers.
    private List<CustomerSimpleBean> selectedCustomers;
    // When there is no search text this is the same list object as customerList, so the in-place
    // sort in updateList also reorders customerList.
    private List<CustomerListBean> filteredCustomers = new ArrayList<>();
    // Latest search box text; send-SMS mode filters locally with it, and every other mode sends it
    // to the paged query.
    private String searchText = "";
    // Row offset of the next page request. It is 0 for the first page and grows by pageSize on
    // each load-more; showError rolls it back when a load-more fails. For example, after two
    // load-mores it is 40, a failed third moves it to 60, and showError returns it to 40.
    private int pageOffset = 0;
    private int pageSize = 20;
    // Limits the full-screen loading indicator to the first onResume; every resume still reloads
    // the first page.
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select);
        ButterKnife.bind(this);

        initListeners();
        // Must come before initRecyclerView, because the adapter is built from fromSendSms and
        // selectedCustomers, which are set here.
        initInjector();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            showLoading2();
        }
        // Reloads from the first page on each resume, so returning from the add-customer screen
        // shows fresh data; finishRefresh hides the indicator when the presenter answers.
        loadCustomers(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击确定按钮
            case R.id.id_addcustomer:
                // Analytics events are sent only when entryFlag is 1011.
                if (entryFlag == 1011) {
                    MobclickAgent.onEvent(context, "040601");
                }
                //如果是来自群发短信，点击确定按钮，则是获取我们已选中的客户列表
                if (fromSendSms) {
                    // An empty selection shows a toast and keeps the screen open; a non-empty one
                    // is cached and the screen closes.
                    selectedCustomers = customerAdapter.getSelectedCustomers();
                    if (!CollectionUtils.isEmptyCollection(selectedCustomers)) {
                        //缓存收信人列表
                        CustomerCache.customers = selectedCustomers;
                        // No intent is attached to the result; the selection travels only through
                        // CustomerCache.customers.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(context, "请选择收信人");
                    }

                    break;
                }

                // Outside send-SMS mode the same button opens CustomerAddActivity with request
                // code 1, and onActivityResult handles the answer.
                Intent intent = new Intent(CustomerSelectActivity.this, CustomerAddActivity.class);
                intent.putExtra("comeFromList", true);
                intent.putExtra("isFromSelect", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.search_bar_ll:
                if (entryFlag == 1011) {
                    MobclickAgent.onEvent(context, "040602");
                }
                break;
            case R.id.select_all_ll:
                // Tapping the row flips the checkbox, and that change fires onCheckedChanged and
                // so setAllSelected.
                selectAllCb.setChecked(!selectAllCb.isChecked());
                break;
            case R.id.scattered_ll:
                if (entryFlag == 1011) {
                    MobclickAgent.onEvent(context, "040604");
                }
                // The scattered row is picked like any list item, using the customer that
                // showCustomers saved.
                onItemClick(scatteredCustomer);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从新增客户页返回
        if (data == null) {
            // Any result that arrives without an Intent is ignored.
            return;
        }
        if (requestCode == 1
                && resultCode == RESULT_OK) {

            // For entryFlag 1011 the new customer's extras are packed into the same copyOrder JSON
            // that onItemClick builds. Both customerName and storeUserName take the storeUserName
            // extra, and goodsOutAccount repeats accountval.
            if (entryFlag == 1011) {
                Intent gotoIntent = new Intent(context, GoodsoutorderActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("storeUserName", data.getExtras().getString("storeUserName"));
                    jsonObject.put("customerName", data.getExtras().getString("storeUserName"));
                    jsonObject.put("customerId", data.getExtras().getString("customerId"));
                    jsonObject.put("screenName", data.getExtras().getString("screenName"));
                    jsonObject.put("accountval", data.getExtras().getString("accountval"));
                    jsonObject.put("goodsOutAccount", data.getExtras().getString("accountval"));
                    jsonObject.put("address", data.getExtras().getString("address"));
                    jsonObject.put("customermessage", data.getExtras().getString("customermessage"));
                    jsonObject.put("idCardNo", data.getExtras().getString("idCardNo"));
                    // The goods and selectedList values are passed on unchanged from this
                    // activity's own launching intent.
                    jsonObject.put("goods", getIntent().getStringExtra("goods"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                gotoIntent.putExtra("copyOrder", jsonObject.toString());
                gotoIntent.putExtra("isCopy", false);
                if (getIntent().hasExtra("selectedList")) {
                    gotoIntent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                }
                startActivity(gotoIntent);
                //关闭之前登记的页面
                if (DaggerApplication.activities != null && DaggerApplication.activities.size() > 0) {
                    // Finishes every registered activity that is still running, then swaps in an
                    // empty set so none is finished twice.
                    for (Activity activity : DaggerApplication.activities) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    DaggerApplication.activities = new HashSet<>();
                }
                finish();

            }
            //重新同步客户
            CustomerSync.fetchStoreCustomers(context, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the search keyboard before closing; onItemClick relies on this running after
        // setResult.
        searchBarLl.hideKeyboard();
        finish();
    }

    // Has the View-argument signature used by android:onClick handlers, and delegates to
    // onBackPressed.
    public void btnback(View v) {
        onBackPressed();
    }

    // The presenter's toast, warning, info, updateCustomer and single-customer callbacks do
    // nothing on this screen.
    @Override
    public void showToast(String text) {
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showCustomers(List<CustomerListBean> customerListBeanList) {
        // Send-SMS callback for the full list: it rebuilds customerList and the scattered customer
        // from scratch, then renders through updateList.
        finishRefresh();
        scatteredCustomer = null;
        customerList.clear();
        filteredCustomers.clear();
        if (!CollectionUtils.isEmptyCollection(customerListBeanList)) {
            for (CustomerListBean customerListBean : customerListBeanList) {
                // Skips null entries and any status other than 1.
                if (customerListBean == null || customerListBean.getStatus() != 1) {
                    continue;
                }
                // The pinyin spelling is stored here, so updateList's sort and the letter index
                // can use its first character.
                customerListBean.setCustomerNameSpell(PinyinHelper.getPinyin(customerListBean.getCustomerName()));
                // Screen-name markers split customers three ways: the hasLsMarker customer goes to
                // the scattered row, hasAmMarker customers join the list, and the rest follow the
                // reminder rule. Send-SMS mode keeps neither marked group.
                if (AppUtils.hasLsMarker(customerListBean.getScreenName())) {
                    //来自于群发短信的话，不会选中零售客户
                    if (!fromSendSms) {
                        scatteredCustomer = customerListBean;
                    }
                } else if (AppUtils.hasAmMarker(customerListBean.getScreenName())) {
                    //来自于群发短信的话，不会选中其它隐藏客户
                    if (!fromSendSms) {
                        customerList.add(customerListBean);
                    }
                } else {
                    if (fromSendSms && onlyReminders) {
                        // For example, an account of "12.5" is kept, while "0" or "-3" is dropped.
                        if (Double.parseDouble(customerListBean.getAccount()) > 0d) {
                            customerList.add(customerListBean);
                        }
                    } else {
                        customerList.add(customerListBean);
                    }
                }
            }
        }

        if (scatteredCustomer != null) {
            double customerAccount = MoneyFormatter.toDouble(scatteredCustomer.getAccount());
            // A positive account is shown as a debt in the theme colour; zero or less is shown as
            // a balance with its sign flipped, so -30 displays as 30.
            if (customerAccount > 0d) {
                scatteredAccountTv.setText("欠款：" + MoneyFormatter.formatMoney(customerAccount + "") + " 元");
                scatteredAccountTv.setTextColor(getResources().getColor(R.color.the_theme_color));
            } else {
                scatteredAccountTv.setText("余额：" + MoneyFormatter.formatMoney(-customerAccount + "") + " 元");
                scatteredAccountTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
            }
        }
        updateList();
    }

    @Override
    public void showCustomerPage(boolean firstPage, long total, double accountTotal, double paidDepositTotal, List<CustomerListBean> customerListBeanList) {
        // Paged-mode callback: pageOffset 0 means a first page, which replaces the adapter data
        // and toggles the empty image; any other offset appends.
        finishRefresh();
        // An empty first page shows the empty image, and an empty later page marks the end of
        // loading.
        if (CollectionUtils.isEmptyCollection(customerListBeanList)) {
            if (pageOffset == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                customerAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
            }
        } else {
            if (pageOffset == 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noDataIv.setVisibility(View.GONE);
                customerAdapter.setData(customerListBeanList);
            } else {
                customerAdapter.addData(customerListBeanList);
            }

            // The request asks for pageSize rows, so a normal non-empty page leaves loading
            // enabled, and the end is usually found by a following empty page. For example, 20
            // rows sets Normal, then the request at offset 20 returns none and sets TheEnd.
            if (customerListBeanList.size() > 0 && customerListBeanList.size() <= pageSize) {
                customerAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
            } else {
                customerAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
            }
        }


    }


    @Override
    public void updateCustomer(CustomerListBean customerListBean, int flag, int position) {

    }

    @Override
    public void showWarning(String text) {
    }

    @Override
    public void showError(String text) {
        finishRefresh();
        // Undoes the offset advance of a failed load-more so the same page is asked for again, for
        // example 40 back to 20. A failed first-page load only stops the refresh.
        if (customerAdapter.getLoadState(context) == LoadMoreState.LoadState.Loading && pageOffset > 0) {
            pageOffset -= pageSize;
            customerAdapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
    }

    @Override
    public void showCustomer(CustomerListBean customerListBean) {
    }

    @Override
    public void showInfo(String info) {

    }

    private void initListeners() {
        // Touches on the list area collapse the search bar through onTouch, which returns false so
        // scrolling still works.
        customerlistLl.setOnTouchListener(this);
        frameContentLl.setOnTouchListener(this);
        mRecyclerView.setOnTouchListener(this);
        quickIndexBar.setOnTouchListener(this);
        scatteredLl.setOnClickListener(this);
        addcustomerBtn.setOnClickListener(this);
        selectAllLl.setOnClickListener(this);
        selectAllCb.setOnCheckedChangeListener(this);
        searchBarLl.setOnClickListener(this);
        searchBarLl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The search action only collapses the bar; returning false leaves default editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarLl.collapse();
                }
                return false;
            }
        });
        searchBarLl.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // In paged mode every text change resets to offset 0 and queries again; send-SMS
                // mode just refilters the rows it already holds.
                searchText = editable.toString();
                //群发短信时在本地过滤，否则重新分页查询
                if (fromSendSms) {
                    updateList();
                } else {
                    loadCustomers(true);
                }
            }
        });
    }

    private void initInjector() {
        searchBarLl.setTextHint("输入客户姓名、拼音、电话");
        Intent intent = getIntent();
        // Every mode flag falls back to false, and flag to 0, when the extra is absent.
        fromOutList = intent.getBooleanExtra("isFromOutList", false);
        fromSendSms = intent.getBooleanExtra("isFromSendSMS", false);
        onlyReminders = intent.getBooleanExtra("isOnlyReminders", false);
        finishAfterChoose = intent.getBooleanExtra("finishAfterChoose", false);
        entryFlag = intent.getIntExtra("flag", 0);

        //是否是来自于出库单列表，如果是的话，则隐藏客户添加按钮
        if (fromOutList) {
            addcustomerBtn.setVisibility(View.GONE);
        }

        if (fromSendSms) {
            mActionBarTitle.setText("选择收信人");
            // Earlier recipients held in CustomerCache start out selected, so reopening the screen
            // keeps the previous choice.
            selectedCustomers = CustomerCache.customers;
            if (selectedCustomers == null) {
                selectedCustomers = new ArrayList<>();
            }
            // The confirm label starts at zero; updateList, onSelectionChanged and setAllSelected
            // rewrite it with the adapter's selected count.
            addcustomerBtn.setText("确定(0)");
        }

        presenter = new CustomerListPresenter(context);
        presenter.setView(this);
    }

    private void initRecyclerView() {
        // The adapter is told whether it is in send-SMS mode, and it gets the selection list that
        // initInjector set up.
        customerAdapter = new CustomerSelectAdapter(context, fromSendSms, false);
        customerAdapter.setCustomers(selectedCustomers);
        customerAdapter.setListener(this);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(customerAdapter);

        ptrFrameLayout.setHeaderView(new PtrHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        // A pull is allowed only when the RecyclerView can't scroll further up, and a refresh
        // reloads the first page.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCustomers(true);
            }
        });

        // Load-more is attached only in paged mode; send-SMS mode already holds the whole list.
        if (!fromSendSms) {
            mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                @Override
                public void onLoadMore(View view) {
                    super.onLoadMore(view);
                    LoadMoreState.LoadState loadState = customerAdapter.getLoadState(context);
                    // 1. 处于加载更多状态，则返回
                    // 2.处于加载完毕的状态，则返回
                    if (loadState == LoadMoreState.LoadState.TheEnd
                            || loadState == LoadMoreState.LoadState.Loading) {
                        return;
                    }
                    // Setting Loading before the request blocks repeat triggers until
                    // showCustomerPage or showError changes the state again.
                    customerAdapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                    loadCustomers(false);
                }
            });
        }
    }

    // Local rendering used by showCustomers and the send-SMS search watcher. It shows or hides the
    // scattered row, filters by name or screen name, sorts, and pushes the result to the adapter.
    private void updateList() {
        if (scatteredCustomer != null) {
            // With search text, the scattered row stays visible only if its name matches.
            if (!TextUtils.isEmpty(searchText)) {
                if (ContactFilterUtil.matches(scatteredCustomer.getCustomerName(), searchText)) {
                    scatteredLl.setVisibility(View.VISIBLE);
                } else {
                    scatteredLl.setVisibility(View.GONE);
                }
            } else {
                scatteredLl.setVisibility(View.VISIBLE);
            }
        } else {
            scatteredLl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(searchText)) {
            filteredCustomers = new ArrayList<>();
            for (CustomerListBean customerListBean : customerList) {
                if (ContactFilterUtil.matches(customerListBean.getCustomerName(), searchText)
                        || ContactFilterUtil.matches(customerListBean.getScreenName(), searchText)) {
                    filteredCustomers.add(customerListBean);
                }
            }
        } else {
            // Without search text, filteredCustomers aliases customerList instead of copying it.
            filteredCustomers = customerList;
        }

        // The empty image appears only when both the list and the scattered row are hidden.
        if (CollectionUtils.isEmptyCollection(filteredCustomers) && scatteredLl.getVisibility() == View.GONE) {
            noDataIv.setVisibility(View.VISIBLE);
            selectAllLl.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            if (fromSendSms) {
                selectAllLl.setVisibility(View.VISIBLE);
            }
        }

        if (CollectionUtils.isEmptyCollection(filteredCustomers)) {
            mRecyclerView.setVisibility(View.GONE);
            quickIndexBar.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            quickIndexBar.setVisibility(View.VISIBLE);

            // Sorts by the first pinyin character only. Empty spellings go last, and a letter of
            // either case goes before any other character; within a group plain compareTo applies,
            // so uppercase comes before lowercase. For example, "wang", "Li", "3a" and "" sort as
            // "Li", "wang", "3a", "". The sort is stable, so names that share a first character
            // keep their order.
            Collections.sort(filteredCustomers, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    return compareCustomers((CustomerListBean) obj, (CustomerListBean) obj2);
                }

                public int compareCustomers(CustomerListBean customerListBean1, CustomerListBean customerListBean2) {
                    int i = 1;
                    String name1 = customerListBean1.getCustomerNameSpell();
                    String name2 = customerListBean2.getCustomerNameSpell();
                    if ((TextUtils.isEmpty(name1)) || (TextUtils.isEmpty(name2))) {
                        if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                            i = 0;
                        } else if (TextUtils.isEmpty(name1)) {
                            i = 1;
                        } else if (TextUtils.isEmpty(name2)) {
                            i = -1;
                        }
                    } else {
                        name1 = name1.substring(0, 1);
                        name2 = name2.substring(0, 1);

                        // The pattern is true for a single non-letter character, so a true flag
                        // means the spelling does not start with a letter.
                        Pattern pattern = Pattern.compile("^[^a-zA-Z]$");
                        Matcher m1 = pattern.matcher(name1);
                        Matcher m2 = pattern.matcher(name2);
                        boolean m1Flag = m1.matches();
                        boolean m2Flag = m2.matches();

                        if (m1Flag && m2Flag) {
                            i = name1.compareTo(name2);
                        } else {
                            if (!m1Flag) {
                                if (!m2Flag) {
                                    i = name1.compareTo(name2);
                                } else {
                                    i = -1;
                                }
                            } else {
                                i = 1;
                            }
                        }
                    }
                    return i;
                }
            });
            customerAdapter.setData(filteredCustomers);
            // Loading is marked finished because every row is already held locally.
            customerAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
            addcustomerBtn.setText("确定(" + customerAdapter.getSelectedCount() + ")");
            // Checks select-all when the adapter's count equals the filtered size, for example 5
            // of 5 after refiltering; this branch never unchecks it.
            if (selectedCustomers.size() != 0) {
                if (customerAdapter.getCustomerCount() == filteredCustomers.size()) {
                    selectAllCb.setChecked(true);
                }
            }
            setupLetterIndex();
        }
    }

    private void setupLetterIndex() {
        if (needsIndexSetup) {
            // Each added decoration draws its own headers, which is why needsIndexSetup guards
            // this branch.
            StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(customerAdapter);
            mRecyclerView.addItemDecoration(headerDecoration);
            quickIndexBar.setLetters(customerAdapter.getInitials());
            quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
                @Override
                public void onLetterSelected(String letter) {
                    if (entryFlag == 1011) {
                        MobclickAgent.onEvent(context, "040603");
                    }
                    // Scans the rows for the first one whose initial matches the tapped letter; an
                    // empty spelling or a non-letter initial counts as "#".
                    for (int position = 0; position < customerAdapter.getDataCount(); position++) {
                        String name = customerAdapter.getItem(position).getCustomerNameSpell();
                        String customerName = TextUtils.isEmpty(name) ? "#" : customerAdapter.getItem(position).getCustomerNameSpell().substring(0, 1);
                        Pattern pattern = Pattern.compile("^[^a-zA-Z]");
                        Matcher matcher = pattern.matcher(customerName);
                        boolean matcherFlag = matcher.matches();
                        if (matcherFlag) {
                            customerName = "#";
                        }
                        if (letter.equals(customerName)) {        //说明在索引查到了
                            name = TextUtils.isEmpty(name) ? "#" : name;
                            // The jump target is the adapter's position for that initial; -1 means
                            // there is none, and the list does not move.
                            int pos = customerAdapter.getPositionForInitial(name.charAt(0));
                            if (pos != -1) {
                                // An offset of 0 puts the target row at the top of the list.
                                layoutManager.scrollToPositionWithOffset(pos, 0);
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onTouchReleased() {
                }
            });

            needsIndexSetup = false;
        } else {
            quickIndexBar.setLetters(customerAdapter.getInitials());
        }
    }


    private void loadCustomers(boolean firstPage) {
        // Paged mode hides the index bar. A first-page load clears both lists and resets
        // pageOffset; each later page adds pageSize, giving offsets 0, 20, 40 and so on.
        if (!fromSendSms) {
            quickIndexBar.setVisibility(View.GONE);
            if (firstPage) {
                filteredCustomers.clear();
                customerList.clear();
                pageOffset = 0;
            } else {
                pageOffset += pageSize;
            }

            // Only the search text, offset and size vary between calls; the other arguments are
            // fixed.
            presenter.onGetCustomerListByPage(searchText, 1, 0, "", pageOffset, pageSize);
        } else {
            quickIndexBar.setVisibility(View.VISIBLE);
            // Send-SMS mode requests the whole list, which arrives in showCustomers.
            presenter.onGetCustomerList();
        }
    }


    @Override
    public void onItemClick(CustomerListBean customer) {
        Intent intent;
        // The first switch builds the intent and the second dispatches it: entryFlag 1011 gets a
        // copyOrder JSON for GoodsoutorderActivity, and any other flag returns the customer's
        // fields as plain extras.
        switch (entryFlag) {

            case 1011:
                intent = new Intent(context, GoodsoutorderActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("storeUserName", customer.getCustomerName());
                    jsonObject.put("customerName", customer.getCustomerName());
                    jsonObject.put("customerId", customer.getCustomerId());
                    jsonObject.put("screenName", customer.getScreenName());
                    jsonObject.put("accountval", customer.getAccount());
                    jsonObject.put("goodsOutAccount", customer.getAccount());
                    jsonObject.put("address", customer.getAddress());
                    // customermessage carries the whole bean serialised by GsonUtils.toJson2.
                    jsonObject.put("customermessage", GsonUtils.toJson2(customer));
                    jsonObject.put("idCardNo", customer.getIdCardNo());
                    jsonObject.put("goods", getIntent().getStringExtra("goods"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getIntent().hasExtra("selectedList")) {
                    intent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                }
                intent.putExtra("copyOrder", jsonObject.toString());
                intent.putExtra("isCopy", false);
                break;
            default:
                intent = new Intent();
                intent.putExtra("storeUserName", customer.getCustomerName());
                intent.putExtra("customerId", customer.getCustomerId());
                intent.putExtra("screenName", customer.getScreenName());
                intent.putExtra("accountval", customer.getAccount());
                intent.putExtra("customermessage", GsonUtils.toJson2(customer));
                break;
        }
        switch (entryFlag) {

            case 1011:

                // With finishAfterChoose the order intent is handed back as the result instead of
                // being started.
                if (finishAfterChoose){
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Otherwise the order screen starts, and the registered activities and this
                    // one are finished.
                    startActivity(intent);

                    //关闭之前登记的页面
                    if (DaggerApplication.activities != null && DaggerApplication.activities.size() > 0) {
                        for (Activity activity : DaggerApplication.activities) {
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                        DaggerApplication.activities = new HashSet<>();
                    }
                    finish();
                }

                break;
            default:
                // setResult must come before onBackPressed finishes the activity, or the caller
                // gets no extras.
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onSelectionChanged(boolean allSelected) {
        // Checks select-all only when the adapter's count equals the filtered size. For example,
        // with 5 of 5 selected, deselecting one unchecks the box; setAllSelected(false) then sees
        // 4 against 5 and clears nothing.
        if (allSelected) {
            if (customerAdapter.getCustomerCount() == filteredCustomers.size()) {
                selectAllCb.setChecked(true);
            }
        } else {
            selectAllCb.setChecked(false);
        }
        addcustomerBtn.setText("确定(" + customerAdapter.getSelectedCount() + ")");
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.customerlist_layout:
            case R.id.frame_content_ll:
            case R.id.customer_rv:
            case R.id.quick_index_bar:
                // Any touch on the list, its container or the index bar collapses the search bar.
                searchBarLl.collapse();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Fires for user taps and also for setChecked calls made in code, such as those in
        // updateList and onSelectionChanged.
        setAllSelected(b);
    }

    private void setAllSelected(boolean allSelected) {
        // Unchecking clears the selection only when every filtered row is selected, so a
        // programmatic uncheck after one deselection leaves the rest alone.
        if (!allSelected) {
            if (customerAdapter.getCustomerCount() == filteredCustomers.size()) {
                customerAdapter.clearPageSelection();
            }
        } else {
            // Checking rebuilds selectedCustomers from the filtered rows when not all are selected
            // yet, for example 3 of 5 becomes a new list of 5. The new list holds only filtered
            // customers, and equals-based contains skips duplicates.
            if (customerAdapter.getCustomerCount() < filteredCustomers.size()) {
                selectedCustomers = new ArrayList<>();
                for (CustomerListBean customer : filteredCustomers) {
                    CustomerSimpleBean customerSimple = new CustomerSimpleBean(customer.getCustomerName(), customer.getCustomerId(), customer.getAccount(), customer.getScreenName());
                    if (!selectedCustomers.contains(customerSimple)) {
                        selectedCustomers.add(customerSimple);
                    }
                }
                customerAdapter.setCustomers(selectedCustomers);
                customerAdapter.refresh();
            }
        }
        addcustomerBtn.setText("确定(" + customerAdapter.getSelectedCount() + ")");
    }

    // Stops both the first-load indicator and any pull-to-refresh; showCustomers, showCustomerPage
    // and showError call it first.
    private void finishRefresh() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }
}
