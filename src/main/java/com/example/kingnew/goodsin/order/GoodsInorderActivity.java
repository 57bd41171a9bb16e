/*
 * Records a goods-in order against a supplier, optionally prefilled from an existing order's JSON.
 * Goods come from a selection screen as JSON and are kept in parallel forms: goodsJson, goodsArray
 * for the request, printGoodsArray for the receipt, goodsItems for the list and selectedGoods for
 * the local database. Each load or delete rewrites these forms together. refreshGoodsList sums the
 * total and writes the due amount into the payment field, whose watcher runs updateAmounts to
 * derive offset, bill and debt and show the matching rows. submitOrder validates, sends the order,
 * and on success may print a Bluetooth receipt before finishing.
 */
package com.example.kingnew.goodsin.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.user.printer.ReceiptBuilder;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.torravel.dian.GoodsItemBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SetTextI18n is suppressed because amounts and labels are built by string concatenation before
 * setText.
 */
@SuppressLint("SetTextI18n")
public class GoodsInorderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and stay null until then.
     * The ViewBinder assigns them by these names.
     */
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;            //打印单据开关
    @Bind(R.id.back_btn)
    Button backBtn;                         //返回按钮
    @Bind(R.id.goodsitemlistbtn)
    Button goodsItemlistBtn;                //商品列表返回按钮
    @Bind(R.id.supplier_name)               //供应商选择
    TextView supplierNameTv;
    @Bind(R.id.supplierll)
    LinearLayout supplierLl;
    @Bind(R.id.tv_goods_categories)         //商品种类
    TextView goodsCategoriesTv;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemLv;                  //商品列表
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemLl;
    @Bind(R.id.totalAmount)                //合计金额
    TextView totalAmountTv;
    @Bind(R.id.add_goods_by_scan)          //添加商品（扫一扫）
    ImageView addGoodsByScanIv;
    @Bind(R.id.add_goods)                  //添加商品
    ImageView addGoodsIv;
    @Bind(R.id.remarks_content)            //备注
    ClearableEditText remarksContentEt;
    @Bind(R.id.remarks)
    LinearLayout remarksLl;                  //备注栏
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldateTv;            //开单日期
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;           //开单日期滚轮
    @Bind(R.id.goodsitemsave)               //保存按钮
            Button goodsitemsaveBtn;
    @Bind(R.id.imprest_tv)
    TextView imprestTv;                     //预付款
    @Bind(R.id.due_tv)
    TextView dueTv;                         //应付款
    @Bind(R.id.fund_ll)
    LinearLayout fundLl;                    //资金显示区域
    @Bind(R.id.offset_tv)
    TextView offsetTv;                      //预付款冲抵
    @Bind(R.id.offset_ll)
    LinearLayout offsetLl;
    @Bind(R.id.offset_value_tv)
    TextView offsetValueTv;                 //冲抵金额
    @Bind(R.id.offset_tb)
    ToggleButton offsetTb;                  //预付款冲抵开关
    @Bind(R.id.payment_tv)
    TextView paymentTv;                     //待付金额
    @Bind(R.id.payment_ll)
    LinearLayout paymentLl;
    @Bind(R.id.payment_space)
    Space paymentSpace;
    @Bind(R.id.actual_payment_et)
    ClearableEditText actualPaymentEt;      //实付
    @Bind(R.id.actual_payment_ll)
    LinearLayout actualPaymentLl;
    @Bind(R.id.debt_tv)
    TextView debtTv;                        //欠款
    @Bind(R.id.debt_ll)
    LinearLayout debtLl;
    @Bind(R.id.refund_remind_tv)
    TextView refundRemindTv;                //还款提醒
    @Bind(R.id.refund_remind_date_tv)       //提醒日期
            TextView refundRemindDateTv;
    @Bind(R.id.refund_remind_tb)            //还款提醒开关
            ToggleButton refundRemindTb;
    @Bind(R.id.refund_remind_ll)
    LinearLayout refundRemindLl;
    @Bind(R.id.offset_space)
    Space offsetSpace;
    @Bind(R.id.refund_remind_space)
    Space refundRemindSpace;


    /**
     * Set from the supplier picker or from the edited order, then sent as supplierId. submitOrder
     * validates the displayed supplier name, not this id.
     */
    private String supplierId;                          //供应商Id
    /**
     * The goods JSON array text as last received. It is passed back to the selection screen on
     * each launch, and a row delete rewrites it without the removed itemId.
     */
    private String goodsJson;                           //商品信息
    private SimpleAdapter goodsAdapter;                 //商品列表的Adapter

    /**
     * Beans whose choice counts are raised in the local database after submit. This is null when
     * neither the launching intent nor the selector supplied a list.
     */
    private List<GoodsItemBean> selectedGoods;          //已选商品
    /**
     * Built in submitOrder and read afterwards by printBill; it is null until the first submit.
     */
    private JSONObject billJson;                        //账单Json
    /**
     * Display rows for the SimpleAdapter, each with the keys itemId, name, inUnit and price. Rows
     * are added in the same order as goodsArray entries, and the delete button removes a row by
     * its ListView position.
     */
    private List<Map<String, String>> goodsItems = new ArrayList<>();       //商品列表

    /**
     * The amounts relate as follows. offsetAmount = min(imprestAmount, totalAmount). billAmount =
     * totalAmount minus offsetAmount when the offset toggle is on, otherwise totalAmount.
     * debtAmount = billAmount minus paidAmount, floored at zero. updateAmounts keeps them in step.
     */
    private BigDecimal totalAmount = new BigDecimal(0); //合计金额
    private BigDecimal imprestAmount = new BigDecimal(0);   //预付款
    private BigDecimal offsetAmount = new BigDecimal(0);    //冲抵金额
    private BigDecimal payableAmount = new BigDecimal(0);   //应付款
    private BigDecimal billAmount = new BigDecimal(0);      //待付金额
    private BigDecimal debtAmount = new BigDecimal(0);      //欠款
    private BigDecimal paidAmount = new BigDecimal(0);      //实付金额
    /**
     * The entries sent as the order's goods. Each has itemId, price, quantity, inUnit and type 2,
     * and refreshGoodsList sums price times quantity over them.
     */
    private JSONArray goodsArray = new JSONArray();     //商品列表原型
    /**
     * The same goods with the extra naming and unit keys the receipt needs. billJson stores this
     * list as text under printgoods.
     */
    private JSONArray printGoodsArray = new JSONArray();    //打印的商品列表
    /**
     * Milliseconds since the epoch. It is sent as-is in orderDate but divided by 1000 for
     * billJson's billDate.
     */
    private long orderDate;                             //订单日期
    /**
     * Also in milliseconds and set to the start of a day; it is sent in seconds as notifyDate.
     */
    private long refundRemindDate;          //提醒日期
    /**
     * Set only when the activity is started with an existing order's JSON under getgoodsinmes.
     */
    private JSONObject editOrderJson = null;

    /**
     * Created for each print run in connectAndPrint and closed there after printBill.
     */
    private BluetoothPrinter bluetoothPrinter = null;   //蓝牙打印机
    /**
     * Replaced on each printBill call. After a print it holds the body text last sent.
     */
    private StringBuffer printBuffer = null;            //打印文本

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each must be
     * distinct.
     */
    private static final int REQUEST_SUPPLIER = 1;     //从供应商列表页返回
    private static final int REQUEST_ORDER_DATE = 2;   //从开单日期页返回
    private static final int REQUEST_GOODS = 3;         //从货物列表页返回
    private static final int REQUEST_REFUND_DATE = 4;  //从提醒日期页返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. Views must be bound before listeners are attached.
        // Listeners must be attached before initInjector, so its setChecked calls restyle the
        // toggles when their state changes. initDefaults runs last so its labels show any amounts
        // initInjector loaded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsinorder);
        ButterKnife.bind(this);
        bindListeners();
        initInjector();
        initDefaults();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back_btn has no break and falls through to goodsitemlistbtn, so both ask for
            // confirmation through goBack.
            case R.id.back_btn:
                //取消开单
            case R.id.goodsitemlistbtn:
                goBack();
                //返回到商品列表
                break;
            // The reminder date picker opens only while the reminder toggle is on. The current
            // reminder date and a todayLimit flag are passed to it.
            case R.id.refund_remind_date_tv:
                //设置提醒日期
                if (refundRemindTb.isChecked()) {
                    Intent refundRemindIntent = new Intent(context, DataTimeSelect.class);
                    refundRemindIntent.putExtra("dateTime", refundRemindDate);
                    refundRemindIntent.putExtra("todayLimit", true);
                    startActivityForResult(refundRemindIntent, REQUEST_REFUND_DATE);
                }
                break;
            case R.id.add_goods_by_scan:
                //扫一扫添加商品
                openGoodsSelect(true, false);
                break;
            case R.id.add_goods:
            // Tapping the goods-count label opens the same selector as the add icon, without the
            // scan area.
            case R.id.tv_goods_categories:
                //添加商品
                openGoodsSelect(false, false);
                break;
            case R.id.supplierll:
                //选择供应商
                Intent intent = new Intent(this, SupplierListActivity.class);
                intent.putExtra("comefromgoodsinorder", true);
                intent.putExtra("finishAfterChoose", true);
                startActivityForResult(intent, REQUEST_SUPPLIER);
                break;
            // The picker receives the current orderDate plus the beforeTodayLimit and
            // keepCurrentTime flags. Its result returns under REQUEST_ORDER_DATE.
            case R.id.outorderbilldate:
            case R.id.outorderbilldate_iv:
                //设置开单日期
                Intent timeSelectIntent1 = new Intent(context, DataTimeSelect.class);
                timeSelectIntent1.putExtra("dateTime", orderDate);
                timeSelectIntent1.putExtra("beforeTodayLimit", true);
                timeSelectIntent1.putExtra("keepCurrentTime", true);
                startActivityForResult(timeSelectIntent1, REQUEST_ORDER_DATE);
                break;
            // Shows an information dialog that cannot be cancelled and has only its confirm
            // button.
            case R.id.refund_remind_tv:
                CommonDialog commonDialog = CommonDialog.newInstance();
                commonDialog.setTitle("提示");
                commonDialog.setMessage("账款到期时，系统将通过“我的消息”和短信渠道给予开单人提醒");
                commonDialog.setAllowCancel(false);
                commonDialog.hideCancelButton();
                // The dialog goes through the support fragment manager of context, cast to
                // FragmentActivity.
                DialogUtils.showFragmentDialog(((FragmentActivity) context).getSupportFragmentManager(),
                        commonDialog, CommonDialog.TAG);
                break;
            // The analytics event is logged before validation, so it is recorded even when
            // submitOrder rejects the form.
            case R.id.goodsitemsave:
                    /*友盟自定义事件*/
                MobclickAgent.onEvent(context, "050302");
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled pickers and results without an intent are ignored, leaving the form as it was.
        if (intent != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择供应商返回
                case REQUEST_SUPPLIER:
                    // getExtras() is dereferenced directly, so a REQUEST_SUPPLIER result must
                    // carry extras.
                    supplierNameTv.setText(intent.getExtras().getString("storeUserName"));
                    supplierId = intent.getExtras().getString("supplierId");
                    // The supplier balances arrive as doubles and are wrapped with
                    // BigDecimal.valueOf(double). That uses the double's decimal string form, not
                    // its binary expansion.
                    imprestAmount = BigDecimal.valueOf(intent.getDoubleExtra("advanceAccount", 0));
                    payableAmount = BigDecimal.valueOf(intent.getDoubleExtra("payableAccount", 0));
                    // Labels are repainted first. updateAmounts then recomputes the offset from
                    // the new imprest amount and re-shows the settlement rows.
                    updateAccountLabels();
                    updateAmounts();
                    break;
                //从设置开单日期返回
                case REQUEST_ORDER_DATE:
                    // If the picker returns no timelong, the previous orderDate is kept as the
                    // default.
                    orderDate = intent.getLongExtra("timelong", orderDate);
                    outorderbilldateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(orderDate));
                    break;
                //从商品选择页返回
                case REQUEST_GOODS:
                    // A goods result replaces the whole list rather than merging into it.
                    loadGoodsFromIntent(intent);
                    break;
                case REQUEST_REFUND_DATE:
                    // Uses the same fallback as the order date: an absent timelong keeps the old
                    // reminder date.
                    refundRemindDate = intent.getLongExtra("timelong", refundRemindDate);
                    refundRemindDateTv.setText(DateTimeUtil.dateFormat.format(refundRemindDate));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the on-screen back buttons.
        goBack();
    }

    private void initInjector() {
        // Reads up to two inputs: a preselected bean list under selectedList, and an order to edit
        // as JSON text under getgoodsinmes.
        Intent intent = getIntent();
        if (intent.hasExtra("selectedList")) {
            // The cast is unchecked, so the extra must be a serialized List of GoodsItemBean.
            selectedGoods = (List<GoodsItemBean>) getIntent().getSerializableExtra("selectedList");
        }
        String billData = intent.getStringExtra("getgoodsinmes");
        // Listeners are already attached, so this fires checkedChangeListener when the default
        // differs from the current state. That updates the reminder colours and icon.
        refundRemindTb.setChecked(AppState.refundRemindDefault);
        if (billData != null) {
            try {
                // A malformed JSON string is only logged, and the form keeps its defaults.
                editOrderJson = new JSONObject(billData);
                fillOrderFromJson();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the supplier, balances, goods and offset state from editOrderJson into the form.
     * supplierName, supplierId and goods are read with getString. A JSONException from any of them
     * ends the copy at that point.
     */
    private void fillOrderFromJson() {
        try {
            supplierNameTv.setText(editOrderJson.getString("supplierName"));
            supplierId = editOrderJson.getString("supplierId");
            // An absent balance key defaults to "0". A present one must parse as a decimal string
            // for new BigDecimal.
            imprestAmount = new BigDecimal(editOrderJson.has("advanceAccount") ? editOrderJson.optString("advanceAccount") : "0");
            payableAmount = new BigDecimal(editOrderJson.has("payableAccount") ? editOrderJson.optString("payableAccount") : "0");
            BigDecimal offset = new BigDecimal(editOrderJson.has("offsetAmount") ? editOrderJson.optString
                    ("offsetAmount") : "0");
            //清空原数据
            goodsArray = new JSONArray();
            printGoodsArray = new JSONArray();
            totalAmount = new BigDecimal(0);
            // goods must be JSON array text. It is kept verbatim in goodsJson for later selector
            // launches and deletes.
            goodsJson = editOrderJson.getString("goods");
            JSONArray goods = new JSONArray(goodsJson);
            for (int i = 0; i < goods.length(); i++) {
                JSONObject goodItem = new JSONObject(goods.get(i).toString());
                // One object serves both arrays. It is added to goodsArray with the request keys,
                // then extended with the receipt keys and added to printGoodsArray. Entries in
                // both arrays therefore refer to the same object.
                JSONObject printJson = new JSONObject();
                printJson.put("inUnit", goodItem.get("primaryUnit").toString());
                printJson.put("itemId", goodItem.get("itemId").toString());
                printJson.put("price", MoneyFormatter.formatAmount(goodItem.get("price").toString()));
                printJson.put("quantity", MoneyFormatter.formatQuantity(goodItem.get("quantity").toString()));
                // type is fixed at 2 for every goods line on this screen.
                printJson.put("type", 2);
                goodsArray.put(printJson);

                printJson.put("bagSale", false);
                printJson.put("goodsName", goodItem.get("goodsName").toString());
                printJson.put("outUnit", goodItem.get("primaryUnit").toString());
                printJson.put("accessoryUnit", goodItem.get("accessoryUnit").toString());
                printJson.put("primaryUnit", goodItem.get("primaryUnit").toString());
                printJson.put("packingQuantity", goodItem.get("packingQuantity").toString());
                printGoodsArray.put(printJson);
                /*填充ListView中的数据*/
                Map<String, String> item = new HashMap<>();
                // itemId ties this row to its goodsArray and printGoodsArray entries when the row
                // is deleted.
                item.put("itemId", goodItem.getString("itemId"));
                String quantity = MoneyFormatter.formatQuantity(goodItem.get("quantity").toString());
                String price = MoneyFormatter.formatAmount(goodItem.get("price").toString());
                // An empty packingQuantity selects the plain format. For goodsName Rice,
                // primaryUnit bag, price 50 and quantity 3, the name is "Rice(bag)", the line is
                // "50 元 × 3" and the subtotal is 150. With packingQuantity 20 and accessoryUnit
                // kg, the name becomes "Rice(20 kg/bag)" and the line "50 元/bag × 3 bag". Price
                // and quantity appear as MoneyFormatter returns them.
                if (goodItem.get("packingQuantity").toString().equals("")) {
                    item.put("inUnit", price + " 元 × " + quantity);
                    item.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) +
                            " 元");
                    if (goodItem.get("primaryUnit").toString().equals("")) {
                        item.put("name", goodItem.get("goodsName").toString());
                    } else {
                        item.put("name", goodItem.get("goodsName").toString() + "(" + goodItem.get("primaryUnit")
                                .toString() + ")");
                    }
                } else {
                    item.put("inUnit", price + " 元/" + goodItem.get("primaryUnit").toString() +
                            " × " + quantity + " " + goodItem.get("primaryUnit").toString());
                    item.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(price).multiply(new BigDecimal(quantity))
                            .toString()) + " 元");
                    item.put("name", goodItem.get("goodsName").toString() + "(" + goodItem.get("packingQuantity").
                            toString() + " " + goodItem.get("accessoryUnit").toString() + "/" +
                            goodItem.get("primaryUnit").toString() + ")");
                }
                // refreshGoodsList recomputes totalAmount from goodsArray, which replaces this
                // running sum.
                totalAmount = totalAmount.add(new BigDecimal(price).multiply(new BigDecimal(quantity)));
                goodsItems.add(item);
            }
            refreshGoodsList();
            // Checking the toggle fires checkedChangeListener. It writes a bill amount into the
            // actual-payment field, and the field's watcher then runs updateAmounts.
            if (offset.doubleValue() > 0) {
                offsetTb.setChecked(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter and recomputes totalAmount from goodsArray. It also overwrites the
     * actual-payment field with the due amount (the total, less the offset when it is on), so any
     * amount the user typed is lost on every list change.
     */
    private void refreshGoodsList() {
        // The header counts list rows; three rows show 商品（3种）.
        if (goodsItems != null && goodsItems.size() > 0) {
            goodsCategoriesTv.setText("商品（" + goodsItems.size() + "种）");
        } else {
            goodsCategoriesTv.setText("商品");
        }
        // Reset before summing, so a shorter or empty list never keeps the old total.
        totalAmount = new BigDecimal(0);
        // With no rows the section is hidden and totalAmount stays zero, so the payment field
        // receives a zero amount.
        if (goodsItems.size() > 0) {
            goodsitemLl.setVisibility(View.VISIBLE);
            //使用SimpleAdapter填充列表
            goodsAdapter = new SimpleAdapter(this, goodsItems, R.layout.activity_goodsoutaddliststyle,
                    new String[]{"name", "inUnit", "price"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice}) {
                // getView runs for each row it draws, so the click handlers are attached again
                // each time and capture that row's position.
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    //点击列表中的条目打开商品选择页面
                    view.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row tap reopens the selector with openList true and the current
                            // goodsJson.
                            openGoodsSelect(false, true);
                        }
                    });
                    //显示删除按钮
                    View deleteView = view.findViewById(R.id.btn_delete);
                    if (null != deleteView) {
                        deleteView.setVisibility(View.VISIBLE);
                        deleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // goodsItems, goodsArray, printGoodsArray, goodsJson and
                                // selectedGoods describe the same goods, and all are pruned here
                                // by the row's itemId. A row without an itemId, or with an empty
                                // one, is not deleted.
                                Map<String, String> goods = goodsItems.get(position);
                                //找到这个商品对应的itemId
                                if (goods.containsKey("itemId")) {
                                    String goodsItemId = goods.get("itemId");
                                    if (!TextUtils.isEmpty(goodsItemId)) {
                                        //从itemId从选择列表中删除
                                        if (selectedGoods != null) {
                                            // Iterator.remove is used because removing from the
                                            // list inside a for-each loop would throw
                                            // ConcurrentModificationException.
                                            for (Iterator<GoodsItemBean> iterator = selectedGoods.iterator(); iterator.hasNext(); ) {
                                                GoodsItemBean temp = iterator.next();
                                                if (temp != null) {
                                                    if (goodsItemId.equals(temp.getItemId())) {
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                        //从实际商品列表中删除
                                        JSONArray temp = new JSONArray();
                                        if (goodsArray != null) {
                                            for (int i = 0; i < goodsArray.length(); i++) {
                                                try {
                                                    JSONObject json = goodsArray.getJSONObject(i);
                                                    //若json不包含该itemId，再添加进temp
                                                    if (json != null && (!json.has("itemId")
                                                            || !goodsItemId.equals(json.getString("itemId")))) {
                                                        temp.put(json);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            goodsArray = temp;
                                        }
                                        //从打印商品列表中删除
                                        JSONArray printArray = new JSONArray();
                                        if (printGoodsArray != null) {
                                            for (int i = 0; i < printGoodsArray.length(); i++) {
                                                try {
                                                    JSONObject json = printGoodsArray.getJSONObject(i);
                                                    //若json不包含该itemId，再添加进printArray
                                                    if (json != null && (!json.has("itemId")
                                                            || !goodsItemId.equals(json.getString("itemId")))) {
                                                        printArray.put(json);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            printGoodsArray = printArray;
                                        }
                                        //从列表数据中删除
                                        goodsItems.remove(position);
                                        //从定单商品列表中删除
                                        try {
                                            // goodsJson must hold valid JSON array text here. The
                                            // filtered copy is written back, so the next selector
                                            // launch no longer receives the deleted item.
                                            JSONArray goodsTemp = new JSONArray(goodsJson);
                                            JSONArray temp1 = new JSONArray();
                                            if (goodsTemp.length() > 0) {
                                                for (int i = 0; i < goodsTemp.length(); i++) {
                                                    JSONObject json = goodsTemp.getJSONObject(i);
                                                    if (json != null) {
                                                        if (!json.has("itemId") || !goodsItemId.equals(json.getString("itemId"))) {
                                                            temp1.put(json);
                                                        }
                                                    }
                                                }
                                            }
                                            goodsJson = temp1.toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                        // The recursive call rebuilds the adapter and the total
                                        // and rewrites the payment field, which in turn runs
                                        // updateAmounts.
                                        refreshGoodsList();
                                    }
                                }
                            }
                        });
                    }
                    return view;
                }
            };
            //计算合计金额
            if (goodsArray != null && goodsArray.length() > 0) {
                for (int i = 0; i < goodsArray.length(); i++) {
                    try {
                        JSONObject goods = goodsArray.getJSONObject(i);
                        if (goods != null && goods.has("price") && goods.has("quantity")) {
                            totalAmount = totalAmount.add(new BigDecimal(goods.getString("price"))
                                    .multiply(new BigDecimal(goods.getString("quantity"))));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            goodsitemLv.setAdapter(goodsAdapter);
            /*根据ListView行数适配高度*/
            AppUtils.setListViewHeightByChildren(goodsitemLv);
        } else {
            goodsitemLl.setVisibility(View.GONE);
        }
        /*填充商品信息*/
        totalAmountTv.setText(MoneyFormatter.formatMoney(totalAmount.toString()) + " 元");
        // min keeps the due amount from going negative. Total 100 with imprest 30 gives 70;
        // imprest 150 gives 0.
        BigDecimal dueAmount = offsetTb.isChecked() ? totalAmount.subtract(imprestAmount.min(totalAmount)) : totalAmount;
        actualPaymentEt.setText(MoneyFormatter.formatMoney(dueAmount.toString()));
    }

    private void initDefaults() {
        /*改变开单日期TextView*/
        orderDate = System.currentTimeMillis();
        String billDate = DateTimeUtil.dateTimeMinuteFormat.format(orderDate);
        outorderbilldateTv.setText(billDate);
        //打印开关的默认状态
        printtogglebtn.setChecked(AppState.printEnabled);
        // The start of the day 30 days ahead. The L makes the last multiplication use long:
        // 30*24*3600 = 2,592,000 fits in an int, but times 1000 it is 2,592,000,000, which is
        // above Integer.MAX_VALUE.
        refundRemindDate = TimeAreaUtils.getDayStart(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
        String refundDate = DateTimeUtil.dateFormat.format(refundRemindDate);
        refundRemindDateTv.setText(refundDate);
        // Shows the imprest and payable balances. Both are zero unless initInjector loaded an
        // order.
        updateAccountLabels();
    }

    /**
     * 点击事件绑定
     */
    private void bindListeners() {
        backBtn.setOnClickListener(this);
        goodsItemlistBtn.setOnClickListener(this);
        addGoodsIv.setOnClickListener(this);
        addGoodsByScanIv.setOnClickListener(this);
        supplierLl.setOnClickListener(this);
        outorderbilldateTv.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);
        goodsCategoriesTv.setOnClickListener(this);
        goodsitemsaveBtn.setOnClickListener(this);
        // printtogglebtn also gets the click listener, but onClick has no case for it, so a tap
        // only flips the toggle.
        printtogglebtn.setOnClickListener(this);
        refundRemindDateTv.setOnClickListener(this);
        refundRemindTv.setOnClickListener(this);
        // The two toggles use checkedChangeListener, so a setChecked call from code triggers it
        // just as a tap does.
        offsetTb.setOnCheckedChangeListener(checkedChangeListener);
        refundRemindTb.setOnCheckedChangeListener(checkedChangeListener);
        // Every change to the payment field, including setText from code, recalculates the
        // settlement amounts.
        actualPaymentEt.addTextChangedListener(amountTextWatcher);
    }

    /**
     * 从intent加载Goods
     */
    private void loadGoodsFromIntent(Intent intent) {
        // Does nothing unless the result carries goods. Otherwise it rebuilds every goods
        // collection from that JSON and refreshes the list.
        if (intent.hasExtra("goods")) {
            try {
                // Replaces selectedGoods with the selector's list. It becomes null if the result
                // has no selectedList.
                selectedGoods = (List<GoodsItemBean>) intent.getSerializableExtra("selectedList");
                goodsArray = new JSONArray();
                goodsItems = new ArrayList<>();
                goodsJson = intent.getExtras().getString("goods");
                JSONArray goods = new JSONArray(goodsJson);
                printGoodsArray = new JSONArray();
                for (int i = 0; i < goods.length(); i++) {
                    JSONObject goodItem = new JSONObject(goods.get(i).toString());
                    JSONObject printJson = new JSONObject();
                    // Unlike the edit path, lines here take bagSale and the display unit from the
                    // selector's outUnit. The quantity goes into goodsArray unformatted, while the
                    // row text uses formatQuantity.
                    printJson.put("bagSale", goodItem.get("bagSale").toString());
                    printJson.put("itemId", goodItem.get("itemId").toString());
                    printJson.put("inUnit", goodItem.get("outUnit").toString());
                    printJson.put("price", MoneyFormatter.formatAmount(goodItem.get("price").toString()));
                    printJson.put("quantity", goodItem.get("quantity").toString());
                    printJson.put("type", 2);
                    goodsArray.put(printJson);

                    printJson.put("goodsName", goodItem.get("goodsName").toString());
                    printJson.put("outUnit", goodItem.get("outUnit").toString());
                    printJson.put("accessoryUnit", goodItem.get("accessoryUnit").toString());
                    printJson.put("primaryUnit", goodItem.get("primaryUnit").toString());
                    printJson.put("packingQuantity", goodItem.get("packingQuantity").toString());
                    printGoodsArray.put(printJson);
                    /*填充ListView*/
                    Map<String, String> item = new HashMap<>();
                    item.put("itemId", printJson.getString("itemId"));
                    String quantity = MoneyFormatter.formatQuantity(goodItem.get("quantity").toString());
                    String price = MoneyFormatter.formatAmount(goodItem.get("price").toString());
                    // An empty outUnit selects the plain layout. Otherwise the row shows the price
                    // per outUnit and the packing name, for example "Rice(20 kg/bag)".
                    if (goodItem.get("outUnit").toString().equals("")) {
                        item.put("inUnit", price + " 元 × " + quantity);
                        item.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(price).multiply(new BigDecimal(quantity))
                                .toString()) + " 元");
                        if (goodItem.get("primaryUnit").toString().equals("")) {
                            item.put("name", goodItem.get("goodsName").toString());
                        } else {
                            item.put("name", goodItem.get("goodsName").toString() + "(" + goodItem.get("primaryUnit").
                                    toString() + ")");
                        }
                    } else {
                        item.put("inUnit", price + " 元/" + goodItem.get("outUnit").toString() +
                                " × " + quantity + goodItem.get("outUnit").toString());
                        item.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(price).multiply(new
                                BigDecimal(quantity)).toString()) + " 元");
                        item.put("name", goodItem.get("goodsName").toString() + "(" + goodItem.get("packingQuantity").
                                toString() + " " + goodItem.get("accessoryUnit").toString() + "/" + goodItem.get("primaryUnit").
                                toString() + ")");
                    }
                    goodsItems.add(item);
                }
                //刷新列表
                refreshGoodsList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 校验并提交进货单
     */
    private void submitOrder() {
        // The checks run in order, and the first failure shows its toast and ends the submit. They
        // are: no supplier name, no goods, an empty actual-payment field while it is visible, paid
        // above a positive bill while the payment row is visible, and paid above the total.
        if (TextUtils.isEmpty(supplierNameTv.getText().toString())) {
            ToastUtil.showToast(context, "请选择供应商");
        } else if (goodsArray.length() == 0) {
            ToastUtil.showToast(context, "请选择商品");
        } else if (actualPaymentLl.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(actualPaymentEt.getText().toString())) {
            ToastUtil.showToast(context, "请输入实付金额");
        } else if (paymentLl.getVisibility() == View.VISIBLE
                && billAmount.doubleValue() > 0
                && MoneyFormatter.toDouble(MoneyFormatter.formatAmount(paidAmount.doubleValue()))
                > MoneyFormatter.toDouble(MoneyFormatter.formatAmount(billAmount.doubleValue()))) {
            ToastUtil.showToast(context, "实付应小于等于待付金额");
        } else if (MoneyFormatter.toDouble(MoneyFormatter.formatAmount(paidAmount.doubleValue()))
                > MoneyFormatter.toDouble(MoneyFormatter.formatAmount(totalAmount.doubleValue()))) {
            // This check applies even with no offset; total 100 with paid 120 is refused.
            ToastUtil.showToast(context, "实付应小于等于合计金额");
        } else {
            showLoading2();
            // billType is 2 when an applied offset or a remaining debt involves the supplier's
            // account, otherwise 1. Paying a total of 100 in full with no offset gives 1.
            boolean isAccount = false;
            if ((offsetTb.isChecked() && offsetAmount.doubleValue() > 0) || debtAmount.doubleValue() > 0) {
                isAccount = true;
            }
            int billType = isAccount ? 2 : 1;
            try {
                // billJson feeds only the receipt. A JSON failure here shows a print-content
                // toast, but the order is still sent.
                billJson = new JSONObject();
                billJson.put("supplierName", supplierNameTv.getText().toString());
                billJson.put("totalAmount", totalAmount);
                billJson.put("billType", billType);
                // Stored in seconds; printBill multiplies by 1000 before formatting.
                billJson.put("billDate", orderDate / 1000);
                billJson.put("description", remarksContentEt.getText().toString());
                billJson.put("printgoods", printGoodsArray.toString());
                fillBillJson(billJson);
            } catch (Exception e) {
                ToastUtil.showToast(context, "打印内容错误");
            }
            /*更新本地数据库中商品的选择次数*/
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!CollectionUtils.isEmptyCollection(selectedGoods)) {
                        DatabaseManager dbm = DatabaseManager.getInstance(context);
                        for (GoodsItemBean goods : selectedGoods) {
                            goods.setChoiceNum(goods.getChoiceNum() + 10);
                            goods.setBeginningOfPeriod("true");
                            dbm.updateGoodsItem(goods);
                        }
                    }
                }
            });
            thread.start();
            /*configure button*/
            goodsitemsaveBtn.setEnabled(false);
            // Units differ: orderDate goes in milliseconds and notifyDate in seconds. creditAmount
            // carries the paid amount and payableAmount the debt.
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("storeId", AppState.storeId);
            params.put("supplierId", supplierId);
            params.put("supplierName", supplierNameTv.getText().toString());
            params.put("totalAmount", totalAmount);
            params.put("billType", billType);
            params.put("orderDate", orderDate);  //毫秒
            // The offset is sent as zero when the toggle is off, even though offsetAmount still
            // holds min(imprest, total).
            params.put("offsetAmount", offsetTb.isChecked() ? offsetAmount : new BigDecimal(0));
            params.put("creditAmount", paidAmount);
            params.put("payableAmount", debtAmount);
            params.put("billAmount", billAmount);
            params.put("orderStatus", 1);   //订单状态
            params.put("description", remarksContentEt.getText().toString());
            params.put("goods", goodsArray.toString());
            params.put("notifyDate", refundRemindDate / 1000);
            // A reminder is requested only when its toggle is on and a debt remains.
            params.put("notifyStatus", refundRemindTb.isChecked() && debtAmount.doubleValue() > 0 ? 1 : 0);
            params.put("serviceContext", "{}");
            ApiManager.sendRequest("goodsinorder", "add-goods-in-order-with-account", params,
                    new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String respString) {
                            hideLoading2();
                            goodsitemsaveBtn.setEnabled(true);
                            try {
                                // checkResponse throws ApiException for an error reply; its
                                // message is shown and the screen stays open. A JSONException is
                                // passed to onError.
                                ApiException.checkResponse(respString, context);
                                Intent intent2 = new Intent();
                                intent2.putExtra("issuccess", true);
                                setResult(RESULT_OK, intent2);
                                ToastUtil.showToast(GoodsInorderActivity.this, "开单成功");
                                // Printing starts only if the toggle is visible and on. The
                                // list-refresh event is then posted and the activity finishes.
                                if (printtogglebtn.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {
                                    requestPrintPermission();
                                }
                                //发送刷新入库单列表的事件
                                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSIN_LIST));
                                finish();
                            } catch (ApiException e) {
                                ToastUtil.showToast(context, e.getMessage());
                            } catch (JSONException e) {
                                onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            hideLoading2();
                            goodsitemsaveBtn.setEnabled(true);
                            // ToastUtil.getErrorMessage receives 保存失败 as its default text.
                            String errorMsg = ToastUtil.getErrorMessage(error, context, "保存失败");
                            ToastUtil.showToast(context, errorMsg);
                        }
                    });
        }
    }

    private void requestPrintPermission() {
        // Coarse location is requested before printing. Only a grant leads to connectAndPrint; a
        // refusal shows a toast.
        requestPermissionsWithCallback(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        connectAndPrint();
                    }

                    @Override
                    public void onDenied(List<String> rejectedPermissions) {
                        ToastUtil.showToast(context, "权限被拒绝");
                    }
                });
    }

    private void connectAndPrint() {
        /*友盟自定义事件*/
        MobclickAgent.onEvent(context, "050301");
        // Three outcomes end without printing: Bluetooth absent or off, no saved printer deviceId,
        // or a failed connect. Each records the printer as disconnected.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.saveConnectState(this, false);
        } else if (TextUtils.isEmpty(AppState.deviceId)) {
            ToastUtil.showToast(context, "请先在设置中连接打印机");
            BluetoothPrinter.saveConnectState(this, false);
        } else {
            /*create a printer*/
            bluetoothPrinter = new BluetoothPrinter(this, AppState.deviceId);
            if (!bluetoothPrinter.connect()) {
                ToastUtil.showToast(context, "蓝牙打印机连接失败");
                BluetoothPrinter.saveConnectState(this, false);
            } else {
                // printBill catches its own exceptions, so close still runs after it.
                printBill();
                bluetoothPrinter.close();
            }
        }
    }

    /**
     * Sends the receipt in two prints: first the title, bracketed by printer commands, then the
     * body from a fresh buffer. printSize 1 selects the large-title path. Any exception is logged,
     * and sending stops at that point.
     */
    public String printBill() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            if (AppState.printSize != 1) {
                receiptBuilder.appendTitle(AppState.storeName + "进货单据", false, printBuffer);
                bluetoothPrinter.sendCommand(4);
                bluetoothPrinter.print(printBuffer.toString());
                bluetoothPrinter.sendCommand(0);
                // The buffer is replaced after the title, so the text returned at the end holds
                // only the body.
                printBuffer = new StringBuffer();
            } else {
                receiptBuilder.appendLargeTitle(AppState.storeName + "进货单据", false, printBuffer);
                bluetoothPrinter.sendCommand(14);
                bluetoothPrinter.sendCommand(15);
                bluetoothPrinter.print(printBuffer.toString());
                printBuffer = new StringBuffer();
                bluetoothPrinter.sendCommand(0);
            }
            receiptBuilder.appendEmptyLines(1, printBuffer);
            //开单日期
            Date billDate = new Date(billJson.getLong("billDate") * 1000);
            receiptBuilder.appendLine("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(billDate), printBuffer);
            receiptBuilder.appendLine("开单人:" + AppState.firstName, printBuffer);

            /*供应商信息*/
            receiptBuilder.appendTitle("供应商信息", true, printBuffer);
            receiptBuilder.appendLine("供应商名称:" + billJson.getString("supplierName"), printBuffer);
            /*交易货物信息*/
            receiptBuilder.appendTitle("商品信息", true, printBuffer);
            receiptBuilder.appendGoodsHeader(false, printBuffer);
            receiptBuilder.appendDivider(true, printBuffer);
            receiptBuilder.appendGoods(printBuffer, billJson.get("printgoods").toString(), false);
            receiptBuilder.appendDivider(true, printBuffer);
            receiptBuilder.appendBoldLine("合计金额:" + MoneyFormatter.formatMoney(billJson.getString("totalAmount")) + " 元", printBuffer);

            //结账信息
            if (billJson.has("billAmount") || billJson.has("creditAmount") || billJson.has("debt")) {
                receiptBuilder.appendTitle("结账信息", true, printBuffer);
                if (billJson.has("imprestOffset"))
                    receiptBuilder.appendLine("预付款冲抵:" + MoneyFormatter.formatMoney(billJson.optString("imprestOffset")) + " 元", printBuffer);
                if (billJson.has("billAmount"))
                    receiptBuilder.appendLine("待付金额:" + MoneyFormatter.formatMoney(billJson.optString("billAmount")) + " 元", printBuffer);
                if (billJson.has("creditAmount"))
                    receiptBuilder.appendLine("实付:" + MoneyFormatter.formatMoney(billJson.optString("creditAmount")) + " 元", printBuffer);
                if (billJson.has("debt"))
                    receiptBuilder.appendLine("欠款:" + MoneyFormatter.formatMoney(billJson.optString("debt")) + " 元", printBuffer);
            }
            // description must be present in billJson; an empty remark leaves out the remarks
            // block.
            if (!billJson.getString("description").equals("")) {
                receiptBuilder.appendTitle("备注", true, printBuffer);
                receiptBuilder.appendLine(billJson.getString("description"), printBuffer);
            }
            receiptBuilder.appendTitle("店铺信息", true, printBuffer);
            receiptBuilder.appendLine("店名:" + AppState.storeName, printBuffer);
            receiptBuilder.appendLine("联系方式:" + AppState.shopKeeperNumber, printBuffer);
            receiptBuilder.appendLine("地址:" + AppState.storeAddress, printBuffer);
            receiptBuilder.appendTitle(getString(R.string.print_tips), false, printBuffer);
            receiptBuilder.appendEmptyLines(4, printBuffer);
            bluetoothPrinter.print(printBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns whatever the current buffer holds, including after a caught failure.
        return printBuffer.toString();
    }

    /**
     * 打开货物列表页面
     */
    private void openGoodsSelect(boolean showScanArea, boolean openList) {
        // Passes the current goodsJson, when there is one, so the selector receives the existing
        // choice, along with the flags it reads.
        Intent gsintent = new Intent(context, GoodsitemSelectActivity.class);
        if (goodsJson != null) {
            gsintent.putExtra("goods", goodsJson);
        }
        gsintent.putExtra("comefromgoodsin", true);
        gsintent.putExtra("flag", 1021);
        gsintent.putExtra("finishAfterChoose", true);
        gsintent.putExtra("showScanArea", showScanArea); //显示扫码视图
        gsintent.putExtra("openList", openList);
        startActivityForResult(gsintent, REQUEST_GOODS);
    }

    /*监听实付金额的变化*/
    private TextWatcher amountTextWatcher = new TextWatcher() {
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Also runs for setText from code, so refreshGoodsList and the offset toggle reach
            // updateAmounts through this path.
            updateAmounts();
        }
    };

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The labels of both toggles use textcolor when on and common_hint_color when off.
            int color;
            if (isChecked) {
                color = context.getResources().getColor(R.color.textcolor);
            } else {
                color = context.getResources().getColor(R.color.common_hint_color);
            }
            switch (buttonView.getId()) {
                case R.id.offset_tb:
                    offsetTv.setTextColor(color);
                    offsetValueTv.setTextColor(color);
                    if (isChecked) {
                        // Uses offsetAmount from the last updateAmounts. Writing the field then
                        // runs updateAmounts, which recomputes offsetAmount and billAmount from
                        // the current values.
                        billAmount = totalAmount.subtract(offsetAmount);
                    } else {
                        billAmount = totalAmount;
                    }
                    //更新实付款数值
                    actualPaymentEt.setText(MoneyFormatter.formatMoney(billAmount.toString()));
                    break;
                case R.id.refund_remind_tb:
                    refundRemindDateTv.setTextColor(color);
                    refundRemindTv.setTextColor(color);
                    /*修改提醒日期的图标*/
                    int resId = isChecked ? R.drawable.ic_customer_comment : R.drawable.ic_customer_default;
                    Drawable drawable = getResources().getDrawable(resId);
                    /*这一步必须要做,否则不会显示.*/
                    int drawableEdge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                            getResources().getDisplayMetrics());
                    drawable.setBounds(0, 0, drawableEdge, drawableEdge);
                    refundRemindDateTv.setCompoundDrawables(null, null, drawable, null);
                    break;
            }
        }
    };

    /**
     * 更新结账模块的金额显示
     */
    private void updateAmounts() {
        // Empty or non-numeric text counts as zero paid, so the debt then equals the whole bill.
        String payStr = actualPaymentEt.getText().toString();
        if (TextUtils.isEmpty(payStr) || !MoneyFormatter.isNumber(payStr)) {
            paidAmount = new BigDecimal("0");
        } else {
            paidAmount = new BigDecimal(payStr);
        }
        // The comparison uses doubleValue, so offsetAmount becomes the smaller of the imprest and
        // the total.
        BigDecimal temp = imprestAmount.doubleValue() < totalAmount.doubleValue() ? imprestAmount : totalAmount;
        offsetAmount = new BigDecimal(temp.toString());
        if (offsetTb.isChecked()) {
            billAmount = totalAmount.subtract(offsetAmount);
        } else {
            billAmount = totalAmount;
        }
        // With total 100, imprest 30, the offset on and paid 50: offset 30, bill 70, debt 20. Paid
        // 90 would give -20, which is floored to 0.
        debtAmount = billAmount.subtract(paidAmount);
        if (debtAmount.doubleValue() < 0) {
            debtAmount = new BigDecimal("0");
        }
        // With a positive imprest and total, the offset row shows. The payment row also needs the
        // toggle on, the paid and debt rows need a positive bill, and the reminder row needs a
        // positive debt.
        if (imprestAmount.doubleValue() > 0) {
            if (totalAmount.doubleValue() > 0) {
                offsetLl.setVisibility(View.VISIBLE);
                offsetSpace.setVisibility(View.VISIBLE);
                String offsetStr = MoneyFormatter.formatMoney(offsetAmount.toString()) + " 元";
                offsetValueTv.setText(offsetStr);
                if (offsetTb.isChecked()) {
                    paymentLl.setVisibility(View.VISIBLE);
                    paymentSpace.setVisibility(View.VISIBLE);
                    String paymentStr = MoneyFormatter.formatMoney(billAmount.toString()) + " 元";
                    paymentTv.setText(paymentStr);
                    // A bill of zero or less means the offset covers the whole total. For example,
                    // imprest 150 against total 100 leaves nothing to pay or owe, so both rows
                    // hide.
                    if (billAmount.doubleValue() <= 0) {
                        actualPaymentLl.setVisibility(View.GONE);
                        debtLl.setVisibility(View.GONE);
                    } else {
                        actualPaymentLl.setVisibility(View.VISIBLE);
                        debtLl.setVisibility(View.VISIBLE);
                        String debtStr = MoneyFormatter.formatMoney(debtAmount.toString()) + " 元";
                        debtTv.setText(debtStr);
                        if (debtAmount.doubleValue() > 0) {
                            refundRemindLl.setVisibility(View.VISIBLE);
                            refundRemindSpace.setVisibility(View.VISIBLE);
                        } else {
                            refundRemindLl.setVisibility(View.GONE);
                            refundRemindSpace.setVisibility(View.GONE);
                        }
                    }
                } else {
                    paymentLl.setVisibility(View.GONE);
                    if (billAmount.doubleValue() <= 0) {
                        actualPaymentLl.setVisibility(View.GONE);
                        debtLl.setVisibility(View.GONE);
                    } else {
                        actualPaymentLl.setVisibility(View.VISIBLE);
                        debtLl.setVisibility(View.VISIBLE);
                        String debtStr = MoneyFormatter.formatMoney(debtAmount.toString()) + " 元";
                        debtTv.setText(debtStr);
                        if (debtAmount.doubleValue() > 0) {
                            refundRemindLl.setVisibility(View.VISIBLE);
                            refundRemindSpace.setVisibility(View.VISIBLE);
                        } else {
                            refundRemindLl.setVisibility(View.GONE);
                            refundRemindSpace.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                offsetLl.setVisibility(View.GONE);
                offsetSpace.setVisibility(View.GONE);
                paymentLl.setVisibility(View.GONE);
                paymentSpace.setVisibility(View.GONE);
                actualPaymentLl.setVisibility(View.GONE);
                debtLl.setVisibility(View.GONE);
                refundRemindLl.setVisibility(View.GONE);
                refundRemindSpace.setVisibility(View.GONE);
            }

        } else {
            // With no imprest, the paid and debt rows show whenever the total is positive.
            if (totalAmount.doubleValue() > 0) {
                offsetLl.setVisibility(View.GONE);
                paymentLl.setVisibility(View.GONE);
                actualPaymentLl.setVisibility(View.VISIBLE);
                debtLl.setVisibility(View.VISIBLE);
                String debtStr = MoneyFormatter.formatMoney(debtAmount.toString()) + " 元";
                debtTv.setText(debtStr);
                if (debtAmount.doubleValue() > 0) {
                    refundRemindLl.setVisibility(View.VISIBLE);
                    refundRemindSpace.setVisibility(View.VISIBLE);
                } else {
                    refundRemindLl.setVisibility(View.GONE);
                    refundRemindSpace.setVisibility(View.GONE);
                }
            } else {
                // A zero or empty total hides every settlement row.
                offsetLl.setVisibility(View.GONE);
                paymentLl.setVisibility(View.GONE);
                paymentSpace.setVisibility(View.GONE);
                actualPaymentLl.setVisibility(View.GONE);
                debtLl.setVisibility(View.GONE);
                refundRemindLl.setVisibility(View.GONE);
                refundRemindSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据账户情况填充Json
     */
    private void fillBillJson(JSONObject billJson) throws JSONException {
        // paidAmount is re-read from the field, while offsetAmount, billAmount and debtAmount keep
        // their values from the last updateAmounts.
        String payStr = actualPaymentEt.getText().toString();
        if (TextUtils.isEmpty(payStr) || !MoneyFormatter.isNumber(payStr)) {
            paidAmount = new BigDecimal("0");
        } else {
            paidAmount = new BigDecimal(payStr);
        }
        // With the offset on, imprestOffset and billAmount are written, and creditAmount and debt
        // only when the bill is positive. In the other cases creditAmount and debt appear only
        // when a debt remains: total 100 with paid 60 writes 60 and 40, while paid 100 writes
        // neither.
        if (imprestAmount.doubleValue() > 0) {
            if (totalAmount.doubleValue() > 0) {
                if (offsetTb.isChecked()) {
                    billJson.put("imprestOffset", offsetAmount);
                    billJson.put("billAmount", billAmount);
                    if (billAmount.doubleValue() > 0) {
                        billJson.put("creditAmount", paidAmount);
                        billJson.put("debt", debtAmount);
                    }
                } else {
                    if (debtAmount.doubleValue() > 0) {
                        billJson.put("creditAmount", paidAmount);
                        billJson.put("debt", debtAmount);
                    }
                }
            }
        } else {
            if (totalAmount.doubleValue() > 0) {
                if (debtAmount.doubleValue() > 0) {
                    billJson.put("creditAmount", paidAmount);
                    billJson.put("debt", debtAmount);
                }
            }
        }
    }

    /**
     * 改变资金标签的样式
     */
    private void updateAccountLabels() {
        // A positive balance uses the theme colour, and zero or negative the neutral one. Each
        // label shows its formatted amount.
        if (imprestAmount.doubleValue() > 0) {
            imprestTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            imprestTv.setTextColor(getResources().getColor(R.color.textcolor_333));
        }
        String imprestStr = "预付款 " + MoneyFormatter.formatMoney(imprestAmount.toString()) + " 元";
        imprestTv.setText(imprestStr);
        if (payableAmount.doubleValue() > 0) {
            dueTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            dueTv.setTextColor(getResources().getColor(R.color.textcolor_333));
        }
        String dueStr = "应付款 " + MoneyFormatter.formatMoney(payableAmount.toString()) + " 元";
        dueTv.setText(dueStr);
    }

    /**
     * 回退操作
     */
    private void goBack() {
        // Asks for confirmation. Only the OK button finishes the activity, without saving; the
        // cancel handler does nothing.
        CommonDialog dialog = new CommonDialog();
        dialog.setMessage(getString(R.string.order_cancel_tip));
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
            @Override
            public void commonDialogBtnOkListener(int flag, int index) {
                finish();
            }

            @Override
            public void commonDialogBtnCancelListener(int flag, int index) {
            }
        });
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }
}
