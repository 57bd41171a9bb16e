/*
 * Presenter that loads the store's assistant list from the server, keeps the last parsed list in a
 * field, and shows it on a StoreMemberView. getStoreMembers returns that stored list. It is empty
 * until a request succeeds and is replaced as a whole on each later success. The request goes out
 * through ApiClient.enqueueRequest, not sendRequest. A view has to be bound before the request is
 * made, because onRequestInsiders uses it straight away.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.StoreMemberView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InsiderPresenter implements PresenterInsider{
    private final ApiConfig networkClient;
    private final AppHelper sharedStorage;
    private Context context;
    private StoreMemberView view;
    /**
     * Replaced by the newly parsed list on every successful response. Earlier lists are never
     * merged into it.
     */
    private List<StoreMemberBean> storeMembers;

    @Override
    public List<StoreMemberBean> getStoreMembers() {
        // Returns the field itself, not a copy, so callers share the list the presenter holds.
        return storeMembers;
    }

    @Inject
    public InsiderPresenter(ApiConfig networkClient, AppHelper sharedStorage, Context context){
        this.networkClient = networkClient;
        this.sharedStorage = sharedStorage;
        this.context = context;
        // Starts as an empty list, so getStoreMembers has a list to return before the first load.
        this.storeMembers = new ArrayList<StoreMemberBean>();
    }

    @Override
    public void setView(MessageHost view) {
        bindView((StoreMemberView) view);
    }

    public void bindView(StoreMemberView view) {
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
    public void onRequestInsiders() {
        // The loading state is cleared by showEmpty at the start of both callbacks, before the
        // result is examined.
        view.showLoading2();
        Map<String, Object> params = new HashMap<>();
        // companyId is filled from AppState.token.
        params.put("companyId", AppState.token);
        params.put("groupId", AppState.groupId);
        params.put("storeId",AppState.storeId);
        ApiClient.enqueueRequest("user", "get-store-assistents-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                view.showEmpty();
                try {
                    // An empty body is turned into an exception so that it follows the general
                    // error path, where this same text becomes the message.
                    if (TextUtils.isEmpty(responseBody)) {
                        throw new Exception("获取店员列表失败");
                    }
                    ApiException.checkResponse(responseBody, context);
                    Gson gson = new Gson();
                    // If parsing throws, the assignment never happens and the field keeps its
                    // previous list.
                    storeMembers=gson.fromJson(responseBody,new TypeToken<List<StoreMemberBean>>(){ }.getType());
                    view.showStoreMembers(storeMembers);
                } catch (ApiException e) {
                    view.showToast(e.getMessage());
                } catch (Exception e) {
                    view.showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取店员列表失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                view.showEmpty();
                view.showToast(ToastUtil.getErrorMessage(result, context, "获取店员列表失败"));
            }
        }, false);

    }

}
