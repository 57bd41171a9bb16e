/*
 * Runs two start-up server calls for a bound DateRangeView. onRequestCompanyID fetches a company
 * id and an app id, and onRequestLogin sends them back to check the login. The company call writes
 * those ids into AppState.token and AppState.userId and into the company SharedPreferences. The
 * login call reads them from AppState, so they must be set first, by this class or elsewhere.
 * Login results reach the view through initInjector and showEnd, and company results through
 * onDateCleared and showStart.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.ResponseParser;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.DateRangeView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 用于获取companyID
 */
public class UserLoginPresenter implements PresenterUserLogin {

    private DateRangeView view;
    private Context context;
    private DatabaseManager dbHelper;
    /**
     * Replaced with a new ResponseParser on each login reply and used only inside that callback to
     * parse the reply text.
     */
    private ResponseParser response;
    private final ApiConfig dataManager;

    @Override
    public void setView(MessageHost messageHost) {
        this.bindView((DateRangeView) messageHost);
    }

    @Inject
    public UserLoginPresenter(ApiConfig dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
        // Obtained once here so that every login success hands the same database manager to
        // ChineseTextUtil.handleLoginSuccess.
        this.dbHelper = DatabaseManager.getInstance(context);
    }

    public void bindView(DateRangeView view) {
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
    public void onRequestLogin(final boolean isLogin) {
        Map<String, Object> param = new HashMap<>();
        // The companyId key carries AppState.token and the appId key carries AppState.userId, the
        // same pairing onRequestCompanyID stores.
        param.put("companyId", AppState.token);
        param.put("appId", AppState.userId);
        ApiClient.sendRequest("user", "is-login-multistore", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response1) {
                try {
                    response = new ResponseParser();
                    response.json = response1;
                    // The parser reads the json field set just above. A null bean ends in showEnd
                    // with 登录失败 rather than in an exception.
                    UserLoginBean userLoginBean = response.parse(UserLoginBean.class, context, true);
                    if (userLoginBean != null) {
                        // isLogin passes through unchanged, and initInjector runs only if
                        // handleLoginSuccess returns without throwing.
                        ChineseTextUtil.handleLoginSuccess(context, dbHelper, isLogin, userLoginBean);
                        view.initInjector();
                    } else{
                        view.showEnd("登录失败");
                    }
                } catch (ApiException e) {
                    view.showEnd(e.getMessage());
                } catch (Exception e){
                    view.showEnd(ToastUtil.getErrorMessage(e.getMessage(),context,"登录失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                view.showEnd(ToastUtil.getErrorMessage(message,context,"登录失败"));
            }
        });
    }

    @Override
    public void onRequestCompanyID() {
        Map<String, Object> param = new HashMap<>();
        param.put("webId", "shop.example");
        param.put("systemVersion", Build.PRODUCT);
        param.put("systemName", Build.VERSION.RELEASE);
        param.put("appVersion", "1.0.0");
        param.put("phoneBrand", Build.BRAND);
        param.put("phoneModel", Build.MODEL);
        param.put("fromWhere", CardMessage.getFromWhere(context));

        ApiClient.sendRequest("company", "get-company-by-web-id-from-with-app", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);
                    JSONObject resultObject = new JSONObject(response);
                    // JSONObject.get throws JSONException when a key is missing, and that lands in
                    // the generic catch. For example, a reply with companyId but no appId leaves
                    // AppState.token updated while AppState.userId keeps its old value.
                    AppState.token = (resultObject.get("companyId").toString());
                    AppState.userId = (resultObject.get("appId").toString());
                    SharedPreferences companyInfo = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = companyInfo.edit();
                    editor.putString("companyId", AppState.token);
                    editor.putString("appId", AppState.userId);
                    // commit writes synchronously before onDateCleared is called, so the stored
                    // ids are already saved when the view reacts.
                    editor.commit();
                    view.onDateCleared();
                } catch (ApiException e) {
                    view.showStart(e.getMessage());
                } catch (Exception e){
                    view.showStart(ToastUtil.getErrorMessage(e.getMessage(),context,"请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                view.showStart(ToastUtil.getErrorMessage(message,context,"请求失败"));
            }
        });
    }
}
