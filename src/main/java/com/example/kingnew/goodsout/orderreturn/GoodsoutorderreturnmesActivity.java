/*
 * Shows one goods-out order return fetched from the server and lets the user print it as a
 * Bluetooth receipt or revoke it. onCreate binds views, registers listeners, reads the return id
 * from the intent and then requests the record; fillOrderDetail fills the labels and goods list
 * and also builds printData, which buildReceipt later reads. Printing runs permission check, then
 * printer connection, then receipt building, and buildReceipt also reads the offset and
 * actual-amount labels, so it depends on a completed load. Revoking goes through a confirmation
 * dialog, and on success it switches the screen to the revoked state and sets RESULT_OK for the
 * caller.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.user.printer.ReceiptBuilder;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsoutorderreturnmesActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.print_btn)
    Button printBtn;
    @Bind(R.id.bill_type_ll)
    LinearLayout billTypeLl;
    @Bind(R.id.topay_amount_ll)
    LinearLayout topayAmountLl;
    @Bind(R.id.goodsoutordername)
    TextView goodsOutOrderNameTV;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    @Bind(R.id.goodsitemlistview)
    ListView goodsItemListView;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.totalAmount)
    TextView totalAmountTV;
    @Bind(R.id.goodsOutAccount)
    TextView goodsOutAccount;
    @Bind(R.id.goodsOutAccountll)
    LinearLayout goodsOutAccountll;
    @Bind(R.id.offsetArrears)
    TextView offsetArrearsTV;
    @Bind(R.id.offset_arrears_ll)
    LinearLayout offsetArrearsLl;
    @Bind(R.id.spinnerbillType)
    TextView spinnerbillType;
    @Bind(R.id.actualAmount)
    TextView actualAmountTV;
    @Bind(R.id.bill_type_tv)
    TextView billTypeTv;
    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.description)
    TextView descriptionTV;
    @Bind(R.id.orderpoeple)
    TextView orderpoepleTv;
    @Bind(R.id.ordertime)
    TextView ordertimeTv;
    @Bind(R.id.returnoutorderpoeple)
    TextView returnoutOrderPoepleTv;
    @Bind(R.id.billDate)
    TextView billDateTv;
    /**
     * Recreated each time fillOrderDetail succeeds; it feeds the goods list rows.
     */
    private SimpleAdapter goodsAdapter;
    /**
     * Snapshot of the header fields and goods used only by buildReceipt; the goods are stored as a
     * JSON array string under printgoods. It stays null until a load has been parsed.
     */
    private JSONObject printData;
    /**
     * Sent as orderId when loading and as goodsOutOrderReturnId when revoking, so it must be set
     * before either request.
     */
    private long orderReturnId;

    /**
     * Used only to hold the toast text when sending the load request throws.
     */
    private String message;
    @Bind(R.id.revoke_user)
    TextView revokeUser;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.revoke_date)
    TextView revokeDate;
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;
    @Bind(R.id.revoke_space)
    Space revokeSpace;
    @Bind(R.id.revoke_iv)
    ImageView revokeIv;
    @Bind(R.id.revoke_btn)
    Button revokeBtn;

    /**
     * Order matters: ButterKnife.bind must run before bindListeners because the listeners are
     * attached to bound views, and the id must be read before loadOrderReturn sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goodsoutorderreturnmes);
        ButterKnife.bind(this);
        bindListeners();

        readOrderReturnId();
        loadOrderReturn();
    }

    private void readOrderReturnId() {
        // The id arrives as a String extra and is parsed to long; an absent extras bundle or
        // non-numeric text throws here.
        orderReturnId = Long.parseLong(getIntent().getExtras().getString("goodsOutOrderReturnId"));
    }


    @Override
    public void onClick(View v) {
        // Only the three buttons registered in bindListeners reach this switch; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.print_btn:
                //打印功能
                checkBluetoothPermission();
                break;
            case R.id.revoke_btn:
                //撤销功能
                showRevokeDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen; any result set earlier by a successful revoke is what the caller
        // receives.
        finish();
    }


    //实际金额数据改变
    private TextWatcher actualAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //跟随实际金额的变化，付款方式也跟着变
            double price = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(actualAmountTV.getText().toString()));
            if (price > 0) {
                billTypeLl.setVisibility(View.VISIBLE);
            } else {
                billTypeLl.setVisibility(View.GONE);
            }
        }
    };


    private void bindListeners() {

        printBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Registered before loadOrderReturn runs, so the first time the actual amount is filled
        // in, the row visibility is already updated.
        actualAmountTV.addTextChangedListener(actualAmountWatcher);
        revokeBtn.setOnClickListener(this);
    }

    /**
     * Shows the loading indicator and requests the return record; both callbacks hide it again.
     * The outer catch only sees exceptions thrown while the request is being sent, not failures
     * reported later through the callbacks.
     */
    private void loadOrderReturn() {
        try {
            this.showLoading2();
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("orderId", this.orderReturnId);

            ApiClient.sendRequest("goodsoutorderreturn", "get-out-order-return-by-order-id", param,
                    new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String response) {
                            hideLoading2();
                            try {
                                // When the response is rejected with an ApiException, its message
                                // is toasted and no fields are filled.
                                ApiException.checkResponse(response, context);
                                fillOrderDetail(response);
                            } catch (ApiException e) {
                                ToastUtil.showToast(context, e.getMessage());
                            } catch (JSONException e) {
                                // A parse failure is reported through the same onError path with
                                // the generic failure text.
                                onError(ToastUtil.requestFailed);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            hideLoading2();
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
                        }
                    });
        } catch (Exception e) {
            hideLoading2();
            message = ToastUtil.getErrorMessage(e.getMessage(), this.context);
            // The generic request-failed text is replaced with a message specific to loading
            // return data; other messages are shown as they are.
            if (message.equals(ToastUtil.requestFailed)) {
                message = "获取商品退货数据失败";
            }
            ToastUtil.showToast(context, message);
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillOrderDetail(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray shopHasGood = new JSONArray();
            // The goods array is read from its string form here for the receipt and parsed again
            // below for the on-screen list.
            JSONArray goodsJson = new JSONArray(json.get("goods").toString());
            for (int i = 0; i < goodsJson.length(); i++) {
                JSONObject o = goodsJson.getJSONObject(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bagSale", o.get("bagSale").toString());
                jsonObject.put("itemId", o.get("itemId").toString());
                jsonObject.put("outUnit", o.get("outUnit").toString());
                // Keys are renamed for the receipt: the return price inPrice is stored as price
                // and outQuantity as quantity.
                jsonObject.put("price", o.get("inPrice").toString());
                jsonObject.put("quantity", o.get("outQuantity").toString());
                jsonObject.put("type", o.get("type").toString());
                jsonObject.put("accessoryUnit", o.get("accessoryUnit").toString());
                jsonObject.put("goodsName", o.get("goodsName").toString());
                jsonObject.put("packingQuantity", o.get("packingQuantity").toString());
                jsonObject.put("primaryUnit", o.get("primaryUnit").toString());
                shopHasGood.put(jsonObject);
            }
            printData = new JSONObject();
            printData.put("billDate", json.get("billDate").toString());//退货单日期
            printData.put("userName", json.get("goodsOutOrderreturnUserName").toString());//退货单开单人
            printData.put("customerName", json.get("customerName").toString());//客户名称

            printData.put("totalAmount", json.get("totalAmount").toString());//合计金额
            printData.put("offsetArrears", json.get("offsetArrears").toString());//冲抵欠款
            printData.put("billType", json.get("billType").toString());//结算方式(1:现金结算　2:存入账户)
            printData.put("goodsOutAccount", json.get("goodsOutAccount").toString());//累计欠款总金额
            printData.put("description", json.get("description").toString());//订单页的备注
            printData.put("printgoods", shopHasGood.toString());


            // optInt gives 0 when orderStatus is absent, which takes the active branch. In the
            // revoked branch, print is made INVISIBLE so it keeps its space, while the revoke
            // button is removed entirely.
            if (json.optInt("orderStatus") == 2) {//代表已作废
                String revokeUserName = json.optString("revokeUser");
                revokeUser.setText(revokeUserName);

                long revokeDateLong = json.optLong("revokeDate");
                revokeDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(revokeDateLong));
                revokeIv.setVisibility(View.VISIBLE);
                revokeDateLl.setVisibility(View.VISIBLE);
                revokeUserLl.setVisibility(View.VISIBLE);
                revokeSpace.setVisibility(View.VISIBLE);
                revokeBtn.setVisibility(View.GONE);
                printBtn.setVisibility(View.INVISIBLE);
            } else {
                revokeIv.setVisibility(View.GONE);
                revokeDateLl.setVisibility(View.GONE);
                revokeUserLl.setVisibility(View.GONE);
                revokeSpace.setVisibility(View.GONE);
            }


            // The offset amount drives both the offset row and the to-pay row: any non-zero value,
            // positive or negative, shows both.
            String offsetArrears = json.get("offsetArrears").toString();
            totalAmountTV.setText(MoneyFormatter.formatMoney(json.get("totalAmount").toString()) + " 元");
            offsetArrearsTV.setText(MoneyFormatter.formatMoney(offsetArrears) + " 元");

            if (Double.parseDouble(offsetArrears) != 0) {
                offsetArrearsLl.setVisibility(View.VISIBLE);
                topayAmountLl.setVisibility(View.VISIBLE);

            } else {
                offsetArrearsLl.setVisibility(View.GONE);
                topayAmountLl.setVisibility(View.GONE);
            }
            // Only the exact text "0" hides the account row; any other value is formatted into the
            // label.
            if (json.get("goodsOutAccount").toString().equals("0")) {
                goodsOutAccountll.setVisibility(View.GONE);
            } else {
                goodsOutAccount.setText(MoneyFormatter.formatMoney(json.get("goodsOutAccount").toString()));
            }
            // The actual amount is the displayed total minus the displayed offset, each passed
            // through toPlainAmount and subtracted as BigDecimal. For example, a total of 100 and
            // an offset of 30 give 70, which is formatted and suffixed with the currency unit, and
            // this triggers actualAmountWatcher.
            actualAmountTV.setText(MoneyFormatter.formatMoney(new BigDecimal(MoneyFormatter.toPlainAmount(totalAmountTV.getText().toString()))
                    .subtract(new BigDecimal(MoneyFormatter.toPlainAmount(offsetArrearsTV.getText().toString()))).toString()) + " 元");

            // A billType of "1" means cash settlement; any other value is shown as deposited to
            // the account.
            if (json.get("billType").toString().equals("1")) {
                //现金
                spinnerbillType.setText("现金结算");
                billTypeTv.setText("现金结算");

            } else {
                //账户
                spinnerbillType.setText("存入账户");
                billTypeTv.setText("存入账户");

            }
            //备注
            TextViewUtil.setText(descriptionTV, json.get("description").toString());
            // billDate and goodsOutOrdeDate are epoch milliseconds; getLong throws if either is
            // absent.
            Date orderdate = new Date(json.getLong("billDate"));//开单时间
            billDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(orderdate));//开单日期

            orderpoepleTv.setText(json.get("goodsOutOrdeUserName").toString());//销售订单开单人

            Date orderreturn = new Date(json.getLong("goodsOutOrdeDate"));
            ordertimeTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(orderreturn));//销售订单开单时间

            returnoutOrderPoepleTv.setText(json.get("goodsOutOrderreturnUserName").toString());//退货单开单人

            goodsOutOrderNameTV.setText(json.get("customerName").toString());

            List<Map<String, String>> listemstItem = new ArrayList<Map<String, String>>();
            JSONArray goods = new JSONArray(json.get("goods").toString());
            for (int i = 0; i < goods.length(); i++) {
                JSONObject o = goods.getJSONObject(i);
                Map<String, String> addTtem = new HashMap<String, String>();
                final String inPrice = MoneyFormatter.formatAmount(o.get("inPrice").toString());

                // The raw value is compared with an empty String, so only an empty-string
                // packingQuantity takes the unpackaged branch; anything else is treated as
                // packaged.
                if (o.get("packingQuantity").equals("")) {
                    //非包装销售
                    String ininquantity = MoneyFormatter.formatQuantity(o.get("outQuantity").toString());
                    if (!TextUtils.isEmpty(o.get("primaryUnit").toString())) {
                        addTtem.put("name", o.get("goodsName").toString() + "(" + o.get("primaryUnit").toString() + ")");
                    } else {
                        addTtem.put("name", o.get("goodsName").toString());
                    }
                    // The outUnit column shows the original sale price times inQuantity, while
                    // outorderquantity shows the return price times the returned quantity.
                    addTtem.put("outUnit", MoneyFormatter.formatAmount(o.get("outPrice").toString()) + " 元" + " × " + MoneyFormatter.formatQuantity(o.get("inQuantity").toString()));
                    addTtem.put("outorderquantity", inPrice + " 元 × " + ininquantity);
                    //计算小计金额
                    String subTotal = new BigDecimal(inPrice).multiply(new BigDecimal(ininquantity)).toString();
                    addTtem.put("outorderprice", "小计: " + MoneyFormatter.formatMoney(subTotal) + " 元");

                } else {
                    //包装销售
                    String ininquantity = MoneyFormatter.formatQuantity(o.get("outQuantity").toString());
                    // The name includes the pack ratio, such as 10 of the accessory unit per
                    // primary unit.
                    addTtem.put("name", o.get("goodsName").toString() + "(" + MoneyFormatter.formatQuantity(o.get("packingQuantity").toString()) + " " + o.get("accessoryUnit").toString() + "/" + o.get("primaryUnit").toString() + ")");

                    String selectedUnit;
                    // A bagSale of true prices per accessory unit; false or missing uses the
                    // primary unit.
                    if (o.optBoolean("bagSale") == true) {
                        selectedUnit = o.optString("accessoryUnit");
                    } else {
                        selectedUnit = o.optString("primaryUnit");
                    }
                    addTtem.put("outUnit", MoneyFormatter.formatAmount(o.get("outPrice").toString()) + " 元/" + selectedUnit + " × " + MoneyFormatter.formatQuantity(o.get("inQuantity").toString()) + o.get("outUnit").toString());
                    addTtem.put("outorderquantity", inPrice + " 元/" + selectedUnit + " × " + ininquantity + " " + selectedUnit);
                    //计算小计金额
                    String subTotal = new BigDecimal(inPrice).multiply(new BigDecimal(ininquantity)).toString();
                    addTtem.put("outorderprice", "小计: " + MoneyFormatter.formatMoney(subTotal) + " 元");

                }

                listemstItem.add(addTtem);
            }
            // Each map key is shown in the row view at the same position in the id array.
            goodsAdapter = new SimpleAdapter(
                    context, listemstItem, R.layout.activity_goodsoutorderreturnstyle,
                    new String[]{"name", "outUnit", "outorderquantity", "outorderprice"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.outorderquantity, R.id.outorderprice});
            goodsItemListView.setAdapter(goodsAdapter);
            AppUtils.setListViewHeightByChildren(goodsItemListView);
        } catch (JSONException e) {
            ToastUtil.showToast(context, "数据加载失败");
        }
    }


    //检查蓝牙打印所需的定位权限
    private void checkBluetoothPermission() {
        // Only coarse location is requested before connecting to the printer; denial just shows a
        // toast.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissionsWithCallback(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinterAndPrint();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

    // 连接蓝牙打印机
    private void connectPrinterAndPrint() {
        // getDefaultAdapter returns null on devices without Bluetooth, which is handled like a
        // disabled adapter.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openPrinterSettings(this, false);
            return;
        }

        // AppState.deviceId holds the printer chosen in settings; without it, the settings screen
        // is opened instead of connecting.
        if (TextUtils.isEmpty(AppState.deviceId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.openPrinterSettings(this, false);
            return;
        }

        // A new printer connection is made on every print tap and closed once the receipt is sent.
        bluetoothPrinter = new BluetoothPrinter(this, AppState.deviceId);
        // buildReceipt catches its own exceptions, so close always runs after a successful
        // connect. A failed connect toasts and opens printer settings.
        if (bluetoothPrinter.connect()) {
            buildReceipt();//构建打印数据
            bluetoothPrinter.close();
        } else {
            ToastUtil.showToast(context, "蓝牙打印机连接失败");
            BluetoothPrinter.openPrinterSettings(this, false);
        }
    }

    private BluetoothPrinter bluetoothPrinter = null;
    private StringBuffer receiptBuffer = null;

    /**
     * Prints the title on its own, with printer commands before and after it, then resets the
     * buffer, collects the rest of the receipt and sends it in one final print. It needs a
     * connected bluetoothPrinter and a loaded printData. It returns the text of the body section.
     */
    public String buildReceipt() {
        try {
            //标题
            receiptBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            // A printSize of 1 uses the large-title builder and its own command sequence; every
            // other size uses the normal title.
            if (AppState.printSize != 1) {
                String title = AppState.storeName + "销售退货单据";
                receiptBuilder.appendTitle(title, false, receiptBuffer);
                bluetoothPrinter.sendCommand(4);
                bluetoothPrinter.print(receiptBuffer.toString());
                bluetoothPrinter.sendCommand(0);
                receiptBuffer = new StringBuffer();
            } else {
                receiptBuilder.appendLargeTitle(AppState.storeName + "销售退货单据", false, receiptBuffer);
                bluetoothPrinter.sendCommand(14);
                bluetoothPrinter.sendCommand(15);
                bluetoothPrinter.print(receiptBuffer.toString());
                receiptBuffer = new StringBuffer();
                bluetoothPrinter.sendCommand(0);
            }
            //开单信息
            receiptBuilder.appendEmptyLines(1, receiptBuffer);
            // billDate was stored as a string, and getLong parses it back into epoch milliseconds.
            Date dataline = new Date(printData.getLong("billDate"));
            String line1= "开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(dataline);
            receiptBuilder.appendLine(line1, receiptBuffer);
            String line2="退货开单人:" + printData.getString("userName");
            receiptBuilder.appendLine(line2,receiptBuffer);
            //客户信息
            receiptBuilder.appendTitle("客户信息", true, receiptBuffer);
            String line3="客户名:" + printData.getString("customerName");
            receiptBuilder.appendLine(line3,receiptBuffer);

            //商品信息
            receiptBuilder.appendTitle("商品信息", true, receiptBuffer);
            receiptBuilder.appendGoodsHeader(true,receiptBuffer);
            receiptBuilder.appendDivider(true,receiptBuffer);
            //商品列表
            receiptBuilder.appendGoods(receiptBuffer,printData.get("printgoods").toString(),false);

            //合计金额
            receiptBuilder.appendDivider(true,receiptBuffer);
            String line4="退款总金额:" + MoneyFormatter.formatMoney(printData.getString("totalAmount")) + " 元";
            receiptBuilder.appendBoldLine(line4,receiptBuffer);

            //结算信息
            receiptBuilder.appendTitle("结账信息", true, receiptBuffer);
            // When the offset is positive, the offset and to-refund lines come from the on-screen
            // labels, not from printData, so they match what the user sees.
            double arrears = Double.parseDouble(printData.get("offsetArrears").toString());
            if (arrears > 0) {
                String line5 = "冲抵欠款:" + MoneyFormatter.toPlainAmount(offsetArrearsTV.getText().toString())+" 元";
                String line6 = "待退金额:" + MoneyFormatter.toPlainAmount(actualAmountTV.getText().toString())+" 元";
                receiptBuilder.appendPair(line5,line6,receiptBuffer);
            }
            // The settlement line appears only when the displayed actual amount is above zero, and
            // only for billType "1" or "2"; other values print no line.
            double totalAmount = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(actualAmountTV.getText().toString()));
            if (totalAmount > 0) {
                switch (printData.get("billType").toString()) {
                    case "1":
                        receiptBuilder.appendLine("结算方式: 现金退款", receiptBuffer);
                        break;
                    case "2":
                        receiptBuilder.appendLine("结算方式: 存入账户", receiptBuffer);
                        break;
                }

            }
            // A signature prompt is added for every billType except "1". A printSize of 0 splits
            // it across two lines; other sizes keep it on one.
            if (!printData.getString("billType").equals("1")) {//非现金结算时打印客户签名
                if (AppState.printSize != 0) {
                    receiptBuilder.appendLine("本人确认以上交易  客户签名:", receiptBuffer);
                } else {
                    receiptBuilder.appendLine("本人确认以上交易", receiptBuffer);
                    receiptBuilder.appendLine("客户签名:", receiptBuffer);
                }
            }
            // A positive account prints the arrears as of now; a negative account prints its
            // negation as a balance, e.g. -25 prints 25. Zero prints neither.
            if (Double.parseDouble(printData.get("goodsOutAccount").toString()) > 0) {
                receiptBuilder.appendDivider(true,receiptBuffer);

                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();

                receiptBuilder.appendLine("截止" + DateTimeUtil.dateTimeMinuteFormat.format(date), receiptBuffer);
                String line6="您累计欠款总金额为:"+ MoneyFormatter.formatMoney(printData.get("goodsOutAccount").toString())+" 元";
                receiptBuilder.appendLine(line6,receiptBuffer);
            } else if (Double.parseDouble(printData.get("goodsOutAccount").toString()) < 0) {
                receiptBuilder.appendDivider(true,receiptBuffer);
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();

                receiptBuilder.appendLine("截止" + DateTimeUtil.dateTimeMinuteFormat.format(date), receiptBuffer);
                receiptBuilder.appendLine("您有余额:" + MoneyFormatter.formatMoney(-Double.parseDouble(printData.get("goodsOutAccount").toString()) + "") + " 元", receiptBuffer);
            }


            // The remarks section is skipped when the description is empty.
            if (!printData.getString("description").equals("")) {
                receiptBuilder.appendTitle("备注",true,receiptBuffer );
                receiptBuilder.appendLine(printData.getString("description"), receiptBuffer);

            }
            receiptBuilder.appendTitle("店铺信息",true,receiptBuffer );
            receiptBuilder.appendLine("店名:" + AppState.storeName,receiptBuffer );
            receiptBuilder.appendLine("联系方式:" + AppState.contactInfo,receiptBuffer );
            receiptBuilder.appendLine("地址:" + AppState.storeAddress,receiptBuffer );

            receiptBuilder.appendTitle( "谢谢惠顾！",false,receiptBuffer );
            receiptBuilder.appendTitle(getString(R.string.print_tips),false,receiptBuffer );

            // Four blank lines are added after the footer before the body is sent.
            receiptBuilder.appendEmptyLines(4, receiptBuffer);

            bluetoothPrinter.print(receiptBuffer.toString());

        } catch (Exception e) {
            Log.d("cj", "e " + e.getMessage());
            e.printStackTrace();
        }
        return receiptBuffer.toString();
    }

    //撤销
    private void showRevokeDialog() {
        final CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setMessage((CharSequence) getString(R.string.goods_in_order_calcel_alert));
        dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
            @Override
            public void commonDialogBtnOkListener(int paramType, int requestCode) {
                showLoading2();
                Map<String, Object> param = new ArrayMap<>();
                param.put("groupId", AppState.groupId);
                param.put("goodsOutOrderReturnId", orderReturnId);
                ApiClient.sendRequest("goodsoutorderreturn", "revoke-out-order-return-with-app", param, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading2();
                        try {
                            ApiException.checkResponse(response, context);
                            JSONObject res = new JSONObject(response);
                            // Success requires the response to carry an orderStatus of 2. The
                            // screen is then switched to the revoked state locally, using the
                            // current time and the signed-in user's first name rather than
                            // reloading, with the same visibility as the revoked branch of
                            // fillOrderDetail. RESULT_OK tells the caller the return changed.
                            if (res.has("orderStatus") && "2".equals(res.opt("orderStatus").toString())) {
                                revokeIv.setVisibility(View.VISIBLE);
                                revokeDateLl.setVisibility(View.VISIBLE);
                                revokeUserLl.setVisibility(View.VISIBLE);
                                revokeSpace.setVisibility(View.VISIBLE);
                                revokeDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));
                                revokeUser.setText(AppState.firstName);
                                revokeBtn.setVisibility(View.GONE);
                                printBtn.setVisibility(View.INVISIBLE);

                                setResult(RESULT_OK);
                            } else {
                                onError("撤销失败");
                            }
                        } catch (ApiException e) {
                            ToastUtil.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            // A parse failure passes its message to onError, where the
                            // revoke-failed text serves as the fallback.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, "撤销失败"));
                    }
                });
            }

            @Override
            public void commonDialogBtnCancelListener(int paramType, int requestCode) {
                dialog.dismiss();
            }
        });

        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }


}
