/*
 * Loads sales order details for a bound SalesDetailView through two server calls and hands the
 * results or error text back to the view. bindView or setView must run first, because both request
 * methods call showLoading2 on the view before anything is sent. requestSalesDetailData parses a
 * JSON array into SalesDetailBean objects and passes them to showSalesDetails.
 * requestSalesDetailItemData queries the order-id endpoint and forwards the reply text to the
 * view. Both success callbacks call showEmpty before examining the reply, so the loading state is
 * replaced whatever the outcome.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.SalesDetailView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 助手管理
 */
public class AssistantSalesDetailPresenter implements PresenterAssistantSalesDetail {

    private SalesDetailView view;
    private Context context;
    private final ApiConfig dataManager;
    private final AppHelper resourceProvider;

    @Override
    public void setView(MessageHost messageHost) {
        // The cast is unchecked, so a host that is not a SalesDetailView fails with
        // ClassCastException.
        this.bindView((SalesDetailView) messageHost);
    }

    @Inject
    public AssistantSalesDetailPresenter(ApiConfig dataManager, AppHelper resourceProvider, Context context) {
        this.dataManager = dataManager;
        this.resourceProvider = resourceProvider;
        this.context = context;
    }

    @Override
    public void requestSalesDetailData(Map<String, Object> params) {
        view.showLoading2();
        ApiClient.enqueueRequest("goodsoutorder", "get-out-orders-by-g_-c_-u_-t_-s", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                view.showEmpty();
                try {
                    // An empty or null reply is turned into an ApiException, so it takes the same
                    // toast path as a server-reported error and shows 获取销售详情数据失败.
                    if (TextUtils.isEmpty(response)) {
                        throw new ApiException("获取销售详情数据失败");
                    }
                    ApiException.checkResponse(response, context);
                    Gson gson = new Gson();
                    List<SalesDetailBean> data = new ArrayList<>();
                    // The TypeToken keeps the element type of the list for Gson. The result is
                    // copied into data only when CollectionUtils reports it non-empty, so an empty
                    // parse still reaches showSalesDetails as an empty list.
                    List<SalesDetailBean> list = gson.fromJson(response, new TypeToken<List<SalesDetailBean>>() {
                    }.getType());
                    if (!CollectionUtils.isEmptyCollection(list)) {
                        for (SalesDetailBean bean : list) {
                            data.add(bean);
                        }
                    }
                    view.showSalesDetails(data);
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取销售详情数据失败"));
                }
            }

            @Override
            public void onError(String message) {
                view.showEmpty();
                view.showToast(ToastUtil.getErrorMessage(message, context, "获取销售详情数据失败"));
            }
        },false);
    }

    @Override
    public void requestSalesDetailItemData(Map<String, Object> params) {
        view.showLoading2();
        ApiClient.sendRequest("goodsoutorder", "get-out-orders-by-order-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                view.showEmpty();
                try {
                    // An empty reply stops after showEmpty, with no toast. Any other reply that
                    // passes checkResponse is handed unchanged to showError.
                    if (!TextUtils.isEmpty(response)) {
                        ApiException.checkResponse(response, context);
                        view.showError(response);
                    }
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取销售详情数据失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                view.showEmpty();
                view.showToast(ToastUtil.getErrorMessage(message, context, "获取销售详情数据失败"));
            }
        });
    }

    public void bindView(SalesDetailView view) {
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
