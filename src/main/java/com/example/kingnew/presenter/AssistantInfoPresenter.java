/*
 * Removes a user from the current store on behalf of a bound OrderListView and turns the server
 * reply into toasts and view-state changes. setView or bindView must run before deleteAssistant,
 * because every callback writes to the view field. The request sends AppState.storeId together
 * with the chosen id. When that id equals AppState.userId, the removal is refused locally without
 * any network call. The lifecycle methods are empty, so the presenter keeps no state beyond its
 * view and the objects handed to the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.OrderListView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 助手管理
 */
public class AssistantInfoPresenter implements PresenterAssistantInfo {

    private OrderListView view;
    private Context context;
    private final ApiConfig dataManager;
    private final AppHelper resourceProvider;

    @Override
    public void setView(MessageHost messageHost) {
        // The cast is unchecked, so a MessageHost that is not an OrderListView throws
        // ClassCastException here.
        this.bindView((OrderListView) messageHost);
    }

    @Inject
    public AssistantInfoPresenter(ApiConfig dataManager, AppHelper resourceProvider, Context context) {
        this.dataManager = dataManager;
        this.resourceProvider = resourceProvider;
        this.context = context;
    }


    public void bindView(OrderListView view) {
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

    @Override
    public void deleteAssistant(final String id) {
        // id must be non-null, because equals is called on it. An id equal to the logged-in user
        // id shows the toast and stops before any loading state or request.
        if (id.equals(AppState.userId)) {
            view.showToast("不能删除店主");
        } else {
            view.showLoading2();
            Map<String, Object> params2 = new HashMap<>();
            params2.put("storeId", AppState.storeId);
            params2.put("userId", id);

            ApiClient.enqueueRequest("user", "unset-store-user", params2, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiException.checkResponse(response, context);
                        // A reply that passes checkResponse counts as a deletion only when its
                        // text contains storeId. Otherwise the listener's own onError runs, giving
                        // the same toast and showContent as a network failure.
                        if (response.contains("storeId")) {
                            view.showToast("删除成功");
                            // showEmpty is called after showContent, so after a successful delete
                            // it is the last state change the view receives.
                            view.showContent();
                            view.showEmpty();
                        } else {
                            onError("删除失败");
                        }
                    } catch (ApiException e) {
                        view.showToast(e.getMessage());
                        view.showContent();
                    }  catch (Exception e){
                        view.showToast(ToastUtil.getErrorMessage(e.getMessage(),context,"删除失败"));
                        view.showContent();
                    }
                }

                @Override
                public void onError(String message) {
                    view.showToast(ToastUtil.getErrorMessage(message,context,"删除失败"));
                    view.showContent();
                }
            },false);
        }
    }
}
