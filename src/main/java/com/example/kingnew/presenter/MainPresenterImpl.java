/*
 * Main-screen presenter that sends requests through ApiClient.sendRequest and reports the results
 * to a CreateStoreView. It fetches the VIP audit status, uploads locally counted operation logs,
 * creates a store, opens the share screen and marks notifications read. Request parameters come
 * from static AppState fields, and the store and VIP results are written back into AppState. Bind
 * a view through setView or bindView before calling onGetVipStatus or onCreateNewStore, because
 * their callbacks call view methods directly.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CreateNewStoreBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.ResponseParser;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.message.SignPersistence;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.service.GetUnreadMsgService;
import com.example.kingnew.user.about.IntegralTasks;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.share.ShareLauncher;
import com.example.kingnew.view.CreateStoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.torravel.dian.Logcounts;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 主页的Presenter的实现类
 *
 */

public class  MainPresenterImpl implements PresenterMain {

    /**
     * Keeps the API config and the context; the network callbacks use this context for response
     * checks and error-message lookup.
     */
    @Inject
    public MainPresenterImpl(ApiConfig apiClient,AppHelper loader, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    public void bindView(CreateStoreView view) {
        this.view = view;
    }
    private CreateStoreView view;
    private final ApiConfig apiClient;
    private Context context;

    private ResponseParser responseParser;

    /**
     * The cast makes any MessageHost that is not a CreateStoreView throw ClassCastException.
     */
    @Override
    public void setView(MessageHost view) {
        bindView((CreateStoreView) view);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onGetVipStatus() {
        // The store is identified only by AppState.storeId, so it must be set before this call.
        final Map<String, Object> map = new HashMap<>();
        map.put("className", "me.torravel.portal.model.Account");
        map.put("storeId", AppState.storeId);
        ApiClient.sendRequest("organization", "get-vip-audit-status", map, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String json) {
                try {
                    // An ApiException goes to showError with its own message. Other failures, such
                    // as a missing vipAuditStatus key making getInt throw, get the generic 获取失败
                    // fallback.
                    ApiException.checkResponse(json, context);
                    JSONObject jsonObject = new JSONObject(json);
                    // The level is stored before onStoreSelected, so the view reads the new value.
                    AppState.vipLevel = jsonObject.getInt("vipAuditStatus");
                    view.onStoreSelected();
                } catch (ApiException e1) {
                    view.showError(e1.getMessage());
                } catch (Exception e) {
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "获取失败"));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                view.showError(ToastUtil.getErrorMessage(error, context, "获取失败"));
            }
        });
    }

    @Override
    public void onGetSMSQuantity() {
    }

    @Override
    public void onSendTimerLog() {

        // The whole build-and-send step sits in one try, so a database or JSON failure only prints
        // a stack trace.
        try {
            final DatabaseManager manager = DatabaseManager.getInstance(context);
            List<Logcounts> logcountsList = manager.getLogcounts();
            // With no stored counts the method returns without sending a request.
            if(CollectionUtils.isEmptyCollection(logcountsList)){
                return;
            }
            JSONArray array = new JSONArray();
            for (Logcounts logcounts : logcountsList) {
                JSONObject object = new JSONObject();
                // Each id is shifted down by 1000 before upload; for example, a stored id of 1005
                // is sent as 5.
                object.put("id", logcounts.getId() - 1000);
                object.put("timestamp", logcounts.getTimestamp());
                array.put(object);
            }
            if (array.length()==0){
                return;
            }
            final Map<String, Object> map = new HashMap<>();
            map.put("appId", AppState.userId);
            map.put("appVersion", ApiClient.getVersionName(context));
            // The companyId field carries AppState.token, as it also does in onCreateNewStore.
            map.put("companyId", AppState.token);
            map.put("phoneBrand", "android");
            map.put("phoneModel", Build.MODEL);
            map.put("systemName", Build.PRODUCT);
            map.put("systemVersion", Build.VERSION.RELEASE);
            // The counts go as one JSON text string, shaped like [{"id":5,"timestamp":...}].
            map.put("counts", array.toString());
            ApiClient.sendRequest("systemoperationlog", "add-system-operation-log-with-counts", map, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        ApiException.checkResponse(json, context);
                        // The local counts are cleared only after the response passes
                        // checkResponse. On any error they stay in the database and are sent again
                        // on the next call.
                        manager.clearLogcounts();
                    } catch (ApiException e) {
                        // Failures are only logged, and this callback never touches the view.
                        Log.i("MainPresenter", "TorravelReqException: e = " + e.getMessage());
                    } catch (Exception e) {
                        Log.i("MainPresenter", "onResponse: e = " + e.toString());
                    }
                }
                @Override
                public void onError(String error) {
                    Log.i("MainPresenter", "onError: e = " + error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建新店铺
     *
     * @param storeName 店铺名字
     */
    @Override
    public void onCreateNewStore(final String storeName) {
        // The store is created for the user and company held in AppState.userId and
        // AppState.token.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("userId", AppState.userId);
        map.put("storeName", storeName);

        ApiClient.sendRequest("user", "create-store", map, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String json) {
                try {
                    // A new parser is made for each response and kept in the responseParser field.
                    responseParser = new ResponseParser();
                    responseParser.json = json;

                    // A null result shows 创建失败. A thrown ApiException shows its own message.
                    CreateNewStoreBean createNewStoreBean = responseParser.parse(CreateNewStoreBean.class, context);

                    if (createNewStoreBean != null) {
                        AppState.storeId = createNewStoreBean.getStoreId();
                        SignPersistence.loadSignFromDb(context);
                        AppState.groupId = createNewStoreBean.getGroupId();
                        AppState.storeName = storeName;

                        // If no current store exists yet, an empty StoresBean is created so the
                        // setters below have a target.
                        if(AppState.currentStore == null){
                            AppState.currentStore = new UserLoginBean.StoresBean();
                        }
                        AppState.currentStore.setStoreId(AppState.storeId);
                        // The group id is parsed as an integer. A non-numeric value throws
                        // NumberFormatException, which the generic catch turns into a 创建失败 warning
                        // after storeId, groupId and storeName have already been assigned.
                        AppState.currentStore.setGroupId(Integer.parseInt(AppState.groupId));
                        AppState.currentStore.setName(storeName);
                        AppState.currentStore.setAddressId("0");

                        onGetSMSQuantity();
                        // The view is told about the new store before the integral data is loaded.
                        view.onStoreCreated();
                        IntegralTasks.loadIntegral(context);
                    } else {
                        view.showWarning("创建失败");
                    }
                } catch (ApiException e) {
                    view.showWarning(e.getMessage());
                } catch (Exception e) {
                    view.showWarning(ToastUtil.getErrorMessage(e.getMessage(), context, "创建失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.showWarning(ToastUtil.getErrorMessage(error, context, "创建失败"));
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onShowShare(Context context) {
        // Uses the context passed in, not the injected one, to launch the share screen with fixed
        // image, download, title and description values.
        new ShareLauncher().startShareActivity(false, context, "http://app.shopledger.example/image/item?img_id=1448268&t=1473149654583",
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.kingnew",
                "店管家-农资店的记账专家",
                "免费的店铺进销存记账APP，很多老板都在用，你也快去下载吧~");
    }

    @Override
    public void onMarkMsgRead(final Context context, List<Long> notificationIds) {
        Map<String, Object> map = new HashMap<>();
        // The id list goes into the map as a List object; how it is encoded is up to ApiClient.
        map.put("notificationIds", notificationIds);
        ApiClient.sendRequest("notification", "mark-read", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The callbacks use the injected context explicitly, because the method
                    // parameter has the same name.
                    ApiException.checkResponse(json, MainPresenterImpl.this.context);
                    JSONObject jsonObject = new JSONObject(json);
                    String result=jsonObject.getString("result");
                    // Any result text containing SUCCESS counts as success.
                    if (result.contains("SUCCESS")){

                        final Intent intent = new Intent(MainPresenterImpl.this.context, GetUnreadMsgService.class);
                        // After a successful mark, GetUnreadMsgService is started with the
                        // injected context.
                        MainPresenterImpl.this.context.startService(intent);

                    }
                } catch (ApiException e1) {
                    // Errors here are only logged, and the view is never told.
                    Log.i("MainPresenter", "onSuccess: " + e1.getMessage());
                } catch (Exception e) {
                    Log.i("MainPresenter", "onSuccess: " + ToastUtil.getErrorMessage(e.getMessage(), MainPresenterImpl.this.context, "创建失败"));

                }
            }

            @Override
            public void onError(String error) {
                Log.i("MainPresenter", "onSuccess: " + ToastUtil.getErrorMessage(error, MainPresenterImpl.this.context, "创建失败"));
            }
        });
    }

}
