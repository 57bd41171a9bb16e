/*
 * Drives account registration and phone-code verification for a store-information view. Each
 * public action builds a parameter map, mostly from AppState, sends it through
 * ApiClient.sendRequest, and in the callback checks the reply and reports the outcome through one
 * view method per action. The methods share state through AppState. onRequestVerifyCode and
 * onRequestVoiceVerifyCode store the SMS token that onSmsCodeLogin requires, and onRequestCreate
 * and onSmsCodeLogin fill the session fields after success. A view must be bound before any
 * request is made, and the lifecycle methods do nothing.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CreateNewUserBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.ResponseParser;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.message.SignPersistence;
import com.example.kingnew.other.message.SwitchSettingsHelper;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.service.LoginService;
import com.example.kingnew.user.about.IntegralTasks;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.StoreInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class CreateUserPresenter implements PresenterCreateNewUser{

    private final ApiConfig api;
    private Context context;
    /**
     * Obtained from DatabaseManager.getInstance in the constructor. It receives the new user row
     * on registration and is handed to ChineseTextUtil.handleLoginSuccess on SMS login.
     */
    private DatabaseManager accountStore;
    /**
     * Holds the parser for the latest registration reply and is replaced on each successful
     * onRequestCreate callback.
     */
    private ResponseParser response;
    private StoreInfoView view;

    @Override
    public void setView(MessageHost view) {
        // The host must be a StoreInfoView, or this cast throws ClassCastException.
        bindView((StoreInfoView) view);
    }

    @Inject
    public CreateUserPresenter(ApiConfig api, Context context) {
        this.api = api;
        this.context=context;
        accountStore = DatabaseManager.getInstance(this.context);
    }

    public void bindView(StoreInfoView view) {
        this.view = view;
    }

    /**
     * Registers a new user and, on success, fills the session and starts LoginService; every
     * failure is reported through view.showName.
     */
    @Override
    public void onRequestCreate(String newPassword2, String phoneNum, String nickName, String checkNum) {
        // The current AppState.token and AppState.userId are sent as companyId and appId, so
        // AppState must be populated before this is called.
        Map<String,Object> map=new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("appId", AppState.userId);
        map.put("referralCode", checkNum);
        map.put("fromWhere", CardMessage.getFromWhere(context));
        map.put("password",newPassword2);
        map.put("screenName",nickName);
        map.put("verifyCode",phoneNum);
        ApiClient.sendRequest("user", "add-user-with-app", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // An empty reply or a null parse result throws a bare Exception, which goes to
                    // the generic catch and is shown with the registration fallback text.
                    if (TextUtils.isEmpty(response))
                        throw new Exception();
                    ApiException.checkResponse(response, context);
                    CreateUserPresenter.this.response = new ResponseParser();
                    CreateUserPresenter.this.response.json = response;
                    CreateNewUserBean bean = CreateUserPresenter.this.response.parse(CreateNewUserBean.class, context);
                    if (bean == null)
                        throw new Exception();
                        AppState.languageTag = nickName;
                        // userId and languageTag are assigned before insertUser, which reads them
                        // from AppState; reordering these steps would store stale values.
                        AppState.userId = bean.getUserId();

                        SwitchSettingsHelper.loadSwitches(context);
                        AppState.password = newPassword2;
                        accountStore.insertUser(AppState.userId, AppState.languageTag, newPassword2 );
                        AppState.firstName = bean.getFirstName();
                        AppState.isDebug = true;
                        AppState.storeId = bean.getStoreId();
                        SignPersistence.loadSignFromDb( context);
                        // groupId is kept as a string in AppState and parsed back to an int for
                        // the store below; for example, a group id of 42 becomes "42" and then 42
                        // again.
                        AppState.groupId = bean.getGroupId()+"";
                        AppState.accountName=AppState.languageTag;
                        AppState.screenName=nickName;

                        //加载积分信息
                        IntegralTasks.loadIntegral(context);
                        // A store object is created only when none exists yet. An existing store
                        // keeps its other fields, and only its store id, group id and address id
                        // "0" are overwritten.
                        if(AppState.currentStore==null){
                            AppState.currentStore=new UserLoginBean.StoresBean();
                        }
                        AppState.currentStore.setStoreId(AppState.storeId);
                        AppState.currentStore.setGroupId(Integer.parseInt(AppState.groupId));
                        AppState.currentStore.setAddressId("0");
                        // LoginService is started only after every session field above is set, and
                        // the view hears of success after that.
                        Intent intent=new Intent(context,LoginService.class);
                        context.startService(intent);


                        view.showSaveSuccess();

                } catch (ApiException e) {
                    view.showName(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showName(ToastUtil.getErrorMessage(e.toString(), context, "注册失败"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.showName(ToastUtil.getErrorMessage(errorMsg, context, "注册失败"));
            }
        });
    }

    /**
     * Asks the server to send an SMS code. Success is signalled through view.showLoading and
     * failures through view.showAddress.
     */
    @Override
    public void onRequestVerifyCode(int type, String phoneNum) {
        Map<String,Object> map=new HashMap<>();
        map.put("className", "me.torravel.portal.model.Account");
        map.put("number", phoneNum);
        map.put("classPK ", 100);
        map.put("type", type);
        map.put("serviceContext.uuid", "64cff2df-ffea-4df7-86f6-26d10deb2h01");
        ApiClient.sendRequest("verifysmscode", "add-verify-sms-code", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
               try{
                   if (TextUtils.isEmpty(response))
                       throw new Exception();
                       ApiException.checkResponse(response, context);
                       JSONObject json = new JSONObject(response);
                       // The contains check guards getString, which throws JSONException when a
                       // key is absent. Any reply whose generateResult is not "true" is treated as
                       // a failure.
                       if (json.toString().contains("generateResult") && json.getString("generateResult").equals("true")) {
                           // Only types 0 and 9 store a non-empty token in AppState.smsToken,
                           // which onSmsCodeLogin checks before logging in; other types leave the
                           // previous token in place.
                           if ((type == 0 || type == 9) && response.contains("token")) {
                               if (!TextUtils.isEmpty(json.getString("token"))) {
                                   AppState.smsToken = json.getString("token");
                               }
                           }
                           view.showLoading();
                       } else {
                           throw new Exception();
                       }

               }catch (ApiException ae){
                 view.showAddress(ae.getMessage());
               }catch (Exception e){
                   view.showAddress(ToastUtil.getErrorMessage(e.getMessage(),context,"获取验证码失败"));
                   e.printStackTrace();

               }
            }

            @Override
            public void onError(String errorMsg) {
                view.showAddress(ToastUtil.getErrorMessage(errorMsg,context,"获取验证码失败"));

            }
        });
    }

    /**
     * Same flow as onRequestVerifyCode for a voice call, except that success calls
     * view.hideLoading and errors go to view.showPhone.
     */
    @Override
    public void onRequestVoiceVerifyCode(int type, String phoneNum) {
        Map<String,Object> map=new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("type", type);
        map.put("className", "me.torravel.portal.model.Account");
        map.put("number", phoneNum);
        ApiClient.sendRequest("verifysmscode", "call-voice-verify", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
               try {
                   Log.i("VoiceVerify", "onSuccess: response received");
                   if (TextUtils.isEmpty(response)) {
                       throw new Exception();
                   }
                   ApiException.checkResponse(response, context);
                   JSONObject json = new JSONObject(response);
                   if (json.toString().contains("generateResult") && json.getString("generateResult").equals("true")) {
                       if ((type == 0 || type == 9) && response.contains("token")) {
                           if (!TextUtils.isEmpty(json.getString("token"))) {
                               AppState.smsToken = json.getString("token");
                           }
                       }
                       view.hideLoading();
                   } else {
                       throw new Exception();
                   }
               }catch (ApiException ae){
                    view.showPhone(ae.getMessage());
               }catch (Exception e){
                   view.showPhone(ToastUtil.getErrorMessage(e.getMessage(),context,"连接失败"));
                   e.printStackTrace();
               }

            }

            @Override
            public void onError(String errorMsg) {
                view.showPhone(ToastUtil.getErrorMessage(errorMsg,context,"连接失败"));
            }
        });

    }

    /**
     * Checks a code the user entered; success goes to view.showEmpty2 and any failure to
     * view.showError.
     */
    @Override
    public void onCheckVerifyCode(String phoneNum, String verifyCode) {
        Map<String,Object> map=new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("className", "me.torravel.portal.model.Account");
        map.put("number", phoneNum);
        map.put("verifyCode", verifyCode);
        ApiClient.sendRequest("verifysmscode", "is-verify-pass", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
              try {
                  // An empty reply returns without any view callback, so the view gets neither
                  // success nor error.
                  if (TextUtils.isEmpty(response))
                      return;
                  ApiException.checkResponse(response, context);
                  // Success is decided by the reply text containing "true" anywhere. Otherwise an
                  // ApiException with a fixed message is thrown and caught just below for display.
                  if (response.contains("true")) {//验证成功
                      view.showEmpty2();
                  } else {
                      throw new ApiException("验证码错误");
                  }
              }catch (ApiException ae){
                 view.showError(ae.getMessage());
              }catch (Exception e){
                  view.showError(ToastUtil.getErrorMessage(e.getMessage(),context,"验证失败"));
                  e.printStackTrace();
              }
            }

            @Override
            public void onError(String errorMsg) {
                view.showError(ToastUtil.getErrorMessage(errorMsg,context,"验证失败"));

            }
        });
    }

    /**
     * Logs in or registers by SMS code. Without a stored SMS token no request is sent, and the
     * error is shown at once through view.showInfo.
     */
    @Override
    public void onSmsCodeLogin(final String phoneNum, String verifyCode) {
        if (TextUtils.isEmpty(AppState.smsToken)) {
            view.showInfo("验证码错误");
        } else {
            Map<String,Object> map=new HashMap<>();
            map.put("companyId", AppState.token);
            map.put("appId", AppState.userId);
            map.put("screenName",phoneNum);
            map.put("verifyCode", verifyCode);
            map.put("fromWhere", CardMessage.getFromWhere(context));
            // languageTag is set to the phone number before the request, so it keeps that value
            // even if the request fails.
            AppState.languageTag = phoneNum;
            ApiClient.sendRequest("user", "is-sms-login", map, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                  try {
                      ApiException.checkResponse(response, context);
                      JSONObject json = new JSONObject(response);
                      // The reply's type field picks the branch. SMS_TYPE_LOGIN means an existing
                      // account whose data decodes to UserLoginBean, and any other value is
                      // treated as a fresh registration.
                      if (json.getString("type").equals(Constants.SMS_TYPE_LOGIN)) {
                          UserLoginBean userLoginBean = GsonUtils.fromJson3(json.getString("data"), UserLoginBean.class);
                          if (userLoginBean == null)
                              throw new Exception();
                          //保存登录信息
                          ChineseTextUtil.handleLoginSuccess(context, accountStore, false, userLoginBean);
                          view.showWarning(Constants.SMS_TYPE_LOGIN);
                      } else {
                          CreateNewUserBean bean = GsonUtils.fromJson3(json.getString("data"), CreateNewUserBean.class);
                          if (bean == null)
                              throw new Exception();
                          // An account created on this path has no password, so AppState.password
                          // is cleared. A UserLoginBean is then assembled from the registration
                          // data with one store from ChineseTextUtil.createOwnerStore, so both
                          // branches reach handleLoginSuccess with the same type.
                          AppState.password = "";
                          AppState.languageTag = bean.getScreenName();
                          //保存登录信息
                          UserLoginBean userLoginBean = new UserLoginBean();
                          userLoginBean.setUserId(bean.getUserId());
                          userLoginBean.setScreenName(bean.getScreenName());
                          userLoginBean.setFirstName(bean.getFirstName());
                          userLoginBean.setPortraitURL(bean.getPortraitURL());
                          userLoginBean.setCompanyId(bean.getCompanyId());

                          ArrayList<UserLoginBean.StoresBean> stores = new ArrayList<UserLoginBean.StoresBean>();
                          stores.add(ChineseTextUtil.createOwnerStore(bean));
                          userLoginBean.setStores(stores);
                          ChineseTextUtil.handleLoginSuccess(context, accountStore, false, userLoginBean);
                          // The view learns which branch ran from the constant passed to
                          // showWarning.
                          view.showWarning(Constants.SMS_TYPE_REGISTER);
                      }
                  }catch (ApiException ae){
                        view.showInfo(ae.getMessage());
                  }catch (Exception e){
                      view.showInfo(ToastUtil.getErrorMessage(e.getMessage(),context));
                      e.printStackTrace();
                  }
                 }

                @Override
                public void onError(String errorMsg) {
                    // Network errors here go to view.showPhone, while reply errors in onSuccess go
                    // to view.showInfo.
                    view.showPhone(ToastUtil.getErrorMessage(errorMsg,context));

                }
            });
        }

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestroy() {

    }
}
