/*
 * Pulls a store's customer list from the server and replaces the local offline customer table with
 * it. syncOfflineCustomers runs the sync at most once per day for each user, store and group
 * combination, and only when debug mode is on, the build is not the experience version, and a
 * groupId is set. It checks a stored key first, calls fetchStoreCustomers, and writes the key only
 * from the success callback. fetchStoreCustomers validates and parses the response on the network
 * callback, then does the database replace in an AsyncTask. It reports the outcome to the optional
 * SyncCallback on the UI thread.
 */
package com.example.kingnew.basis.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从云端同步客户数据到本地
 */

public final class CustomerSync {

    public static void syncOfflineCustomers(Context context) {
        if (AppState.isDebug && AppUtils.isExperienceVersion() == false && TextUtils.isEmpty(AppState.groupId) == false) {
            final SharedPreferences prefs = DaggerApplication.getInstance().getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            final String dateStr = prefs.getString("offlinecustomersynchronizedate", "");
            // 今天 + userId + storeId + groupId
            final String syncDate = DateTimeUtil.dateFormat.format(System.currentTimeMillis()) + AppState.userId + AppState.storeId + AppState.groupId;
            // A matching key means this day and identity were already synced, so no request is
            // sent.
            if (syncDate.equals(dateStr) == false) {
                fetchStoreCustomers(context, new SyncCallback() {
                    @Override
                    public void onSuccess() {
                        // The key is saved only after the local replace reports success, so a
                        // failed run leaves the old key and the next call retries.
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("offlinecustomersynchronizedate", syncDate);
                        editor.apply();
                    }

                    @Override
                    public void onFailure(String errormessage) {
                        ToastUtil.showToast(context, errormessage);
                    }
                });
            }
        }
    }

    // Hide constructor
    private CustomerSync() {
    }

    /**
     * 获取店铺客户
     *
     * @param context  Context
     * @param callback 同步回调
     */
    public static void fetchStoreCustomers(@NonNull final Context context, @Nullable final SyncCallback callback) {
        // The companyId parameter carries AppState.token, not a separate company id.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("companyId", AppState.token);
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("storeId", AppState.storeId);
        ApiManager.sendRequest("user", "get-store-customers-with-app-new", paramsMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Throws ApiException for an error response, which is handled by the first
                    // catch below; in that case no database change happens and the callback is not
                    // called.
                    ApiException.checkResponse(response, context);

                    Type type = new TypeToken<List<CustomerListBean>>() {
                    }.getType();
                    final List<CustomerListBean> list = GsonUtils.fromJson2(response, type);

                    // The database replace runs in doInBackground off the UI thread, and the
                    // callback is delivered from onPostExecute on the UI thread.
                    new AsyncTask<Integer, Void, Integer>() {

                        @Override
                        protected Integer doInBackground(Integer... params) {
                            return replaceCustomers(params);
                        }

                        @Override
                        protected void onPostExecute(Integer result) {
                            notifyResult(result);
                        }

                        protected Integer replaceCustomers(Integer... params) {
                            DatabaseManager.getInstance(context).replaceOffLineCustomers(list);
                            // The result is 0 whenever replaceOffLineCustomers returns normally,
                            // so notifyResult then takes the success branch.
                            return 0;
                        }

                        protected void notifyResult(Integer result) {
                            super.onPostExecute(result);
                            // The callback is nullable; callers that pass null only get the
                            // database update.
                            if (callback != null) {
                                if (result == 0) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFailure("同步客户数据失败");
                                }
                            }
                        }
                    }.execute();
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e) {
                    // Parse and other unexpected errors are routed to onError, which shows the
                    // generic failure toast; neither catch calls the SyncCallback.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(context, "同步客户数据失败");
            }
        });
    }

    /**
     * 同步回调
     */
    public interface SyncCallback {
        /**
         * Called on the UI thread after the local customers were replaced.
         */
        void onSuccess();

        /**
         * Receives a user-facing message when the local replace reports a non-zero result.
         */
        void onFailure(String errormessage);
    }
}
