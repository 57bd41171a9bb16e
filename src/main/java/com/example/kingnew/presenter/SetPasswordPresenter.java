/*
 * Sets the account password in two flows: at account creation with a referral code, or after login
 * with a verification code. Both flows post the token as companyId, AppState.userId and the
 * password to the "user" service, and report to a SettingView with showEmpty on success or
 * showHint on failure. On success the password is also written to AppState.password and saved with
 * insertUser in the DatabaseManager store. There is no @Inject constructor; the store instance is
 * obtained in the constructor. The view must be set before any reply arrives.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.present.PresenterSetPsd;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.SettingView;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordPresenter implements PresenterSetPsd {

    private Context context;
    private DatabaseManager userStore;

    @Override
    public void setView(MessageHost view) {
        setPsdView((SettingView) view);
    }

    /**
     * The DatabaseManager instance is fetched once, with the same context that is stored, so it is
     * ready before either request is sent.
     */
    public SetPasswordPresenter(Context context) {

        this.context=context;
        userStore=DatabaseManager.getInstance(this.context);
    }

    private SettingView psdView;

    public void setPsdView(SettingView psdView) {
        this.psdView = psdView;
    }

    /**
     * The password comes first and the invitation code second, sent as referralCode.
     * onSetPsdAfterLogin takes the same two values in the opposite order.
     */
    @Override
    public void onSetPsdWhenCreate(final String psd, String invitationCode) {
        Map<String,Object> map=new HashMap<>();
        map.put("companyId",AppState.token);
        map.put("userId",AppState.userId);
        map.put("password",psd);
        map.put("referralCode",invitationCode);
        ApiClient.sendRequest("user", "set-password-code", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                Log.i("devtag", "onSetPsdWhenCreate: response = " + response.toString());
                try {
                    // A null or empty reply is raised as a plain Exception and never reaches
                    // checkResponse.
                    if (TextUtils.isEmpty(response))
                        throw new Exception();
                    ApiException.checkResponse(response,context);
                    // The view is notified before AppState.password and the insertUser row are
                    // updated. An exception from insertUser therefore reaches the generic catch
                    // after showEmpty has already run.
                    psdView.showEmpty();
                    AppState.password=psd;
                    userStore.insertUser(AppState.userId, AppState.languageTag, AppState.password);
                } catch (ApiException e) {
                    psdView.showHint(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    // e.toString() is passed rather than getMessage(). For the bare Exception
                    // thrown on an empty reply, this gives the class name instead of null.
                    psdView.showHint(ToastUtil.getErrorMessage(e.toString(), context, "设置密码失败"));
                }
            }

            @Override
            public void onError(String msg) {
                psdView.showHint(ToastUtil.getErrorMessage(msg, context, "设置密码失败"));
            }
        });
    }

    /**
     * The invitationCode argument is sent as verifyCode to a different endpoint. No empty-reply
     * check is made here, so checkResponse receives the raw reply.
     */
    @Override
    public void onSetPsdAfterLogin(String invitationCode, final String psd) {
        Map<String,Object> map=new HashMap<>();
        map.put("companyId",AppState.token);
        map.put("userId",AppState.userId);
        map.put("password",psd);
        map.put("verifyCode",invitationCode);
        ApiClient.sendRequest("user", "set-password-by-verify-code", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);
                    psdView.showEmpty();
                    AppState.password=psd;
                    userStore.insertUser(AppState.userId, AppState.languageTag, AppState.password);
                } catch (ApiException e) {
                    psdView.showHint(e.getMessage());
                } catch (Exception e) {
                    psdView.showHint(ToastUtil.getErrorMessage(e.getMessage(), context, "设置密码失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                psdView.showHint(ToastUtil.getErrorMessage(msg, context, "设置密码失败"));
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
