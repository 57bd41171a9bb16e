/*
 * Lets the user pick one or more receipt streams to link to an order, and then submits that order.
 * On creation it binds views, sets up the list, reads the payment type, request parameters, SMS
 * package and print command from the launching intent, and fetches the bindable streams for the
 * current group. The complete button gathers the ids of selected streams and posts them with the
 * intent's parameters to an endpoint chosen by paymentType. On a successful payment result it
 * sends the SMS, prints, finishes every recorded activity, posts a refresh event and closes
 * itself.
 */
package com.example.kingnew.other.capital;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.StreamBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.StreamAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.message.SmsSignHelper;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectReceiptActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.details_btn)
    TextView detailsBtn;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.complete_btn)
    Button completeBtn;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    private StreamAdapter streamAdapter;
    /**
     * Holds the beans from the last server response, and onCompleteClick reads each bean's
     * isSelected flag from this list.
     */
    private List<StreamBean> streamBeanList;
    /**
     * Order parameters passed in by the launching screen; submitOrder adds streamIds and the
     * payment fields to this map in place before sending it.
     */
    private Map<String, Object> paramsMap;
    /**
     * 1 submits a goods-out order and 2 a goods-out account; it is 0 when the intent carries no
     * value.
     */
    private int paymentType;
    private PrintIntentService.PrintCommander commander;
    private SmsSignHelper.SmsSendParams smsPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_receipt);
        // Views must be bound before initListeners and initInjector touch them, or those calls
        // would meet null fields.
        ButterKnife.bind(this);
        initListeners();
        initInjector();
        loadIntentData();
    }

    private void initListeners(){
        backBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    private void initInjector(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listRv.setLayoutManager(layoutManager);
        listRv.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list so the list can render before loadStreamList's
        // response arrives, and the sticky header decoration takes its headers from this same
        // adapter.
        streamAdapter = new StreamAdapter(context, true);
        StickyHeaderDecoration previewAdapter = new StickyHeaderDecoration(streamAdapter);
        streamAdapter.setData(new ArrayList());
        listRv.setAdapter(streamAdapter);
        listRv.addItemDecoration(previewAdapter);
        listRv.setAdapter(streamAdapter);
    }

    @SuppressWarnings("unchecked")
    private void loadIntentData() {
        Intent intent = getIntent();
        streamBeanList = new ArrayList<>();
        paymentType = intent.getIntExtra("paymentType", 0);
        // A missing extra leaves paramsMap null, and submitOrder then sends nothing.
        paramsMap = (Map<String, Object>) intent.getSerializableExtra("paramsMap");
        // smsPackage and commander may be null, and submitOrder then skips sending the SMS or
        // printing.
        smsPackage = (SmsSignHelper.SmsSendParams) intent.getSerializableExtra("smsPackage");
        commander = (PrintIntentService.PrintCommander) intent.getSerializableExtra("commander");
        // Passing false shows the loading indicator for this first load.
        loadStreamList(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.complete_btn:
                onCompleteClick();
                break;
        }
    }

    /**
     * Requests the streams that can be bound for AppState.groupId, and both callbacks hide the
     * loading indicator. A null or empty result hides the list and shows the no-data image;
     * otherwise the adapter receives the new list.
     */
    private void loadStreamList(boolean isRefresh){
        if (!isRefresh){
            showLoading2();
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("groupId",AppState.groupId);
        ApiClient.enqueueRequest("fundsaccountstream", "get-stream-list-to-bind", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading2();
                try {
                    // checkResponse throws ApiException for a server-side error, whose message is
                    // shown as a toast, while a JSONException goes to onError with the 加载失败
                    // fallback text.
                    ApiException.checkResponse(response,context);
                    streamBeanList = GsonUtils.fromJson2(response, new TypeToken<List<StreamBean>>() {
                    }.getType());
                    if (CollectionUtils.isEmptyCollection(streamBeanList)) {
                        listRv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.VISIBLE);
                    } else {
                        streamAdapter.setData(streamBeanList);
                        listRv.setVisibility(View.VISIBLE);
                        noDataIv.setVisibility(View.GONE);
                    }
                }catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                }catch (JSONException e) {
                    onError(e.getMessage());
                }
            }
            @Override
            public void onError(String error) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, "加载失败"));
            }
        },false);
    }

    /**
     * Collects the ids of non-null beans whose isSelected is true. For example, with three beans
     * where the first and third are selected, streamIds holds those two ids and the order is
     * submitted. With none selected, a toast asks the user to pick a receipt first, and if the
     * list is null or empty nothing happens at all.
     */
    private void onCompleteClick() {
        List<Long> streamIds = new ArrayList<>();
        if (streamBeanList != null && streamBeanList.size() > 0){
            for (StreamBean streamBean : streamBeanList){
                if(streamBean != null && streamBean.isSelected()){
                    streamIds.add(streamBean.getStreamId());
                }
            }
            if (streamIds.size() > 0){
                submitOrder(paramsMap,streamIds);
            }else{
                ToastUtil.showToast(context,"请先选择关联收款单");
            }
        }
    }

    /**
     * Adds the selected stream ids to the caller's map, sets heMaYunAmount to 0 and qrCode to
     * empty, and picks the module and action from paymentType. Nothing is sent when paramsMap is
     * null.
     */
    public void submitOrder(Map<String, Object> paramsMap, List<Long> streamIds) {
        if(paramsMap != null) {
            showLoading2();
            String URI_module = "";
            String action = "";
            paramsMap.put("streamIds", streamIds);
            paramsMap.put("heMaYunAmount", 0);
            paramsMap.put("qrCode", "");
            if (paymentType == 1) {
                URI_module = "goodsoutorder";
                action = "add-goods-out-order";
            } else if (paymentType == 2) {
                URI_module = "goodsoutaccount";
                action = "add-goods-out-account";
            }
            ApiClient.sendRequest(URI_module, action, paramsMap, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    hideLoading2();
                    try {
                        ApiException.checkResponse(result, context);
                        JSONObject json = new JSONObject(result);
                        // 先判断支付结果
                        String heMaYunResultCode = json.optString("heMaYunResultCode");
                        // Any heMaYunResultCode other than SUCCESS, including a missing one that
                        // optString turns into an empty string, counts as a payment failure, and
                        // the error_message text is shown.
                        if (!"SUCCESS".equals(heMaYunResultCode)) {
                            // 失败
                            String heMaYunMessage = json.optString("error_message");
                            ToastUtil.showToast(context, "支付错误: " + heMaYunMessage);
                        } else {
                            JSONObject data = json.optJSONObject("data");
                            if (smsPackage != null) {
                                SMSSendService.startSend(smsPackage, context);
                            }
                            // 开单后去打印
                            if (commander != null) {
                                // payway comes from the data object, or is empty when data is
                                // absent, and it replaces the markers in the print command before
                                // printing starts.
                                String payway = data != null ? data.optString("payway") : "";
                                commander.replaceMarkers(payway);
                                PrintIntentService.startPrint(context, commander);
                            }
                            //关闭已记录的界面
                            if (DaggerApplication.activities.size() > 0) {
                                for (Activity activity : DaggerApplication.activities) {
                                    activity.finish();
                                }
                            }
                            // 发送消息刷新界面
                            if (paymentType == 1) {
                                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST));
                            } else if (paymentType == 2) {
                                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_CUSTOMER_LIST));
                            }
                            ToastUtil.showToast(context, "开单成功");
                            finish();
                        }
                    } catch (ApiException e){
                        ToastUtil.showToast(context, e.getMessage());
                    }catch (Exception e) {
                        onError(e.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, "请求失败"));
                }
            });
        }
    }

}
