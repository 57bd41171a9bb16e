/*
 * Fetches a per-user sales and profit report and hands it to a bound view. The view is bound
 * through setView or bindView, and must be bound before requestBisinessReport, because its
 * callbacks call the view directly. The request goes out asynchronously through
 * ApiClient.enqueueRequest. The listener checks the reply, formats the two totals, decodes the
 * userInfo array with Gson and shows the result, and every failure becomes a toast on the same
 * view. The lifecycle methods do nothing.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.view.UserSalesInfoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessReportPresenter implements PresenterBisnessReport
{

    private final ApiConfig api;
    private final AppHelper accountStore;
    /**
     * Set only by bindView and null until then, so a request made before binding fails on its
     * first view call.
     */
    private UserSalesInfoView view;
    private Context context;

    @Override
    public void setView(MessageHost view) {
        // Narrows the generic host to the sales view; a host of another type makes this cast throw
        // ClassCastException.
        bindView((UserSalesInfoView) view);
    }

    @Inject
    public BusinessReportPresenter(ApiConfig apiConfig,
                                   AppHelper accountStore,
                                   Context context)
    {
        this.api = apiConfig;
        this.accountStore = accountStore;
        this.context=context;
    }

    /**
     * Shows the loading state, then passes the caller's map through unchanged as the request
     * parameters.
     */
    @Override public void requestBisinessReport(Map<String,Object> map) {
        view.showLoading2();
        ApiClient.enqueueRequest("goodsstocktake", "get-user-sale-and-profit", map,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The view is put in its empty state before parsing, so that state is what
                        // remains if the list turns out empty or parsing fails.
                        view.showEmpty();
                        try {

                            ApiException.checkResponse(response, context);
                           JSONObject json=new JSONObject(response);
                            // Totals default to "0.00" when the reply omits them; values that are
                            // present go through MoneyFormatter.formatAmount.
                            String allsale="0.00";
                            String allprofit="0.00";
                            if(json.has("allsale")){
                                allsale=MoneyFormatter.formatAmount(json.getString("allsale"));
                            }
                            if(json.has("allprofit")){
                                allprofit=MoneyFormatter.formatAmount(json.getString("allprofit"));

                            }
                            // getJSONArray throws when userInfo is missing, which lands in the
                            // generic catch below and shows the fallback toast.
                            JSONArray jsonObject = json.getJSONArray("userInfo");
                            List<UserSalesInfoBean> bean = new Gson().fromJson(jsonObject.toString(),new TypeToken<List<UserSalesInfoBean>>() {
                            }.getType());

                            // Only a non-empty list is shown, and with an empty one the totals are
                            // not shown either.
                            if (!CollectionUtils.isEmptyCollection(bean)) {
                                view.showUserSalesInfo(bean,allsale,allprofit);
                            }
                        } catch (ApiException e) {
                            // Messages from a failed response check are shown as they are; other
                            // exceptions go through ToastUtil.getErrorMessage with a fallback
                            // text.
                            view.showToast(e.getMessage());
                        } catch (Exception e) {
                            view.showToast(ToastUtil.getErrorMessage(e.getMessage(),context,"获取销售数据失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.showEmpty();

                        view.showToast(ToastUtil.getErrorMessage(errorMsg,context,"获取销售数据失败"));
                    }
                }, false);
    }
    public void bindView(UserSalesInfoView view) {
        this.view = view;
    }

    @Override
    public void onCreate() {}

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    @Override
    public void onDestroy() {}
}
