/*
 * Presenter for inviting a store assistant, which reports progress and messages to a ReportView.
 * It asks the server to send an SMS verification code to a mobile number, and it submits the
 * caller's invitation parameters. Both calls go through ApiClient.sendRequest. Both treat an empty
 * response body as nothing to report, so no toast or result call follows it. A view has to be
 * bound before addInviteInsider is called, and before either request's callback runs.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.ResponseParser;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.ReportView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class InviteInsiderPresenter implements PresenterInviteInsider {
    private final ApiConfig networkClient;
    private final AppHelper sharedStorage;
    private ReportView view;
    private Context context;
    private ResponseParser requestHelper;

    @Override
    public void setView(MessageHost view) {
        bindView((ReportView) view);
    }

    public void bindView(ReportView view) {
        this.view = view;
    }

    @Inject
    public InviteInsiderPresenter(ApiConfig networkClient, AppHelper sharedStorage, Context context) {
        this.networkClient = networkClient;
        this.sharedStorage = sharedStorage;
        this.context = context;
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
    public void addInviteInsider(Map<String,Object> params) {
        // showLoading2 is undone by showContent at the start of both callbacks, before the
        // response is examined.
        view.showLoading2();
        ApiClient.sendRequest("user", "add-assistant-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                view.showContent();
                try {
                    // An empty body is neither checked nor treated as an error: the content is
                    // shown and nothing else happens. A non-empty body that passes the check leads
                    // to showEmpty.
                    if (!TextUtils.isEmpty(responseBody)) {
                        ApiException.checkResponse(responseBody, context);
                        view.showEmpty();
                    }
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    // This handler shows the fallback message but prints no stack trace.
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "删除失败"));

                }
            }

            @Override
            public void onError(String result) {
                view.showContent();
                view.showToast(ToastUtil.getErrorMessage(result, context, "删除失败"));
            }
        });
    }

    @Override
    public void onRequestVerificationCode(String mobile) {
        // The SMS code request is built from fixed fields plus the store name and user id held in
        // AppState. Only the mobile number comes from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("className", "me.torravel.portal.model.Account");
        params.put("number", mobile);
        params.put("storeName", AppState.storeName);
        params.put("appId", AppState.userId);
        params.put("classPK ", 100);
        params.put("serviceContext.uuid", "64cff2df-ffea-4df7-86f6-26d10deb2h01");
        params.put("type", "7");

        ApiClient.sendRequest("verifysmscode", "add-verify-sms-code", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    // With an empty body no toast appears, so the user gets no confirmation that a
                    // code was sent.
                    if (!TextUtils.isEmpty(responseBody)) {
                        ApiException.checkResponse(responseBody, context);
                        view.showToast("验证码已发送");
                    }
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "发送验证码失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                view.showContent();
                view.showToast(ToastUtil.getErrorMessage(result, context, "发送验证码失败"));
            }
        });
    }
}
