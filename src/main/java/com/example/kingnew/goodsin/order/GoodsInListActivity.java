/*
 * Lists goods-in orders page by page from the "goodsinorder" API, grouped into date sections in a
 * sticky-header RecyclerView with pull-to-refresh and scroll-to-load-more. A filter panel edits
 * pending values (startTime, endTime, supplierId, supplierName and the revoked toggle).
 * applyFilter copies them into the queried* fields and status, which are the only ones loadData
 * sends. restoreFilter copies them back when the panel reopens. pageStart is shared by loadData
 * and handleResponse: it is advanced before a load-more request and rolled back on every failure
 * path. A global layout listener tracks the soft keyboard, and when the keyboard closes the list
 * is reloaded with the search text and cleared panel filters.
 */
package com.example.kingnew.goodsin.order;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.GoodsinListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.TableData;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

public class GoodsInListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

  @Bind(R.id.id_btnback)
  Button backBtn;

  @Bind(R.id.add_goods_in)
  Button addGoodsIn;

  @Bind(R.id.actionbar_title)
  TextView actionbartitle;

  @Bind(R.id.account_num_tv)
  TextView accountNumTv;

  @Bind(R.id.goods_in_list_select)
  LinearLayout goodsInListSelect;

  @Bind(R.id.goods_in_wushuju)
  ImageView noDataIv;

  @Bind(R.id.goods_in_rv)
  RecyclerView mRecyclerView;

  @Bind(R.id.ptr_frame_layout)
  PtrFrameLayout ptrFrameLayout;

  @Bind(R.id.search_bar_et)
  CustomSearchEditTextNew searchBarEt;

  @Bind(R.id.main_content_bg)
  LinearLayout mainContentBg;

  @Bind(R.id.show_revoked_btn)
  ToggleButton showRevokedBtn;

  @Bind(R.id.show_revoked_ll)
  RelativeLayout showRevokedLl;

  @Bind(R.id.start_time_et)
  EditText startTimeEt;

  @Bind(R.id.end_time_et)
  EditText endTimeEt;

  @Bind(R.id.supplier_name_tv)
  TextView supplierNameTv;

  @Bind(R.id.supplier_name_ll)
  LinearLayout supplierNameLl;

  @Bind(R.id.confirm_btn)
  Button confirmBtn;

  @Bind(R.id.select_pop_bg)
  LinearLayout selectPopBg;

  @Bind(R.id.select_pop_empty_view)
  View selectPopEmptyView;

  @Bind(R.id.clear_btn)
  Button clearBtn;

  @Bind(R.id.arrow_iv)
  ImageView arrowIv;

  @Bind(R.id.shaixuantext)
  TextView shaixuanTv;

  /**
   * Request codes that onActivityResult uses to tell apart the detail, start date, end date and
   * supplier screens.
   */
  private final int REQUEST_DETAIL = 3;
  private final int REQUEST_START_TIME = 4;
  private final int REQUEST_END_TIME = 5;
  private final int REQUEST_SUPPLIER = 6;

  /**
   * Rebuilt on each successful non-empty page and holds only that page's date groups.
   */
  private ArrayList<TableData> sections;
  private DetailAdapter adapter;
  /**
   * Grand total from the first element of the response, shown with the row count label.
   */
  private String totalAmount = "0";

  /**
   * Pending supplier id chosen in the panel. "0" means no supplier filter, and both this and
   * queriedSupplierId start there.
   */
  private String supplierId = "0";
  private String queriedSupplierId = "0";
  private String supplierName = "";
  private String queriedSupplierName = "";
  /**
   * Sent as "status": 1 when the revoked toggle is off, 0 when it is on.
   */
  private int status = 1;
  /**
   * Pending and queried times are epoch milliseconds, and 0 means "not set".
   */
  private long startTime = 0L;
  private long endTime = 0;
  private long queriedStartTime = 0;
  private long queriedEndTime = 0;
  /**
   * Flipped only by the global layout listener. It decides whether clearing the search box reloads
   * immediately or waits for the keyboard to close.
   */
  private boolean keyboardVisible = false;

  /**
   * Row offset of the next request. It moves in steps of pageSize (10): 0, 10, 20, and so on.
   */
  private int pageStart = 0;
  private int pageSize = 10;
  /**
   * Captured on each refresh and sent as the end time when no end date is queried, so later pages
   * of the same list use the same cutoff.
   */
  private long queryTime = 0;

  /**
   * Orders in the order their rows are added to the adapter. The click listener indexes it by
   * adapter position, so both must stay in step.
   */
  private List<GoodsinListBean> goodsList = new ArrayList<>();

  /**
   * Opens the order detail screen for the clicked order. A RESULT_OK back from it reloads the list
   * from the first page.
   */
  private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
    @Override public void onItemClick(int position, Object itemBean) {
      GoodsinListBean bean = goodsList.get(position);
      MobclickAgent.onEvent(context, "050401");
      Intent intent = new Intent(context, GoodsInmessageActivity.class);
      intent.putExtra("goodsInOrderId", bean.getOrderId());
      startActivityForResult(intent, REQUEST_DETAIL);
    }
  };

  /**
   * Views must be bound before showUpdateDialogIfNeeded attaches listeners to them. initInjector
   * must set the adapter before loadData(true) fetches the first page with the default, unfiltered
   * query.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goods_in_list);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    showUpdateDialogIfNeeded();
    initInjector();
    loadData(true);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.id_btnback: // 返回
        onBackPressed();
        break;
      // Each date picker opens on the current pending value. A value of 0 is passed through as is
      // when no date has been picked.
      case R.id.start_time_et:
        Intent startDate = new Intent(context, DataTimeSelect.class);
        startDate.putExtra("dateTime", startTime);
        startActivityForResult(startDate, REQUEST_START_TIME);
        break;
      case R.id.end_time_et:
        Intent endDate = new Intent(context, DataTimeSelect.class);
        endDate.putExtra("dateTime", endTime);
        startActivityForResult(endDate, REQUEST_END_TIME);
        break;
      case R.id.clear_btn:
        resetFilter();
        break;
      case R.id.confirm_btn:
        applyFilter(true);
        break;
      case R.id.select_pop_empty_view:
        hideSelectPop();
        break;
      case R.id.add_goods_in:
        openGoodsSelect();
        break;
      // Tapping the filter bar toggles the panel. showSelectPop also restores the applied filters
      // into the panel.
      case R.id.goods_in_list_select:
        onSelectBarClicked();
        if (selectPopBg.getVisibility() == View.VISIBLE) {
          hideSelectPop();
        } else {
          showSelectPop();
        }
        break;
      case R.id.supplier_name_ll:
        // The extra flag tells SupplierListActivity how it is being used. The picked supplier
        // comes back under REQUEST_SUPPLIER.
        Intent intent = new Intent(context, SupplierListActivity.class);
        intent.putExtra("comefromgoodsinreturn", true);
        startActivityForResult(intent, REQUEST_SUPPLIER);
        break;
      default:
        break;
    }
  }

  /**
   * Always returns false, so touches still reach the list and pull-to-refresh after the keyboard
   * or panel is closed.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
      case R.id.ptr_frame_layout: //关闭键盘
      case R.id.goods_in_rv: //关闭键盘
        if (keyboardVisible) {
          searchBarEt.hideKeyboard();
        }
        break;
      case R.id.select_pop_bg:
        hideSelectPop();
        break;
    }

    return false;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // -1 is Activity.RESULT_OK. Cancelled pickers and detail screens leave the pending filters and
    // the list untouched.
    if (resultCode != -1) {
      return;
    }
    switch (requestCode) {
      case REQUEST_DETAIL:
        showLoading2();
        loadData(true);
        break;
      case REQUEST_START_TIME:
        // Date and supplier results only update the pending fields and their labels. Nothing is
        // queried until the user confirms, and the end date is read from its own "timelongend"
        // key.
        startTimeEt.setText(data.getExtras().getString("resultymd"));
        startTime = data.getExtras().getLong("timelong");
        break;
      case REQUEST_END_TIME:
        endTimeEt.setText(data.getExtras().getString("resultymd"));
        endTime = data.getExtras().getLong("timelongend");
        break;
      case REQUEST_SUPPLIER:
        supplierNameTv.setText(data.getExtras().getString("storeUserName"));
        supplierName = data.getExtras().getString("storeUserName");
        supplierId = data.getExtras().getString("supplierId");
        break;
      default:break;
    }
  }

  @Override protected void onPause() {
    // Hides the keyboard before leaving, which then lets the layout listener record it as closed.
    searchBarEt.hideKeyboard();
    super.onPause();
  }

  @Override public void onBackPressed() {
    finish();
  }

  @Override protected void onDestroy() {
    // Pairs with the register call in onCreate, so the destroyed activity no longer receives
    // list-update events.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe public void onEventMainThread(MessageEvent event) {
    // Other screens post UPDATE_GOODSIN_LIST to force a first-page reload with the current applied
    // filters.
    if (event.getMsg().equals(MessageCollectUtil.UPDATE_GOODSIN_LIST)) {
      loadData(true);
    }
  }

  private void showUpdateDialogIfNeeded() {
    // Registers this activity as the click and touch handler for the bar, panel and list views. It
    // also wires the search box and installs the keyboard detector.
    backBtn.setOnClickListener(this);
    addGoodsIn.setOnClickListener(this);
    goodsInListSelect.setOnClickListener(this);
    mRecyclerView.setOnTouchListener(this);
    ptrFrameLayout.setOnTouchListener(this);
    selectPopEmptyView.setOnClickListener(this);
    selectPopEmptyView.setOnTouchListener(this);
    confirmBtn.setOnClickListener(this);
    clearBtn.setOnClickListener(this);
    startTimeEt.setOnClickListener(this);
    endTimeEt.setOnClickListener(this);
    supplierNameLl.setOnClickListener(this);
    selectPopBg.setOnClickListener(this);
    searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false so the editor's default handling still runs after the search bar
        // collapses.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          searchBarEt.collapse();
        }
        return false;
      }
    });
    searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
      // With the keyboard closed, clearing the text resets the panel and reloads at once. With it
      // open, the reload happens when the layout listener sees the keyboard close.
      @Override public void onClear() {
        if (!keyboardVisible) {
          resetFilter();
          applyFilter(false);
        }
      }
    });

    // Runs on every layout pass and compares the window's visible frame with the root view height
    // to infer whether the soft keyboard is open.
    mainContentBg.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            Rect r = new Rect();
            int statusBarHeight;
            //判断view树中布局的可显示高度
            mainContentBg.getWindowVisibleDisplayFrame(r);

            statusBarHeight = r.top;
            int screenHeight = mainContentBg.getRootView().getHeight();
            // Example: root 1920 with a visible frame from 72 to 1848 gives a diff of 144, and 144
            // - 72 = 72 is under 150, so the keyboard counts as closed. A frame from 72 to 1000
            // gives 920, which counts as open.
            int heightDiff = screenHeight - (r.bottom - r.top);
            if (keyboardVisible) {
              if (heightDiff - statusBarHeight < 150) {  // 键盘隐藏
                // Clearing the pending filters before applyFilter means a keyword search always
                // runs without any panel filters, including ones applied earlier.
                resetFilter();

                String keywords = searchBarEt.getText().toString();
                keyboardVisible = false;
                applyFilter(false);
                if (TextUtils.isEmpty(keywords)) {
                  searchBarEt.collapse();
                }
              }
            } else {
              if (heightDiff - statusBarHeight > 150) { // 键盘显示
                keyboardVisible = true;
                // An open keyboard and the filter panel are never shown together.
                hideSelectPop();
              }
            }
          }
        });
  }

  private void initInjector() {
    searchBarEt.setTextHint("输入供应商名、手机号、商品名、备注");
    //初始化adapter
    adapter = new DetailAdapter(context);
    // The sticky header decoration draws section headers from the same adapter that supplies the
    // rows.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    StickyHeaderDecoration mWrapperAdapter = new StickyHeaderDecoration(adapter);
    adapter.appendSections(new ArrayList<TableData>());
    mRecyclerView.setAdapter(adapter);
    // The header wrapper is added to the RecyclerView as an item decoration, while the plain adapter stays
    // set as the adapter.
    mRecyclerView.addItemDecoration(mWrapperAdapter);
    adapter.setOnItemClickListener(itemClickListener);

    //设置下拉头
    ptrFrameLayout.setHeaderView(new PtrHeaderView(this));
    ptrFrameLayout.addPtrUIHandler(new RefreshUiHandler(this, ptrFrameLayout));
    ptrFrameLayout.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        pageStart = 0;
        loadData(true);
      }
    });

    mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
      @Override
      public void onLoadMore(View view) {
        super.onLoadMore(view);
        // Ignores scroll callbacks while a page is loading or after the last page. Setting Loading
        // before the request blocks duplicate requests from repeated scroll events.
        LoadMoreState.LoadState loadState = adapter.getLoadState(context);
        if (loadState == LoadMoreState.LoadState.TheEnd || loadState == LoadMoreState.LoadState.Loading) {
          return;
        }
        adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
        loadData(false);

      }
    });

    // Shows the loading indicator for the first fetch. onLoadFinished hides it on every outcome.
    showLoading2();
  }

  /**
   * A refresh resets pageStart to 0 and takes a new queryTime. A load-more advances pageStart
   * before sending, so every failure path subtracts pageSize again. For example, a failed request
   * for offset 10 returns pageStart to 0.
   */
  private void loadData(boolean reFresh) {
    try {
      if (reFresh) {
        pageStart = 0;
        queryTime = DateTimeUtil.currentOffsetTime();
      } else {
        pageStart = pageStart + pageSize;
      }
      Map<String, Object> map = new HashMap<>();
      map.put("groupId", AppState.groupId);

      // An empty supplier id is normalised to "0", the no-filter value.
      if (TextUtils.isEmpty(queriedSupplierId)) {
        queriedSupplierId = "0";
      }
      map.put("supplierId", queriedSupplierId);
      // The server receives seconds: milliseconds are divided by 1000, and an unset start goes as
      // 0.
      map.put("startDateTime", queriedStartTime / 1000);

      // Without an explicit end date, the refresh-time cutoff is used instead.
      if (queriedEndTime > 0) {
        map.put("endDateTime", queriedEndTime / 1000);
      } else {
        map.put("endDateTime", queryTime / 1000);
      }

      map.put("status", status);
      map.put("keywords", searchBarEt.getText().toString());
      map.put("start", pageStart);
      map.put("length", pageSize);
      ApiClient.sendRequest("goodsinorder", "get-in-order-with-filter-search-by-page",
          map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseString) {
              try {
                // ApiException.checkResponse throws ApiException for an error response. Its
                // message is shown after the rollback below.
                ApiException.checkResponse(responseString, context);
                handleResponse(responseString);
              } catch (ApiException e) {
                onLoadFinished();
                // The rollback applies only to load-more. A refresh already sits at 0 and keeps
                // it.
                if (pageStart > 0) {
                  pageStart = pageStart - pageSize;
                  adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }
                ToastUtil.showToast(context, e.getMessage());
              } catch (JSONException e) {
                // Malformed JSON goes through the same path as a network error, with the generic
                // failure message.
                onError(ToastUtil.requestFailed);
              }

            }

            @Override
            public void onError(String msg) {
              onLoadFinished();
              if (pageStart > 0) {
                pageStart = pageStart - pageSize;
                adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
              }
              ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
            }


          });

    } catch (Exception e) {
      // Reached when building or sending the request throws. The generic failure text is replaced
      // by a more specific one.
      String errorMsg = ToastUtil.getErrorMessage(e.getMessage(), context);
      if (errorMsg.equals(ToastUtil.requestFailed)) {
        errorMsg = "获取开单数据失败";
      }
      ToastUtil.showToast(context, errorMsg);
      onLoadFinished();
    }
  }

  private void openGoodsSelect() {
    Intent intent = new Intent(this, GoodsitemSelectActivity.class);
    // The flag value is passed as is. The result is not awaited, so the list is not reloaded from
    // here.
    intent.putExtra("flag", 1021);
    startActivity(intent);
  }

  private void onSelectBarClicked() {
  }

  @SuppressLint("SetTextI18n")
  private void handleResponse(String responseString) {
    try {
      JSONArray array;
      array = new JSONArray(responseString);
      JSONObject object;
      object = new JSONObject(array.get(0).toString());
      totalAmount = object.getString("totalAmount");
      List<GoodsinListBean> listData;
      listData = GsonUtils.fromJson2(array.get(1).toString(), new TypeToken<List<GoodsinListBean>>(){}.getType());

      // An empty first page shows the no-data image and a zero total. An empty later page only
      // marks the list as finished.
      if (CollectionUtils.isEmptyCollection(listData)) {
        if (pageStart == 0) {
          accountNumTv.setText("开单总金额：0.00 元");
          noDataIv.setVisibility(View.VISIBLE);
          mRecyclerView.setVisibility(View.GONE);
        } else {
          adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
        }
      } else {

        // Starts a new section each time the date differs from the previous row's date. For
        // example, rows dated 05-02, 05-02 and 05-01 form two sections of two rows and one row.
        TableData curSection;
        String lastDate;
        boolean first;
        curSection = new TableData("");
        lastDate = "";
        first = true;
        if (pageStart == 0) {
          goodsList.clear();
        }

        sections = new ArrayList<>();
        //按日期分组
        for (GoodsinListBean bean : listData) {
          List<GoodsinListBean.GoodsBean> goodsBeanList = bean.getGoods();
          String goodsInfo = "";
          // Goods names are joined with "、", for example "A、B、C". An order with no goods gets an
          // empty string.
          for (int i = 0; i < goodsBeanList.size(); i++) {
            if (i > 0) {
              goodsInfo += "、";
            }
            goodsInfo += goodsBeanList.get(i).getGoodsName();
          }
          Map<String, Object> map = new HashMap<>();
          Date date = new Date(bean.getOrderDate());
          // The same formatted timestamp gives the date key from characters 0–10 and the time
          // shown on the row from characters 11–16.
          String dateStr = DateTimeUtil.dateTimeMinuteFormat.format(date).substring(0, 10);
          String timeStr = DateTimeUtil.dateTimeMinuteFormat.format(date).substring(11, 16);
          map.put("orderDate", timeStr);
          map.put("date", dateStr);
          // Orders with status 1 get one drawable, and every other status gets the other.
          if (bean.getOrderStatus() == 1){
            map.put("show_pic",R.drawable.kongbai);
          }else {
            map.put("show_pic",R.drawable.yichexiao);
          }
          map.put("Name", bean.getSupplierName());
          map.put("totalAmount", MoneyFormatter.formatAmount(bean.getTotalAmount()) + " 元");
          map.put("goodsInfo", goodsInfo);
          goodsList.add(bean);
          if (lastDate.equals(dateStr)) {
            curSection.addRow(map);
          } else {
            // first keeps the empty placeholder section from being added. Each finished section is
            // added only when the next date begins.
            if (!first) {
              sections.add(curSection);
            }
            lastDate = dateStr;
            curSection =
                new TableData(dateStr);
            curSection.addRow(map);
            first = false;
          }
        }
        // The loop never adds the last section, so it is added here.
        if (curSection.getRowCount() > 0) {
          sections.add(curSection);
        }

        // A first page replaces everything shown. Later pages are appended after the existing
        // sections.
        if (pageStart == 0) {
          noDataIv.setVisibility(View.GONE);
          mRecyclerView.setVisibility(View.VISIBLE);
          adapter.replaceSections(sections);
        } else {
          adapter.appendSections(sections);
        }

        accountNumTv.setText("开单总金额：" + MoneyFormatter.formatAmount(totalAmount) + " 元");
        // A short page means no more data. For example, 7 rows against a pageSize of 10 gives
        // TheEnd. A full page of exactly 10 leaves Normal, and the next request may then come back
        // empty and end the list.
        if (listData.size() < pageSize) {
          adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
        } else {
          adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
        }
      }
      onLoadFinished();
    } catch (Exception e) {
      e.printStackTrace();
      onLoadFinished();
      if (pageStart > 0) {
        pageStart = pageStart - pageSize;
        adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
      }
      ToastUtil.showToast(context, ToastUtil.requestFailed);
    }
  }

  private long currentTime() {
    return System.currentTimeMillis();
  }

  private long defaultStartTime() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, -1);
    calendar.set(2016, 0, 1, 0, 0, 0);
    return calendar.getTimeInMillis();
  }

  private void onLoadFinished() {
    // Ends both the loading indicator and any pull-to-refresh in progress, whichever started the
    // load.
    hideLoading2();
    ptrFrameLayout.refreshComplete();
  }

  private void showSelectPop() {
    selectPopBg.setVisibility(View.VISIBLE);
    arrowIv.setImageResource(R.drawable.ic_arrow_up);
    searchBarEt.hideKeyboard();
    // Reopening the panel reloads the applied values into the pending fields.
    restoreFilter();
  }

  private void hideSelectPop() {
    selectPopBg.setVisibility(View.GONE);
    arrowIv.setImageResource(R.drawable.ic_arrow_down);
  }

  private void applyFilter(boolean shouldHideSelectPop) {
    // Rejects a start after the end date. With no end date, it rejects a start after now. For
    // example, a start of tomorrow with end 0 is refused.
    if (endTime > 0 && startTime > endTime
        || endTime == 0 && startTime > System.currentTimeMillis()) {
      ToastUtil.showToast(context, "开始日期不能大于结束日期");
      return;
    }

    // The limit is the day start of the current time plus 86,400,000 ms, one day. An end date
    // later than that is refused.
    if (endTime > TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 24 * 3600 * 1000) {
      ToastUtil.showToast(context, "查询日期不能超过今天");
      return;
    }

    // Only decides the filter label's colour. Search keywords do not count as a filter.
    boolean filterIsApplied = showRevokedBtn.isChecked()
        || !"0".equals(supplierId)
        || startTime != 0
        || endTime != 0;

    if (filterIsApplied) {
      shaixuanTv.setTextColor(getResources().getColor(R.color.the_theme_color));
    } else {
      shaixuanTv.setTextColor(getResources().getColor(R.color.select_btn_color));
    }

    // Commits the pending values. loadData reads only these queried fields and status.
    status = showRevokedBtn.isChecked() ? 0 : 1;
    queriedStartTime = startTime;
    queriedEndTime = endTime;
    queriedSupplierId = supplierId;
    queriedSupplierName = supplierName;

    if (shouldHideSelectPop) {
      hideSelectPop();
    }
    showLoading2();
    loadData(true);
  }

  /**
   * Clears only the pending panel values and the label colour. The list keeps its current query
   * until applyFilter runs.
   */
  private void resetFilter() {
    showRevokedBtn.setChecked(false);

    startTimeEt.setText("");
    startTime = 0;
    endTimeEt.setText("");
    endTime = 0;
    supplierNameTv.setText("");
    supplierName = "";
    supplierId = "0";

    shaixuanTv.setTextColor(getResources().getColor(R.color.select_btn_color));
  }

  /**
   * Reopening the panel shows the filters that are actually in effect, discarding any picks that
   * were never applied, including the supplier name.
   */
  private void restoreFilter() {
    // The toggle is checked exactly when the applied status is not 1.
    showRevokedBtn.setChecked(status != 1);
    if (queriedStartTime > 0) {
     startTimeEt.setText(DateTimeUtil.dateFormat.format(queriedStartTime));
     startTime = queriedStartTime;
    } else {
      startTimeEt.setText("");
      startTime = 0;
    }
    if (queriedEndTime > 0) {
      endTimeEt.setText(DateTimeUtil.dateFormat.format(queriedEndTime));
      endTime = queriedEndTime;
    } else {
      endTimeEt.setText("");
      endTime = 0;
    }
    supplierName = queriedSupplierName;
    supplierNameTv.setText(supplierName);
    supplierId = queriedSupplierId;
  }
}
