/*
 * Checks for app updates at startup. onGetAppversion posts the token, the user id, device details
 * from android.os.Build and the app's version name to the "appversionmanage" service. The reply is
 * parsed into an UpdateVersionBean stored in AppState.updateVersionInfo, then the DetailView gets
 * showEmpty on success or showError on any failure. The view must be attached through setView or
 * setSplashView before the reply arrives. The lifecycle hooks do nothing.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.os.Build;

import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.DetailView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SplashPresenter implements PresenterSplash {

    private Context context;
    private ApiConfig api;
    private AppHelper helper;

    /**
     * The cast requires the MessageHost to be a DetailView.
     */
    @Override
    public void setView(MessageHost view) {
        setSplashView((DetailView) view);
    }

    /**
     * This constructor keeps only the context and leaves api and helper null. onGetAppversion does
     * not read either field, so it still works with this constructor.
     */
    public SplashPresenter(Context context){
        this.context=context;
    }

    @Inject
    public SplashPresenter(ApiConfig api, AppHelper helper, Context context) {
        this.api = api;
        this.helper=helper;
        this.context=context;
    }

    @Override
    public void onGetAppversion() {
        Map<String,Object> map=new HashMap<>();
        map.put("companyId", AppState.token);
        // The appId parameter carries AppState.userId.
        map.put("appId", AppState.userId);
        map.put("mobileSystem","android");
        map.put("systemName", Build.PRODUCT);
        map.put("systemVersion",Build.VERSION.RELEASE);
        map.put("appVersion", ApiClient.getVersionName(context));
        map.put("phoneBrand", Build.BRAND);
        map.put("phoneModel",Build.MODEL);
        ApiClient.sendRequest("appversionmanage", "get-app-version-manage", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response,context);
                    // The bean is stored in AppState before showEmpty, so the view can read the
                    // update info when it reacts. If parsing throws, the previous value remains
                    // and the generic catch reports "请求失败".
                    AppState.updateVersionInfo=GsonUtils.fromJson3(response,UpdateVersionBean.class);
                    splashView.showEmpty();
                }  catch (ApiException e) {
                    splashView.showError(e.getMessage());
                } catch (Exception e) {
                    splashView.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                splashView.showError(ToastUtil.getErrorMessage(msg,context,"请求失败"));
            }
        });
    }

    private DetailView splashView;

    public void setSplashView(DetailView splashView) {
        this.splashView = splashView;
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
