/*
 * Builds and submits a goods-in return order. The user picks a supplier and then goods, may offset
 * the return against the amount payable to that supplier, chooses how the rest is settled, and
 * saves. Picker screens hand their choices back through onActivityResult. loadGoodsFromIntent
 * turns the goods JSON into list rows, a print copy and a running total, and updateOffsetViews
 * derives the offset and the remaining payment from that total and the supplier's payable balance.
 * submitOrder sends the order and fills billJson; after success, with printing on, a permission
 * request leads to a Bluetooth receipt built from billJson. Any code that changes the goods or the
 * supplier must rerun updateOffsetViews, so that offsetAmount and paymentAmount match what is
 * submitted.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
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
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInOrderReturnActivity extends BaseActivity implements View.OnClickListener, BillTypeAdapter.BillTypeListener {
    /**
     * These request codes let onActivityResult tell which picker answered, so each must differ
     * from the others.
     */
    private static final int REQUEST_SUPPLIER = 1;
    private static final int REQUEST_DATE = 2;
    private static final int REQUEST_GOODS = 4;

    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.goods_item_count)
    TextView goodsItemCount;
    @Bind(R.id.billDate)
    TextView billDate;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;
    @Bind(R.id.goodsinordername)
    TextView goodsInOrderName;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.goodsinorderreturnbtn)
    Button goodsinorderreturnbtn;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.select_goodsitem)
    LinearLayout selectGoodsitemll;
    @Bind(R.id.add_goods)
    LinearLayout addGoods;
    @Bind(R.id.fund_ll)
    LinearLayout fundLl;
    @Bind(R.id.imprest_tv)
    TextView imprestTv;
    @Bind(R.id.due_tv)
    TextView dueTv;
    @Bind(R.id.offset_space)
    Space offsetSpace;
    @Bind(R.id.offset_ll)
    LinearLayout offsetLl;
    @Bind(R.id.offset_tv)
    TextView offsetTv;
    @Bind(R.id.offset_value_tv)
    TextView offsetValueTv;
    @Bind(R.id.offset_tb)
    ToggleButton offsetTb;
    @Bind(R.id.offset_hint_tv)
    TextView offsetHintTv;
    @Bind(R.id.payment_ll)
    LinearLayout paymentLl;
    @Bind(R.id.payment_tv)
    TextView paymentTv;

    /**
     * Holds milliseconds and starts at the moment the screen opens. It is sent to the server and
     * stored in billJson as whole seconds, divided by 1000.
     */
    private long billTime;
    /**
     * Stays null until a supplier with an id is picked. A different id coming back from the picker
     * clears the chosen goods.
     */
    private String supplierId;
    /**
     * The goods JSON array exactly as the goods picker returned it, minus any rows deleted here.
     * It is sent unchanged as the goods parameter and handed back to the picker, so the picker
     * opens with the current selection.
     */
    private String goodsJson;
    /**
     * The parsed goods array. The delete handler recomputes the total from it and filters it in
     * step with printGoods, goodsList and goodsJson.
     */
    private JSONArray goodsArray;
    /**
     * Filled only by submitOrder and then read by showUpdateDialogIfNeeded. Printing therefore
     * depends on a submit having built it first.
     */
    private JSONObject billJson;

    /**
     * All amounts start at zero. totalAmountValue is the sum of price times quantity over the
     * chosen goods. imprestAmount and payableAmount are the supplier's prepaid and payable
     * balances. offsetAmount and paymentAmount are derived in updateOffsetViews.
     */
    private BigDecimal totalAmountValue = new BigDecimal(0);
    private BigDecimal imprestAmount = new BigDecimal(0);
    private BigDecimal payableAmount = new BigDecimal(0);
    private BigDecimal offsetAmount = new BigDecimal(0);
    private BigDecimal paymentAmount = new BigDecimal(0);

    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;

    private BillTypeAdapter billTypeAdapter;

    /**
     * Holds the two settlement choices added in initViews, cash settlement and transfer to
     * prepayment.
     */
    private List<BillTypeBean> billTypes = new ArrayList<>();

    /**
     * One display map per chosen good, in goodsArray order, with the keys name, outUnit, price,
     * goodsmes and itemId. GoodsListAdapter reads this field directly, so reassigning it changes
     * what the list counts.
     */
    private List<Map<String, String>> goodsList = new ArrayList<>();
    private GoodsListAdapter goodsAdapter;
    /**
     * A trimmed copy of each good holding only the ten fields the receipt needs, stored as
     * strings. The delete handler filters it by itemId alongside goodsArray.
     */
    private JSONArray printGoods = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initListeners, because the
        // listeners are attached to bound fields that stay null until binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturn);
        ButterKnife.bind(this);
        initListeners();
        initViews();
    }

    private void initListeners() {
        goodsoutorderll.setOnClickListener(supplierClickListener);
        goodsinorderreturnbtn.setOnClickListener(submitClickListener);
        selectGoodsitemll.setOnClickListener(this);
        addGoods.setOnClickListener(this);
        printtogglebtn.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(dateClickListener);
        // A checked-change listener fires on every change of state, including changes made in
        // code, so the amounts are recomputed each time the toggle flips.
        offsetTb.setOnCheckedChangeListener(offsetCheckListener);
    }

    private void initViews() {
        billTypeAdapter = new BillTypeAdapter(context);
        // Cash settlement is selected first and prepayment is not. The two-column grid below lays
        // the two choices side by side.
        BillTypeBean billTypeBean1 = new BillTypeBean("现金结算", true);
        BillTypeBean billTypeBean2 = new BillTypeBean("转为预付", false);
        billTypes.add(billTypeBean1);
        billTypes.add(billTypeBean2);
        billTypeAdapter.setData(billTypes);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, OrientationHelper.VERTICAL, false);
        billTypeList.setLayoutManager(layoutManager);
        billTypeList.setAdapter(billTypeAdapter);

        billTime = System.currentTimeMillis();
        billDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(billTime));
        // The print toggle starts from the app-wide setting. Turning it off here is only read at
        // submit time.
        printtogglebtn.setChecked(AppState.printEnabled);

        // No supplier is chosen yet, so this shows both balances as zero.
        updateAmountViews();
    }

    private void submitOrder() {
        // Checks first that a supplier name is shown, then that at least one good is chosen. Only
        // after both checks does it build billJson for the receipt and the request parameters from
        // the same state.
        if (goodsInOrderName.getText().toString().equals("")) {
            ToastUtil.showToast(context, "请选择供应商");
        } else if (goodsList.size() == 0) {
            ToastUtil.showToast(context, "请先选择商品");
        } else {
            String selectBilltype = billTypeAdapter.getSelected().getType();
            // The toggle counts only while the offset row is visible. A toggle left on has no
            // effect once the payable balance or the total drops to zero and the row is hidden.
            boolean dueOffset = offsetTb.isChecked() && offsetLl.getVisibility() == View.VISIBLE;
            // 1: cash settlement without offset, 2: otherwise
            int billType = "现金结算".equals(selectBilltype) && !dueOffset ? 1 : 2;
            try {
                billJson = new JSONObject();
                billJson.put("supplierName", goodsInOrderName.getText().toString());
                billJson.put("totalAmount", totalAmountValue);
                billJson.put("billType", billType);
                // Stored as seconds. showUpdateDialogIfNeeded multiplies by 1000 again to print
                // the date.
                billJson.put("billDate", billTime / 1000);
                billJson.put("description", description.getText().toString());
                billJson.put("printgoods", printGoods.toString());

                // The settlement keys are added only when both the total and the offset are above
                // zero. The receipt prints its settlement block only when both keys exist. With
                // the toggle off, dueOffset is written as 0 and the payment is still included.
                if (totalAmountValue.doubleValue() > 0 && offsetAmount.doubleValue() > 0) {
                    if (dueOffset) {
                        billJson.put("dueOffset", offsetAmount);
                    } else {
                        billJson.put("dueOffset", 0);
                    }
                    billJson.put("payment", paymentAmount);
                }
            } catch (Exception e) {
                ToastUtil.showToast(context, "打印内容错误");
            }
            showLoading2();
            // The button stays disabled until a response arrives, so a second tap cannot send the
            // same order twice.
            goodsinorderreturnbtn.setEnabled(false);
            Map<String, Object> param = new HashMap<>();
            param.put("groupId", AppState.groupId);
            param.put("supplierId", supplierId);
            param.put("supplierName", goodsInOrderName.getText().toString());
            param.put("totalAmount", totalAmountValue);
            param.put("billType", billType);
            param.put("billDate", billTime / 1000);
            // billAmount is what remains after any offset, the same value shown in paymentTv.
            param.put("billAmount", paymentAmount);
            param.put("payableAmount", dueOffset ? offsetAmount : BigDecimal.ZERO);
            // The whole remaining payment goes to advanceAmount only when prepayment is selected.
            // For example, total 50 with the offset of 30 applied and prepayment selected gives
            // billAmount 20, payableAmount 30 and advanceAmount 20; with cash selected,
            // advanceAmount is 0.
            param.put("advanceAmount", "转为预付".equals(billTypeAdapter.getSelected().getType()) ? paymentAmount : BigDecimal.ZERO);
            param.put("description", description.getText().toString());
            param.put("goods", goodsJson);
            param.put("serviceContext ", "{}");

            ApiClient.sendRequest("goodsinorderreturn", "add-goods-in-order-return-with-account", param, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String s) {
                    // The button is re-enabled before the response is checked, so a rejected order
                    // can be submitted again.
                    goodsinorderreturnbtn.setEnabled(true);
                    try {
                        // Server-reported failures raise ApiException and only show its message. A
                        // reply that cannot be parsed raises JSONException and goes through
                        // onError. Both paths keep the screen open.
                        ApiException.checkResponse(s, context);
                    } catch (ApiException e) {
                        ToastUtil.showToast(context, e.getMessage());
                        return;
                    } catch (JSONException e) {
                        onError(e.getMessage());
                        return;
                    }
                    ToastUtil.showToast(context, "开单成功");
                    // Printing needs the toggle both visible and checked. The permission request
                    // is asynchronous, and finish() follows right after it.
                    if (printtogglebtn.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {
                        checkBluetoothPermission();
                    }

                    // 发送进货退货单列表更新消息
                    EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSIN_RETURN_LIST));
                    finish();
                }

                @Override
                public void onError(String s) {
                    goodsinorderreturnbtn.setEnabled(true);
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(s, context, "操作失败"));
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch takes the extras from one picker and refreshes the views that depend on
        // them. Results without data are ignored.
        if (data != null) {
            if (requestCode == REQUEST_SUPPLIER) {
                goodsInOrderName.setText(data.getExtras().getString("storeUserName"));
                // Balances arrive as doubles, defaulting to 0 when the extra is absent, and are
                // wrapped in BigDecimal.
                imprestAmount = new BigDecimal(data.getDoubleExtra("advanceAccount", 0));
                payableAmount = new BigDecimal(data.getDoubleExtra("payableAccount", 0));
                updateAmountViews();
                String sId = data.getExtras().getString("supplierId");
                // The funds row appears only when the picker returned a supplier id. Without an
                // id, the goods selection is left as it was.
                if (sId != null) {
                    fundLl.setVisibility(View.VISIBLE);

                    // Goods belong to one supplier, so a different id clears the goods list,
                    // goodsJson and the total. Picking the same supplier again keeps them.
                    if (!sId.equals(supplierId)) {
                        supplierId = data.getExtras().getString("supplierId");
                        goodsList = new ArrayList<>();
                        goodsJson = "";
                        totalAmountValue = new BigDecimal(0);
                        totalAmount.setText(MoneyFormatter.formatMoney(totalAmountValue.toString()) + " 元");
                        // goodsAdapter is null until goods have been shown once, so there is no
                        // list to refresh before then.
                        if (goodsAdapter != null) {
                            goodsAdapter.notifyDataSetChanged();
                            goodsitemlistview.setVisibility(View.GONE);
                        }

                        goodsItemCount.setText("商品");
                    }
                }
                // Runs for every supplier result, because payableAmount may have changed even when
                // the goods stay the same.
                updateOffsetViews();
            } else if (requestCode == REQUEST_GOODS) {
                loadGoodsFromIntent(data);
            } else if (requestCode == REQUEST_DATE) {
                // Keeps the current time when the picker returns no timelong extra.
                billTime = data.getLongExtra("timelong", billTime);
                billDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(billTime));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadGoodsFromIntent(Intent data) {
        try {
            goodsList = new ArrayList<>();
            goodsJson = data.getExtras().getString("goods");
            goodsArray = new JSONArray(goodsJson);
            printGoods = new JSONArray();
            for (int i = 0; i < goodsArray.length(); i++) {
                JSONObject jsonObject = goodsArray.getJSONObject(i);
                JSONObject newjsonobject = new JSONObject();
                // org.json's get throws when a key is absent, so each good must carry all ten of
                // these keys.
                newjsonobject.put("bagSale", jsonObject.get("bagSale").toString());
                newjsonobject.put("itemId", jsonObject.get("itemId").toString());
                newjsonobject.put("outUnit", jsonObject.get("outUnit").toString());
                newjsonobject.put("price", jsonObject.get("price").toString());
                newjsonobject.put("quantity", jsonObject.get("quantity").toString());
                newjsonobject.put("type", jsonObject.get("type").toString());
                newjsonobject.put("accessoryUnit", jsonObject.get("accessoryUnit").toString());
                newjsonobject.put("goodsName", jsonObject.get("goodsName").toString());
                newjsonobject.put("packingQuantity", jsonObject.get("packingQuantity").toString());
                newjsonobject.put("primaryUnit", jsonObject.get("primaryUnit").toString());
                printGoods.put(newjsonobject);
            }

            totalAmountValue = new BigDecimal(0);
            for (int i = 0; i < goodsArray.length(); i++) {
                JSONObject jsonObject = goodsArray.getJSONObject(i);
                Map<String, String> itemmap = new HashMap<>();
                // The subtotal and the running total are computed from these formatted strings,
                // not from the raw JSON values.
                String goodsPrice = MoneyFormatter.formatAmount(jsonObject.get("price").toString());
                String goodsQuantity = MoneyFormatter.formatQuantity(jsonObject.get("quantity").toString());

                // An empty packingQuantity marks a plain good. Its name carries the primary unit
                // in brackets when there is one, and its unit line reads price 元 × quantity.
                if (jsonObject.get("packingQuantity").toString().equals("")) {
                    if (!jsonObject.get("primaryUnit").toString().equals("")) {
                        itemmap.put("name", jsonObject.get("goodsName").toString() + "(" + jsonObject.get("primaryUnit").toString() + ")");
                    } else {
                        itemmap.put("name", jsonObject.get("goodsName").toString());
                    }
                    itemmap.put("outUnit", goodsPrice + " 元 " + "× " + goodsQuantity);
                    itemmap.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsQuantity)).toString()) + " 元");
                } else {
                    // Packed goods show their packing in the name. For example, packing 10,
                    // accessory unit kg and primary unit bag give name(10 kg/bag) and the unit
                    // line price 元/bag × quantity bag.
                    itemmap.put("name", jsonObject.get("goodsName").toString() + "(" + jsonObject.get("packingQuantity").toString() + " " + jsonObject.get("accessoryUnit").toString() + "/" + jsonObject.get("primaryUnit").toString() + ")");
                    itemmap.put("outUnit", goodsPrice + " 元" + "/" + jsonObject.get("primaryUnit").toString() + " × " + goodsQuantity + " " + jsonObject.get("primaryUnit").toString());
                    itemmap.put("price", "小计: " + MoneyFormatter.formatMoney(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsQuantity)).toString()) + " 元");
                }

                // For example, goods priced 12 × 3 and 5 × 2 give a total of 36 + 10 = 46.
                totalAmountValue = totalAmountValue.add(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsQuantity)));
                // goodsmes keeps the whole good as JSON. The delete handler uses itemId to remove
                // the same good from the other stores.
                itemmap.put("goodsmes", jsonObject.toString());
                itemmap.put("itemId", jsonObject.getString("itemId"));
                goodsList.add(itemmap);
            }

            refreshGoodsList();
            // Runs after the list refresh because the total has changed, and the offset and
            // payment are derived from it.
            updateOffsetViews();
        } catch (Exception e) {
            ToastUtil.showToast(context, "数据加载失败");
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.select_goodsitem:
            case R.id.add_goods:
                if (goodsInOrderName.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请先选择供应商");
                } else {
                    intent = new Intent(context, GoodsitemSelectActivity.class);
                    if (goodsJson != null) {
                        intent.putExtra("goods", goodsJson);
                    }
                    intent.putExtra("comefromgoodsinReturn", true);
                    intent.putExtra("finishAfterChoose", true);
                    intent.putExtra("supplierId", supplierId);
                    intent.putExtra("flag", 1025);
                    startActivityForResult(intent, REQUEST_GOODS);
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshGoodsList() {
        if (goodsList != null && goodsList.size() > 0) {
            goodsitemll.setVisibility(View.VISIBLE);

            goodsAdapter = new GoodsListAdapter(context);
            goodsitemlistview.setAdapter(goodsAdapter);
            AppUtils.setListViewHeightByChildren(goodsitemlistview);
            goodsItemCount.setText("商品(" + goodsList.size() + "种)");
            goodsitemlistview.setVisibility(View.VISIBLE);
        } else {
            goodsitemll.setVisibility(View.GONE);
            goodsitemlistview.setVisibility(View.GONE);
            goodsItemCount.setText("商品");
        }
        totalAmount.setText(MoneyFormatter.formatMoney(totalAmountValue.toString()) + " 元");
    }

    @Override
    public void onSelected(int position, BillTypeBean data) {

    }

    /**
     * Lists goodsList by position. getItem and getItemId are not used for lookups, because each
     * row reads its map directly by position.
     */
    private class GoodsListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        GoodsListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return goodsList.size();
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
            GoodsInOrderReturnActivity.ItemViewHolder holder;
            // Inflated rows are reused through their ItemViewHolder tag, so every per-row setting
            // below is written again on each bind.
            if (convertView == null) {
                holder = new GoodsInOrderReturnActivity.ItemViewHolder();
                convertView = inflater.inflate(R.layout.activity_goodsinorderreturnstyle, null);

                holder.nameTv = (TextView) convertView.findViewById(R.id.goodsoutname);
                holder.unitTv = (TextView) convertView.findViewById(R.id.goodsoutUnit);
                holder.priceTv = (TextView) convertView.findViewById(R.id.goodsoutPrice);
                holder.actionBtn = (Button) convertView.findViewById(R.id.goodsoutbtn);

                holder.orderLl = (LinearLayout) convertView.findViewById(R.id.outorderll);
                holder.quantityTv = (TextView) convertView.findViewById(R.id.outorderquantity);
                holder.quantityHintTv = (TextView) convertView.findViewById(R.id.outorderquantity_hint);
                holder.orderPriceTv = (TextView) convertView.findViewById(R.id.outorderprice);

                holder.deleteTv = (TextView) convertView.findViewById(R.id.btn_delete);
                holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
                convertView.setTag(holder);
            } else {
                holder = (GoodsInOrderReturnActivity.ItemViewHolder) convertView.getTag();
            }

            // The order-quantity block is always hidden in this screen.
            holder.orderLl.setVisibility(View.GONE);
            final Map<String, String> goodsMap = goodsList.get(position);
            holder.nameTv.setText(goodsMap.get("name"));
            holder.unitTv.setText(goodsMap.get("outUnit"));
            holder.unitTv.setVisibility(View.VISIBLE);
            holder.priceTv.setVisibility(View.VISIBLE);
            holder.priceTv.setText(goodsMap.get("price"));

            if (goodsList.get(position).containsKey("outorderquantity")) {
                holder.quantityTv.setText(goodsMap.get("outorderquantity"));
                holder.orderPriceTv.setText(goodsMap.get("outorderprice"));
            }

            // Tapping a row reopens the picker on the current selection. Unlike the add row, it
            // passes openList instead of finishAfterChoose.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                    if (goodsJson != null) {
                        intent.putExtra("goods", goodsJson);
                    }
                    intent.putExtra("comefromgoodsinReturn", true);
                    intent.putExtra("supplierId", supplierId);
                    intent.putExtra("flag", 1025);
                    intent.putExtra("openList", true);
                    startActivityForResult(intent, REQUEST_GOODS);
                }
            });
            holder.deleteTv.setVisibility(View.VISIBLE);
            // Removes the tapped good by its itemId from goodsArray, printGoods and goodsJson, and
            // removes it from goodsList by row position. It then rebuilds the list, the total and
            // the offset. JSON entries without an itemId are always kept.
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    Map<String, String> map = goodsList.get(position);
                    if (map.containsKey("itemId")) {
                        String itemId = map.get("itemId");
                        if (!TextUtils.isEmpty(itemId)) {
                            JSONArray removedGoodsArray = new JSONArray();
                            if (goodsArray != null) {
                                for (int j = 0; j < goodsArray.length(); j++) {
                                    try {
                                        JSONObject item = goodsArray.getJSONObject(j);
                                        if (item != null) {
                                            boolean isSame = item.has("itemId") && itemId.equals(item.getString("itemId"));
                                            if (!isSame) {
                                                removedGoodsArray.put(item);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                goodsArray = removedGoodsArray;
                            }

                            JSONArray removedPrintGoods = new JSONArray();
                            if (printGoods != null) {
                                for (int j = 0; j < printGoods.length(); j++) {
                                    try {
                                        JSONObject item = printGoods.getJSONObject(j);
                                        if (item != null) {
                                            boolean isSame = item.has("itemId") && itemId.equals(item.getString("itemId"));
                                            if (!isSame) {
                                                removedPrintGoods.put(item);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                printGoods = removedPrintGoods;
                            }

                            // The position was captured when the row was bound. The adapter is
                            // replaced right below, so the remaining rows are bound again with
                            // fresh positions.
                            goodsList.remove(position);
                            try {
                                JSONArray goodsJsonArray = new JSONArray(goodsJson);
                                JSONArray removedGoodsJson = new JSONArray();
                                if (goodsJsonArray.length() > 0) {
                                    for (int j = 0; j < goodsJsonArray.length(); j++) {
                                        JSONObject item = goodsJsonArray.getJSONObject(j);
                                        if (item != null) {
                                            boolean isSame = item.has("itemId") && itemId.equals(item.getString("itemId"));
                                            if (!isSame) {
                                                removedGoodsJson.put(item);
                                            }
                                        }
                                    }
                                }
                                goodsJson = removedGoodsJson.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (goodsList != null && goodsList.size() > 0) {
                        goodsitemll.setVisibility(View.VISIBLE);
                        goodsAdapter = new GoodsListAdapter(context);
                        goodsitemlistview.setAdapter(goodsAdapter);
                        goodsItemCount.setText("商品(" + goodsList.size() + "种)");
                        AppUtils.setListViewHeightByChildren(goodsitemlistview);
                        goodsitemlistview.setVisibility(View.VISIBLE);
                    } else {
                        goodsitemll.setVisibility(View.GONE);
                        goodsitemlistview.setVisibility(View.GONE);
                        goodsItemCount.setText("商品");
                    }

                    // The total is recomputed from the filtered goodsArray. For example, goods of
                    // 12 × 3 and 5 × 2 with the first one deleted give 10. A good whose price or
                    // quantity cannot be read counts as 0 × 0.
                    totalAmountValue = new BigDecimal(0);
                    for (int i = 0; i < goodsArray.length(); i++) {
                        String goodsPrice = "0";
                        String goodsQuantity = "0";
                        try {
                            JSONObject jsonObject = goodsArray.getJSONObject(i);
                            goodsPrice = MoneyFormatter.formatAmount(jsonObject.get("price").toString());
                            goodsQuantity = MoneyFormatter.formatAmount(jsonObject.get("quantity").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        totalAmountValue = totalAmountValue.add(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsQuantity)));
                    }

                    // Runs before the total label is updated, so the offset and payment follow the
                    // new total.
                    updateOffsetViews();

                    totalAmount.setText(MoneyFormatter.formatMoney(totalAmountValue.toString()) + " 元");
                }
            });
            holder.actionBtn.setTag(position);
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation when a supplier name, attached goods rows or a description are
        // present; otherwise it leaves at once. The goods check counts the row views attached to
        // the ListView, not the entries in goodsList.
        boolean isShowTip = !TextUtils.isEmpty(goodsInOrderName.getText()) ||
                goodsitemlistview.getChildCount() > 0 ||
                !TextUtils.isEmpty(description.getText());

        if (isShowTip) {
            CommonDialog dialog = new CommonDialog();
            dialog.setMessage(getString(R.string.order_cancel_tip));
            dialog.setCancelText("取消");
            dialog.setOkText("确定");

            dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int which, int id) {
                    // Confirming leaves without saving anything. Cancelling keeps the screen as it
                    // is.
                    finish();
                }

                @Override
                public void commonDialogBtnCancelListener(int which, int id) {

                }
            });

            DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Has the public View-argument signature that an XML onClick attribute calls. It goes through
     * the same confirmation as the system back key.
     */
    public void btnback(View v) {
        this.onBackPressed();
    }

    /**
     * Caches one row's views and is stored as that row's tag, so reused rows skip the findViewById
     * lookups.
     */
    public final class ItemViewHolder {
        TextView nameTv;
        TextView unitTv;
        TextView priceTv;
        Button actionBtn;
        LinearLayout orderLl;
        TextView quantityTv;
        TextView quantityHintTv;
        TextView orderPriceTv;
        TextView deleteTv;
        LinearLayout itemView;
    }

    //供货商点击事件监听
    private View.OnClickListener supplierClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The supplier picker answers with storeUserName, supplierId, advanceAccount and
            // payableAccount, which onActivityResult reads.
            Intent intent = new Intent(context, SupplierListActivity.class);
            intent.putExtra("comefromgoodsinreturn", true);
            startActivityForResult(intent, REQUEST_SUPPLIER);
        }
    };
    //日期点击监听
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current billTime so the picker starts there. The chosen time comes back
            // in the timelong extra.
            Intent intent = new Intent(context, DataTimeSelect.class);
            intent.putExtra("beforeTodayLimit", true);
            intent.putExtra("keepCurrentTime", true);
            intent.putExtra("dateTime", billTime);
            startActivityForResult(intent, REQUEST_DATE);
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //统计 050502 进货退货单保存
            MobclickAgent.onEvent(context, "050502");
            submitOrder();
        }
    };

    private void checkBluetoothPermission() {
        String[] permissions;
        // Only coarse location is requested before printing. connectAndPrint runs only if the
        // permission is granted; a denial just shows a toast.
        permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        requestPermissionsWithCallback(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectAndPrint();
            }

            @Override
            public void onDenied(List<String> list) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

    /**
     * Printing needs three things, checked in order: Bluetooth present and on, a saved printer
     * device id, and a successful connect. Each failed check shows a toast and marks the printer
     * disconnected. A successful connect prints the receipt and then closes the connection.
     */
    private void connectAndPrint() {
        //统计--050501打印
        MobclickAgent.onEvent(context, "050501");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
            BluetoothPrinter.setConnectState(this, false);
        } else {
            if (TextUtils.isEmpty(AppState.deviceId)) {
                ToastUtil.showToast(context, "请先在设置中连接打印机");
                BluetoothPrinter.setConnectState(this, false);
            } else {
                printer = new BluetoothPrinter(this, AppState.deviceId);
                boolean connect = printer.connect();
                if (!connect) {
                    ToastUtil.showToast(context, "蓝牙打印机连接失败");
                    BluetoothPrinter.setConnectState(this, false);
                } else {
                    showUpdateDialogIfNeeded();
                    printer.close();
                }
            }
        }
    }

    /**
     * Set only by connectAndPrint, so showUpdateDialogIfNeeded must run only after a successful
     * connect.
     */
    private BluetoothPrinter printer = null;
    private StringBuffer printBuffer = null;

    /**
     * Sends the receipt to the connected printer in two parts: first the title with its own
     * printer commands, then the whole body in one print. All text comes from billJson and
     * AppState. Any exception stops the printing and only logs a stack trace. The method returns
     * whatever the buffer holds at that point.
     */
    public String showUpdateDialogIfNeeded() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            // A printSize of 1 selects the large-title path; every other value uses the normal
            // title.
            if (AppState.printSize != 1) {
                receiptBuilder.appendTitle(AppState.storeName + "进货退货单据", false, printBuffer);
                printer.sendCommand(4);
                printer.print(printBuffer.toString());
                printer.sendCommand(0);
                // The buffer is emptied after the title is sent, so the body print does not repeat
                // it.
                printBuffer = new StringBuffer();
            } else {
                receiptBuilder.appendLargeTitle(AppState.storeName + "进货退货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.print(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            }

            //开单信息
            //开单人信息
            receiptBuilder.appendEmptyLines(1, printBuffer);
            // billDate was stored in seconds and is converted back to milliseconds for formatting.
            Date dt = new Date(billJson.getLong("billDate") * 1000);//billDateTime
            receiptBuilder.appendLine("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(dt), printBuffer);//开单日期
            receiptBuilder.appendLine("开单人:" + AppState.firstName, printBuffer);//开单人
            //供应商信息
            receiptBuilder.appendTitle("供应商信息", true, printBuffer);

            //供应商信息
            receiptBuilder.appendLine("供应商名称:" + billJson.getString("supplierName"), printBuffer);//名称
            //商品信息
            receiptBuilder.appendTitle("商品信息", true, printBuffer);
            receiptBuilder.appendGoodsHeader(true, printBuffer);
            receiptBuilder.appendDivider(true, printBuffer);

            //打印退货商品详情
            receiptBuilder.appendGoods(printBuffer, billJson.get("printgoods").toString(), false);
            receiptBuilder.appendDivider(true, printBuffer);
            receiptBuilder.appendBoldLine("退货总金额:" + MoneyFormatter.formatMoney(billJson.getString("totalAmount")) + " 元", printBuffer);

            // This block is present only when submitOrder added both keys, that is, when the total
            // and the offset were both above zero.
            if (billJson.has("dueOffset") && billJson.has("payment")) {

                receiptBuilder.appendTitle("结账信息", true, printBuffer);
                receiptBuilder.appendLine("冲抵应付款:" + MoneyFormatter.formatMoney(billJson.get("dueOffset").toString()) + " 元", printBuffer);
                receiptBuilder.appendLine("待退金额:" + MoneyFormatter.formatMoney(billJson.get("payment").toString()) + " 元", printBuffer);
                // The settlement type is read from the adapter's current selection, not from
                // billJson.
                receiptBuilder.appendLine("结算方式:" + billTypeAdapter.getSelected().getType(), printBuffer);
            }

            //备注
            if (!billJson.getString("description").equals("")) {
                receiptBuilder.appendTitle("备注", true, printBuffer);
                receiptBuilder.appendLine(billJson.getString("description"), printBuffer);
            }
            //店铺信息
            receiptBuilder.appendTitle("店铺信息", true, printBuffer);
            receiptBuilder.appendLine("店名:" + AppState.storeName, printBuffer);//店名
            receiptBuilder.appendLine("联系方式:" + AppState.shopKeeperNumber, printBuffer);//联系方式
            receiptBuilder.appendLine("地址:" + AppState.storeAddress, printBuffer);//地址
            //尾部
            receiptBuilder.appendTitle(getString(R.string.print_tips), false, printBuffer);

            receiptBuilder.appendEmptyLines(4, printBuffer);
            printer.print(printBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return printBuffer.toString();
    }

    /**
     * Switches the offset label and value between the normal and the hint color, then recomputes
     * the payment, because the toggle decides whether the offset is subtracted.
     */
    private CompoundButton.OnCheckedChangeListener offsetCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int color;
            if (isChecked) {
                color = context.getResources().getColor(R.color.textcolor);
            } else {
                color = context.getResources().getColor(R.color.common_hint_color);
            }
            offsetTv.setTextColor(color);
            offsetValueTv.setTextColor(color);
            updateOffsetViews();
        }
    };

    @SuppressLint("SetTextI18n")
    private void updateOffsetViews() {
        if (payableAmount.doubleValue() > 0 && totalAmountValue.doubleValue() > 0) {
            offsetSpace.setVisibility(View.VISIBLE);
            offsetLl.setVisibility(View.VISIBLE);
            offsetHintTv.setVisibility(View.VISIBLE);

        } else {
            offsetSpace.setVisibility(View.GONE);
            offsetLl.setVisibility(View.GONE);
            offsetHintTv.setVisibility(View.GONE);
        }
        // The offset is the smaller of the payable balance and the return total. For example,
        // payable 30 and total 50 give an offset of 30, and with the toggle on the payment becomes
        // 20. The value passes through double and is read back from its shortest decimal form.
        offsetAmount = BigDecimal.valueOf(Math.min(payableAmount.doubleValue(), totalAmountValue.doubleValue()));
        String offstValue = MoneyFormatter.formatMoney(offsetAmount.toString()) + " 元";
        offsetValueTv.setText(offstValue);

        if (offsetLl.getVisibility() == View.VISIBLE) {
            paymentLl.setVisibility(View.VISIBLE);
        } else {
            paymentLl.setVisibility(View.GONE);
        }

        // This uses the same visibility rule as dueOffset in submitOrder, so the payment shown
        // matches the billAmount that is sent.
        boolean selectOffset = offsetTb.isChecked() && offsetLl.getVisibility() == View.VISIBLE;
        if (selectOffset) {
            paymentAmount = totalAmountValue.subtract(offsetAmount);
        } else {
            paymentAmount = totalAmountValue;
        }
        paymentTv.setText(MoneyFormatter.formatMoney(paymentAmount.toString()) + " 元");

        // The bill-type row is hidden when nothing is left to settle. submitOrder still reads the
        // selected type in that case.
        if (paymentAmount.doubleValue() > 0) {
            billTypeLl.setVisibility(View.VISIBLE);
        } else {
            billTypeLl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each balance in the theme color when it is above zero and in the normal text color
     * otherwise. For example, prepaid 0 and payable 30 show the prepaid line plain and the payable
     * line highlighted.
     */
    private void updateAmountViews() {
        if (imprestAmount.doubleValue() > 0) {
            imprestTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            imprestTv.setTextColor(getResources().getColor(R.color.textcolor_333));
        }
        imprestTv.setText("预付款 " + MoneyFormatter.formatMoney(imprestAmount.toString()) + " 元");

        if (payableAmount.doubleValue() > 0) {
            dueTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            dueTv.setTextColor(getResources().getColor(R.color.textcolor_333));
        }
        dueTv.setText("应付款 " + MoneyFormatter.formatMoney(payableAmount.toString()) + " 元");
    }
}
