/*
 * Saves edits to a store staff member. upDateMemberEditedInfo sends the member's user id, name,
 * note and viewOwn flag, plus the current store id and token, to the "user" service while driving
 * a StatusView through a loading state. showLoading2 is called before sending, and showContent is
 * called first in both callbacks, so the loading state ends whatever the outcome. After that,
 * showEmpty signals success and showToast reports failures. The view must be set through setView
 * or setStoreMemberView before the call. api and helper are stored but unused here, and the
 * lifecycle hooks are empty.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.StatusView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class StoreMemberEditPresenter implements PresenterStoreMemberEdit {

    private final ApiConfig api;
    private final AppHelper helper;
    private Context context;

    /**
     * The cast requires the MessageHost to be a StatusView.
     */
    @Override
    public void setView(MessageHost view) {
        setStoreMemberView((StatusView) view);
    }

    @Inject
    public StoreMemberEditPresenter(ApiConfig api, AppHelper helper, Context context){
        this.api=api;
        this.helper=helper;
        this.context=context;
    }

    private StatusView storeMemberView;
    public void setStoreMemberView(StatusView storeMemberView) {
        this.storeMemberView = storeMemberView;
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


    /**
     * memberBean must be non-null, since its getters are called directly while the map is built.
     */
    @Override
    public void upDateMemberEditedInfo(StoreMemberBean memberBean) {
        storeMemberView.showLoading2();
        Map<String,Object> map=new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("storeId",AppState.storeId);
        map.put("userId",memberBean.getUserId());
        map.put("name",memberBean.getName());
        map.put("note",memberBean.getNote());
        map.put("viewOwn",memberBean.getViewOwn());
        // status is always sent as the string "0", whatever the bean holds.
        map.put("status","0");
        ApiClient.sendRequest("user", "update-store-user",
                map, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        // showContent runs outside the try, so it also happens when the reply is
                        // empty or checkResponse throws.
                        storeMemberView.showContent();
                        try {
                            // A null or empty reply becomes a plain Exception and is reported with
                            // the "更新店员信息失败" fallback text.
                            if (TextUtils.isEmpty(response))
                                throw new Exception();
                            ApiException.checkResponse(response,context);
                            storeMemberView.showEmpty();
                        } catch (ApiException e) {
                            storeMemberView.showToast(e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            storeMemberView.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "更新店员信息失败"));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        storeMemberView.showContent();
                        storeMemberView.showToast(ToastUtil.getErrorMessage(msg, context, "更新店员信息失败"));
                    }
                });
    }
}
