/*
 * Loads the user's store list into AppState and creates new stores for a ConfirmView.
 * onRequestShops fetches the stores, replaces AppState.storeList, then calls showConfirm.
 * onCreateStore posts a new store and, on success, calls onRequestShops, so the list is refreshed
 * through the same path. setView or attachView must run before a response arrives, because both
 * callbacks write to view.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CreateNewStoreBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.ResponseParser;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.ConfirmView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyStorePresenter implements PresenterMyStore {
    private final ApiConfig apiClient;
    private final AppHelper appHelper;
    private Context context;
    private ConfirmView view;
    @Override
    public void setView(MessageHost view) {
        // Throws ClassCastException if the host is not a ConfirmView.
        this.attachView((ConfirmView) view);
    }

    @Inject
    public MyStorePresenter(ApiConfig apiClient, AppHelper appHelper, Context context) {
        this.apiClient = apiClient;
        this.appHelper = appHelper;
        this.context=context;
    }

    /**
     * Leaves apiClient and appHelper null. Both request methods here send through the static
     * ApiClient, so they behave the same with either constructor.
     */
    public MyStorePresenter(Context context) {
        this.apiClient=null;
        this.appHelper=null;
        this.context=context;
    }

    @Override
    public void onRequestShops() {
        // The body is empty, so no AppState value is put into this request.
        Map<String, Object> body = new HashMap<>();
        ApiClient.sendRequest("user", "get-user-stores", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json,context);
                    // storeList is replaced only after checkResponse passes; on any failure the
                    // previous list stays and showError is called instead of showConfirm.
                    AppState.storeList = GsonUtils.fromJson2(json,new TypeToken<List<UserLoginBean.StoresBean>>(){}.getType());
                    view.showConfirm();
                }catch (ApiException ae){
                    view.showError(ae.getMessage());
                }catch (Exception e){
                    //其他
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(),context,"请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.showError(ToastUtil.getErrorMessage(error,context,"请求失败"));
            }
        });
    }

    @Override
    public void onCreateStore() {
        Map<String, Object> body = new HashMap<>();
        body.put("companyId",AppState.token);
        body.put("userId",AppState.userId);
        // The store name is AppState.languageTag followed by the fixed suffix 的店铺.
        body.put("storeName",AppState.languageTag + "的店铺");
        ApiClient.sendRequest("user", "create-store", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The parsed result is not kept; on success the store list is loaded again so
                    // the new store shows, and a failure is shown as a toast over the list.
                    ResponseParser responseParser = new ResponseParser();
                    responseParser.json = json;
                    CreateNewStoreBean createNewStoreBean = responseParser.parse(CreateNewStoreBean.class, context);
                    onRequestShops();
                }catch (ApiException ae){
                    // Failures of store creation go to showToast, while failures of the list load
                    // go to showError.
                    view.showToast(ae.getMessage());
                }catch (Exception e){
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(),context,"请求失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.showToast(ToastUtil.getErrorMessage(error,context,"请求失败"));
            }
        });
    }

    public void attachView(ConfirmView view){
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
}
