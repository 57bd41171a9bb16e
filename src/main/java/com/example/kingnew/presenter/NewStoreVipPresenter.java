/*
 * Drives the store VIP application screen by talking to the "organization" service. A store image
 * can be uploaded asynchronously, with the resulting image ids passed to an OrderView, or
 * synchronously, with the raw reply returned to the caller. Those ids are then sent with the store
 * name to file the VIP request. Each async path builds a parameter map from AppState plus the
 * arguments, sends it, checks the reply with ApiException.checkResponse, then routes success or
 * failure to the view. The view must be attached through setView or setShopView before any reply
 * arrives, because the callbacks use shopView directly. The lifecycle hooks do nothing.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.ResponseParser;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.OrderView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class NewStoreVipPresenter implements PresenterNewStoreVip{

    private final ApiConfig api;
    private Context context;
    private ResponseParser requestHelper;

    /**
     * The cast means the MessageHost passed in must be an OrderView, otherwise a
     * ClassCastException is thrown here rather than later in a callback.
     */
    @Override
    public void setView(MessageHost view) {
        setShopView((OrderView) view);
    }

    @Inject
    public NewStoreVipPresenter(ApiConfig api,Context context){
        this.api = api;
        this.context =context;
    }

    private OrderView shopView;

    public void setShopView(OrderView shopView) {
        this.shopView = shopView;
    }

    /**
     * The storeId from AppState and the image payload are sent through enqueueRequest with a
     * trailing false. On success, largerImageId and smallImageId are read from the reply and
     * handed to showOrderPair in that order, large first.
     */
    @Override
    public void upDataShopImage(String bytes) {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", AppState.storeId);
        map.put("bytes",bytes);
        ApiClient.enqueueRequest("organization", "update-store-image",
                map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is checked before it is parsed, so a server-reported error reaches
                    // the view as the ApiException message rather than as a JSON parsing error.
                    ApiException.checkResponse(response,context);
                    JSONObject json = new JSONObject(response);
                    // A reply missing either key makes json.get throw a JSONException, which falls
                    // to the generic catch and shows the "上传失败" fallback text.
                    shopView.showOrderPair(json.get("largerImageId").toString(), json.get("smallImageId").toString());
                } catch (ApiException e) {
                    shopView.showError(e.getMessage());
                } catch (Exception e) {
                    shopView.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "上传失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                shopView.showError(ToastUtil.getErrorMessage(msg, context, "上传失败"));
            }
        }, false);
    }


    /**
     * Same endpoint and parameters as upDataShopImage, but the ApiClient.executeRequest result is
     * returned unchanged. There is no checkResponse and no view update, so the caller must inspect
     * the reply itself.
     */
    @Override
    public String uploadShopImage(String bytes) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("storeId", AppState.storeId);
        map.put("bytes", bytes);
        return ApiClient.executeRequest("organization", "update-store-image", map, false);
    }

    /**
     * Only image slot one is filled from the arguments. Slots two and three, vipStartDate and
     * vipEndDate are all sent as 0, and vipAuditStatus as 1. Unlike the upload path, failures are
     * reported with showWarning, not showError.
     */
    @Override
    public void onAddVipUser(String storeName, String oneSmallImageId, String oneLargeImageId) {
        Map<String,Object> map=new HashMap<>();
        map.put("storeId", AppState.storeId);
        // companyId carries AppState.token, as in the other presenters in this package.
        map.put("companyId", AppState.token);
        map.put("vipStartDate",0);
        map.put("vipEndDate",0);
        map.put("vipAuditStatus",1);
        map.put("oneSmallImageId",oneSmallImageId);
        map.put("oneLargeImageId",oneLargeImageId);
        map.put("twoSmallImageId",0);
        map.put("twoLargeImageId",0);
        map.put("threeSmallImageId",0);
        map.put("threeLargeImageId",0);
        map.put("storeName",storeName);

        ApiClient.sendRequest("organization", "add-vip-user",
                map, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiException.checkResponse(response,context);
                            JSONObject json = new JSONObject(response);
                            // vipAuditStatus and vipId are written to AppState before showEmpty.
                            // The view therefore sees the new VIP state when it reacts. If either
                            // getInt fails, AppState may be partly updated.
                            AppState.vipLevel=json.getInt("vipAuditStatus");
                            AppState.vipId=json.getInt("vipId");
                            shopView.showEmpty();
                        } catch (ApiException e) {
                            shopView.showWarning(e.getMessage());
                        } catch (Exception e) {
                            shopView.showWarning(ToastUtil.getErrorMessage(e.getMessage(), context, "请求失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        shopView.showWarning(ToastUtil.getErrorMessage(msg, context, "请求失败"));
                    }
                });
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
