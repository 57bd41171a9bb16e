/*
 * Runs a goods-picking screen. Goods are loaded through a presenter or the local database, and the
 * user can tap, search, filter by category or scan a code to open a per-item editor. The picks
 * that come back are collected in selectedItems, and totalAmount keeps a running BigDecimal total
 * of them. The integer flag from the launching intent chooses colours, adapter modes, which screen
 * comes next, and whether a pick is returned as a result or forwarded to another screen. onCreate
 * must call readIntentExtras, setupRecyclerView, initInjector, the presenter setup and initData in
 * that order, because each step uses views or fields that an earlier step creates. Every presenter
 * callback that delivers a list ends in applyItems, which can also open the editor automatically
 * for a pending new item or for the stock-adjust item.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.customer.OffLineCustomerSelectActivity;
import com.example.kingnew.basis.goodsitem.CategoriesSelectDialogActivity;
import com.example.kingnew.basis.goodsitem.GoodsCategoryCache;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.GoodsItemAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossAddActivity;
import com.example.kingnew.repertory.stocktake.GoodsstocktakeAddActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.StatusBarHelper;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.GoodsoutitemaddActivity;
import com.example.kingnew.view.GoodsItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GoodsItemView so the presenter can push lists and messages back to this screen.
 * showGoodsItems, showGoodsItemsPage, appendGoodsItems and showFilteredGoodsItems all feed their
 * items into applyItems.
 */
public class GoodsitemSelectActivity extends BaseActivity implements View.OnClickListener, GoodsItemView {
    @Bind(R.id.layout_goodsitemselect2)
    RelativeLayout wholeLayout;
    @Bind(R.id.add_goodsitem_goodsitemselect2)
    TextView addGoodsItemBtn;
    @Bind(R.id.category_select_btn)
    LinearLayout selectCategoryBtn;
    @Bind(R.id.selected_category_tv)
    TextView selectCategoryTextView;
    @Bind(R.id.goositem_list_search)
    CustomSearchEditTextNew searchEditText;
    @Bind(R.id.goodsitem_list_recyclerview)
    RecyclerView goodsItemRecyclerView;
    @Bind(R.id.shakeimage)
    ImageView shakeimage;
    @Bind(R.id.selected_item_count)
    TextView selectedItemCountTV;
    @Bind(R.id.addgoodslist)
    TextView addGoodsListBtn;
    @Bind(R.id.gotoListBtn)
    RelativeLayout gotoListBtn;
    @Bind(R.id.addgoodsarrbtn)
    Button commitBtn;
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.tv_total_hint)
    TextView tvTotalHint;
    @Bind(R.id.iv_up)
    ImageView ivUp;
    @Bind(R.id.select_item_bottom)
    LinearLayout bottomButton;
    @Bind(R.id.startLoc)
    ImageView startLoc;
    @Bind(R.id.yindao_id)
    LinearLayout yindaoId;
    Button synchronizeBtn;
    //提示展开
    TextView noDataEnterBtn;
    //无数据展开
    RelativeLayout noDataLayout;
    //收缩提示
    TextView collapseBtn;
    //无数据图标
    ImageView noDataImage;
    //扫描布局
    @Bind(R.id.layout_scan_bar)
    RelativeLayout scanBar;
    @Bind(R.id.toggle_flashlight)
    ImageView toggleFlashlight;
    @Bind(R.id.btn_close_scan)
    ImageView btnCloseScan;
    @Bind(R.id.btn_show_scanbar)
    ImageView btnShowScan;
    @Bind(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @Bind(R.id.content_fl)
    FrameLayout contentFL;
    @Bind(R.id.action_bar)
    View actionBar;
    private GoodsItemAdapter goodsAdapter;
    //商品分类
    private List<FirstCategories> categories;
    /**
     * Holds the first top-level category received from the server, or read from PreferenceCache
     * when flag is 1017. The category picker opens only when this is non-null. onClick rewrites
     * its second-level sub-category lists in place.
     */
    private FirstCategories firstCategory;
    //商品列表pageIndex
    private int pageIndex = 0;
    //商品列表pageSize
    private int pageSize = 2000;
    //上个页面跳转过来的flag
    private int flag = 0;
    //是否有搜索框的情况下处理手动输入的情况(避免重复输入重复请求数据)
    private boolean searchTextEnabled;
    /**
     * Supplied by GoodsoutPresenterFactory in onCreate and given this activity as its view. All
     * server-backed item and category loads go through it.
     */
    private PresenterGoodsItemSelect presenter;
    //传入参数
    //是否从进货进入
    private boolean fromGoodsIn;
    //是否从进货退货进入
    private boolean fromGoodsInReturn;
    //退货操作参数
    private boolean returnGoods;
    //商品列表加载方式
    private int listMode;
    /**
     * These are the values of listMode. Each loader sets listMode right after issuing its request,
     * and the sync dialog's callback switches on it to repeat the same kind of load with the
     * current search text.
     */
    private static final int MODE_ALL_ITEMS = 1;
    private static final int MODE_SUPPLIER = 2;
    private static final int MODE_PAGE = 3;
    private static final int MODE_CATEGORY = 4;
    /**
     * Read from the intent and used only when fromGoodsInReturn selects the supplier-scoped
     * loader. It stays null when the extra is absent.
     */
    private String supplierId;
    //上个页面已选的商品
    private List<GoodsItemBean> preselectedItems;
    //所有商品列表
    private List<GoodsItemBean> goodsItems;
    //已选择的商品
    private List<SelectedGoodsItemBean> selectedItems;
    //要修改库存的商品
    private long adjustRepertoryItemId;
    /**
     * Kept in a field so that applyItems can run the same click path itself when it finds the
     * stock-adjust item.
     */
    private GoodsItemAdapter.OnItemClickListener itemClickListener;
    //选中的分类
    private ThridCategories selectedCategory;
    //请求码
    private static final int REQUEST_ADD_GOODS = 0x001;
    private static final int REQUEST_CATEGORY_SELECT = 0x002;
    private static final int REQUEST_EDIT_GOODS = 0x003;
    /**
     * The selected-items list screen returns under this code. Its result replaces selectedItems as
     * a whole, and the total is rebuilt from it.
     */
    private static final int REQUEST_GOODS_LIST = 0x004;
    //新增后要打开的商品id
    private String pendingItemId;
    //动画轨迹
    private PathMeasure pathMeasure;
    //点击商品的位置
    private Point anchorPoint;
    //点击商品在列表中的位置
    private int editPosition;
    //测量金额文字宽度
    private Paint textPaint;
    /**
     * Holds 10dp converted to pixels in initData; for example, at density 3 this is 30 px.
     * updateSelectionSummary subtracts it from the amount button's width before comparing that
     * width with the measured amount text.
     */
    private int textPadding;
    //搜索框输入监听
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Any edit made while searchTextEnabled is true resets the category to the same "all"
        // entry the picker uses (id "0", name "all", description 全部分类) and reloads the list. The
        // scan callback clears searchTextEnabled around its own write, so a scanned code does not
        // trigger this reload.
        @Override
        public void afterTextChanged(Editable s) {
            if (searchTextEnabled) {
                String text = searchEditText.getText().toString();
                selectedCategory = new ThridCategories();
                selectedCategory.setName("all");
                selectedCategory.setCategoryId("0");
                selectedCategory.setDescription("全部分类");
                selectCategoryTextView.setText("全部");
                // Supplier-scoped screens go on searching within the supplier. initData hides the
                // category button for them.
                if (fromGoodsInReturn) {
                    presenter.onGetAllItemBySupplierId(supplierId, text);
                    listMode = MODE_SUPPLIER;
                } else
                    searchAllItems(text);
            }
        }
    };
    private TextView.OnEditorActionListener searchEditorListener = new TextView.OnEditorActionListener() {
        // Consumes only the IME search action, and only hides the keyboard for it, because the
        // query has already run from the text watcher. Every other action returns false so that
        // its default handling still happens.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEditText.hideKeyboard();
                handled = true;
            }
            return handled;
        }
    };
    //点击屏幕收起键盘事件
    private View.OnTouchListener keyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchEditText.collapse();
            if (keyboardVisible)
                searchEditText.hideKeyboard();
            return false;
        }
    };
    //软键盘事件处理
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            wholeLayout.getWindowVisibleDisplayFrame(rect);
            int rootInvisibleHeight = wholeLayout.getRootView().getHeight();
            int statusBarHeight = rect.top;
            int rootVisibleHeight = rect.bottom - rect.top;
            int heightDiff = rootInvisibleHeight - rootVisibleHeight;
            // The 150 px test is split by the current state, so each change of state is acted on
            // once rather than on every layout pass.
            if (keyboardVisible) {
                int statusHeight = heightDiff - statusBarHeight;
                if (statusHeight < 150) {
                    keyboardVisible = false;
                }
            } else {
                int statusHeight = heightDiff - statusBarHeight;
                if (statusHeight > 150) {
                    keyboardVisible = true;
                    // A newly shown keyboard also closes the scan bar, but only while the screen
                    // is resumed and the show-scan button is visible. readIntentExtras makes that
                    // button visible for flags 1011, 1021 and 1017.
                    if (isResumed && btnShowScan.getVisibility() == View.VISIBLE) {
                        setScanBarVisible(false);
                    }
                }
            }
        }
    };
    //软键盘状态标记
    private boolean keyboardVisible = false;
    //界面是否在前台
    private boolean isResumed;
    //动画当前坐标
    private float[] pathPosition = new float[2];
    //选择后是否直接返回
    private boolean finishAfterChoose = false;
    //是否在这个界面请求编辑商品返回
    private boolean awaitingEditResult = false;
    //扫描框标记
    private boolean showScanArea = false;

    //是否已开始抖动动画
    private boolean isRotating = false;
    //扫码界面
    private CaptureFragment scanFragment;
    //闪光灯开启标记
    private boolean flashlightOn = false;
    /**
     * Holds the state last requested through setScanBarVisible. The show-scan button shows the bar
     * when this is false and hides it when true.
     */
    private boolean scanBarVisible = false;
    //已选商品总金额
    private BigDecimal totalAmount = new BigDecimal("0");

    /**
     * Holds the JSON array parsed from the "goods" extra in readIntentExtras. gotoCustomerSelect
     * rebuilds it from selectedItems and sends it to the next screen.
     */
    private JSONArray selectedJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // flag is read before super.onCreate so that it already holds its value if the base class
        // calls back into overrides that read it, such as initStatusBar, during its own onCreate.
        flag = getIntent().getIntExtra("flag", 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goodsitemselect);
        // Binding has to come before readIntentExtras, because that method already changes the
        // visibility of bound views and may attach the scanner fragment.
        ButterKnife.bind(this);
        readIntentExtras();

        // Creates the adapter and finds the footer views. initInjector, on the next line, sets
        // listeners on those footer views, so it must run after this call.
        setupRecyclerView();
        initInjector();

        // The presenter needs its view before initData starts the first loads, because their
        // results come back through this activity's GoodsItemView methods.
        presenter = GoodsoutPresenterFactory.providePresenter();
        presenter.setView(this);
        initData();

        showUpdateDialogIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // keyboardLayoutListener reads isResumed, so the scan bar is closed for a newly shown
        // keyboard only while the screen is in the foreground.
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // The flashlight flag and icon go back to off here, so the next tap on the toggle turns
        // the light on.
        searchEditText.hideKeyboard();
        //重置闪光灯状态
        flashlightOn = false;

        toggleFlashlight.setImageResource(R.drawable.btn_flashlight_s_off);
    }

    @Override
    protected void onDestroy() {
        // Removes the registration that readIntentExtras added, so the shared activities list
        // stops holding this instance once it is destroyed.
        if (DaggerApplication.activities.contains(this))
            DaggerApplication.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.id_btnback:
                GoodsitemSelectActivity.this.finish();
                break;
            case R.id.category_select_btn:
                if (flag == 1011) {
                    MobclickAgent.onEvent(context, "040301");
                }
                // The picker opens only after categories have loaded into firstCategory, either
                // through showInfo or from the cache used for flag 1017. Until then a tap does
                // nothing.
                if (firstCategory != null) {
                    intent = new Intent(context, CategoriesSelectDialogActivity.class);
                    List<SecondCategories> secondCategories = firstCategory.getSubCategorys();
                    List<ThridCategories > list=new ArrayList<>();
                    // Rewrites each second-level category in place. A synthetic entry with id "1",
                    // the same name, and the description prefixed by 全部 is put first, except for
                    // the second-level category described as 其他. The real third-level entries
                    // follow it.
                    if(!CollectionUtils.isEmptyCollection(secondCategories)){
                        for ( SecondCategories secondCategories1:secondCategories){
                            ThridCategories thridCategories=new ThridCategories();
                            thridCategories.setCategoryId("1");
                            thridCategories.setDescription("全部"+secondCategories1.getDescription());
                            thridCategories.setName(secondCategories1.getName());
                            List<ThridCategories> list1=new ArrayList<>();
                        if(!"其他".equals(secondCategories1.getDescription())){
                            list1.add(thridCategories);
                        }
                            if(!CollectionUtils.isEmptyCollection(secondCategories1.getSubCategorys()))
                            {
                                // The change persists in firstCategory, so entries with id "1"
                                // left by an earlier tap are removed before a fresh one is
                                // prepended. Without this, repeated taps would stack duplicate
                                // entries.
                                Iterator<ThridCategories> iterator1=secondCategories1.getSubCategorys().iterator();
                                while (iterator1.hasNext()){
                                    ThridCategories categories=iterator1.next();
                                    if(categories.getCategoryId().equals("1")){
                                        iterator1.remove();
                                    }
                                }
                                list1.addAll(secondCategories1.getSubCategorys());
                            }
                            secondCategories1.setSubCategorys(list1);
                        }
                    }


                    // Builds the leading "all" column. It starts with the id-0 "all" entry,
                    // followed by every third-level entry of every second-level category,
                    // including the synthetic id-"1" entries added above.
                    ThridCategories at_thridCategories = new ThridCategories();
                    at_thridCategories.setCategoryId("0");
                    at_thridCategories.setName("all");
                    at_thridCategories.setDescription("全部分类");
                    list.add(at_thridCategories);
                    if (secondCategories != null && secondCategories.size() > 0) {
                        for (SecondCategories secondBean : secondCategories) {
                            List<ThridCategories> thridCategories = secondBean.getSubCategorys();
                            if (thridCategories != null && thridCategories.size() > 0) {
                                list.addAll(thridCategories);
                            }
                        }
                    }
                    SecondCategories secondCategories_ = new SecondCategories();
                    secondCategories_.setCategoryId("0");
                    secondCategories_.setName("");
                    secondCategories_.setDescription("全部");
                    secondCategories_.setSubCategorys(list);
                    List<SecondCategories> list_ = new ArrayList<>();
                    list_.add(secondCategories_);
                    if (secondCategories != null)
                        list_.addAll(secondCategories);
                    // A new FirstCategories copies firstCategory's id, name and description but
                    // carries the extended list, so the "all" column is not added to firstCategory
                    // itself. The picker then opens with no transition animation.
                    FirstCategories firstCategories = new FirstCategories();
                    firstCategories.setCategoryId(firstCategory.getCategoryId());
                    firstCategories.setName(firstCategory.getName());
                    firstCategories.setDescription(firstCategory.getDescription());
                    firstCategories.setSubCategorys(list_);
                    intent.putExtra("firstCategories", firstCategories);
                    startActivityForResult(intent, REQUEST_CATEGORY_SELECT);
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.goositem_list_search:
                if (flag == 1011) {
                    MobclickAgent.onEvent(context, "040302");
                }
                break;
            case R.id.select_item_bottom:
                openSelectedItemsList();
                break;
            case R.id.add_goodsitem_goodsitemselect2:
                if (flag == 1011) {
                    MobclickAgent.onEvent(context, "040303");
                }
                intent = new Intent(context, GoodsitemAddActivity.class);
                intent.putExtra("comeFromSelect", true);
                startActivityForResult(intent, REQUEST_ADD_GOODS);
                break;
            case R.id.btn_show_scanbar:
                // Toggles the bar from the stored state. setScanBarVisible also handles the camera
                // permission and releases the light when the bar closes.
                setScanBarVisible(!scanBarVisible);
                break;
            case R.id.addgoodsarrbtn://已选
                // The commit button hands the current selection on through gotoCustomerSelect,
                // which decides from flag whether to start the next screen or return a result.
                gotoCustomerSelect();
                break;
            case R.id.no_data_ll_enter:
                // Expands the footer's no-data panel. The scroll is posted so that it runs after
                // this layout change, moving the list down by its own height.
                noDataEnterBtn.setVisibility(View.GONE);
                noDataLayout.setPadding(0, 0, 0, 0);
                noDataLayout.setVisibility(View.VISIBLE);
                collapseBtn.setVisibility(View.VISIBLE);
                goodsItemRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        goodsItemRecyclerView.smoothScrollBy(0, goodsItemRecyclerView.getMeasuredHeight());
                    }
                });
                break;
            case R.id.btn_goods_synchronize_when_no_goods:
                if (flag == 1011) {
                    MobclickAgent.onEvent(context, "040305");
                }
                // Asks for confirmation, then has the presenter synchronise every goods item. The
                // loading indicator stays up until the sync listener reports back.
                CommonDialog commonDialog = new CommonDialog();
                commonDialog.setMessage(getString(R.string.sync_tip));
                commonDialog.setCancelText("取消");
                commonDialog.setOkText("去同步");
                commonDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int positon, int position) {
                        showLoading2();
                        presenter.onSynchronizeAllGoods(new PresenterGoodsItemSelect.OnSynchronizeListener() {
                            @Override
                            public void onSynchronized(List<GoodsItemBean> goodsItems) {
                                hideLoading2();
                                if (!CollectionUtils.isEmptyCollection(goodsItems)) {
                                    ToastUtil.showToast(context, "已同步全部商品");
                                } else {
                                    ToastUtil.showToast(context, "还没有商品，请先新增商品");
                                }
                                // After a sync, the list is reloaded with the same loader that
                                // last filled it, as recorded in listMode, using the current
                                // search text. Flag 1025 skips the reload entirely.
                                if (flag != 1025) {
                                    switch (listMode) {
                                        case MODE_ALL_ITEMS:
                                            presenter.onGetAllItem(searchEditText.getText().toString());
                                            break;
                                        case MODE_SUPPLIER:
                                            presenter.onGetAllItemBySupplierId(supplierId, searchEditText.getText().toString());
                                            break;
                                        case MODE_PAGE:
                                            presenter.onGetAllItemByPage(pageIndex, pageSize);
                                            break;
                                        case MODE_CATEGORY:
                                            // searchByCategory sets selectedCategory and
                                            // MODE_CATEGORY together, so selectedCategory is
                                            // non-null whenever this branch is taken.
                                            presenter.onGetItemsByGroupCategory(selectedCategory.getCategoryId(),
                                                    searchEditText.getText().toString());
                                            break;
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int positon, int position) {

                    }
                });
                DialogUtils.showFragmentDialog(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
                break;
            case R.id.collapse_tv://点击收缩
                noDataEnterBtn.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                collapseBtn.setVisibility(View.GONE);
                break;
            case R.id.toggle_flashlight:
                // The flag, the light reported to CodeUtils and the icon are all switched
                // together, so the icon always matches the last state requested.
                flashlightOn = !flashlightOn;
                int iconRes = flashlightOn ? R.drawable.btn_flashlight_s_on : R.drawable.btn_flashlight_s_off;
                CodeUtils.isLightEnable(flashlightOn);
                toggleFlashlight.setImageResource(iconRes);
                break;
            case R.id.btn_close_scan:
                setScanBarVisible(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check runs before the RESULT_OK test, so it applies to cancelled results as well.
        // It resets the search text and category label after an editor that was opened
        // automatically returns, or after adding an item is abandoned.
        if ((requestCode == REQUEST_EDIT_GOODS && awaitingEditResult) || (requestCode == REQUEST_ADD_GOODS && resultCode != Activity.RESULT_OK)) {
            awaitingEditResult = false;
            resetSearchState();
        }
        // Every case below needs RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_GOODS:
                // A new item was added. goodsItems and the category are cleared, the new itemId is
                // kept in pendingItemId, and the scanned code, or "" when absent, is put into the
                // search box. applyItems then opens the editor for that id on a load delivered
                // with fromSearch false.
                if (data != null) {
                    pageIndex = 0;
                    selectedCategory = null;
                    goodsItems = new ArrayList<>();
                    String code = "";
                    if (data.hasExtra("scanAddItemCode")) {
                        code = data.getStringExtra("scanAddItemCode");
                    }
                    if (data.hasExtra("itemId")) {
                        pendingItemId = data.getStringExtra("itemId");
                    } else {
                        pendingItemId = "";
                    }
                    searchEditText.setTextTemporary(code);
                }
                break;
            case REQUEST_CATEGORY_SELECT:
                if (data != null) {
                    pageIndex = 0;
                    goodsItems = new ArrayList<>();
                    selectedCategory = (ThridCategories) data.getSerializableExtra("selectedCategoty");
                    if (selectedCategory != null) {
                        // This is the "all" entry, recognised by all three fields, so the whole
                        // item list is loaded with the current search text.
                        if (selectedCategory.getCategoryId().equals("0") && selectedCategory.getName().equals("all") && selectedCategory.getDescription().equals("全部分类")) {
                            showEmptyState(false);
                            selectCategoryTextView.setText("全部");
                            searchAllItems(searchEditText.getText().toString());
                            return;
                        } else {
                            //二级筛选
                            if ("1".equals(selectedCategory.getCategoryId())) {
                                // Id "1" is the synthetic per-second-level entry built in onClick.
                                // Its name equals that second-level category's name, which is
                                // matched here to search the local database across all of that
                                // category's sub-categories. Nothing loads if no name matches.
                                selectCategoryTextView.setText(selectedCategory.getDescription());
                                String categoryName = selectedCategory.getName();
                                List<SecondCategories> categories = firstCategory.getSubCategorys();
                                SecondCategories categoriesS = null;
                                if (!CollectionUtils.isEmptyCollection(categories) && !TextUtils.isEmpty(categoryName)) {
                                    for (SecondCategories second : categories) {
                                        if (categoryName.equals(second.getName())) {
                                            categoriesS = second;
                                            break;
                                        }
                                    }
                                }
                                if (categoriesS != null) {
                                    searchBySubCategories(categoriesS);
                                }
                            }
                            // 查找分类下商品
                            else {
                                // Any other entry is a concrete third-level category and is loaded
                                // through the presenter.
                                selectCategoryTextView.setText(selectedCategory.getDescription());
                                searchByCategory(selectedCategory);
                            }
                            return;
                        }
                    }

                    // This point is reached only when the picker returned no category. A selectAll
                    // extra then loads every item.
                    if (data.getBooleanExtra("selectAll", false)) {
                        showEmptyState(false);
                        selectCategoryTextView.setText("全部");
                        searchAllItems(searchEditText.getText().toString());
                    }
                }
                break;
            case REQUEST_EDIT_GOODS:
                if (data != null) {
                    // The editor returns the edited pick as JSON under "goodsitem". A malformed
                    // string is only logged, leaving the selection and total unchanged.
                    Bundle bundle = data.getExtras();
                    try {

                        Object object = bundle.get("goodsitem");
                        if (object != null) {
                            JSONObject goodsJson = new JSONObject(object.toString());
                            SelectedGoodsItemBean selectedGoodsItemBean = GsonUtils.fromJson3(goodsJson.toString(), SelectedGoodsItemBean.class);
                            if (null != selectedGoodsItemBean) {
                                SelectedGoodsItemBean prev = null;
                                // Finds an existing pick with the same itemId. If there is one,
                                // its old line total is taken off before the new one is added. For
                                // example, with a total of 25, an old line of 2.5 × 4 = 10 and a
                                // new line of 3 × 2 = 6, the total becomes 25 − 10 + 6 = 21.
                                for (SelectedGoodsItemBean bean : selectedItems) {
                                    if (bean.getItemId().equals(selectedGoodsItemBean.getItemId())) {
                                        prev = bean;
                                        break;
                                    }
                                }
                                if (prev != null)// 编辑时要减去之前的金额
                                {
                                    goodsAdapter.removeSelectedItem(prev, editPosition);
                                    totalAmount = totalAmount.subtract(new BigDecimal(prev.getPrice()).multiply(new BigDecimal(prev.getQuantity())));
                                }

                                totalAmount = totalAmount.add(new BigDecimal(selectedGoodsItemBean.getPrice()).multiply(new BigDecimal(selectedGoodsItemBean.getQuantity())));
                                // editPosition is the list position that openItemEditor stored.
                                // Passing true starts the fly-to-cart animation from anchorPoint,
                                // if a tap has set it.
                                goodsAdapter.addSelectedItem(selectedGoodsItemBean, editPosition);
                                updateSelectionSummary(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_GOODS_LIST:
                if (data != null) {
                    if (data.getExtras().containsKey("selectedGoodsItemBeanList")) {
                        // The list screen returns the whole selection, so the total is rebuilt
                        // from zero as the sum of price × quantity. Any exception only shows a
                        // toast, and the summary is refreshed afterwards without animation.
                        totalAmount = new BigDecimal("0");
                        try {
                            selectedItems = (ArrayList<SelectedGoodsItemBean>) data.getSerializableExtra("selectedGoodsItemBeanList");
                            if (!CollectionUtils.isEmptyCollection(selectedItems)) {
                                for (SelectedGoodsItemBean bean : selectedItems) {
                                    totalAmount = totalAmount.add(new BigDecimal(bean.getPrice()).multiply(new BigDecimal(bean.getQuantity())));
                                }
                            }
                            goodsAdapter.setSelectedItems(selectedItems);
                        } catch (Exception ex) {
                            ToastUtil.showToast(context, "商品列表出错");
                        }
                        updateSelectionSummary(false);
                    }
                    // isBack makes this screen move on to the next step at once, as the commit
                    // button would.
                    if (data.getBooleanExtra("isBack", false)) {
                        gotoCustomerSelect();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showUpdateDialogIfNeeded() {
        // Shows the guide overlay once, and only for flag 1011. The global AppState flag is
        // cleared and saved as isguideselect in the company SharedPreferences before the overlay
        // appears, and a tap on the overlay hides it.
        if (AppState.isGuideSelect) {
            if (flag == 1011) {
                AppState.isGuideSelect = false;
                SharedPreferences sharedPreferences = getSharedPreferences(
                        Constants.SP_NAME_COMPANY, 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // 存入
                editor.putBoolean("isguideselect", AppState.isGuideSelect);
                editor.apply();
                yindaoId.setVisibility(View.VISIBLE);
                yindaoId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        yindaoId.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void initInjector() {
        // Sets this activity as the click listener of the controls and footer views, and attaches
        // the touch, layout and text listeners. The footer views are null unless setupRecyclerView
        // has already run.
        bottomButton.setOnClickListener(this);
        btnCloseScan.setOnClickListener(this);
        btnShowScan.setOnClickListener(this);
        collapseBtn.setOnClickListener(this);
        noDataEnterBtn.setOnClickListener(this);
        addGoodsItemBtn.setOnClickListener(this);
        selectCategoryBtn.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        searchEditText.setTextHint("输入商品的名称、条码");
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        wholeLayout.setOnTouchListener(keyboardTouchListener);
        selectCategoryBtn.setOnTouchListener(keyboardTouchListener);
        goodsItemRecyclerView.setOnTouchListener(keyboardTouchListener);
        backBtn.setOnClickListener(this);
        synchronizeBtn.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(searchEditorListener);
        searchEditText.addTextWatcher(searchWatcher);
        toggleFlashlight.setOnClickListener(this);
    }

    private void readIntentExtras() {
        // Reads the intent extras into fields and applies the flag-specific changes to the bound
        // views. It also fills selectedItems and totalAmount from a "goods" extra when the intent
        // carries one. A missing intent is replaced by an empty one, so every extra takes its
        // default.
        Intent intent = getIntent();
        if (intent == null)
            intent = new Intent();
        fromGoodsIn = intent.getBooleanExtra("comefromgoodsin", false);
        returnGoods = intent.getBooleanExtra("returngood", false);
        fromGoodsInReturn = intent.getBooleanExtra("comefromgoodsinReturn", false);
        supplierId = intent.getStringExtra("supplierId");
        adjustRepertoryItemId = intent.getLongExtra("adjustRepertoryItemId", 0);
        finishAfterChoose = intent.getBooleanExtra("finishAfterChoose", false);
        showScanArea = intent.getBooleanExtra("showScanArea", false);
        // Defaults: loads start in MODE_ALL_ITEMS, nothing is selected, and the search watcher is
        // active.
        listMode = MODE_ALL_ITEMS;
        // Adds this activity to the shared activities list; onDestroy removes it again.
        DaggerApplication.activities.add(this);
        goodsItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        selectedCategory = null;
        searchTextEnabled = true;
        // Flags 1033 and 1034 force returnGoods, and 1033 also hides the add-goods button. Flag
        // 1021 forces fromGoodsIn. All other flags keep the extras as read.
        switch (flag) {
            case 1033:
                addGoodsItemBtn.setVisibility(View.INVISIBLE);
                returnGoods = true;
                break;

            case 1034:
                returnGoods = true;
                break;

            case 1021:
                fromGoodsIn = true;

            default:
                break;
        }

        // 从库存预警跳转过来进货也显示二维码扫描框
        if (flag == 1011 || flag == 1021 || flag == 1017) {
            // The scanner fragment is attached here even while the bar stays hidden. The bar is
            // shown at once only when showScanArea was passed.
            btnShowScan.setVisibility(View.VISIBLE);
            if (showScanArea) {
                scanBar.setVisibility(View.VISIBLE);
            }
            showScanner();
        }
        // In returnGoods flows the first tap on an item leaves the screen (see the item click
        // listener), so the bottom selection bar is hidden.
        if (returnGoods) {
            bottomButton.setVisibility(View.GONE);
        }

        selectedJson = new JSONArray();
        try {
            if (intent.hasExtra("goods")) {
                // The "goods" extra is a JSON array of earlier picks. Each element becomes a
                // SelectedGoodsItemBean and adds price × quantity to totalAmount; for example,
                // entries of 2 × 3 and 1.5 × 4 give 12. Elements that GsonUtils turns into null
                // are skipped.
                selectedJson = new JSONArray(intent.getExtras().getString("goods"));
                totalAmount = new BigDecimal("0");
                for (int i = 0; i < selectedJson.length(); i++) {
                    JSONObject goodsJsons = new JSONObject(selectedJson.get(i).toString());
                    SelectedGoodsItemBean bean = GsonUtils.fromJson3(goodsJsons.toString(), SelectedGoodsItemBean.class);
                    if (null != bean) {
                        selectedItems.add(bean);
                        totalAmount = totalAmount.add(new BigDecimal(bean.getPrice()).multiply(new BigDecimal(bean.getQuantity())));
                    }
                }
                if (selectedJson.length() > 0) {
                    updateSelectionSummary(false);
                }
            } else if (intent.hasExtra("selectedList")) {
                // This is read only when "goods" is absent. updateAdapterItems marks these items
                // only while selectedItems is empty.
                preselectedItems = (List<GoodsItemBean>) intent.getSerializableExtra("selectedList");
            }
        } catch (Exception ex) {
            // Parse and cast failures are only logged, so the picks collected before the failure
            // are kept.
            ex.printStackTrace();
        }

        if (flag == 1017) {
            // Flag 1017 uses the deep-yellow colour for the action bar, as initStatusBar does for
            // the status bar, and hides the add-goods button.
            actionBar.setBackgroundResource(R.color.color_yellow_deep);
            commitBtn.setBackgroundResource(R.color.color_yellow_deep);
            addGoodsItemBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // textPaint copies the amount button's text size, so that measureText in
        // updateSelectionSummary predicts the rendered width of the amount.
        textPaint = new Paint();
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textPaint.setTextSize(addGoodsListBtn.getTextSize());
        // Supplier-scoped return screens hide the add and category buttons and load only that
        // supplier's items.
        if (fromGoodsInReturn) {
            addGoodsItemBtn.setVisibility(View.GONE);
            selectCategoryBtn.setVisibility(View.GONE);
            showLoading2();
            presenter.onGetAllItemBySupplierId(supplierId, searchEditText.getText().toString());
            listMode = MODE_SUPPLIER;
        } else {
            // Other screens request the categories and the full item list together. The loading
            // indicator is hidden by whichever list callback answers.
            showLoading2();
            loadCategories();
            searchAllItems(searchEditText.getText().toString());
        }
    }

    private void setupRecyclerView() {
        // Builds the vertical list, its adapter and the footer, and sets the adapter's modes from
        // flag. It also installs the item click listener, which decides whether a tap returns the
        // item at once or opens the editor.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsItemRecyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsItemAdapter(context);
        View footer = LayoutInflater.from(context).inflate(R.layout.item_goodsitem_select_footer, goodsItemRecyclerView, false);
        synchronizeBtn = (Button) footer.findViewById(R.id.btn_goods_synchronize_when_no_goods);
        noDataLayout = (RelativeLayout) footer.findViewById(R.id.no_data_ll);
        noDataEnterBtn = (TextView) footer.findViewById(R.id.no_data_ll_enter);
        noDataImage = (ImageView) footer.findViewById(R.id.no_data_iv);
        collapseBtn = (TextView) footer.findViewById(R.id.collapse_tv);
        // Flag 1017 does not add the footer holding the sync button and the no-data panel; the
        // adapter is put in its TheEnd load state instead. The footer views are still inflated, so
        // initInjector and showEmptyState can use them.
        if (flag == 1017) {
            goodsAdapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
        } else
            goodsAdapter.addFooterView(footer);
        // This fall-through is intended. Flags 1011, 1015 and 1017 enable the top mark and then
        // fall into the quantity-mode case. Flags 1021 and 1025 get quantity mode only, and every
        // other flag turns it off.
        switch (flag) {
            case 1011:
            case 1015:
            case 1017:
                goodsAdapter.setShowTopMark(true);
            case 1021:
            case 1025:
                goodsAdapter.setQuantityMode(true);
                break;

            default:
                goodsAdapter.setQuantityMode(false);
                break;
        }
        // The adapter's purchase-price mode is on only for supplier-scoped return screens.
        goodsAdapter.setPurchasePriceMode(fromGoodsInReturn);
        goodsAdapter.setOnItemClickListener(itemClickListener = new GoodsItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View clickView, final int itemPosition, GoodsItemBean itemInfo) {
                // anchorPoint is recorded in a posted runnable, in screen coordinates: the
                // screen's horizontal centre and the row's vertical centre. It is the start point
                // of flyToCart when the edited pick comes back.
                clickView.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] startPosition = new int[2];
                        clickView.getLocationOnScreen(startPosition);
                        anchorPoint = new Point(AppState.measureWidth / 2, startPosition[1] + clickView.getMeasuredHeight() / 2);
                    }
                });
                String goodsmes = itemInfo.toJSONobject().toString();
                List<GoodsItemBean> list = new ArrayList<>();
                list.add(itemInfo);
                // In returnGoods flows the tapped item is not edited. Its JSON and a one-element
                // list are passed on as the "goodmes" and "selectedList" extras.
                if (returnGoods) {//不进入编辑，直接带上所选商品
                    Intent intent = null;
                    switch (flag) {
                        case 1033:
                            intent = new Intent(context, GoodsfrmlossAddActivity.class);
                            break;

                        case 1034:
                            intent = new Intent(context, GoodsstocktakeAddActivity.class);
                            break;

                        default:
                            intent = new Intent();
                            break;
                    }
                    intent.putExtra("goodmes", goodsmes);
                    intent.putExtra("selectedList", (Serializable) list);
                    // For flags 1033 and 1034 the next screen is started and this one finishes,
                    // unless finishAfterChoose asks for a result instead. Every other flag returns
                    // the tapped item as the result and finishes.
                    switch (flag) {
                        case 1033:
                        case 1034:
                            if (!finishAfterChoose) {
                                startActivity(intent);
                                finish();
                            } else {
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                            break;

                        default:
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                    }
                } else {
                    // Otherwise the tap opens the item editor. Its result comes back as
                    // REQUEST_EDIT_GOODS and updates the selection and total.
                    openItemEditor(goodsmes, itemInfo, itemPosition);
                }
            }
        });
        goodsItemRecyclerView.setAdapter(goodsAdapter);
        goodsItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void loadCategories() {
        // Flag 1017 reads the category tree that showInfo cached in PreferenceCache instead of
        // asking the presenter. Nothing is found until a server load has stored it.
        if (flag == 1017) {
            firstCategory = GsonUtils.fromJson3(PreferenceCache.getValue("firstCategories"), FirstCategories.class);
        } else
            presenter.onGetAllCategory();
    }

    private void searchAllItems(String filter) {
        // The loader is called first and listMode set after, so the sync reload repeats this
        // full-list search.
        presenter.onGetAllItem(filter);
        listMode = MODE_ALL_ITEMS;
    }

    private void searchByCategory(ThridCategories category) {
        // Filters one third-level category by the current search text and records MODE_CATEGORY so
        // that a sync repeats the same filter.
        presenter.onGetItemsByGroupCategory(category.getCategoryId(), searchEditText.getText().toString());
        listMode = MODE_CATEGORY;
    }

    private void searchBySubCategories(SecondCategories secondCategories) {
        // Collects the ids of every sub-category of the given second-level category and queries
        // the local database with the current search text, without going through the presenter.
        // The rows are pushed through showFilteredGoodsItems, and listMode is left unchanged.
        String[] categoryIds = new String[secondCategories.getSubCategorys().size()];
        for (int i = 0; i < secondCategories.getSubCategorys().size(); i++) {
            categoryIds[i] = secondCategories.getSubCategorys().get(i).getCategoryId();
        }
        List<GoodsItemBean> list = DatabaseManager.getInstance(context).searchGoodsInCategories(searchEditText.getText().toString(), categoryIds);
        showFilteredGoodsItems(list);
    }


    private void gotoCustomerSelect() {
        // Passes the selection on. Flags 1011 and 1017 start a customer picker and flag 1021
        // starts a supplier list, each with the flag. Every other flag returns the selection as
        // this screen's result.
        Intent intent = null;
        boolean needSetResult = true;
        switch (flag) {
            case 1011:
                intent = new Intent(context, CustomerSelectActivity.class);
                intent.putExtra("isFromOrder", "true");
                intent.putExtra("flag", flag);
                needSetResult = false;
                break;

            case 1021:
                intent = new Intent(context, SupplierListActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("comefromgoodsinorder", true);
                needSetResult = false;
                break;

            case 1017:
                intent = new Intent(context, OffLineCustomerSelectActivity.class);
                intent.putExtra("isFromOrder", "true");
                intent.putExtra("flag", flag);
                needSetResult = false;
                break;

            default:
                intent = new Intent();
                break;
        }
        // The selection is serialised with Gson into "goods", the same format readIntentExtras
        // parses. A bean that fails to convert is logged and added as a null element.
        selectedJson = new JSONArray();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (SelectedGoodsItemBean bean : selectedItems) {
                Gson gson = new Gson();
                JSONObject goodsjsons = null;
                try {
                    goodsjsons = new JSONObject(gson.toJson(bean));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                selectedJson.put(goodsjsons);
            }
        }
        intent.putExtra("goods", selectedJson.toString());
        // "selectedList" carries the full GoodsItemBean of each pick, found by itemId in
        // goodsItems. Picks that are not in the currently loaded goodsItems are left out.
        List<GoodsItemBean> list = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(selectedItems)) {
            for (SelectedGoodsItemBean selectedItem : selectedItems) {
                for (GoodsItemBean goodsItemBean : goodsItems) {
                    if (goodsItemBean.getItemId().equals(selectedItem.getItemId())) {
                        list.add(goodsItemBean);
                    }
                }
            }
        }
        intent.putExtra("selectedList", (Serializable) list);
        // This fall-through is intended. For flags 1011, 1017 and 1021, finishAfterChoose returns
        // the intent as a result and finishes. Without it they fall into default, where
        // needSetResult is false, so the next screen is started and this one stays open.
        switch (flag) {
            case 1011:
            case 1017:
            case 1021:
                if (finishAfterChoose) {
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                }
            default:
                if (needSetResult) {
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
                break;
        }
    }

    private void updateAdapterItems(List<GoodsItemBean> items) {
        // Replaces the adapter's rows and then reapplies the selection marks. selectedItems wins
        // over preselectedItems, which are used only when nothing is selected. An empty or null
        // list leaves the adapter untouched.
        try {
            if (!CollectionUtils.isEmptyCollection(items)) {
                goodsAdapter.setData(items);
                if (!CollectionUtils.isEmptyCollection(selectedItems)) {
                    goodsAdapter.setSelectedItems(selectedItems);
                } else if (!CollectionUtils.isEmptyCollection(preselectedItems)) {
                    goodsAdapter.setGoodsItems(preselectedItems);
                } else
                    goodsAdapter.setSelectedItems(selectedItems);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSelectionSummary(boolean needStartAnim) {
        if (selectedItems != null && selectedItems.size() > 0) {
            selectedItemCountTV.setText(selectedItems.size() + " 种");
            if (needStartAnim && anchorPoint != null) {
                flyToCart(anchorPoint);
            }
        } else
            selectedItemCountTV.setText("0 种");

        // Measuring is posted so the button has a measured width. For example, with a 200 px
        // button and 30 px padding the limit is 170, so a 180 px amount is aligned left and a 150
        // px amount is aligned right.
        addGoodsListBtn.post(new Runnable() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void run() {
                String text = MoneyFormatter.formatAmount(totalAmount.toString());
                int width = addGoodsListBtn.getMeasuredWidth() - textPadding;
                if (textPaint.measureText(text) >= width)
                    addGoodsListBtn.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                else
                    addGoodsListBtn.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                addGoodsListBtn.setText(text);
            }
        });
    }

    private void flyToCart(Point startPoint) {
        // Animates a temporary ball image from the tapped row to the cart icon along a curve,
        // shakes the icon part-way through, and removes the ball when the animation ends. Nothing
        // happens for a null start point.
        if (startPoint != null) {
            //弹射的小球
            final ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.gouwuyidong);
            int width = (int) getResources().getDimension(R.dimen.view_distance_48);
            //小球的大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            contentFL.addView(imageView, params);

            // 获取contentFl在屏幕上的位置
            int[] contentPosition = new int[2];
            contentFL.getLocationInWindow(contentPosition);

            int[] beginPosition = {AppState.measureWidth / 2, startPoint.y};

            int[] endPosition = new int[2];
            shakeimage.getLocationInWindow(endPosition);

            // Both ends are converted into contentFL's own coordinates, because the ball is placed
            // in contentFL and moved by translation. The end is nudged inwards from the cart
            // icon's corner by a fifth of its width.
            float startX = beginPosition[0] - contentPosition[0];// 动画开始的x坐标
            float startY = beginPosition[1] - contentPosition[1];// 动画开始的y坐标
            float endX = endPosition[0] - contentPosition[0] + shakeimage.getWidth() / 5;// 动画结束的x坐标
            float endY = endPosition[1] - contentPosition[1] + shakeimage.getWidth() / 5;// 动画结束的y坐标

            Path path = new Path();
            path.moveTo(startX, startY);
            // The control point lies at the mid x and the start y, so the ball first moves
            // sideways and then curves down or up to the icon.
            path.quadTo((startX + endX) / 2, startY, endX, endY);
            pathMeasure = new PathMeasure(path, false);

            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            // The duration grows with the vertical distance, with a floor of 400 ms. For example,
            // 1200 px on a 1920 px screen gives 1200 × 500 / 1920 = 312.5, so 400 ms is used.
            long duration = (long) Math.max((endY - startY) * 500.0f / AppState.measureHeight, 400.0f);
            isRotating = false;
            valueAnimator.setDuration(duration);

            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // 获取当前点坐标
                    pathMeasure.getPosTan(value, pathPosition, null);
                    imageView.setTranslationX(pathPosition[0]);
                    imageView.setTranslationY(pathPosition[1]);

                    // Once the path is more than 30% done, the cart icon shakes. isRotating, reset
                    // above, keeps that to one shake per flight.
                    if (animation.getAnimatedFraction() > 0.3 && !isRotating) {
                        rotateyAnimRun(shakeimage);
                    }
                }
            });
            valueAnimator.start();
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    contentFL.removeView(imageView);
                }
            });
        }
    }

    public void rotateyAnimRun(final View view) {
        // Sets isRotating so flyToCart starts this only once per flight. The 400 ms animator runs
        // from 1 to 1.5 and back to 1; it rotates the view by that many degrees, and its update
        // listener copies the same value into alpha and scale, so the icon briefly grows to 1.5
        // times its size.
        isRotating = true;
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "rotation", 1f, 1.5f, 1f).setDuration(400);
        objectAnimator1.start();
        objectAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setAlpha(value);
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
    }

    @Override
    public void showGoodsItems(List<GoodsItemBean> items) {
        hideLoading2();
        applyItems(items, true);
        if (getIntent().getBooleanExtra("openList", false)) {
            openSelectedItemsList();
        }
    }

    @Override
    public void showError(String message) {
        hideLoading2();
        showToast(message);
        showEmptyState(true);
    }

    @Override
    public void showGoodsItemsPage(List<GoodsItemBean> items) {
        hideLoading2();
        applyItems(items, false);
    }

    @Override
    public void showWarning(String message) {
        hideLoading2();
        showToast(message);
        if (pageIndex <= 0)
            showEmptyState(true);
    }

    @Override
    public void showInfo(String message) {
        if (message != null && message.contains("categorys")) {
            try {
                categories = new Gson().fromJson(new JSONObject(message).getJSONArray("categorys").toString(), new TypeToken<List<FirstCategories>>() {
                }.getType());
                if (categories != null && categories.size() > 0) {
                    firstCategory = categories.get(0);
                    if (firstCategory != null) {
                        PreferenceCache.setValue("firstCategories", GsonUtils.toJson2(firstCategory));
                    }
                }
            } catch (Exception ex) {
                String error = ToastUtil.getErrorMessage(ex.getMessage(), context);
                // The generic request-failed text is replaced with a message specific to loading
                // categories.
                if (error.equals(ToastUtil.requestFailed))
                    error = "获取商品分类失败";
                showToast(error);
            }
        }
    }

    @Override
    public void showPrice(String message) {
        showToast(message);
    }

    @Override
    public void appendGoodsItems(List<GoodsItemBean> items) {
        hideLoading2();
        applyItems(items, false);
        if (getIntent().getBooleanExtra("openList", false)) {
            openSelectedItemsList();
        }
    }

    @Override
    public void showStock(String message) {
        hideLoading2();
        pendingItemId = "";
        showToast(message);
    }

    @Override
    public void showFilteredGoodsItems(List<GoodsItemBean> items) {
        applyItems(items, false);
    }

    @Override
    public void showUnit(String message) {
        hideLoading2();
        showToast(message);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(context, content);
    }

    @Override
    public Context getHostContext() {
        return null;
    }

    /**
     * With pageIndex at 0 the rows are replaced, together with the selection marks and the no-data
     * state; otherwise they are appended. An empty or null list shows the no-data panel only on
     * the first page.
     */
    private void applyItems(List<GoodsItemBean> items, boolean fromSearch) {
        if (!CollectionUtils.isEmptyCollection(items)) {
            // Search results are normalised so the adapter sees one shape: name from goodsName,
            // salesGuidancePrice from price, and status forced to "1".
            if (fromSearch) {
                for (GoodsItemBean info : items) {
                    info.setName(info.getGoodsName());
                    info.setSalesGuidancePrice(info.getPrice());
                    info.setStatus("1");
                }
            }
            goodsItems = items;
            if (pageIndex == 0) {
                showEmptyState(false);
                updateAdapterItems(items);
            } else {
                goodsAdapter.addData(items);
            }

            // A pending new-item id takes precedence on non-search loads. The stock-adjust id (a
            // tap on its item) is used only when nothing is pending or when the load came from a search.
            if (fromSearch || TextUtils.isEmpty(pendingItemId)) {
                // adjustRepertoryItemId is a long, 0 meaning none, and is compared with the item
                // ids as a string. The match is clicked through itemClickListener and the id
                // cleared, so the item opens only once.
                if (adjustRepertoryItemId != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        GoodsItemBean itemBean = items.get(i);
                        if (itemBean.getItemId().equals(adjustRepertoryItemId + "")) {
                            itemClickListener.onItemClick(goodsItemRecyclerView, i, itemBean);
                            adjustRepertoryItemId = 0;
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    GoodsItemBean itemInfo = items.get(i);
                    // The pending id is cleared once matched. awaitingEditResult makes the
                    // editor's result reset the search state in onActivityResult.
                    if (itemInfo.getItemId().equals(pendingItemId)) {
                        awaitingEditResult = true;
                        openItemEditor(itemInfo.toJSONobject().toString(), itemInfo, i);
                        pendingItemId = "";
                        break;
                    }
                }
            }
        } else {
            if (pageIndex <= 0)
                showEmptyState(true);
        }
    }

    private void showScanner() {
        // Creates the scanner fragment only once, with a preview of the screen width by the screen
        // height less 120, and routes its results to scanResultListener. Each call puts the same
        // instance back into the container.
        if (scanFragment == null) {
            scanFragment = new CaptureFragment();
            scanFragment.setPreviewSize(AppState.measureWidth, AppState.measureHeight - 120);
            CodeUtils.setFragmentArgs(scanFragment, R.layout.my_camera_scan_bar);
            scanFragment.setAnalyzeCallback(scanResultListener);
        }
        // commitAllowingStateLoss lets this run even after the activity's state has been saved, as
        // can happen when it is called from dialogs or animation callbacks.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, scanFragment).commitAllowingStateLoss();
    }

    private void setScanBarVisible(boolean visible) {
        // Opening the bar re-attaches the scanner, asks for the camera permission and slides the
        // bar in. Closing it turns the light off, slides the bar up, and then hides it and removes
        // the fragment.
        scanBarVisible = visible;
        if (visible) {
            showScanner();
            if (flag == 1011) {
                MobclickAgent.onEvent(context, "040714");
            }
            // A denied permission only shows a toast; the bar is still shown.
            requestPermissionsWithCallback(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showToast(context, "申请相机权限被拒绝");
                }
            });
            scanBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Starting from the collapsed state set when the bar was last closed, the bar
                // slides back to its resting place at full height. Older platforms just make it
                // visible.
                scanBar.animate().translationY(0).scaleY(1).setDuration(200).start();
            }
            searchEditText.hideKeyboard();
        } else {
            CodeUtils.isLightEnable(false);
            flashlightOn = false;
            toggleFlashlight.setImageResource(R.drawable.btn_flashlight_s_off);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Posted so the bar's measured height is known. The bar moves up by that height
                // while collapsing to zero height.
                scanBar.post(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        int height = scanBar.getMeasuredHeight();
                        scanBar.animate().translationY(-height).scaleY(0).setDuration(200).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                scanBar.setVisibility(View.GONE);
                                // The fragment is removed only after the slide has ended, so the
                                // scanner stays in place while the bar animates out.
                                getSupportFragmentManager().beginTransaction().remove(scanFragment).commitAllowingStateLoss();
                            }
                        }).start();
                    }
                });
            } else {
                scanBar.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().remove(scanFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Receives each decoded scan, puts the text into the search box and sends it to the code or
     * QR-code lookup according to the reported type.
     */
    private CodeUtils.AnalyzeCallback scanResultListener = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {
            // searchTextEnabled is cleared around the write so the text watcher does not start a
            // server search for the scanned text. The lookups below drive the list instead.
            searchTextEnabled = false;
            searchEditText.setTextTemporary(result);
            searchTextEnabled = true;

            // Type 1 results that MoneyFormatter.isBarcode rejects, and every type 2 result, go to
            // handleQrCode. Type 3 only shows a toast, and the remaining type 1 results go to
            // handleScanCode. Other types are ignored.
            if ((type == 1 && !MoneyFormatter.isBarcode(result)) || type == 2) {
                handleQrCode(result);
            } else if (type == 3) {
                ToastUtil.showToast(context, "无法识别");
            } else if (type == 1) {
                handleScanCode(result);
            }
            // Scanning is restarted after every successful decode, so the bar keeps reading codes.
            scanFragment.restartScan();
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.showToast(context, "条码识别失败");
        }
    };

    private void handleScanCode(final String code) {
        // Looks the code up in the local database and shows the matches. No match offers to add a
        // new item, or only shows a toast for flag 1017. A single match opens the editor, after
        // asking to re-enable the item if its status is not "1". Two or more matches are simply
        // listed.
        List<GoodsItemBean> list = DatabaseManager.getInstance(context).getGoodsItemsByCode(code);
        applyItems(list, false);
        if (list.size() == 0) {// 未查询到信息，提示新增
            if (flag == 1017) {
                ToastUtil.showToast(context, "没有找到对应商品");
            } else {
                CommonDialog dialog = new CommonDialog();
                dialog.setMessage(getString(R.string.goods_add_tip));
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int positon, int position) {
                        Intent intent = new Intent(context, GoodsitemAddActivity.class);
                        intent.putExtra("comeFromSelect", true);
                        intent.putExtra("inputCode", code);
                        intent.putExtra("scanAdd", true);
                        startActivityForResult(intent, REQUEST_ADD_GOODS);
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int positon, int position) {
                        // Cancelling the add dialog clears the scanned text and the category
                        // label.
                        resetSearchState();
                    }
                });
                DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
            }
        } else if (list.size() == 1) {// 查询到一条信息，直接进入商品编辑界面
            final GoodsItemBean info = list.get(0);
            // Status "1" counts as enabled, so the editor opens at once.
            if (info.getStatus().equals("1")) {// 判断停用情况
                awaitingEditResult = true;
                openItemEditor(info.toJSONobject().toString(), info, goodsAdapter.getGoodsItems().indexOf(info));
            } else {// 停用商品需要提交到服务器，更新成功后再进入编辑界面
                showEmptyState(true);
                CommonDialog dialog = new CommonDialog();
                dialog.setMessage(getString(R.string.goods_enable_tip));
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int positon, int position) {
                        Map<String, Object> params = new HashMap<>();
                        info.setStatus("1");
                        params.put("status", 1);
                        params.put("itemId", info.getItemId());
                        // The item is enabled on the server first. Only on success are the local
                        // row updated and the editor opened; an error only shows a toast.
                        ApiManager.sendRequest("goodsitem", "update-status", params, new CommonOkhttpReqListener() {
                            @Override
                            public void onSuccess(String response) {
                                DatabaseManager.getInstance(context).updateGoodsItem(info);
                                showEmptyState(false);
                                awaitingEditResult = true;
                                openItemEditor(info.toJSONobject().toString(), info, goodsAdapter.getGoodsItems().indexOf(info));
                            }

                            @Override
                            public void onError(String error) {
                                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
                            }
                        });
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int positon, int position) {

                    }
                });
                DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
            }
        }
    }

    private void handleQrCode(final String result) {
        // A code extracted from the QR text that is exactly 32 characters long is looked up by its
        // first 11 characters as a trace code. Anything else is looked up by the raw QR text.
        String extracted = GoodsCategoryCache.extractCode(result);
        List<GoodsItemBean> list;
        if (!TextUtils.isEmpty(extracted) && extracted.length() == 32) {
            String traceCode = extracted.substring(0, 11);
            list = DatabaseManager.getInstance(context).getGoodsItemsByTraceCode(traceCode);
        } else {
            list = DatabaseManager.getInstance(context).getGoodsItemsByQrCode(result);
        }
        applyItems(list, false);
        // Zero matches offer to add the item with the raw QR text, or only show a toast for flag
        // 1017. A single match whose status is not "1" only clears the list.
        if (list.size() == 0) {// 未查询到信息，提示新增
            if (flag == 1017) {
                ToastUtil.showToast(context, "没有找到对应商品");
            } else {
                CommonDialog dialog = new CommonDialog();
                dialog.setMessage(getString(R.string.goods_add_tip));
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int positon, int position) {
                        Intent intent = new Intent(context, GoodsitemAddActivity.class);
                        intent.putExtra("comeFromSelect", true);
                        intent.putExtra("qrCode", result);
                        intent.putExtra("scanAdd", true);
                        startActivityForResult(intent, REQUEST_ADD_GOODS);
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int positon, int position) {

                    }
                });
                DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
            }
        } else if (list.size() == 1) {// 查询到一条信息，直接进入商品编辑界面
            final GoodsItemBean info = list.get(0);
            if (info.getStatus().equals("1")) {// 判断停用情况
                awaitingEditResult = true;
                openItemEditor(info.toJSONobject().toString(), info, goodsAdapter.getGoodsItems().indexOf(info));
            } else {
                showEmptyState(false);
            }
        } else if (list.size() > 1) {
            // Multiple matches are reduced to the enabled ones. Zero left shows the no-data panel,
            // exactly one opens its editor, and two or more replace the list.
            List<GoodsItemBean> itemBeanList = new ArrayList<>();
            for (GoodsItemBean itemBean : list) {
                if (itemBean.getStatus().equals("1")) {
                    itemBeanList.add(itemBean);
                }
            }
            if (itemBeanList.size() == 0) {
                showEmptyState(true);
            } else if (itemBeanList.size() == 1) {
                final GoodsItemBean info = itemBeanList.get(0);
                awaitingEditResult = true;
                openItemEditor(info.toJSONobject().toString(), info, goodsAdapter.getGoodsItems().indexOf(info));
            } else if (itemBeanList.size() > 1) {
                goodsAdapter.setData(itemBeanList);
            }
        }
    }

    /**
     * Always clears the adapter first. show true opens the no-data panel with its image and 30 px
     * side padding; false collapses it behind the enter button.
     */
    private void showEmptyState(boolean show) {
        goodsAdapter.setData(new ArrayList<GoodsItemBean>());
        if (show) {
            noDataEnterBtn.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setPadding(30, 0, 30, 0);
            collapseBtn.setVisibility(View.GONE);
        } else {
            noDataEnterBtn.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            collapseBtn.setVisibility(View.VISIBLE);
        }
    }

    private void openItemEditor(String bean, GoodsItemBean info, int position) {
        // Sends the item JSON, the entry flags and flag to the editor. If the item is already
        // picked, its current pick goes along as "goodsshuliang"; the loop does not stop, so the
        // last matching pick is sent.
        Intent intent = new Intent(context, GoodsoutitemaddActivity.class);
        intent.putExtra("itemsmess", bean);
        intent.putExtra("comefromgoodsin", fromGoodsIn);
        intent.putExtra("comefromgoodsinReturn", fromGoodsInReturn);
        intent.putExtra("flag", flag);
        SelectedGoodsItemBean selectedGoodsItemBean;
        if (selectedItems != null && selectedItems.size() > 0) {
            for (SelectedGoodsItemBean bean_ : selectedItems) {
                if (bean_.getItemId().equals(info.getItemId())) {
                    selectedGoodsItemBean = bean_;
                    intent.putExtra("goodsshuliang", new Gson().toJson(selectedGoodsItemBean));
                }
            }
        }
        // The onActivityResult case for REQUEST_EDIT_GOODS uses this position to replace the pick
        // in the adapter.
        editPosition = position;
        startActivityForResult(intent, REQUEST_EDIT_GOODS);
    }

    private void openSelectedItemsList() {
        // Opens the list of picks only when at least one exists; otherwise only a toast is shown.
        // Its result comes back as REQUEST_GOODS_LIST.
        if (selectedItems != null && selectedItems.size() > 0) {
            if (flag == 1011) {
                MobclickAgent.onEvent(context, "040304");
            }
            Intent intent = new Intent(context, GoodsoutaddlistActivity.class);
            intent.putExtra("comefromgoodsin", fromGoodsIn);
            intent.putExtra("finishAfterChoose", finishAfterChoose);
            intent.putExtra("comefromgoodsinReturn", fromGoodsInReturn);
            intent.putExtra("selectedGoodsItemBeanList", (Serializable) selectedItems);
            intent.putExtra("flag", flag);
            startActivityForResult(intent, REQUEST_GOODS_LIST);
        } else {
            ToastUtil.showToast(context, "还没有选择商品");
        }
    }

    private void resetSearchState() {
        // Clears pendingItemId, the search text and the category label.
        pendingItemId = "";
        searchEditText.setText("");
        selectCategoryTextView.setText("分类");
    }

    @Override
    protected void initStatusBar() {
        // On KitKat and later the status bar is made translucent, and then tinted deep yellow for
        // flag 1017 or with the theme colour for every other flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setAttributes(localLayoutParams);
        }
        StatusBarHelper barHelper = new StatusBarHelper(this);
        barHelper.setTintEnabled(true);
        barHelper.setStatusBarColor(flag == 1017 ? R.color.color_yellow_deep : R.color.the_theme_color);
    }
}
