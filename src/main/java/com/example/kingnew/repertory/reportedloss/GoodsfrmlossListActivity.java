/*
 * Shows stock-loss records grouped into date sections, with search, a filter for hiding revoked
 * records, and pull-to-refresh. requestFrmLossList caches the server list in frmLossBeans.
 * buildDisplayList filters and groups that cache into TableData sections, and fills frmLossIds in
 * row order so a click can open the matching detail screen. The search box, the filter popup and
 * applyFilter all rebuild the list from the cache without a network call. The revokeFilter and
 * pendingReload fields decide what the next build shows and whether the next pull-to-refresh
 * requests data again.
 */
package com.example.kingnew.repertory.reportedloss;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.GoodFrmLossListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.TableData;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.ContactFilterUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * 报损
 */
public class GoodsfrmlossListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the detail screen; onActivityResult reloads the list from the server only
     * when that screen returns RESULT_OK.
     */
    private final static int REQUEST_DETAIL = 1;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.shaixuan_tv)
    TextView shaixuanTv;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.select_pop)
    LinearLayout selectPop;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.goods_rv)
    RecyclerView goodsFrmLossRv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @Bind(R.id.show_revoke_tg)
    ToggleButton showRevokeTg;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.shaixuan_tv_ll)
    LinearLayout shaixuanTvLl;
    @Bind(R.id.frmloss_content_ll)
    FrameLayout frmlossContentLl;
    @Bind(R.id.frmloss_list_layout)
    LinearLayout mAllStockListLayout;//监听键盘隐藏显示布局
    @Bind(R.id.clean_btn)
    Button cleanBtn;
    @Bind(R.id.back_btn)
    Button backBtn;
    /**
     * Last list parsed from the server. It stays null until the first successful response, and
     * until then buildDisplayList returns an empty list.
     */
    private List<GoodFrmLossListBean> frmLossBeans;
    private ArrayList<TableData> displayList;
    private ArrayList<TableData> filteredList;
    private DetailAdapter adapter;
    /**
     * Ids of the rows in the order buildDisplayList adds them. Every build clears and refills it,
     * and the item click reads the id at the clicked position.
     */
    private List<Long> frmLossIds = new ArrayList<>();

    /**
     * 1 drops records whose type is 1 from the built list; 0 keeps them and marks them with the
     * revoked icon. applyFilter sets it from the toggle, and searching or typing resets it to 1.
     */
    private int revokeFilter = 1;
    /**
     * When 1, the next pull-to-refresh loadData skips the network and only ends the loading and
     * refresh indicators, then resets to 0; applyFilter sets it.
     */
    private int pendingReload = 0;
    private InputMethodManager inputMethodManager;

    /**
     * Last detected keyboard state. The listener below flips it only when the estimate crosses 150
     * px, so the popup is closed once per keyboard opening, not on every layout pass.
     */
    private boolean keyboardVisible = false;

    /**
     * 监听键盘
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mAllStockListLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = mAllStockListLayout.getRootView().getHeight();
            //r.top是状态栏高度
            int statusBarHeight = r.top;
            // Height the visible frame does not cover. Example: root 1920, frame top 60, bottom
            // 1920 gives 60, and minus the status bar that is 0, so hidden. With bottom 1100 it
            // gives 880, minus 60 is 820, which is over 150, so shown.
            int keyboardHeight = screenHeight - (r.bottom - r.top);
            if (keyboardVisible) {
                if (keyboardHeight - statusBarHeight < 150) {
                    keyboardVisible = false;
                }
            } else {
                if (keyboardHeight - statusBarHeight > 150) {
                    keyboardVisible = true;
                    // Opening the keyboard closes the filter popup and resets its arrow, so the
                    // popup never stays open under the keyboard.
                    selectPop.setVisibility(View.GONE);
                    arrowIv.setImageResource(R.drawable.ic_arrow_down);
                }
            }
        }
    };

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-down is allowed only when the list itself is scrolled to the top, since the
            // check is run on the RecyclerView rather than the passed content view.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsFrmLossRv, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // May end without a network call if applyFilter has just set pendingReload.
            loadData();
        }
    };

    //触摸隐藏键盘
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            // Returning false leaves the touch unconsumed, so the views can still scroll and
            // handle clicks after the keyboard is hidden.
            return false;
        }
    };

    //点击搜索键隐藏键盘
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search key is handled; returning true consumes it. Any other action returns
            // false so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                filteredList = buildDisplayList();
                // A search always goes back to hiding revoked records. The toggle is unchecked to
                // match, and refreshList rebuilds with the new filter and the current text.
                revokeFilter = 1;
                showRevokeTg.setChecked(false);
                refreshList();
                return true;
            }
            return false;
        }
    };

    //监听输入改变
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit resets the filter to hide revoked records, closes the popup and restores
            // the label's normal color before rebuilding. So a filter confirmed earlier does not
            // carry over into a search.
            revokeFilter = 1;
            showRevokeTg.setChecked(false);
            selectPop.setVisibility(View.GONE);
            shaixuanTv.setTextColor(getResources().getColor(R.color.select_btn_color));
            arrowIv.setImageResource(R.drawable.ic_arrow_down);
            refreshList();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsfrmlosslist);
        // Views must be bound before setListeners and initInjector touch them. The input manager
        // is fetched before loadData, and it must be in place before any listener can call
        // hideKeyboard.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setListeners();
        initInjector();
        initInputMethodManager();
        showLoading2();
        loadData();
    }

    private void initInjector() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        goodsFrmLossRv.setLayoutManager(layoutManager);
        goodsFrmLossRv.setItemAnimator(new DefaultItemAnimator());
        searchEt.setTextHint("请输入商品名称、拼音");
        final PtrHeaderView header = new PtrHeaderView(this);
        refreshLayout.setHeaderView(header);
        RefreshUiHandler handler = new RefreshUiHandler(this, refreshLayout);
        refreshLayout.addPtrUIHandler(handler);

        // Starts the adapter with an empty section list so the view has an adapter before data
        // arrives. The sticky-header decoration is given the same adapter.
        adapter = new DetailAdapter(context);
        final StickyHeaderDecoration wrapperAdapter = new StickyHeaderDecoration(adapter);
        adapter.appendSections(new ArrayList<TableData>());
        goodsFrmLossRv.setAdapter(adapter);
        goodsFrmLossRv.addItemDecoration(wrapperAdapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Intent intent = new Intent(GoodsfrmlossListActivity.this, GoodsfrmlossmesActivity.class);
                // The id is a Long; the cast picks the Serializable overload of putExtra. Opened
                // for result so a RESULT_OK return triggers a reload.
                intent.putExtra("frmLossId", (Serializable) frmLossIds.get(position));
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    showLoading2();
                    // Clearing pendingReload makes loadData go to the server. Without it, a filter
                    // confirmed just before would make the reload only stop the indicators.
                    pendingReload = 0;
                    loadData();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Finishes directly after hiding the keyboard, without calling the superclass handler.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate, so the bus
        // stops delivering to this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only the list-update message triggers a reload. As in onActivityResult, pendingReload is
        // cleared so that the request really goes out.
        if (event.getMsg().equals(MessageCollectUtil.UPDATE_GOODS_FRMLOSS_LIST)) {
            showLoading2();
            pendingReload = 0;
            loadData();
        }
    }

    private void setListeners() {
        backBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        shaixuanTvLl.setOnClickListener(this);
        searchEt.addTextWatcher(searchTextWatcher);
        searchEt.setOnEditorActionListener(editorActionListener);
        // The same touch listener goes on every container, so touching anywhere on the list area
        // hides the keyboard.
        frmlossContentLl.setOnTouchListener(touchListener);
        goodsFrmLossRv.setOnTouchListener(touchListener);
        mAllStockListLayout.setOnTouchListener(touchListener);
        mAllStockListLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        cleanBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        selectPop.setOnClickListener(this);
        refreshLayout.setOnTouchListener(touchListener);
        refreshLayout.setPtrHandler(ptrHandler);
    }

    /**
     * 初始化InputMethodManager
     */
    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        searchEt.collapse();
        // Needs inputMethodManager from initInputMethodManager; before that runs, this call would
        // fail on null.
        inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Rebuilds from the cached frmLossBeans only. When the result is empty, the adapter is not
        // given the new list; the RecyclerView is hidden and the no-data image is shown instead.
        filteredList = buildDisplayList();
        if (filteredList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            goodsFrmLossRv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            goodsFrmLossRv.setVisibility(View.VISIBLE);
            adapter.appendSections(filteredList);
        }
    }

    /**
     * 筛选
     */
    private void toggleFilterPop() {
        if (selectPop.getVisibility() == View.VISIBLE) {
            hideFilterPop();
        } else {
            // Opening the popup also collapses the search box and hides the keyboard. Otherwise
            // the keyboard listener would see the keyboard and close the popup again.
            selectPop.setVisibility(View.VISIBLE);
            arrowIv.setImageResource(R.drawable.ic_arrow_up);
            searchEt.collapse();
            hideKeyboard();
        }
    }

    /**
     * 隐藏筛选
     */
    private void hideFilterPop() {
        // Sets the toggle back to the filter that was last applied, so toggle changes made without
        // pressing confirm are dropped when the popup closes.
        if (revokeFilter == 0)
            showRevokeTg.setChecked(true);
        else
            showRevokeTg.setChecked(false);
        selectPop.setVisibility(View.GONE);
        arrowIv.setImageResource(R.drawable.ic_arrow_down);
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // pendingReload 0 means request data from the server. Otherwise the flag is reset and only
        // the loading and refresh indicators are stopped, so the list built from the cache stays
        // on screen.
        if (pendingReload == 0)
            requestFrmLossList();
        else {
            pendingReload = 0;
            hideLoading2();
            refreshLayout.refreshComplete();
        }
    }

    /**
     * 请求网络获取商品报损列表
     */
    private void requestFrmLossList() {
        Map<String, Object> pm = new HashMap<>();
        // Scope of the request comes from values held in AppState; the key companyId is filled
        // from AppState.token.
        pm.put("companyId", AppState.token);
        pm.put("groupId", AppState.groupId);
        pm.put("viewOwn", AppState.viewOwn);

        ApiClient.sendRequest("goodsfrmloss", "get-goods-frm-loss-by-group-company-new", pm, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String jsonString) {
                // Indicators are stopped before parsing, so they stop on every success path,
                // including when checkResponse throws.
                hideLoading2();
                refreshLayout.refreshComplete();
                try {
                    ApiException.checkResponse(jsonString, context);
                    // The parsed list replaces the cache completely; later filter and search
                    // builds all read from it.
                    frmLossBeans = GsonUtils.fromJson2(jsonString, new TypeToken<List<GoodFrmLossListBean>>() {
                    }.getType());

                    displayList = buildDisplayList();
                    if (displayList.size() == 0) {
                        noDataIv.setVisibility(View.VISIBLE);
                        goodsFrmLossRv.setVisibility(View.GONE);
                    } else {
                        noDataIv.setVisibility(View.GONE);
                        goodsFrmLossRv.setVisibility(View.VISIBLE);
                    }
                    adapter.appendSections(displayList);
                    // The whole list arrives in one response, so the load-more state is set to its
                    // end right away.
                    adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                } catch (JSONException e) {
                    // A parse failure is handled like a network error: the list is hidden and the
                    // no-data image is shown. An ApiException only shows a toast and leaves the
                    // current list and views as they were.
                    onError(e.getMessage());
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading2();
                refreshLayout.refreshComplete();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
                noDataIv.setVisibility(View.VISIBLE);
                goodsFrmLossRv.setVisibility(View.GONE);
                adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
            }
        });
    }

    /**
     * 创建展示列表
     */
    private ArrayList<TableData> buildDisplayList() {
        // Groups consecutive records with the same date key into one section. Example: dates A, A,
        // B, A give the sections A with two rows, B with one row, then A with one row. So the
        // server's order decides how sections merge.
        ArrayList<TableData> displays = new ArrayList<>();
        // Placeholder section. It is never added, because the first kept record always starts a
        // new section: its 10-character key can never equal the empty currentTime.
        TableData currentTable = new TableData("");
        frmLossIds.clear();
        Map<String, Object> row = null;
        String searchCon = searchEt.getText().toString();
        String currentTime = "";
        String time = "";
        boolean firstLoop = true;
        if (frmLossBeans == null) return displays;
        for (GoodFrmLossListBean item : frmLossBeans) {
            try {
                row = new HashMap<>();
                if (revokeFilter == 1) {//隐藏已撤销
                    // Filtering happens before the row is filled, so a skipped record adds neither
                    // a row nor an id, which keeps frmLossIds in step with the rows.
                    if (item.getType() == 1) continue;
                }
                if (!TextUtils.isEmpty(searchCon)) {
                    if (!ContactFilterUtil.matches(item.getGoodsName(), searchCon)) {
                        continue;
                    }
                }
                if (item.getType() == 1) {
                    row.put("show_pic", R.drawable.yichexiao);
                } else {
                    row.put("show_pic", R.drawable.kongbai);
                }
                Date date = new Date(item.getFrmLossDate());
                // The first 10 characters of the formatted date are the section key; characters 11
                // to 16 are shown as the row's time.
                time = DateTimeUtil.dateTimeMinuteFormat.format(date).substring(0, 10);
                row.put("orderDate", DateTimeUtil.dateTimeMinuteFormat.format(date).substring(11, 16));
                row.put("date", time);
                row.put("Name", item.getGoodsName());
                // With no accessory unit, only the quantity is shown; otherwise the primary unit
                // is appended after a space.
                if (TextUtils.isEmpty(item.getAccessoryUnit())) {
                    row.put("totalAmount", "报损：" + MoneyFormatter.formatAmount(item.getQuantity()));
                } else {
                    row.put("totalAmount", "报损：" + MoneyFormatter.formatAmount(item.getQuantity()) + " " + item.getPrimaryUnit());
                }
                if (currentTime.equals(time)) {
                    currentTable.addRow(row);
                } else {
                    if (!firstLoop) {
                        displays.add(currentTable);
                    }
                    firstLoop = false;
                    currentTime = time;
                    currentTable = new TableData(time);
                    currentTable.addRow(row);
                }
                frmLossIds.add(item.getFrmLossId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Adds the last open section, which the loop never adds itself; with no kept records it is
        // the empty placeholder and is left out.
        if (currentTable.getRowCount() > 0) displays.add(currentTable);
        return displays;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回
                onBackPressed();
                break;
            case R.id.add_btn://添加
                // Records an analytics event before opening the goods selection screen with flag
                // 1033. The screen is not opened for result, so this list refreshes through the
                // EventBus message.
                com.umeng.analytics.MobclickAgent.onEvent(context, "060701");
                final Intent intent = new Intent(GoodsfrmlossListActivity.this, GoodsitemSelectActivity.class);
                intent.putExtra("flag", 1033);
                startActivity(intent);
                break;
            case R.id.confirm_btn://确定
                applyFilter();
                break;
            case R.id.clean_btn://清空
                showUpdateDialogIfNeeded();
                break;
            case R.id.shaixuan_tv_ll://筛选
                toggleFilterPop();
                break;
            case R.id.select_pop://关闭筛选
                hideFilterPop();
                break;
        }
    }

    /**
     * 确定筛选
     */
    private void applyFilter() {
        //是否显示已撤销的字体颜色
        if (showRevokeTg.isChecked()) {
            shaixuanTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            shaixuanTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
        if (showRevokeTg.isChecked())
            revokeFilter = 0;
        else
            revokeFilter = 1;
        //下一次下拉刷新不重新请求网络
        pendingReload = 1;
        selectPop.setVisibility(View.GONE);
        arrowIv.setImageResource(R.drawable.ic_arrow_down);
        refreshList();
    }

    /**
     * 清空
     */
    public void showUpdateDialogIfNeeded() {
        showRevokeTg.setChecked(false);
    }
}
