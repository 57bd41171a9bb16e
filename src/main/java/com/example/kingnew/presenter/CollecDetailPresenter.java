/*
 * Loads one page of a user's collection-account records between two timestamps and passes them to
 * a CollectDetailView. The view must be set through setView or setCollecDetailView before
 * requestCollecDetailData is called, because both callbacks dereference it. The request is
 * asynchronous through ApiClient. A successful body is checked by ApiException.checkResponse and
 * parsed by Gson into a list, and every failure ends in the view's showError. The lifecycle hooks
 * do nothing.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterAssistantCollecDetail;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CollecDetailPresenter implements PresenterAssistantCollecDetail {
    private com.example.kingnew.view.CollectDetailView collecDetailView;
    private Context context;

    @Override
    public void setView(MessageHost view) {
        // The host must actually be a CollectDetailView, or this cast throws ClassCastException.
        setCollecDetailView((com.example.kingnew.view.CollectDetailView) view);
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
     * The injected Context is used only for error handling, both in ApiException.checkResponse and
     * in ToastUtil.getErrorMessage.
     */
    @Inject
    public CollecDetailPresenter(Context context){
        this.context=context;
    }

    public void setCollecDetailView(com.example.kingnew.view.CollectDetailView collecDetailView) {
        this.collecDetailView =collecDetailView;
    }

    @Override
    public void requestCollecDetailData(String id,long time1,long time2,int index,int length) {
        Map<String,Object> keyValue= new HashMap<>();
        keyValue.put("groupId",AppState.groupId);
        keyValue.put("storeId",AppState.storeId);
        keyValue.put("userId",id);
        // Callers pass milliseconds, and integer division sends whole seconds as strings: for
        // example, 1700000123456 ms becomes "1700000123".
        keyValue.put("startTime", "" + time1 / 1000L);
        keyValue.put("endTime", "" + time2 / 1000L);
        keyValue.put("index",index);
        keyValue.put("length",length);
        ApiClient.enqueueRequest("goodsoutaccount", "get-collec-account-page-by-user-id", keyValue, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // Loading is hidden before parsing, so it clears on both the display path and the
                // error path of onSuccess.
                collecDetailView.hideLoading2();
                try {
                    // An empty body becomes an ApiException, so the view receives this fixed text
                    // through the first catch.
                    if (TextUtils.isEmpty(response)) throw new ApiException("获取销售详情数据失败");
                    ApiException.checkResponse(response, context);
                    List<CollecDetailBean> collecDetails = GsonUtils.fromJson2(response,
                            new TypeToken<List<CollecDetailBean>>() {
                            }.getType());
                    collecDetailView.showCollectDetails(collecDetails);
                }catch (ApiException e) {
                    collecDetailView.showError(e.getMessage());
                }catch (Exception e){
                    e.printStackTrace();
                    collecDetailView.showError(ToastUtil.getErrorMessage(e.getMessage(),context,"获取销售详情数据失败"));
                }
            }

            @Override
            public void onError(String state) {
                collecDetailView.showError(ToastUtil.getErrorMessage(state,context,"获取销售详情数据失败"));
            }
        }, false) ;
    }
}
