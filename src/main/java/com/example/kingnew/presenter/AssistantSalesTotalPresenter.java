/*
 * Requests the sales summary for a bound AssistantGoodsOutView and shows it as a single
 * AssistantGoodsOutInfoBean. bindView or setView must come first, because requestSalesTotalData
 * calls showLoading2 before sending and hideLoading2 in both callbacks. An empty reply or a null
 * parse result is reported with the toast 获取销售数据失败, so a failed request is never silent.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.AssistantGoodsOutView;

import java.util.Map;

import javax.inject.Inject;

/**
 * 助手进销退 销售
 */
public class AssistantSalesTotalPresenter implements PresenterAssistantSalesTotal {

    private AssistantGoodsOutView view;
    private Context context;
    private final ApiConfig dataManager;
    private final AppHelper resourceProvider;

    @Override
    public void setView(MessageHost messageHost) {
        // The cast is unchecked, so a host that is not an AssistantGoodsOutView throws
        // ClassCastException.
        this.bindView((AssistantGoodsOutView) messageHost);
    }

    @Inject
    public AssistantSalesTotalPresenter(ApiConfig dataManager, AppHelper resourceProvider, Context context) {
        this.dataManager = dataManager;
        this.resourceProvider = resourceProvider;
        this.context = context;
    }

    @Override
    public void requestSalesTotalData(Map<String, Object> params) {
        view.showLoading2();
        ApiClient.enqueueRequest("goodsstocktake", "get-goods-out-info-by-user-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // Loading is hidden before parsing, so it is gone even when an exception below
                // ends in a toast.
                view.hideLoading2();
                try {
                    if (!TextUtils.isEmpty(response)) {
                        ApiException.checkResponse(response, context);
                        // GsonUtils.fromJson3 maps the reply to one object. A null result is
                        // treated as a failure and shown as a toast, not passed to the view.
                        AssistantGoodsOutInfoBean bean = GsonUtils.fromJson3(response, AssistantGoodsOutInfoBean.class);
                        if (bean != null) {
                            view.showGoodsOutInfo(bean);
                        } else {
                            view.showToast("获取销售数据失败");
                        }
                    } else {
                        view.showToast("获取销售数据失败");
                    }
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取销售数据失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                view.hideLoading2();
                view.showToast(ToastUtil.getErrorMessage(message, context, "获取销售数据失败"));
            }
        },false);
    }


    public void bindView(AssistantGoodsOutView view) {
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
