/*
 * Resets a user's password using a verification code. onResetPassword sends the new password, the
 * phone number as screenName, the code, and the token as companyId to the "user" service, then
 * reports to a ReportDetailView. Success ends in showEmpty and every failure ends in showHint. The
 * view must be attached through setView or setResetView before the reply arrives.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.ReportDetailView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ResetPasswordPresenter implements PresenterResetPassword {

    private static final String TAG = "PresenResetPasswordImpl";

    private Context context;

    /**
     * The cast requires the MessageHost to be a ReportDetailView.
     */
    @Override
    public void setView(MessageHost view) {
        setResetView((ReportDetailView) view);
    }
    private ReportDetailView resetView;

    public void setResetView(ReportDetailView resetView) {
        this.resetView = resetView;
    }

    /**
     * The api argument is not stored; only the context is kept, because checkResponse and the
     * error-text lookup need it.
     */
    @Inject
    public ResetPasswordPresenter(ApiConfig api, Context context) {
        this.context = context;
    }

    @Override
    public void onResetPassword(final String new_psd, String mCode, String mobilePhone) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("newPassword", new_psd);
        map.put("screenName", mobilePhone);
        map.put("verifyCode", mCode);

        ApiClient.sendRequest("user", "re-set-user-passwd", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // TextUtils.isEmpty is true for both null and "". Either case is turned into a
                    // plain Exception, so it goes to the generic catch with the "重置失败" fallback
                    // instead of reaching checkResponse.
                    if (TextUtils.isEmpty(response))
                        throw new Exception();
                    ApiException.checkResponse(response,context);
                    resetView.showEmpty();
                } catch (ApiException e) {
                    resetView.showHint(e.getMessage());
                } catch (Exception e) {
                    resetView.showHint(ToastUtil.getErrorMessage(e.getMessage(), context, "重置失败"));
                }
            }

            @Override
            public void onError(String msg) {
                resetView.showHint(ToastUtil.getErrorMessage(msg, context, "重置失败"));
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
