/*
 * Fetches return orders for a bound AssistantOrderReturnView and shows them as a list of
 * AssistantOrderReturnBean. setView or bindView must run before requestSalesReturnData. That
 * method shows a loading state, sends the caller's params, and switches the view to showEmpty as
 * soon as any reply or error arrives. Server-reported errors surface as toasts through
 * ApiException. Other failures use ToastUtil.getErrorMessage together with the text 获取退货数据失败.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.AssistantOrderReturnView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 助手进销退 退货
 */
public class AssistantSalesReturnPresenter implements PresenterAssistantSalesReturn {

    private AssistantOrderReturnView view;
    private Context context;
    private final ApiConfig dataManager;
    private final AppHelper resourceProvider;

    @Override
    public void setView(MessageHost messageHost) {
        // The cast is unchecked, so a MessageHost of another view type throws ClassCastException.
        this.bindView((AssistantOrderReturnView) messageHost);
    }

    @Inject
    public AssistantSalesReturnPresenter(ApiConfig dataManager, AppHelper resourceProvider, Context context) {
        this.dataManager = dataManager;
        this.resourceProvider = resourceProvider;
        this.context = context;
    }


    @Override
    public void requestSalesReturnData(Map<String, Object> params) {
        view.showLoading2();
        ApiClient.enqueueRequest("goodsoutorderreturn", "get-goods-out-order-return-by-user-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                view.showEmpty();
                try {
                    // An empty reply ends after showEmpty with neither a toast nor a list update.
                    if (!TextUtils.isEmpty(response)) {
                        ApiException.checkResponse(response, context);
                        Gson gson = new Gson();
                        List<AssistantOrderReturnBean> bean = gson.fromJson(response, new TypeToken<List<AssistantOrderReturnBean>>() {
                        }.getType());
                        // When CollectionUtils reports the parsed list empty, a new empty
                        // ArrayList is used instead, so showOrderReturns is called with an empty
                        // list rather than the parse result.
                        bean = CollectionUtils.isEmptyCollection(bean) ? new ArrayList<AssistantOrderReturnBean>() : bean;
                        view.showOrderReturns(bean);
                    }
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取退货数据失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                view.showEmpty();
                view.showToast(ToastUtil.getErrorMessage(message, context, "获取退货数据失败"));
            }
        },false);
    }


    public void bindView(AssistantOrderReturnView view) {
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
