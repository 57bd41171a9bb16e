/*
 * Shows one saved offline sales order, lets the user delete it from the local database, and prints
 * it as a receipt on a Bluetooth printer. onCreate binds the views and wires the three buttons.
 * loadOrderData then reads the order from the launching Intent, turns its goods JSON into row maps
 * for a SimpleAdapter, and fills in the totals, settlement type, date and points. Printing runs
 * onClick → requestPrintPermission → checkBluetoothAndPrint → showUpdateDialogIfNeeded, which
 * builds a PrintCommander from the order, the stored customer and AppState store fields. The order
 * field is shared by deletion and printing, and the settlement label set on spinnerbillType during
 * loading is read back when printing.
 */
package com.example.kingnew.goodsout.order;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.OffLineActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.torravel.dian.OffLineCustomer;
import me.torravel.dian.OffLineGoodsOutOrder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses the lint warning caused by the many concatenated strings passed to setText in this
 * class.
 */
@SuppressLint("SetTextI18n")
public class OffLineGoodsOutMessageActivity extends OffLineActivity implements View.OnClickListener {

    @Bind(R.id.spinnerbillType)
    TextView spinnerbillType;

    @Bind(R.id.billTypell)
    LinearLayout billTypell;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountll;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.printgoodsoutbtn)
    Button printgoodsoutbtn;
    /**
     * Built once in loadOrderData over goodsitemdatalist, mapping the keys name, outUnit and price
     * to the three row views.
     */
    private SimpleAdapter adapter;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;
    @Bind(R.id.goodsitemchexiao)
    Button goodsitemchexiao;
    @Bind(R.id.testchexiaoimg)
    ImageView testchexiaoimg;
    @Bind(R.id.outorderpeople)
    TextView outorderpeople;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldate;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.customeruser)
    TextView customeruser;
    @Bind(R.id.discountAmount)
    TextView discountAmount;
    @Bind(R.id.topayAmount)
    TextView topayAmount;
    @Bind(R.id.actualAmount)
    TextView actualAmount;
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmount;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    /**
     * Read from the "offLineGoodsOutOrder" intent extra in loadOrderData; the delete and print
     * actions both act on this same instance.
     */
    private OffLineGoodsOutOrder order;
    @Bind(R.id.billAmount)
    TextView billAmount;
    /**
     * One map per element of the goods JSON array, each holding exactly the keys name, outUnit and
     * price that the adapter reads.
     */
    private List<Map<String, String>> goodsitemdatalist = new ArrayList<>();
    @Bind(R.id.customer_integral_tv)
    TextView customerIntegralTv;
    @Bind(R.id.customer_integral_ll)
    LinearLayout customerIntegralLl;
    @Bind(R.id.description_ll)
    LinearLayout descriptionLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_goodsoutmessage);
        // Must run before initListeners and loadOrderData, because the @Bind fields they use are
        // still null until ButterKnife fills them.
        ButterKnife.bind(this);
        initListeners();
        loadOrderData();
    }

    private void initListeners() {
        idBtnback.setOnClickListener(this);
        printgoodsoutbtn.setOnClickListener(this);
        goodsitemchexiao.setOnClickListener(this);


    }

    private void loadOrderData() {
        // The finally block hides this indicator whether loading succeeds, throws, or finds no
        // order.
        showLoading2();
        try {
            order = (OffLineGoodsOutOrder) getIntent().getSerializableExtra("offLineGoodsOutOrder");
            if (order != null) {
                customeruser.setText(order.getCustomerName());
                String goods = order.getGoods();
                if (!TextUtils.isEmpty(goods)) {
                    // A malformed goods string throws here and jumps to the catch, so the adapter,
                    // amounts, date and points set after this point are all left unset.
                    JSONArray array = new JSONArray(goods);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // optString returns an empty string for a missing key, and new BigDecimal
                        // on an empty price throws, which also ends the load through the catch.
                        String goodsName = object.optString("goodsName");
                        String price = object.optString("price");
                        String quantity = object.optString("quantity");
                        String packingQuantity = object.optString("packingQuantity");
                        String primaryUnit = object.optString("primaryUnit");
                        String accessoryUnit = object.optString("accessoryUnit");
                        // goods sold by the bag are counted in the accessory unit
                        String saleUnit;
                        // optBoolean is false when the key is absent, so the primary unit is the
                        // default sale unit.
                        if (object.optBoolean("bagSale")) {
                            saleUnit = accessoryUnit;
                        } else {
                            saleUnit = primaryUnit;
                        }
                        Map<String, String> map = new ArrayMap<>();
                        // Without a packing quantity the row shows only the primary unit in the
                        // name and no unit after the quantity; for example, price "2.5" and
                        // quantity "4" give the line "2.5 元 × 4" and a subtotal of 10.0 before
                        // formatting.
                        if (TextUtils.isEmpty(packingQuantity)) {
                            quantity = MoneyFormatter.formatQuantity(quantity);
                            if (!TextUtils.isEmpty(primaryUnit))
                                map.put("name", goodsName + "(" + primaryUnit + ")");
                            else
                                map.put("name", goodsName);
                            map.put("outUnit", price + " 元 × " + quantity);
                            // BigDecimal multiplies the decimal strings exactly, so "0.1" × "3"
                            // yields 0.3 rather than a binary-rounded double.
                            BigDecimal small = new BigDecimal(price);
                            BigDecimal bigDecimal = new BigDecimal(quantity);
                            BigDecimal result = small.multiply(bigDecimal);
                            map.put("price", "小计: " + MoneyFormatter.formatMoney(result.toString()) + " 元");
                        } else {
                            // Packed goods show the unit price and quantity in the chosen sale
                            // unit, and the name carries the packing ratio as packingQuantity
                            // accessoryUnit/primaryUnit.
                            quantity = MoneyFormatter.formatQuantity(quantity);
                            map.put("outUnit", price + " 元/" + saleUnit + " × " + quantity + " " + saleUnit);
                            BigDecimal small = new BigDecimal(price);
                            BigDecimal bigDecimal = new BigDecimal(quantity);
                            BigDecimal result = small.multiply(bigDecimal);
                            map.put("price", "小计: " + MoneyFormatter.formatMoney(result.toString()) + " 元");
                            map.put("name", goodsName + "(" + MoneyFormatter.formatQuantity(packingQuantity) + " " + accessoryUnit + "/" + primaryUnit + ")");
                        }
                        goodsitemdatalist.add(map);
                    }
                }
                // Shows how many goods rows were built, for example "(3种)"; an empty list clears
                // the label.
                if (!CollectionUtils.isEmptyCollection(goodsitemdatalist)) {
                    goodsitemselect.setText("(" + goodsitemdatalist.size() + "种)");
                } else {
                    goodsitemselect.setText("");
                }
                adapter = new SimpleAdapter(context, goodsitemdatalist,// 数据源
                        R.layout.activity_goodsoutaddliststyle,//显示布局
                        new String[]{"name", "outUnit", "price"},
                        new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice});
                goodsitemlistview.setAdapter(adapter);
                AppUtils.setListViewHeightByChildren(goodsitemlistview);
                totalAmount.setText(MoneyFormatter.formatMoney(order.getTotalAmount()) + " 元");
                discountAmount.setText(MoneyFormatter.formatMoney(order.getDiscountAmount()) + " 元");
                topayAmount.setText(MoneyFormatter.formatMoney(order.getBillAmount()) + " 元");
                // Maps the stored code to a label: "1" cash settlement, "2" partial credit, and
                // "3" full credit. For "3" the paid and change rows are hidden because no cash is
                // taken. Any other code is shown unchanged.
                String billType = order.getBillType();
                if (!TextUtils.isEmpty(billType)) {
                    switch (billType) {
                        case "1":
                            billType = "现金结算";
                            break;
                        case "2":
                            billType = "部分赊账";
                            break;
                        case "3":
                            billType = "全部赊账";
                            actualAmountll.setVisibility(View.GONE);
                            giveChangeAmountll.setVisibility(View.GONE);
                            break;
                    }
                }
                // This label is read back in showUpdateDialogIfNeeded as the printed settlement
                // method.
                spinnerbillType.setText(billType);
                actualAmount.setText(MoneyFormatter.formatMoney(order.getActualAmount()) + " 元");
                giveChangeAmount.setText(MoneyFormatter.formatMoney(order.getGiveChangeAmount()) + " 元");
                description.setText(order.getDescription());
                outorderpeople.setText(order.getOrderCreater());
                String billDate = order.getBillDate();
                // A 10-digit value is taken as epoch seconds, and appending "000" turns it into
                // milliseconds, so "1234567890" becomes 1234567890000 before formatting. Values of
                // any other length are displayed as stored.
                if (!TextUtils.isEmpty(billDate) && billDate.length() == 10) {
                    billDate += "000";
                    billDate = DateTimeUtil.dateTimeMinuteFormat.format(Double.parseDouble(billDate));
                }
                outorderbilldate.setText(billDate);
                // Returns the scroll view to the top after the list height and fields have
                // changed.
                scrollView.smoothScrollTo(0, 0);
                // The points row is shown only for a positive point amount and is hidden
                // otherwise.
                if (order.getPointAmount() > 0) {
                    customerIntegralLl.setVisibility(View.VISIBLE);
                    customerIntegralTv.setText(order.getPointAmount() + " 积分");
                } else {
                    customerIntegralLl.setVisibility(View.GONE);
                }
                if(TextUtils.isEmpty(order.getDescription())){
                    descriptionLl.setVisibility(View.GONE);
                }else{
                    descriptionLl.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(context, "获取离线开单详情失败");
        } finally {
            hideLoading2();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.goodsitemchexiao:
                final CommonDialog dialog = new CommonDialog();
                dialog.setTitle("提示");
                dialog.setMessage("确定删除该单据？");
                dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int requestCode, int reason) {
                        // Confirming removes the order from the local database, returns RESULT_OK
                        // to the launching activity and closes this screen.
                        DatabaseManager.getInstance(context).deleteOffLineGoodsOutOrder(order);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int requestCode, int reason) {
                        // Cancelling only closes the dialog and leaves the order in place.
                        dialog.dismiss();
                    }
                });
                DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
                break;
            case R.id.printgoodsoutbtn:
                requestPrintPermission();
                break;
        }
    }

    private void requestPrintPermission() {
        // Printing continues only after this permission is granted; a denial just shows a toast
        // and prints nothing.
        String[] permissionArray = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
        requestPermissionsWithCallback(permissionArray, new PermissionCallback() {
            @Override
            public void onGranted() {
                checkBluetoothAndPrint();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

    private void checkBluetoothAndPrint() {
        //判断蓝牙打印机是否连接
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openPrinterSettings(this, false);
        } else {
            // An empty AppState.deviceId means no printer has been chosen yet, so the user is sent
            // to the settings instead of printing.
            if (TextUtils.isEmpty(AppState.deviceId)) {
                ToastUtil.showToast(context, "请先在设置中连接打印机");
                BluetoothPrinter.openPrinterSettings(this, false);
            } else {
                showUpdateDialogIfNeeded();
            }
        }
    }

    /**
     * Builds the receipt in order: header, date and creator, customer, goods, totals, settlement,
     * signature, notes and store info, then starts the print. Any exception, such as a non-numeric
     * bill date or a customer lookup that returns null, is caught and only logged, so nothing is
     * printed.
     */
    public void showUpdateDialogIfNeeded() {
        try {
            PrintIntentService.PrintCommander printCommander = new PrintIntentService.PrintCommander();
            DatabaseManager manager = DatabaseManager.getInstance(context);
            OffLineCustomer customer = manager.getOffLineCustomer(order.getCustomerId());
            // printSize 1 uses a different header code sequence from all other sizes; both end
            // with flushText and code 0.
            if (AppState.printSize != 1) {
                printCommander.addCode(4)
                        .appendFlagged(AppState.storeName + "销售单据", false)
                        .flushText()
                        .addCode(0);

            } else {
                printCommander.addCode(14).addCode(15).appendOption(AppState.storeName + "销售单据", false).flushText().addCode(0);
            }
            printCommander.appendAlign(1);
            // Unlike loadOrderData there is no length check here: billDate is always treated as
            // seconds and multiplied by 1000, and a non-numeric value throws into the catch.
            long aLong = Long.parseLong(order.getBillDate());
            aLong = aLong * 1000;
            Date date = new Date(aLong);
            printCommander.appendLeft("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(date))
                    .appendLeft("开单人:" + AppState.firstName);
            printCommander.appendFlagged("客户信息", true);
            // A screen name containing "ls" is printed as a walk-in customer (零散客户), with no name,
            // phone, ID or address lines.
            if (!TextUtils.isEmpty(customer.getScreenName()) && customer.getScreenName().contains("ls")) {
                printCommander.appendLeft("零散客户");
            } else {
                // When hasAmMarker is true only the name is printed; otherwise the screen name is
                // printed beside it as the phone number.
                if (AppUtils.hasAmMarker(customer.getScreenName())) {
                    printCommander.appendLeft("客户名:" + customer.getCustomerName());
                } else {
                    printCommander.appendPair("客户名:" + customer.getCustomerName(), "手机号:" + customer.getScreenName());
                }
                printCommander.appendLeft("身份证号:" + customer.getIdCardNo())
                        .appendLeft("地址:" + customer.getAddress());
            }
            // The raw goods JSON string is passed unchanged to appendCentered; the row maps built
            // for the list are not used when printing.
            printCommander.appendFlagged("商品信息", true)
                    .appendBool(false)
                    .appendBoolAligned(true)
                    .appendCentered(order.getGoods(), true)
                    .appendBoolAligned(true)
                    .appendRight("合计金额:" + MoneyFormatter.formatMoney(order.getTotalAmount()) + " 元")
                    .appendFlagged("结账信息", true);
            if (MoneyFormatter.toDouble(order.getDiscountAmount()) > 0)
                printCommander.appendLeft("优惠金额:" + MoneyFormatter.formatMoney(order.getDiscountAmount()) + " 元");
            if (Double.parseDouble(order.getOffsetAmount()) != 0)
                printCommander.appendLeft("用余额冲抵:" + MoneyFormatter.formatMoney(order.getOffsetAmount()) + " 元");
            // The amount due is the bill amount minus the offset, printed only when a discount or
            // offset exists; for example, bill 100 with offset 30 prints 70.
            if (MoneyFormatter.toDouble(order.getDiscountAmount()) > 0 || MoneyFormatter.toDouble(order.getOffsetAmount()) != 0)
                printCommander.appendLeft("待付金额:" + MoneyFormatter.formatMoney(MoneyFormatter.toDouble(order.getBillAmount()) - MoneyFormatter.toDouble(order.getOffsetAmount()) + "") + " 元");
            if (order.getPointAmount() > 0) {
                printCommander.appendLeft("客户积分:" + order.getPointAmount() + " 积分");
            }
            // The settlement method and cash lines below appear only while something is still due;
            // bill 50 with offset 50 leaves 0, so both are skipped.
            if (MoneyFormatter.toDouble(order.getBillAmount()) - MoneyFormatter.toDouble(order.getOffsetAmount()) > 0)
                printCommander .appendLeft("结算方式:" + spinnerbillType.getText());
            String billType = order.getBillType();
            if (MoneyFormatter.toDouble(order.getBillAmount()) - MoneyFormatter.toDouble(order.getOffsetAmount()) > 0) {
                // "1" prints cash received and change, "2" prints cash received and the
                // unformatted credit amount, "3" adds nothing, and "4" prints the amount received
                // with a note that the scanned payment record governs.
                switch (billType) {
                    case "1":
                        printCommander.appendPair("实收现金:" + MoneyFormatter.formatMoney(order.getActualAmount()) + " 元",
                                "找零:" + MoneyFormatter.formatMoney(order.getGiveChangeAmount()) + " 元");
                        break;
                    case "2":
                        printCommander.appendPair("实收现金:" + MoneyFormatter.formatMoney(order.getActualAmount()) + " 元", "赊账:" + order.getCreditAmount() + " 元");
                        break;
                    case "3":
                        break;
                    case "4":
                        printCommander.appendLeft("实收:" + MoneyFormatter.formatMoney(order.getActualAmount()) + " 元");
                        printCommander.appendFlagged("(实收金额供参考，实际以扫码收款的支付信息为准)", false);
                        break;
                }
            }
            printCommander.appendBoolAligned(true)
                    .appendLeft("上述商品清单所涉及的商品及数量，本人已提货签收");
            // Every type except "1" gets a customer signature line. printSize 0 splits it across
            // two lines, and any other size keeps it on one.
            if (!"1".equals(billType)) {
                printCommander.appendBoolAligned(true);
                if (AppState.printSize != 0) {
                    printCommander.appendLeft("本人确认以上交易" + "  客户签名:");
                } else {
                    printCommander.appendLeft("本人确认以上交易").appendLeft("客户签名:");
                }
            }
            if (!TextUtils.isEmpty(order.getDescription())) {
                printCommander.appendFlagged("备注", true)
                        .appendLeft(order.getDescription());
            }
            printCommander.appendFlagged("店铺信息", true)
                    .appendLeft("店名:" + AppState.storeName)
                    .appendLeft("联系方式:" + AppState.contactInfo)
                    .appendLeft("地址:" + AppState.storeAddress)
                    .appendFlagged("谢谢惠顾！", false)
                    .appendFlagged(getString(R.string.print_tips), false)
                    .appendAlign(4)
                    .flushText()
            ;
            // The finished command list is handed to PrintIntentService, which performs the
            // printing outside this activity.
            PrintIntentService.startPrint(context, printCommander);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
