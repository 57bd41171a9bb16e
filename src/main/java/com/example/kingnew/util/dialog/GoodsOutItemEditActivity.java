/*
 * Edits the price, quantity and bag-sale state of one selected goods item in a dialog-like
 * activity. The activity reads the item and its units from the intent and fills the fields and the
 * total. Listeners then keep the line total and the unit labels current while the user types or
 * toggles. On confirm, the edited values are validated and written back into the same bean, which
 * is returned as the activity result. Toggling bag sale converts the typed price between the
 * primary and accessory unit using the packing quantity.
 */
package com.example.kingnew.util.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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

import com.example.kingnew.R;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 编辑已经选中的商品
 */

public class GoodsOutItemEditActivity extends Activity {
    /**
     * Received from the caller, mutated in place on confirm and sent back under the same extra
     * key.
     */
    private SelectedGoodsItemBean selectedGoodsItem;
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
    private String accessoryUnit, primaryUnit;//辅助单位，主单位
    /**
     * An empty string means the goods have no accessory unit. Otherwise it is the divisor and
     * multiplier for bag-sale price conversion, so it must parse as a BigDecimal.
     */
    private String packingQuantity;
    /**
     * Both are set only when bag sale is switched on, and stay null before that. For example, for
     * an item that opens already in bag sale and is switched off, the price never equals null, so
     * it is multiplied rather than restored.
     */
    private String primaryUnitPrice, bagSalePrice;//拆单前的单价，拆单后显示的单价
    private boolean comeFromGoodsIn;//是否来自进货单
    private boolean comeFromGoodsInReturn;//是否来自进货退单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window closes the activity with no result set.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutitemadd);
        ButterKnife.bind(this);
        // Runs before bindListeners, so setChecked and setText during loading fire neither the
        // bag-sale conversion nor the total watcher. That is why loadIntentData computes the total
        // itself.
        loadIntentData();
        bindListeners();
    }

    private void bindListeners() {
        confirmBtn.setOnClickListener(confirmClickListener);

        priceEt.addTextChangedListener(priceQuantityWatcher);
        priceEt.setOnTouchListener(clearOnTouchListener);
        quantityEt.addTextChangedListener(priceQuantityWatcher);
        quantityEt.setOnTouchListener(clearOnTouchListener);

        setClearOnTouch(priceTv, priceEt);
        setClearOnTouch(quantityTv, quantityEt);

        bagSaleTg.setOnCheckedChangeListener(bagSaleCheckedListener);

        priceEt.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        quantityEt.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
    }

    /**
     * Empties the field on every touch event it receives, not only the first. Returning false lets
     * the EditText still take focus and place the cursor.
     */
    private View.OnTouchListener clearOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view instanceof EditText)
                ((EditText) view).setText("");
            return false;
        }
    };

    @SuppressLint("SetTextI18n")
    private void loadIntentData() {
        Intent intent = getIntent();

        selectedGoodsItem = (SelectedGoodsItemBean) intent.getSerializableExtra("selectedGoodsItemBean");
        comeFromGoodsIn = intent.getBooleanExtra("comefromgoodsin", false);
        comeFromGoodsInReturn = intent.getBooleanExtra("comefromgoodsinReturn", false);

        // Purchase and purchase-return flows hide the bag-sale row, so the toggle cannot be
        // changed there.
        if (comeFromGoodsIn || comeFromGoodsInReturn)
            chaidairlLl.setVisibility(View.GONE);
        if (selectedGoodsItem != null) {
            if (selectedGoodsItem.isBagSale()) {
                bagSaleTg.setChecked(true);
            } else {
                bagSaleTg.setChecked(false);
            }
            // The unit labels follow the toggle state. When a packing quantity exists, the block
            // below sets them again to the unit that matches the toggle.
            if (bagSaleTg.isChecked()) {
                outUnitAndYuanTv.setText("元/" + selectedGoodsItem.getAccessoryUnit());
                outUnitTv.setText(selectedGoodsItem.getAccessoryUnit());
            } else {
                outUnitAndYuanTv.setText("元/" + selectedGoodsItem.getPrimaryUnit());
                outUnitTv.setText(selectedGoodsItem.getPrimaryUnit());
            }
            primaryUnit = selectedGoodsItem.getPrimaryUnit();
            accessoryUnit = selectedGoodsItem.getAccessoryUnit();
            titleTv.setText(selectedGoodsItem.getGoodsname());

            //存在开单单位
            if (!selectedGoodsItem.getPackingQuantity().equals("")) {
                outUnitTv.setText(bagSaleTg.isChecked() ? accessoryUnit : primaryUnit);
                quantityTv.setInputType(8194);
                outUnitAndYuanTv.setText("元/" + (bagSaleTg.isChecked() ? accessoryUnit : primaryUnit));
                // For example, a packing quantity of 20 yields the label "(20
                // accessoryUnit/primaryUnit)", with formatQuantity applied to the number.
                titleUnitTv.setText("(" + MoneyFormatter.formatQuantity(selectedGoodsItem.getPackingQuantity()) + " "
                        + selectedGoodsItem.getAccessoryUnit() + "/" + selectedGoodsItem.getPrimaryUnit() + ")");
            } else {
                // Without a packing quantity there is nothing to convert, so the bag-sale row is
                // hidden and the price label drops the unit.
                outUnitAndYuanTv.setText("元");
                chaidairlLl.setVisibility(View.GONE);
                quantityEt.setInputType(2);
                if (primaryUnit.equals(""))
                    titleUnitTv.setText("");
                else
                    titleUnitTv.setText("(" + selectedGoodsItem.getPrimaryUnit() + ")");
            }
            packingQuantity = selectedGoodsItem.getPackingQuantity();
            priceEt.setText(MoneyFormatter.formatAmount(selectedGoodsItem.getPrice()));
            quantityEt.setText(MoneyFormatter.formatQuantity(selectedGoodsItem.getQuantity()));

            // Multiplies the two formatted texts. For example, a price of 12.50 and a quantity of
            // 4 give a total of 50.00 after formatAmount. This relies on both formatted strings
            // being parseable by BigDecimal.
            countPriceTv.setText(MoneyFormatter.formatAmount(new BigDecimal(priceEt.getText().toString())
                    .multiply(new BigDecimal(quantityEt.getText().toString())).toString()));
        }
    }

    /**
     * 点击Tv，清空Et
     */
    private void setClearOnTouch(View view, final EditText editText) {
        // Touching a label moves focus to its field and empties it. Returning false leaves the
        // label's own touch handling in place.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editText.requestFocus();
                editText.setText("");
                return false;
            }
        });
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Checks run in a fixed order: price text, then quantity text, then a zero quantity.
            // Only the first failing check shows a message.
            if (priceEt.getText().toString().equals("")
                    || priceEt.getText().toString().equals(".")) {
                ToastUtil.showToast(GoodsOutItemEditActivity.this, "请输入价格");
            } else if (quantityEt.getText().toString().equals("")
                    || quantityEt.getText().toString().equals(".")) {
                ToastUtil.showToast(GoodsOutItemEditActivity.this, "请输入数量");
            } else {
                if (Double.parseDouble(quantityEt.getText().toString()) == 0) {
                    ToastUtil.showToast(GoodsOutItemEditActivity.this, "商品数量不能为0");
                } else {
                    // A zero price only warns and does not stop saving. For example, a price of 0
                    // and a quantity of 3 show this message and then return the item.
                    if (Double.parseDouble(priceEt.getText().toString()) == 0) {
                        ToastUtil.showToast(GoodsOutItemEditActivity.this, "所选商品单价为0");
                    }
                    try {
                        selectedGoodsItem.setBagSale(bagSaleTg.isChecked());
                        // The unit stored is whatever the label currently shows, so it follows the
                        // last bag-sale toggle.
                        selectedGoodsItem.setOutUnit(outUnitTv.getText().toString());
                        selectedGoodsItem.setPrice(MoneyFormatter.formatAmount(priceEt.getText().toString()));
                        if (packingQuantity.equals(""))
                            selectedGoodsItem.setQuantity(MoneyFormatter.formatQuantity(quantityEt.getText().toString()));
                        else
                            selectedGoodsItem.setQuantity(MoneyFormatter.formatQuantity(quantityEt.getText().toString()));
                        selectedGoodsItem.setPackingQuantity(packingQuantity);
                        selectedGoodsItem.setPrimaryUnit(primaryUnit);
                        selectedGoodsItem.setAccessoryUnit(accessoryUnit);
                        // The caller receives the updated bean under the same key it sent.
                        Intent intent = new Intent();
                        intent.putExtra("selectedGoodsItemBean", selectedGoodsItem);
                        setResult(RESULT_OK, intent);
                        finish();
                        // Passing 0 for both animations closes the window without a transition.
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        ToastUtil.showToast(GoodsOutItemEditActivity.this, "更改商品信息失败");
                    }
                }
            }
        }
    };

    private TextWatcher priceQuantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Shared by both fields. The total is recomputed only when both texts are non-empty and
        // not a lone ".". Otherwise the total keeps its last value, for example right after a
        // touch clears a field.
        @Override
        public void afterTextChanged(Editable editable) {
            if (!priceEt.getText().toString().equals("") && !priceEt.getText().toString().equals(".")) {
                if (!quantityEt.getText().toString().equals("") && !quantityEt.getText().toString().equals(".")) {
                    countPriceTv.setText(MoneyFormatter.formatAmount(new BigDecimal(priceEt.getText().toString()).multiply(new BigDecimal(quantityEt.getText().toString())).toString()));
                }
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener bagSaleCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // With an empty price, toggling changes neither the price nor the unit labels.
            if (!priceEt.getText().toString().equals("") && !priceEt.getText().toString().equals(".")) {
                if (!isChecked) {
                    // Leaving bag sale converts a per-accessory-unit price into a per-primary-unit
                    // price. For example, 1.25 × 20 = 25. While the bag price is the one shown on
                    // entering bag sale, the price from before is restored instead.
                    priceEt.setText(priceEt.getText().toString().equals(bagSalePrice) ? primaryUnitPrice
                            : MoneyFormatter.formatAmount(new BigDecimal(priceEt.getText().toString()).multiply(new BigDecimal(packingQuantity)).toString()));
                    outUnitTv.setText(primaryUnit);
                    outUnitAndYuanTv.setText("元/" + primaryUnit);
                } else {
                    // Entering bag sale divides to four places using HALF_EVEN. For example, 25 /
                    // 20 = 1.2500, and 10 / 3 = 3.3333, shown as 3.33. A packing quantity of zero
                    // makes the division throw.
                    primaryUnitPrice = priceEt.getText().toString();
                    // Setting the price fires the total watcher with the quantity left unchanged.
                    // For example, 25 with a quantity of 2 gives a total of 50, which becomes 2.50
                    // once the price is 1.25.
                    priceEt.setText(MoneyFormatter.formatAmount(new BigDecimal(priceEt.getText().toString()).
                            divide(new BigDecimal(packingQuantity), 4, BigDecimal.ROUND_HALF_EVEN).toString()));
                    // Read back after setText so it holds the exact formatted text that the
                    // restore comparison uses.
                    bagSalePrice = priceEt.getText().toString();
                    outUnitTv.setText(accessoryUnit);
                    outUnitAndYuanTv.setText("元/" + accessoryUnit);
                }
            }
        }
    };

    /**
     * Closes without calling setResult, so the caller gets the default cancelled result and the
     * bean is left unchanged.
     */
    public void goodsoutitemaddbackbtn(View view) {
        finish();
        overridePendingTransition(0, 0);
    }
}
