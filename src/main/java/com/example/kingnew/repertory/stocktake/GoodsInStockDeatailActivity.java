/*
 * Shows the stock movement history of one item as a paged list with pull-to-refresh and load-more,
 * and opens the matching bill screen when a row is tapped. onCreate reads the item's id, name,
 * unit and starting total from the intent, builds the list, then asks for the first page. loadData
 * serves the first load, pull-to-refresh, load-more and the reload after a child screen returns
 * RESULT_OK. The paging offset in start and the adapter's load state are shared by these paths,
 * and bindData reads start to decide whether to replace or append rows.
 */
package com.example.kingnew.repertory.stocktake;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsin.order.GoodsInmessageActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.GoodsInStockDeatailBean;
import com.example.kingnew.myadapter.GoodsInStockDeatailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossmesActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import refresh.header.PtrHeaderView;
import refresh.header.RefreshUiHandler;

public class GoodsInStockDeatailActivity extends BaseActivity {
    /**
     * Each bill screen is opened with its own request code, but onActivityResult handles all seven
     * the same way, by reloading from the first page.
     */
    private static final int REQUEST_ADJUST_DETAIL = 1;
    private static final int REQUEST_GOODS_IN_RETURN = 2;
    private static final int REQUEST_GOODS_IN = 3;
    private static final int REQUEST_GOODS_OUT_RETURN = 4;
    private static final int REQUEST_GOODS_OUT = 5;
    private static final int REQUEST_FRMLOSS = 6;
    private static final int REQUEST_STOCKTAKE = 7;
    private TextView nameText;
    private TextView stockText;
    private RecyclerView recyclerView;
    private PtrFrameLayout refreshLayout;

    private String itemUnit;
    private long itemId;
    private String itemName;
    private String repertoryTotal;

    private GoodsInStockDeatailAdapter adapter;
    private ImageView emptyImage;
    /**
     * Offset of the page most recently requested; bindData treats a value of 0 as "first page",
     * which decides between replacing and appending rows and between the empty image and the end
     * marker.
     */
    private int start = 0;
    /**
     * Also the end-of-list threshold: a page returning fewer rows than this marks the list as
     * finished.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_stock_detail);
        // Must run before initViews, because initViews hands itemUnit to the adapter.
        readIntentExtras();
        initViews();
        showLoading2();
        loadData(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, and that value is then sent unchanged in every
        // page request.
        itemId = intent.getLongExtra("itemId",0L);
        itemName = intent.getStringExtra("name");
        repertoryTotal = intent.getStringExtra("instockTotal");
        itemUnit = intent.getStringExtra("itemUnit");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        emptyImage = (ImageView) this.findViewById(R.id.goodsstocktakelistwushuju);
        nameText = (TextView) findViewById(R.id.name);
        stockText = (TextView) findViewById(R.id.instock_total);
        recyclerView = (RecyclerView) findViewById(R.id.goods_in_stock_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new GoodsInStockDeatailAdapter();
        adapter.setUnit(itemUnit);

        recyclerView.setAdapter(adapter);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setHeaderView(new PtrHeaderView(this));

        refreshLayout.addPtrUIHandler(new RefreshUiHandler(this, refreshLayout));

        // Only onLoadMore adds behaviour; the two scroll overrides just forward to the base
        // listener.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                LoadMoreState.LoadState state = adapter.getLoadState(context);
                // Ignores the trigger while a page is already in flight or after the last page was
                // seen, so scrolling cannot start duplicate requests or page past the end.
                if (state == LoadMoreState.LoadState.TheEnd || state == LoadMoreState.LoadState.Loading)
                    return;

                // Set before the request so that further scroll triggers are ignored until
                // bindData or an error path puts the state back to Normal or TheEnd.
                adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                loadData(false);
            }
        });

        adapter.setOnItemClickListener(itemClickListener);

        refreshLayout.setPtrHandler(ptrHandler);
    }


    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object entity) {
            GoodsInStockDeatailBean instockDeatailBean = (GoodsInStockDeatailBean) entity;
            // Records an analytics event for each row tap, before any screen is opened.
            MobclickAgent.onEvent(context, "060501");

            long billId = instockDeatailBean.getBillId();
            // The row's type code chooses which screen opens and which extra carries the bill id;
            // codes not listed here, such as 12, do nothing on tap.
            switch (instockDeatailBean.getType()) {
                case 1:
                case 3:
                    openGoodsOutOrder(billId + "");
                    break;
                case 2:
                case 4:
                    Intent intent = new Intent(GoodsInStockDeatailActivity.this, GoodsInmessageActivity.class);
                    // Here the id goes in as a long extra, while the two return screens receive it
                    // as a string, so each target must read the extra with the matching type.
                    intent.putExtra("goodsInOrderId", billId);
                    startActivityForResult(intent, REQUEST_GOODS_IN);
                    break;
                case 5:// 出库单退货
                    Intent intent1 = new Intent(GoodsInStockDeatailActivity.this, GoodsoutorderreturnmesActivity.class);
                    intent1.putExtra("goodsOutOrderReturnId", billId + "");
                    startActivityForResult(intent1, REQUEST_GOODS_OUT_RETURN);
                    break;
                case 6://采购退货
                    Intent intent2 = new Intent(GoodsInStockDeatailActivity.this, GoodsInOrderReturnMesActivity.class);
                    intent2.putExtra("goodsInOrderReturnId", billId + "");
                    startActivityForResult(intent2, REQUEST_GOODS_IN_RETURN);
                    break;
                case 9:// 报损
                    Intent intentFrmloss = new Intent(context, GoodsfrmlossmesActivity.class);
                    // Stored as a long extra, the same type loadFrmloss uses when it opens this
                    // screen.
                    intentFrmloss.putExtra("frmLossId", Long.valueOf(billId));
                    startActivityForResult(intentFrmloss, REQUEST_FRMLOSS);
                    break;
                case 7:
                case 8:
                case 10:
                case 11:
                    // 盘点单信息
                    loadStocktake(billId + "");
                    break;
                case 21:
                case 22:
                    // 库存调整
                    Intent adjustIntent = new Intent(GoodsInStockDeatailActivity.this.context, AdjustRepertoryDetailActivity.class);
                    // Passed as a long straight from the bean rather than as a string.
                    adjustIntent.putExtra("relationId", instockDeatailBean.getBillId());
                    startActivityForResult(adjustIntent, REQUEST_ADJUST_DETAIL);
                    break;
                default:
                    break;
            }
        }
    };
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
            // Checks the RecyclerView itself, not the content view argument, so a pull starts a
            // refresh only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Reloads from offset 0 with no showLoading2 call; the pull header is the visible
            // progress, and hideLoadingAndRefresh collapses it when the response arrives.
            loadData(true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the list as it is; only RESULT_OK triggers a
        // reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADJUST_DETAIL:
                case REQUEST_GOODS_IN_RETURN:
                case REQUEST_GOODS_IN:
                case REQUEST_GOODS_OUT_RETURN:
                case REQUEST_GOODS_OUT:
                case REQUEST_FRMLOSS:
                case REQUEST_STOCKTAKE:
                    // Passes the change on to this activity's caller, so that screen can refresh
                    // its own totals when this one finishes.
                    setResult(RESULT_OK, new Intent());
                    showLoading2();
                    loadData(true);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result here, so any RESULT_OK set earlier in onActivityResult
        // is what the caller receives.
        finish();
    }

    public void btnback(View view){
        finish();
    }
    /**
     * Opens the outbound order screen with the id as a string extra under the key orderId.
     */
    private void openGoodsOutOrder(String orderId) {
        Intent intent2 = new Intent(context, GoodsoutmessageActivity.class);
        intent2.putExtra("orderId", orderId);
        startActivityForResult(intent2, REQUEST_GOODS_OUT);
    }


    /**
     * Confirms the loss record through the API before opening its screen; only the id is
     * forwarded, not the response body, so the detail screen must load its own data.
     */
    private void loadFrmloss(final String frmLossId) {
        showLoading2();
        Map<String, Object> map = new HashMap<>();
        map.put("frmLossId", frmLossId);

        ApiClient.sendRequest("goodsfrmloss", "get-goods-frm-loss-detail-by-frmloss-id", map,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            // Loading is hidden before the response check, so the spinner goes
                            // away on API errors too.
                            hideLoadingAndRefresh();
                            ApiException.checkResponse(t,context);
                            Intent intent = new Intent(context, GoodsfrmlossmesActivity.class);
                            intent.putExtra("frmLossId", Long.valueOf(frmLossId));
                            startActivityForResult(intent,REQUEST_FRMLOSS);
                        } catch (ApiException ae) {
                            ToastUtil.showToast(context, ae.getMessage());
                        } catch (JSONException e) {
                            // A malformed response takes the same path as a network failure:
                            // spinner hidden and an error toast shown.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoadingAndRefresh();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error,context));
                    }
                });
    }

    private void loadStocktake(final String stocktakeId) {

        showLoading2();
        Map<String, Object> map = new HashMap<>();
        map.put("stocktakeId", stocktakeId);
        // The group id from AppState is sent along with the stocktake id in this request.
        map.put("groupId", AppState.groupId);

        ApiClient.sendRequest("goodsstocktake", "get-goods-stocktake-detail-by-id", map,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String t) {
                        // Hidden first, so every outcome below, including a parse failure, leaves
                        // no spinner showing.
                        hideLoadingAndRefresh();
                        try {
                            ApiException.checkResponse(t,context);
                            Intent intent1 = new Intent(context, GoodsstocktakemesActivity.class);
                            // The whole response string is passed on, so the stocktake screen
                            // parses the detail itself instead of requesting it again.
                            intent1.putExtra("goodsstocktakemes", t);
                            startActivityForResult(intent1,REQUEST_STOCKTAKE);
                        } catch (ApiException ae) {
                            ToastUtil.showToast(context, ae.getMessage());
                        } catch (JSONException e) {
                            // A JSON failure here is only printed: no toast is shown and no screen
                            // opens.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoadingAndRefresh();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error,context));
                    }
                });
    }

    /**
     * Paging is offset-based: a refresh resets start to 0, and each next page advances it by
     * pageSize before the request, so the second page asks for start=20, the third for start=40. A
     * failed next-page request moves start back, so the following attempt asks for that page's
     * offset again.
     */
    private void loadData(final boolean isRefresh) {

        if (isRefresh) {
            start = 0;
        } else {
            start += pageSize;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("start", start);
        map.put("pageSize", pageSize);

        ApiClient.sendRequest("goodsstocktake", "get-single-goods-stocktake-detail-page", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String t) {
                try {
                    ApiException.checkResponse(t,context);
                    // Runs only after the response check passes; an ApiException skips it and goes
                    // to the catch, which hides loading itself.
                    hideLoadingAndRefresh();
                    bindData(t);
                } catch (ApiException ae) {
                    hideLoadingAndRefresh();
                    // Only a load-more failure moves the offset back and re-enables the trigger; a
                    // refresh already started at 0, so there is nothing to undo. For example, a
                    // failed request for start=40 leaves start at 20, and the next scroll asks for
                    // 40 again.
                    if (!isRefresh) {
                        start -= pageSize;
                        adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                    }
                    ToastUtil.showToast(context, ae.getMessage());
                } catch (JSONException e) {
                    // Routing parse errors to onError applies the same offset rollback and toast
                    // as a network failure.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoadingAndRefresh();
                if (!isRefresh) {
                    start -= pageSize;
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error,context));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindData(String t) {
        try {
            JSONObject resultJson = new JSONObject(t);
            // Replaces the total passed in the intent with the server's figure on every successful
            // page; if the key is missing, optString gives an empty string.
            repertoryTotal = resultJson.optString("repertoryQuantity");
            List<GoodsInStockDeatailBean> list = GsonUtils.fromJson2(resultJson.optString("detailList"), new TypeToken<List<GoodsInStockDeatailBean>>() {
            }.getType());
            // An empty first page shows the empty image; an empty later page only marks the end.
            // Rows already in the adapter are not cleared on an empty refresh, just hidden with
            // the list.
            if (CollectionUtils.isEmptyCollection(list)) {
                if (start == 0) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                }
            } else {
                if (start == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.INVISIBLE);
                    // setData replaces the rows on page 0, while addData below appends rows for
                    // later offsets.
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // With pageSize 20, a page of 20 rows keeps load-more active, while a page of 7
                // rows sets TheEnd so no further request is made.
                if (list.size() < pageSize) {
                    adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                } else {
                    adapter.setLoadState(context, LoadMoreState.LoadState.Normal);
                }
            }
            // The header is rewritten on every successful page, so it always shows the latest
            // total from the server.
            nameText.setText(itemName);
           // The unit is appended after a space only when one was passed in the intent; otherwise
           // only the formatted quantity is shown.
           if (TextUtils.isEmpty(itemUnit)) {
               stockText.setText("总库存: " + MoneyFormatter.formatQuantity(repertoryTotal));
           } else {
               stockText.setText("总库存: " + MoneyFormatter.formatQuantity(repertoryTotal) + " " + itemUnit);
           }
        } catch (Exception e) {
            // Any parse or binding failure is only logged; the list, load state and header stay as
            // they were before this response.
            Log.i("GoodsInStockDetail", "updateTheAdapter: e = " + e.getMessage());
        }
    }

    /**
     * Clears both the full-screen loading indicator and the pull-to-refresh header, whichever of
     * the two started the request.
     */
    private void hideLoadingAndRefresh() {
        hideLoading2();
        refreshLayout.refreshComplete();
    }

}
