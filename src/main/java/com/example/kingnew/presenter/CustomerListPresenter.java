/*
 * Loads, pages, toggles and adds customers of the current store for a customer list view. Store
 * and company identifiers come from AppState, so the session must be set before any call, and a
 * view must be bound through setView or bindView first. Each request goes through
 * ApiClient.sendRequest. The listener checks the reply, decodes it with Gson or org.json and calls
 * one view method, and failures are shown as messages on the view. The constructor takes only a
 * Context and carries no injection annotation.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.CustomerListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户列表
 */
public class CustomerListPresenter implements PresenterCustomerList {
    private CustomerListView view;
    private Context context;

    @Override
    public void setView(MessageHost view) {
        bindView((CustomerListView) view);
    }

    public CustomerListPresenter(Context context) {
        this.context = context;
    }

    /**
     * Decodes the whole reply as a customer list, unlike the paged variant, which reads an object
     * that wraps the list.
     */
    @Override
    public void onGetCustomerList() {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("groupId", AppState.groupId);
        map.put("storeId", AppState.storeId);
        ApiClient.sendRequest("user", "get-store-customers-with-app-new", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);
                    List<CustomerListBean> customers;
                    customers = GsonUtils.fromJson2(response, new TypeToken<List<CustomerListBean>>() {
                    }.getType());
                    view.showCustomers(customers);
                } catch (ApiException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "获取失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.showError(ToastUtil.getErrorMessage(errorMsg, context, "获取失败"));

            }
        });
    }

    @Override
    public void onGetCustomerListByPage(String userName, int showJKJY, int showYEQK, String addressIds, int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("groupId", AppState.groupId);
        map.put("storeId", AppState.storeId);
        map.put("keyword", userName);
        map.put("status", showJKJY);
        map.put("showAccount", showYEQK);
        map.put("addressStr", addressIds);
        map.put("start", pageIndex);
        map.put("pageSize", pageSize);


        ApiClient.sendRequest("user", "get-store-customers-with-app-new", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);
                    JSONObject json = new JSONObject(response);
                    // The opt getters tolerate missing keys. A reply of
                    // {"count":12,"hasls":"true"} yields hasls true, count 12, both sums NaN and
                    // an empty list, and hasls is true only for the exact string "true".
                    JSONArray array = json.optJSONArray("jsonArray");
                    boolean hasls = "true".equals(json.optString("hasls"));
                    long count = json.optLong("count");
                    double sumyeqk = json.optDouble("sumYE");
                    double sumqk = json.optDouble("sumQK");
                    List<CustomerListBean> customers = new ArrayList<>();
                    // With no jsonArray the list stays empty rather than null, so the view always
                    // receives a list.
                    if (array != null) {
                        customers = GsonUtils.fromJson2(array.toString(), new TypeToken<List<CustomerListBean>>() {
                        }.getType());
                    }
                    view.showCustomerPage(hasls, count, sumyeqk, sumqk, customers);
                } catch (ApiException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ToastUtil.getErrorMessage(e.getMessage(), context, "获取失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.showError(ToastUtil.getErrorMessage(errorMsg, context, "获取失败"));

            }
        });
    }

    @Override
    public void onModifyStatus(final CustomerListBean customer, final int position) {
        final int status;
        // A status of 1 becomes 0 and every other value becomes 1; for example, 0 becomes 1 and 2
        // also becomes 1.
        if (customer.getStatus() == 1) {//切换状态
            status = 0;
        } else {
            status = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        // The customer's id is sent under the storeId key for the organization update call.
        map.put("storeId", customer.getCustomerId());
        ApiClient.sendRequest("organization", "update-status", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);
                    view.updateCustomer(customer, status, position);
                } catch (ApiException e) {
                    view.showWarning(e.getMessage());
                } catch (Exception e) {
                    view.showWarning(ToastUtil.getErrorMessage(e.getMessage(), context, "操作失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.showWarning(ToastUtil.getErrorMessage(errorMsg, context, "操作失败"));
            }
        });
    }

    /**
     * Creates a walk-in customer whose screen name is the current screen name with an "ls" prefix;
     * for example, "shop1" gives "lsshop1".
     */
    @Override public void onAddNewScatteredCustomer() {
        Map<String,Object> map=new HashMap<>();
        map.put("companyId", AppState.token);
        map.put("appId", AppState.userId);
        map.put("storeId", AppState.storeId);
        map.put("screenName","ls"+AppState.screenName);
        map.put("name", "零散客户");
        map.put("remark", "");
        map.put("membershipNumber", "");
        map.put("addresses", "");
        map.put("comments", "");
        map.put("status", 1);
        ApiClient.sendRequest("user", "add-customer-with-app", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
              try {
                  ApiException.checkResponse(response, context);
                  JSONObject json = new JSONObject(response);
                  // Only customerId is read from the reply. The rest of the bean is filled locally
                  // from the values just sent, with an account of "0.0", so no second fetch is
                  // made.
                  CustomerListBean bean = new CustomerListBean();
                  bean.setStatus(1);
                  bean.setCustomerName("零散客户");
                  bean.setStoreUserName("零散客户");
                  // getString throws if customerId is missing, which goes to the generic catch and
                  // shows the add-failed fallback text.
                  bean.setCustomerId(json.getString("customerId"));
                  bean.setAccount("0.0");
                  bean.setScreenName("ls"+AppState.screenName);
                  bean.setUserName("ls"+AppState.screenName);
                  view.showCustomer(bean);
              }catch (ApiException ae){
                   view.showInfo(ae.getMessage());
              }catch (Exception e){
                  view.showInfo(ToastUtil.getErrorMessage(e.getMessage(),context,"添加失败"));
                  e.printStackTrace();
              }
            }
            @Override
            public void onError(String errorMsg) {
                view.showInfo(ToastUtil.getErrorMessage(errorMsg,context,"添加失败"));

            }
        });
    }

    public void bindView(CustomerListView view) {
        this.view = view;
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
