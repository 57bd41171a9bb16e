/*
 * Every load goes through loadData, which is triggered by onResume, each change of the search
 * text, a pull-to-refresh and scrolling to the end. A refresh restarts at offset 0, and a
 * load-more moves start forward one page. requestSeq makes only the newest request's reply count,
 * and onLoadFailed rolls start back when a load-more fails. bindData replaces the list for the
 * first page and appends otherwise, and it marks the end when a page comes back short.
 */
package com.example.kingnew.repertory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.myadapter.AllStockAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.repertory.stocktake.GoodsInStockDeatailActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;
import zn.text.SimpleTextWatcher;

/**
 * 查库存 (menu 1031): the store's goods with their stock, a page at a time, searched by name. A row
 * opens the good's stock history; its adjust button opens a stocktake of the good. The list loads
 * again whenever the screen comes back, so a change made there shows.
 */
public class StockListActivity extends BaseActivity implements AllStockAdapter.AllStockListener {
    private RecyclerView recyclerView;
    private PtrFrameLayout refreshLayout;
    private ImageView emptyImage;
    private CustomSearchEditTextNew searchEditText;
    private AllStockAdapter adapter;
    /**
     * Offset of the last requested page; it is moved before the request is sent.
     */
    private int start = 0;
    private int pageSize = 20;
    /**
     * Raised by every request. A reply whose number no longer matches is dropped, so a slow
     * earlier search cannot overwrite a newer one.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call is the first load as well.
        showLoading2();
        loadData(true);
    }

    private void initViews() {
        emptyImage = (ImageView) findViewById(R.id.stock_list_empty_iv);
        searchEditText = (CustomSearchEditTextNew) findViewById(R.id.search_et);
        searchEditText.setTextHint("请输入商品名");
        recyclerView = (RecyclerView) findViewById(R.id.stock_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new AllStockAdapter(context, recyclerView);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Skips while a page is loading or once the last page has arrived, so one scroll
                // cannot stack requests.
                LoadMoreState.LoadState state = adapter.getLoadState(context);
                if (state == LoadMoreState.LoadState.TheEnd || state == LoadMoreState.LoadState.Loading)
                    return;
                adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadData(false);
            }
        });
        searchEditText.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a fresh first page; replies for earlier texts are dropped by
                // the sequence check.
                loadData(true);
            }
        });
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setHeaderView(new PtrHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
    }

    /** A page of the goods with their stock, or of those whose name holds the search text. */
    private void loadData(boolean isRefresh) {
        // With pageSize 20, a refresh asks from 0, the next load-more from 20, then 40.
        start = isRefresh ? 0 : start + pageSize;
        // pageStart freezes the offset for this request, since start may move again before its
        // reply arrives.
        final int pageStart = start;
        final int seq = ++requestSeq;
        String keywords = searchEditText.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", AppState.groupId);
        map.put("start", start);
        map.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        // An empty search lists all stock; any text switches to the search method and sends the
        // keywords.
        ApiClient.sendRequest(ServiceInterface.PUBLIC_GOODSITEM_URL, TextUtils.isEmpty(keywords)
                ? ServiceInterface.GET_ALL_REPERTORY_WITH_PAGE_SUBURL : ServiceInterface.SEARCH_REPERTORY_NEW, map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String t) {
                // Stale replies are ignored completely, leaving the newer request's loading and
                // refresh state alone.
                if (seq != requestSeq) return;
                hideLoading2();
                // The pull-to-refresh header is closed on every reply, including replies to loads
                // that no pull started.
                refreshLayout.refreshComplete();
                try {
                    ApiException.checkResponse(t, context);
                    bindData(pageStart, GsonUtils.<List<AllStockBean>>fromJson2(t, new TypeToken<List<AllStockBean>>() {
                    }.getType()));
                } catch (ApiException ae) {
                    onLoadFailed(pageStart);
                    ToastUtil.showToast(context, ae.getMessage());
                } catch (JSONException e) {
                    // Parse failures take the same path as transport failures, through this
                    // listener's onError, where the sequence check still passes.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                if (seq != requestSeq) return;
                hideLoading2();
                refreshLayout.refreshComplete();
                onLoadFailed(pageStart);
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
            }
        });
    }

    private void onLoadFailed(int pageStart) {
        // A failed load-more from 40 puts start back to 20, so the next scroll asks for 40 again.
        // A failed first page leaves start at 0.
        if (pageStart > 0) start = pageStart - pageSize;
        // Only a load-more sets Loading, so the state is reset only in that case, which lets
        // scrolling try again.
        if (adapter.getLoadState(context) == LoadMoreState.LoadState.Loading)
            adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
    }

    private void bindData(int pageStart, List<AllStockBean> list) {
        // The first page decides the empty picture: with no items the picture shows, and the list
        // is hidden but keeps its space.
        if (pageStart == 0) {
            boolean empty = CollectionUtils.isEmptyCollection(list);
            emptyImage.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // A short page ends loading: 13 items against a pageSize of 20 marks TheEnd. A full page
        // of 20 keeps Normal, and if the next page comes back empty it is marked TheEnd then.
        adapter.setLoadState(context, list == null || list.size() < pageSize
                ? LoadMoreState.LoadState.TheEnd : LoadMoreState.LoadState.Normal);
    }

    @Override
    public void onDetailClick(AllStockBean item) {
        Intent intent = new Intent(context, GoodsInStockDeatailActivity.class);
        intent.putExtra("itemId", item.getItemId());
        intent.putExtra("name", item.getName());
        intent.putExtra("instockTotal", item.getRepertoryQuantity());
        intent.putExtra("itemUnit", item.getPrimaryUnit());
        startActivity(intent);
    }

    @Override
    public void onAdjustClick(AllStockBean item) {
        Intent intent = new Intent(context, GoodsitemSelectActivity.class);
        intent.putExtra("flag", 1034); // a stocktake, as the stocktake list's add button opens it
        intent.putExtra("adjustRepertoryItemId", item.getItemId());
        startActivity(intent);
    }
}
