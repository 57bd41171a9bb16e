/*
 * Keeps the local goods data in step with the server. syncGoodsIfChanged builds a key from the
 * formatted current time and the user, store and group ids, and when it differs from the key last
 * stored in shared preferences it requests categories and goods items at once. Items come back as
 * a JSON array, are written to the database on an AsyncTask and only then reported through
 * SyncCallback.onComplete, which is when the key is stored; the first category is saved as JSON
 * through AppHelper. clearExpiredChoiceNums separately resets choice counts in the database at
 * most once every 15 days.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @message: 商品信息同步
 */

public class GoodsItemSync {
    /**
     * 同步商品
     */
    public static void syncGoodsItems(@NonNull final Context context, final SyncCallback callback) {
        // Asks for every item of the group in one page, with start 0 and Integer.MAX_VALUE as page
        // size; status 2 is sent as given.
        Map<String, Object> inParams = new HashMap<>();
        inParams.put("groupId", AppState.groupId);
        inParams.put("start", 0);
        inParams.put("status", 2);
        inParams.put("pageSize", Integer.MAX_VALUE);
        ApiClient.sendRequest("goodsitem", "get-all-items-with-page", inParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // The response must be a top-level JSON array; any other shape throws
                // JSONException, which ends in onFailure through the generic catch below.
                try {
                    //检查ApiException
                    ApiException.checkResponse(response, context);
                    //转换成GoodsItemBean集合
                    List<GoodsItemBean> items = new Gson().fromJson(new JSONArray(response).toString(),
                            new TypeToken<List<GoodsItemBean>>() {
                            }.getType());
                    if (items != null) {
                        // Success is not reported here; onComplete comes only after the database
                        // write finishes.
                        saveGoodsItemsAsync(context, items, callback);
                    } else {
                        callback.onFailure("同步失败");
                    }
                } catch (ApiException e) {
                    // Caught before Exception so the server's message is passed to the caller as
                    // is.
                    callback.onFailure(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Passes the exception text, the context and "同步失败" to
                    // ToastUtil.getErrorMessage and reports whatever it returns.
                    callback.onFailure(ToastUtil.getErrorMessage(e.toString(), context, "同步失败"));
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure(ToastUtil.getErrorMessage(message, context, "同步失败"));
            }
        });
    }

    /**
     * 异步保存goods items
     */
    public static void saveGoodsItemsAsync(final Context ctx, final List<GoodsItemBean> goodsItems,
                                           final SyncCallback callback) {
        // doInBackground runs the database write off the main thread and onPostExecute calls back
        // on the main thread; there is no failure branch, so callback.onFailure is never called
        // from here.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... arg0) {
                DatabaseManager.getInstance(ctx).syncGoodsItems(goodsItems);
                return null;
            }

            @Override
            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                // callback is used without a null check, so callers must pass one.
                callback.onComplete();
            }
        }.execute();
    }

    /**
     * 清除超过15天已经选择的商品数量
     */
    public static void clearExpiredChoiceNums(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        // 15 days = 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms; with no stored time the default 0
        // makes the difference exceed this, so the first call always resets.
        if (currentTime - sp.getLong("lastResortGoodsChoiceNumTime", 0) > (15L * 24L * 60L * 60L * 1000L)) {
            DatabaseManager.getInstance(context).resetChoiceNums();
            SharedPreferences.Editor editor = sp.edit();
            // The time is stored only when a reset happened, so the 15 days count from the last
            // reset, not from the last call.
            editor.putLong("lastResortGoodsChoiceNumTime", currentTime);
            editor.apply();
        }
    }


    /**
     * 同步信息变化时同步商品分类和商品
     */
    public static void syncGoodsIfChanged(Context context, AppHelper appHelper) {
        // Nothing below runs unless AppState.isDebug is true.
        if (AppState.isDebug) {
            if (AppUtils.isExperienceVersion() || TextUtils.isEmpty(AppState.groupId)) {
                return;
            }
            final SharedPreferences moduleInfoCache = DaggerApplication.getInstance()
                    .getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            final String lastSynInfo = moduleInfoCache.getString("lastSynInfo", "");
            // Any change in the formatted time text or in one of the three ids yields a new key
            // and so a new sync.
            final String syncKey = DateTimeUtil.dateFormat.format(System.currentTimeMillis()) + AppState.userId + AppState.storeId + AppState.groupId;
            final boolean needSync = !syncKey.equals(lastSynInfo);
            if (needSync) {
                try {
                    // The category request is not awaited; its result does not affect whether the
                    // key below is stored.
                    syncCategories(context, appHelper);     //同步商品分类
                    syncGoodsItems(context, new SyncCallback() {
                        @Override
                        public void onComplete() {
                            SharedPreferences.Editor editor = moduleInfoCache.edit();
                            // The key is stored only after the items are saved, so a failed or
                            // interrupted sync is retried on the next call.
                            editor.putString("lastSynInfo", syncKey);
                            editor.apply();
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });     //同步商品
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the group's categories and keeps only the first top-level category, saved through
     * the helper as a JSON string under "firstCategories".
     */
    public static void syncCategories(Context context, final AppHelper helper) {
        Map<String, Object> inParams = new HashMap<>();
        inParams.put("groupId", AppState.groupId);
        ApiClient.sendRequest("goodscategory", "get-categories-with-app", inParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);
                    // A response without the text "categorys" is ignored silently, with no toast
                    // and nothing saved.
                    if (response != null && response.contains("categorys")) {
                        JSONObject object = new JSONObject(response);
                        List<FirstCategories> categories = new Gson().fromJson(object.getJSONArray("categorys").toString(), new TypeToken<List<FirstCategories>>() {
                        }.getType());
                        if (categories != null && categories.size() > 0) {
                            FirstCategories category = categories.get(0);
                            if (category != null) {
                                helper.saveString("firstCategories", GsonUtils.toJson2(category));
                            }
                        }
                    }
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e) {
                    // Other errors, such as JSON parsing, go through the same toast path as
                    // network errors.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(message, context, "商品分类同步失败"));
            }
        });
    }
    /**
     * Result of syncGoodsItems: onComplete after the items are written to the database, onFailure
     * with text meant for the user.
     */
    public interface SyncCallback {
        void onComplete();

        void onFailure(String message);
    }
}
