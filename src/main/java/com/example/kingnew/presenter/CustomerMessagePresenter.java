/*
 * Presenter that loads one store customer's details and changes an account's status through
 * ApiClient, then reports each result to a SimpleActionView. Both request callbacks call methods
 * on the view, so a view has to be attached through setView or bindView before either callback
 * runs. Every response body goes first to ApiException.checkResponse. An ApiException shows its
 * own message. Any other exception, and any transport error, shows a message that
 * ToastUtil.getErrorMessage builds with a fixed fallback text.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterCustomerMessage;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.SimpleActionView;

import java.util.HashMap;
import java.util.Map;

public class CustomerMessagePresenter implements PresenterCustomerMessage{
    private Context context;
    private SimpleActionView view;

    @Override
    public void setView(MessageHost view) {
        // The cast throws ClassCastException unless the host passed in also implements
        // SimpleActionView.
        bindView((SimpleActionView) view);
    }

    public CustomerMessagePresenter(Context context) {
        this.context = context;
    }

    /**
     * The four lifecycle hooks are empty because the presenter keeps no state that depends on the
     * screen's lifecycle.
     */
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
    public void onGetCustomerMes(String customerId) {
        Map<String, Object> params = new HashMap<>();
        // The store id is read from the global AppState when the call is made, not when the
        // presenter is created.
        params.put("storeId", AppState.storeId);
        params.put("customerId", customerId);

        ApiClient.sendRequest("user", "get-store-customer-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    ApiException.checkResponse(responseBody, context);
                    // The body is passed to the view unparsed, so the view does its own parsing.
                    view.showMessage(responseBody);
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "加载用户信息错误"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                view.showToast(ToastUtil.getErrorMessage(response, context, "加载用户信息错误"));
            }
        });
    }

    @Override
    public void onModifyStatus(String supplierId, boolean isActive) {
        // Maps the flag to the number the request sends: true becomes 1 and false becomes 0.
        int status = (isActive ? 1 : 0);

        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        // The id argument is sent under the key storeId.
        params.put("storeId", supplierId);

        ApiClient.sendRequest("organization", "update-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    ApiException.checkResponse(responseBody, context);
                    // Nothing in the body is read on success. The view decides whether its update
                    // dialog appears.
                    view.showUpdateDialogIfNeeded();
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "操作失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                view.showToast(ToastUtil.getErrorMessage(response, context, "操作失败"));
            }
        });
    }

    public void bindView(SimpleActionView view) {
        this.view = view;
    }
}
