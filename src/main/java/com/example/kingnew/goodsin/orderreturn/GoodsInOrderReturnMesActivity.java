/*
 * Shows one goods-in return order fetched from the server, lets the user revoke it, and prints it
 * as a receipt on a Bluetooth printer. onCreate binds the views, then loadOrderDetail reads the
 * order id from the intent and requests the detail. bindOrderData parses the reply and fills in
 * the screen, the goods ListView and the printData object. It also stores returnBean, goodsArray,
 * orderStatus and printData, which the click handlers read later, so those handlers depend on a
 * load having succeeded. A successful revoke switches the screen to its revoked state locally,
 * with no reload. Printing runs from a permission request to connectAndPrint and then to
 * showUpdateDialogIfNeeded, which builds the receipt from printData.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.example.kingnew.basis.supplier.SupplierArrearsActivity;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.GoodsinReturnMesBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.user.printer.ReceiptBuilder;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the offset row, the print button and the cancel button, switching on view
 * id; all three are registered in initListeners.
 */
public class GoodsInOrderReturnMesActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    @Bind(R.id.billDate)
    TextView billDate;
    @Bind(R.id.goods_kind_tv)
    TextView goodsKindTv;
    private SimpleAdapter goodsAdapter;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.means_of_payment_tv)
    TextView meansOfPaymentTv;
    @Bind(R.id.means_of_payment_ll)
    LinearLayout meansOfPaymentLl;
    @Bind(R.id.print_btn)
    Button printBtn;
    @Bind(R.id.goodsoutordername)
    TextView goodsoutordername;
    @Bind(R.id.order_revoke_ll)
    LinearLayout orderRevodeLl;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;

    /**
     * Return total minus the offset against supplier arrears, set in bindOrderData. For example, a
     * total of 100.00 with an offset of 30.00 gives 70.00.
     */
    BigDecimal amountToPay;
    @Bind(R.id.offset_ll)
    LinearLayout offsetLl;
    @Bind(R.id.offset_tv)
    TextView offsetTv;
    @Bind(R.id.amount_to_pay_tv)
    TextView amountToPayTv;
    @Bind(R.id.order_creator_ll)
    LinearLayout orderCreatorLl;
    @Bind(R.id.order_creator_tv)
    TextView orderCreatorTv;
    @Bind(R.id.order_revoker_tv)
    TextView orderRevokerTv;
    @Bind(R.id.revoke_date_tv)
    TextView revokeDateTv;
    @Bind(R.id.revoke_iv)
    ImageView revokeIv;
    @Bind(R.id.revoke_space)
    Space revokeSpace;
    @Bind(R.id.revoke_space_2)
    Space revokeSpace2;
    @Bind(R.id.amount_to_pay_ll)
    LinearLayout amountToPayLl;
    @Bind(R.id.amount_means_space)
    Space amountMeansSpace;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;

    // 单据是否处于有效状态，默认为有效
    private int orderStatus = 1;


    private Intent activityIntent;
    /**
     * Parsed from a String extra, not a long extra, and 0 when the extra is absent. The same id
     * goes into the detail request, the revoke request and the intent for SupplierArrearsActivity.
     */
    private long goodsInOrderReturnId;

    /**
     * Gson view of the detail reply; the offset click reads the supplier id from it.
     */
    private GoodsinReturnMesBean returnBean;


    /**
     * The raw "goods" array from the detail reply. The revoke flow edits these objects in place
     * and sends the array back.
     */
    private JSONArray goodsArray;

    /**
     * Rebuilt on each successful load. The offsetAmount and amountToPay keys are present only when
     * their values are positive, and the receipt uses that presence to decide whether to print the
     * settlement section.
     */
    private JSONObject printData;
    private BluetoothPrinter printer = null;
    /**
     * Receipt text waiting to be sent. It is replaced after the title is printed so the title is
     * not sent again with the body.
     */
    private StringBuffer printBuffer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initListeners, because the @Bind fields stay null until
        // it does.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturnmes);
        ButterKnife.bind(this);
        initListeners();
        loadOrderDetail();
    }

    private void initListeners() {
        offsetLl.setOnClickListener(this);
        printBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Reads the order id, shows the loader and sends the detail request. The reply comes back
     * asynchronously, and each callback hides the loader itself.
     */
    private void loadOrderDetail() {
        activityIntent = getIntent();
        if (activityIntent.hasExtra("goodsInOrderReturnId")) {
            goodsInOrderReturnId = Long.parseLong(activityIntent.getExtras().getString("goodsInOrderReturnId"));
        } else {
            goodsInOrderReturnId = 0;
        }
        try {
            showLoading2();
            Map<String, Object> param = new HashMap<>();
            param.put("groupId", AppState.groupId);
            param.put("goodsInOrderReturnId", goodsInOrderReturnId);
            ApiClient.sendRequest("goodsinorderreturn", "get-goods-in-order-return-detail-by-order-id", param, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    GoodsInOrderReturnMesActivity.this.hideLoading2();
                    try {
                        // checkResponse throws ApiException for a server-reported error, and that
                        // message is shown as a toast. A JSONException from parsing goes through
                        // onError instead, using the generic request-failed text.
                        ApiException.checkResponse(result, context);
                        bindOrderData(result);
                    } catch (ApiException e) {
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String error) {
                    GoodsInOrderReturnMesActivity.this.hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
                }
            });
        }catch (Exception e){
            hideLoading2();
            String message = ToastUtil.getErrorMessage(e.getMessage(),context);
            if (message.equals(ToastUtil.requestFailed)){
                message = "获取开单数据失败";
            }
            ToastUtil.showToast(context, message);
        }

    }

    @SuppressLint("SetTextI18n")
    private void bindOrderData(String result) {
        try {
            // Collects one plain JSON object per goods line for the printed receipt, separate from
            // the rows shown in the list.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject(result);
            // The reply is parsed twice. The bean supplies the display fields, while the raw
            // object supplies goods, orderStatus and the revoke fields.
            returnBean = GsonUtils.fromJson3(result, GoodsinReturnMesBean.class);
            goodsArray = jsonObject.optJSONArray("goods");
            goodsoutordername.setText(returnBean.getSupplierName());
            // A totalAmount that is not a valid number throws here. That jumps to the outer catch,
            // leaving the views partly filled.
            BigDecimal totalAmountD = new BigDecimal(returnBean.getTotalAmount());
            totalAmount.setText(MoneyFormatter.formatAmount(totalAmountD.toString()) + " 元");
            TextViewUtil.setText(description, returnBean.getDescription());
            // billDate arrives as epoch milliseconds in string form.
            Date billdate = new Date(Long.parseLong(returnBean.getBillDate()));
            billDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(billdate));

            //现金，预付
            String means = "";
            // Any billType other than 1 or 2 leaves the payment text empty.
            if (returnBean.getBillType() == 1) {// 1现金结算,2转为预付
                means = "现金结算";
            } else if (returnBean.getBillType() == 2) {
                means = "转为预付";
            }

            // 订单状态
            orderStatus = jsonObject.optInt("orderStatus");
            // A missing orderStatus is read as 0. That case takes the valid-order branch for
            // display, but the offset click then does nothing, because it acts only on status 1.
            if (orderStatus == 2) {// 已撤销
                String revokeUser = jsonObject.optString("revokeUser");
                orderRevokerTv.setText(revokeUser);
                long revokeDate = jsonObject.optLong("revokeDate");
                // The revoke time is a long in epoch milliseconds, passed straight to the
                // formatter.
                revokeDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(revokeDate));
                revokeIv.setVisibility(View.VISIBLE);
                orderRevodeLl.setVisibility(View.VISIBLE);
                revokeUserLl.setVisibility(View.VISIBLE);
                revokeSpace.setVisibility(View.VISIBLE);
                revokeSpace2.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);

                // Clears the drawables on the offset text and sets a fixed right padding in their
                // place. The same steps run after a successful revoke.
                offsetTv.setCompoundDrawables(null, null, null, null);
                // Converts 16dp to pixels for the current screen; at a density of 2.0 this gives
                // 32px.
                int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                offsetTv.setPadding(0, 0, rightPadding, 0);
                // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                printBtn.setVisibility(View.INVISIBLE);
            } else {// 有效单
                revokeIv.setVisibility(View.GONE);
                orderRevodeLl.setVisibility(View.GONE);
                revokeUserLl.setVisibility(View.GONE);
                revokeSpace.setVisibility(View.GONE);
                revokeSpace2.setVisibility(View.GONE);
            }

            meansOfPaymentTv.setText(means);

            BigDecimal offsetAmountD = new BigDecimal(returnBean.getOffsetArrearsAmount());
            // The subtraction is done in BigDecimal, so amounts such as 100.10 - 30.05 = 70.05
            // stay exact.
            amountToPay = totalAmountD.subtract(offsetAmountD);

            offsetTv.setText(MoneyFormatter.formatAmount(offsetAmountD.toString()) + " 元");
            amountToPayTv.setText(MoneyFormatter.formatAmount(amountToPay.toString()) + " 元");
            orderCreatorTv.setText(returnBean.getApplicantName());
            // 冲抵金额
            if (offsetAmountD.doubleValue() > 0) {
                // The offset row, its spacer and the amount-to-pay row appear together, and only
                // when the offset is greater than zero.
                offsetLl.setVisibility(View.VISIBLE);
                amountMeansSpace.setVisibility(View.VISIBLE);
                amountToPayLl.setVisibility(View.VISIBLE);
            } else {
                offsetLl.setVisibility(View.GONE);
                amountMeansSpace.setVisibility(View.GONE);
                amountToPayLl.setVisibility(View.GONE);
            }

            // The payment row is hidden when nothing is left to settle. For example, a total of 50
            // fully offset by 50 leaves amountToPay at 0, so the row is hidden.
            if (Double.parseDouble(returnBean.getTotalAmount()) <= 0 || amountToPay.doubleValue() <= 0) {
                meansOfPaymentLl.setVisibility(View.GONE);
            } else {
                meansOfPaymentLl.setVisibility(View.VISIBLE);
            }

            // Each map is keyed by the "from" keys passed to the SimpleAdapter below.
            List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
            List<GoodsinReturnMesBean.GoodsBean> goods = returnBean.getGoods();
            for (int i = 0; i < goods.size(); i++) {
                GoodsinReturnMesBean.GoodsBean good = goods.get(i);
                JSONObject jsonObject1 = new JSONObject();
                // bagSale is always false on these print rows. The other fields are copied from
                // the bean for ReceiptBuilder.appendGoods.
                jsonObject1.put("bagSale", false);
                jsonObject1.put("outUnit", good.getOutUnit());
                jsonObject1.put("price", good.getPrice());
                jsonObject1.put("quantity", good.getQuantity());
                jsonObject1.put("type", good.getType());
                jsonObject1.put("accessoryUnit", good.getAccessoryUnit());
                jsonObject1.put("goodsName", good.getGoodsName());
                jsonObject1.put("packingQuantity", good.getPackingQuantity());
                jsonObject1.put("primaryUnit", good.getPrimaryUnit());
                jsonArray.put(jsonObject1);
                Map<String, String> map = new HashMap<String, String>();
                String quantity = MoneyFormatter.formatQuantity(good.getQuantity());
                String blackprice = MoneyFormatter.formatAmount(good.getGoodsInPrice());
                String outprice = MoneyFormatter.formatAmount(good.getPrice());
                // With no packing quantity, the name gets the primary unit in parentheses unless
                // that unit is the empty string. With a packing quantity of 10, accessory unit
                // "kg" and primary unit "bag", the name becomes "Name(10 kg/bag)".
                if (TextUtils.isEmpty(good.getPackingQuantity())) {
                    if ("".equals(good.getPrimaryUnit())) {
                        map.put("name", good.getGoodsName());
                    } else {
                        map.put("name", good.getGoodsName() + "(" + good.getPrimaryUnit() + ")");
                    }
                    // "outUnit" holds the goods-in price line and "outorderquantity" holds the
                    // return price line. Both use the same quantity.
                    map.put("outUnit", blackprice + " 元" + " × " + quantity);
                    map.put("outorderquantity", outprice + " 元 × " + quantity);
                } else {
                    map.put("name", good.getGoodsName() + "(" + MoneyFormatter.formatQuantity(good.getPackingQuantity()) + " " + good.getAccessoryUnit() + "/" + good.getPrimaryUnit() + ")");
                    map.put("outUnit", blackprice + " 元/" + good.getPrimaryUnit() + " × " + quantity + " " + good.getPrimaryUnit());
                    map.put("outorderquantity", outprice + " 元/" + good.getPrimaryUnit() + " × " + quantity + " " + good.getPrimaryUnit());
                }
                // The subtotal uses the return price, not the goods-in price. For example, 12.5 ×
                // 4 = 50.0, which is then formatted.
                map.put("outorderprice", "小计: " + MoneyFormatter.formatAmount(new BigDecimal(good.getPrice()).multiply(new BigDecimal(good.getQuantity())).toString()) + " 元");
                listdata.add(map);
            }

            printData = new JSONObject();
            printData.put("supplierName", returnBean.getSupplierName());
            printData.put("totalAmount", returnBean.getTotalAmount());
            // These two keys are added only when their values are positive, and the receipt treats
            // their presence as the signal to print the settlement section.
            if (offsetAmountD.doubleValue() > 0) {
                printData.put("offsetAmount", offsetAmountD);
            }
            if (amountToPay.doubleValue() > 0) {
                printData.put("amountToPay", amountToPay);
            }
            printData.put("billType", returnBean.getBillType());
            printData.put("billDate", returnBean.getBillDate());
            printData.put("description", returnBean.getDescription());
            // Stored as a string; showUpdateDialogIfNeeded reads it back with get().toString().
            printData.put("printgoods", jsonArray.toString());
            goodsAdapter = new SimpleAdapter(this, listdata, R.layout.activity_goodsinorderreturnstyle,
                    new String[]{"name", "outUnit", "outorderquantity", "outorderprice"},// 显示的key
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.outorderquantity, R.id.outorderprice});// 显示的控件ID
            goodsitemlistview.setAdapter(goodsAdapter);// 最后在商品列表里显示所有的商品信息
            // Three rows give "商品(3种)", and an empty list gives just "商品".
            String kindText = listdata.size() <= 0 ? "商品" : "商品(" + listdata.size() + "种)";
            goodsKindTv.setText(kindText);
            // Runs after setAdapter, because the height it sets depends on the rows the adapter
            // creates.
            AppUtils.setListViewHeightByChildren(goodsitemlistview);
        } catch (Exception e) {
            // Any failure above, whether from JSON, number parsing or a null field, ends here with
            // a single generic toast.
            ToastUtil.showToast(context, "加载失败");
        }
    }

    @Override
    public void onBackPressed() {
        // Only finishes. The result is RESULT_OK if a revoke succeeded and setResult was called,
        // and otherwise the default.
        finish();
    }

    /**
     * Has the public (View) signature used by XML onClick handlers, and behaves like the system
     * back key.
     */
    public void btnback(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_btn:
                // Printing starts only after the coarse location permission is granted.
                requestLocationPermission();
                break;
            case R.id.offset_ll:
                // 跳当前供应商的应付款冲抵详情页面
                if (orderStatus == 1) {
                    Intent intent = new Intent(context, SupplierArrearsActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("supplierId", returnBean.getSupplierId());
                    intent.putExtra("orderId", goodsInOrderReturnId);
                    startActivity(intent);
                }
                break;
            case R.id.cancel_btn:
                // The revoke request is sent only when OK is pressed in this confirmation dialog.
                final CommonDialog commonDialog = CommonDialog.newInstance();
                commonDialog.setTitle("提示");
                commonDialog.setMessage((CharSequence) getString(R.string.goods_in_order_calcel_alert));
                commonDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int action, int btn) {
                        // 组装撤销请求参数
                        Map<String, Object> params = new ArrayMap<>();
                        params.put("goodsInOrderReturnId", goodsInOrderReturnId);
                        // Strips goodsInPrice and categoryName from each goods object before
                        // sending. The edit is made on the shared goodsArray, so the stripped
                        // objects stay stripped afterwards.
                        if (goodsArray != null && goodsArray.length() > 0) {
                            JSONObject goodsJson;
                            for (int index = 0; index < goodsArray.length(); index++) {
                                goodsJson = goodsArray.optJSONObject(index);
                                if (goodsJson != null) {
                                    // 去掉这两个字段再回传给服务器
                                    if (goodsJson.has("goodsInPrice"))
                                        goodsJson.remove("goodsInPrice");

                                    if (goodsJson.has("categoryName"))
                                        goodsJson.remove("categoryName");
                                }
                            }
                        }
                        // Sends the JSONArray object itself, which is null if the detail reply had
                        // no "goods" array.
                        params.put("goods", goodsArray);
                        ApiClient.sendRequest("goodsinorderreturn", "revoke-goods-in-order-return", params, new CommonOkhttpReqListener() {
                            @Override
                            public void onSuccess(String result) {
                                hideLoading2();
                                try {
                                    ApiException.checkResponse(result, context);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String checkint = jsonObject.optString("result");
                                    // The request counts as successful only when the "result"
                                    // field is exactly "SUCCESS". Any other value goes down the
                                    // same toast path as a network error.
                                    if ("SUCCESS".equals(checkint)) {
                                        // Repeats the revoked branch of bindOrderData, but fills
                                        // it with the current time and the logged-in user's name
                                        // rather than values from the server.
                                        orderStatus = 2;
                                        revokeIv.setVisibility(View.VISIBLE);
                                        orderRevodeLl.setVisibility(View.VISIBLE);
                                        revokeUserLl.setVisibility(View.VISIBLE);
                                        revokeSpace.setVisibility(View.VISIBLE);
                                        revokeSpace2.setVisibility(View.VISIBLE);
                                        revokeDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));
                                        orderRevokerTv.setText(AppState.firstName);
                                        cancelBtn.setVisibility(View.GONE);
                                        offsetTv.setCompoundDrawables(null, null, null, null);
                                        int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                                        offsetTv.setPadding(0, 0, rightPadding, 0);
                                        printBtn.setVisibility(View.INVISIBLE);
                                        // 返回结果给上一个界面
                                        setResult(Activity.RESULT_OK);
                                    } else {
                                        onError("");
                                    }
                                } catch (ApiException e) {
                                    // This specific server message, compared as a literal string,
                                    // gets a dialog with a single "好的" button. Every other
                                    // ApiException is shown as a toast.
                                    if ("账户余额不足，无法撤销".equals(e.getMessage())) {
                                        // 弹出对话框提示
                                        CommonDialog dialog = new CommonDialog();
                                        dialog.setMessage((CharSequence) getString(R.string.goods_in_order_not_calcelable_alert));
                                        dialog.hideOkButton();
                                        dialog.setCancelText("好的");
                                        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
                                    } else {
                                        ToastUtil.showToast(context, e.getMessage());
                                    }
                                } catch (JSONException e) {
                                    // A malformed success reply is reported through onError, with
                                    // the parser's message as its input.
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
                    public void commonDialogBtnCancelListener(int action, int btn) {
                        // Dismissing the dialog leaves the order unchanged.
                        commonDialog.dismiss();
                    }
                });
                DialogUtils.showFragmentDialog(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
                break;
        }
    }

    private void requestLocationPermission() {
        // Both outcomes are handled in callbacks: a grant leads to connectAndPrint, and a denial
        // only shows a toast.
        requestPermissionsWithCallback(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectAndPrint();
            }

            @Override
            public void onDenied(List<String> fails) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

    /**
     * Each of the three early returns shows its own toast and marks the saved printer as
     * disconnected before giving up.
     */
    private void connectAndPrint() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.setPrinterConnected(GoodsInOrderReturnMesActivity.this, false);
            return;
        }
        if (TextUtils.isEmpty(AppState.deviceId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.setPrinterConnected(GoodsInOrderReturnMesActivity.this, false);
            return;
        }
        // A new printer connection is opened for every print, using the device id saved in
        // settings, and closed once the receipt is sent.
        printer = new BluetoothPrinter(GoodsInOrderReturnMesActivity.this, AppState.deviceId);
        boolean connected = printer.connect();
        if (!connected) {
            ToastUtil.showToast(context, "蓝牙打印机连接失败");
            BluetoothPrinter.setPrinterConnected(GoodsInOrderReturnMesActivity.this, false);
            return;
        }
        // The receipt is written between connect and close. close is reached only after a
        // successful connect.
        showUpdateDialogIfNeeded();
        printer.close();
    }

    /**
     * Sends the title and then the body to the open printer. It returns the body text, and
     * connectAndPrint ignores the return value.
     */
    public String showUpdateDialogIfNeeded() {
        try {
            // 开启打印任务
            printBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            // A printSize of 1 selects the large-title path, which sends a different pair of
            // commands before the title. Both paths send command 0 after the title and start a
            // fresh buffer before the body.
            if (AppState.printSize != 1) {
                receiptBuilder.appendTitle(AppState.storeName + "进货退货单据", false, printBuffer);
                printer.sendCommand(4);
                printer.print(printBuffer.toString());

                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            } else {
                receiptBuilder.appendLargeTitle(AppState.storeName + "进货退货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.print(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            }
            //空行
            receiptBuilder.appendEmptyLines(1, printBuffer);
            // billDate was stored as a numeric string, and JSONObject.getLong converts it to a
            // long.
            Date billdate = new Date(printData.getLong("billDate"));
            receiptBuilder.appendLine("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(billdate), printBuffer);
            // The creator line prints the current user's name, not the applicant name shown on
            // screen.
            receiptBuilder.appendLine("开单人:" + AppState.firstName, printBuffer);
            receiptBuilder.appendTitle("供应商信息", true, printBuffer);
            receiptBuilder.appendLine("供应商名称:" + printData.getString("supplierName"), printBuffer);

            receiptBuilder.appendTitle("商品信息", true, printBuffer);
            receiptBuilder.appendGoodsHeader(true, printBuffer);
            receiptBuilder.appendDivider(true, printBuffer);

            receiptBuilder.appendGoods(printBuffer, printData.get("printgoods").toString(), false);
            receiptBuilder.appendDivider(true, printBuffer);
            receiptBuilder.appendBoldLine("退货总金额:" + MoneyFormatter.formatAmount(printData.getString("totalAmount")) + " 元", printBuffer);
            // The settlement lines print only when both the offset and the amount to pay were
            // positive. A total of 100 fully offset by 100 omits the section, and any billType
            // other than 1 prints as "转为预付".
            if (printData.has("offsetAmount") && printData.has("amountToPay")) {
                receiptBuilder.appendTitle("结账信息", true, printBuffer);
                receiptBuilder.appendLine("冲抵应付款:" + MoneyFormatter.formatAmount(printData.get("offsetAmount").toString()) + " 元", printBuffer);
                receiptBuilder.appendLine("待退金额:" + MoneyFormatter.formatAmount(printData.get("amountToPay").toString()) + " 元", printBuffer);
                receiptBuilder.appendLine("结算方式:" + (printData.getInt("billType") == 1 ? "现金结算" : "转为预付"), printBuffer);
            }
            // The remarks section is skipped when the description is absent or empty.
            if (!TextUtils.isEmpty(printData.optString("description"))) {
                receiptBuilder.appendTitle("备注", true, printBuffer);
                receiptBuilder.appendLine(printData.getString("description"), printBuffer);
            }


            receiptBuilder.appendTitle("店铺信息", true, printBuffer);
            receiptBuilder.appendLine("店名:" + AppState.storeName, printBuffer);
            receiptBuilder.appendLine("联系方式:" + AppState.contactInfo, printBuffer);
            receiptBuilder.appendLine("地址:" + AppState.storeAddress, printBuffer);
            receiptBuilder.appendTitle(getString(R.string.print_tips), false, printBuffer);
            receiptBuilder.appendEmptyLines(4, printBuffer);

            printer.print(printBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return printBuffer.toString();
    }


}
