/*
 * Presenter for choosing goods items. It reads goods from the local DatabaseManager store or
 * fetches them from ApiClient endpoints, sorts them, and hands them to a GoodsItemView.
 * onGetAllItem searches the local database off the main thread. If that search has an empty name
 * and finds nothing, it calls onSynchronizeAllGoods, which downloads every item of the group,
 * writes them locally, and then searches again. The other fetches parse Gson lists and report
 * failures through different view methods (showPrice, showError, showWarning, showStock). A view
 * has to be bound before any callback fires.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.ResponseParser;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.ContactFilterUtil;
import com.example.kingnew.view.GoodsItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.torravel.dian.GoodsItemBean;

public class GoodsItemSelectPresenter implements PresenterGoodsItemSelect{

    private final ApiConfig networkClient;
    private Context context;
    private GoodsItemView view;
    private DatabaseManager dbManager;
    private ResponseParser requestHelper;

    @Override
    public void setView(MessageHost view) {
        bindView((GoodsItemView) view);
    }

    public void bindView(GoodsItemView view) {
        this.view = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Inject
    public GoodsItemSelectPresenter(ApiConfig networkClient,Context context) {
        this.networkClient=networkClient;
        this.context = context;
        // The database manager is looked up here, so building the presenter already needs a usable
        // context.
        dbManager =DatabaseManager.getInstance(context);
    }

    @Override
    public void onGetAllCategory() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Categories are limited to the group id held in AppState when the request is sent.
        params.put("groupId",AppState.groupId);

        ApiClient.sendRequest("goodscategory", "get-categories-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try{
                    ApiException.checkResponse(responseBody, context);
                    // The raw body goes to showInfo, and every failure from this call is reported
                    // through showPrice.
                    view.showInfo(responseBody);
                }catch(ApiException apiex){
                    view.showPrice(apiex.getMessage());
                } catch (Exception e) {
                    view.showPrice(ToastUtil.getErrorMessage(e.getMessage(), context, "获取商品分类失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                view.showPrice(ToastUtil.getErrorMessage(response, context, "获取商品分类失败"));
            }
        });
    }


    @Override
    public void onGetAllItem(final String name) {
        // The query runs in doInBackground on a worker thread. onPostExecute then runs on the main
        // thread, which is where the view is touched.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                List<GoodsItemBean> goods = null;
                DatabaseManager dbManager = DatabaseManager.getInstance(context);
                goods = dbManager.searchGoods(false, name);
                // A null or empty result is replaced by a new empty list, so onPostExecute always
                // gets a list. A non-empty result is sorted by GoodsItemBean's natural order.
                if(CollectionUtils.isEmptyCollection(goods))
                    goods = new ArrayList<>();
                else
                    Collections.sort(goods);
                return goods;
            }

            @Override
            protected void onPostExecute(Object result) {
                // doInBackground returns a List in both of its branches, which is what this cast
                // expects.
                List<GoodsItemBean> goodsItemBeen = (List<GoodsItemBean>) result;
                if (!CollectionUtils.isEmptyCollection(goodsItemBeen)) {
                    view.appendGoodsItems(goodsItemBeen);
                } else if (TextUtils.isEmpty(name)) {
                    // Nothing stored locally yet: sync all goods from the server, then query again
                    onSynchronizeAllGoods(new PresenterGoodsItemSelect.OnSynchronizeListener() {
                        @Override
                        public void onSynchronized(List<GoodsItemBean> result) {
                            // The local store is searched again after the download, with the same
                            // empty name. The listener's own list argument is not used here.
                            List<GoodsItemBean> goodsBySearch = DatabaseManager.getInstance(context).searchGoods(false, name);
                            view.appendGoodsItems(goodsBySearch);
                        }
                    });
                } else {
                    // A non-empty search name with no local match shows an empty list and starts
                    // no server sync.
                    view.appendGoodsItems(new ArrayList<GoodsItemBean>());
                }
            }
        }.execute();
    }

    @Override
    public void onGetAllItemBySupplierId(String suppId, final String name) {
        // The request carries only the group and the supplier. Any name filtering happens on the
        // client after the list arrives.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId",AppState.groupId);
        params.put("supplierId", suppId);

        ApiClient.sendRequest("goodsinorderreturn", "get-goods-items-by-group-supplier-distinct-py", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try{
                    ApiException.checkResponse(responseBody, context);
                    Gson gson = new Gson();
                    Type listType=new TypeToken<List<GoodsItemBean >>(){
                    }.getType();
                    // Gson builds an ArrayList for a List type token, and this cast depends on
                    // that.
                    ArrayList<GoodsItemBean>  list=(ArrayList<GoodsItemBean>)gson.fromJson(responseBody,listType);

                    // With no search name the whole supplier list is shown, sorted if it has
                    // items.
                    if(TextUtils.isEmpty(name)){
                        if (!CollectionUtils.isEmptyCollection(list)){
                            Collections.sort(list);
                        }
                        view.showGoodsItems(list);
                    } else {
                        // With a search name and an empty server list, an empty list is shown.
                        if (!CollectionUtils.isEmptyCollection(list)) {
                            // Keep only items whose name (or goods name) matches the search text
                            List<GoodsItemBean> ret = new ArrayList<GoodsItemBean>();
                            for (GoodsItemBean i : list) {
                                String str = i.getName();
                                // The fallback to the goods name applies only when getName() is
                                // null or empty. An item that has both names is matched on its
                                // name alone.
                                if(TextUtils.isEmpty(str))
                                    str = i.getGoodsName();
                                if (ContactFilterUtil.matches(str, name))
                                    ret.add(i);
                            }
                            if (!CollectionUtils.isEmptyCollection(ret))
                                Collections.sort(ret);
                            view.showGoodsItems(ret);
                        } else {
                            view.showGoodsItems(new ArrayList<GoodsItemBean>());
                        }
                    }
                }catch(ApiException apiException){
                    // Failures of this supplier fetch go to showError.
                    view.showError(apiException.getMessage());
                } catch (Exception e) {
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "获取数据失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                view.showError(ToastUtil.getErrorMessage(response, context, "获取数据失败"));
            }
        });

    }

    @Override
    public void onGetAllItemByPage(int start,int size) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId",AppState.groupId);
        // start and size are sent unchanged as the paging window. status is fixed at 1 on every
        // page request.
        params.put("start", start);
        params.put("pageSize", size);
        params.put("status", 1);

        ApiClient.sendRequest("goodsitem", "get-all-items-with-page", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try{
                    ApiException.checkResponse(responseBody, context);
                    Gson gson = new Gson();
                    Type listType=new TypeToken<List<GoodsItemBean >>(){
                    }.getType();
                    ArrayList<GoodsItemBean>  goodsItemBeanList=(ArrayList<GoodsItemBean>)gson.fromJson(responseBody,listType);

                    if (!CollectionUtils.isEmptyCollection(goodsItemBeanList))
                        Collections.sort(goodsItemBeanList);
                    // An empty list is passed to showGoodsItemsPage as well, without sorting.
                    view.showGoodsItemsPage(goodsItemBeanList);
                }catch(ApiException apiException){
                    view.showWarning(apiException.getMessage());
                } catch (Exception e) {
                    view.showWarning(ToastUtil.getErrorMessage(e.getMessage(), context, "获取数据失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                view.showWarning(ToastUtil.getErrorMessage(response, context, "获取数据失败"));
            }
        });

    }

    @Override
    public void onGetItemsByGroupCategory(String groupCategoryId, String categoryId) {
        // Unlike onGetAllItem, this runs on the calling thread. The database result goes to the
        // view without sorting and without an empty-list substitute.
        List<GoodsItemBean> goodsItemList = DatabaseManager.getInstance(context).searchGoodsByCategory(groupCategoryId, categoryId);
        view.showFilteredGoodsItems(goodsItemList);
    }

    @Override
    public void onSynchronizeAllGoods(final OnSynchronizeListener listener) {
        // Downloads every item of the group. A non-empty download is written to the local database
        // in a background task before the listener is told. An empty download skips the write and
        // notifies the listener at once with that same list.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId",AppState.groupId);
        ApiClient.sendRequest("goodsitem", "get-all-items", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try{
                    ApiException.checkResponse(responseBody, context);
                    Gson gson = new Gson();
                    Type listType=new TypeToken<List<GoodsItemBean >>(){
                    }.getType();
                    final List<GoodsItemBean> result=gson.fromJson(responseBody,listType);

                    if (!CollectionUtils.isEmptyCollection(result)) {
                        // Store the downloaded goods locally before notifying the listener
                        new AsyncTask<Object, Object, Object>() {
                            @Override
                            protected Object doInBackground(Object[] params) {
                                // The write to the local store runs off the main thread. The
                                // listener is only notified after the write has returned.
                                DatabaseManager.getInstance(context).syncGoodsItems(result);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                // The listener is optional. With null, the downloaded items are
                                // still stored.
                                if (listener != null) {
                                    listener.onSynchronized(result);
                                }
                                super.onPostExecute(o);
                            }
                        }.execute();
                    } else {
                        if (listener != null) {
                            listener.onSynchronized(result);
                        }
                    }
                }catch(ApiException apiException){
                    // Sync failures appear through showStock and the listener is not called. So a
                    // caller that waits on the listener, such as onGetAllItem's empty-search path,
                    // never receives items.
                    view.showStock(apiException.getMessage());
                } catch (Exception e) {
                    view.showStock(ToastUtil.getErrorMessage(e.getMessage(), context, "获取商品数据失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                view.showStock(ToastUtil.getErrorMessage(response, context, "获取商品数据失败"));
            }
        });

    }
}
