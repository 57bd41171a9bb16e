/*
 * Presenter for goods-out orders, which reports each outcome to an OffLineGoodsOutView. It either
 * posts an order to the server or saves it to the local database for offline use. The online path
 * runs asynchronously through ApiClient. The offline path writes synchronously on the calling
 * thread. A view has to be bound through setView or bindView first.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.OffLineGoodsOutView;

import java.util.Map;

import javax.inject.Inject;

import me.torravel.dian.OffLineGoodsOutOrder;

import org.json.JSONObject;

public class GoodsOutOrderPresenter implements PresenterGoodsoutorder{

    private final ApiConfig networkClient;
    private Context context;
    private OffLineGoodsOutView view;

    @Override
    public void setView(MessageHost view) {
        bindView((OffLineGoodsOutView) view);
    }

    public void bindView(OffLineGoodsOutView view) {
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

    @Inject
    public GoodsOutOrderPresenter(ApiConfig networkClient, Context context) {
        this.networkClient = networkClient;
        this.context = context;
    }

    @Override
    public void saveGoodsItem(Map<String, Object> params) {

        // The params map is sent exactly as the caller built it; this method adds no fields.
        ApiClient.sendRequest("goodsoutorder", "add-goods-out-order", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try{
                    ApiException.checkResponse(responseBody, context);
                    JSONObject jobj = new JSONObject(responseBody);
                    // orderId stays 0 when the response has no orderId key. org.json's optLong
                    // also gives 0 when the value cannot be read as a number, so the view receives
                    // 0 whenever no usable id came back.
                    long orderId = 0;
                    if (jobj.has("orderId")) {
                        orderId =jobj.optLong("orderId");
                    };
                    // The parsed id is reported through showOrderDeleted.
                    view.showOrderDeleted(orderId);
                }catch(ApiException apiException){
                    view.showError(apiException.getMessage());
                } catch (Exception e) {
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "保存失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                view.showError(ToastUtil.getErrorMessage(response, context, "保存失败"));
            }
        });
    }

    @Override
    public void saveOrderOffLine(OffLineGoodsOutOrder offLineGoodsOutOrder) {
        try {
            // If the save throws, showOrder is skipped and showOrderWithMessage gets the same
            // order with the exception's message. An exception thrown by showOrder itself also
            // lands in that branch.
            DatabaseManager.getInstance(context).saveOffLineGoodsOutOrder(offLineGoodsOutOrder);
            view.showOrder(offLineGoodsOutOrder);
        } catch (Exception e) {
            view.showOrderWithMessage(offLineGoodsOutOrder, e.getMessage());
        }
    }

}
