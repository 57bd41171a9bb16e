/*
 * Records one money entry between the store and a single supplier: paying off selected arrears
 * bills, paying the supplier in advance, taking back an advance, or entering an initial payable.
 * The caller passes the supplier id, the supplier name and the two balances as extras;
 * initInjector builds the offered entry types from those values. Picking a type in onSelected sets
 * accountType, and that field drives the visible rows in updateLayoutByType, the save-button state
 * in amountTextWatcher and the request chosen in submitByType. Arrears bills are picked in
 * SupplierArrearsActivity and come back through onActivityResult. A successful save sets
 * RESULT_OK, may start a Bluetooth receipt print, and closes the page.
 */
package com.example.kingnew.basis.supplier;

import com.example.kingnew.util.MoneyFormatter;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.PrintSupplierAddinBean;
import com.example.kingnew.javabean.SupplierAddinBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.user.printer.ReceiptBuilder;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 供应商入账界面（记账）
 */
public class SupplierAccountingActivity extends BaseActivity implements View.OnClickListener, BillTypeAdapter.BillTypeListener {
    /**
     * 支付应付款
     */
    public static final int ACCOUNT_TYPE_PAY_PAYABLE = 3;
    /**
     * 预付供应商款
     */
    public static final int ACCOUNT_TYPE_ADVANCE_PAYABLE = 5;
    /**
     * 退回预付款
     */
    public static final int ACCOUNT_TYPE_REFUND_ADVANCE = 6;
    /**
     * 初始应付款
     */
    public static final int ACCOUNT_TYPE_INITIAL = 1;
    public static final int ACCOUNT_TYPE_RESERVED = 10;
    /**
     * 初始应付款对应的账目类型（是1）
     */
    public static final int ACCOUNT_TYPE_INITIAL_ALIAS = ACCOUNT_TYPE_INITIAL;
    /**
     * These fields are package-visible so the generated ViewBinder can assign them; they are null
     * until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;
    @Bind(R.id.advance_payment_tv)
    TextView advancePaymentTv;
    @Bind(R.id.accounts_payment_tv)
    TextView accountsPaymentTv;
    @Bind(R.id.billType_rv) RecyclerView billTypeRv;
    @Bind(R.id.arrears_bills_tv)
    TextView arrearsBillsTv;
    @Bind(R.id.select_arrears_bills_ll)
    LinearLayout selectArrearsBillsLl;
    @Bind(R.id.account_amount_tv)
    TextView accountAmountTv;
    @Bind(R.id.account_amount_Ll)
    LinearLayout accountAmountLl;
    /**
     * This editable amount row is shown only when exactly one arrears bill is selected, and it
     * holds the amount to write off against that bill.
     */
    @Bind(R.id.account_amount2_tv)
    ClearableEditText accountAmount2Tv;
    @Bind(R.id.account_amount2_Ll)
    LinearLayout accountAmount2Ll;
    @Bind(R.id.discount_amount_name_tv)
    TextView discountAmountNameTv;
    /**
     * discountAmountEt has two roles: for paying payables it is the optional discount, but for the
     * advance, refund and initial types it is the main amount, and updateLayoutByType relabels it.
     */
    @Bind(R.id.discount_amount_et)
    ClearableEditText discountAmountEt;
    @Bind(R.id.discount_amount_ll)
    LinearLayout discountAmountLl;
    @Bind(R.id.realpay_amount_tv)
    TextView realpayAmountTv;
    @Bind(R.id.realpay_amount_ll)
    LinearLayout realpayAmountLl;
    @Bind(R.id.commentaries_tv)
    TextView commentariesTv;
    @Bind(R.id.description_et) ClearableEditText descriptionEt;
    @Bind(R.id.print_toggle_btn) ToggleButton printToggleBtn;
    @Bind(R.id.print_toggle_ll) RelativeLayout printToggleLl;
    @Bind(R.id.orderbill_date_tv)
    TextView orderbillDateTv;
    @Bind(R.id.scroll_view) ScrollView scrollView;
    @Bind(R.id.save_btn) Button saveBtn;
    @Bind(R.id.note_distance_view)
    Space noteDistanceView;
    /**
     * These labels are the text shown for each type, and onSelected matches the same strings to
     * choose accountType, so the two places must stay identical.
     */
    private List<String> billTypeNames;
    private BillTypeAdapter billTypeAdapter;
    /**
     * Set once when the page opens, in seconds since the epoch; it is multiplied by 1000 wherever
     * it is formatted.
     */
    private long accountDate;
    private long supplierId = 0;
    private String supplierName = "";
    private double advanceAmount = 0.00;//预付款
    private double payableAmount = 0.00;//总应付款
    /**
     * When true, the initial-payable type is not offered.
     */
    private boolean isInitial = false;
    /**
     * selectedBillsTotal and accountIds are replaced together from the arrears picker's result;
     * both must be non-empty or non-zero before paying payables can be saved.
     */
    private double selectedBillsTotal = 0;//选中欠款单总欠款
    private ArrayList<String> accountIds = new ArrayList<>();//选中账单的id列表
    /**
     * -1 means no type is chosen yet; every switch on accountType falls to its default branch for
     * it.
     */
    private int accountType = -1;//记账类型
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();
    /**
     * 请求打印参数对象
     */
    public PrintSupplierAddinBean printBill;
    /**
     * One watcher is shared by both amount fields and recomputes the save-button state and the
     * displayed paid amount on each edit; onSelected also calls afterTextChanged directly when the
     * type changes.
     */
    @SuppressLint("SetTextI18n")
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (accountType) {
                case ACCOUNT_TYPE_PAY_PAYABLE:
                    // With no bills selected, nothing can be written off, so save stays disabled
                    // whatever has been typed.
                    if (selectedBillsTotal == 0 || accountIds.size() == 0) {
                        saveBtn.setEnabled(false);
                    } else {
                        // With a single bill, the typed write-off amount drives the result. For
                        // example, 100 typed with a discount of 20 shows 80, formatted, followed
                        // by 元.
                        if (accountIds.size() == 1) {
                            if (MoneyFormatter.isEmpty(accountAmount2Tv.getText().toString())) {
                                saveBtn.setEnabled(false);
                                saveBtn.setBackgroundResource(R.color.list_text_gray_color);
                                realpayAmountTv.setText(" 元");
                            } else {
                                saveBtn.setEnabled(true);
                                saveBtn.setBackgroundResource(R.color.the_theme_color);
                                if (MoneyFormatter.isEmpty(discountAmountEt.getText().toString())) {
                                    realpayAmountTv.setText(MoneyFormatter.formatMoney(Double.parseDouble(accountAmount2Tv.getText().toString())) + " 元");
                                } else {
                                    realpayAmountTv.setText(MoneyFormatter.formatMoney(Double.parseDouble(accountAmount2Tv.getText().toString()) - Double.parseDouble(discountAmountEt.getText().toString())) + " 元");
                                }
                            }
                        } else {
                            // With several bills, the whole selectedBillsTotal is written off and
                            // only the discount can change the paid amount. For example, a total
                            // of 300 with a discount of 50 shows 250.
                            saveBtn.setEnabled(true);
                            saveBtn.setBackgroundResource(R.color.the_theme_color);
                            if (MoneyFormatter.isEmpty(discountAmountEt.getText().toString())) {
                                realpayAmountTv.setText(MoneyFormatter.formatMoney(selectedBillsTotal) + " 元");
                            } else {
                                realpayAmountTv.setText(MoneyFormatter.formatMoney(selectedBillsTotal - Double.parseDouble(discountAmountEt.getText().toString())) + " 元");
                            }
                        }
                    }
                    break;
                // For these three types, discountAmountEt holds the main amount, so save is
                // enabled as soon as it is not empty; the value itself is checked on submit.
                case ACCOUNT_TYPE_INITIAL_ALIAS:
                case ACCOUNT_TYPE_ADVANCE_PAYABLE:
                case ACCOUNT_TYPE_REFUND_ADVANCE://退货预付款
                    if (MoneyFormatter.isEmpty(discountAmountEt.getText().toString())) {
                        saveBtn.setEnabled(false);
                        saveBtn.setBackgroundResource(R.color.list_text_gray_color);
                    } else {
                        saveBtn.setEnabled(true);
                        saveBtn.setBackgroundResource(R.color.the_theme_color);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A new printer object is created for each print in connectPrinter and closed after printing.
     */
    private BluetoothPrinter printer = null;
    /**
     * The buffer collects receipt text and is replaced after the title is sent, so the title and
     * the body are printed as separate pieces.
     */
    private StringBuffer printContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplieraccounting);
        // Binding has to come before initInjector and setListeners because both use the bound
        // views.
        ButterKnife.bind(this);
        initInjector();
        setListeners();
    }
    private void initInjector() {
        Intent intent = getIntent();
        // The extras are read under their own keys; the advance and payable balances arrive as
        // advanceAccount and payableAccount, and a missing key falls back to the default given
        // here.
        supplierId = intent.getLongExtra("supplierId", 0);
        supplierName = intent.getStringExtra("supplierName");
        advanceAmount = intent.getDoubleExtra("advanceAccount", 0.00d);
        payableAmount = intent.getDoubleExtra("payableAccount", 0.00d);
        isInitial = intent.getBooleanExtra("isInitial", false);
        supplierNameTv.setText(supplierName);
        advancePaymentTv.setText("预付款 " + MoneyFormatter.formatMoney(advanceAmount) + " 元");
        accountsPaymentTv.setText("应付款 " + MoneyFormatter.formatMoney(payableAmount) + " 元");
        // A zero balance is shown in the normal text color, and a non-zero balance in the theme
        // color.
        if (advanceAmount == 0) {
            advancePaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        } else {
            advancePaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
        if (payableAmount == 0) {
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        } else {
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
        // Save starts disabled, because no type or amount has been chosen yet.
        saveBtn.setBackgroundResource(R.color.list_text_gray_color);
        saveBtn.setEnabled(false);
        billTypeNames = new ArrayList<>();
        // The offered types depend on the balances. For example, a payable of 0, an advance of 50
        // and isInitial false offer 预付供应商款, 退回预付款 and 初始应付款, with no option to pay payables.
        if (payableAmount != 0) {
            billTypeNames.add("支付应付款");
        }
        billTypeNames.add("预付供应商款");
        if (advanceAmount != 0) {
            billTypeNames.add("退回预付款");
        }
        if (!isInitial) {
            billTypeNames.add("初始应付款");
        }
        // Every type starts unselected; a tap in the adapter reports back through onSelected.
        for (int i = 0; i < billTypeNames.size(); i++) {
            BillTypeBean bean = new BillTypeBean(billTypeNames.get(i),false);
            billTypes.add(bean);
        }
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(context, 2,GridLayoutManager.VERTICAL,false);
        billTypeRv.setLayoutManager(gridLayoutManager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setListener(this);
        billTypeAdapter.setData(billTypes);
        billTypeRv.setAdapter(billTypeAdapter);
        // The time is cut to whole seconds, and this value is both displayed and sent as
        // accountDate.
        accountDate = Calendar.getInstance().getTimeInMillis() / 1000;
        orderbillDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(accountDate * 1000));
        // accountType is still -1 here, so the default branch hides every amount row until a type
        // is picked.
        updateLayoutByType();
    }
    private void setListeners() {
        backBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        printToggleBtn.setOnClickListener(this);
        selectArrearsBillsLl.setOnClickListener(this);
        // Both amount fields feed the same watcher, since the paid amount depends on each of them.
        discountAmountEt.addTextChangedListener(amountTextWatcher);
        accountAmount2Tv.addTextChangedListener(amountTextWatcher);
    }
    /**
     * 初始应付款或退回预付款或预付供应商款
     */
    private void submitAdvanceAccount() {
        // For these types the amount comes from discountAmountEt and must be greater than 0.
        if ((accountType == ACCOUNT_TYPE_ADVANCE_PAYABLE || accountType == ACCOUNT_TYPE_REFUND_ADVANCE || accountType == ACCOUNT_TYPE_INITIAL) && Double.parseDouble(discountAmountEt.getText().toString()) <= 0) {
            ToastUtil.showToast(context, "金额应大于0");
            return;
        }

        // A refund may not exceed the advance. The equality test runs first so that amounts
        // differing only in formatting pass; for example, an advance of 50 with 50.00 typed is
        // accepted.
        if (accountType == ACCOUNT_TYPE_REFUND_ADVANCE && !MoneyFormatter.isSameAmount(advanceAmount + "", discountAmountEt.getText().toString())
                && Double.parseDouble(discountAmountEt.getText().toString()) > advanceAmount) {
            ToastUtil.showToast(context, "退款金额应小于等于预付款");
            return;
        }

        showLoading2();
        try {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("userId", AppState.userId);
            parameters.put("groupId", AppState.groupId);
            parameters.put("orderId", 0);
            parameters.put("payAccountId", 0);
            parameters.put("supplierId", supplierId);
            parameters.put("supplierName", supplierName);
            // When the typed amount equals the advance, the exact double advanceAmount is sent;
            // otherwise the typed text is sent as a string.
            if (MoneyFormatter.isSameAmount(advanceAmount + "", discountAmountEt.getText().toString())) {
                parameters.put("accountAmount", advanceAmount);
            } else {
                parameters.put("accountAmount", discountAmountEt.getText().toString());
            }
            parameters.put("accountType", accountType);
            parameters.put("accountDate", accountDate);
            parameters.put("note", descriptionEt.getText().toString());
            // serviceContext is sent as an empty JSON object.
            parameters.put("serviceContext", "{}");

            ApiClient.sendRequest("goodsinaccount", "add-supplier-in-account", parameters, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // checkResponse throws ApiException for an error response, and the catch
                        // below shows its message and hides the loading state.
                        ApiException.checkResponse(response, context);
                        SupplierAddinBean addinBean = GsonUtils.fromJson3(response, SupplierAddinBean.class);
                        // This endpoint reports success through the flag field.
                        if (addinBean.isFlag()) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            //初始应付款不打印单据
                            if (accountType != 1 && printToggleBtn.isChecked()) {
                                printBill = new PrintSupplierAddinBean(AppState.storeName,
                                        accountDate, AppState.firstName, supplierName, discountAmountEt.getText().toString(), descriptionEt.getText().toString(), "", "", "");
                                checkPrintPermission();
                            }
                            // The page is finished right after the print is started through the
                            // permission check.
                            closePage();
                        } else {
                            hideLoading2();
                            ToastUtil.showToast(context, "请求失败");
                        }

                    } catch (ApiException e) {
                        hideLoading2();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        // A response that cannot be parsed is reported through the same onError
                        // path with a generic failure text.
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(error,context));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 付款
     *
     */
    private void submitArrearsRepayment() {
        // With a single bill, the typed write-off amount must be positive.
        if (accountIds.size() == 1 && Double.parseDouble(accountAmount2Tv.getText().toString()) <= 0) {
            ToastUtil.showToast(context, "金额应大于0");
            return;
        }
        // The write-off may not exceed the selected total; amounts equal after formatting pass the
        // isSameAmount check.
        if (accountIds.size() == 1 && !MoneyFormatter.isSameAmount(selectedBillsTotal + "", accountAmount2Tv.getText().toString())
                && selectedBillsTotal < MoneyFormatter.toDouble(accountAmount2Tv.getText().toString())) {
            ToastUtil.showToast(context, "销账金额应小于等于选择欠款单金额");
            return;
        }

        // A discount must be strictly below the write-off base, which is the typed amount for one
        // bill and the selected total otherwise. For example, with two bills totalling 300, a
        // discount of 300 is rejected and 299.99 is accepted.
        if (!MoneyFormatter.isEmpty(discountAmountEt.getText().toString())) {
            double balanceAmount;
            if (accountIds.size() == 1 && Double.parseDouble(accountAmount2Tv.getText().toString()) > 0) {
                balanceAmount = MoneyFormatter.toDouble(accountAmount2Tv.getText().toString());
            } else {
                balanceAmount = selectedBillsTotal;
            }
            if (!MoneyFormatter.isSameAmount(balanceAmount + "", discountAmountEt.getText().toString())
                    && MoneyFormatter.toDouble(discountAmountEt.getText().toString()) >= balanceAmount) {
                ToastUtil.showToast(context, "优惠金额应小于销账金额");
                return;
            }
        }

        showLoading2();
        try {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("userId", AppState.userId);
            parameters.put("groupId", AppState.groupId);
            parameters.put("supplierId", supplierId);
            parameters.put("supplierName", supplierName);
            parameters.put("accountIdList", accountIds);
            // The typed amount is sent only when one bill is selected and the amount differs from
            // the total and is positive; in every other case the full selected total is sent.
            if (accountIds.size() == 1 &&
                    !MoneyFormatter.isSameAmount(selectedBillsTotal + "", accountAmount2Tv.getText().toString())
                    && Double.parseDouble(accountAmount2Tv.getText().toString()) > 0) {
                parameters.put("totalAmount", Double.parseDouble(accountAmount2Tv.getText().toString()));

            } else {
                parameters.put("totalAmount", selectedBillsTotal);
            }
            // The paid amount is read back from the displayed text with 元 removed, so it relies on
            // amountTextWatcher or refreshArrearsSummary having updated realpayAmountTv.
            parameters.put("receiveAmount", MoneyFormatter.formatAmount(realpayAmountTv.getText().toString().replace("元", "").trim()));
            if (!MoneyFormatter.isEmpty(discountAmountEt.getText().toString())) {
                parameters.put("discountAmount", discountAmountEt.getText().toString());
            } else {
                // An empty discount is sent as 0.
                parameters.put("discountAmount", 0);
            }
            parameters.put("accountDate", accountDate);
            parameters.put("note", descriptionEt.getText().toString());
            parameters.put("serviceContext", "{}");

            ApiClient.sendRequest("goodsinaccount", "add-store-repayment", parameters, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiException.checkResponse(response, context);
                        SupplierAddinBean addinBean = GsonUtils.fromJson3(response, SupplierAddinBean.class);
                        // Unlike the advance request, this endpoint's success is judged by a
                        // non-zero accountId.
                        if (addinBean.getAccountId() != 0) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            if (printToggleBtn.isChecked()) {
                                // The receipt amounts are taken from the same parameters map that
                                // was sent, so the printed figures match the request.
                                printBill = new PrintSupplierAddinBean(AppState.storeName,
                                        accountDate, AppState.firstName, supplierName,
                                        discountAmountEt.getText().toString(), descriptionEt.getText().toString(),
                                        parameters.get("totalAmount").toString(), parameters.get("discountAmount").toString(), parameters.get("receiveAmount").toString());
                                checkPrintPermission();
                            }
                            closePage();
                        } else {
                            hideLoading2();
                            ToastUtil.showToast(context, "请求失败");
                        }
                    } catch (ApiException e) {
                        hideLoading2();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ToastUtil.requestFailed);
                    }
                }
                @Override
                public void onError(String error) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(error,context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Hides the loading state before finishing; it is used by the back button, the back key and a
     * successful save.
     */
    private void closePage() {
        hideLoading2();
        finish();
    }

    /**
     * 检查打印权限
     */

    private void checkPrintPermission() {
        // Coarse location is requested before any Bluetooth work; only a granted result continues
        // to connectPrinter.
        requestPermissionsWithCallback(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinter();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }
    /**
     * 连接打印机
     */
    private void connectPrinter() {
        // A device with no Bluetooth adapter, or with Bluetooth turned off, records the printer as
        // disconnected and prints nothing.
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.saveConnectState(this, false);
        } else {
            // The printer address comes from AppState.deviceId, and an empty value means no
            // printer has been chosen in settings.
            if (TextUtils.isEmpty(AppState.deviceId)) {
                ToastUtil.showToast(context, "请先在设置中连接打印机");
                BluetoothPrinter.saveConnectState(this, false);
            } else {
                printer = new BluetoothPrinter(this, AppState.deviceId);
                if (!printer.connect()) {
                    ToastUtil.showToast(context, "蓝牙打印机连接失败");
                    BluetoothPrinter.saveConnectState(this, false);
                } else {
                    // Printing runs synchronously inside showUpdateDialogIfNeeded, and the
                    // connection is closed as soon as it returns.
                    showUpdateDialogIfNeeded();
                    printer.close();
                }
            }
        }
    }
    /**
     * Builds the receipt into printContent and sends it to the connected printer in two pieces:
     * first the title with its own command sequence, then the body. It returns the text of the
     * body piece, and any exception is only logged.
     */
    public String showUpdateDialogIfNeeded() {
        try {
            printContent = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            // 标题的字号指令随打印机类型而不同
            if (AppState.printSize != 1) {
                receiptBuilder.appendTitle(printBill.getStorename() + "记账单", false, printContent);
                printer.sendCommand(4);
                printer.print(printContent.toString());
                printer.sendCommand(0);
                printContent = new StringBuffer();
            } else {
                receiptBuilder.appendLargeTitle(printBill.getStorename() + "记账单", false, printContent);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.print(printContent.toString());
                printContent = new StringBuffer();
                printer.sendCommand(0);
            }
            receiptBuilder.appendEmptyLines(1, printContent);
            receiptBuilder.appendLine("开单日期:"
                    + DateTimeUtil.dateTimeMinuteFormat.format(printBill.getOrderbillDatelong() * 1000L), printContent);
            receiptBuilder.appendLine("开单人:" + printBill.getFirstName(), printContent);
            receiptBuilder.appendTitle("供应商信息", true, printContent);
            receiptBuilder.appendLine("供应商名称:" + printBill.getSupplierName(), printContent);
            receiptBuilder.appendTitle("交易信息", true, printContent);
            // The transaction section depends on accountType. Type 1 has no case because that type
            // is never printed.
            switch (accountType) {
                // Only the pay-payables receipt shows the breakdown of write-off, discount and
                // paid amount taken from printBill.
                case ACCOUNT_TYPE_PAY_PAYABLE:
                    receiptBuilder.appendLine("类型:支付应付款", printContent);
                    receiptBuilder.appendLine("销账金额:" + MoneyFormatter.formatAmount(printBill.getTotalAmount()) + " 元", printContent);
                    receiptBuilder.appendLine("优惠金额:" + MoneyFormatter.formatAmount(printBill.getDiscountAmount()) + " 元", printContent);
                    receiptBuilder.appendLine("实付金额:" + MoneyFormatter.formatAmount(printBill.getReceiveAmount()) + " 元", printContent);
                    break;
                case ACCOUNT_TYPE_ADVANCE_PAYABLE:
                    receiptBuilder.appendLine("预付供应商款:" + MoneyFormatter.formatAmount(printBill.getAmount()) + " 元", printContent);
                    break;
                case ACCOUNT_TYPE_REFUND_ADVANCE:
                    receiptBuilder.appendLine("退回预付款:" + MoneyFormatter.formatAmount(printBill.getAmount()) + " 元", printContent);
                    break;
                default:
                    break;
            }
            // printSize 0 puts the confirmation and the signature label on two lines; every other
            // size keeps them on one line.
            if (AppState.printSize != 0) {
                receiptBuilder.appendLine("本人确认以上交易" + "  " + " 收款人签名:", printContent);
            } else {
                receiptBuilder.appendLine("本人确认以上交易", printContent);
                receiptBuilder.appendLine(" 收款人签名:", printContent);
            }
            // The notes section is added only when a description was entered.
            if (!TextUtils.isEmpty(printBill.getDescription())) {
                receiptBuilder.appendTitle("备注", true, printContent);
                receiptBuilder.appendLine(printBill.getDescription(), printContent);
            }
            receiptBuilder.appendTitle("店铺信息", true, printContent);
            receiptBuilder.appendLine("店名:" + AppState.storeName, printContent);
            receiptBuilder.appendLine("联系方式:" + AppState.contactInfo, printContent);
            receiptBuilder.appendLine("地址:" + AppState.storeAddress, printContent);
            receiptBuilder.appendTitle("谢谢惠顾！", false, printContent);
            receiptBuilder.appendTitle(getString(R.string.print_tips), false, printContent);
            // Four blank lines are added at the end of the receipt.
            receiptBuilder.appendEmptyLines(4, printContent);
            printer.print(printContent.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return printContent.toString();
    }
    /**
     * Sends the request that matches accountType; with -1, pressing save does nothing.
     */
    private void submitByType() {
        switch (accountType) {
            case ACCOUNT_TYPE_PAY_PAYABLE:
                submitArrearsRepayment();
                break;
            case ACCOUNT_TYPE_INITIAL_ALIAS:
            case ACCOUNT_TYPE_ADVANCE_PAYABLE:
            case ACCOUNT_TYPE_REFUND_ADVANCE:
                submitAdvanceAccount();
                break;
            default:
                break;
        }
    }
    /**
     * 设置类型选择布局的显示
     */
    private void updateLayoutByType() {
        // The decimal filters replace any earlier filters on both fields each time the type
        // changes.
        accountAmount2Tv.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        discountAmountEt.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        switch (accountType) {
            case ACCOUNT_TYPE_PAY_PAYABLE:
                selectArrearsBillsLl.setVisibility(View.VISIBLE);
                printToggleLl.setVisibility(View.VISIBLE);
                discountAmountNameTv.setText("优惠金额");
                discountAmountEt.setHint("选填，本次优惠金额");
                // The presence of "已选" in the arrears text, which refreshArrearsSummary writes,
                // marks that bills have been selected.
                if (!arrearsBillsTv.getText().toString().contains("已选")) {
                    //未选欠款单的情况下，隐藏其余部分；选了欠款单设置欠款单总金额和单数，显示其余部分
                    noteDistanceView.setVisibility(View.VISIBLE);
                    accountAmountLl.setVisibility(View.GONE);
                    accountAmount2Ll.setVisibility(View.GONE);
                    discountAmountLl.setVisibility(View.GONE);
                    realpayAmountLl.setVisibility(View.GONE);
                    commentariesTv.setVisibility(View.GONE);
                } else {
                    refreshArrearsSummary();
                }
                break;
            // The advance, refund and initial layouts show only the relabelled discountAmountLl
            // row as the amount input.
            case ACCOUNT_TYPE_ADVANCE_PAYABLE:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                printToggleLl.setVisibility(View.VISIBLE);
                discountAmountNameTv.setText("预付金额");
                discountAmountEt.setHint("预付给供应商款金额");
                break;
            case ACCOUNT_TYPE_REFUND_ADVANCE:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                printToggleLl.setVisibility(View.VISIBLE);
                discountAmountNameTv.setText("退款金额");
                discountAmountEt.setHint("供应商退给店铺金额");
                break;
            case ACCOUNT_TYPE_INITIAL_ALIAS:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                // The print toggle is hidden for the initial payable because that type never
                // prints.
                printToggleLl.setVisibility(View.GONE);
                discountAmountNameTv.setText("初始应付款");
                discountAmountEt.setHint("店铺初始应付供应商款金额");
                break;
            // No type chosen: every input row is hidden, and the spacer is shown in their place.
            default:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.GONE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                break;
        }
    }
    @SuppressLint("SetTextI18n")
    private void refreshArrearsSummary() {
        // Clearing the summary text also removes the "已选" marker, which makes the check at the end
        // disable save.
        if (selectedBillsTotal == 0 || accountIds.size() == 0) {
            arrearsBillsTv.setText("");
            accountAmountLl.setVisibility(View.GONE);
            accountAmount2Ll.setVisibility(View.GONE);
            discountAmountLl.setVisibility(View.GONE);
            realpayAmountLl.setVisibility(View.GONE);
            commentariesTv.setVisibility(View.GONE);
            noteDistanceView.setVisibility(View.VISIBLE);
        } else {
            //选中欠款账单时候，改变布局
            String name = "已选" + accountIds.size() + "单，共计 ";
            String value = MoneyFormatter.formatMoney(selectedBillsTotal) + " 元";
            SpannableString spannableString =
                    new SpannableString(name + value);
            int start = name.length();
            int end = start + value.length();
            if (start != -1) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.the_theme_color)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            arrearsBillsTv.setText(spannableString);
            noteDistanceView.setVisibility(View.GONE);
            // A single bill gets an editable amount prefilled with its total; setting the text
            // also triggers amountTextWatcher.
            if (accountIds.size() == 1) {
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.VISIBLE);
                accountAmount2Tv.setText(MoneyFormatter.formatMoney(selectedBillsTotal));
            } else {
                // Several bills show the total read-only, because they are written off in full.
                accountAmountLl.setVisibility(View.VISIBLE);
                accountAmount2Ll.setVisibility(View.GONE);
                accountAmountTv.setText(MoneyFormatter.formatMoney(selectedBillsTotal) + " 元");
            }
            discountAmountLl.setVisibility(View.VISIBLE);
            realpayAmountLl.setVisibility(View.VISIBLE);
            commentariesTv.setVisibility(View.VISIBLE);
            // The paid amount is recomputed here because the watcher does not run when only the
            // selection changes.
            if (MoneyFormatter.isEmpty(discountAmountEt.getText().toString())) {
                realpayAmountTv.setText(MoneyFormatter.formatMoney(selectedBillsTotal) + " 元");
            } else {
                realpayAmountTv.setText(MoneyFormatter.formatMoney(selectedBillsTotal - Double.parseDouble(discountAmountEt.getText().toString())) + " 元");
            }
        }
        // 选中了欠款单才允许保存
        if (arrearsBillsTv.getText().toString().contains("已选")) {
            saveBtn.setEnabled(true);
            saveBtn.setBackgroundResource(R.color.the_theme_color);
        } else {
            saveBtn.setEnabled(false);
            saveBtn.setBackgroundResource(R.color.list_text_gray_color);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closePage();
                break;
            case R.id.save_btn:
                submitByType();
                break;
            case R.id.select_arrears_bills_ll:
                // The current total and ids are passed so the picker can start from them; request
                // code 1 is matched in onActivityResult.
                Intent supplierArrearsIntent = new Intent(context, SupplierArrearsActivity.class);
                supplierArrearsIntent.putExtra("from", 1);
                supplierArrearsIntent.putExtra("supplierId", supplierId);
                supplierArrearsIntent.putExtra("totalBalanceAmount", selectedBillsTotal);
                supplierArrearsIntent.putExtra("accountIdList", accountIds);
                startActivityForResult(supplierArrearsIntent, 1);
                break;
            default:
                break;
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, keeps the previous selection unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                selectedBillsTotal = data.getDoubleExtra("totalBalanceAmount", 0d);
                accountIds = data.getStringArrayListExtra("accountIdList");
                refreshArrearsSummary();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        closePage();
    }
    @Override
    public void onSelected(int position, BillTypeBean billTypeBean) {
        // The label strings must match the ones added to billTypeNames in initInjector, or the
        // type stays unchanged.
        switch (billTypeBean.getType()) {
            case "支付应付款":
                accountType = 3;
                break;
            case "预付供应商款":
                accountType = 5;
                break;
            case "退回预付款":
                accountType = 6;
                break;
            case "初始应付款":
                accountType = 1;
                break;
            default:
                break;
        }
        // Rebuild the layout for the new type, then run the watcher on the current discount text
        // so the save button reflects the new type's rules.
        updateLayoutByType();
        amountTextWatcher.afterTextChanged(discountAmountEt.getText());
    }
}
