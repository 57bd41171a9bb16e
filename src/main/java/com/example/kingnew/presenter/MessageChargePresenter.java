/*
 * Runs the purchase of SMS credits, and a payment keyed by phone number, through WeChat Pay for an
 * AccountView. The constructor creates and registers one IWXAPI. onAddSmsOrder or
 * onActivityOrderPay asks the server for an order, fills a PayReq from the returned pay info and
 * hands it to WeChat, storing prepayId and outTradeNo on the presenter. onCallBackWxPay later
 * sends those stored ids back to the server, so it depends on an earlier order call;
 * onActivityPayCallBack identifies the payment by phone instead. setView must run before any
 * response arrives, because every success and error path writes to view.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.javabean.WeiXinPayInfoBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.AccountView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MessageChargePresenter implements PresenterMessageCharge {
    private Context context;
    private AccountView view;
    /**
     * Written by the last order response and read by onCallBackWxPay. Each order call resets them
     * to "" first, so a later callback never carries ids from an earlier order; they stay null
     * until the first order call.
     */
    private String prepayId;
    private String outTradeNo;
    private IWXAPI wxApi;

    @Override
    public void setView(MessageHost view) {
        // The cast throws ClassCastException if the host is not an AccountView.
        this.attachView((AccountView)view);
    }

    @Inject
    public MessageChargePresenter(Context context) {
        this.context = context;
        // APP_IS_DIAN picks the app id; each branch creates and registers the API with the same
        // id.
        if (Constants.APP_IS_DIAN){
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_DIAN_WX_APP_ID");
            wxApi.registerApp("YOUR_DIAN_WX_APP_ID");
        }else {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
        }

    }

    @Override
    public boolean isWeixinSupport() {
        // Paying needs both an installed WeChat and a client whose supported API level is at least
        // the SDK's PAY_SUPPORTED_SDK_INT; isWeixinInstalled checks only the first condition.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    public boolean isWeixinInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public void onAddSmsOrder(int quantity, double price) {
        // Cleared before sending, so if this order fails onCallBackWxPay sends empty ids rather
        // than those of a previous order.
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> body = new HashMap<>();
        // The session ids are read from AppState when the call is made, not when the presenter was
        // built.
        body.put("groupId", AppState.groupId);
        body.put("userId",AppState.userId);
        body.put("storeId",AppState.storeId);
        body.put("quantity",quantity);
        body.put("price",price);
        ApiClient.sendRequest("smsorder", "add-sms-order", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // checkResponse throws ApiException for a failed business result; that is
                    // caught below and its message goes to showError.
                    ApiException.checkResponse(json,context);
                    //成功--服务器处理结果
                    JSONObject jsonObject = new JSONObject(json);
                    // The pay parameters sit under weiXinPayInfo and are read as a string, then
                    // parsed again by GsonUtils; a missing key throws JSONException and lands in
                    // the generic catch.
                    String weixinPay = jsonObject.getString("weiXinPayInfo");
                    //响应业务字段
                    WeiXinPayInfoBean weiChatOrderBean = GsonUtils.fromJson3(weixinPay, WeiXinPayInfoBean.class);
                    // If fromJson3 returned null, this call would throw NullPointerException,
                    // reported through the generic catch with 支付失败 as fallback text.
                    prepayId = weiChatOrderBean.getPrepay_id();
                    //商户订单号
                    outTradeNo = weiChatOrderBean.getOut_trade_no();
                    if (wxApi != null) {
                        // Every PayReq field except extData is copied unchanged from the server's
                        // pay info, including the sign that WeChat checks against the other
                        // fields.
                        PayReq request = new PayReq();
                        request.appId = weiChatOrderBean.getAppid();
                        request.partnerId = weiChatOrderBean.getPartnerid();
                        request.prepayId = prepayId;
                        request.nonceStr = weiChatOrderBean.getNonceStr();
                        request.timeStamp = weiChatOrderBean.getTimeStamp();
                        request.packageValue = weiChatOrderBean.getPackageValue();
                        request.sign = weiChatOrderBean.getSign();
                        request.extData = "app data";
                        // sendReq only hands the request to the WeChat app; the result of the
                        // payment itself is not seen in this method.
                        wxApi.sendReq(request);
                        view.showName("支付成功");
                    } else {
                        view.showError("请求失败");
                    }
                } catch (ApiException ae) {
                    //业务逻辑--失败
                    view.showError(ae.getMessage());
                } catch (Exception e) {
                    //其他
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(), context,"支付失败"));
                    e.printStackTrace();
                }
            }

            // Transport failures get their text from ToastUtil.getErrorMessage, with 支付失败 as
            // fallback.
            @Override
            public void onError(String error) {
                //网络--失败
                view.showError(ToastUtil.getErrorMessage(error, context,"支付失败"));
            }
        });
    }

    @Override
    public void onCallBackWxPay() {
        // Sends the stored prepayId and outTradeNo with the store id. They are empty strings after
        // a failed order and null if no order call has run on this instance.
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
                    // code and msg go to the view as a pair. Every outcome of this callback,
                    // failures included, goes to showInfo rather than showError.
                    view.showAccountPair(code,msg);
                } catch (ApiException ae) {
                    //业务逻辑--失败
                    view.showInfo(ae.getMessage());
                } catch (Exception e) {
                    //其他
                    view.showInfo(ToastUtil.getErrorMessage(e.getMessage(), context,"支付失败"));
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                //网络--失败
                view.showInfo(ToastUtil.getErrorMessage(error, context, "支付失败"));
            }
        });
    }

    @Override
    public ArrayList<MessageChargeBean> getChargeItemData() {
        // Builds a new list of four fixed options on each call; only the first is built with true,
        // so callers may change the list freely.
        ArrayList<MessageChargeBean> data = new ArrayList<>();
        data.add(new MessageChargeBean(129,1800,true));
        data.add(new MessageChargeBean(89,1200,false));
        data.add(new MessageChargeBean(49,600,false));
        data.add(new MessageChargeBean(29,300,false));
        return data;
    }

    @Override
    public void onActivityOrderPay(final String phone){
        // Resets the ids as onAddSmsOrder does. phone is final because the success callback passes
        // it on to showName.
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        // Goes through sendActivityRequest, and the whole response, not a nested field, is parsed
        // as WeiXinPayInfoBean.
        ApiClient.sendActivityRequest("order", "pay", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json,context);
                    //成功--服务器处理结果
                    WeiXinPayInfoBean weiChatOrderBean = GsonUtils.fromJson3(json, WeiXinPayInfoBean.class);
                    // A null bean shows 请求失败. Otherwise the bean's own code decides: only "0"
                    // starts the payment, and any other code shows the bean's message, or 请求失败
                    // when that message is empty.
                    if (weiChatOrderBean != null){
                        String codeStr = weiChatOrderBean.getCode();
                        if ("0".equals(codeStr)){
                            prepayId = weiChatOrderBean.getPrepay_id();
                            //商户订单号
                            outTradeNo = weiChatOrderBean.getOut_trade_no();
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
                                view.showName(phone);
                            } else {
                                view.showToast("请求失败");
                            }
                        }else {
                            String message = weiChatOrderBean.getMessage();
                            if (TextUtils.isEmpty(message)){
                                view.showToast("请求失败");
                            }else {
                                view.showToast(message);
                            }
                        }
                    }else{
                        view.showToast("请求失败");
                    }
                } catch (ApiException ae) {
                    //业务逻辑--失败
                    view.showToast(ae.getMessage());
                } catch (Exception e) {
                    //其他
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context,"请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                //网络--失败
                view.showToast(ToastUtil.getErrorMessage(error, context,"支付失败"));
            }
        });
    }

    @Override
    public void onActivityPayCallBack(final String phone) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        // Uses the same activity route as onActivityOrderPay, with only the phone in the body.
        ApiClient.sendActivityRequest("order", "callback", body, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json,context);
                    //json成功处理
                    JSONObject jsonObject = new JSONObject(json);
                    String codeStr = jsonObject.getString("code");
                    // Only code "0" reads lotteryCode, and passes it with the code to
                    // showAccountPair; any other code shows the message field.
                    if ("0".equals(codeStr)){
                        String lotteryCode = jsonObject.getString("lotteryCode");
                        view.showAccountPair(codeStr,lotteryCode);
                    }else {
                        // getString throws if message is absent; that reaches the generic catch,
                        // which passes an empty fallback text to ToastUtil.
                        String message = jsonObject.getString("message");
                        if (TextUtils.isEmpty(message)){
                            view.showToast("请求失败");
                        }else {
                            view.showToast(message);
                        }
                    }
                } catch (ApiException ae) {
                    //业务逻辑--失败
                    view.showToast(ae.getMessage());
                } catch (Exception e) {
                    //其他
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context,""));
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                //网络--失败
                view.showToast(ToastUtil.getErrorMessage(error, context, ""));
            }
        });
    }

    /**
     * setView calls this after casting the host.
     */
    public void attachView(AccountView view){
        this.view = view;
    }
    /**
     * All four lifecycle hooks are empty, so this class never detaches view.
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
}
