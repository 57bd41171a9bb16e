/*
 * Fetches one page of SMS order payment history for the current store and shows it in a
 * MesChargeHistoryView. setView must run before onGetChargeHistory, since the async callbacks use
 * the view field. The response is passed through ApiException.checkResponse and then parsed by
 * Gson into a list. API errors show the server message, and other failures show ToastUtil's mapped
 * text with "请求失败" as the fallback.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterMesChargeHistory;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MesChargeHistoryPresenter implements PresenterMesChargeHistory {

    private com.example.kingnew.view.MesChargeHistoryView mesChargeView;
    private Context context;


    @Inject
    public MesChargeHistoryPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setView(MessageHost host) {
        // The host must actually be a MesChargeHistoryView, or this cast throws
        // ClassCastException.
        setMesChargeView((com.example.kingnew.view.MesChargeHistoryView) host);
    }


    @Override
    public void onGetChargeHistory(int page, int limit) {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", AppState.storeId);
        // page and limit are sent exactly as given, and storeId comes from AppState at call time.
        map.put("page", page);
        map.put("limit", limit);
        ApiClient.enqueueRequest("smsorderpay", "get-sms-order-pay", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {//请求成功
                Log.i("dev_b", "onGetChargeHistory onSuccess: response = " + response.toString());
                try {
                    // An empty response passes this check silently and goes on to the parser, so
                    // its failure surfaces through the generic catch.
                    ApiException.checkResponse(response, context);
                    ArrayList<MesChargeHistoryBean> chargeHistoryBeen = GsonUtils.fromJson2(response,
                            new TypeToken<List<MesChargeHistoryBean>>() {
                            }.getType());
                    mesChargeView.showChargeHistory(chargeHistoryBeen);
                } catch (ApiException e) {
                    mesChargeView.showError(e.getMessage());
                } catch (Exception e) {
                    mesChargeView.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String state) {
                // Transport-level failures receive the same fallback text as parse failures.
                mesChargeView.showError(ToastUtil.getErrorMessage(state, context, "请求失败"));
            }
        });
    }


    public void setMesChargeView(com.example.kingnew.view.MesChargeHistoryView mesChargeView) {
        this.mesChargeView = mesChargeView;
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
