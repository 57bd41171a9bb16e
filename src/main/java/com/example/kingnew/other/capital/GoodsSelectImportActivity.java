/*
 * Lists the active goods of another store, given by the fromGroupId extra, lets the user select
 * some, and copies them into the current store. loadGoods fetches the whole list as a single page
 * into goodsList, which is never filtered in place. The search watcher filters that list locally,
 * and showGoods hands each result to the adapter. The adapter holds the selection, and
 * showUpdateDialogIfNeeded keeps the import button and the select-all label in line with it. After
 * a successful import, local goods are synced and the screen finishes with RESULT_OK.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.basis.goodsitem.GoodsItemSync;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.myadapter.GoodsImportAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.ContactFilterUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONObject;

/**
 * GoodsSelectImportActivity
 * 商品选择导入
 */
public class GoodsSelectImportActivity extends BaseActivity implements View.OnClickListener, GoodsImportAdapter.OnGoodsClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.select_all_tv)
    TextView selectAllTv;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.goodsitem_list_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.import_btn)
    Button importBtn;

    private GoodsImportAdapter adapter;
    /**
     * Read in initData with a default of 0 when the extra is missing. It is sent as groupId when
     * loading and as fromGroupId when copying.
     */
    private long fromGroupId;//被导入的的商铺ID
    /**
     * The full server list is kept here so that clearing the search can show every item again.
     * Filtering always starts from this list, not from the adapter's current data.
     */
    private List<GoodsItemBean> goodsList;//记录原始数据

    /**
     * Touching the list collapses the search field. Returning false leaves the touch unconsumed,
     * so the RecyclerView still scrolls and delivers item clicks.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchEt.collapse();
            return false;
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit refilters the full list with the whole current text.
            filterGoods(s.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_select_import);
        ButterKnife.bind(this);

        initListeners();
        initData();
        // The adapter must exist before loadGoods, because the response handler passes its data to
        // the adapter.
        initRecyclerView();
        loadGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (DaggerApplication.activities.contains(this)) {
            DaggerApplication.activities.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.select_all_tv:
                //全选或全不选
                if (selectAllTv.getText().toString().equals("全选")) {
                    selectAllTv.setText("全不选");
                    adapter.selectAll(true);
                    importBtn.setEnabled(true);
                } else {
                    adapter.selectAll(false);
                    selectAllTv.setText("全选");
                    importBtn.setEnabled(false);
                }
                break;
            case R.id.import_btn:
                // Import needs at least one selected id; otherwise only a toast is shown.
                if (CollectionUtils.isEmptyCollection(adapter.getSelectedItemIds())) {
                    showToast("请先选择商品");
                    return;
                }
                copyItemsToStore();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onGoodsClick(GoodsItemBean goodsItemBean) {
        // Toggles the selection by item id, then recomputes the button state and the label from
        // the adapter.
        adapter.toggleSelection(goodsItemBean.getItemId());
        showUpdateDialogIfNeeded();
    }

    /**
     * Enables import when at least one id is selected. Shows 全不选 when the adapter reports
     * everything selected, so the next tap clears the selection.
     */
    private void showUpdateDialogIfNeeded() {
        if (adapter.getSelectedItemIds().size() > 0) {
            importBtn.setEnabled(true);
        } else {
            importBtn.setEnabled(false);
        }
        if (adapter.isAllSelected()) {
            selectAllTv.setText("全不选");
        } else {
            selectAllTv.setText("全选");
        }
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        selectAllTv.setOnClickListener(this);
        importBtn.setOnClickListener(this);
        searchEt.addTextWatcher(searchWatcher);

    }

    private void initData() {
        searchEt.setTextHint("输入商品的名称、拼音、条码");
        fromGroupId = getIntent().getLongExtra("fromGroupId", 0);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        adapter = new GoodsImportAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Lets a touch on the list collapse the search field.
        mRecyclerView.setOnTouchListener(touchListener);
        adapter.setOnGoodsClickListener(this);

    }

    //本地搜索
    private void filterGoods(String text) {
        if (goodsList == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            showGoods(goodsList);
        } else {
            List<GoodsItemBean> rightData = new ArrayList<>();
            // goodsList is null until loading succeeds, so typing before then is ignored above.
            for (GoodsItemBean goodsItemBean : goodsList) {
                // An item is kept if the text matches its name, its input code or its barcode.
                if (ContactFilterUtil.matches(goodsItemBean.getName(), text)
                        || ContactFilterUtil.matches(goodsItemBean.getInputCode(), text)
                        || ContactFilterUtil.matches(goodsItemBean.getBarCode(), text)) {
                    rightData.add(goodsItemBean);
                }
            }
            showGoods(rightData);
        }
    }

    /**
     * 加载来源门店下的所有商品，并以列表形式显示
     */
    private void loadGoods() {
        showLoading2();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", fromGroupId);
        // A start of 0 with a page size of Integer.MAX_VALUE asks for all items in one page, which
        // is why showGoods marks loading as finished.
        params.put("start", 0);
        params.put("status", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        ApiClient.sendRequest("goodsitem", "get-all-items-with-page", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ApiException.checkResponse(result, context);
                    // The raw List cast assigns the parsed list to goodsList, which then becomes
                    // the source for all later filtering.
                    goodsList = (List) GsonUtils.fromJson2(result, new TypeToken<List<GoodsItemBean>>() {
                    }.getType());
                    if (CollectionUtils.isEmptyCollection(goodsList)) {
                        // With nothing to load, select-all is disabled; the import button stays in
                        // its initial state.
                        selectAllTv.setEnabled(false);
                    }
                    showGoods(goodsList);
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e) {
                    // Parse errors go to onError, which hides the loading indicator and shows a
                    // toast; finally hides it again, and a second hide is harmless.
                    onError(e.getMessage());
                } finally {
                    hideLoading2();
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, ToastUtil.requestFailed));
            }
        });
    }

    /**
     * 以列表形式显示商品
     */
    private void showGoods(List<GoodsItemBean> goodsList) {
        try {
            // An empty filter result shows the no-data image and clears the adapter's data.
            if (CollectionUtils.isEmptyCollection(goodsList)) {
                adapter.setData(new ArrayList<GoodsItemBean>());
                noDataIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                noDataIv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter.setData(goodsList);
                // The whole list is already in the adapter, so its load-more state is set straight
                // to the end.
                adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
                // The button and label are recomputed only when no search text is present, so a
                // filtered view leaves them as they were.
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    showUpdateDialogIfNeeded();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        }
    }

    /**
     * 导入所选商品到当前门店
     */
    private void copyItemsToStore() {
        showLoading2();
        Map<String, Object> params = new HashMap<>();
        params.put("fromGroupId", fromGroupId);
        params.put("toGroupId", AppState.groupId);
        // Sends the adapter's selected ids, which may include items hidden by the current filter.
        params.put("itemIds", adapter.getSelectedItemIds());
        ApiClient.sendRequest("goodsitem", "copy-store-items", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ApiException.checkResponse(result, context);
                    JSONObject json = new JSONObject(result);
                    // The server reports success as the string "true" in "result", and "copyNum"
                    // is the count shown in the toast.
                    if ("true".equals(json.optString("result"))) {
                        showToast(" 成功导入" + json.optString("copyNum") + "个商品");
                        // The activity finishes with RESULT_OK whether the sync completes or
                        // fails, so the caller always learns that the import succeeded.
                        GoodsItemSync.syncGoodsItems(context, new GoodsItemSync.SyncCallback() {
                            @Override
                            public void onComplete() {
                                setResult(RESULT_OK);
                                GoodsSelectImportActivity.this.finish();
                            }

                            @Override
                            public void onFailure(String error) {
                                setResult(RESULT_OK);
                                GoodsSelectImportActivity.this.finish();
                            }
                        });
                        // This runs right after the sync call returns, not when the sync callback
                        // fires.
                        hideLoading2();
                    } else {
                        // A result other than "true" shows the import-failed toast through
                        // onError.
                        onError("商品导入失败");
                    }
                } catch (ApiException e) {
                    hideLoading2();
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e) {
                    hideLoading2();
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                // The import-specific message is the fallback when the error text gives none.
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, "商品导入失败"));
            }
        });
    }

    private void downloadOutOrder() {
        showLoading2();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("customerId", 0);
        params.put("userId", AppState.userId);
        params.put("context", "{}");
        ApiClient.sendRequest("goodsoutorder", "download-goods-out-order", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.i("DevLog", "testDownLoadFiles: response = " + result);
                    ApiException.checkResponse(result, context);

                } catch (ApiException e) {
                    hideLoading2();
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e) {
                    hideLoading2();
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, "导入失败"));
            }
        });

    }
}
