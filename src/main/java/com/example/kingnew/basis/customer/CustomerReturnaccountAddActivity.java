/*
 * Lets the user record a money movement for one customer (a repayment or advance receipt, a
 * refund, or an initial arrears or balance entry), then optionally send an SMS notice, print a
 * slip or continue into a scan-to-pay flow. The customer's JSON arrives in the launching intent.
 * Its signed account balance decides which bill types the grid offers and how the entered amounts
 * are validated. Picking a bill type and a payment means goes through onSelected,
 * updatePaymentState, refreshStepState and setStep, which set accountType, the visible rows and
 * isScanPayment. Submitting validates the input and builds paramsMap. It then saves to the server
 * (or skips the save for scan payment) and runs a chain in which each step calls the next: SMS,
 * print permission, printing, and finally checkFundsAndRoute, which either finishes the activity
 * or enters the scan-payment path.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.capital.CollectionServiceAgreementActivity;
import com.example.kingnew.other.capital.PublicApplyActivity;
import com.example.kingnew.other.capital.SelectReceiptActivity;
import com.example.kingnew.other.message.SmsSignHelper;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.ScanPaymentEditDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款页面
 */
public class CustomerReturnaccountAddActivity extends BaseActivity implements BillTypeAdapter.BillTypeListener {


    /**
     * Assigned by the generated view binder when onCreate calls ButterKnife.bind. These fields are
     * null until then and must stay non-private for the binder to write them.
     */
    @Bind(R.id.datatimeselect)
    EditText datatimeselect;
    @Bind(R.id.customerName)
    TextView customerName;
    @Bind(R.id.accountAmount)
    EditText accountAmount;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    /**
     * The discount input. It is read only while preferentialLl is visible, and setStep shows that
     * row only for a repayment by a customer who owes money.
     */
    @Bind(R.id.preferentialAmount)
    ClearableEditText preferentialAmount;
    @Bind(R.id.preferential_ll)
    LinearLayout preferentialLl;
    /**
     * Shows the net amount, which is the entered amount minus the discount, as set by
     * updateAmountDisplay. sendSms and buildReminderText parse this text back into a number.
     */
    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.countval_name_tv)
    TextView countvalNameTv;
    /**
     * Shows the absolute balance with a unit suffix. countvalNameTv states whether that amount is
     * owed by the customer or held for them.
     */
    @Bind(R.id.countval)
    TextView countval;
    @Bind(R.id.note)
    EditText note;
    @Bind(R.id.customerreturnadd)
    Button customerreturnadd;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.sendtogglebtn)
    ToggleButton sendtogglebtn;
    @Bind(R.id.accountname)
    TextView accountName;
    @Bind(R.id.account_Layout)
    LinearLayout accountLayout;
    @Bind(R.id.link_to_receipt_btn)
    Button linkToReceiptBtn;
    @Bind(R.id.payment_means_ll)
    LinearLayout paymentMeansLl;
    @Bind(R.id.payment_means_list)
    RecyclerView paymentMeansList;
    @Bind(R.id.print_space)
    Space printSpace;
    @Bind(R.id.note_space)
    Space noteSpace;

    /**
     * setStep is where the final value is assigned. refreshStepState briefly stores a step number
     * here before passing it to setStep.
     */
    private int accountType = 2;//2收款,3初始欠款,7初始余额,8退款
    private JSONObject customerjson;
    /**
     * Signed customer balance taken from the intent. A positive value means the customer owes
     * money and a negative value means credit is held for them. It stays 0 when the extra is
     * absent or when reading an earlier JSON key throws.
     */
    private double accountAmounks;
    /**
     * The chosen account time in milliseconds. submitAccount sends it divided by 1000, and the
     * print slip multiplies it back.
     */
    private long timeslong;
    private String customId;
    /**
     * Request body built by submitAccount. The same map is later read by the print slip and passed
     * to SelectReceiptActivity and the scan-payment dialog, so its keys are shared by all of them.
     */
    private Map<String, Object> paramsMap;
    private String screenName;
    /**
     * Created on first use by showDredgeDialog and reused on later calls.
     */
    private CommonDialog dialog;
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();//单据类型列表
    /**
     * Set only by updatePaymentState. When true, submitAccount sends no save request and the flow
     * ends in the scan-payment path.
     */
    private boolean isScanPayment = false;//是否扫码收款
    private boolean isCanArrears = false;//是否已有初始欠款
    private boolean isCanBalance = false;//是否已有初始余额
    /**
     * The absolute balance as formatted text. isAccountingAllBalance compares the typed amount
     * against it.
     */
    private String amountUpdate = "";//余额
    /**
     * Reset on each submission. It is true when the link-to-receipt button started the submission.
     */
    private boolean isSelectReceiptMode = false;//是否选择关联收据模式
    private BillTypeBean selectedBillType;
    private BillTypeAdapter billTypeAdapter;
    private BillTypeAdapter paymentMeansAdapter;

    /**
     * Request code whose result data carries the chosen date text and its time in milliseconds.
     */
    private final static int SELECT_TIME = 2;

    private int themeColor;
    private int grayColor;
    /**
     * Built by showUpdateDialogIfNeeded. For a scan payment it is not printed here but is handed
     * on in intent or bundle extras. It stays null if no slip was built.
     */
    private PrintIntentService.PrintCommander printCommander;
    /**
     * Assigned by sendSms only when the customer has a valid mobile number. Otherwise it stays
     * null, and that null is what goes into the extras.
     */
    private SmsSignHelper.SmsSendParams smsSendParams;
    /**
     * Recomputed on every submission. openScanPaymentDialog reuses it to work out the amount to
     * collect.
     */
    private double discountAmount;
    private List<String> billTypeNames;
    private BillTypeBean selectedPaymentMeans;
    private List<String> paymentMeansNames;
    /**
     * Items behind the paymentMeansList view. The trailing underscore keeps it apart from the
     * RecyclerView field of the same name.
     */
    private ArrayList<BillTypeBean> paymentMeansList_ = new ArrayList<>();
    /**
     * Kept in a field so initList can call it directly to apply the default payment means.
     */
    private BillTypeAdapter.BillTypeListener paymentMeansListener;

    //初始化view和event

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerreturnacccountadd);
        // Must run before the init methods, because all three of them use bound views.
        ButterKnife.bind(this);

        initInjector();
        // initView must come before initList, since it parses the balance and the initial-entry
        // flags that initList uses to choose the bill types.
        initView();
        initList();
    }

    private void initInjector() {
        // Wires the submit button, both amount watchers, the decimal input filters and the
        // receipt-link button.
        customerreturnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateAccountInput()){
                    // Disabled before submitting so a second tap can't start a second submission.
                    // The request callbacks, the scan branch of submitAccount and the activation
                    // dialog's buttons re-enable it.
                    customerreturnadd.setEnabled(false);
                    submitAccount(false);
                }
            }
        });
        accountAmount.addTextChangedListener(accountAmountWatcher);
        preferentialAmount.addTextChangedListener(preferentialWatcher);

        // The filter restricts what can be typed. Validation still checks separately for an empty
        // entry or a lone '.'.
        accountAmount.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        preferentialAmount.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        linkToReceiptBtn.setOnClickListener(receiptClickListener);

    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        //获取当前时间
        timeslong = System.currentTimeMillis();
        // Defaults the account time to now. onActivityResult may later replace both the shown text
        // and timeslong.
        datatimeselect.setText(DateTimeUtil.dateTimeMinuteFormat.format(timeslong));
        paramsMap = new HashMap<>();
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);


        printtogglebtn.setChecked(AppState.printEnabled);

        Intent intent = getIntent();
        // Without the customermes extra, customerjson and screenName stay null and the balance
        // stays 0, so initList offers the zero-balance list of bill types.
        if (intent.hasExtra("customermes")) {
            try {
                customerjson = new JSONObject(intent.getStringExtra("customermes"));
                customerName.setText(customerjson.getString("customerName"));
                screenName = customerjson.getString("screenName");
                customId = customerjson.getString("customerId");
                // A flag text other than 0 means that initial entry already exists. When either
                // flag is set, initList leaves out both initial-entry types.
                isCanArrears = !customerjson.getString("isAccountCSQK").equals("0");
                isCanBalance = !customerjson.getString("isAccountCSYE").equals("0");
                accountAmounks = MoneyFormatter.toDouble(customerjson.getString("account"));
                // For example, an account of 120 is labelled 欠款 and shows 120 in the theme colour,
                // while -30 is labelled 余额 and shows 30 in gray. A zero account keeps the layout's
                // own label text.
                if (accountAmounks > 0) {
                    amountUpdate = MoneyFormatter.formatMoney(accountAmounks + "");
                    countvalNameTv.setText("欠款");
                    countvalNameTv.setTextColor(themeColor);
                    countval.setText(amountUpdate);
                    countval.setTextColor(themeColor);
                } else if (accountAmounks == 0) {
                    amountUpdate = "0.00";
                    countvalNameTv.setTextColor(grayColor);
                    countval.setTextColor(grayColor);
                } else {
                    amountUpdate = MoneyFormatter.formatMoney(-accountAmounks + "");
                    countvalNameTv.setText("余额");
                    countvalNameTv.setTextColor(grayColor);
                    countval.setText(amountUpdate);
                    countval.setTextColor(grayColor);
                }
                // Replaces the text set in the branches above with the amount plus a unit suffix,
                // so every case ends up in the same form.
                countval.setText(amountUpdate + " 元");
            } catch (JSONException e) {
                // Both branches only show a toast. Any customer fields not yet read stay unset.
                if (e.toString().contains("java.net.ConnectException")) {
                    ToastUtil.showToast(CustomerReturnaccountAddActivity.this,
                            "网络异常");

                } else {
                    ToastUtil.showToast(CustomerReturnaccountAddActivity.this,
                            "获取用户信息错误");

                }
            }

        }
        // The SMS row is shown only when the marker check on the screen name returns false. The
        // button colour is then set from the current amount text.
        setSendSmsVisible(!AppUtils.hasLsOrAmMarker(screenName));
        updateSubmitButton();
    }

    private void setSendSmsVisible(boolean isVisible) {
        // Restores the stored default for receipts (2) and refunds (8) first. A hidden row then
        // forces the toggle off, so later isChecked checks return false whenever the row is
        // hidden.
        if (accountType == 2) {
            sendtogglebtn.setChecked(AppState.gatheredTb);
        } else if (accountType == 8) {
            sendtogglebtn.setChecked(AppState.refundTb);
        }
        if (isVisible) {
            sendSMSLayout.setVisibility(View.VISIBLE);
        } else {
            sendSMSLayout.setVisibility(View.GONE);
            sendtogglebtn.setChecked(false);
        }
    }

    /**
     * ButterKnife finds these fields by their annotation, so declaring them here instead of with
     * the others changes nothing.
     */
    @Bind(R.id.sendSMS_Layout)
    RelativeLayout sendSMSLayout;
    @Bind(R.id.print_ll)
    RelativeLayout printLL;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When data is null, for example because the picker was left without a result, the
        // previous time is kept. resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case SELECT_TIME:
                    datatimeselect.setText(data.getExtras()
                            .getString("result"));
                    timeslong = data.getExtras().getLong("timelong");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 判断客户是否在全部结清余额
     */
    private boolean isAccountingAllBalance() {
        // Compares the typed amount with the absolute balance text. For example, a balance of -50
        // leaves amountUpdate as the formatted 50, so typing 50 counts as settling the whole
        // balance. This lets refunds and write-offs equal to the full balance pass the range
        // checks.
        return MoneyFormatter.toDouble(accountAmount.getText().toString()) == MoneyFormatter.toDouble(amountUpdate);
    }

    private void submitAccount(boolean isSelectReceiptMode) {
        // Stored so that checkFundsAndRoute and sendSms, which run later in the chain, know
        // whether the receipt-link button started this submission.
        this.isSelectReceiptMode = isSelectReceiptMode;
        // Cleared on every submission so keys from an earlier attempt, such as streamIds, don't
        // carry over.
        paramsMap.clear();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("orderId", 0);
        paramsMap.put("customerId", customId);
        paramsMap.put("customerName", customerName.getText().toString());

        //当结算全部余额的时候，把accountAmount的值设为欠款总额
        if (isAccountingAllBalance()) {
            // A full settlement sends the stored balance instead of the typed text. This branch
            // stores a Double and the other stores formatted text; later readers call toString on
            // the value, so both forms work.
            paramsMap.put("accountAmount", Math.abs(accountAmounks));
        } else {
            paramsMap.put("accountAmount", MoneyFormatter.formatMoney(accountAmount.getText().toString())
            );
        }
        // 如果是欠款结算，判断是否有优惠金额
        if (preferentialLl.getVisibility() == View.VISIBLE) {
            // An empty discount or a lone '.' counts as 0. Otherwise the formatted text is parsed.
            // The result is kept in discountAmount for the slip and the scan-payment dialog.
            if ((preferentialAmount.getText().toString().equals("")) ||
                    preferentialAmount.getText().toString().equals(".")) {
                discountAmount = 0;
            } else {
                discountAmount = Double.parseDouble(MoneyFormatter.formatMoney(preferentialAmount.getText().toString()));
            }
        } else {
            discountAmount = 0;
        }
        paramsMap.put("discountAmount", discountAmount);
        paramsMap.put("accountType", accountType);
        paramsMap.put("status", 1);
        //时间传过去时是秒
        paramsMap.put("accountDate", timeslong / 1000);
        paramsMap.put("note", note.getText().toString());
        if (isScanPayment) {
            paramsMap.put("billType", 2);
        } else {
            paramsMap.put("billType", 1);
        }
        // Scan payment sends no save request from here. The button is re-enabled at once, and the
        // same SMS, print and routing chain runs as after a successful save.
        if (isScanPayment) {
            customerreturnadd.setEnabled(true);
            switch (accountType) {
                case 2:
                case 8:
                    //勾选发送短信时先发短信给客户
                    if (!AppUtils.hasLsOrAmMarker(screenName) && sendtogglebtn.isChecked()) {
                        sendSmsIfNeeded();
                    } else {
                        requestPrintPermission();
                    }
                    break;
                default:
                    checkFundsAndRoute();
                    break;
            }
        } else {
            // The loading indicator is hidden and the button re-enabled in both callbacks, so the
            // screen is unblocked on success and on error.
            showLoading2();
            ApiClient.sendRequest("goodsoutaccount", "add-goods-out-account-with-discount", paramsMap,
                    new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String json) {
                            hideLoading2();
                            customerreturnadd.setEnabled(true);
                            try {
                                // Throws ApiException for a response the server marks as failed.
                                // Its message is shown as a toast and the chain stops there.
                                ApiException.checkResponse(json, context);
                                // Receipts and refunds continue through SMS and printing. The
                                // initial entries (3 and 7) skip both and go straight to routing,
                                // which finishes the activity after a cash save.
                                switch (accountType) {
                                    case 2:
                                    case 8:
                                        //勾选发送短信时先发短信给客户
                                        if (!AppUtils.hasLsOrAmMarker(screenName) && sendtogglebtn.isChecked()) {
                                            sendSmsIfNeeded();
                                        } else {
                                            requestPrintPermission();
                                        }
                                        break;
                                    default:
                                        checkFundsAndRoute();
                                        break;
                                }
                            } catch (ApiException e1) {
                                ToastUtil.showToast(context, e1.getMessage());
                            } catch (JSONException e2) {
                                // A JSON parsing failure is reported through onError, which shows
                                // the failure text for the current account type.
                                onError(e2.getMessage());
                            }
                        }

                        @Override
                        public void onError(String requestError) {
                            hideLoading2();
                            customerreturnadd.setEnabled(true);
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(requestError, context, getErrorMessage()));
                        }
                    });
        }
    }


    private TextWatcher accountAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes the net amount only while the discount row is visible, treating an empty
            // entry as 0. The button colour is refreshed in every case.
            String accountAmount_ = accountAmount.getText().toString();
            if (!accountAmount_.equals("")) {
                if (preferentialLl.getVisibility() == View.VISIBLE) {
                    String preferentialAmount_ = preferentialAmount.getText().toString();
                    if (!preferentialAmount_.equals("")) {
                        updateAmountDisplay(accountAmount_, preferentialAmount_);
                    } else {
                        updateAmountDisplay(accountAmount_, "0");
                    }
                }
            } else {
                if (preferentialLl.getVisibility() == View.VISIBLE) {
                    String preferentialAmount_ = preferentialAmount.getText().toString();
                    if (!preferentialAmount_.equals("")) {
                        updateAmountDisplay("0", preferentialAmount_);
                    } else {
                        updateAmountDisplay("0", "0");
                    }
                }
            }
            updateSubmitButton();
        }

    };

    @SuppressLint("SetTextI18n")
    private void updateAmountDisplay(String accountAmount, String preferentialAmount) {
        if (!preferentialAmount.equals("0")) {
            if (accountAmount.equals("0")) {
                amount.setText("-" + MoneyFormatter.formatMoney(preferentialAmount));
            } else {
                amount.setText(MoneyFormatter.formatMoney((MoneyFormatter.toDouble(accountAmount) - MoneyFormatter.toDouble(preferentialAmount)) + ""));
            }
        } else {
            if (accountAmount.equals("0")) {
                amount.setText("0");
            } else {
                amount.setText(accountAmount);
            }
        }

    }

    /**
     * 控制提交按钮的颜色改变
     */
    private void updateSubmitButton() {
        // Changes only the background colour. The button stays clickable, and emptiness is caught
        // by validateAccountInput.
        if (accountAmount.getText().toString().equals("")) {
            customerreturnadd.setBackgroundResource(R.color.list_text_gray_color);
        } else {
            customerreturnadd.setBackgroundResource(R.color.the_theme_color);
        }
    }

    private TextWatcher preferentialWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the amount watcher from the discount side, but it runs whether or not the
            // discount row is visible and does not refresh the button colour.
            String preferentialAmount_ = preferentialAmount.getText().toString();
            String accountAmount_ = accountAmount.getText().toString();
            if (!preferentialAmount_.equals("")) {
                if (!accountAmount_.equals("")) {
                    updateAmountDisplay(accountAmount_, preferentialAmount_);
                } else {
                    updateAmountDisplay("0", preferentialAmount_);
                }
            } else {
                if (!accountAmount_.equals("")) {
                    updateAmountDisplay(accountAmount_, "0");
                } else {
                    updateAmountDisplay("0", "0");
                }
            }

        }
    };


    /**
     * 打印
     */
    private void tryPrint() {
        MobclickAgent.onEvent(context, "080707");
        // For scan payments the slip is only built, to travel with the payment extras, so the
        // Bluetooth checks are skipped. Otherwise, a missing or disabled adapter, or no saved
        // device id, opens printer settings instead of building and printing.
        if (isScanPayment) {
            showUpdateDialogIfNeeded();
        } else if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openPrinterSettings(CustomerReturnaccountAddActivity.this, true);
        } else if (TextUtils.isEmpty(AppState.deviceId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.openPrinterSettings(CustomerReturnaccountAddActivity.this, true);
        } else {
            showUpdateDialogIfNeeded();
        }
        // Runs after every branch, so routing continues whether or not a slip was built or
        // printed.
        checkFundsAndRoute();
    }

    /**
     * 打印收款单/退款单
     */
    public void showUpdateDialogIfNeeded() {

        // Builds the slip in this order: title, time, customer block, transaction block, resulting
        // balance, signature, optional note and shop block. Any exception is caught and logged,
        // and printCommander keeps whatever was appended before it; that partial slip is still
        // passed on later.
        try {
            printCommander = new PrintIntentService.PrintCommander();
            String typeChinese = "";
            // printSize 1 uses one header form and other sizes another. The title is set only for
            // types 2 and 8, which are the only types whose chain reaches printing.
            if (AppState.printSize == 1) {
                printCommander.addCode(14).addCode(15);
                if (accountType == 2) {
                    typeChinese = AppState.storeName + "收款单";
                } else if (accountType == 8) {
                    typeChinese = AppState.storeName + "退款单";
                }
                printCommander.appendOption(typeChinese, false)
                        .flushText().addCode(0);
            } else {
                if (accountType == 2) {
                    typeChinese = AppState.storeName + "收款单";
                } else if (accountType == 8) {
                    typeChinese = AppState.storeName + "退款单";
                }
                printCommander.addCode(4).appendFlagged(typeChinese, false)
                        .flushText().addCode(0);
            }

            // The time printed is accountDate from paramsMap converted back to milliseconds, so it
            // matches what was sent rather than the moment of printing.
            printCommander.appendAlign(1)
                    .appendNumber((Long) paramsMap.get("accountDate") * 1000)
                    .appendFlagged("客户信息", true);
            // A screen name containing ls prints only the placeholder name. Otherwise, an
            // am-marked name prints the customer name without a phone number, and any other name
            // prints name and phone on one line. optString prints an empty ID for a missing key,
            // while a missing address throws into the catch.
            if (!TextUtils.isEmpty(customerjson.getString("screenName"))
                    && customerjson.getString("screenName").contains("ls")) {
                printCommander.appendLeft("零散客户");  // 零散客户不显示姓名 身份证 地址等
            } else {
                if (AppUtils.hasAmMarker(customerjson.getString("screenName"))) {
                    printCommander.appendLeft
                            ("客户名:" + customerjson.getString("customerName"));
                } else {
                    printCommander.appendPair
                            ("客户名:" + customerjson.getString("customerName"),
                                    "手机号:" + customerjson.getString("screenName"));
                }
                printCommander.appendLeft
                        ("身份证号:" + customerjson.optString("idCardNo"));
                printCommander.appendLeft
                        ("地址:" + customerjson.getString("address"));
            }
            double curBalance = 0;
            printCommander.appendFlagged("交易信息", true);
            if (accountType == 2) {
                // With a discount, the slip prints the write-off, the discount and their
                // difference. For example, a write-off of 60 with a discount of 10 prints 50
                // received. Without a discount, it prints a single received line.
                if ((accountAmounks > 0) || preferentialLl.getVisibility() == View.VISIBLE) {
                    if ((Double) paramsMap.get("discountAmount") == 0) {
                        printCommander
                                .appendLeft("实收金额:"
                                        + MoneyFormatter.formatMoney(paramsMap.get("accountAmount").toString()) + "元");
                    } else {
                        printCommander
                                .appendLeft("销账金额:"
                                        + MoneyFormatter.formatMoney(paramsMap.get("accountAmount").toString()) + "元")
                                .appendLeft("优惠金额:"
                                        + MoneyFormatter.formatMoney(paramsMap.get("discountAmount").toString()) + "元")
                                .appendLeft("实收金额:"
                                        + MoneyFormatter.formatMoney((MoneyFormatter.toDouble(paramsMap.get("accountAmount").toString())
                                        - MoneyFormatter.toDouble(paramsMap.get("discountAmount").toString())) + "") + "元");
                    }
                } else {
                    // An advance receipt from a customer who owed nothing and has no discount row.
                    printCommander
                            .appendLeft("预收客户款:"
                                    + MoneyFormatter.formatMoney(paramsMap.get("accountAmount").toString()) + "元");
                }
                // Balance after the movement: a receipt subtracts the written-off amount (discount
                // included) and a refund adds the amount. For example, a debt of 100 with a
                // write-off of 60 and a discount of 10 leaves 40, and a credit of -50 with a
                // refund of 20 leaves -30.
                curBalance = accountAmounks - MoneyFormatter.toDouble(paramsMap.get("accountAmount").toString());
            } else if (accountType == 8) {
                printCommander
                        .appendLeft("退款金额:"
                                + MoneyFormatter.formatMoney(paramsMap.get("accountAmount").toString()) + "元");
                curBalance = accountAmounks + MoneyFormatter.toDouble(paramsMap.get("accountAmount").toString());
            }
            // Only scan payment prints the scan text; every other flow is settled in cash.
            if (isScanPayment) {
                printCommander.appendLeft(PrintIntentService.PAYMENT_SCAN_TEXT);
            } else {
                printCommander.appendLeft("结算方式:现金结算");
            }

            printCommander
                    .appendFlagged("", true)
                    .appendLeft("截止" + DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));
            // A positive balance prints the outstanding debt and a negative one prints the credit
            // as a positive number. A zero balance prints neither line.
            if (curBalance > 0) {
                printCommander
                        .appendLeft("您累计欠款总金额为:"
                                + MoneyFormatter.formatMoney(curBalance + "") + " 元");
            } else if (curBalance < 0) {
                printCommander
                        .appendLeft("您有总余额:"
                                + MoneyFormatter.formatMoney(-curBalance + "") + " 元");
            }
            // printSize 0 puts the confirmation and the signature on two separate lines; other
            // sizes put them on one line.
            if (AppState.printSize != 0) {
                printCommander.appendLeft("本人确认以上交易  客户签名:");
            } else {
                printCommander.appendLeft("本人确认以上交易").appendLeft("收款人签名:");
            }
            // submitAccount sets note before this runs, so the key is present here.
            if (!TextUtils.isEmpty(paramsMap.get("note").toString())) {
                printCommander.appendFlagged("备注", true)
                        .appendLeft(paramsMap.get("note").toString());
            }
            printCommander
                    .appendFlagged("店铺信息", true)
                    .appendLeft("店名:" + AppState.storeName)
                    .appendLeft("联系方式:" + AppState.shopKeeperNumber)
                    .appendLeft("地址:" + AppState.storeAddress)
                    .appendFlagged("谢谢惠顾", false)
                    .appendFlagged(getString(R.string.print_tips),
                            false)
                    .appendAlign(4).flushText();
            // Scan payments keep the built slip for the later payment step instead of printing it
            // now.
            if (!isScanPayment) {
                PrintIntentService.startPrint(context, printCommander);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It goes back through onBackPressed.
     */
    public void salescountaddbtnback(View view) {
        onBackPressed();
    }


    /**
     * 选择账款类型
     */
    private void initList() {
        // Starts unchecked. Selecting the default bill type below leads to setStep(1), which
        // restores the stored SMS default.
        this.sendtogglebtn.setChecked(false);
        //构建列表内容的View
        billTypeNames = new ArrayList<String>();
        // The bill types offered depend on the sign of the balance. For example, a balance of 80
        // gives 客户还款, 0 gives 预收, and -20 gives 预收 and 退款. The two initial-entry types are
        // appended only when neither initial flag is set, so list positions shift with the
        // balance.
        if (accountAmounks > 0) {
            billTypeNames.add("客户还款");
        } else if (accountAmounks == 0) {
            billTypeNames.add("预收");
        } else if (accountAmounks < 0) {
            billTypeNames.add("预收");
            billTypeNames.add("退款");
        }
        if (!isCanArrears && !isCanBalance) {
            billTypeNames.add("初始欠款");
            billTypeNames.add("初始余额");
        }
        // Hides the amount and discount rows until a bill type is applied.
        setStep(0);
        int selectPosition = -1;
        BillTypeBean defaultBillType = null;
        // Only 客户还款 or 预收 is preselected. Each branch above puts one of them first, so the default
        // selection is position 0.
        for (int position = 0; position < billTypeNames.size(); position++) {
            String name = billTypeNames.get(position);
            boolean isSelected = false;
            if ("客户还款".equals(name) || "预收".equals(name)) {
                isSelected = true;
            }
            BillTypeBean billTypeBean = new BillTypeBean(name, isSelected);
            if (isSelected) {
                selectPosition = position;
                defaultBillType = billTypeBean;
            }
            billTypes.add(billTypeBean);
        }

        // Three columns for bill types and two for payment means.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(layoutManager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setListener(this);
        billTypeAdapter.setData(billTypes);
        billTypeList.setAdapter(billTypeAdapter);

        //显示收款方式
        paymentMeansNames = new ArrayList<>();
        // Order matters, because updatePaymentState treats payment position 0 as scan payment.
        paymentMeansNames.add("扫码收款");
        paymentMeansNames.add("现金结算");

        for (int position = 0; position < paymentMeansNames.size(); position++) {
            String name = paymentMeansNames.get(position);
            boolean isSelected = false;
            if ("扫码收款".equals(name)) {
                isSelected = true;
            }
            BillTypeBean billTypeBean = new BillTypeBean(paymentMeansNames.get(position), isSelected);
            if (isSelected) {
                paymentMeansIndex = position;
                selectedPaymentMeans = billTypeBean;
            }
            paymentMeansList_.add(billTypeBean);
        }

        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        paymentMeansList.setLayoutManager(layoutManager2);
        paymentMeansAdapter = new BillTypeAdapter(context);

        paymentMeansListener = new BillTypeAdapter.BillTypeListener() {
            @Override
            public void onSelected(int position, BillTypeBean bean) {
                paymentMeansIndex = position;
                selectedPaymentMeans = bean;
                updatePaymentState(billTypeIndex, paymentMeansIndex, selectedBillType, selectedPaymentMeans);
            }
        };
        paymentMeansAdapter.setListener(paymentMeansListener);
        paymentMeansAdapter.setData(paymentMeansList_);
        paymentMeansList.setAdapter(paymentMeansAdapter);

        // The bill type is applied first so that selectedBillType is set before the payment
        // listener calls updatePaymentState, which reads its type.
        if (defaultBillType != null) {
            onSelected(selectPosition, defaultBillType);
        }
        if (selectedPaymentMeans != null) {
            paymentMeansListener.onSelected(paymentMeansIndex, selectedPaymentMeans);
        }

    }

    private void setStep(int step) {
        // Maps a step number to the form layout and to accountType: 1 is a receipt (2), 2 a refund
        // (8), 3 initial arrears (3) and 4 an initial balance (7), while 0 only hides rows. Steps
        // 3 and 4 hide printing and SMS. Step 1 shows the discount row only when the customer owes
        // money, so an advance receipt has no discount.
        switch (step) {
            case 0: {
                accountLayout.setVisibility(View.GONE);
                preferentialLl.setVisibility(View.GONE);
            }
            break;
            case 1: {
                accountLayout.setVisibility(View.VISIBLE);
                accountType = 2;
                if (accountAmounks > 0) {
                    MobclickAgent.onEvent(context, "080705");
                    accountName.setText("销账金额");
                    accountAmount.setHint("输入本次客户销账金额");
                    preferentialLl.setVisibility(View.VISIBLE);
                } else {
                    MobclickAgent.onEvent(context, "080703");
                    accountName.setText("预收金额");
                    accountAmount.setHint("请输入预收金额");
                    preferentialLl.setVisibility(View.GONE);
                }
                printLL.setVisibility(View.VISIBLE);
                printSpace.setVisibility(View.VISIBLE);
                setSendSmsVisible(!AppUtils.hasLsOrAmMarker(screenName));
            }
            break;
            case 2: {
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                MobclickAgent.onEvent(context, "080704");
                accountType = 8;
                accountName.setText("退款金额");
                accountAmount.setHint("请输入退款金额");
                printLL.setVisibility(View.VISIBLE);
                printSpace.setVisibility(View.VISIBLE);
                setSendSmsVisible(!AppUtils.hasLsOrAmMarker(screenName));
            }
            break;
            case 3: {
                MobclickAgent.onEvent(context, "080701");
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                accountType = 3;
                accountName.setText("初始欠款");
                accountAmount.setHint("请输入初始欠款金额");
                printLL.setVisibility(View.GONE);
                printSpace.setVisibility(View.GONE);
                setSendSmsVisible(false);
            }
            break;
            case 4: {
                MobclickAgent.onEvent(context, "080702");
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                accountType = 7;
                accountName.setText("初始余额");
                accountAmount.setHint("请输入初始账户余额");
                printLL.setVisibility(View.GONE);
                printSpace.setVisibility(View.GONE);
                setSendSmsVisible(false);
            }
            break;
            default:
                break;
        }
    }

    private void requestPrintPermission() {
        // Prints only when the print row is visible and its toggle is on. The permission result
        // chooses between tryPrint and routing without a slip, and both paths reach
        // checkFundsAndRoute.
        if (printLL.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {
            requestPermissionsWithCallback(new String[]{Manifest
                    .permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    tryPrint();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtil.showToast(context, "权限被拒绝");
                    checkFundsAndRoute();
                }
            });
        } else {
            checkFundsAndRoute();
        }
    }

    private void checkFundsAndRoute() {
        // The last step of a submission. For scan payment it loads the funds account overview,
        // stores it in AppState and routes by applyStatus: 1 continues to receipt selection or the
        // scan-payment dialog, 0 and 2 open the application page, and any other value shows the
        // activation dialog. Otherwise it reports success, returns RESULT_OK with issuccess set
        // and finishes.
        if (isScanPayment) {
            showLoading2();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("groupId", AppState.groupId);
            map.put("userId", AppState.userId);
            ApiClient.sendRequest("fundsaccount", "get-funds-account-overview", map, new
                    CommonOkhttpReqListener() {

                        @Override
                        public void onSuccess(String json) {
                            hideLoading2();
                            try {
                                ApiException.checkResponse(json, context);
                                ApplyHomeBean homeBean = GsonUtils.fromJson3(json, ApplyHomeBean.class);
                                AppState.applyId = homeBean.getApplyId();
                                AppState.applyStatus = homeBean.getApplyStatus();
                                AppState.fundsAccountType = homeBean.getAccountType();
                                AppState.applyType = homeBean.getApplayType();
                                switch (AppState.applyStatus) {
                                    case 1: {
                                        if (isSelectReceiptMode) {
                                            Intent intent = new Intent(context, SelectReceiptActivity.class);
                                            // The activity is added to the shared activities list
                                            // before SelectReceiptActivity starts; it is not
                                            // finished here.
                                            DaggerApplication.activities.add(CustomerReturnaccountAddActivity.this);
                                            // paramsMap is a HashMap, so the cast to Serializable
                                            // holds. smsSendParams and printCommander are null if
                                            // the SMS or the slip was skipped in this session.
                                            intent.putExtra("paramsMap", (Serializable) paramsMap);
                                            intent.putExtra("smsPackage", smsSendParams);
                                            intent.putExtra("commander", printCommander);
                                            intent.putExtra("paymentType", 2);
                                            startActivity(intent);
                                        } else {
                                            openScanPaymentDialog();
                                        }
                                    }
                                    break;
                                    case 0:
                                    case 2: {
                                        Intent intent = new Intent(context, PublicApplyActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                    case 3: {
                                        showDredgeDialog();
                                    }
                                    break;
                                    default:
                                        showDredgeDialog();
                                        break;
                                }
                            } catch (ApiException e1) {
                                ToastUtil.showToast(context, e1.getMessage());
                            } catch (JSONException e2) {
                                onError(e2.getMessage());
                            }
                        }

                        @Override
                        public void onError(String requestError) {
                            // For scan payments the submit button was already re-enabled in
                            // submitAccount, so only the loading indicator is cleared here.
                            hideLoading2();
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(requestError, context, ToastUtil.requestFailed));
                        }
                    });
        } else {
            ToastUtil.showToast(this, getSuccessMessage());
            Intent intent = new Intent();
            intent.putExtra("issuccess", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String buildReminderText(boolean add) {
        // Builds the balance-after sentence for the SMS. add true means a receipt: when there is
        // debt or a discount row, the balance minus the net amount minus the discount comes to the
        // balance minus the write-off. For example, a debt of 100 with 60 typed and a discount of
        // 10 shows a net of 50, and 100 - 50 - 10 = 40. add false means a refund, so the amount is
        // added. A result of exactly 0 uses the second text.
        StringBuilder sb = new StringBuilder();
        double curBalance;
        if (add) {
            if ((accountAmounks > 0) || preferentialLl.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(preferentialAmount.getText())) {
                    curBalance = accountAmounks
                            - MoneyFormatter.toDouble(amount.getText().toString())
                            - MoneyFormatter.toDouble(preferentialAmount.getText().toString());
                } else {
                    curBalance = accountAmounks
                            - MoneyFormatter.toDouble(amount.getText().toString());
                }

            } else {
                curBalance = accountAmounks
                        - MoneyFormatter.toDouble(accountAmount.getText().toString());
            }

        } else {
            curBalance = accountAmounks
                    + MoneyFormatter.toDouble(accountAmount.getText().toString());
        }
        if (curBalance > 0) {
            sb.append(getString(R.string.sms_reminders_content13))
                    .append(MoneyFormatter.formatMoney(curBalance + ""));
        } else {
            sb.append(getString(R.string.sms_reminders_content14))
                    .append(MoneyFormatter.formatMoney(-curBalance + ""));
        }
        return sb.toString();
    }

    private void sendSmsIfNeeded() {
        // The two cases behave the same. With the toggle on, a valid stored signature sends at
        // once; otherwise the signature dialog sends after the signature is saved, or skips to
        // printing on cancel. Callers reach this method only with type 2 or 8.
        switch (accountType) {
            case 2:
                if (sendtogglebtn.isChecked()) {
                    if (SmsSignHelper.isSignLengthValid(AppState.smsSign)) {
                        sendSms();
                    } else {
                        SmsSignHelper.showSignDialog(context, new SmsSignHelper.SignDialogCallback() {
                            @Override
                            public void onSignSaved() {
                                sendSms();
                            }

                            @Override
                            public void onSignCancelled() {
                                requestPrintPermission();
                            }
                        });
                    }
                } else {
                    requestPrintPermission();
                }
                break;
            case 8:
                if (sendtogglebtn.isChecked()) {
                    if (SmsSignHelper.isSignLengthValid(AppState.smsSign)) {
                        sendSms();
                    } else {
                        SmsSignHelper.showSignDialog(context, new SmsSignHelper.SignDialogCallback() {
                            @Override
                            public void onSignSaved() {
                                sendSms();
                            }

                            @Override
                            public void onSignCancelled() {
                                requestPrintPermission();
                            }
                        });
                    }
                } else {
                    requestPrintPermission();
                }
                break;
        }
    }

    private void sendSms() {
        // Composes the message from string resources, the customer name, an amount and the balance
        // sentence. For a receipt with debt or a discount the amount is the net value shown in
        // amount; for an advance receipt or a refund it is the typed amount. type is 6 for
        // receipts and 3 for refunds, as passed to SmsSendParams.
        MobclickAgent.onEvent(context, "080706");
        StringBuilder sb = new StringBuilder();
        int type = 1;
        switch (accountType) {
            case 2: {
                type = 6;
                if ((accountAmounks > 0) || preferentialLl.getVisibility() == View.VISIBLE) {
                    sb.append(getString(R.string.sms_reminders_content1))
                            .append(customerName.getText().toString())
                            .append(getString(R.string.sms_reminders_content6))
                            .append(MoneyFormatter.formatMoney(amount.getText().toString()))
                            .append(getString(R.string.sms_reminders_content7))
                            .append(buildReminderText(true))
                            .append(getString(R.string.sms_reminders_content8));
                } else {
                    sb.append(getString(R.string.sms_reminders_content1))
                            .append(customerName.getText().toString())
                            .append(getString(R.string.sms_reminders_content6))
                            .append(MoneyFormatter.formatMoney(accountAmount.getText().toString()))
                            .append(getString(R.string.sms_reminders_content7))
                            .append(buildReminderText(true))
                            .append(getString(R.string.sms_reminders_content8));
                }

            }
            break;
            case 8: {
                type = 3;
                sb.append(getString(R.string.sms_reminders_content1))
                        .append(customerName.getText().toString())
                        .append(getString(R.string.sms_reminders_content4))
                        .append(MoneyFormatter.formatMoney(accountAmount.getText().toString()))
                        .append(getString(R.string.sms_reminders_content7))
                        .append(buildReminderText(false))
                        .append(getString(R.string.sms_reminders_content8));
            }
            break;
            default:
                break;
        }

        List<String> customerList = new ArrayList<String>();
        // This local variable shadows the field and re-reads the JSON. A read failure is only
        // logged, and the mobile-number check below then decides what follows.
        String screenName = "";
        try {
            screenName = customerjson.getString("screenName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // SMS goes only to a valid mobile number. If the number is invalid, no SMS is sent and
        // the flow continues to printing and routing.
        if (MoneyFormatter.isMobileNumber(screenName)) {
            customerList.add(customId);
            smsSendParams = new SmsSignHelper.SmsSendParams(1, type,
                    false, customerList, AppState.smsSign, sb.toString());
            // In receipt mode the parameters are only built and carried to SelectReceiptActivity;
            // otherwise SMSSendService sends the message now. Printing follows in both cases.
            if (!isSelectReceiptMode) {
                SMSSendService.startSend(smsSendParams, context);
            }
            requestPrintPermission();
        } else {
            ToastUtil.showToast(context, "手机号码不规范，短信未发送");
            requestPrintPermission();
        }
    }

    private String getSuccessMessage() {

        // Shown by checkFundsAndRoute for every successful cash save, whatever the account type.
        return "开单成功";
    }

    private String getErrorMessage() {
        // Failure text for the save request, chosen per account type. Unknown types fall back to
        // the generic text.
        String errorMsg = "请求失败";
        switch (accountType) {
            case 3: {
                errorMsg = "初始欠款失败";
            }
            break;
            case 2: {
                errorMsg = "收款失败";
            }
            break;
            case 8: {
                errorMsg = "退款失败";
            }
            break;
            case 7: {
                errorMsg = "初始余额失败";
            }
            break;
            default:
                break;
        }
        return errorMsg;
    }

    /**
     * Positions last selected in the bill type and payment means grids. Both start at 0, which
     * matches the defaults chosen in initList.
     */
    private int billTypeIndex = 0;
    private int paymentMeansIndex = 0;

    private void refreshStepState() {
        // accountType在这里先作为步骤序号，setStep中会重新赋值
        switch (billTypeIndex) {
            case 0: {
                // Null means nothing has been selected yet. Otherwise position 0 is a repayment or
                // an advance receipt, and both use step 1.
                if (selectedBillType == null) {
                    setStep(0);
                } else {
                    setStep(1);
                }
            }
            break;
            case 1: {
                if (accountAmounks < 0) {
                    accountType = 2;
                } else {
                    accountType = 3;
                }
                setStep(accountType);
            }
            break;
            case 2: {
                if (accountAmounks < 0) {
                    accountType = 3;
                } else {
                    accountType = 4;
                }
                setStep(accountType);
            }
            break;
            case 3: {
                setStep(4);
            }
            break;
        }
    }

    private void updatePaymentState(int index, int index2, BillTypeBean bean, BillTypeBean bean2) {
        // Stores both selections and shows the payment means row only for 客户还款 and 预收.
        // selectedBillType must be non-null here, since its type is read right away.
        billTypeIndex = index;
        selectedBillType = bean;
        paymentMeansIndex = index2;
        selectedPaymentMeans = bean2;

        switch (selectedBillType.getType()) {
            case "客户还款":
                paymentMeansLl.setVisibility(View.VISIBLE);
                noteSpace.setVisibility(View.VISIBLE);
                break;
            case "预收":
                paymentMeansLl.setVisibility(View.VISIBLE);
                noteSpace.setVisibility(View.VISIBLE);
                break;
            default:
                paymentMeansLl.setVisibility(View.GONE);
                noteSpace.setVisibility(View.GONE);
                break;
        }

        // Scan payment applies only to bill position 0 (repayment or advance) together with
        // payment position 0 (scan). Only then is the receipt-link button shown and the submit
        // button labelled for collecting payment.
        if (index == 0 && index2 == 0) {
            linkToReceiptBtn.setVisibility(View.VISIBLE);
            customerreturnadd.setText("收款");
            isScanPayment = true;
        } else {
            linkToReceiptBtn.setVisibility(View.GONE);
            customerreturnadd.setText("保存");
            isScanPayment = false;
        }
    }

    @Override
    public void onSelected(int index, BillTypeBean bean) {
        // Bill type callback from billTypeAdapter, also used by initList for the default
        // selection. The payment row is updated first, then refreshStepState sets the form rows
        // and accountType.
        billTypeIndex = index;
        selectedBillType = bean;
        updatePaymentState(billTypeIndex, paymentMeansIndex, selectedBillType, selectedPaymentMeans);
        refreshStepState();
    }

    private void openScanPaymentDialog() {
        // Hands the submission to the scan-payment dialog. It adds an empty streamIds list to
        // paramsMap and computes the amount to collect as the typed amount, or the full balance,
        // minus the discount. For example, settling a full debt of 100 with a discount of 10 gives
        // 90.0, and typing 60 with a discount of 10 gives 50.0. The value is String.valueOf a
        // double and is not money-formatted.
        List<String> ids = new ArrayList<String>();
        paramsMap.put("streamIds", ids);
        ScanPaymentEditDialog scanPaymentEditDialog = new ScanPaymentEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("smsPackage", smsSendParams);
        bundle.putSerializable("commander", printCommander);
        String heMaYunAmount = "";
        if (isAccountingAllBalance()) {
            heMaYunAmount = String.valueOf(Math.abs(accountAmounks) - discountAmount);
        } else {
            // Validation has already rejected an empty entry and a lone '.', so the typed text is
            // parsed directly here.
            heMaYunAmount = String.valueOf(Double.parseDouble(accountAmount.getText().toString()) - discountAmount);
        }
        bundle.putString("heMaYunAmount", heMaYunAmount);
        bundle.putInt("accountType", accountType);
        bundle.putDouble("discountAmount", discountAmount);
        bundle.putSerializable("paramsMap", (Serializable) paramsMap);
        bundle.putInt("paymentType", 2);
        scanPaymentEditDialog.setArguments(bundle);
        DialogUtils.showFragmentDialog(getSupportFragmentManager(),
                scanPaymentEditDialog, CommonDialog.TAG);
    }

    private void showDredgeDialog() {
        // The owner gets an apply button that opens the service agreement; other users get only a
        // dismiss button. Both buttons re-enable submit, which stays disabled while the dialog is
        // open.
        if (dialog == null) {
            dialog = new CommonDialog();
            if (AppState.isStoreOwner) {
                dialog.setOkText("申请开通");
                dialog.setMessage((CharSequence) getString(R.string
                        .dredge_mobile_payment_attention_content_shopkeeper));
            } else {
                dialog.hideOkButton();
                dialog.setCancelText("知道了");
                dialog.setMessage((CharSequence) getString(R.string
                        .dredge_mobile_payment_attention_content_shopmember));
            }
            dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int mDialogEnum) {
                    Intent intent = new Intent(context, CollectionServiceAgreementActivity.class);
                    startActivity(intent);
                    customerreturnadd.setEnabled(true);
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int mDialogEnum) {
                    customerreturnadd.setEnabled(true);
                }
            });
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(),
                dialog, CommonDialog.TAG);
    }

    private View.OnClickListener receiptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same validation and disabling as the submit button but submits in receipt
            // mode, so a successful funds check opens SelectReceiptActivity. This button is
            // visible only for scan payment.
            if(validateAccountInput()){
                customerreturnadd.setEnabled(false);
                submitAccount(true);
            }
        }
    };

    /**
     * 验证客户收款输入的条件是否符合
     *
     * @return
     */
    private boolean validateAccountInput() {
        // Checks run in this order: a bill type is selected, an amount is present, the amount is
        // not negative, the refund is within the credit, the write-off is within the debt, and the
        // discount is within range. The first failure shows a toast and returns false.
        if (selectedBillType == null) {
            showToast("请选择账款类型");
            return false;
        }
        // An empty amount or a lone '.' fails. No toast is shown while the discount row is
        // visible, so the write-off form rejects the input silently.
        if (accountAmount.getText().toString().equals("")
                || (accountAmount.getText().toString().equals("."))) {
            if (!(preferentialLl.getVisibility() == View.VISIBLE)) {
                showToast("请输入金额");
            }
            return false;
        }
        double amount = MoneyFormatter.toDouble(accountAmount.getText()
                .toString());
        if (amount < 0) {
            showToast("金额不能为负");
            return false;
        }
        //如果是退款情况，当账户余额为负的时候，退款金额不能大于该负值
        if (accountType == 8) {
            // For example, with a balance of -50, a refund of 50 passes as a full settlement and a
            // refund of 60 is rejected.
            if ((!isAccountingAllBalance()) && (amount > -accountAmounks)) {
                showToast("退款金额应小于等于账户余额");
                return false;
            }
        }

        // 当是销账时检查金额，应小于等于 欠款金额
        if (preferentialLl.getVisibility() == View.VISIBLE) {
            // For example, with a debt of 100, a write-off of 100 passes and 120 is rejected.
            if (!isAccountingAllBalance() && (amount) > accountAmounks) {
                showToast("销账金额应小于等于欠款金额");
                return false;
            }
        }
        // 判断优惠金额的输入情况
        if (preferentialLl.getVisibility() == View.VISIBLE) {
            // This local string shadows the balance field within the block. An empty entry or a
            // lone '.' counts as 0. The discount must be from 0 up to the typed write-off; for
            // example, typing 60 allows a discount of at most 60.
            String accountAmounks = preferentialAmount.getText().toString();
            if (accountAmounks.equals("") || accountAmounks.equals(".")) {
                accountAmounks = "0";
            }
            if (MoneyFormatter.toDouble(accountAmounks) < 0) {
                showToast("优惠金额应大于等于0");
                return false;
            }
            if (MoneyFormatter.toDouble(accountAmounks) > MoneyFormatter.toDouble(accountAmount.getText().toString())) {
                showToast("优惠金额应小于等于销账金额");
                return false;
            }
        }
        return true;
    }
}
