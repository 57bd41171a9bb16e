/*
 * Collects the customers who owe money and opens the bulk SMS screen for them. The list comes
 * either from filtering full customer records with filterArrearsCustomers or from the server
 * through fetchArrearsCustomers. Both paths end in openSmsSend, which drops entries whose screen
 * name is not a mobile number, shows a toast with how many were dropped, and starts
 * MessageSendActivity with the rest. openSmsSend removes entries from the list it receives, so
 * callers should not rely on that list afterwards.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 欠款客户短信提醒
 */
public class ArrearsCustomerUtil {

    /**
     * Tells the caller that the server request has ended. It fires on success and on error alike,
     * before the response is checked.
     */
    public interface ArrearsCallback{
        void onFinished();
    }

    /**
     * 筛选状态为1、不带零售标记且欠款大于0的客户
     */
    public static List<CustomerSimpleBean> filterArrearsCustomers(List<CustomerListBean> customerList) {

        // A null or empty input returns null rather than an empty list. A non-empty input in which
        // no customer matches returns an empty list.
        if (!CollectionUtils.isEmptyCollection(customerList)) {

            List<CustomerSimpleBean> result = new ArrayList<>();
            CustomerSimpleBean simpleBean;

            String account;
            for (CustomerListBean customer : customerList) {

                account = customer.getScreenName();

                if (customer.getStatus()!=1) continue;

                if (AppUtils.hasLsMarker(account)) continue;

                // The debt is parsed from its string form, and the negated comparison also skips
                // NaN. For example "12.50" is kept, while "0" and "-3" are skipped.
                if (!(Double.parseDouble(customer.getAccount()) > 0)) continue;

                // The screen name is carried into the simple bean because openSmsSend later tests
                // it as a mobile number.
                simpleBean = new CustomerSimpleBean(customer.getCustomerName(), customer.getCustomerId(), customer.getAccount(), customer.getScreenName());
                result.add(simpleBean);
            }

            return result;
        } else {
            return null;
        }
    }

    @Deprecated
    public static void sendSmsToCustomers(Context context, List<CustomerListBean> customerList) {
        openSmsSend(context,filterArrearsCustomers(customerList));
    }

    /**
     * 从服务器获取欠款的客户列表
     * @param callback 请求结束时回调
     */
    public static void fetchArrearsCustomers(@NonNull final Context context, @Nullable final ArrearsCallback callback) {

        CommonOkhttpReqListener listener = new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // The callback runs before the response is checked, so the caller learns the
                // request ended even when the body turns out to be an error or cannot be parsed.
                if (null != callback) callback.onFinished();
                try {
                    // Throws ApiException for a failure reported by the server, and its message
                    // becomes the toast below.
                    ApiException.checkResponse(response, context);

                    TypeToken<List<CustomerSimpleBean>> type = new TypeToken<List<CustomerSimpleBean>>() {
                    };
                    // The TypeToken keeps the generic element type, so Gson builds
                    // CustomerSimpleBean objects rather than untyped maps.
                    List<CustomerSimpleBean> result = GsonUtils.fromJson2(response, type.getType());
                    openSmsSend(context,result);

                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                    return;
                } catch (JSONException e) {
                    ToastUtil.showToast(context, "获取欠款客户列表失败");
                    return;
                }
            }

            @Override
            public void onError(String errorString) {
                if (null != callback) callback.onFinished();
                ToastUtil.showToast(context,"获取欠款客户列表失败");
            }
        };


        // The request is keyed by the token, group id and store id held in AppState, so these must
        // be set before this call.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("companyId", AppState.token);
        paramMap.put("groupId", AppState.groupId);
        paramMap.put("storeId", AppState.storeId);
        ApiClient.enqueueRequest("user", "get-arrears-customers-by-store", paramMap, listener, false);
    }

    /**
     * 打开短信群发界面
     */
    public static void openSmsSend(Context context, List<CustomerSimpleBean> result) {
        if (CollectionUtils.isEmptyCollection(result)) {
            ToastUtil.showToast(context, context.getString(R.string.sms_reminders_no_customer));

        } else {

            // Removing through the iterator is what allows deletion during the loop; calling
            // result.remove here would throw ConcurrentModificationException.
            Iterator<CustomerSimpleBean> iterator = result.iterator();
            CustomerSimpleBean customer;
            boolean filte = false;
            int filteCount = 0;

            //过滤不是手机号码的客户
            while (iterator.hasNext()) {
                customer = iterator.next();
                if (!MoneyFormatter.isMobileNumber(customer.getScreenName())) {
                    iterator.remove();
                    filteCount++;
                    filte = true;
                }
            }

            if (filte) {
                // Every "x" in the string resource is replaced by the count, so if 3 customers
                // were removed, the message shows 3 in that place.
                ToastUtil.showToast(context, context.getString(R.string.sms_phone_num_filte).replace("x", filteCount + ""));
            }

            // The screen is started even when every entry was filtered out, in which case it
            // receives an empty list.
            Intent intent = new Intent(context,MessageSendActivity.class);
            intent.putExtra("smsType",2);
            // The cast needs the list object itself to implement Serializable, as ArrayList does.
            intent.putExtra("customerList",(Serializable)result);
            context.startActivity(intent);
        }
    }
}
