/*
 * Shows the stocktake records for the group in AppState.groupId as a sticky-header list with one
 * section per bill date, plus search, pull-to-refresh and a filter screen. Each resume or pull
 * requests the records, keeps the JSON array in goodsJsonArray and passes it through
 * buildGroupedItems, which builds TableData sections and fills detailJsons with one JSON string
 * per kept row. Typing, the keyboard's search action and the filter screen's result all rebuild
 * the sections from that stored array without a new request, using groupMode and the search text.
 * Tapping a row opens the detail screen with the matching string from detailJsons.
 */
package com.example.kingnew.repertory.stocktake;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Context;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.TableData;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ContactFilterUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.timearea.DateTimeUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

/**
 * Handles the add and filter buttons itself through onClick; every other listener is held in a
 * field below and attached in bindListeners.
 */
public class GoodsstocktakeListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout stocktakeLayout;
    private ViewGroup stocktakeContent;
    private CustomSearchEditTextNew searchEditText;
    private RecyclerView goodsRecyclerView;
    private DetailAdapter adapter;

    private ImageView emptyImage;
    private View divider;

    /**
     * Last array returned by the server; it stays null until the first successful response, and
     * every rebuild reads from it.
     */
    private JSONArray goodsJsonArray;
    /**
     * Rebuilt on each buildGroupedItems call with one JSON string per row kept, in the order the
     * rows were added, so a tapped position can be looked up here.
     */
    private List<String> detailJsons = new ArrayList<>();

    private ArrayList<TableData> goodsItems;
    private ArrayList<TableData> filteredItems;

    private InputMethodManager inputMethodManager;
    private Button addButton;
    private PtrFrameLayout refreshLayout;

    /**
     * refreshData sends a request only while this is 0; any other value is reset to 0 and the
     * loading indicators are closed with no request.
     */
    private int loadState = 0;
    /**
     * 1 when the search box holds text, otherwise 0; set at the start of applyFilter.
     */
    private int searchMode = 0;
    /**
     * Sent to the filter screen and replaced by its result. With 0, records of type "1" are always
     * kept; with any other value, including the starting 1, they are kept only while a search is
     * active.
     */
    private int groupMode = 1;
    private static final int REQUEST_FILTER = 1;

    private boolean keyboardShown = false;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect visibleRect = new Rect();
            stocktakeLayout.getWindowVisibleDisplayFrame(visibleRect);
            int rootHeight = stocktakeLayout.getRootView().getHeight();
            int top = visibleRect.top;
            // Visible height is subtracted from the root height. For example, root 1920 with
            // visible top 60 and bottom 1000 gives 1920 - 940 = 980, and 980 - 60 = 920 is above
            // 150, so the keyboard counts as shown. With bottom 1920 the result is 60 - 60 = 0, so
            // it counts as hidden.
            int keyboardHeight = rootHeight - (visibleRect.bottom - visibleRect.top);

            // The flag changes only when the value crosses the 150 pixel threshold in the opposite
            // direction, so repeated layout passes on the same side leave it as is.
            if (keyboardShown) {//当前键盘显示
                if (keyboardHeight - top < 150) {//键盘隐藏
                    keyboardShown = false;
                }
            } else {//当前键盘隐藏
                if (keyboardHeight - top > 150) {//键盘显示
                    keyboardShown = true;
                }
            }

        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes the search key after closing the keyboard and filtering;
            // other editor actions return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                applyFilter();
                return true;
            } else {
                return false;
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touched view still receives the event, and scrolling and row
            // clicks keep working while the keyboard closes.
            hideKeyboard();
            return false;
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rebuilds the list on every edit, including clearing the box, which sets searchMode
            // back to 0.
            applyFilter();
        }
    };

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull starts only when the RecyclerView can't scroll further up, so a downward
            // swipe in a scrolled list scrolls it instead.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsRecyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before listeners are attached to them and before the adapter is set
        // on the RecyclerView, which fixes the order of these calls.
        setContentView(R.layout.activity_goodsstocktakelist);
        initViews();
        bindListeners();
        initInputMethod();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new DetailAdapter(context);
        // The decoration draws each TableData section's header and keeps the current one pinned at
        // the top while scrolling.
        StickyHeaderDecoration wrapperAdapter = new StickyHeaderDecoration(adapter);
        // Starts the adapter with no sections so the list is empty until the first response
        // arrives.
        adapter.appendSections(new ArrayList<TableData>());
        goodsRecyclerView.setAdapter(adapter);
        goodsRecyclerView.addItemDecoration(wrapperAdapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Intent intent = new Intent(GoodsstocktakeListActivity.this, GoodsstocktakemesActivity.class);
                // The click position is used directly as an index into detailJsons, so that list
                // must stay in step with the sections last given to the adapter.
                intent.putExtra("goodsstocktakemes", detailJsons.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity returns to the foreground, including on return from the
        // add or detail screens.
        showLoading2();
        refreshData();
    }

    private void refreshData() {
        if (loadState == 0) {
            requestStocktakeList();
        } else {
            loadState = 0;
            hideLoading2();
            refreshLayout.refreshComplete();
        }
    }

    private void initViews() {
        goodsRecyclerView = (RecyclerView) this.findViewById(R.id.goods_stock_take_rv);
        divider = findViewById(R.id.divider);
        LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        goodsRecyclerView.setLayoutManager(lm);
        goodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyImage = (ImageView) this.findViewById(R.id.goodsstocktakelistwushuju);
        addButton = (Button) this.findViewById(R.id.actionbar_add_stocktake);
        searchEditText = (CustomSearchEditTextNew) this.findViewById(R.id.search_et);
        searchEditText.setTextHint("请输入商品名、拼音");
        stocktakeLayout = (LinearLayout) this.findViewById(R.id.stocktake_layout);
        stocktakeContent = (ViewGroup) this.findViewById(R.id.stocktake_content);
        refreshLayout = (PtrFrameLayout) this.findViewById(R.id.refresh_layout);
        View header = new PtrHeaderView(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        findViewById(R.id.shaixuan_tv).setOnClickListener(this);
        searchEditText.setOnEditorActionListener(editorActionListener);
        searchEditText.addTextWatcher(searchTextWatcher);
        stocktakeLayout.setOnTouchListener(touchListener);
        stocktakeContent.setOnTouchListener(touchListener);
        goodsRecyclerView.setOnTouchListener(touchListener);
        stocktakeLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        refreshLayout.setOnTouchListener(touchListener);
        refreshLayout.setPtrHandler(refreshHandler);
    }


    private void applyFilter() {
        // The mode is read from the box each time rather than tracked separately, so text set from
        // the filter result is treated like typed text.
        searchMode = TextUtils.isEmpty(searchEditText.getText())? 0: 1;
        filteredItems = buildGroupedItems(groupMode, searchMode);
        // With no rows the empty image replaces the list and divider; the adapter keeps its
        // previous sections while hidden.
        if (filteredItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            goodsRecyclerView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            goodsRecyclerView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            adapter.replaceSections(filteredItems);
        }
    }


    private void hideKeyboard() {
        // Hides the soft keyboard for the search box's window, then calls collapse on the search
        // view.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchEditText.collapse();
    }

    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void requestStocktakeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // Both callbacks close the loading indicator and the pull header first, so neither stays
        // open whether the request succeeds or fails.
        ApiClient.sendRequest("goodsstocktake", "get-goods-stocktake-detail", params, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String response) {
                hideLoading2();
                refreshLayout.refreshComplete();
                // Marks the list as fully loaded; all records come in one response, with no
                // paging.
                adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                try {
                    // Runs before parsing so a server error is shown as a toast and the current
                    // list stays as it was.
                    ApiException.checkResponse(response, context);
                    goodsJsonArray = new JSONArray(response);
                    goodsItems = buildGroupedItems(groupMode, searchMode);
                    if (goodsItems.size() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        goodsRecyclerView.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    } else {
                        emptyImage.setVisibility(View.GONE);
                        goodsRecyclerView.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        adapter.replaceSections(goodsItems);
                    }
                } catch (JSONException e) {
                    // A response that isn't a JSON array goes to the same path as a network
                    // failure: empty image and an error toast.
                    onError(e.getMessage());
                } catch (ApiException ae) {
                    ToastUtil.showToast(context, ae.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading2();
                refreshLayout.refreshComplete();
                adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                emptyImage.setVisibility(View.VISIBLE);
                goodsRecyclerView.setVisibility(View.GONE);
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(message, context));
            }
        });
    }

    // Groups the stocktake records into one section per bill date
    private ArrayList<TableData> buildGroupedItems(int groupMode, int searchMode) {
        ArrayList<TableData> items = new ArrayList<>();
        // first, last and temp carry the open section across iterations; temp starts as an empty
        // placeholder that is never added because it has no rows.
        boolean first = true;
        String last = "";
        TableData temp = new TableData("");
        // Cleared here so row indexes restart at 0 for each rebuild and detailJsons matches the
        // new sections.
        detailJsons.clear();
        // A null array, before any response, gives no rows and an empty result.
        for (int i = 0; goodsJsonArray != null && i < goodsJsonArray.length(); i++) {
            try {
                JSONObject obj = goodsJsonArray.getJSONObject(i);
                Map<String, Object> item = new HashMap<>();
                // In search mode, records whose goodsName doesn't match the search text under
                // ContactFilterUtil.matches are skipped before any row is built.
                if (searchMode == 1) {
                    if (ContactFilterUtil.matches(obj.get("goodsName").toString(), searchEditText.getText().toString())) {

                    } else continue;
                }
                // Mode 0 keeps every record and marks type "1" with a separate icon; the else
                // branch below builds the same row but drops type "1" unless a search is active.
                if (groupMode == 0) {
                    if (obj.get("type").toString().equals("1")) {
                        item.put("show_pic", R.drawable.yichexiao);
                    } else {
                        item.put("show_pic", R.drawable.kongbai);
                    }
                    Date date = new Date(obj.getLong("billDate"));
                    // The first ten characters of the formatted bill time become the section key,
                    // and characters 11 to 15 become the row's time text.
                    String now = DateTimeUtil.dateTimeMinuteFormat.format(date).substring(0, 10);
                    item.put("orderDate", DateTimeUtil.dateTimeMinuteFormat.format(date).substring(11, 16));
                    item.put("date", now);
                    item.put("Name", obj.get("goodsName"));
                    // The quantity text gets primaryUnit appended only when accessoryUnit isn't an
                    // empty string.
                    if (obj.get("accessoryUnit").equals("")) {
                        item.put("totalAmount", "盘点：" + MoneyFormatter.formatAmount(obj.get("checkQuantity").toString()));
                    } else {
                        item.put("totalAmount", "盘点：" + MoneyFormatter.formatAmount(obj.get("checkQuantity").toString()) + " " + obj.get("primaryUnit"));
                    }
                    // Only the previous record's date is compared. For dates A, A, B, the first
                    // two rows share section A; at B section A is added to items and a new section
                    // B is opened. A later A would open a new section rather than join the first.
                    if (last.equals(now)) {
                        temp.addRow(item);
                    } else {
                        // Skips adding the placeholder temp when the very first section is opened.
                        if (!first) {
                            items.add(temp);
                        }
                        first = false;
                        last = now;
                        temp = new TableData(now);
                        temp.addRow(item);
                    }
                    // Added at the same point as the row, so detailJsons gets one entry per row.
                    detailJsons.add(obj.toString());
                } else {
                    // Search hits keep type "1" records with their icon even outside mode 0.
                    if (searchMode == 1) {
                        if (obj.get("type").toString().equals("1")) {
                            item.put("show_pic", R.drawable.yichexiao);
                        } else {
                            item.put("show_pic", R.drawable.kongbai);
                        }
                    } else if (obj.get("type").toString().equals("1")) {
                        // Without a search, cancelled records are left out
                        continue;
                    } else {
                        item.put("show_pic", R.drawable.kongbai);
                    }
                    Date date = new Date(obj.getLong("billDate"));
                    String now = DateTimeUtil.dateTimeMinuteFormat.format(date).substring(0, 10);
                    item.put("orderDate", DateTimeUtil.dateTimeMinuteFormat.format(date).substring(11, 16));
                    item.put("date", now);
                    item.put("Name", obj.get("goodsName"));
                    if (obj.get("accessoryUnit").equals("")) {
                        item.put("totalAmount", "盘点：" + MoneyFormatter.formatAmount(obj.get("checkQuantity").toString()));
                    } else {
                        item.put("totalAmount", "盘点：" + MoneyFormatter.formatAmount(obj.get("checkQuantity").toString()) + " " + obj.get("primaryUnit"));
                    }
                    if (last.equals(now)) {
                        temp.addRow(item);
                    } else {
                        if (!first) {
                            items.add(temp);
                        }
                        first = false;
                        last = now;
                        temp = new TableData(now);
                        temp.addRow(item);
                    }
                    detailJsons.add(obj.toString());
                }
            } catch (JSONException e) {
                // A record missing a field or holding a bad value is only logged; it is left out
                // and the loop continues with the next record.
                e.printStackTrace();
            }
        }
        // The last open section has no following date to close it, so it is added here; the row
        // count test keeps the empty placeholder out when nothing was kept.
        if (temp.getRowCount() > 0) {
            items.add(temp);
        }
        return items;
    }


    @Override
    public void onBackPressed() {
        // Closes the keyboard before finishing so it doesn't stay on screen over the previous
        // activity.
        hideKeyboard();
        this.finish();
    }

    /**
     * A click handler taking a View, for a view that calls it by name, and behaves like the back
     * key.
     */
    public void btnback(View v) {
        onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_add_stocktake:
                Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                // Opens the goods picker with a flag extra that the picker reads; new stocktakes
                // appear through the reload in onResume.
                intent.putExtra("flag", 1034);
                startActivity(intent);
                break;
            case R.id.shaixuan_tv:
                // The filter screen gets the current mode and search text, and its answer comes
                // back to onActivityResult under REQUEST_FILTER.
                startActivityForResult(new Intent(context, GoodsstocktakeListSelectActivity.class).putExtra("spinnerstatus", groupMode)
                        .putExtra("searchmes", searchEditText.getText().toString()), REQUEST_FILTER);
                break;
            default:
                break;
        }
    }

    /** The filter's choice: groupMode 0 shows revoked stocktakes too; the search text filters by name. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or a cancelled filter screen, leave the list unchanged.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            // If the extra is missing, the current groupMode is kept.
            groupMode = data.getIntExtra("spinnerstatus", groupMode);
            searchEditText.setText(data.getStringExtra("searchmes"));
            applyFilter();
        }
    }


}
