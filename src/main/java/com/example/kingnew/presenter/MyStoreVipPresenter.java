/*
 * Reads a store's VIP status and details into AppState.vipLevel and a GoodsView, and buys VIP
 * renewals through WeChat Pay. The constructor creates and registers one IWXAPI, choosing the app
 * id by Constants.APP_IS_DIAN. onAddRenewalOrder gets an order from the server, stores prepayId
 * and outTradeNo, and hands a PayReq to WeChat; onCallBackWxPay sends those stored ids back to the
 * server. Both status calls overwrite AppState.vipLevel with the server's vipAuditStatus, so the
 * later response wins.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.WeiXinPayInfoBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.GoodsView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MyStoreVipPresenter implements PresenterMyStoreVip {
    private Context context;
    private GoodsView view;
    private final ApiConfig apiClient;
    /**
     * Reset to "" by each renewal order, filled from its response and read by onCallBackWxPay;
     * they are null before the first order.
     */
    private String prepayId;
    private String outTradeNo;
    private IWXAPI wxApi;

    @Override
    public void setView(MessageHost view) {
        // Throws ClassCastException if the host is not a GoodsView.
        this.attachView((GoodsView) view);
    }

    @Inject
    public MyStoreVipPresenter(ApiConfig apiClient, Context context) {
        this.context = context;
        this.apiClient = apiClient;
        if (Constants.APP_IS_DIAN){
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_DIAN_WX_APP_ID");
            wxApi.registerApp("YOUR_DIAN_WX_APP_ID");
        }else {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
    }

    @Override
    public void onGetVipStatus() {
        Map<String, Object> body = new HashMap<>();
        body.put("storeId",AppState.storeId);
        ApiClient.sendRequest("organization", "get-vip-audit-status", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                // Logs the raw response before any check, so failed responses are logged as well.
                Log.i("dev", "presentmyshopvip onSuccess: response = " + json.toString());
                try {
                    ApiException.checkResponse(json,context);//判断是不是成功
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws JSONException when vipAuditStatus is missing or cannot be read
                    // as an int, and vipLevel is then left unchanged.
                    AppState.vipLevel = jsonObject.getInt("vipAuditStatus");
                    // Success is signalled only through showEmpty, while every failure on this
                    // path goes to showName.
                    view.showEmpty();
                }catch (ApiException ae){
                    //业务逻辑错误
                    view.showName(ae.getMessage());
                }catch (Exception e){
                    //其他
                    view.showName(ToastUtil.getErrorMessage(e.getMessage(),context,"获取失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.showName(ToastUtil.getErrorMessage(error,context,"获取失败"));
            }
        });
    }

    @Override
    public void onGetVipInfo() {
        Map<String, Object> body = new HashMap<>();
        body.put("storeId",AppState.storeId);
        ApiClient.sendRequest("organization", "get-vip-info", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json,context);//判断是不是成功
                    //json成功处理
                    JSONObject jsonObject = new JSONObject(json);
                    // vipEndTime is read before vipLevel is set, so a response without an end time
                    // leaves vipLevel unchanged and goes to showCode.
                    long vipEndTime = jsonObject.getLong("vipEndTime");
                    AppState.vipLevel = jsonObject.getInt("vipAuditStatus");
                    // The end time is passed on as the raw long from the response.
                    view.showGoodsId(vipEndTime);
                }catch (ApiException ae){
                    //业务逻辑错误
                    view.showCode(ae.getMessage());
                }catch (Exception e){
                    //其他
                    view.showCode(ToastUtil.getErrorMessage(e.getMessage(),context,"获取失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.showCode(ToastUtil.getErrorMessage(error,context,"获取失败"));
            }
        });
    }

    public void attachView(GoodsView view){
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
    public boolean isWeixinSupport() {
        // Paying needs both an installed WeChat and a client whose supported API level is at least
        // PAY_SUPPORTED_SDK_INT; isWeixinInstalled checks only the first condition.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    public boolean isWeixinInstalled() {
        return wxApi.isWXAppInstalled();
    }


    @Override
    public void onAddRenewalOrder(int num, double totalPrice) {
        // Cleared first, so a failed renewal leaves no ids from an earlier order for
        // onCallBackWxPay.
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", AppState.groupId);
        body.put("userId",AppState.userId);
        body.put("storeId",AppState.storeId);
        // num goes out as selection and totalPrice unchanged. ServiceContext is "" + "{}" + "",
        // which is the two-character string {}.
        body.put("selection",num);
        body.put("totalPrice",totalPrice);
        body.put("ServiceContext","" + "{}" + "");
        ApiClient.sendRequest("smsorder", "add-vip-order", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json,context);
                    //成功--服务器处理结果
                    JSONObject jsonObject = new JSONObject(json);
                    // The pay info is nested under weiXinPayInfo as a string and parsed a second
                    // time; a missing key goes to the generic catch.
                    String weixinPay = jsonObject.getString("weiXinPayInfo");
                    //响应业务字段
                    WeiXinPayInfoBean weiChatOrderBean = GsonUtils.fromJson3(weixinPay, WeiXinPayInfoBean.class);
                    prepayId = weiChatOrderBean.getPrepay_id();
                    //商户订单号
                    outTradeNo = weiChatOrderBean.getOut_trade_no();
                    // The PayReq fields except extData are copied unchanged from the server's pay
                    // info, including the sign WeChat checks.
                    if (wxApi != null) {
                        PayReq request = new PayReq();
                        request.appId = weiChatOrderBean.getAppid();
                        request.partnerId = weiChatOrderBean.getPartnerid();
                        request.prepayId = prepayId;
                        request.nonceStr = weiChatOrderBean.getNonceStr();
                        request.timeStamp = weiChatOrderBean.getTimeStamp();
                        request.packageValue = weiChatOrderBean.getPackageValue();
                        request.sign = weiChatOrderBean.getSign();
                        request.extData = "app data";
                        wxApi.sendReq(request);
                        // Sent right after sendReq hands the request to WeChat; all failures on
                        // this path go to showStock.
                        view.showPrice("支付成功");
                    } else {
                        view.showStock("请求失败");
                    }
                } catch (ApiException ae) {
                    //业务逻辑--失败
                    view.showStock(ae.getMessage());
                } catch (Exception e) {
                    //其他
                    view.showStock(ToastUtil.getErrorMessage(e.getMessage(), context,"支付失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                //网络--失败
                view.showStock(ToastUtil.getErrorMessage(error, context,"支付失败"));
            }
        });
    }

    @Override
    public void onCallBackWxPay() {
        // Sends the ids stored by the last onAddRenewalOrder on this instance: empty strings after
        // a failed order, null if none has run.
        Map<String, Object> body = new HashMap<>();
        body.put("storeId",AppState.storeId);
        body.put("prepayId",prepayId);
        body.put("outTradeNo",outTradeNo);
        ApiClient.sendRequest("smsorderpay", "call-back-wx-pay", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json,context);
                    //json成功处理
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // code and msg go to showGoodsPair; failures here go to showError.
                    view.showGoodsPair(code,msg);
                } catch (ApiException ae) {
                    //业务逻辑--失败
                    view.showError(ae.getMessage());
                } catch (Exception e) {
                    //其他
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(), context,"支付失败"));
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                //网络--失败
                view.showError(ToastUtil.getErrorMessage(error, context, "支付失败"));
            }
        });
    }
}
