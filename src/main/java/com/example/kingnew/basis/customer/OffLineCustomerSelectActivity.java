/*
 * Lets the user pick a customer from the offline customer table for a goods-out order, filtered by
 * the text in the search bar. loadCustomers searches the local database on an IO thread. If
 * nothing matches and the network is up, it downloads the store's customers, replaces the table
 * and searches again. It sorts the customer named 零散客户 first and turns each row into a
 * CustomerListBean for a new CustomerSelectAdapter. The customers field holds the same sorted
 * list, so a tapped row's position finds its OffLineCustomer. Tapping a row either returns the
 * order intent to the caller or opens GoodsoutorderActivity, depending on the finishAfterChoose
 * extra.
 */
package com.example.kingnew.basis.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.OffLineActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myadapter.CustomerSelectAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.QuickIndexBar;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.torravel.dian.OffLineCustomer;

import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * Function:      客户搜索，从本地库加载顾客
 */

public class OffLineCustomerSelectActivity extends OffLineActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;

    /**
     * initInjector hides this button, so the screen only selects customers and never adds one.
     */
    @Bind(R.id.id_addcustomer)
    Button idAddcustomer;
    @Bind(R.id.search_bar_ll)
    CustomSearchEditTextNew searchBarLl;


    @Bind(R.id.select_all_ll)
    RelativeLayout selectAllLl;

    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    @Bind(R.id.scattered_account_tv)
    TextView scatteredAccountTv;
    @Bind(R.id.scattered_ll)
    LinearLayout scatteredLl;
    /**
     * Gets a new adapter on every load, so a RecyclerView scroll state or adapter reference kept
     * elsewhere goes stale after each search.
     */
    @Bind(R.id.customer_rv)
    RecyclerView customerRv;
    @Bind(R.id.quick_index_bar)
    QuickIndexBar quickIndexBar;
    @Bind(R.id.frame_content_ll)
    FrameLayout frameContentLl;
    /**
     * Both onComplete and onError call refreshComplete, so a pull-to-refresh always ends whether
     * the load succeeds or fails.
     */
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.customerlist_layout)
    LinearLayout customerlistLayout;
    @Bind(R.id.select_all_cb)
    CheckBox selectAllCb;
    @Bind(R.id.action_bar)
    View actionbar;

    /**
     * Created in initInjector and recreated by each load, so each search or refresh shows only
     * its own rows.
     */
    private CustomerSelectAdapter adapter;
    /**
     * Reassigned on the main thread inside loadCustomers and read by item clicks and onComplete,
     * so clicks index the rows shown.
     */
    private List<OffLineCustomer> customers;

    /**
     * Read from the intent extra of the same name in initInjector. When true, the chosen customer
     * is handed back through setResult. When false, the order screen is opened instead.
     */
    private boolean finishAfterChoose = false;

    /**
     * Pull-to-refresh reloads with the current search text and passes showLoading false, so the
     * loading dialog is not shown on top of the pull header.
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Tests customerRv rather than the content argument, so a pull only starts when the
            // list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, customerRv, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            String text = searchBarLl.getText().toString();
            loadCustomers(text, false);
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object entity) {

            // The position indexes the customers field, which loadCustomers sets to the same
            // sorted list the adapter rows were built from. Row n therefore maps to
            // customers.get(n).
            OffLineCustomer offLineCustomer = customers.get(position);

            Intent intent = new Intent(context, GoodsoutorderActivity.class);
            // Carried as the copyOrder extra, this object repeats values under several keys:
            // storeUserName and customerName both get the customer name, and accountval and
            // goodsOutAccount both get the account.
            JSONObject object = new JSONObject();
            try {
                object.put("storeUserName",offLineCustomer.getCustomerName());
                object.put("customerName", offLineCustomer.getCustomerName());
                object.put("customerId", offLineCustomer.getCustomerId());
                object.put("screenName", offLineCustomer.getScreenName());
                object.put("accountval",offLineCustomer.getAccount());
                object.put("goodsOutAccount",offLineCustomer.getAccount());
                object.put("address", offLineCustomer.getAddress());
                object.put("customermessage", GsonUtils.toJson2(offLineCustomer));
                object.put("idCardNo",offLineCustomer.getIdCardNo());
                // The goods extra passed in by the caller is copied through unchanged, so the
                // order screen gets back the goods it was started with.
                object.put("goods",getIntent().getStringExtra("goods"));

            } catch (JSONException e) {
                // If a put fails, the stack trace is printed and the object is still sent with
                // only the keys added before the failure.
                e.printStackTrace();
            }

            // selectedList is forwarded only when the caller supplied it, so the order screen can
            // tell that the extra is absent.
            if (getIntent().hasExtra("selectedList")) {
                intent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
            }

            intent.putExtra("copyOrder", object.toString());
            intent.putExtra("isCopy", false);
            intent.putExtra("isOffLine", true);
            intent.putExtra("storeUserName",offLineCustomer.getCustomerName());
            intent.putExtra("customerId", offLineCustomer.getCustomerId());
            intent.putExtra("screenName", offLineCustomer.getScreenName());
            intent.putExtra("accountval",offLineCustomer.getAccount());
            intent.putExtra("customermessage", GsonUtils.toJson2(offLineCustomer));

            if (finishAfterChoose) {

                // Here the intent is only returned to the caller as the result and
                // GoodsoutorderActivity is not started from this screen.
                setResult(RESULT_OK, intent);
                finish();

            } else {
                // The order screen is started first. Then every activity in
                // DaggerApplication.activities that is not already finishing is finished, and the
                // set is replaced with an empty one, so those activities are not finished a second
                // time later.
                startActivity(intent);

                // 关闭Activity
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

        }
    };

    /**
     * Each text change reloads without the loading dialog, so every keystroke runs a database
     * search. Clearing the field searches with an empty string.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            loadCustomers(s.toString(), false);
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search action only collapses the search bar. Returning false leaves the IME's
            // default handling in place, and the reload has already been done by the text watcher.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBarLl.collapse();
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initListeners and initInjector touch them. initInjector must
        // create the adapter and customers list before the first load, which is the only one that
        // shows the loading dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select);
        ButterKnife.bind(this);
        initListeners();
        initInjector();
        loadCustomers(searchBarLl.getText().toString(), true);
    }

    private void initListeners() {
        idBtnback.setOnClickListener(this);
        searchBarLl.setOnEditorActionListener(editorActionListener);
        searchBarLl.addTextWatcher(textWatcher);
    }

    private void initInjector() {
        // Read before any row can be clicked, so the click listener always sees the caller's
        // choice.
        finishAfterChoose=getIntent().getBooleanExtra("finishAfterChoose", false);

        // 搜索框
        searchBarLl.setTextHint("输入客户姓名、拼音、电话");

        // Starts as an empty list, so the field is never null before the first load delivers its
        // rows.
        customers = new LinkedList<>();

        //设置顶部背景色
        actionbar.setBackgroundResource(R.color.color_yellow_deep);

        //隐藏添加客户按钮
        idAddcustomer.setVisibility(View.GONE);

        // A vertical, non-reversed layout shows rows in sorted order, with 零散客户 at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        customerRv.setLayoutManager(linearLayoutManager);
        customerRv.setItemAnimator(new DefaultItemAnimator());
        //设置adapter
        adapter = new CustomerSelectAdapter(context, false, true);
        //设置单击监听
        adapter.setOnItemClickListener(itemClickListener);
        customerRv.setAdapter(adapter);

        //下拉刷新
        PtrHeaderView header = new PtrHeaderView(this);
        // The header view and RefreshUiHandler draw the pull animation, while ptrHandler decides
        // when a pull is allowed and what it reloads.
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every other view id falls
        // through the switch.
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
        }
    }


    /**
     * Observable.just("") emits one dummy item to drive the chain. observeOn(io) runs the first
     * map, with its database and network work, off the main thread. The later
     * observeOn(mainThread) puts the second map and the observer on the UI thread. Each call
     * builds its own stream, so overlapping calls from fast typing each replace the adapter as
     * their results arrive.
     */
    private void loadCustomers(final String keyword, final boolean showLoading) {
        Observable.just("")
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<OffLineCustomer>>() {
                    @Override
                    public List<OffLineCustomer> apply(@NonNull String source) throws Exception {

                        // Kept in a local; the field is assigned on the main thread in the second map.
                        List<OffLineCustomer> customers = DatabaseManager.getInstance(context).searchOffLineCustomers(keyword);
                        // The download is triggered by an empty result for any keyword, not only
                        // by an empty table. For example, typing a name that matches nothing while
                        // online fetches and rewrites all customers before searching again.
                        if (CollectionUtils.isEmptyCollection(customers) && NetworkUtil.isNetworkAvailable(context)) {

                            // 更新离线客户信息
                            Map<String, Object> params = new ArrayMap<>();
                            // The request is scoped by the token, group and store held in
                            // AppState.
                            params.put("companyId", AppState.token);
                            params.put("groupId", AppState.groupId);
                            params.put("storeId", AppState.storeId);

                            // A failed request or parse throws out of this map and reaches onError
                            // on the main thread.
                            String result = ApiClient.executeRequest("user", "get-store-customers-with-app-new", params, true);
                            List<CustomerListBean> customerBeans = (List<CustomerListBean>) GsonUtils.fromJson2(result, new TypeToken<List<CustomerListBean>>() {
                            }.getType());
                            // The downloaded list replaces the local table, and the same keyword
                            // search is repeated, so filtering always happens in the database.
                            DatabaseManager.getInstance(context).replaceOffLineCustomers(customerBeans);
                            customers = DatabaseManager.getInstance(context).searchOffLineCustomers(keyword);
                        }

                        // 排序，默认零散客户在第一位
                        Collections.sort(customers, new Comparator<OffLineCustomer>() {
                            @Override
                            public int compare(OffLineCustomer c1, OffLineCustomer c2) {
                                if ("零散客户".equals(c1.getCustomerName())) {
                                    return -1;
                                } else if ("零散客户".equals(c2.getCustomerName())) {
                                    return 1;
                                }

                                return 0;
                            }
                        });

                        return customers;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<OffLineCustomer>, List<CustomerListBean>>() {
                    @Override
                    public List<CustomerListBean> apply(@NonNull List<OffLineCustomer> customers) throws Exception {
                        // Assigned on the main thread, so the click listener and onComplete read
                        // the same list the new adapter is filled from.
                        OffLineCustomerSelectActivity.this.customers = customers;

                        List<CustomerListBean> customerListBeen = new LinkedList<>();
                        if (!CollectionUtils.isEmptyCollection(OffLineCustomerSelectActivity.this.customers)) {
                            for (OffLineCustomer offLineCustomer : OffLineCustomerSelectActivity.this.customers) {
                                CustomerListBean customer = new CustomerListBean();
                                customer.setCustomerName(offLineCustomer.getCustomerName());
                                customer.setCustomerId(offLineCustomer.getCustomerId());
                                // These string columns are converted with Integer.parseInt. A
                                // value that is not a number throws NumberFormatException, and the
                                // load then ends in onError.
                                customer.setIsAccountCSQK(Integer.parseInt(offLineCustomer.getIsAccountCSQK()));
                                customer.setAddress(offLineCustomer.getAddress());
                                customer.setStatus(Integer.parseInt(offLineCustomer.getStatus()));
                                customer.setUserId(Integer.parseInt(offLineCustomer.getUserId()));
                                customer.setFirstLatter(offLineCustomer.getFirstLatter());
                                customer.setIsAccountCSYE(Integer.parseInt(offLineCustomer.getIsAccountCSYE()));
                                customer.setScreenName(offLineCustomer.getScreenName());
                                customer.setUserName(offLineCustomer.getUserName());
                                // Rows get an empty account string, while a click passes the real
                                // account from the OffLineCustomer.
                                customer.setAccount("");
                                customer.setStoreUserName(offLineCustomer.getStoreUserName());
                                customer.setCustomerNameSpell(offLineCustomer.getCustomerNameSpell());
                                customer.setIdCardNo(offLineCustomer.getIdCardNo());

                                customerListBeen.add(customer);
                            }
                        }
                        return customerListBeen;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CustomerListBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs on the calling thread, which is the main thread for
                        // every caller here. Only the initial load in onCreate asks for the
                        // dialog.
                        if (showLoading) showLoading2();
                    }

                    @Override
                    public void onNext(@NonNull List<CustomerListBean> customerListBeen) {
                        // A new adapter replaces the rows from the last query.
                        adapter = new CustomerSelectAdapter(context, false, true);
                        // The click listener must be attached again because the adapter object is
                        // new.
                        adapter.setOnItemClickListener(itemClickListener);
                        customerRv.setAdapter(adapter);
                        adapter.addData(customerListBeen);
                        // The whole result is delivered at once, so the list is marked as ended
                        // right away and never asks for another page.
                        adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        hideLoading2();
                        ptrFrameLayout.refreshComplete();

                        // On failure the list is hidden and the empty-state image is shown, so
                        // rows from an earlier query do not stay visible.
                        noDataIv.setVisibility(View.VISIBLE);
                        customerRv.setVisibility(View.GONE);

                        ToastUtil.showToast(context, "获取客户列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading2();
                        ptrFrameLayout.refreshComplete();

                        // Emptiness is checked on the customers field set in the second map. It is
                        // empty when neither the local search nor the download returned any rows.
                        if (CollectionUtils.isEmptyCollection(customers)) {
                            noDataIv.setVisibility(View.VISIBLE);
                            customerRv.setVisibility(View.GONE);
                        } else {
                            noDataIv.setVisibility(View.GONE);
                            customerRv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the keyboard is hidden afterwards.
        super.onBackPressed();
        searchBarLl.hideKeyboard();
    }
}
