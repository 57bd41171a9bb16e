/*
 * A screen that creates or edits one income or expense bookkeeping entry; the accountingId extra
 * picks the mode. With 0, the screen shows two swipeable category grids, income and expense, kept
 * in step with title radio buttons through isIn. Otherwise it shows only the grid for the entry's
 * type. Two background threads load both category lists, joined by a CyclicBarrier whose action
 * fills the adapters on the UI thread and picks a default category. Every category change goes
 * through the shared selectedCategory and categorySelectListener, which refresh the summary row.
 * Date and note come back through onActivityResult, and the calculator's OK result checks the
 * trial version, vipLevel and the amount before posting update-accounting. A successful save
 * finishes the screen with RESULT_OK.
 */
package com.example.kingnew.other.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.myadapter.BalanceAccountTypeAdapter;
import com.example.kingnew.myview.CustomCaculator;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import org.json.JSONException;

public class BalanceAccountActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CustomCaculator.OkCallback, CustomCaculator.OutputCallback {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell the date
     * picker, note editor and category settings results apart.
     */
    private static final int REQUEST_DATE_SELECT = 1;
    private static final int REQUEST_COMMENT = 2;
    private static final int REQUEST_CATEGORY_SETTING = 3;

    /**
     * These values are the isIn sent to the server and also index the errors array in
     * loadAllCategories: the income request error goes to slot 1 and the expense request error to
     * slot 0.
     */
    private static final int TYPE_INCOME = 1;
    private static final int TYPE_EXPENSE = 0;
    /**
     * Package-private because the generated BalanceAccountActivity$$ViewBinder assigns these
     * fields directly inside ButterKnife.bind.
     */
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_left_radio)
    RadioButton titleLeftRadio;
    @Bind(R.id.title_right_radio)
    RadioButton titleRightRadio;
    @Bind(R.id.title_radio_group)
    RadioGroup titleRadioGroup;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.account_type_ic)
    ImageView accountTypeIc;
    @Bind(R.id.account_type_name_tv)
    TextView accountTypeNameTv;
    @Bind(R.id.account_caculate_result)
    TextView accountCaculateResult;
    @Bind(R.id.result_area_ll)
    LinearLayout resultAreaLl;
    @Bind(R.id.btn_date_select)
    TextView btnDateSelect;
    @Bind(R.id.btn_add_comment)
    TextView btnAddComment;
    @Bind(R.id.custom_caculator)
    CustomCaculator customCaculator;
    @Bind(R.id.rv_viewpager)
    ViewPager rvViewpager;

    /**
     * Built in code in initData and used as the ViewPager's pages. In create mode income is page 0
     * and expense is page 1.
     */
    private RecyclerView incomeRecyclerView;
    private RecyclerView expenseRecyclerView;

    /**
     * A header cell placed before the categories in each grid. Tapping it opens category settings.
     */
    private View incomeHeaderView;
    private ImageView incomeHeaderIcon;
    private TextView incomeHeaderText;

    private View expenseHeaderView;
    private ImageView expenseHeaderIcon;
    private TextView expenseHeaderText;

    private BalanceAccountTypeAdapter incomeAdapter;
    private BalanceAccountTypeAdapter expenseAdapter;

    private BigDecimal amount;  //实数
    private long accountingDate; //业务发生日期
    private String note; //备注
    private int isIn; //是否收入

    /**
     * 0 means a new entry. Any other value edits that entry. It is sent as is in updateAccounting,
     * so a new entry goes out with 0.
     */
    private long accountingId;
    /**
     * The edited entry's category, looked up by getDefaultCategory to preselect it. It is 0 in
     * create mode, where getDefaultCategory does not read it.
     */
    private long categoryId;
    /**
     * The latest fetched lists, replaced whole by loadAllCategories and loadCategories.
     * getDefaultCategory reads them in edit mode. They start empty, so a failed first load still
     * leaves a list to read.
     */
    private List<CategoryBean> incomeCategories;
    private List<CategoryBean> expenseCategories;


    /**
     * ButterKnife.bind must come before the init calls, because both use bound fields that are
     * null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_account);
        ButterKnife.bind(this);

        // Listeners are attached before initData() runs, so setCurrentItem there already reaches the
        // page-change listener.
        initListeners();

        initData();
    }

    /**
     * The category that updateAccounting sends. Taps, page changes and finished loads set it.
     * While it is null, saving stops with a toast.
     */
    private CategoryBean selectedCategory;
    /**
     * Shared by both adapters for taps. It is also called directly after a page change or a load,
     * to redraw the summary row.
     */
    private BaseRecyclerAdapter.OnItemClickListener<CategoryBean> categorySelectListener;

    /**
     * Reads the mode from the launching intent, builds both category grids and wires the pager. It
     * ends by starting the category load; that load's completion picks the default category.
     */
    private void initData() {
        Intent intent = getIntent();
        accountingId = intent.getLongExtra("accountingId", 0);
        // A new entry defaults to an expense dated now, with amount 0 and no note. The type radios
        // replace the title text.
        if (accountingId == 0){
            titleRadioGroup.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.INVISIBLE);

            isIn = TYPE_EXPENSE;
            accountingDate = System.currentTimeMillis();
            note = "";
            amount = new BigDecimal(0);
            categoryId = 0;
        }else{
            titleRadioGroup.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);

            // Edit mode takes the entry's values from extras; a missing extra falls back to
            // expense, the current time or 0. getStringExtra may give a null note, which the
            // isEmpty check below handles.
            isIn = intent.getIntExtra("isIn", TYPE_EXPENSE);
            accountingDate = intent.getLongExtra("accountingDate", System.currentTimeMillis());
            note = intent.getStringExtra("note");
            // BigDecimal(double) keeps the double's exact binary value: 0.1 becomes
            // 0.1000000000000000055511151231257827021181583404541015625. Only doubleValue() is
            // read from amount afterwards.
            amount = new BigDecimal(intent.getDoubleExtra("amount", 0));
            categoryId = intent.getLongExtra("categoryId", 0);
        }

        btnDateSelect.setText(DateTimeUtil.dateFormat.format(accountingDate));
        // With no note the button keeps the text from its layout.
        if (!TextUtils.isEmpty(note))btnAddComment.setText(note);

        incomeRecyclerView = new RecyclerView(context);
        expenseRecyclerView = new RecyclerView(context);
        //根据屏幕密度，计算16dp的像素值
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());
        //设置recyclerView的左右padding为16dp像素值，上下为0
        incomeRecyclerView.setPadding(px, 0, px, 0);
        expenseRecyclerView.setPadding(px, 0, px, 0);

        // Six columns per row, scrolling vertically. Each cell holds one category or the settings
        // header.
        GridLayoutManager incomeLayoutManager = new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager expenseLayoutManager = new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);

        incomeRecyclerView.setLayoutManager(incomeLayoutManager);
        expenseRecyclerView.setLayoutManager(expenseLayoutManager);
        incomeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        expenseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        incomeAdapter = new BalanceAccountTypeAdapter(context);
        expenseAdapter = new BalanceAccountTypeAdapter(context);
        incomeCategories = new ArrayList<>();
        expenseCategories = new ArrayList<>();

        incomeRecyclerView.setAdapter(incomeAdapter);
        expenseRecyclerView.setAdapter(expenseAdapter);

        // With attachToRoot false, the RecyclerView only supplies layout params. The adapter adds
        // the view itself as a header.
        incomeHeaderView = LayoutInflater.from(context).inflate(R.layout.item_balance_account_type, incomeRecyclerView, false);
        incomeHeaderIcon = (ImageView) incomeHeaderView.findViewById(R.id.balance_account_type_iv);
        incomeHeaderText = (TextView) incomeHeaderView.findViewById(R.id.balance_account_type_tv);
        incomeHeaderIcon.setImageResource(R.drawable.ic_account_setting);
        incomeHeaderText.setText("类别设置");

        expenseHeaderView = LayoutInflater.from(context).inflate(R.layout.item_balance_account_type, incomeRecyclerView, false);
        expenseHeaderIcon = (ImageView) expenseHeaderView.findViewById(R.id.balance_account_type_iv);
        expenseHeaderText = (TextView) expenseHeaderView.findViewById(R.id.balance_account_type_tv);
        expenseHeaderIcon.setImageResource(R.drawable.ic_account_setting);
        expenseHeaderText.setText("类别设置");

        // One listener for both headers. It reads isIn at click time, so settings opens for the
        // current type, and REQUEST_CATEGORY_SETTING then reloads that same type.
        View.OnClickListener headerViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingCategoryActivity.class);
                intent.putExtra("isIn", isIn);
                startActivityForResult(intent, REQUEST_CATEGORY_SETTING);
            }
        };
        incomeHeaderView.setOnClickListener(headerViewListener);
        expenseHeaderView.setOnClickListener(headerViewListener);

        incomeAdapter.addHeaderView(incomeHeaderView);
        expenseAdapter.addHeaderView(expenseHeaderView);

        // Redraws the summary row from a category. A null category, from an empty list or a failed
        // load, clears the name and shows the default icon. The pos argument is not used.
        categorySelectListener = new BaseRecyclerAdapter.OnItemClickListener<CategoryBean>() {
            @Override
            public void onItemClick(int pos, CategoryBean data) {
                selectedCategory = data;
                if (selectedCategory != null){
                    accountTypeNameTv.setText(selectedCategory.getCategoryName());
                    Integer iconRes = BalanceAccountTypeAdapter.getAccountIconRes(selectedCategory.getImageId());
                    accountTypeIc.setImageResource(iconRes);
                }else {
                    accountTypeNameTv.setText("");
                    accountTypeIc.setImageResource(R.drawable.ic_account_1);
                }
            }
        };
        incomeAdapter.setOnItemClickListener(categorySelectListener);
        expenseAdapter.setOnItemClickListener(categorySelectListener);


        // In create mode the pager has two pages, income at 0 and expense at 1. In edit mode it
        // has only the entry's type page, at position 0, and the title names that type. An isIn
        // other than 0 or 1 leaves the pager with no page.
        final List<View> pageViews = new ArrayList<>();
        if (accountingId == 0){
            pageViews.add(incomeRecyclerView);
            pageViews.add(expenseRecyclerView);
        }else {
            if (isIn == TYPE_INCOME){
                pageViews.add(incomeRecyclerView);
                titleTv.setText("编辑收入信息");
            }else if (isIn == TYPE_EXPENSE){
                pageViews.add(expenseRecyclerView);
                titleTv.setText("编辑支出信息");
            }
        }

        // Each page's key is its view, returned from instantiateItem, which is why
        // isViewFromObject compares by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };
        rvViewpager.setAdapter(pagerAdapter);
        // A limit of 3 is above the page count, which is at most two. Every page stays attached,
        // so the pager never asks this adapter to destroy one.
        rvViewpager.setOffscreenPageLimit(3);
        rvViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    titleLeftRadio.setChecked(true);
                    selectedCategory = incomeAdapter.getDataCount() > 0 ? incomeAdapter.getItem(0) : null;
                }else if (position == 1){
                    titleRightRadio.setChecked(true);
                    selectedCategory = expenseAdapter.getDataCount() > 0 ? expenseAdapter.getItem(0) : null;
                }
                categorySelectListener.onItemClick(0, selectedCategory);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Create mode opens on the expense page, matching isIn = TYPE_EXPENSE. Both category lists
        // are still empty at this point, so any selection made now is null.
        if (accountingId == 0){
            rvViewpager.setCurrentItem(1);
        }
        // Called after the pager and adapters are ready, so the barrier action can fill both
        // adapters and choose the default category.
        loadAllCategories();

        // In edit mode the calculator is preloaded with the stored amount. A zero amount leaves
        // the calculator at its own start value.
        if (accountingId != 0 && amount.doubleValue() != 0){
            customCaculator.setValue(amount.doubleValue(), true, false);
        }
    }

    /**
     * Attaches click, radio and calculator callbacks. It runs before initData() sets up the pages.
     */
    private void initListeners() {
        btnBack.setOnClickListener(this);
        titleRadioGroup.setOnCheckedChangeListener(this);
        btnDateSelect.setOnClickListener(this);
        btnAddComment.setOnClickListener(this);
        // Keys typed on the calculator show live through onOutput. The OK key delivers the final
        // value to onResult.
        customCaculator.setOutputCallBack(this);
        customCaculator.setOKCallBack(this);
    }

    /**
     * The date and note editors are opened for a result and are given the current values, so each
     * starts from what is shown. The back button goes through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_date_select:
                Intent intent = new Intent(context, DataTimeSelect.class);
                intent.putExtra("dateTime", accountingDate);
                intent.putExtra("beforeTodayLimit", true);
                intent.putExtra("keepCurrentTime", true);
                startActivityForResult(intent, REQUEST_DATE_SELECT);
                break;
            case R.id.btn_add_comment:
                Intent addComment = new Intent(context, BalanceAccountCommentActivity.class);
                addComment.putExtra("note", note);
                startActivityForResult(addComment, REQUEST_COMMENT);
                break;
        }
    }

    /**
     * Shows the calculator's running text only. amount changes only in onResult.
     */
    @Override
    public void onOutput(String number) {
        accountCaculateResult.setText(number);
    }

    /**
     * Checks run in order: trial version, then vipLevel, then sign, then zero, so the status
     * dialogs show even when the amount is bad. For example, "12.5" with vipLevel OPEN passes
     * every check and saves 12.5. new BigDecimal throws NumberFormatException on text that is not
     * a number.
     */
    @Override
    public void onResult(String result) {
        accountCaculateResult.setText(result);
        amount = new BigDecimal(result);
        //更新记账信息
        if (AppUtils.isExperienceVersion()){
            new ExperienceHelper(context).showDialogExperience();
        }else if (AppState.vipLevel != VipHelper.OPEN) {
            new VipHelper(context).showVipStatusDialog();
        }else if (amount.doubleValue() < 0) {
            ToastUtil.showToast(context, "金额不能为负数");
        }else if (amount.doubleValue() == 0) {
            ToastUtil.showToast(context, "金额不能为0");
        }else{
            updateAccounting();
        }
    }

    /**
     * Edit mode ignores the radios. In create mode a radio sets isIn and moves the pager. When
     * onPageSelected triggers the call, the pager is already on that page.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (accountingId == 0){
            switch (checkedId) {
                case R.id.title_left_radio:
                    isIn = TYPE_INCOME;
                    rvViewpager.setCurrentItem(0, true);
                    break;
                case R.id.title_right_radio:
                    isIn = TYPE_EXPENSE;
                    rvViewpager.setCurrentItem(1, true);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing.
        if (resultCode != RESULT_OK)return;
        switch (requestCode){
            case REQUEST_DATE_SELECT:
                // If data or its timelong extra is missing, the current date is kept.
                accountingDate = data != null ? data.getLongExtra("timelong", accountingDate) : accountingDate;
                btnDateSelect.setText(DateTimeUtil.dateFormat.format(accountingDate));
                break;
            case REQUEST_COMMENT:
                // A missing note extra gives null, which shows the placeholder the same way an
                // empty note does. If data is null, the old note is kept.
                note = data != null ? data.getStringExtra("note") : note;
                if (TextUtils.isEmpty(note)){
                    btnAddComment.setText("添加备注");
                }else {
                    btnAddComment.setText(note);
                }
                break;
            case REQUEST_CATEGORY_SETTING:
                // Reloads only the current type, because settings was opened with isIn.
                loadCategories(isIn);
                break;
        }
    }

    /**
     * 修改记账信息
     */
    private void updateAccounting() {
        // A save with no category stops here, before showing loading or sending any request.
        if (selectedCategory == null)
        {
            ToastUtil.showToast(context, "请选择记账类型");
            return;
        }

        showLoading2();
        // A new entry goes to the same update call with accountingId 0. amount is sent as a
        // double.
        Map<String, Object> apiParams = new ArrayMap<>();
        apiParams.put("accountingId", accountingId);
        apiParams.put("groupId", AppState.groupId);
        apiParams.put("categoryId", selectedCategory.getAccountingCategoryId());
        apiParams.put("amount", amount.doubleValue());
        apiParams.put("note", note);
        apiParams.put("accountingDate", accountingDate);
        ApiClient.enqueueRequest("accounting", "update-accounting", apiParams, new CommonOkhttpReqListener() {

            // checkResponse throws ApiException with a message for the user, or JSONException when
            // the text cannot be parsed. Only when neither is thrown does the screen finish with
            // RESULT_OK for its caller.
            @Override
            public void onSuccess(String response) {
                hideLoading2();
                try {
                    ApiException.checkResponse(response, context);
                    setResult(RESULT_OK);
                    finish();
                }catch (ApiException e){
                    ToastUtil.showToast(context, e.getMessage());
                }catch (JSONException e){
                    onError(e.getMessage());
                }
            }

            // Network failures and unparsable responses land here. A generic text is used when the
            // error message gives nothing to show.
            @Override
            public void onError(String errorMessage) {
                hideLoading2();
                String errMsg = ToastUtil.getErrorMessage(errorMessage, context, "请求失败");
                ToastUtil.showToast(context, errMsg);
            }
        }, false);
    }

    /**
     * 加载所有收入，支出分类
     */
    private void loadAllCategories(){
        // Shown once for both requests. The barrier action hides it after both threads arrive.
        showLoading2();
        final Exception[] errors = {null, null, null, null}; //0、1：支出、收入请求错误；2、3：支出、收入等待错误
        // The barrier is for the two worker threads. Its action runs on whichever thread arrives
        // last, so it posts its work to the UI thread. Each thread writes its list before await,
        // and await orders that write before the action, so the action sees both lists.
        CyclicBarrier barrier = new CyclicBarrier(2, new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading2();
                        //获取收入分类错误
                        if (errors[TYPE_INCOME] != null){
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(errors[TYPE_INCOME].getMessage(), context, "获取收入分类失败"));
                        }
                        //获取支出分类错误
                        else if (errors[TYPE_EXPENSE] != null){
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(errors[TYPE_EXPENSE].getMessage(), context, "获取支出分类失败"));
                        }
                        // Failures while waiting at the barrier are reported separately from the
                        // request failures above.
                        if (errors[3] != null){
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(errors[3].getMessage(), context, "获取收入分类失败"));
                        }
                        if (errors[2] != null){
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(errors[2].getMessage(), context, "获取支出分类失败"));
                        }
                        // A type whose request failed keeps its previous list; on the first load
                        // that is the empty list from initData.
                        incomeAdapter.setData(incomeCategories);
                        expenseAdapter.setData(expenseCategories);

                        // The default follows the current isIn, so the summary matches the page
                        // chosen in initData().
                        selectedCategory = getDefaultCategory(isIn);
                        categorySelectListener.onItemClick(0, selectedCategory);
                    }
                });
            }
        });

        // Starts two threads, expense (0) and then income (1). Each one blocks on its own request.
        for (int type = TYPE_EXPENSE; type <= TYPE_INCOME; type ++){
            final int isInType = type;
            Runnable requestRun = new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> apiParams = new ArrayMap<>();
                    apiParams.put("groupId", Long.parseLong(AppState.groupId));
                    apiParams.put("isIn", isInType);
                    // executeRequest returns the response text directly, so the call is made here
                    // on a worker thread, off the UI thread.
                    String response = ApiClient.executeRequest("accountingcategory", "search-accounting-categorys", apiParams, false);
                    try {
                        ApiException.checkResponse(response, context);
                        List<CategoryBean> categories = (List<CategoryBean>) GsonUtils.fromJson2(
                                response, new TypeToken<List<CategoryBean>>() {}.getType());
                        if (categories == null)categories = new ArrayList<CategoryBean>();
                        if (isInType == TYPE_INCOME) {
                            incomeCategories = categories;
                        } else if (isInType == TYPE_EXPENSE) {
                            expenseCategories = categories;
                        }
                    } catch (Exception e){
                        if (isInType == TYPE_INCOME){
                            errors[TYPE_INCOME] = e;
                        }else if(isInType == TYPE_EXPENSE){
                            errors[TYPE_EXPENSE] = e;
                        }
                    }
                    try {
                        // Both threads must reach this point before the barrier action runs.
                        barrier.await();
                    } catch (InterruptedException | BrokenBarrierException e) {
                        errors[2 + isInType] = e;
                    }
                }
            };
            new Thread(requestRun).start();
        }
    }

    /**
     * 加载指定类型的分类列表
     * @param isIn 收入还是支出，1为收入，0为支出
     */
    private void loadCategories(final int isIn){
        // Called after category settings returns. It replaces one type's list and adapter data,
        // then resets the selection to that type's default.
        showLoading2();
        Map<String, Object> apiParams = new ArrayMap<>();
        apiParams.put("groupId", Long.parseLong(AppState.groupId));
        apiParams.put("isIn", isIn);
        ApiClient.enqueueRequest("accountingcategory", "search-accounting-categorys", apiParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading2();
                try {
                    ApiException.checkResponse(response, context);
                    List<CategoryBean> categories = (List<CategoryBean>) GsonUtils.fromJson2(
                            response, new TypeToken<List<CategoryBean>>() {}.getType());
                    // A null parse result becomes an empty list, so the adapter and
                    // getDefaultCategory always get a list.
                    if (categories == null)categories = new ArrayList<CategoryBean>();
                    BalanceAccountTypeAdapter adapter;
                    // Any isIn other than 1 is treated as expense here.
                    if (isIn == TYPE_INCOME) {
                        adapter = incomeAdapter;
                        incomeCategories = categories;
                    } else {
                        adapter = expenseAdapter;
                        expenseCategories = categories;
                    }
                    adapter.setData(categories);

                    selectedCategory = getDefaultCategory(isIn);
                    categorySelectListener.onItemClick(0, selectedCategory);
                }catch (ApiException e){
                    ToastUtil.showToast(context, e.getMessage());
                }catch (JSONException e){
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideLoading2();
                String defaultErrMsg = isIn == TYPE_INCOME ? "获取收入分类失败" : "获取支出分类失败";
                String errMsg = ToastUtil.getErrorMessage(errorMessage, context, defaultErrMsg);
                ToastUtil.showToast(context, errMsg);
            }
        }, false);
    }

    //获取默认分类
    private CategoryBean getDefaultCategory(int isIn){
        // In create mode the default is the first category in the adapter. In edit mode it is the
        // entry's own category if found, else the first one. For example, ids [5, 8, 12] with
        // categoryId 8 give 8, categoryId 99 gives 5, and an empty list gives null.
        CategoryBean defaultCategory = null;
        if (accountingId == 0){
            if (isIn == TYPE_INCOME){
                defaultCategory = incomeAdapter.getDataCount() > 0 ? incomeAdapter.getItem(0) : null;
            }else{
                defaultCategory = expenseAdapter.getDataCount() > 0 ? expenseAdapter.getItem(0) : null;
            }
        }else {
            // Edit mode reads the stored lists instead of the adapters.
            List<CategoryBean> categories = isIn == TYPE_INCOME ? incomeCategories : expenseCategories;
            if (categories.size() > 0){
                defaultCategory = categories.get(0);
                if (categoryId != 0){
                    for (CategoryBean category : categories){
                        if (defaultCategory != null && category.getAccountingCategoryId() == categoryId){
                            defaultCategory = category;
                            break;
                        }
                    }
                }
            }
        }
        return defaultCategory;
    }
}
