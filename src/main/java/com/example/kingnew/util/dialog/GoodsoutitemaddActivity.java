/*
 * Shows a dialog-styled screen for entering the unit price and quantity of one goods item, then
 * returns them to the caller as JSON. initInjector reads the item JSON and optional extras from
 * the launching Intent, and sets the unit labels, input types and starting values. The listeners
 * attached before it keep the total at price × quantity whenever either field changes. The
 * split-bag toggle converts the price between primary and accessory units using packingQuantity,
 * and keeps the prices from its last switch-on in primaryUnitPrice and bagSalePrice. Confirm
 * validates both fields, writes them with the item's fields into a JSON string under "goodsitem"
 * and finishes with RESULT_OK.
 */
package com.example.kingnew.util.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsoutitemaddActivity extends BaseActivity {


    /**
     * Bound views are filled by the generated binder's bind and set to null by its unbind, so they
     * are package-private and usable only after ButterKnife.bind in onCreate.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.title_unit_tv)
    TextView titleUnitTv;

    @Bind(R.id.chaidairl_ll)
    RelativeLayout chaidairlLl;

    @Bind(R.id.bag_sale_tg)
    ToggleButton bagSaleTg;

    @Bind(R.id.price_tv)
    TextView priceTv;

    @Bind(R.id.price_et)
    ClearableEditText priceEt;

    @Bind(R.id.out_unit_and_yuan_tv)
    TextView outUnitAndYuanTv;

    @Bind(R.id.quantity_tv)
    TextView quantityTv;

    @Bind(R.id.quantity_et)
    ClearableEditText quantityEt;

    @Bind(R.id.out_unit_tv)
    TextView outUnitTv;

    @Bind(R.id.countprice_tv)
    TextView countPriceTv;

    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * All are read from the item JSON in initInjector. packingQuantity stays a string, and an
     * empty one means the item has no package unit, which hides the split-bag row.
     */
    private String itemId, goodsName, primaryUnit, accessoryUnit, packingQuantity;// 商品ID,名字,主单位,辅单位,包装数量
    /**
     * Set only when the toggle is turned on, so that turning it off can tell whether the user
     * edited the split price in between.
     */
    private String primaryUnitPrice, bagSalePrice;// 拆单前的单价,拆单后显示的单价

    private boolean comeFromGoodsIn = false;// 是否是来自进货单的选取的商品,默认不是
    private boolean comeFromGoodsInReturn = false;// 是否是来自进货退货单的选取的商品,默认不是
    /**
     * 1011 is the only value this class checks; it turns on the MobclickAgent.onEvent event calls in the
     * listeners.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置点击后消失
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutitemadd);
        // Must run before the next two calls, which use the bound fields.
        ButterKnife.bind(this);
        // Listeners are attached before initInjector fills the fields, so its setText calls
        // already run textWatcher, which recomputes the total once both fields hold numbers.
        showUpdateDialogIfNeeded();
        initInjector();
    }

    @Override
    protected void initStatusBar() {

    }

    private void showUpdateDialogIfNeeded() {

        confirmBtn.setOnClickListener(clickListener);
        // 设置输入框的监听
        priceEt.addTextChangedListener(textWatcher);
        // 设置点击事件
        priceEt.setOnTouchListener(touchListener);
        quantityEt.addTextChangedListener(textWatcher);
        quantityEt.setOnTouchListener(touchListener);
        // 点击标签时清空对应的输入框
        bindClearOnTouch(priceTv, priceEt);
        bindClearOnTouch(quantityTv, quantityEt);

        bagSaleTg.setOnCheckedChangeListener(checkedListener);
        // The same single filter goes on both fields; setFilters replaces any filters set on them
        // earlier.
        priceEt.setFilters(new InputFilter[] { MoneyFormatter.DECIMAL_FILTER });
        quantityEt.setFilters(new InputFilter[] { MoneyFormatter.DECIMAL_FILTER });

    }

    private void bindClearOnTouch(View view, final EditText editText) {
        // The listener runs on every touch event the label receives, not only on taps; returning
        // false leaves the rest of the touch handling to continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editText.requestFocus();
                // Emptying the field runs textWatcher, which skips empty text, so the total keeps
                // its last value until a new number is typed.
                editText.setText("");
                return false;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initInjector() {
        try {
            Intent it = this.getIntent();
            // Both flags are read only when the first extra is present; either one hides the
            // split-bag row, so purchase and purchase-return entries never convert units.
            if (it.hasExtra("comefromgoodsin")) {
                comeFromGoodsIn = it.getBooleanExtra("comefromgoodsin", false);
                // 判断是进货退货还是进货
                comeFromGoodsInReturn = it.getBooleanExtra("comefromgoodsinReturn", false);
                if (comeFromGoodsIn || comeFromGoodsInReturn) {
                    chaidairlLl.setVisibility(View.GONE);
                }
            }
            // 获取传来的flag
            flag = it.getIntExtra("flag", 0);

            String itemmess = it.getStringExtra("itemsmess");
            JSONObject obj = new JSONObject(itemmess);
            // obj.get throws JSONException when a key is absent, which jumps to the catch with a
            // toast; fields and views set before that point keep their values.
            primaryUnit = obj.get("primaryUnit").toString();
            accessoryUnit = obj.get("accessoryUnit").toString();
            itemId = obj.get("itemId").toString();
            goodsName = obj.get("name").toString();
            packingQuantity = obj.get("packingQuantity").toString();
            // 设置名字
            titleTv.setText(goodsName);

            // For example, with packingQuantity "12", primaryUnit box and accessoryUnit bottle,
            // the price label reads 元/box and decimal quantities are allowed.
            if (!packingQuantity.equals("")) {
                // 如果我这个商品有套包装
                outUnitTv.setText(primaryUnit);
                outUnitAndYuanTv.setText("元/" + primaryUnit);
                titleUnitTv.setText(" (" + MoneyFormatter.formatQuantity(packingQuantity) + " " + accessoryUnit + "/" + primaryUnit
                        + ")");
                quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                // 如果没有包装单位
                if (primaryUnit.equals("")) {
                    // 如果单位为空
                    titleUnitTv.setText("");
                } else {
                    titleUnitTv.setText(" (" + primaryUnit + ")");
                }
                outUnitAndYuanTv.setText("元");
                chaidairlLl.setVisibility(View.GONE);
                quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);// 没有包装信息时数量只能输入整数
            }
            // 传入了已有的数量信息时回填
            if (it.hasExtra("goodsshuliang")) {
                JSONObject objectnew = new JSONObject(it.getStringExtra("goodsshuliang"));
                // setChecked runs before the price is filled in, so checkedListener sees an empty
                // price and does not divide the restored price; bagSalePrice also stays null here.
                bagSaleTg.setChecked(objectnew.getBoolean("bagSale"));
                priceEt.setText(MoneyFormatter.formatAmount(objectnew.get("price").toString()));
                quantityEt.setText(MoneyFormatter.formatQuantity(objectnew.get("quantity").toString()));
                countPriceTv.setText(MoneyFormatter.formatAmount(new BigDecimal(priceEt.getText().toString()).multiply(
                        new BigDecimal(quantityEt.getText().toString())).toString()));

                if (bagSaleTg.isChecked()) {
                    // For a restored entry the units come from the passed JSON, not from the item
                    // JSON, and they overwrite the labels set above.
                    outUnitAndYuanTv.setText("元/" + objectnew.getString("accessoryUnit"));// 辅单位
                    outUnitTv.setText(objectnew.getString("accessoryUnit"));

                } else {
                    if (objectnew.getString("packingQuantity").equals("")) {
                        outUnitAndYuanTv.setText("元");
                    } else {
                        outUnitAndYuanTv.setText("元/" + objectnew.getString("primaryUnit"));
                    }
                    outUnitTv.setText(objectnew.getString("primaryUnit"));
                }

            } else {
                // Purchase and return entries are not pre-filled; they only show hints, so the
                // total stays blank until both fields are typed.
                if (comeFromGoodsIn) {
                    priceEt.setHint("进货单价" + "¥");
                    quantityEt.setHint("进货数量");
                    countPriceTv.setHint("0.00");
                } else if (comeFromGoodsInReturn) {
                    priceEt.setHint("退货单价" + "¥");
                    quantityEt.setHint("退货数量");
                    countPriceTv.setHint("0.00");
                } else {
                    // Sales entries start at the item's salesGuidancePrice with quantity 1, so the
                    // total equals that price; the cursor is placed after the price.
                    priceEt.setText(MoneyFormatter.formatAmount(obj.get("salesGuidancePrice").toString()));
                    priceEt.setSelection(priceEt.getText().length());
                    quantityEt.setText("1");
                    countPriceTv.setText(MoneyFormatter.formatAmount(new BigDecimal(priceEt.getText().toString()).multiply(
                            new BigDecimal(quantityEt.getText().toString())).toString()));
                }
            }

        } catch (JSONException e) {
            ToastUtil.showToast(this.context, "获取信息失败");
        }

    }

    public void goodsoutitemaddbackbtn(View view) {
        // Finishes without setResult, so the caller gets RESULT_CANCELED with no data.
        finish();
        // 不使用动画效果
        overridePendingTransition(0, 0);

    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching either input clears it on each touch event, so a value is always retyped
            // rather than edited; returning false lets the EditText still handle the touch itself.
            if (v instanceof EditText) {
                ((EditText) v).setText("");
            }
            if (flag == 1011) {
                if (v.getId() == R.id.price_et) {
                    MobclickAgent.onEvent(context, "040502");
                } else if (v.getId() == R.id.qrcode_et) {
                    MobclickAgent.onEvent(context, "040503");
                }
            }
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 判断当前状态是否正确
            if (priceEt.getText().toString().equals("") || priceEt.getText().toString().equals(".")) {
                // Checks run in this order: price, then quantity, then zero quantity. A lone "."
                // is treated like empty text because Double.parseDouble would throw on it.
                ToastUtil.showToast(context, "请输入价格");
            } else if (quantityEt.getText().toString().equals("") || quantityEt.getText().toString().equals(".")) {
                ToastUtil.showToast(context, "请输入数量");
            } else if (Double.parseDouble(quantityEt.getText().toString()) == 0) {
                ToastUtil.showToast(context, "商品数量不能为0");
            } else {
                // A zero price only shows a warning; the item is still returned below.
                if (Double.parseDouble(priceEt.getText().toString()) == 0) {
                    ToastUtil.showToast(context, "所选商品单价为0");

                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("bagSale", bagSaleTg.isChecked());
                    object.put("itemId", itemId);
                    // outUnit is read from the label, so it follows the toggle: the accessory unit
                    // when split, the primary unit otherwise.
                    object.put("outUnit", outUnitTv.getText().toString());
                    object.put("price", MoneyFormatter.formatAmount(priceEt.getText().toString()));
                    object.put("quantity", MoneyFormatter.formatQuantity(quantityEt.getText().toString()));
                    object.put("type", 1);

                    object.put("goodsName", goodsName);
                    // Together with bagSale, price and quantity, these are the keys initInjector
                    // reads from the goodsshuliang extra, so this JSON has the shape that extra
                    // expects.
                    object.put("packingQuantity", packingQuantity);
                    object.put("primaryUnit", primaryUnit);
                    object.put("accessoryUnit", accessoryUnit);

                    Intent intent = new Intent();
                    intent.putExtra("goodsitem", object.toString());
                    // The caller reads the entered item from the goodsitem extra of this result.
                    setResult(Activity.RESULT_OK, intent);
                    // 关闭当前Activity
                    GoodsoutitemaddActivity.this.finish();
                    // 不使用动画效果
                    overridePendingTransition(0, 0);
                } catch (JSONException e) {
                    ToastUtil.showToast(context, "添加商品失败");
                }

            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs after edits in either field; while either is empty or only ".", the total is
            // left unchanged rather than cleared. Example: price 2.5 and quantity 4 multiply to
            // 10.0 before formatAmount.
            if (!priceEt.getText().toString().equals("") && !priceEt.getText().toString().equals(".")
                    && !quantityEt.getText().toString().equals("") && !quantityEt.getText().toString().equals(".")) {
                BigDecimal salesprice = new BigDecimal(priceEt.getText().toString());
                BigDecimal cunt = new BigDecimal(quantityEt.getText().toString());
                BigDecimal countprice = salesprice.multiply(cunt);
                countPriceTv.setText(MoneyFormatter.formatAmount(countprice.toString()));
            }
        }
    };
    /**
     * 点击拆单打开
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (flag == 1011) {
                MobclickAgent.onEvent(context, "040501");// 拆单按钮
            }
            // 当修改价格之后才能切换
            if (priceEt.getText().toString().equals("") || priceEt.getText().toString().equals(".")) {
                // 价格什么也不做
            } else {
                // Reached only when a price is present; with an empty price the toggle still
                // changes state but the price and unit labels stay as they were.
                if (isChecked) {

                    // 切换为按辅单位销售
                    // 单价(辅单位) = 单价(主单位)/包装比例
                    primaryUnitPrice = priceEt.getText().toString();
                    BigDecimal price = new BigDecimal(priceEt.getText().toString());
                    // A numeric packingQuantity is needed here; the toggle's row is hidden when it
                    // is empty.
                    BigDecimal pa = new BigDecimal(packingQuantity);
                    price = price.divide(pa, 4, BigDecimal.ROUND_HALF_EVEN);
                    priceEt.setText(MoneyFormatter.formatAmount(price.toString()));
                    // Stored after formatting, so the equality test on switch-off compares against
                    // exactly the text that was shown.
                    bagSalePrice = priceEt.getText().toString();
                    outUnitTv.setText(accessoryUnit);
                    outUnitAndYuanTv.setText("元/" + accessoryUnit);
                } else {
                    BigDecimal price = new BigDecimal(priceEt.getText().toString());
                    BigDecimal pa = new BigDecimal(packingQuantity);
                    // Turning split-bag off multiplies back by the ratio. While the split price is the
                    // one shown after turning it on, the price from before is restored instead, so
                    // the rounded 3.33 × 3 does not turn 10 into 9.99.
                    price = price.multiply(pa);
                    // bagSalePrice is null until the toggle has been turned on here at least once,
                    // so a toggle that was checked from goodsshuliang always multiplies.
                    priceEt.setText(priceEt.getText().toString().equals(bagSalePrice) ? primaryUnitPrice
                            : MoneyFormatter.formatAmount(price.toString()));
                    outUnitTv.setText(primaryUnit);
                    // Unlike the restore path in initInjector, this label depends on primaryUnit
                    // being empty, not on packingQuantity.
                    if (primaryUnit.equals("")) {
                        outUnitAndYuanTv.setText("元");
                    } else {
                        outUnitAndYuanTv.setText("元/" + primaryUnit);
                    }
                }
            }
        }
    };

}
