/*
 * Builds a sales-return order against an earlier goods-out order, submits it, and can print a
 * receipt. The order arrives as JSON in a "goodsoutmes" extra, either on the launching intent or
 * from the order list screen, and loadGoodsOutOrder turns its goods into row maps in goodsItems.
 * Rows are marked for return through GoodsoutreturnaddActivity, whose result fills in the row map.
 * Each list redraw recomputes returnTotal and writes it to totalAmountTV, whose watcher shows or
 * hides the offset, to-pay and settlement sections. submitReturnOrder validates and sends the
 * request, and on success the same parameter map feeds the Bluetooth receipt.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.user.printer.ReceiptBuilder;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.GoodsoutreturnaddActivity;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class GoodsoutorderreturnActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BillTypeAdapter.BillTypeListener{
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.billDate)
    TextView billDateTV;
    @Bind(R.id.orderpoeple)
    TextView orderpoeple;
    @Bind(R.id.ordertime)
    TextView ordertime;
    @Bind(R.id.goodsoutordername)
    TextView goodsOutOrderNameTV;
    @Bind(R.id.totalAmount)
    TextView totalAmountTV;
    @Bind(R.id.description)
    EditText descriptionTV;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    @Bind(R.id.goodsitemlistview)
    ListView goodsItemListView;
    @Bind(R.id.goodsoutorderreturnbtn)
    Button goodsOutOrderReturnBtn;
    @Bind(R.id.goodsOutAccount)
    TextView goodsOutAccountTV;
    @Bind(R.id.offsetlayout)
    LinearLayout offsetLayout;
    /**
     * Bound to the to-pay view; it shows the return total minus any amount offset against arrears.
     */
    @Bind(R.id.topay_amount_tv)
    TextView totalAmountreturnTV;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    /**
     * Shows the offset amount, the smaller of returnTotal and arrearsAmount.
     */
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountTV;
    @Bind(R.id.offsetToggleButton)
    ToggleButton offsetToggleBtn;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.close_btn)
    Button closeBtn;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;
    @Bind(R.id.offset_space)
    Space offsetSpace;
    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    @Bind(R.id.topay_amount_ll)
    LinearLayout topayAmountLl;
    @Bind(R.id.offsetAmount_1tv)
    TextView offsetAmount1Tv;

    /**
     * Request codes that tell apart the three results handled in onActivityResult: the source
     * order list, the bill date picker and the per-row return editor.
     */
    private static final int REQUEST_GOODS_OUT = 1;
    private static final int REQUEST_BILL_DATE = 2;
    private static final int REQUEST_RETURN_GOODS = 3;

    /**
     * Set from the loaded order JSON and sent as "orderId".
     */
    private String orderId;
    private String goodsJson;
    private int themeColor;
    private int grayColor;
    /**
     * One map per goods line of the chosen order. loadGoodsOutOrder fills "name", "outUnit",
     * "price" (the subtotal text) and "goodsmes" (the raw goods JSON). A return result adds
     * "returnprice", "returnquantity", "outorderquantity", "outorderprice" and "buttontext". A row
     * counts as returned only while its "buttontext" is "取消".
     */
    private List<Map<String, String>> goodsItems = new ArrayList<>();
    /**
     * A value of -1 means no settlement type has been picked. onSelected stores grid position 0 or
     * 1, and the request sends position + 1.
     */
    private int billTypeIndex = -1;
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();
    /**
     * The names are in grid order: index 0 is cash refund and index 1 is deposit into account.
     * This matches billType "1" and "2" as printed on the receipt.
     */
    private List<String> billTypeNames;
    private BillTypeAdapter billTypeAdapter;
    private Map<String, Object> orderParams;
    private GoodsoutorderreturnActivity.GoodsReturnAdapter goodsAdapter;
    private long orderTimeMillis;
    /**
     * The return bill date in milliseconds. It defaults to now in initInjector and is sent divided
     * by 1000 as "billDate".
     */
    private long billTimeMillis;
    /**
     * Read from the order's "goodsOutAccount". A positive value is arrears the customer owes; zero
     * or negative is shown as a balance with the sign flipped. It stays 0 when the field is
     * absent.
     */
    private BigDecimal arrearsAmount = new BigDecimal("0");
    /**
     * The sum of returnprice × returnquantity over rows whose buttontext is "取消".
     * GoodsReturnAdapter.getView recomputes it, and loading an order resets it to 0.
     */
    private BigDecimal returnTotal = new BigDecimal("0");
    /**
     * Both this field and stayBackAmount are written only by calculateOffset. offsetAmount is the
     * part of returnTotal set against arrears; stayBackAmount is the rest to refund. For example,
     * returnTotal 150 and arrears 100 with the offset on give 100 and 50.
     */
    private BigDecimal offsetAmount = new BigDecimal("0");
    private BigDecimal stayBackAmount = new BigDecimal("0");
    private String placeholder;
    private String customerName = "";
    private String customerId;

    /**
     * Runs each time totalAmountTV's text changes, which loadGoodsOutOrder and every getView call
     * trigger, so section visibility follows the return total. Both callers set returnTotal before
     * writing the text, so getOffsetAmount and calculateOffset read the current total here.
     */
    private final TextWatcher totalAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Parses the displayed total back to a number. A total of 0 or less hides all four
            // sections.
            double totalAmount = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(totalAmountTV.getText().toString()));
            if (totalAmount > 0) {
                // Shows min(returnTotal, arrears) whether or not the offset toggle is on. For
                // example, a total of 80 with arrears of 100 shows 80.00 元.
                offsetAmountTV.setText(MoneyFormatter.formatMoney(getOffsetAmount().toString()) + " 元");
                // The offset and to-pay sections appear only when the customer owes something.
                if (arrearsAmount.doubleValue() > 0) {
                    offsetLayout.setVisibility(View.VISIBLE);
                    offsetSpace.setVisibility(View.VISIBLE);
                    topayAmountLl.setVisibility(View.VISIBLE);
                } else {
                    offsetLayout.setVisibility(View.GONE);
                    offsetSpace.setVisibility(View.GONE);
                    topayAmountLl.setVisibility(View.GONE);
                }
                // Recomputes stayBackAmount so the settlement choice shows only when money remains
                // to refund. With a total of 80, arrears of 100 and the offset on, stayBack is 0
                // and billTypeLl hides, so submit falls back to billType 1.
                calculateOffset();
                if(stayBackAmount.doubleValue() > 0){
                    billTypeLl.setVisibility(View.VISIBLE);
                } else {
                    billTypeLl.setVisibility(View.GONE);
                }
            } else {
                offsetLayout.setVisibility(View.GONE);
                offsetSpace.setVisibility(View.GONE);
                topayAmountLl.setVisibility(View.GONE);
                billTypeLl.setVisibility(View.GONE);
            }
        }
    };

    /**
     * printBuffer collects receipt text between print calls. printer is created for each print in
     * connectPrinter. jsonArray holds the goods array of the last loaded order.
     */
    private StringBuffer printBuffer = null;
    private BluetoothPrinter printer = null;
    private JSONArray jsonArray;

    /**
     * ButterKnife.bind must run before bindListeners and initInjector because both use the bound
     * views. initInjector ends by loading any order passed on the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorderreturn);
        ButterKnife.bind(this);
        bindListeners();
        initInjector();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.close_btn:
                // The back and close buttons share the confirmation dialog in onBackPressed.
                onBackPressed();
                break;
            case R.id.goodsoutorderll:
                // Opens the order list to pick a source order. The pick comes back under
                // REQUEST_GOODS_OUT and goes through loadGoodsOutOrder, which replaces the current
                // rows.
                Intent intent1 = new Intent(this, GoodsoutListActivity.class);
                intent1.putExtra("flag", 1015);
                intent1.putExtra("finishAfterChoose", true);
                startActivityForResult(intent1, REQUEST_GOODS_OUT);

                break;
            case R.id.outorderbilldate_iv:
                // Passes the picker the current bill time and the order time along with its limit
                // flags. The chosen time comes back as "timelong" under REQUEST_BILL_DATE.
                Intent intent2 = new Intent(this.context, DataTimeSelect.class);
                intent2.putExtra("beforeTodayLimit", true);
                intent2.putExtra("orderTimeLimit", true);
                intent2.putExtra("keepCurrentTime", true);
                intent2.putExtra("dateTime", billTimeMillis);
                intent2.putExtra("orderTime", orderTimeMillis);
                startActivityForResult(intent2, REQUEST_BILL_DATE);
                break;

            case R.id.goodsoutorderreturnbtn:
                com.umeng.analytics.MobclickAgent.onEvent(this.context,"041202");
                // Disabled here to block repeat submits. Each early exit in submitReturnOrder, its
                // catch block and both request callbacks enable it again.
                goodsOutOrderReturnBtn.setEnabled(false);
                submitReturnOrder();
                break;

        }
    }

    /**
     * Changes only the offset and to-pay texts, their colors and the settlement section. It leaves
     * offsetAmount and stayBackAmount alone, which is why submitReturnOrder recomputes them
     * through calculateOffset.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.offsetToggleButton:
                // s is the offset, min(returnTotal, arrears), held as a string.
                String s = null;
                if (returnTotal.doubleValue() > arrearsAmount.doubleValue()) {
                    s = arrearsAmount.toString();
                } else {
                    s = returnTotal.toString();
                }
                String amount2 = MoneyFormatter.toPlainAmount(totalAmountTV.getText().toString());
                if (isChecked) {
                    com.umeng.analytics.MobclickAgent.onEvent(this.context,"041201");
                    // When checked with a positive total, to-pay is total − offset, floored at 0.
                    // A total of 150 with arrears of 100 gives an offset of 100 and to-pay of 50.
                    // A total of 60 with arrears of 100 gives an offset of 60 and to-pay of 0,
                    // which hides the settlement section.
                    if (Double.parseDouble(amount2) > 0) {
                        BigDecimal offset = new BigDecimal(amount2).subtract(new BigDecimal(s.trim()));
                        if (offset.doubleValue() < 0) {
                            offset = new BigDecimal("0");
                        }
                        offsetAmountTV.setText(MoneyFormatter.formatMoney(new BigDecimal(s).toString()) + " 元");
                        totalAmountreturnTV.setText(MoneyFormatter.formatMoney(offset.toString()) + " 元");
                        offsetAmount1Tv.setTextColor(getResources().getColor(R.color.textcolor));
                        offsetAmountTV.setTextColor(getResources().getColor(R.color.sub_textcolor));
                        double returnTotal = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(totalAmountreturnTV.getText().toString()));
                        if(returnTotal > 0){
                            billTypeLl.setVisibility(View.VISIBLE);
                        } else {
                            billTypeLl.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // When unchecked, the whole total is to be paid back and the offset labels are
                    // greyed with the hint color.
                    totalAmountreturnTV.setText(MoneyFormatter.formatMoney(amount2) + " 元");
                    offsetAmount1Tv.setTextColor(getResources().getColor(R.color.common_hint_color));
                    offsetAmountTV.setTextColor(getResources().getColor(R.color.common_hint_color));
                    double returnTotal = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(totalAmountreturnTV.getText().toString()));
                    if(returnTotal > 0){
                        billTypeLl.setVisibility(View.VISIBLE);
                    } else {
                        billTypeLl.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing intent or any result other than RESULT_OK is ignored, so this method makes no
        // change for such results.
        if (data == null || resultCode != RESULT_OK) return;
        String amount;
        switch (requestCode) {
            case REQUEST_GOODS_OUT:
                this.loadGoodsOutOrder(data);

                break;
            case REQUEST_BILL_DATE:
                // Keeps the previous bill time if the picker leaves out "timelong".
                billTimeMillis = data.getLongExtra("timelong", billTimeMillis);
                billDateTV.setText(DateTimeUtil.dateTimeMinuteFormat.format(billTimeMillis));
                break;

            case REQUEST_RETURN_GOODS:
                try {
                    // backnull means the editor sent back no return data. Rebuilding the adapter
                    // redraws rows from goodsItems, so the row whose button was switched to 取消 on
                    // click shows 退货 again, because its map was not changed.
                    if (data.getBooleanExtra("backnull", false)) {
                        goodsAdapter = new GoodsoutorderreturnActivity.GoodsReturnAdapter(this);
                        goodsItemListView.setAdapter(goodsAdapter);
                        AppUtils.setListViewHeightByChildren(goodsItemListView);
                    } else {
                        // The editor returns the return price and quantity as JSON, together with
                        // "outUnit", "buttontext" and the row "position" as an extra.
                        JSONObject goodsOutEnableMes = new JSONObject(data.getExtras().getString("goodsoutmes"));
                        String price = MoneyFormatter.formatAmount(goodsOutEnableMes.get("price").toString());
                        String quantity = MoneyFormatter.formatQuantity(goodsOutEnableMes.get("quantity").toString());
                        String outOrderQuantity = null;

                        if (goodsOutEnableMes.get("outUnit").toString().equals("")) {
                            outOrderQuantity = price + " 元 × " + quantity;
                            // The row subtotal is price × quantity, for example 20 × 3 = 60.00.
                            // The two branches differ only in whether the unit appears in the
                            // quantity text.
                            amount = MoneyFormatter.formatMoney(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString());
                        } else {
                            outOrderQuantity = price + " 元/" + goodsOutEnableMes.get("outUnit").toString() + " × "
                                    + quantity + " " + goodsOutEnableMes.get("outUnit").toString();
                            amount = MoneyFormatter.formatMoney(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString());
                        }
                        String s = null;
                        // Adds this row's subtotal to returnTotal, which counts only rows already
                        // marked 取消. For example, 50 + 60 = 110, and with arrears of 100 the
                        // offset s is 100.
                        BigDecimal totalAmount = new BigDecimal(amount).add(returnTotal);
                        if (totalAmount.doubleValue() > arrearsAmount.doubleValue()) {
                            s = arrearsAmount.toString();
                        } else {
                            s = totalAmount.toString();
                        }

                        if (!TextUtils.isEmpty(s)) {
                            offsetAmountTV.setText(MoneyFormatter.formatMoney(s) + " 元");

                        }

                        // The clamp runs after totalAmount was summed, so a negative subtotal
                        // changes only the text stored in outorderprice.
                        if (Double.parseDouble(amount) < 0) {
                            amount = "0.00";
                        }
                        BigDecimal realAmount = totalAmount;
                        // With the offset on, the to-pay shown is the total minus the offset: 110
                        // − 100 = 10.00 元.
                        if (offsetToggleBtn.isChecked()) {
                            realAmount = realAmount.subtract(new BigDecimal(s));
                        }
                        String buttontext = goodsOutEnableMes.get("buttontext").toString();
                        // Stores the return in the row map at the returned position. The
                        // buttontext from the editor decides whether the row now counts toward
                        // returnTotal.
                        goodsItems.get(data.getExtras().getInt("position")).put("returnprice", MoneyFormatter.formatAmount(goodsOutEnableMes.get("price").toString()));
                        goodsItems.get(data.getExtras().getInt("position")).put("returnquantity", MoneyFormatter.formatQuantity(goodsOutEnableMes.get("quantity").toString()));
                        goodsItems.get(data.getExtras().getInt("position")).put("outorderquantity", outOrderQuantity);
                        goodsItems.get(data.getExtras().getInt("position")).put("outorderprice", "小计: " + amount + " 元");
                        goodsItems.get(data.getExtras().getInt("position")).put("buttontext", buttontext);
                        // A fresh adapter redraws the rows. Its getView recomputes returnTotal and
                        // rewrites totalAmountTV, which runs the watcher.
                        goodsAdapter = new GoodsoutorderreturnActivity.GoodsReturnAdapter(this);
                        goodsItemListView.setAdapter(goodsAdapter);
                        AppUtils.setListViewHeightByChildren(goodsItemListView);
                        totalAmountreturnTV.setText(MoneyFormatter.formatMoney(realAmount.toString()) + " 元");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(this, "获取列表失败");
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The back key and both header buttons arrive here. Only the OK button finishes the
        // activity; Cancel keeps it open.
        CommonDialog orderCancel = new CommonDialog();
        orderCancel.setMessage(getString(R.string.order_cancel_tip));
        orderCancel.setCancelText("取消");
        orderCancel.setOkText("确定");
        orderCancel.setOnDialogButtonListener(
                new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int dialogId, int which) {
                        GoodsoutorderreturnActivity.this.finish();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int dialogId, int which) {
                    }
                });
        DialogUtils.showFragmentDialog(this.getSupportFragmentManager(), orderCancel, CommonDialog.TAG);
    }

    /**
     * Sets up the two settlement options as a two-column grid, defaults the bill date to now and
     * the print toggle to AppState.printEnabled, then loads any order already on the launching
     * intent.
     */
    private void initInjector() {
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);
        billTypeNames = new ArrayList<>();
        billTypeNames.add("现金退款");
        billTypeNames.add("存入账户");
        // Both options start unselected, so billTypeIndex stays -1 until onSelected fires.
        final BillTypeBean billTypeBean = new BillTypeBean(billTypeNames.get(0), false);
        billTypes.add(billTypeBean);
        for(int i = 1; i < billTypeNames.size(); i++){
            final BillTypeBean billTypeBean1 = new BillTypeBean(billTypeNames.get(i), false);
            billTypes.add(billTypeBean1);
        }

        GridLayoutManager billTypeGridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(billTypeGridLayoutManager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setListener(this);
        billTypeAdapter.setData(billTypes);
        billTypeList.setAdapter(billTypeAdapter);


        billTimeMillis = System.currentTimeMillis();
        billDateTV.setText(DateTimeUtil.dateTimeMinuteFormat.format(billTimeMillis));
        printtogglebtn.setChecked(AppState.printEnabled);
        loadGoodsOutOrder(getIntent());
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        goodsoutorderll.setOnClickListener(this);
        goodsOutOrderReturnBtn.setOnClickListener(this);
        offsetToggleBtn.setOnCheckedChangeListener(this);
        billDateTV.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);
        // The watcher is attached before initInjector loads an intent order, so the first total
        // written already drives section visibility.
        totalAmountTV.addTextChangedListener(totalAmountWatcher);
    }

    /**
     * Checks three things in order: a source order is loaded, at least one row is marked 取消, and a
     * settlement type is picked when its section shows. At the first failure it toasts and
     * re-enables the submit button. Otherwise it builds orderParams and sends them.
     */
    private void submitReturnOrder() {
        try {
            // An empty customer name text means no source order has been loaded.
            if (goodsOutOrderNameTV.getText().toString().equals("")) {
                goodsOutOrderReturnBtn.setEnabled(true);
                ToastUtil.showToast(this.context, "请选择销售单");
            } else {
                JSONArray returnJs = new JSONArray();
                JSONArray printJs = new JSONArray();
                boolean notreturnnull = false;
                // Only rows whose buttontext is "取消" are sent. Each entry takes the return price
                // and quantity from the row map and the item fields from the row's original goods
                // JSON.
                for (int i = 0; i < goodsItems.size(); i++) {
                    if (goodsItems.get(i).containsKey("buttontext")) {
                        if (goodsItems.get(i).get("buttontext").equals("取消")) {
                            notreturnnull = true;
                            JSONObject jsonObjectreturn = new JSONObject();
                            JSONObject goodsOutEnableMes = new JSONObject(goodsItems.get(i).get("goodsmes"));
                            // The order JSON marks bagSale as the string "1"; the request sends a
                            // boolean.
                            if(goodsOutEnableMes.getString("bagSale").equals("1")){
                                jsonObjectreturn.put("bagSale",true);
                            } else {
                                jsonObjectreturn.put("bagSale",false);
                            }
                            jsonObjectreturn.put("itemId", goodsOutEnableMes.get("itemId").toString());
                            jsonObjectreturn.put("outUnit", goodsOutEnableMes.get("outUnit").toString());
                            jsonObjectreturn.put("price", goodsItems.get(i).get("returnprice"));
                            jsonObjectreturn.put("quantity", goodsItems.get(i).get("returnquantity"));
                            jsonObjectreturn.put("type", goodsOutEnableMes.get("type").toString());
                            returnJs.put(jsonObjectreturn);

                            // the same object also goes to the print list, with the extra fields needed for printing
                            jsonObjectreturn.put("accessoryUnit", goodsOutEnableMes.get("accessoryUnit").toString());
                            jsonObjectreturn.put("goodsName", goodsOutEnableMes.get("goodsName").toString());
                            jsonObjectreturn.put("packingQuantity", goodsOutEnableMes.get("packingQuantity").toString());
                            jsonObjectreturn.put("primaryUnit", goodsOutEnableMes.get("primaryUnit").toString());
                            printJs.put(jsonObjectreturn);
                        }
                    }
                }
                if (!notreturnnull) {
                    goodsOutOrderReturnBtn.setEnabled(true);
                    ToastUtil.showToast(this.context, "请选择要退货物");
                } else {
                    // When the settlement section is hidden, index 0 is used without asking (sent
                    // as billType 1). When it shows, the user must pick one.
                    if (billTypeLl.getVisibility() != View.VISIBLE) {
                        billTypeIndex = 0;
                    } else {
                        if (billTypeIndex == -1) {
                            goodsOutOrderReturnBtn.setEnabled(true);
                            ToastUtil.showToast(this.context, "请选择结算方式");
                            return;
                        }
                    }

                    // Serialized only after the loop, so each goods entry also carries the
                    // accessoryUnit, goodsName, packingQuantity and primaryUnit fields added for
                    // printing.
                    goodsJson = returnJs.toString();

                    orderParams = new HashMap<String , Object>();
                    orderParams.put("orderId",orderId);
                    orderParams.put("groupId",AppState.groupId);
                    orderParams.put("customerId", customerId);//客户ID
                    orderParams.put("customerName", customerName);
                    orderParams.put("totalAmount", returnTotal);
                    // Recomputed here because the toggle handler changes only texts, so
                    // offsetArrears and stayBack match the current toggle state. For example,
                    // returnTotal 150 and arrears 100 with the toggle on give 100 and 50.
                    calculateOffset();
                    orderParams.put("offsetArrears", offsetAmount);
                    orderParams.put("stayBack", stayBackAmount);
                    orderParams.put("billType", billTypeIndex+1);
                    // Sent in seconds. The receipt multiplies it back by 1000.
                    orderParams.put("billDate", billTimeMillis/1000);//开单时间
                    orderParams.put("description", descriptionTV.getText().toString());//描述
                    orderParams.put("goods", goodsJson);//商品json
                    orderParams.put("serviceContext", "{}");
                    showLoading2();
                    ApiClient.sendRequest("goodsoutorderreturn", "add-goods-out-order-return-new-with-app", orderParams,
                            new CommonOkhttpReqListener() {
                                @Override
                                public void onSuccess(String resposne) {
                                    try {
                                        // checkResponse throws ApiException for an error response.
                                        // That skips the event, the print and finish, and shows
                                        // the exception's message instead.
                                        ApiException.checkResponse(resposne, GoodsoutorderreturnActivity.this.context);
                                        //update goodsout list
                                        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_RETURN_LIST));
                                        ToastUtil.showToast(context, "开单成功");
                                        // 打印
                                        if (printtogglebtn.getVisibility() == View.VISIBLE){
                                            if (printtogglebtn.isChecked()){
                                                checkPermissionAndPrint();
                                            }
                                        }
                                        GoodsoutorderreturnActivity.this.finish();
                                    } catch (ApiException e) {
                                        ToastUtil.showToast(GoodsoutorderreturnActivity.this.context, e.getMessage());
                                    } catch (JSONException e) {
                                        this.onError(ToastUtil.requestFailed);
                                    } finally {
                                        // Runs on every outcome of onSuccess, so the loading state
                                        // clears and the button works again.
                                        GoodsoutorderreturnActivity.this.hideLoading2();
                                        goodsOutOrderReturnBtn.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onError(String response) {
                                    GoodsoutorderreturnActivity.this.hideLoading2();
                                    goodsOutOrderReturnBtn.setEnabled(true);
                                    ToastUtil.showToast(GoodsoutorderreturnActivity.this.context,ToastUtil.getErrorMessage(response, GoodsoutorderreturnActivity.this.context));
                                }
                            });

                    // The receipt builder reads printgoods from this map, together with the
                    // request fields such as customerName, totalAmount, billType, billDate and
                    // description.
                    orderParams.put("userName", orderpoeple.getText().toString());

                    //打印
                    orderParams.put("printgoods", printJs.toString());
                }
            }
        } catch (Exception e) {
            // Any exception while building the request shows a message, with the generic
            // request-failed text replaced by 操作失败. It also clears loading and re-enables the
            // button.
            String message = ToastUtil.getErrorMessage(e.getMessage(), this);
            if (message.equals(ToastUtil.requestFailed)){
                message = "操作失败";
            }
            hideLoading2();
            goodsOutOrderReturnBtn.setEnabled(true);
            ToastUtil.showToast(this.context,message);
        }
    }

    /**
     * The offset applies only when the offset section is visible and the toggle is on. Otherwise
     * offsetAmount is 0 and the whole returnTotal is stayBack. For example, returnTotal 60 and
     * arrears 100 with the toggle on give an offset of 60 and stayBack of 0.
     */
    private void calculateOffset() {
        offsetAmount = new BigDecimal("0.0");
        if (offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()) {
            offsetAmount = getOffsetAmount();
        }

        stayBackAmount = returnTotal.subtract(offsetAmount);
    }

    /**
     * Returns the smaller of returnTotal and arrearsAmount, compared as doubles. When returnTotal
     * exceeds a zero or negative arrears, that arrears value is returned.
     */
    private BigDecimal getOffsetAmount() {
        BigDecimal offsetAmount = returnTotal;
        if (offsetAmount.doubleValue() > arrearsAmount.doubleValue()) {
            offsetAmount = arrearsAmount;
        }
        return offsetAmount;
    }
    /**
     * Does nothing unless the intent carries "goodsoutmes". Otherwise it replaces goodsItems,
     * reads the order time, user, customer and orderId, shows arrears or balance, and builds one
     * row map per goods entry. It then resets returnTotal to 0, and writing that total runs the
     * watcher, which hides the offset sections. Any exception shows 获取列表失败 and keeps the fields
     * set before it.
     */
    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    private void loadGoodsOutOrder(Intent data) {
        if (data.hasExtra("goodsoutmes")) {
            try {
                String amount;
                goodsItems = new ArrayList<>();
                JSONObject goodsOutEnableMes = new JSONObject(data.getExtras().getString("goodsoutmes"));
                orderTimeMillis = goodsOutEnableMes.getLong("billDate");
                ordertime.setText(DateTimeUtil.dateTimeMinuteFormat.format(orderTimeMillis));
                orderpoeple.setText(goodsOutEnableMes.get("userName").toString());
                customerName = goodsOutEnableMes.get("customerName").toString();
                goodsOutOrderNameTV.setText(customerName);
                customerId = goodsOutEnableMes.get("customerId").toString();
                orderId = goodsOutEnableMes.get("orderId").toString();
                // A positive goodsOutAccount is arrears, shown as 欠款 in the theme color. Zero or
                // negative is shown in gray as 余额 with the sign flipped; for example, −30 shows 余额
                // 30.00 元.
                if(goodsOutEnableMes.has("goodsOutAccount")){
                    arrearsAmount = new BigDecimal(goodsOutEnableMes.get("goodsOutAccount").toString());
                    if (arrearsAmount.doubleValue() > 0) {
                        goodsOutAccountTV.setTextColor(themeColor);
                        // These visibility choices read the total text still on screen. The reset
                        // of returnTotal at the end rewrites that text, and the watcher then sets
                        // visibility again.
                        double totalAmount = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(totalAmountTV.getText().toString()));
                        if (totalAmount > 0) {
                            offsetLayout.setVisibility(View.VISIBLE);
                            offsetSpace.setVisibility(View.VISIBLE);
                        } else {
                            offsetLayout.setVisibility(View.GONE);
                            offsetSpace.setVisibility(View.GONE);
                        }
                        goodsOutAccountTV.setVisibility(View.VISIBLE);
                        offsetAmountTV.setText("0.00 元");
                        goodsOutAccountTV.setText("欠款 " + MoneyFormatter.formatMoney(arrearsAmount.toString()) + " 元");
                        goodsOutOrderNameTV.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    } else if (arrearsAmount.doubleValue() <= 0) {
                        goodsOutAccountTV.setTextColor( grayColor);
                        goodsOutAccountTV.setVisibility(View.VISIBLE);
                        double totalAmount = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(totalAmountTV.getText().toString()));
                        if (totalAmount > 0) {
                            offsetLayout.setVisibility(View.VISIBLE);
                            offsetSpace.setVisibility(View.VISIBLE);
                        } else {
                            offsetLayout.setVisibility(View.GONE);
                            offsetSpace.setVisibility(View.GONE);
                        }
                        goodsOutAccountTV.setText("余额 " + MoneyFormatter.formatMoney(new BigDecimal(0).subtract(arrearsAmount).toString()) + " 元");
                        goodsOutOrderNameTV.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    }

                    totalAmountreturnTV.setText(MoneyFormatter.formatMoney("0.00 元"));
                } else {
                    // Without an account field, arrears are treated as 0 and a zero balance is
                    // shown.
                    arrearsAmount = new BigDecimal("0");
                    goodsOutAccountTV.setText("余额 0.00 元");
                    goodsOutOrderNameTV.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }
                jsonArray = new JSONArray(goodsOutEnableMes.get("goods").toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject goodsMes = jsonArray.getJSONObject(i);
                    Map map = new HashMap<>();
                    String pack = MoneyFormatter.formatAmount(goodsMes.get("price").toString());
                    // An empty packingQuantity means plain pricing: the subtotal is price ×
                    // quantity, and the name gets the primary unit in parentheses.
                    if(TextUtils.isEmpty(goodsMes.get("packingQuantity").toString())){
                        String count = MoneyFormatter.formatQuantity(goodsMes.get("quantity").toString());
                        amount = MoneyFormatter.formatMoney(new BigDecimal(pack).multiply(new BigDecimal(count)).toString());
                        map.put("outUnit", pack + " 元 × " + count);
                        map.put("price", "小计" + amount + " 元");
                        if(!TextUtils.isEmpty(goodsMes.get("primaryUnit").toString())){
                            map.put("name", goodsMes.get("goodsName").toString() +"(" + goodsMes.get("primaryUnit").toString()+")");
                        } else {
                            map.put("name", goodsMes.get("goodsName").toString());
                        }

                    } else {
                        // Packed goods. When bagSale is "1", the order price is per package, so it
                        // becomes a per-accessory-unit price rounded half-even to 2 places, and
                        // the quantity becomes accessory units. For example, price 120,
                        // packingQuantity 10 and quantity 2 give 12.00 元/unit × 20 and a subtotal
                        // of 240. Otherwise the price and quantity stay per primary unit.
                        boolean bagSale = goodsMes.getString("bagSale").equals("1");
                        String packingQuantity = goodsMes.getString("packingQuantity");
                        String quantity = goodsMes.optString("quantity");
                        String accessoryUnit ;
                        if(bagSale){
                            BigDecimal divide = new BigDecimal(pack).divide(new BigDecimal(packingQuantity), 2, BigDecimal.ROUND_HALF_EVEN);
                            pack = divide.toString();
                            quantity = new BigDecimal(quantity).multiply(new BigDecimal(packingQuantity)).toString();
                            accessoryUnit = goodsMes.optString("accessoryUnit");
                        } else {
                            accessoryUnit = goodsMes.optString("primaryUnit");
                        }
                        String countMap = quantity;
                        amount = MoneyFormatter.formatMoney(new BigDecimal(pack).multiply(new BigDecimal(countMap)).toString());
                        map.put("outUnit", pack + " 元/" + accessoryUnit + " × " + MoneyFormatter.formatQuantity(countMap) + " " + accessoryUnit);
                        map.put("price", "小计" + amount + " 元");
                        if(!TextUtils.isEmpty(goodsMes.get("primaryUnit").toString())){
                            // The name carries the packing spec as formatted packingQuantity,
                            // accessory unit and primary unit.
                            map.put("name", goodsMes.get("goodsName").toString() +"(" + MoneyFormatter.formatQuantity(packingQuantity) + goodsMes.get("accessoryUnit").toString() + "/" + goodsMes.get("primaryUnit").toString()+")");
                        } else {
                            map.put("name", goodsMes.get("goodsName").toString());
                        }
                    }

                    // Keeps the raw goods JSON for the return editor and for building the submit
                    // payload.
                    map.put("goodsmes", goodsMes.toString());
                    goodsItems.add(map);
                }

                // The goods section is hidden when the order has no goods.
                if (goodsItems.size() > 0) {
                    goodsitemll.setVisibility(View.VISIBLE);
                    goodsAdapter = new GoodsoutorderreturnActivity.GoodsReturnAdapter(this);
                    goodsItemListView.setAdapter(goodsAdapter);
                    AppUtils.setListViewHeightByChildren(goodsItemListView);
                } else {
                    goodsitemll.setVisibility(View.GONE);
                }
                returnTotal = new BigDecimal("0");
                totalAmountTV.setText(MoneyFormatter.formatMoney(returnTotal.toString()) + " 元");
            } catch (Exception e) {
                ToastUtil.showToast(this, "获取列表失败");
            }
        }
    }


    /**
     * Caches a row's views in the row's tag, so a recycled row skips the view lookups.
     */
    public final class ViewHolder {
        Button actionButton;
        LinearLayout returnLayout;
        public TextView unitText;
        public TextView goodsNameText;
        TextView quantityText;
        TextView priceText;
    }

    /**
     * Draws goodsItems directly, so callers change the row maps and then set a new adapter to show
     * the changes.
     */
    private class GoodsReturnAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        GoodsReturnAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return goodsItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"SetTextI18n", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A click listener for this position is made on every call, so a recycled convertView
            // keeps its click handling.
            GoodsoutorderreturnActivity.ReturnClickListener returnClickListener = new GoodsoutorderreturnActivity.ReturnClickListener(position);
            if (convertView == null) {
                viewHolder = new GoodsoutorderreturnActivity.ViewHolder();
                convertView = inflater.inflate(R.layout.activity_goodsoutorderreturnstyle, null);
                viewHolder.goodsNameText = (TextView) convertView.findViewById(R.id.goodsoutname);
                viewHolder.unitText = (TextView) convertView.findViewById(R.id.goodsoutUnit);
                viewHolder.actionButton = (Button) convertView.findViewById(R.id.goodsoutbtn);
                viewHolder.returnLayout = (LinearLayout) convertView.findViewById(R.id.outorderll);
                viewHolder.quantityText = (TextView) convertView.findViewById(R.id.outorderquantity);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.outorderprice);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsoutorderreturnActivity.ViewHolder) convertView.getTag();
            }
            // Resets each visibility a row may change, because a recycled view keeps the previous
            // row's state.
            viewHolder.unitText.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.returnLayout.setVisibility(View.GONE);

            final Map<String, String> map = goodsItems.get(position);

            viewHolder.goodsNameText.setText(map.get("name"));
            viewHolder.unitText.setText(map.get("outUnit"));

            // Quantity and price texts are set only for rows that have been through the editor.
            // Cancelling a row sets them to empty strings.
            if (goodsItems.get(position).containsKey("outorderquantity")) {
                viewHolder.quantityText.setText(map.get("outorderquantity"));
                viewHolder.priceText.setText(map.get("outorderprice"));
            }

            // 取消 shows the row's return details. 退货, or a row with no buttontext, hides them.
            if (map.containsKey("buttontext")) {
                if (map.get("buttontext").equals("退货")) {
                    viewHolder.actionButton.setText("退货");
                    viewHolder.returnLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.actionButton.setText("取消");
                    viewHolder.returnLayout.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.actionButton.setText("退货");
            }


            // Only rows that carry returnprice trigger a recount of the whole list. A cancelled
            // row keeps its returnprice but adds nothing, because its buttontext is 退货. For
            // example, rows of 20 × 3 and 5 × 2 marked 取消 give 70.
            if (map.containsKey("returnprice")){
                returnTotal = new BigDecimal("0");
                for (int i = 0;i < goodsItems.size();i++){
                    if (goodsItems.get(i).containsKey("buttontext")){
                        if (goodsItems.get(i).get("buttontext").equals("取消")){
                            returnTotal = returnTotal.add(new BigDecimal(goodsItems.get(i).get("returnprice")).multiply(new BigDecimal(goodsItems.get(i).get("returnquantity"))));
                        }
                    }
                }
            } else {
                viewHolder.actionButton.setText("退货");
            }
            // Written on every getView call, so totalAmountWatcher runs each time a row is drawn.
            totalAmountTV.setText(MoneyFormatter.formatMoney(returnTotal.toString()) + " 元");

            viewHolder.actionButton.setTag(position);
            viewHolder.actionButton.setOnClickListener(returnClickListener);


            return convertView;
        }
    }

    /**
     * Remembers the row position it was created for, which keys the row map and the editor's
     * returned "position".
     */
    private class ReturnClickListener implements View.OnClickListener {
        int position;

        ReturnClickListener(int position) {
            this.position = position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            Button button = (Button)v;
            // 退货 opens the return editor for this row and shows 取消 at once. The row map changes
            // only when the editor sends back data.
            if (button.getText().toString().equals("退货")) {
                button.setText("取消");
                Intent intent = new Intent(GoodsoutorderreturnActivity.this, GoodsoutreturnaddActivity.class);
                intent.putExtra("goodsmes", goodsItems.get(position).get("goodsmes"));
                intent.putExtra("position", position);
                intent.putExtra("buttontext", "取消");
                startActivityForResult(intent, REQUEST_RETURN_GOODS);
            } else {
                button.setText("退货");
                // Cancelling clears the shown return details and sets buttontext to 退货.
                // returnprice and returnquantity stay in the map but are no longer counted.
                goodsItems.get(position).put("outorderquantity", "");
                goodsItems.get(position).put("outorderprice", "");
                goodsItems.get(position).put("buttontext", "退货");
                goodsAdapter = new GoodsoutorderreturnActivity.GoodsReturnAdapter(GoodsoutorderreturnActivity.this);
                goodsItemListView.setAdapter(goodsAdapter);
                AppUtils.setListViewHeightByChildren(goodsItemListView);
                // s is min(returnTotal, arrears) and amount is the total text. With the offset
                // shown and on, to-pay is amount − s floored at 0; otherwise the offset text is
                // 0.00 and to-pay is the whole amount.
                String s = null;
                if (returnTotal.doubleValue() > arrearsAmount.doubleValue()) {
                    s = arrearsAmount.toString();
                } else {
                    s = returnTotal.toString();
                }
                String amount = MoneyFormatter.toPlainAmount(totalAmountTV.getText().toString());

                if (offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked() && Double.parseDouble(amount) > 0) {
                    offsetAmountTV.setText(MoneyFormatter.formatMoney(s) + " 元");
                    BigDecimal realAmount = new BigDecimal(amount).subtract(new BigDecimal(s.trim()));
                    if (realAmount.doubleValue() < 0) {
                        realAmount = new BigDecimal("0");
                    }
                    totalAmountreturnTV.setText(MoneyFormatter.formatMoney(realAmount.toString()) + " 元");
                } else {

                    offsetAmountTV.setText("0.00 元");
                    totalAmountreturnTV.setText(MoneyFormatter.formatMoney(amount) + " 元");
                }
            }
        }
    }


    /**
     * Requests coarse location before printing. If it is denied, a toast shows and nothing prints.
     */
    private void checkPermissionAndPrint() {
        requestPermissionsWithCallback(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinter();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

                ToastUtil.showToast(GoodsoutorderreturnActivity.this.context, "权限被拒绝");
            }
        });
    }

    /**
     * Each failure (Bluetooth absent or off, no saved device id, or a failed connect) shows a
     * toast and opens the printer settings. Only a successful connect prints the receipt, and the
     * connection is closed afterwards.
     */
    private void connectPrinter() {
        com.umeng.analytics.MobclickAgent.onEvent(GoodsoutorderreturnActivity.this.context, "041301");
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");

            BluetoothPrinter.openPrinterSettings(GoodsoutorderreturnActivity.this, false);
        } else {
            if (TextUtils.isEmpty(AppState.deviceId)) {
                ToastUtil.showToast(GoodsoutorderreturnActivity.this.context, "请先在设置中连接打印机");
                BluetoothPrinter.openPrinterSettings(GoodsoutorderreturnActivity.this, false);
            } else {

                printer = new BluetoothPrinter(GoodsoutorderreturnActivity.this, AppState.deviceId);
                if (!printer.connect()) {
                    ToastUtil.showToast(GoodsoutorderreturnActivity.this.context, "蓝牙打印机连接失败");
                    BluetoothPrinter.openPrinterSettings(GoodsoutorderreturnActivity.this, false);
                } else {

                    showUpdateDialogIfNeeded();
                    printer.close();
                }
            }
        }
    }

    /**
     * Builds the return receipt from orderParams and the current screen texts and prints it on the
     * printer connectPrinter just connected. The title is printed on its own with size-dependent
     * commands, and the rest goes out in one final print call. Exceptions are caught and logged,
     * and the method returns whatever text the buffer holds.
     */
    public String showUpdateDialogIfNeeded() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder builder = new ReceiptBuilder();
            // A printSize other than 1 uses the normal title; 1 uses the large title with its own
            // commands. The buffer is replaced after each title print so the final print does not
            // repeat it.
            if (AppState.printSize != 1) {
                builder.appendTitle(AppState.storeName + "销售退货单据", false, printBuffer);
                printer.sendCommand(4);
                printer.print(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            } else {
                builder.appendLargeTitle(AppState.storeName + "销售退货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.print(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            }

            builder.appendEmptyLines(1, printBuffer);
            ///订单信息
            Date orderDate = new Date(((long)orderParams.get("billDate")) * 1000);
            builder.appendLine("开单日期:"+DateTimeUtil.dateTimeMinuteFormat.format(orderDate), printBuffer);
            builder.appendLine("退货开单人:"+AppState.firstName,printBuffer);
            builder.appendTitle("客户信息", true, printBuffer);
            builder.appendLine("客户名:"+orderParams.get("customerName").toString(), printBuffer);
            builder.appendTitle("商品信息", true, printBuffer);
            builder.appendDivider(true, printBuffer);
            builder.appendDivider(true, printBuffer);

            // The goods lines come from the printgoods JSON that submitReturnOrder stored.
            builder.appendGoods(printBuffer, orderParams.get("printgoods").toString(), false);

            builder.appendDivider(true, printBuffer);

            builder.appendBoldLine("退款总金额:"+MoneyFormatter.formatMoney(orderParams.get("totalAmount").toString())+" 元", printBuffer);
            builder.appendTitle("结账信息", true, printBuffer);
            // The offset and to-pay line prints only when the customer had arrears and the offset
            // section was shown and toggled on.
            if(arrearsAmount.doubleValue() > 0 && offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()){
                builder.appendPair("冲抵欠款:"+MoneyFormatter.toPlainAmount(offsetAmountTV.getText().toString())+" 元",
                        "待退金额:"+MoneyFormatter.toPlainAmount(totalAmountreturnTV.getText().toString())+" 元",printBuffer);
            }
            // The settlement line prints only when something remains to pay back.
            if (MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(totalAmountreturnTV.getText().toString())) > 0){
                switch (orderParams.get("billType").toString()){
                    case "1":
                        builder.appendLine("结算方式: 现金退款",printBuffer);
                        break;
                    case "2":
                        builder.appendLine("结算方式: 存入账户",printBuffer);
                        break;
                    default:
                        break;
                }
            }
            // The signature prompt prints for any billType other than "1". With printSize 0 it is
            // split over two lines.
            if (!orderParams.get("billType").toString().equals("1")) {
                if (AppState.printSize != 0) {
                    builder.appendLine("本人确认以上交易  客户签名:", printBuffer);
                } else {
                    builder.appendLine("本人确认以上交易", printBuffer);
                    builder.appendLine("客户签名:", printBuffer);
                }
            }

            // accountReceivable is the customer's account after this return: positive is debt,
            // negative is a balance. Arrears 100 and a return of 60 with the offset on leave
            // to-pay at 0.00, so 40 prints as debt. With the offset off, billType 2, arrears 100
            // and a return of 150, it is −50 and prints as a balance of 50. With the offset on, a
            // to-pay above 0 and a cash refund, it is 0 and no account line prints.
            String accountReceivable = "";
            if(arrearsAmount.doubleValue() > 0 && offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()){
                if(orderParams.get("billType").toString().equals("2") || MoneyFormatter.toPlainAmount(totalAmountreturnTV.getText().toString()).equals("0.00")){
                    accountReceivable = MoneyFormatter.formatMoney(String.valueOf(arrearsAmount.doubleValue() - Double.parseDouble(orderParams.get("totalAmount").toString())));
                } else {
                    accountReceivable = "0";
                }
            } else {
                if(orderParams.get("billType").toString().equals("2")){
                    accountReceivable = MoneyFormatter.formatMoney(String.valueOf(arrearsAmount.doubleValue() - Double.parseDouble(orderParams.get("totalAmount").toString())));
                } else {
                    accountReceivable = MoneyFormatter.formatMoney(String.valueOf(arrearsAmount));
                }
            }

            // A positive value prints the cumulative debt with the current time. A negative value
            // prints a balance with the sign flipped. Zero prints nothing.
            if (Double.parseDouble(accountReceivable) > 0) {
                builder.appendDivider(true, printBuffer);
                Calendar calendar = Calendar.getInstance();
                builder.appendLine("截止" + DateTimeUtil.dateTimeMinuteFormat.format(calendar.getTime()), printBuffer);
                builder.appendLine("您累计欠款总金额为:"+MoneyFormatter.formatMoney(accountReceivable)+" 元", printBuffer);
            } else if(Double.parseDouble(accountReceivable) < 0){
                builder.appendDivider(true, printBuffer);
                Calendar calendar = Calendar.getInstance();
                builder.appendLine("截止" + DateTimeUtil.dateTimeMinuteFormat.format(calendar.getTime()), printBuffer);
                builder.appendLine("您有余额:"+MoneyFormatter.formatMoney("" + -MoneyFormatter.toDouble(accountReceivable))+" 元", printBuffer);
            }

            if (!orderParams.get("description").toString().equals("")) {
                builder.appendTitle("备注", true, printBuffer);
                builder.appendLine(orderParams.get("description").toString(), printBuffer);
            }

            builder.appendTitle("店铺信息", true, printBuffer);
            builder.appendLine("店名:" + AppState.storeName, printBuffer);
            builder.appendLine("联系方式:" + AppState.shopKeeperNumber, printBuffer);

            builder.appendLine("地址:" + AppState.storeAddress, printBuffer);

            builder.appendTitle("谢谢惠顾！", false, printBuffer);

            builder.appendTitle(getString(R.string.print_tips), false, printBuffer);

            builder.appendEmptyLines(4, printBuffer);
            // Sends everything after the title in one print call.
            printer.print(printBuffer.toString());
        } catch (Exception e) {

            e.printStackTrace();
        }
        return printBuffer.toString();
    }

    /**
     * Records the tapped settlement option's grid position, which submitReturnOrder sends as
     * billType position + 1.
     */
    @Override
    public void onSelected(int position, BillTypeBean billTypeBean) {
        this.billTypeIndex = position;
    }
}
