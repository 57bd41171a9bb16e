/*
 * Shows one goods-in order fetched from the server and lets the user revoke it, copy a revoked
 * order into a new one, print it over Bluetooth, and set a repayment reminder. loadData requests
 * the order by the id passed in the intent. bindOrder then parses the reply, fills every view,
 * builds the rows for the goods ListView and stores orderJson for printing. Revoking posts to the
 * server and then calls loadData again, so bindOrder rebuilds its state on each call. Reminder
 * toggling and date picking both go through syncRefundNotify, which the toggle's tag guards so
 * that setChecked calls from bindOrder send no request.
 */
package com.example.kingnew.goodsin.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.GoodsinListMesBean;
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
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;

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
 * 进货单据详情activity
 */
public class GoodsInmessageActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.customeruser)
    TextView customeruser;// 供应商
    @Bind(R.id.tv_goods_categories)
    TextView tvGoodsCategories;
    @Bind(R.id.totalAmount)
    TextView totalAmount;//总价
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldate;// 开单时间
    @Bind(R.id.remarks_content)
    TextView remarksContent;// 备注
    @Bind(R.id.print_btn)
    Button printBtn;
    @Bind(R.id.goodsitemchexiao)
    Button goodsitemchexiao;// 撤销按钮
    @Bind(R.id.testchexiaoimg)
    ImageView testchexiaoimg;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;

    @Bind(R.id.total_ll)
    LinearLayout totalLl;
    @Bind(R.id.offset_tv)
    TextView offsetTv;
    @Bind(R.id.offset_ll)
    LinearLayout offsetLl;
    @Bind(R.id.all_done_iv)
    ImageView allDoneIv;
    @Bind(R.id.bill_amount_tv)
    TextView billAmountTv;// 待付金额
    @Bind(R.id.bill_amount_ll)
    LinearLayout billAmountLl;
    @Bind(R.id.credit_amount_tv)
    TextView creditAmountTv;//实付金额
    @Bind(R.id.credit_amount_ll)
    LinearLayout creditAmountLl;
    @Bind(R.id.payable_amount_tv)
    TextView payableAmountTv;//应付金额
    @Bind(R.id.payable_amount_ll)
    LinearLayout payableAmountLl;
    @Bind(R.id.this_order_paid_tv)
    TextView thisOrderPaidTv;// 本单已还款
    @Bind(R.id.this_order_paid_ll)
    LinearLayout thisOrderPaidLl;

    @Bind(R.id.refund_remind_tv)
    TextView refundRemindTv;// 还款提醒 标题
    @Bind(R.id.refund_remind_date_tv)
    TextView refundRemindDateTv;//还款提醒 日期
    @Bind(R.id.refund_remind_tb)
    ToggleButton refundRemindTb;// 还款提醒状态

    @Bind(R.id.remarks)
    LinearLayout remarks;//备注

    @Bind(R.id.remind_space)
    Space remindSpace;// 还款提醒 模块间的空白
    @Bind(R.id.remind_ll)
    LinearLayout remindLl;// 还款提醒模块

    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.order_creator_tv)
    TextView orderCreatorTv;


    // 撤销进货单模块
    @Bind(R.id.revoke_space)
    Space revokeSpace;

    @Bind(R.id.revoke_user)
    TextView revokeUser;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;

    @Bind(R.id.revoke_date)
    TextView revokeDate;
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;

    /**
     * Request code for the date picker; onActivityResult matches it to read the chosen reminder
     * date.
     */
    private static final int REQUEST_CODE_DATE = 4;


    private SimpleAdapter goodsAdapter;
    /**
     * Backing list of the SimpleAdapter, with one map per goods line. bindOrder clears it before
     * refilling, so a reload after revoking does not duplicate rows.
     */
    private List<Map<String, String>> goodsRows = new ArrayList<>();
    /**
     * Starts as the id from the intent (0 if absent) and is replaced by the server's order id in
     * bindOrder. The revoke request, the fund-detail screen and the delete-reminder request all
     * use it.
     */
    private Long goodsInOrderId;// 撤销 的单据id

    /**
     * Compared against "2" to choose the revoked layout, to hide the reminder block and to decide
     * what the revoke/copy button does.
     */
    private String orderStatus; // 订单状态
    /**
     * Built only by a successful bindOrder and read only by printOrder, so it stays null until the
     * first load succeeds.
     */
    private JSONObject orderJson; //打印用的单据信息
    private GoodsinListMesBean goodsinMes;
    private CommonDialog confirmDialog; //撤销弹窗
    private boolean isFromMessage; //订单是否从消息流水 进度而来

    /**
     * Default reminder date: the start of the day 30 days from now, because 2592000000 ms = 30 ×
     * 86,400,000 ms. bindOrder uses the same fallback when the server sends no date.
     */
    private long notifyDate = TimeAreaUtils.getDayStart(System.currentTimeMillis() + 2592000000L);

    private BluetoothPrinter printer = null;
    private StringBuffer printBuffer = null;

    /**
     * Set to true by every syncRefundNotify call, whether or not the request succeeds.
     * onBackPressed reads it.
     */
    private boolean hasChanged; // 是否修改了还款提醒

    /**
     * Order matters here: the views must be bound before listeners are attached, and the listeners
     * must be in place before loadData's reply changes the toggle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_message);
        ButterKnife.bind(this);
        initListeners();
        loadData();
    }

    private void initListeners() {
        goodsitemchexiao.setOnClickListener(this);
        printBtn.setOnClickListener(this);
        refundRemindDateTv.setOnClickListener(this);
        refundRemindTb.setOnCheckedChangeListener(refundRemindListener);
        refundRemindTv.setOnClickListener(this);
        thisOrderPaidLl.setOnClickListener(this);
    }

    private void loadData() {
        // The tag "true" lets the checked-change listener send reminder changes to the server.
        // bindOrder sets it to "false" only while it sets the toggle from server data.
        refundRemindTb.setTag("true");

        Intent mainlist = getIntent(); // 前一个页面的意图
        isFromMessage = mainlist.getBooleanExtra("isFromMessage", false);
        goodsInOrderId = mainlist.getLongExtra("goodsInOrderId", 0);//进货单id
        hasChanged = false;
        // Network errors come back through onError. The outer catch only handles exceptions thrown
        // while the request is being built or sent.
        try {
            showLoading2();

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("groupId", AppState.groupId);
            paramsMap.put("orderId", goodsInOrderId);

            ApiClient.sendRequest("goodsinorder", "get-in-order-details-by-order-id", paramsMap, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    hideLoading2();
                    try {
                        Log.d("cj", "response " + response);
                        ApiException.checkResponse(response, context);
                        // Runs only if checkResponse did not throw. Parsing or view failures
                        // inside bindOrder are caught there and never reach these catch blocks.
                        bindOrder(response);

                    } catch (ApiException e) {
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        // A malformed reply reuses the onError path, with the generic
                        // request-failed text as the error.
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String err) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(err, context));
                }
            });

        } catch (Exception e) {
            hideLoading2();
            String errStr = ToastUtil.getErrorMessage(e.getMessage(), context);
            // The generic failure text is replaced with a message specific to loading order data.
            // Any other error text is shown as is.
            if (errStr.equals(ToastUtil.requestFailed)) {
                errStr = "获取开单" + "数据失败";
            }
            ToastUtil.showToast(context, errStr);
        }
    }

    /**
     * Takes the raw reply, converts the money fields to BigDecimal and computes the amount repaid
     * on this order. It fills orderJson, sets each view's visibility from those amounts and the
     * order status, and rebuilds the goods list. Any exception, for example a field that is not a
     * valid number, only shows "加载失败", and views updated before the failure keep their new values.
     */
    @SuppressLint("SetTextI18n")
    private void bindOrder(String response) {
        try {
            goodsinMes = GsonUtils.fromJson3(response, GoodsinListMesBean.class);
            JSONArray printgoods = new JSONArray();

            BigDecimal totalAmountVal = new BigDecimal(goodsinMes.getTotalAmount());//商品总计

            BigDecimal billAmountVal = new BigDecimal(goodsinMes.getBillAmount());// 待付金额
            BigDecimal balanceAmountVal = new BigDecimal(goodsinMes.getBalanceAmount());

            BigDecimal creditAmountVal = new BigDecimal(goodsinMes.getCreditAmount());// 实付金额

            BigDecimal payableAmountVal = new BigDecimal(goodsinMes.getPayableAmount());// 应付金额

            BigDecimal offsetAmountVal = new BigDecimal(goodsinMes.getOffsetAmount());// 预付款冲销

            // Repaid so far = payable − still outstanding. For example, payable 100 and balance 30
            // give paid 70; if nothing is outstanding, paid equals payable.
            BigDecimal paidVal = payableAmountVal.subtract(balanceAmountVal);//本单已经还款

            List<GoodsinListMesBean.GoodsBean> goodsBeanList = goodsinMes.getGoods();

            // 打印用的商品数据
            for (GoodsinListMesBean.GoodsBean goodsBean : goodsBeanList) {
                JSONObject goodsJson = new JSONObject();
                goodsJson.put("bagSale", false);
                goodsJson.put("itemId", goodsBean.getItemId());
                goodsJson.put("outUnit", goodsBean.getPrimaryUnit());
                goodsJson.put("price", goodsBean.getPrice());
                goodsJson.put("quantity", goodsBean.getQuantity());
                goodsJson.put("type", goodsBean.getType());
                goodsJson.put("accessoryUnit", goodsBean.getAccessoryUnit());
                goodsJson.put("goodsName", goodsBean.getGoodsName());
                goodsJson.put("packingQuantity", goodsBean.getPackingQuantity());
                goodsJson.put("primaryUnit", goodsBean.getPrimaryUnit());
                printgoods.put(goodsJson);
            }


            orderJson = new JSONObject();
            //put基本单据信息 start
            orderJson.put("supplierName", goodsinMes.getSupplierName());
            orderJson.put("totalAmount", goodsinMes.getTotalAmount());
            orderJson.put("billType", goodsinMes.getBillType());
            orderJson.put("billDate", goodsinMes.getOrderDate());
            orderJson.put("description", goodsinMes.getDescription());
            // The goods array is stored as its JSON text. printOrder reads it back with
            // get("printgoods").toString() and passes that text to appendGoods.
            orderJson.put("printgoods", printgoods.toString());

            // billAmount goes into the receipt data only when the offset and the bill amount are
            // both non-zero. For example, offset 50 and bill 150 add both keys, while offset 0
            // adds neither.
            if (offsetAmountVal.doubleValue() != 0) {
                orderJson.put("imprestOffset", offsetAmountVal);
                if (billAmountVal.doubleValue() != 0) {
                    orderJson.put("billAmount", billAmountVal);
                }
            }

            // The actual payment is printed only when it is less than the order total. Total 500
            // with credit 300 prints it; credit 500 does not.
            if (creditAmountVal.doubleValue() < totalAmountVal.doubleValue()) {
                orderJson.put("creditAmount", creditAmountVal);
            }


            if (payableAmountVal.doubleValue() != 0) {
                // The payable amount is stored under the key "debt", which printOrder prints as
                // the debt line.
                orderJson.put("debt", payableAmountVal);
            }

            if (paidVal.doubleValue() != 0) {
                orderJson.put("paid", paidVal);
            }

            // 获取撤销 的单据id 计算状态
            orderStatus = goodsinMes.getOrderStatus();
            // The id is replaced with the server's value before any later action, such as revoke,
            // fund detail or reminder, uses it.
            goodsInOrderId = goodsinMes.getOrderId();
            // Revoked branch: hides printing, turns the button into the copy-and-reorder action
            // and shows who revoked the order and when. The badge visibility set here is set again
            // by the cleared check further down.
            if (orderStatus.equals("2")) {
                allDoneIv.setVisibility(View.GONE);
                testchexiaoimg.setVisibility(View.VISIBLE);

                printBtn.setVisibility(View.INVISIBLE);
                goodsitemchexiao.setText("复制并进货开单");

                revokeSpace.setVisibility(View.VISIBLE);
                revokeUserLl.setVisibility(View.VISIBLE);
                revokeDateLl.setVisibility(View.VISIBLE);
                revokeUser.setText(goodsinMes.getRevokeUser());
                revokeDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(goodsinMes.getRevokeDate())));
            }else {
                testchexiaoimg.setVisibility(View.GONE);

                printBtn.setVisibility(View.VISIBLE);
                goodsitemchexiao.setText("撤销");

                revokeSpace.setVisibility(View.GONE);
                revokeUserLl.setVisibility(View.GONE);
                revokeDateLl.setVisibility(View.GONE);
            }
            // 获取撤销 的单据id 结束


            //供应商
            customeruser.setText(goodsinMes.getSupplierName());
            //总计
            totalAmount.setText(MoneyFormatter.formatAmount(totalAmountVal.toString()) + " 元");
            // 预付款冲抵
            offsetTv.setText(MoneyFormatter.formatAmount(offsetAmountVal.toString()) + " 元");
            // The offset row and the bill-amount row appear together, and only when an
            // advance-payment offset is positive.
            if (offsetAmountVal.doubleValue() > 0) {
                offsetLl.setVisibility(View.VISIBLE);
                billAmountLl.setVisibility(View.VISIBLE);
            } else {
                offsetLl.setVisibility(View.GONE);
                billAmountLl.setVisibility(View.GONE);
            }

            // 待付金额
            if (billAmountVal.doubleValue() == 0) {
                creditAmountLl.setVisibility(View.GONE);
                payableAmountLl.setVisibility(View.GONE);
            } else {
                creditAmountLl.setVisibility(View.VISIBLE);
                payableAmountLl.setVisibility(View.VISIBLE);
            }

            //待付金额
            billAmountTv.setText(MoneyFormatter.formatAmount(goodsinMes.getBillAmount()) + " 元");
            //实付
            creditAmountTv.setText(MoneyFormatter.formatAmount(goodsinMes.getCreditAmount()) + " 元");
            //应付金额
            payableAmountTv.setText(MoneyFormatter.formatAmount(payableAmountVal.toString()) + " 元");
            //本单已还款
            thisOrderPaidTv.setText(MoneyFormatter.formatAmount(paidVal.toString()) + " 元");

            if (payableAmountVal.doubleValue() <= 0) {
                // Only a positive payable amount shows the "paid on this order" row, which opens
                // FundDetailActivity when tapped.
                thisOrderPaidLl.setVisibility(View.GONE);
            } else {
                thisOrderPaidLl.setVisibility(View.VISIBLE);

            }

            //账款全清
            if (goodsinMes.isCleared() && payableAmountVal.doubleValue() > 0) {
                allDoneIv.setVisibility(View.VISIBLE);
            } else {
                allDoneIv.setVisibility(View.GONE);
            }

            // 还款提醒
            notifyDate = goodsinMes.getNotifyDate();
            // A date of zero or less from the server means no reminder date, so the 30-days-ahead
            // default is used.
            if (notifyDate <= 0) {
                notifyDate = TimeAreaUtils.getDayStart(System.currentTimeMillis() + 2592000000L);
            }
            int isNotify = goodsinMes.getIsNotify();
            boolean refundRemind = false;
            if (isNotify == 1) {
                refundRemind = true;
            }
            refundRemindDateTv.setText(DateTimeUtil.dateFormat.format(notifyDate));
            // Setting the tag to "false" lets the listener restyle the date text and icon without
            // calling syncRefundNotify for a state that came from the server. Setting it back to
            // "true" afterwards makes later user taps sync again.
            refundRemindTb.setTag("false");
            if (refundRemind) {
                refundRemindTb.setChecked(true);
            } else {
                refundRemindTb.setChecked(false);
            }
            refundRemindTb.setTag("true");


            // The reminder block is hidden when there was never a debt, when nothing remains
            // outstanding, or when the order is revoked. Example: payable 100 and balance 0 hides
            // it.
            boolean isNone = payableAmountVal.doubleValue() <= 0 || balanceAmountVal.doubleValue() <= 0 || "2".equals(orderStatus);
            if (isNone) {
                remindSpace.setVisibility(View.GONE);
                remindLl.setVisibility(View.GONE);
            } else {
                remindSpace.setVisibility(View.VISIBLE);
                remindLl.setVisibility(View.VISIBLE);
            }

            // 开单时间
            outorderbilldate.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(goodsinMes.getOrderDate())));
            // 开单人
            orderCreatorTv.setText(goodsinMes.getOrderUser());
            // 备注
            TextViewUtil.setText(remarksContent, goodsinMes.getDescription());



            // 商品 基本信息
            goodsRows.clear();
            // Two row formats exist. With no packing quantity, the row shows "price 元 × qty" and
            // the subtotal uses the raw quantity. With a packing quantity, the name carries
            // "(packing accessoryUnit/primaryUnit)" and the subtotal uses the formatted quantity.
            // Example: price 2.50 × 4 gives "小计: 10.00 元" if formatAmount pads to two decimals.
            for (GoodsinListMesBean.GoodsBean goodsBean : goodsBeanList) {
                Map<String, String> map = new HashMap<String, String>();
                String quantityStr = MoneyFormatter.formatQuantity(goodsBean.getQuantity());
                String goodsPriceStr = MoneyFormatter.formatAmount(goodsBean.getPrice());
                if (goodsBean.getPackingQuantity().equals("")) {
                    if (goodsBean.getPrimaryUnit().equals("")) {
                        map.put("name", goodsBean.getGoodsName());
                    } else {
                        map.put("name", goodsBean.getGoodsName() + "(" + goodsBean.getPrimaryUnit() + ")");
                    }
                    map.put("inUnit", goodsPriceStr + " 元 × " + quantityStr);
                    GoodsinListMesBean.GoodsBean tempBean = goodsBean;

                    // The subtotal multiplies the formatted price string rather than the raw
                    // price, so any rounding done by formatAmount carries into the subtotal.
                    map.put("price", "小计: " + MoneyFormatter.formatAmount(new BigDecimal(goodsPriceStr).multiply(new BigDecimal(tempBean.getQuantity())).toString()) + " 元");
                } else {

                    map.put("name", goodsBean.getGoodsName() + "(" + goodsBean.getPackingQuantity() + " " + goodsBean.getAccessoryUnit() + "/" + goodsBean.getPrimaryUnit() + ")");
                    GoodsinListMesBean.GoodsBean tempBean = goodsBean;
                    map.put("inUnit", goodsPriceStr + " 元" + "/" + tempBean.getPrimaryUnit() + " × "
                            + quantityStr + " " + tempBean.getPrimaryUnit());
                    map.put("price", "小计: " + MoneyFormatter.formatAmount(new BigDecimal(goodsPriceStr).multiply(new BigDecimal(quantityStr)).toString()) + " 元");
                }
                goodsRows.add(map);
            }
            // The count shown is the number of goods lines, not the sum of their quantities.
            tvGoodsCategories.setText("商品 （" + goodsBeanList.size() + "种）");
            goodsAdapter = new SimpleAdapter(context, goodsRows, R.layout.activity_goodsoutaddliststyle, new String[]{"name", "inUnit", "price"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice});
            goodsitemlistview.setAdapter(goodsAdapter);

            //调用工具类 重新计算listview的高度
            AppUtils.setListViewHeightByChildren(goodsitemlistview);

            // Moves the page back to the top after the content changes height, including on the
            // reload after a revoke.
            scrollView.smoothScrollTo(0, 0);   // 滚动到顶部
        } catch (Exception e) {
            ToastUtil.showToast(context, "加载失败");

        }

    }

    /**
     * The dialog is created once and reused on later taps. Its OK button is the only path to
     * revokeOrder.
     */
    private void showRevokeConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog();
            confirmDialog.setMessage("确定撤销该进货单？");
            confirmDialog.setOnDialogButtonListener(new CommonDialog
                    .OnDialogButtonListener() {

                @Override
                public void commonDialogBtnOkListener(int requestCode, int tag) {
                    revokeOrder();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int tag) {

                }
            });
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), confirmDialog, CommonDialog.TAG);
    }

    /**
     * Sends orderStatus 2 to the revoke endpoint. On success it sets RESULT_OK with issuccess=true
     * for the caller and reloads the order. The loading indicator stays up until loadData's own
     * request finishes.
     */
    private void revokeOrder() {
        try {
            showLoading2();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("groupId", AppState.groupId);
            paramsMap.put("orderId", goodsInOrderId);
            paramsMap.put("orderStatus", 2);
            paramsMap.put("serviceContext", "{}");

            ApiClient.sendRequest("goodsinorder", "revoke-in-order", paramsMap, new CommonOkhttpReqListener() {

                @Override
                public void onSuccess(String response) {
                    try {
                        ApiException.checkResponse(response, context);

                        ToastUtil.showToast(context, "撤销成功");

                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        setResult(RESULT_OK, intent);

                        // Reloading makes bindOrder switch the screen to the revoked layout from
                        // the server's new status rather than changing the views locally.
                        loadData();

                    } catch (ApiException e) {
                        hideLoading2();
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String err) {
                    hideLoading2();
                    // On failure the confirmation dialog is closed so the user can retry from the
                    // button.
                    confirmDialog.dismiss();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(err, context));
                }
            });

        } catch (Exception e) {
            ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, "撤销失败"));
            confirmDialog.dismiss();

            hideLoading2();
        }
    }

    @Override
    public void onBackPressed() {

        // The caller receives RESULT_OK only when this screen was opened from a message and a
        // reminder request was sent. Otherwise the result is left as set earlier, for example by a
        // successful revoke.
        if (isFromMessage && hasChanged){

            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Public handler with a View argument that simply routes to the same back behaviour.
     */
    public void btnback(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.this_order_paid_ll:
                Intent intent = new Intent(context, FundDetailActivity.class);
                intent.putExtra("orderId", goodsInOrderId);
                startActivity(intent);
                break;

            case R.id.refund_remind_tv:
                CommonDialog infoDialog = CommonDialog.newInstance();
                infoDialog.setTitle("提示");
                // Informational dialog with only an OK button that cannot be dismissed by
                // cancelling; it sends no request.
                infoDialog.setMessage("账款到期时，系统将通过“我的消息”和短信渠道给予开单人提醒");
                infoDialog.setAllowCancel(false);
                infoDialog.hideCancelButton();

                DialogUtils.showFragmentDialog(((FragmentActivity) context).getSupportFragmentManager(),
                        infoDialog, CommonDialog.TAG);
                break;


            case R.id.refund_remind_date_tv:
                // The date picker opens only while the reminder is on. todayLimit is passed to
                // DataTimeSelect together with the current reminder date as its start value.
                if (refundRemindTb.isChecked()) {
                    Intent todate = new Intent(context, DataTimeSelect.class);
                    todate.putExtra("dateTime", notifyDate);
                    todate.putExtra("todayLimit", true);
                    startActivityForResult(todate, REQUEST_CODE_DATE);
                }
                break;


            case R.id.print_btn:
                requestPrintPermission();
                break;

            case R.id.goodsitemchexiao:
                //已撤销的单子：复制并重新进货开单
                if ("2".equals(orderStatus)) {
                    Intent outedit = new Intent(context, GoodsInorderActivity.class);
                    outedit.putExtra("getgoodsinmes", GsonUtils.toJson2(goodsinMes));//传该单据的json过去
                    startActivity(outedit);
                    finish();
                } else {
                    BigDecimal balanceVal = new BigDecimal(goodsinMes.getBalanceAmount());
                    BigDecimal payableVal = new BigDecimal(goodsinMes.getPayableAmount());
                    // A balance lower than the payable amount means some repayment was already
                    // made, so revoking is refused. For example, payable 100 and balance 60 show
                    // the notice, while balance 100 goes on to confirmation.
                    if (balanceVal.doubleValue() < payableVal.doubleValue()) {

                        final CommonDialog confirm = new CommonDialog();
                        confirm.setMessage("本单已进行了还款操作，撤销还款单后才可撤销进货单");
                        confirm.hideCancelButton();
                        confirm.setOnDialogButtonListener(new CommonDialog
                                .OnDialogButtonListener() {

                            @Override
                            public void commonDialogBtnOkListener(int requestCode, int tag) {
                                confirm.dismiss();
                            }

                            @Override
                            public void commonDialogBtnCancelListener(int requestCode, int tag) {
                                confirm.dismiss();
                            }
                        });

                        DialogUtils.showFragmentDialog(getSupportFragmentManager(),
                                confirm, CommonDialog.TAG);

                    } else {

                        showRevokeConfirm();
                    }
                }
                break;
        }
    }


    /**
     * Keeps the reminder row's look in step with the toggle: text colour and a trailing icon
     * scaled to 18 dp. It syncs to the server only when the tag is "true", which keeps bindOrder's
     * setChecked calls from sending requests.
     */
    private CompoundButton.OnCheckedChangeListener
            refundRemindListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int colorId = R.color.common_hint_color;
            if (isChecked) {
                colorId = R.color.textcolor;
            }
            int textColor = context.getResources().getColor(colorId);

            switch (buttonView.getId()) {
                case R.id.refund_remind_tb:
                    refundRemindDateTv.setTextColor(textColor);
                    refundRemindTv.setTextColor(textColor);

                    int resId = R.drawable.ic_customer_default;
                    if (isChecked) {
                        resId = R.drawable.ic_customer_comment;
                    }
                    Drawable drawable = getResources().getDrawable(resId);
                    // Converts 18 dp to pixels for the current screen density, because
                    // setCompoundDrawables uses the drawable's bounds as given.
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            18, getResources().getDisplayMetrics());
                    drawable.setBounds(0, 0, size, size);
                    refundRemindDateTv.setCompoundDrawables(null, null, drawable, null);
                    String flag = (String) buttonView.getTag();
                    if ("true".equals(flag)) {

                        syncRefundNotify(isChecked);
                    }

                    break;
            }
        }
    };

    /*接下来是关于蓝牙打印*/
    private void requestPrintPermission() {
        // Printing starts only after the coarse-location permission is granted; a denial just
        // shows a toast.
        requestPermissionsWithCallback(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        connectPrinter();
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        ToastUtil.showToast(context, "权限被拒绝");
                    }
                });

    }

    /**
     * Three checks come before printing: the Bluetooth adapter exists and is enabled, a printer
     * device id is saved, and the connection succeeds. Each failure shows a message and records
     * the printer as disconnected. On success it prints and closes the connection on this same
     * call path.
     */
    private void connectPrinter() {
        boolean isOpen = BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (!isOpen) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.setConnectState(GoodsInmessageActivity.this, false);
            return;
        }
        if (TextUtils.isEmpty(AppState.deviceId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.setConnectState(GoodsInmessageActivity.this, false);
            return;
        }
        printer = new BluetoothPrinter(this, AppState.deviceId);
        boolean result = printer.connect();
        if (!result) {
            ToastUtil.showToast(context, "蓝牙打印机连接失败");
            BluetoothPrinter.setConnectState(GoodsInmessageActivity.this, false);

            return;
        }
        printOrder();
        printer.close();
    }

    /**
     * Builds and sends the receipt in two parts. The title is sent first, framed by printer
     * commands chosen by AppState.printSize, then the buffer is reset and the body is built from
     * orderJson and sent in one print call. Any exception shows "打印失败", and the method returns
     * whatever text was built up to that point.
     */
    public String printOrder() {
        try {
            // 生成打印内容
            printBuffer = new StringBuffer();

            ReceiptBuilder builder = new ReceiptBuilder();
            String head = AppState.storeName + "进货单据";

            if (AppState.printSize != 1) {
                builder.appendTitle(head, false, printBuffer);
                printer.sendCommand(4);
                printer.print(printBuffer.toString());
                printer.sendCommand(0);
                // The buffer is replaced after the title is sent so that the body print does not
                // repeat the title.
                printBuffer = new StringBuffer();
            } else {
                builder.appendLargeTitle(head, false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.print(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            }

            builder.appendEmptyLines(1, printBuffer);
            // orderJson is filled only by a successful bindOrder. If it is missing, the exception
            // is logged and a failure message is shown.
            Date orderDate = new Date(orderJson.getLong("billDate"));
            builder.appendLine("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(orderDate),
                    printBuffer);
            builder.appendLine("开单人:" + AppState.firstName, printBuffer);
            builder.appendTitle("供应商信息", true, printBuffer);
            builder.appendLine("供应商名称:"
                    + orderJson.getString("supplierName"), printBuffer);

            //打印 商品信息
            builder.appendTitle("商品信息", true, printBuffer);
            builder.appendGoodsHeader(false, printBuffer);
            builder.appendDivider(true, printBuffer);
            builder.appendGoods(printBuffer, orderJson.get("printgoods").toString(), false);
            builder.appendDivider(true, printBuffer);

            builder.appendBoldLine("总金额:"
                    + MoneyFormatter.formatAmount(orderJson.getString("totalAmount")) + " 元", printBuffer);

            //需要根据进货单的情况来确定是否要显示 结账信息
            boolean isShowBill = orderJson.has("billAmount")
                    || orderJson.has("creditAmount") || orderJson.has("debt");

            if (isShowBill) {
                builder.appendTitle("结账信息", true, printBuffer);
                if (orderJson.has("imprestOffset")) {
                    builder.appendLine("预付款冲抵:"
                            + MoneyFormatter.formatAmount(orderJson.optString("imprestOffset")) + " 元", printBuffer);
                }

                if (orderJson.has("billAmount")) {
                    builder.appendLine("待付金额:"
                            + MoneyFormatter.formatAmount(orderJson.optString("billAmount")) + " 元", printBuffer);
                }

                if (orderJson.has("creditAmount")) {
                    builder.appendLine("实付:"
                            + MoneyFormatter.formatAmount(orderJson.optString("creditAmount")) + " 元", printBuffer);
                }

                if (orderJson.has("debt")) {
                    builder.appendLine("欠款:"
                            + MoneyFormatter.formatAmount(orderJson.optString("debt")) + " 元", printBuffer);
                }

                if (orderJson.has("paid")) {
                    builder.appendLine("本单已还款:"
                            + MoneyFormatter.formatAmount(orderJson.optString("paid")) + " 元", printBuffer);

                }

            }

            // optString gives an empty string for a missing key, so an absent description skips
            // the remarks section as an empty one does.
            if (!orderJson.optString("description").equals("")) {
                builder.appendTitle("备注", true, printBuffer);
                builder.appendLine(orderJson.getString("description"), printBuffer);
            }

            //底部多余信息
            builder.appendTitle("店铺信息", true, printBuffer);
            builder.appendLine("店名:" + AppState.storeName, printBuffer);
            builder.appendLine("联系方式:" + AppState.shopKeeperNumber, printBuffer);
            builder.appendLine("地址:" + AppState.storeAddress, printBuffer);
            builder.appendTitle(getString(R.string.print_tips), false, printBuffer);
            builder.appendEmptyLines(4, printBuffer);

            // print reports failure by returning false rather than throwing, so that case needs
            // its own message.
            if (!printer.print(printBuffer.toString())) {
                ToastUtil.showToast(context, "打印失败");
            }
        } catch (Exception e) {
            Log.d("cj", "e " + e.getMessage());
            ToastUtil.showToast(context, "打印失败");

            e.printStackTrace();
        }
        return printBuffer.toString();
    }

    /**
     * Handles only the date picker result. A cancelled picker returns before anything changes, and
     * a missing timelong extra keeps the current date.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_DATE:
                notifyDate = data.getLongExtra("timelong", notifyDate);
                refundRemindDateTv.setText(DateTimeUtil.dateFormat.format(notifyDate));
                // A new date is sent by a create request only while the reminder is on. With the
                // toggle off, the date is just shown.
                if (refundRemindTb.isChecked()) {
                    syncRefundNotify(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With isSet true, a create request is sent with the order, supplier, payable amount and
     * notifyDate. With isSet false, a delete request is sent using only the order id. hasChanged
     * is set before the request, so onBackPressed reports a change even if the request fails.
     */
    private void syncRefundNotify(boolean isSet) {
        hasChanged =true;
        Map<String, Object> paramsMap = new HashMap<>();
        showLoading2();
        String uri = "create-notification";
        if (isSet) {
            paramsMap.put("groupId", AppState.groupId);
            paramsMap.put("notifyDate", notifyDate);
            // The amount sent is the formatted payable amount, taken from the bean rather than
            // from the displayed text.
            paramsMap.put("amount", MoneyFormatter.formatAmount(goodsinMes.getPayableAmount()));
            paramsMap.put("orgId", goodsinMes.getSupplierId());
            paramsMap.put("orgType", 3);
            paramsMap.put("orderId", goodsinMes.getOrderId());
            paramsMap.put("orderType", 0);
            paramsMap.put("orderDate", goodsinMes.getOrderDate());

        } else {
            paramsMap.put("orderId", goodsInOrderId);
            uri = "delete-notification-by-order-id";
        }
        ApiClient.sendRequest("notification", uri, paramsMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading2();
                try {
                    ApiException.checkResponse(response, context);
                    // After checkResponse passes, success is still decided by whether the reply
                    // text contains "SUCCESS".
                    if (!response.contains("SUCCESS")) {
                        ToastUtil.showToast(context, "设置失败");
                    } else {
                        ToastUtil.showToast(context, "设置成功");
                    }
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    // A parse failure reuses onError, which hides the loading indicator and shows
                    // "设置失败" if the message cannot be mapped.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String err) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(err, context, "设置失败"));
            }
        });
    }
}
