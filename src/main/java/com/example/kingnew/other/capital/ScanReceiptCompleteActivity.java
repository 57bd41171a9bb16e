/*
 * Shows the outcome of a scan-to-pay collection. On creation it reads the intent extras and
 * submits the payment. The request goes to a module and method chosen by paymentType. The response
 * is then rendered as a success or failure screen. The success flag set by showResult drives both
 * tap handling and back navigation. On success, payment types 1 and 2 may also start SMS sending
 * and Bluetooth printing from the optional extras. Completing then either finishes the tracked
 * activities and posts an EventBus refresh, or opens the detail screen for the returned stream id.
 */
package com.example.kingnew.other.capital;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.dao.PayErrorCodes;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.other.message.SmsSignHelper;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanReceiptCompleteActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.result_iv)
    ImageView resultIv;
    @Bind(R.id.result_tv)
    TextView resultTv;
    @Bind(R.id.msg_tv)
    TextView msgTv;
    @Bind(R.id.complete_btn)
    Button completeBtn;

    /**
     * Set only by showResult, so it stays false until a response has been handled, and taps made
     * before that behave as failure taps.
     */
    private boolean success;

    /**
     * Comes from the "paramsMap" extra; when it is null, submitPayment sends nothing and the
     * screen keeps its layout's initial state.
     */
    private Map<String,Object> paramsMap;

    private int accountType;
    private double discountAmount;
    private int paymentType;
    /**
     * At most one of orderId, accountId and streamId decides the completion path, checked in that
     * order; all three are filled from a successful response and default to 0.
     */
    private long orderId;
    private long accountId;
    private long streamId;
    /**
     * Both stay null when their extras are absent, which skips SMS sending and printing after
     * payment.
     */
    private SmsSignHelper.SmsSendParams smsPackage;
    private PrintIntentService.PrintCommander printCommander;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt_complete);
        ButterKnife.bind(this);
        bindClickListeners();
        // Must run after ButterKnife.bind because it starts the request whose callbacks write to
        // the bound views.
        readIntentExtras();
    }

    private void bindClickListeners() {
        resultIv.setOnClickListener(this);
        idBtnback.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    private void readIntentExtras(){
        orderId = 0;
        streamId = 0;
        Intent intent = getIntent();
        if (intent.hasExtra("smsPackage")) {
            smsPackage = (SmsSignHelper.SmsSendParams) intent.getSerializableExtra("smsPackage");
        }
        if (intent.hasExtra("commander")){
            printCommander = (PrintIntentService.PrintCommander) intent.getSerializableExtra("commander");
        }
        accountType = intent.getIntExtra("accountType", 0);
        discountAmount = intent.getDoubleExtra("discountAmount",0d);
        // With no extra the type defaults to 3, so the request goes to the "fundsaccountstream" /
        // "he-ma-yun-pay" pair.
        paymentType = intent.getIntExtra("paymentType", 3);
        // Unchecked cast of the serialized extra; a missing extra yields null and no request is
        // made.
        paramsMap = (Map<String, Object>)intent.getSerializableExtra("paramsMap");
        submitPayment(paymentType, paramsMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.result_iv:
                // On failure a tap on the icon only shows the loading indicator for 500 ms and
                // then hides it; no request is sent again here.
                if (!success) {
                    showLoading2();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading2();
                        }
                    }, 500);
                    break;
                }
                // on success, tapping the result icon acts like the complete button
            case R.id.complete_btn:
                // On success, order and account payments go back (see onBackPressed), and a plain
                // stream payment opens its detail screen. If all three ids are 0, the tap does
                // nothing.
                if (success) {
                    if (orderId != 0) {
                        onBackPressed();
                    } else if(accountId != 0){
                        onBackPressed();
                    } else if (streamId != 0) {
                        Intent intent = new Intent(context, ScanReceiptDetailActivity.class);
                        intent.putExtra("streamId", streamId);
                        // Makes the detail screen's back action restart MainActivity in a cleared
                        // task instead of returning here.
                        intent.putExtra("returnToMain", true);
                        startActivity(intent);
                    }
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes every activity in DaggerApplication.activities before posting the refresh
        // event, so the payment flow closes as a whole; super then finishes this one.
        if (success) {
            if(DaggerApplication.activities.size() > 0){
                for(Activity activity : DaggerApplication.activities){
                    activity.finish();
                }
            }
            if (orderId != 0) {
                //通知商品出库订单界面更新
                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST));
            } else if(accountId != 0) {
                //通知对账界面更新
                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_CUSTOMER_LIST));
            }
        }
        super.onBackPressed();
    }

    /**
     * Only place that sets success; it switches title, icon, button text and colour between the
     * two states and shows msg only on success.
     */
    private void showResult(boolean success,String msg){

        this.success = success;

        String title = success? getString(R.string.scan_receipt_success_title)
                : getString(R.string.scan_receipt_fail_title);
        String result = success? getString(R.string.scan_receipt_success)
                : getString(R.string.scan_receipt_refresh);
        String button = success ? getString(R.string.complete)
                : getString(R.string.scan_receipt_retry);
        int resultIcon = success ? R.drawable.ic_complete
                : R.drawable.ic_refresh;
        int resultColor = success ?
                getResources().getColor(R.color.common_red_color)
                : getResources().getColor(R.color.color_blue_common);
        int msgVisibility = success?View.VISIBLE:View.GONE;

        actionbarTitle.setText(title);
        resultIv.setImageResource(resultIcon);
        resultTv.setText(result);
        completeBtn.setText(button);
        resultTv.setTextColor(resultColor);
        msgTv.setText(msg);
        msgTv.setVisibility(msgVisibility);
    }

    /**
     * Maps paymentType to the endpoint: 1 to "goodsoutorder"/"add-goods-out-order", 2 to
     * "goodsoutaccount"/"add-goods-out-account", and 3 or any other value to
     * "fundsaccountstream"/"he-ma-yun-pay".
     */
    private void submitPayment(final int paymentType,Map<String,Object> paramsMap){
        if (paramsMap != null) {
            showLoading2();
            String module;
            String method;
            switch (paymentType) {
                case 1:
                    module = "goodsoutorder";
                    method = "add-goods-out-order";
                    break;
                case 2:
                    module = "goodsoutaccount";
                    method = "add-goods-out-account";
                    break;
                case 3:
                    module = "fundsaccountstream";
                    method = "he-ma-yun-pay";
                    break;
                default:
                    module = "fundsaccountstream";
                    method = "he-ma-yun-pay";
                    break;
            }

            ApiManager.sendRequest(module, method, paramsMap, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    hideLoading2();
                    // The button is made visible after any response, so the user can always leave
                    // or retry.
                    completeBtn.setVisibility(View.VISIBLE);
                    String msg = "";
                    StringBuilder detailBuilder = new StringBuilder();
                    try {
                        // Throws ApiException for an error response; it is caught below and shows
                        // the failure screen with the exception's message as a toast.
                        ApiException.checkResponse(result,context);

                        JSONObject response = new JSONObject(result);
                        String resultCode = response.optString("heMaYunResultCode");
                        // Only the exact string "SUCCESS" counts; a missing key gives an empty
                        // string and goes down the failure branch.
                        if (!"SUCCESS".equals(resultCode)) {
                            String errorMsg = response.optString("error_message");
                            msg = "支付错误: " + errorMsg;
                            com.example.kingnew.util.ToastUtil.showToast(context, msg);
                            showResult(false, "");
                        } else {
                            orderId = response.optLong("orderId", 0L);
                            accountId = response.optLong("accountId", 0L);
                            streamId = response.optLong("streamId", 0L);
                            // The toast text depends on which id came back non-zero; with all ids
                            // 0, msg stays empty and no toast is shown here.
                            if (orderId != 0) {
                                msg = "收款并开单成功";
                            } else if(accountId != 0){
                                msg = "收款并开单成功";
                            }else if(streamId != 0){
                                msg = "收款成功";
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                com.example.kingnew.util.ToastUtil.showToast(context, msg);
                            }
                            String finishTime = "";
                            String tradeNo = "";
                            // Decides where the trade number and finish time come from, which in
                            // turn decides whether the screen shows success.
                            switch (paymentType) {
                                case 1:
                                case 2:
                                    // For types 1 and 2 the details are nested under
                                    // "heMaYunResult". If that object is missing, the break below
                                    // is skipped and control falls into default, which clears the
                                    // values, so the failure screen is shown.
                                    JSONObject heMaYunResult = response.optJSONObject("heMaYunResult");
                                    if (heMaYunResult != null) {
                                        String errorCode = heMaYunResult.optString("error_code");
                                        // msg is overwritten with the message looked up for the
                                        // error code; it is toasted only when the trade details
                                        // turn out incomplete.
                                        msg = PayErrorCodes.getErrorMessage(errorCode);
                                        JSONObject heMaYunData = heMaYunResult.optJSONObject("data");

                                        //发送短信
                                        if (smsPackage != null) {
                                            // SMS and printing start whenever heMaYunResult
                                            // exists, even if its "data" object is absent.
                                            SMSSendService.startSend(smsPackage,context);
                                        }
                                        //打印
                                        if (printCommander != null){
                                            String payway = "";
                                            if (heMaYunData != null) {
                                                payway = heMaYunData.optString("payway");
                                            }
                                            // Fills the print template with the pay method, or
                                            // with an empty string when "data" is missing.
                                            printCommander.replaceMarkers(payway);

                                            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                                            // Printing starts only when a Bluetooth adapter exists
                                            // and is enabled and AppState.deviceId is set;
                                            // otherwise a toast is shown and printer settings
                                            // open.
                                            if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                                                com.example.kingnew.util.ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
                                                BluetoothPrinter.openPrinterSettings(context,false);
                                            } else if(TextUtils.isEmpty(AppState.deviceId)){
                                                com.example.kingnew.util.ToastUtil.showToast(context, "请先在设置中连接打印机");
                                                BluetoothPrinter.openPrinterSettings(context,false);
                                            } else {
                                                PrintIntentService.startPrint(context,printCommander);
                                            }
                                        }
                                        if (heMaYunData != null) {
                                            finishTime = heMaYunData.optString("finish_time");
                                            tradeNo = heMaYunData.optString("trade_no");
                                        }
                                        break;
                                    }
                                default:
                                    finishTime = "";
                                    tradeNo = "";
                                    msg = "";
                                    break;
                                case 3:
                                    String errorCode = response.optString("error_code");
                                    msg = PayErrorCodes.getErrorMessage(errorCode);

                                    // For type 3 the data object is read at the top level of the
                                    // response, not under heMaYunResult. If it is absent, both
                                    // values stay empty and the screen shows failure.
                                    JSONObject heMaYunData = response.optJSONObject("data");
                                    if (heMaYunData != null) {
                                        finishTime = heMaYunData.optString("finish_time");
                                        tradeNo = heMaYunData.optString("trade_no");
                                    }
                                    break;
                            }
                            // Success needs both trade_no and finish_time to be non-empty;
                            // finish_time is parsed as a long before formatting.
                            if (!TextUtils.isEmpty(finishTime) && !TextUtils.isEmpty(tradeNo)) {
                                detailBuilder.append("交易流水号")
                                        .append("：")
                                        .append(tradeNo)
                                        .append("\n");
                                detailBuilder.append("交易时间")
                                        .append("：")
                                        .append(DateTimeUtil.dateTimeSecondFormat.format(Long.parseLong(finishTime)));
                            } else if (!TextUtils.isEmpty(msg)) {
                                com.example.kingnew.util.ToastUtil.showToast(context, msg);
                            }
                            // The outcome rests on whether details were built, not on resultCode
                            // alone. For example, a "SUCCESS" response with no "data" object still
                            // shows the failure screen.
                            showResult(detailBuilder.length() != 0, detailBuilder.toString());
                        }
                    } catch (ApiException e) {
                        com.example.kingnew.util.ToastUtil.showToast(context, e.getMessage());
                        showResult(false, "");
                    } catch (JSONException e) {
                        // JSON parse errors take the same path as a network error, so the user
                        // sees a toast and the failure screen.
                        onError(e.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading2();
                    completeBtn.setVisibility(View.VISIBLE);
                    // Falls back to the given text when no message can be derived from the error
                    // string.
                    String errorMsg = ToastUtil.getErrorMessage(error, context, "请求失败");
                    com.example.kingnew.util.ToastUtil.showToast(context, errorMsg);
                    showResult(false, "");
                }
            });
        }
    }
}
