/*
 * Shows one supplier accounting record, lets the user revoke it, and prints it as a receipt on a
 * Bluetooth printer. onCreate reads the record type, ids and status from the launching Intent and
 * lays out the views for that type. It then fetches the detail from the server into accountBean,
 * which feeds both the displayed fields and the print data. The print button copies accountBean
 * into printBean, asks for location permission and, once that is granted, connects to the saved
 * printer and sends the receipt. The revoke button confirms in a dialog before calling the revoke
 * endpoint. The value of accountType selects the branch in layout, display and printing alike.
 */
package com.example.kingnew.basis.supplier;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.PrintSupplierAddinBean;
import com.example.kingnew.javabean.SupplierAccountingMsgBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.user.printer.ReceiptBuilder;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierAccountingMsgActivity extends BaseActivity implements View.OnClickListener {
    //返回
    @Bind(R.id.back_btn)
    Button backBtn;
    //标题
    @Bind(R.id.title_tv)
    TextView titleTv;
    //打印
    @Bind(R.id.print_btn)
    Button printBtn;
    //全部完成标记
    @Bind(R.id.all_done_iv)
    ImageView allDoneIv;
    //箭头
    @Bind(R.id.jiantou_iv)
    ImageView jiantouIv;
    //选择欠单
    @Bind(R.id.select_arrears_bills_ll)
    LinearLayout selectArrearsBillsLl;
    //欠单信息
    @Bind(R.id.arrears_bills_tv)
    TextView arrearsBillsTv;
    //销账金额
    @Bind(R.id.account_amount_Ll)
    LinearLayout accountAmountLl;
    @Bind(R.id.account_amount_tv)
    TextView accountAmountTv;
    //解释说明
    @Bind(R.id.commentaries_tv)
    TextView commentariesTv;
    //优惠金额
    @Bind(R.id.discount_amount_name_tv)
    TextView discountAmountNameTv;
    @Bind(R.id.discount_amount_ll)
    LinearLayout discountAmountLl;
    @Bind(R.id.discount_amount_et)
    TextView discountAmountEt;
    //实付金额
    @Bind(R.id.realpay_amount_ll)
    LinearLayout realpayAmountLl;
    @Bind(R.id.realpay_amount_tv)
    TextView realpayAmountTv;
    //供应商
    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    //选填
    @Bind(R.id.description_et)
    TextView descriptionEt;
    //经办人
    @Bind(R.id.orderbill_name_tv)
    TextView orderbillNameTv;
    //经办日期
    @Bind(R.id.orderbill_date_tv)
    TextView orderbillDateTv;
    //退单
    @Bind(R.id.revocation_btn)
    Button revocationBtn;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    //退单dialog
    private CommonDialog commonDialog;
    //查询的详情信息
    public SupplierAccountingMsgBean accountBean;

    /**
     * Both ids are sent with the detail request and the revoke request; they stay 0 when the
     * Intent does not carry them.
     */
    private long accountId = 0;
    private long supplierId = 0;
    /**
     * Only the values 1, 5, 6 and 10 are handled by the switches below; any other value matches no
     * case, so no type-specific step runs.
     */
    private int accountType = 10;
    /**
     * Comes from the Intent and decides only whether the revoke button is shown; the status inside
     * accountBean, loaded later, drives the icons and the arrears-row navigation.
     */
    private int status = 0;

    /**
     * Built by printAndClose from accountBean and read by showUpdateDialogIfNeeded; type 1 builds
     * none.
     */
    public PrintSupplierAddinBean printBean;
    /**
     * A new printer object is created on each connectPrinter call and closed right after the
     * receipt is sent.
     */
    private BluetoothPrinter printer = null;
    /**
     * Holds the receipt text being built; it is replaced after the title is sent, so it ends up
     * holding only the body.
     */
    private StringBuffer printBuffer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_accounting_msg);
        // Views must be bound before initInjector runs, because setupViewsByType and bindListeners
        // touch the bound views.
        ButterKnife.bind(this);

        initInjector();
        bindListeners();

        loadDetail();
    }

    /**
     * Defaults are type 10, ids 0 and status 0. This must run before loadDetail so the request
     * carries the ids from the Intent.
     */
    private void initInjector() {
        Intent intent = getIntent();
        accountType = intent.getIntExtra("accountType", 10);
        accountId = intent.getLongExtra("accountId", 0);
        supplierId = intent.getLongExtra("supplierId", 0);
        status = intent.getIntExtra("status", 0);

        setupViewsByType();
    }

    /**
     * All four clickable views share this activity's onClick, which dispatches on the view id.
     */
    private void bindListeners() {
        backBtn.setOnClickListener(this);
        printBtn.setOnClickListener(this);
        revocationBtn.setOnClickListener(this);
        selectArrearsBillsLl.setOnClickListener(this);
    }

    /**
     * Posts groupId, supplierId and accountId to the detail endpoint. On success, checkResponse
     * raises ApiException for a server-reported error, whose message is toasted. A JSONException
     * is routed to onError with the generic failure text.
     */
    private void loadDetail() {
        showLoading2();

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("supplierId", supplierId);
            params.put("accountId", accountId);

            // The loading indicator shown above is hidden on the success, failure and exception
            // paths of this callback.
            ApiClient.sendRequest("goodsinaccount", "get-supplier-accounting-detail", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiException.checkResponse(response, context);

                        showDetail(response);

                        hideLoading2();
                    } catch (ApiException e) {
                        hideLoading2();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        hideLoading2();
                        onError(ToastUtil.requestFailed);
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMsg, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    private void showDetail(String response) {
        try {
            accountBean = GsonUtils.fromJson3(response, SupplierAccountingMsgBean.class);

            // The fields are filled only when the bean's string form is non-empty; otherwise a
            // request-failed toast is shown.
            if (!TextUtils.isEmpty(accountBean.toString())) {
                //设置完结标记图标
                if (accountBean.getStatus() == 0) {
                    allDoneIv.setVisibility(View.VISIBLE);
                    jiantouIv.setVisibility(View.GONE);
                    printBtn.setVisibility(View.GONE);
                } else {
                    allDoneIv.setVisibility(View.GONE);
                    jiantouIv.setVisibility(View.VISIBLE);
                }

                switch (accountType) {
                    case 1:
                        discountAmountEt.setText(MoneyFormatter.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                    case 5:
                        discountAmountEt.setText(MoneyFormatter.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                    case 6:
                        discountAmountEt.setText(MoneyFormatter.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                    case 10:
                        // The colour span covers only the total: with 3 bills, str0 "已选3单，共计 " is
                        // 8 characters, so the span starts at 8 and ends at 8 plus the length of
                        // str1.
                        String str0 = "已选" + accountBean.getArrearsListCount() + "单，共计 ";
                        String str1 = MoneyFormatter.formatAmount(accountBean.getTotalAmountSum()) + " 元";
                        SpannableString sp = new SpannableString(str0 + str1);
                        int i1 = str0.length();
                        int i2 = i1 + str1.length();
                        if (i1 != -1) {
                            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.the_theme_color)), i1, i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        arrearsBillsTv.setText(sp);

                        // The written-off amount is rebuilt as paid amount plus discount: a
                        // payment of 90 with a discount of 10 shows 100 元 here, 10 元 as the
                        // discount and 90 元 as the real payment.
                        accountAmountTv.setText(MoneyFormatter.formatAmount(accountBean.getAccountAmount() + accountBean.getDiscountAmount()) + " 元");
                        discountAmountEt.setText(MoneyFormatter.formatAmount(accountBean.getDiscountAmount()) + " 元");
                        realpayAmountTv.setText(MoneyFormatter.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                }
                supplierNameTv.setText(accountBean.getSupplierName());
                TextViewUtil.setText(descriptionEt, accountBean.getNote());
                orderbillNameTv.setText(accountBean.getUserName());
                // The account date is shown at minute precision using the shared formatter.
                orderbillDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(accountBean.getAccountDate()));
            } else {
                ToastUtil.showToast(context, "请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        }
    }

    private void closePage() {
        finish();
    }

    /**
     * 撤销账目
     */
    private void showRevokeDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog();
            commonDialog.setMessage("确定撤销该单据？");
            commonDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int customerid, int customeridcopy) {
                    revokeAccount();
                }

                @Override
                public void commonDialogBtnCancelListener(int customerid, int customeridcopy) {
                }
            });
        }

        DialogUtils.showFragmentDialog(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
    }

    /**
     * Sends the group, the token under the key userId, and both ids to the revoke endpoint. A flag
     * containing "error" shows a failure toast. Otherwise the page switches to its finished look
     * and sets RESULT_OK, so the caller can tell that a revoke happened.
     */
    private void revokeAccount() {
        showLoading2();

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.token);
            params.put("supplierId", supplierId);
            params.put("accountId", accountId);

            ApiClient.sendRequest("goodsinaccount", "revoke-account", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiException.checkResponse(response, context);

                        JSONObject jsonobject = new JSONObject(response);

                        if (jsonobject.getString("flag").contains("error")) {
                            ToastUtil.showToast(context, "撤销失败");
                        } else {
                            revocationBtn.setVisibility(View.GONE);
                            jiantouIv.setVisibility(View.GONE);
                            // Disabling the arrears row keeps a revoked record from opening the
                            // arrears screen.
                            selectArrearsBillsLl.setEnabled(false);
                            allDoneIv.setVisibility(View.VISIBLE);

                            ToastUtil.showToast(context, "撤销成功");

                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                        }

                        hideLoading2();
                    } catch (ApiException e) {
                        hideLoading2();
                        // Only this exact server message opens the explanatory dialog; every other
                        // ApiException message is shown as a toast.
                        if ("账户余额不足，无法撤销".equals(e.getMessage())) {
                            showInsufficientBalanceDialog();
                        } else {
                            ToastUtil.showToast(context, e.getMessage());
                        }
                    } catch (JSONException e) {
                        hideLoading2();
                        onError(ToastUtil.requestFailed);
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMsg, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The revoke button is visible only when the Intent status is non-zero. Types 1, 5 and 6 hide
     * the arrears, written-off, real-pay and explanation rows and reuse the discount row for their
     * one amount, relabelled with the type's name. Among them only type 1 hides the print button.
     * Type 10 shows every row.
     */
    private void setupViewsByType() {
        if (status == 0) {
            revocationBtn.setVisibility(View.GONE);
        } else {
            revocationBtn.setVisibility(View.VISIBLE);
        }
        switch (accountType) {
            case 1:
                printBtn.setVisibility(View.GONE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);

                titleTv.setText("初始应付款详情");
                discountAmountNameTv.setText("初始应付款");
                break;
            case 5:
                printBtn.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);

                titleTv.setText("预付供应商款详情");
                discountAmountNameTv.setText("预付供应商款");
                break;
            case 6:
                printBtn.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);

                titleTv.setText("退回预付款详情");
                discountAmountNameTv.setText("退回预付款");
                break;
            case 10:
                printBtn.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.VISIBLE);
                accountAmountLl.setVisibility(View.VISIBLE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.VISIBLE);
                commentariesTv.setVisibility(View.VISIBLE);
                titleTv.setText("支付应付款详情");
                discountAmountNameTv.setText("优惠金额");
                break;
        }
    }

    /**
     * Types 5 and 6 fill only the amount and pass empty strings for the three type-10 amounts.
     * Type 10 also passes the written-off total, the discount and the paid amount. closePage runs
     * right after the permission request is issued, whatever the permission result.
     */
    private void printAndClose() {
        switch (accountType) {
            case 1:
                break;
            case 5:
                printBean = new PrintSupplierAddinBean(AppState.storeName, accountBean.getAccountDate(),
                        AppState.firstName, accountBean.getSupplierName(), accountBean.getAccountAmount() + "", accountBean.getNote(), "", "", "");
                break;
            case 6:
                printBean = new PrintSupplierAddinBean(AppState.storeName, accountBean.getAccountDate(),
                        AppState.firstName, accountBean.getSupplierName(), accountBean.getAccountAmount() + "", accountBean.getNote(), "", "", "");
                break;
            case 10:
                printBean = new PrintSupplierAddinBean(AppState.storeName, accountBean.getAccountDate(),
                        AppState.firstName, accountBean.getSupplierName(), accountBean.getAccountAmount() + "", accountBean.getNote(),
                        MoneyFormatter.formatAmount(accountBean.getAccountAmount() + accountBean.getDiscountAmount()),
                        accountBean.getDiscountAmount() + "", accountBean.getAccountAmount() + "");
                break;
        }

        requestPrintPermission();
        closePage();
    }

    /**
     * On denial a toast is shown and nothing is printed; on grant the printer connection is
     * attempted.
     */
    private void requestPrintPermission() {
        requestPermissionsWithCallback(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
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
     * Each of the three failure cases shows its own toast and records a disconnected state: no
     * adapter or Bluetooth off, no saved device id, or a failed connect. On success the receipt is
     * sent and the connection is closed.
     */
    private void connectPrinter() {
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.saveConnectState(this, false);
        } else if (TextUtils.isEmpty(AppState.deviceId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.saveConnectState(this, false);
        } else {
            printer = new BluetoothPrinter(this, AppState.deviceId);
            if (printer.connect()) {
                showUpdateDialogIfNeeded();
                printer.close();
            } else {
                ToastUtil.showToast(context, "蓝牙打印机连接失败");
                BluetoothPrinter.saveConnectState(this, false);
            }
        }
    }

    /**
     * 组装记账单并发送到蓝牙打印机，返回最后发送的打印内容
     */
    public String showUpdateDialogIfNeeded() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder builder = new ReceiptBuilder();
            // printSize 1 uses the large title and commands 14 and 15; any other value uses the
            // normal title and command 4. Both branches send command 0 after the title.
            if (AppState.printSize != 1) {
                builder.appendTitle(printBean.getStorename() + "记账单", false, printBuffer);
                printer.sendCommand(4);
                printer.print(printBuffer.toString());
                printer.sendCommand(0);

                // The buffer is replaced so the title is not printed again with the body.
                printBuffer = new StringBuffer();
            } else {
                builder.appendLargeTitle(printBean.getStorename() + "记账单", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.print(printBuffer.toString());

                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            }
            builder.appendEmptyLines(1, printBuffer);

            builder.appendLine("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(printBean.getOrderbillDatelong()), printBuffer);
            builder.appendLine("开单人:" + printBean.getFirstName(), printBuffer);

            builder.appendTitle("供应商信息", true, printBuffer);
            builder.appendLine("供应商名称:" + printBean.getSupplierName(), printBuffer);

            builder.appendTitle("交易信息", true, printBuffer);
            // Type 1 adds no transaction lines; type 10 prints four lines: the type, the
            // written-off amount, the discount and the real payment.
            switch (accountType) {
                case 1:
                    break;
                case 5:
                    builder.appendLine("预付供应商款:" + MoneyFormatter.formatAmount(printBean.getAmount()) + " 元", printBuffer);
                    break;
                case 6:
                    builder.appendLine("退回预付款:" + MoneyFormatter.formatAmount(printBean.getAmount()) + " 元", printBuffer);
                    break;
                case 10:
                    builder.appendLine("类型:支付应付款", printBuffer);
                    builder.appendLine("销账金额:" + MoneyFormatter.formatAmount(printBean.getTotalAmount()) + " 元", printBuffer);
                    builder.appendLine("优惠金额:" + MoneyFormatter.formatAmount(printBean.getDiscountAmount()) + " 元", printBuffer);
                    builder.appendLine("实付金额:" + MoneyFormatter.formatAmount(printBean.getReceiveAmount()) + " 元", printBuffer);
                    break;
            }

            //签名
            if (AppState.printSize != 0) {
                builder.appendLine("本人确认以上交易   收款人签名:", printBuffer);
            } else {
                builder.appendLine("本人确认以上交易", printBuffer);
                builder.appendLine(" 收款人签名:", printBuffer);
            }

            //备注
            if (!TextUtils.isEmpty(printBean.getDescription())) {
                builder.appendTitle("备注", true, printBuffer);
                builder.appendLine(printBean.getDescription(), printBuffer);
            }

            builder.appendTitle("店铺信息", true, printBuffer);
            builder.appendLine("店名:" + AppState.storeName, printBuffer);
            builder.appendLine("联系方式:" + AppState.shopKeeperNumber, printBuffer);
            builder.appendLine("地址:" + AppState.storeAddress, printBuffer);

            builder.appendTitle("谢谢惠顾！", false, printBuffer);

            builder.appendTitle(getString(R.string.print_tips), false, printBuffer);

            builder.appendEmptyLines(4, printBuffer);

            printer.print(printBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return printBuffer.toString();
    }

    @Override
    public void onClick(View view) {
        // The print button calls printAndClose, which reads accountBean, so it expects the detail
        // to have loaded.
        switch (view.getId()) {
            case R.id.back_btn:
                closePage();
                break;
            case R.id.print_btn:
                printAndClose();
                break;
            case R.id.select_arrears_bills_ll:
                // The arrears screen opens, with from set to 3 and both ids, only when the loaded
                // record's status is non-zero.
                if (accountBean.getStatus() != 0) {
                    Intent intent = new Intent(context, SupplierArrearsActivity.class);
                    intent.putExtra("from", 3);
                    intent.putExtra("supplierId", supplierId);
                    intent.putExtra("accountId", accountId);
                    startActivity(intent);
                }
                break;
            case R.id.revocation_btn:
                showRevokeDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the back button: the activity finishes with whatever result revokeAccount may
        // have set.
        closePage();
    }


    /**
     * 显示金额不足，无法撤销的对话框
     */
    private void showInsufficientBalanceDialog() {
        // A new OK-only dialog is built on each call, separate from the reused revoke confirm
        // dialog, but shown under the same tag.
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setMessage("当前供应商预付款金额不足以抵消要撤单据中的预付款金额，无法撤销，请确保预付款金额充足!");
        commonDialog.setOkText("好的");
        commonDialog.hideCancelButton();
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
    }
}
