/*
 * Shows one customer account record, lets the user revoke it, and prints it as a receipt on a
 * Bluetooth printer. onCreate binds the views and reads accountId from the intent, then requests
 * the record asynchronously. On success, showAccountDetail fills the screen and sets status,
 * discountAmount, accountType and payWay, which the print routine later reads, so printing depends
 * on the record having loaded. Revoking goes through a confirm dialog whose OK button sends a
 * status-0 update. Printing requires coarse-location permission, an enabled Bluetooth adapter and
 * a saved printer device id.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.PayErrorCodes;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CustomerDetailBean;
import com.example.kingnew.myview.PayRecordView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户记账详情
 */
public class CustomerGoodsoutCountActivity extends BaseActivity implements View.OnClickListener, CommonDialog.OnDialogButtonListener {
    /**
     * 撤销按钮
     **/
    @Bind(R.id.revert_btn)
    Button revertBtn;
    /**
     * 返回按钮
     **/
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitleTv;
    @Bind(R.id.customerName)
    TextView customerNameTv;
    @Bind(R.id.drawer_name)
    TextView drawerName;
    @Bind(R.id.accountTitle)
    TextView accountTitleTv;
    @Bind(R.id.accountAmount)
    TextView accountAmountTv;
    @Bind(R.id.note)
    TextView noteTv;
    @Bind(R.id.pre_ll)
    LinearLayout preLl;
    @Bind(R.id.means_of_payment_tv)
    TextView meansOfPaymentTv;
    @Bind(R.id.means_of_payment_list_ll)
    LinearLayout meansOfPaymentListLl;
    /**
     * Stays 0 unless the record's pay list has exactly one entry. A non-zero value makes the
     * receipt print a label from PayErrorCodes; 0 makes it print the on-screen settlement text.
     */
    private int payWay;
    @Bind(R.id.datatimeselect)
    TextView datatimeSelectTv;
    @Bind(R.id.account_tv)
    TextView accountTv;
    @Bind(R.id.printcustomercountbtn)
    Button printBtn;
    @Bind(R.id.pre_account_tv)
    TextView preAccountTv;
    /**
     * Read once from the intent extra "accountId" and sent with both the load request and the
     * revoke request.
     */
    private String accountId;
    /**
     * Copied from the loaded record. 0 shows the revoked stamp and hides the revert button, and
     * updateAccountType hides printing for types 2, 8 and 11 unless it is 1.
     */
    private int status;
    @Bind(R.id.testcexiaoimg)
    ImageView testcexiaoIv;
    private CommonDialog revertDialog;
    private String errorMessage;
    private PrintIntentService.PrintCommander printBuilder;
    /**
     * Set only by updateAccountType for types 2, 3, 7, 8 and 11, so any other type leaves it at 0.
     * When it is neither 2 nor 8, the receipt title is empty.
     */
    private int accountType;
    private double discountAmount = 0;
    /**
     * Becomes true after showAccountDetail returns. That method catches its own exceptions, so
     * this is also true when the display step failed partway.
     */
    private boolean hasLoadedDetail = false;
    /**
     * Replaced by the response body after a successful revoke, not only by the initial load.
     */
    private CustomerDetailBean accountDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customergoodsoutcount);
        // Binding must come first, because initListeners and every later view access use the bound
        // fields.
        ButterKnife.bind(this);
        initListeners();
        // Must run before loadAccountDetail, which puts accountId into the request.
        readIntentData();
        loadAccountDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.revert_btn://撤销按钮
                // The dialog is built lazily once and reused on later taps. Its OK button reaches
                // commonDialogBtnOkListener, which calls revertAccount.
                if (revertDialog == null) {
                    revertDialog = new CommonDialog();
                    revertDialog.setMessage("确定撤销该账单？");
                    revertDialog.setOnDialogButtonListener(this);
                }
                DialogUtils.showFragmentDialog(this.getSupportFragmentManager(), revertDialog, CommonDialog.TAG);
                break;
            case R.id.printcustomercountbtn:
                // Printing starts only after the coarse-location permission is granted; a denial
                // just shows a toast.
                requestPermissionsWithCallback(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        checkBluetoothAndPrint();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        ToastUtil.showToast(context, "权限被拒绝");
                    }
                });

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is reported only after a successful load, so backing out before the data
        // arrives leaves the result untouched.
        if (hasLoadedDetail) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        revertBtn.setOnClickListener(this);
        printBtn.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void readIntentData() {
        // There is no default, so a missing extra sends a null accountId in both requests.
        accountId = getIntent().getStringExtra("accountId");
        payWay = 0;
    }

    private void loadAccountDetail() {
        Map<String, Object> requestData = new HashMap<>();
        // The companyId key carries AppState.token, alongside the group and store ids from the
        // same state.
        requestData.put("companyId", AppState.token);
        requestData.put("groupId", AppState.groupId);
        requestData.put("storeId", AppState.storeId);
        requestData.put("accountId", accountId);
        ApiClient.enqueueRequest("goodsoutaccount", "get-goods-by-store-account-group", requestData, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Error responses are thrown as ApiException and their message is shown as is.
                    // Any other failure falls back to "获取数据失败" through getErrorMessage.
                    ApiException.checkResponse(json, context);
                    accountDetail = GsonUtils.fromJson3(json, CustomerDetailBean.class);
                    showAccountDetail();
                    hasLoadedDetail = true;
                } catch (ApiException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取数据失败"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(ToastUtil.getErrorMessage(errorMsg, context, "获取数据失败"));
            }
        }, false);
    }

    @SuppressLint("SetTextI18n")
    private void showAccountDetail() {//显示用户收款单
        try {
            customerNameTv.setText(accountDetail.getCustomerName());
            drawerName.setText(accountDetail.getApplicantName());
            // getAccountDate is treated as epoch milliseconds, as the Date constructor expects.
            Date date = new Date(accountDetail.getAccountDate());
            datatimeSelectTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(date));
            // Math.abs hides the sign, so amounts of -150 and 150 both display as the formatted
            // 150.
            String amount = MoneyFormatter.formatMoney(Math.abs(accountDetail.getAccountAmount()) + "");
            accountAmountTv.setText(amount + " 元");
            noteTv.setText(accountDetail.getNote());
            status = accountDetail.getStatus();
            // Status 0 is the same value revertAccount sends, so an already-revoked record shows
            // the stamp and cannot be revoked again.
            if (status == 0) {
                testcexiaoIv.setVisibility(View.VISIBLE);
                revertBtn.setVisibility(View.GONE);
            }
            // Must be set before updateAccountType, which picks the title from discountAmount.
            discountAmount = accountDetail.getDiscountAmount();
            updateAccountType(accountDetail.getType());//设置账单类型
            // Only type 2 with a positive discount shows the discount row. With an accountAmount
            // of -100 and a discount of 10, the actual received amount is abs(100 - 10) = 90.
            if (accountDetail.getType() == 2 && discountAmount > 0) {//显示优惠金额和实收金额
                preLl.setVisibility(View.VISIBLE);
                preAccountTv.setText(MoneyFormatter.formatMoney(discountAmount + "") + " 元");
                String accountValue = MoneyFormatter.formatMoney(Math.abs(-accountDetail.getAccountAmount() - discountAmount) + "");
                accountTv.setText(accountValue + " 元");
            } else {
                preLl.setVisibility(View.GONE);
            }
            // billType 2 means scan payment; anything else shows cash. This text is also printed
            // on the receipt when payWay is 0.
            if (accountDetail.getBillType() == 2) {
                meansOfPaymentTv.setText("扫码支付");
            } else {
                meansOfPaymentTv.setText("现金结算");
            }
            // Each non-null entry adds one row under the payment list. payWay is taken only when
            // there is exactly one entry, so several payments fall back to the settlement text
            // when printing.
            if (!CollectionUtils.isEmptyCollection(accountDetail.getPayList())) {
                for (CustomerDetailBean.PayListBean item : accountDetail.getPayList()) {
                    if (item != null) {
                        addPayRecord(item.getPayway(), item.getTradeNo(), item.getTotalAmount());
                    }
                }
                if (accountDetail.getPayList().size() == 1) {
                    payWay = accountDetail.getPayList().get(0).getPayway();
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(context, "获取用户收款单错误");
        }
    }

    private void revertAccount() {//撤销账单
        try {
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("accountId", accountId);
            // Sends status 0, the value showAccountDetail treats as revoked.
            requestData.put("status", 0);
            ApiClient.enqueueRequest("goodsoutaccount", "update-goods-out-account-status", requestData, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        ApiException.checkResponse(json, context);
                        accountDetail = GsonUtils.fromJson3(json, CustomerDetailBean.class);
                        ToastUtil.showToast(context, "撤销成功");
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        // -1 equals Activity.RESULT_OK. The "issuccess" extra tells the caller
                        // that the revoke went through.
                        setResult(-1, intent);
                        // The screen updates locally to the revoked state without reloading: the
                        // stamp appears and both print and revert are hidden.
                        testcexiaoIv.setVisibility(View.VISIBLE);
                        printBtn.setVisibility(View.GONE);
                        revertBtn.setVisibility(View.GONE);
                    } catch (ApiException e) {
                        showToast(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "撤销失败"));
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    showToast(ToastUtil.getErrorMessage(errorMsg, context, "撤销失败"));
                }
            }, false);
        } catch (Exception e) {
            // This catch covers only exceptions thrown while building or enqueuing the request.
            // Network and response errors are handled in the listener above.
            errorMessage = ToastUtil.getErrorMessage(e.getMessage(), context);
            if (errorMessage.equals(ToastUtil.requestFailed)) {
                errorMessage = "撤销失败";
            }
        }

    }

    private void checkBluetoothAndPrint() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter (a device without Bluetooth) or a disabled adapter sends the user to the
        // printer settings instead of printing.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openPrinterSettings(this, false);
        } else if (TextUtils.isEmpty(AppState.deviceId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.openPrinterSettings(this, false);
        } else {
            showUpdateDialogIfNeeded();
        }
    }

    public void showUpdateDialogIfNeeded() {
        try {
            // A fresh command builder is made on every print, so repeated taps never append to an
            // earlier receipt.
            printBuilder = new PrintIntentService.PrintCommander();
            String titleStr = "";
            // The title block differs only by AppState.printSize: 1 uses command codes 14 and 15
            // with appendOption, and any other value uses code 4 with appendFlagged. Both then
            // reset with code 0.
            if (AppState.printSize != 1) {
                if (accountType == 2) {
                    titleStr = AppState.storeName + "收款单";
                } else if (accountType == 8) {
                    titleStr = AppState.storeName + "退款单";
                }
                printBuilder.addCode(4).appendFlagged(titleStr, false).flushText().addCode(0);
            } else {
                if (accountType == 2) {
                    titleStr = AppState.storeName + "收款单";
                } else if (accountType == 8) {
                    titleStr = AppState.storeName + "退款单";
                }
                printBuilder.addCode(14).addCode(15).appendOption(titleStr, false).flushText().addCode(0);
            }

            printBuilder.appendAlign(1).appendNumber(accountDetail.getAccountDate()).appendFlagged("客户信息", true);
            // A screen name containing "ls" prints a single walk-in customer line and skips the ID
            // card and address lines. Otherwise hasAmMarker decides between printing the name
            // alone and printing the name paired with the phone number.
            if (!TextUtils.isEmpty(accountDetail.getScreenName()) && accountDetail.getScreenName().contains("ls")) {
                printBuilder.appendLeft("零散客户");
            } else {
                if (AppUtils.hasAmMarker(accountDetail.getScreenName())) {
                    printBuilder.appendLeft("客户名:" + accountDetail.getCustomerName());
                } else {
                    printBuilder.appendPair("客户名:" + accountDetail.getCustomerName(), "手机号:" + accountDetail.getScreenName());
                }
                printBuilder.appendLeft("身份证号:" + accountDetail.getIdCardNo());
                printBuilder.appendLeft("地址:" + accountDetail.getAddress());
            }
            printBuilder.appendFlagged("交易信息", true);
            if ((accountType == 2) || (accountType == 11)) {
                // Type 2 prints the received amount, with discount lines only for a positive
                // discount. Type 11 always prints 预收客户款.
                if (accountType == 2) {
                    if (discountAmount > 0) {
                        // With an accountAmount of -100 and a discount of 10, this prints 销账 100,
                        // 优惠 10 and 实收 90. The arithmetic runs before the string concatenation.
                        printBuilder.appendLeft("销账金额:" + MoneyFormatter.formatMoney(-accountDetail.getAccountAmount() + "") + "元").appendLeft("优惠金额:" +
                                MoneyFormatter.formatMoney(discountAmount + "") + "元").appendLeft("实收金额:" + MoneyFormatter.formatMoney(-accountDetail.getAccountAmount() - discountAmount + "") + "元");
                    } else {
                        printBuilder.appendLeft("实收金额:" + MoneyFormatter.formatMoney(-accountDetail.getAccountAmount() + "") + "元");
                    }
                } else {
                    printBuilder.appendLeft("预收客户款:" + MoneyFormatter.formatMoney(-accountDetail.getAccountAmount() + "") + "元");
                }
            } else if (accountType == 8) {
                // A type-8 refund prints the negated account amount. Types 3 and 7 would print no
                // transaction line, but their print button is hidden.
                printBuilder.appendLeft("退款金额:" + MoneyFormatter.formatMoney(-accountDetail.getAccountAmount() + "") + "元");
            }
            if (payWay != 0) {
                String modeLabel = PayErrorCodes.getPayModeLabelByCode(payWay);
                printBuilder.appendLeft(modeLabel);
            } else {
                printBuilder.appendLeft("结算方式:" + meansOfPaymentTv.getText());
            }
            // getGoodsOutAmount is a string. A null or non-numeric value throws here, the catch
            // below swallows it, and nothing is printed.
            double totalAmount = Double.parseDouble(accountDetail.getGoodsOutAmount());
            printBuilder.appendFlagged("", true).appendLeft("截止" + DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));
            // A positive total is printed as debt and a negative one as balance: 250 prints owed
            // 250, and -30 prints balance 30. Zero prints neither line.
            if (totalAmount > 0) {
                printBuilder.appendLeft("您累计欠款总金额为:" + MoneyFormatter.formatMoney(totalAmount + "") + " 元");
            } else if (totalAmount < 0) {
                printBuilder.appendLeft("您有总余额:" + MoneyFormatter.formatMoney(-totalAmount + "") + " 元");
            }
            // Any printSize other than 0 keeps the confirmation and customer signature on one
            // line. Size 0 splits it into two lines with a payee signature.
            if (AppState.printSize != 0) {
                printBuilder.appendLeft("本人确认以上交易  客户签名:");
            } else {
                printBuilder.appendLeft("本人确认以上交易").appendLeft("收款人签名:");
            }
            if (!TextUtils.isEmpty(accountDetail.getNote())) {
                printBuilder.appendFlagged("备注", true).appendLeft(accountDetail.getNote());
            }
            printBuilder.appendFlagged("店铺信息", true).appendLeft("店名:" + AppState.storeName).appendLeft("联系方式:" + AppState.shopKeeperNumber).appendLeft("地址:" + AppState.storeAddress).appendFlagged("谢谢惠顾", false).appendFlagged(getString(R.string.print_tips), false).appendAlign(4).flushText();
            // The whole receipt is built before this call, so any earlier exception skips printing
            // and only logs the stack trace.
            PrintIntentService.startPrint(context, printBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The print button is made visible first, then hidden per type: always for 3 and 7, and for 2,
     * 8 and 11 unless status is 1. An unknown type leaves it visible and accountType unchanged.
     */
    private void updateAccountType(int type) {//设置账单的类型和状态
        printBtn.setVisibility((View.VISIBLE));
        actionbarTitleTv.setText("客户记账详情");
        switch (type) {
            case 2:
                accountType = 2;
                // Any non-zero discount titles the amount 销账金额; otherwise it reads 收款金额.
                if (discountAmount != 0) {
                    accountTitleTv.setText("销账金额");
                } else {
                    accountTitleTv.setText("收款金额");
                }
                if (status != 1) {
                    printBtn.setVisibility((View.GONE));
                }
                break;
            case 3:
                accountType = 3;
                accountTitleTv.setText("初始欠款");
                printBtn.setVisibility((View.GONE));
                break;
            case 7:
                accountType = 7;
                accountTitleTv.setText("初始余额");
                printBtn.setVisibility((View.GONE));
                break;
            case 8:
                accountType = 8;
                accountTitleTv.setText("退款金额");
                if (status != 1) {
                    printBtn.setVisibility((View.GONE));
                }
                break;
            case 11:
                accountType = 11;
                accountTitleTv.setText("销账金额");
                if (status != 1) {
                    printBtn.setVisibility((View.GONE));
                }
                break;
        }
    }

    @Override
    public void commonDialogBtnOkListener(int requestCode, int position) {
        // Every OK press revokes, whatever the requestCode or position.
        revertAccount();
    }

    @Override
    public void commonDialogBtnCancelListener(int requestCode, int position) {
    }

    private void addPayRecord(int payway, String tradeNo, double amount) {
        // Each call builds a new row and attaches it to the payment list container. Rows are only
        // ever added, so loading twice would list the payments twice.
        PayRecordView.builder(context)
                .setType(payway)
                .setOrderNo(tradeNo)
                .setAmount(amount)
                .setVisibility(4)
                .build()
                .attachTo(meansOfPaymentListLl);
    }
}
