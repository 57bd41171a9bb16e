/*
 * Renames the current user. updateUserName posts AppState.userId, the token as companyId and the
 * new name to the "user" service. On success it copies firstName from the reply into
 * AppState.firstName and calls showEmpty on an ItemSearchView; every failure goes to showError
 * with the "更新失败" fallback. The view must be attached through setView or setUserNameView before
 * the callback runs. api is stored but not read by the methods here.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.ItemSearchView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class SetUserNamePresenter implements PresenterSetUserName {
    private final ApiConfig api;
    private Context context;

    /**
     * The cast requires the MessageHost to be an ItemSearchView.
     */
    @Override
    public void setView(MessageHost view) {
        setUserNameView((ItemSearchView) view);
    }

    @Inject
    public SetUserNamePresenter(ApiConfig api,Context context){
        this.api=api;
        this.context=context;
    }

    private ItemSearchView userNameView;

    public void setUserNameView(ItemSearchView userNameView) {
        this.userNameView = userNameView;
    }

    @Override
    public void updateUserName(String userName) {
        Map<String,Object> map=new HashMap<>();
        map.put("userId",AppState.userId);
        map.put("companyId",AppState.token);
        map.put("name",userName);
        ApiClient.sendRequest("user", "update-tian-user-name-with-app", map, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiException.checkResponse(response, context);
                            JSONObject json = new JSONObject(response);
                            // The cached name comes from the server's reply, not from the userName
                            // argument. If firstName is absent, getString throws a JSONException,
                            // which is handled by the generic catch, and AppState.firstName keeps
                            // its old value.
                            AppState.firstName =json.getString("firstName");
                            userNameView.showEmpty();
                        } catch (ApiException e) {
                            userNameView.showError(e.getMessage());
                        } catch (Exception e) {
                            userNameView.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "更新失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        userNameView.showError(ToastUtil.getErrorMessage(msg, context, "更新失败"));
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
