/*
 * Dialog-styled activity for entering the price and quantity of one goods return line. The goods
 * come in as a JSON string, and the line goes back to the caller as JSON. A text watcher keeps the
 * displayed total equal to price times quantity. Submit validates the input, then returns
 * RESULT_OK with a "goodsoutmes" JSON extra and the row position. Every other exit also returns
 * RESULT_OK, carrying the extra "backnull" = true, because the overridden finish() adds it unless
 * submit has cleared sendCancelOnFinish. Callers therefore distinguish the outcomes by extras, not
 * by result code.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class GoodsInReturnAddActivity extends Activity {

    private EditText priceEdit, quantityEdit;
    private TextView outUnitText, countPriceText,outUnitAndYuanText;
    private Button submitButton;
    private Button backButton;

    private String goodsName, itemId, buttonText;
    private int position;
    private String packingQuantity = "";
    private String pendingText;
    private double originalQuantity;

    /**
     * Cleared only by a successful submit, just before finish(), so the submitted result is not
     * replaced by the "backnull" one.
     */
    private boolean sendCancelOnFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutreturnadd);
        bindViews();
        setListeners();
        loadGoodsData();
    }

    private void bindViews() {
        priceEdit = (EditText) findViewById(R.id.price);
        quantityEdit = (EditText) findViewById(R.id.quantity);
        outUnitText = (TextView) findViewById(R.id.outUnit);
        outUnitAndYuanText = (TextView) findViewById(R.id.outUnitandyuan);
        submitButton = (Button) findViewById(R.id.goodsoutreturnbtn);
        countPriceText = (TextView) findViewById(R.id.countprice);
        backButton = (Button) findViewById(R.id.btnback);
    }

    private void setListeners() {
        submitButton.setOnClickListener(submitListener);
        priceEdit.addTextChangedListener(priceQuantityWatcher);
        backButton.setOnClickListener(cancelListener);
        quantityEdit.addTextChangedListener(priceQuantityWatcher);
        // Both fields share the same decimal input filter, which constrains the text that the
        // watcher and the submit checks later parse as numbers.
        priceEdit.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        quantityEdit.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
    }

    private void loadGoodsData() {
        try {
            Intent i = getIntent();
            JSONObject jsonObject = new JSONObject(i.getStringExtra("goodsmes").toString());
            position = i.getIntExtra("position", 0);
            buttonText = i.getStringExtra("buttontext");
            // setText here already fires the watcher, but the quantity is still empty, so no total
            // is computed until the quantity is set below.
            priceEdit.setText(MoneyFormatter.formatAmount(jsonObject.get("price").toString()));
            packingQuantity = jsonObject.get("packingQuantity").toString();
            originalQuantity = Double.parseDouble(jsonObject.get("quantity").toString());
            // A non-empty packingQuantity switches the unit label and price suffix to the primary
            // unit, for example "元/" plus that unit. Otherwise the suffix is just "元" and the unit
            // text keeps its layout value, which is then sent back as "outUnit".
            if (!packingQuantity.equals("")) {
                outUnitText.setText(jsonObject.get("primaryUnit").toString());
                outUnitAndYuanText.setText("元/" + jsonObject.get("primaryUnit").toString());
                // Starting at 1 makes the initial total equal the unit price.
                quantityEdit.setText("1");
                quantityEdit.setInputType(8194);
            } else {
                outUnitAndYuanText.setText("元");
                quantityEdit.setText("1");
                quantityEdit.setInputType(2);
            }
            itemId = jsonObject.get("itemId").toString();
            goodsName = jsonObject.get("goodsName").toString();
        } catch (JSONException e) {
            ToastUtil.showToast(this,"获取信息失败");
        }
    }

    private TextWatcher priceQuantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The total is recomputed only when both fields are non-empty, so clearing either
            // field leaves the last total on screen. For example, price "12.5" and quantity "3"
            // give BigDecimal 37.5, which is passed to MoneyFormatter.formatAmount. BigDecimal
            // avoids binary rounding in the product.
            if (!priceEdit.getText().toString().equals("") && !quantityEdit.getText().toString().equals("")) {
                countPriceText.setText(MoneyFormatter.formatAmount(new BigDecimal(priceEdit.getText().toString()).multiply(new BigDecimal(quantityEdit.getText().toString())).toString()));
            }
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (priceEdit.getText().toString().equals("")) {
                ToastUtil.showToast(GoodsInReturnAddActivity.this,"请输入单价");
                return;
            } else if (quantityEdit.getText().toString().equals("")) {
                ToastUtil.showToast(GoodsInReturnAddActivity.this,"请输入数量");
                return;
            } else if (Double.parseDouble(quantityEdit.getText().toString())==0) {
                ToastUtil.showToast(GoodsInReturnAddActivity.this,"退货数量不能为0");
                return;
            } else if (Double.parseDouble(priceEdit.getText().toString())==0) {
                ToastUtil.showToast(GoodsInReturnAddActivity.this,"所选商品单价为0");
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("itemId",itemId);
                jsonObject.put("outUnit",outUnitText.getText().toString());
                jsonObject.put("price",priceEdit.getText().toString());
                jsonObject.put("quantity",quantityEdit.getText().toString());
                // The result always carries type 1 and echoes buttontext, itemId, goodsName and
                // packingQuantity from the input, so the caller can match the line to its goods.
                jsonObject.put("type",1);
                jsonObject.put("goodsName",goodsName);
                jsonObject.put("buttontext",buttonText);
                jsonObject.put("packingQuantity",packingQuantity);

                Intent intent= new Intent();
                intent.putExtra("goodsoutmes", jsonObject.toString());
                intent.putExtra("position",position);
                setResult(Activity.RESULT_OK, intent);
                sendCancelOnFinish = false;
                finish();
            } catch (JSONException e) {
                if (e.toString().contains("java.net.ConnectException")) {
                    ToastUtil.showToast(GoodsInReturnAddActivity.this,"网络异常");
                } else {
                    ToastUtil.showToast(GoodsInReturnAddActivity.this,"添加商品失败");
                }
            }

        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // finish() would add the same extra anyway, because sendCancelOnFinish is still true
            // here.
            intent.putExtra("backnull",true);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        // Going through finish() means the back key also returns RESULT_OK with "backnull".
        finish();
    }

    @Override
    public void finish() {
        // This covers every exit that did not come through a successful submit.
        if (sendCancelOnFinish){
            Intent intent = new Intent();
            intent.putExtra("backnull",true);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
