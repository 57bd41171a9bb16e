/*
 * Dialog-styled activity for entering one returned goods line: onCreate parses the goods JSON from
 * the "goodsmes" extra, fills the price, quantity and unit views, and keeps the sold quantity as
 * the upper limit. Each edit of price or quantity recomputes the line total. The confirm button
 * validates the input and hands back a JSON line in "goodsoutmes" with the caller's row position.
 * Every other way out goes through finish(), which reports "backnull" instead; the isFinsh flag
 * decides which result survives, so it must be cleared before finishing on success.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsoutreturnaddActivity extends Activity {
    @Bind(R.id.title_Unit)
    TextView titleUnit;
    @Bind(R.id.title)
    TextView title;

    private EditText price;
    private EditText quantity;
    private TextView outUnit;
    private TextView outUnitandyuan;
    private Button btn;
    private TextView priceView;
    private String itemId;
    private Button btnback;
    private String packingQuantity;
    private String bagSale;
    /**
     * Largest quantity the user may return, in the unit the quantity field shows; it is converted
     * to accessory units when the goods are sold by package.
     */
    private double quantity1;

    private String accessoryUnit;
    private String primaryUnit;
    private String goodsName;
    private String buttontext;

    /**
     * Row index from the caller, sent back untouched so the caller knows which line the result
     * belongs to; it is 0 when the extra is absent.
     */
    private int position;
    /**
     * Stays true until a line is confirmed; while true, finish() replaces the result with
     * backnull.
     */
    private boolean isFinsh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the window closes the activity through finish(), so that path also reports
        // backnull.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutreturnadd);
        ButterKnife.bind(this);

        // Views and listeners are set up before the intent data is applied, because setting the
        // field texts below already fires the total watcher.
        findView();
        setListener();

        String result=getIntent().getStringExtra("goodsmes");
        try {
            JSONObject jObject = new JSONObject(result);
            quantity1=Double.parseDouble(jObject.get("quantity").toString());

            position=getIntent().getIntExtra("position",0);
            buttontext=getIntent().getStringExtra("buttontext");
            bagSale = jObject.get("bagSale").toString();
            primaryUnit = jObject.get("primaryUnit").toString();
            accessoryUnit = jObject.get("accessoryUnit").toString();
            goodsName = jObject.get("goodsName").toString();
            packingQuantity = jObject.get("packingQuantity").toString();

            // A non-empty packing quantity means the goods have a package size, and only then are
            // unit labels and decimal quantities used.
            if(!TextUtils.isEmpty(packingQuantity)){

                String price = jObject.getString("price");
                String outUnitStr;
                // sold by package: show price and quantity per accessory unit
                if (bagSale.equals("1")) {
                    // Converts the package price to a per-unit price at two decimals, with
                    // rounding mode 6 (BigDecimal half-even). For example, price 100 and packing
                    // quantity 40 give 2.50, and a sold quantity of 3 becomes a limit of 120.
                    price = new BigDecimal(price).divide(new BigDecimal(packingQuantity), 2, 6).toString();
                    quantity1 = MoneyFormatter.toDouble(MoneyFormatter.formatAmount(quantity1 * (MoneyFormatter.toDouble(packingQuantity))));
                    outUnitStr = jObject.optString("accessoryUnit");

                } else {
                    outUnitStr = jObject.optString("primaryUnit");

                }
                outUnit.setText(outUnitStr);
                outUnitandyuan.setText("元/" + outUnitStr);

                title.setText(goodsName);
                // Shows the package size after the name as " (packing quantity accessory
                // unit/primary unit)"; without a primary unit the label stays empty.
                if(!TextUtils.isEmpty(primaryUnit))
                    titleUnit.setText(" ("+ MoneyFormatter.formatQuantity(packingQuantity)+" "+accessoryUnit+"/"+primaryUnit+")");
                else
                    titleUnit.setText("");

                // itemId is read only in this branch; on the other branch it is still null when
                // the result JSON is built.
                itemId = jObject.get("itemId").toString();


                this.price.setText(MoneyFormatter.formatAmount(price));
                quantity.setText(MoneyFormatter.formatQuantity(quantity1 + ""));

                // Package goods may be returned in fractional units, so decimal entry is allowed
                // here, while the other branch limits quantity to whole numbers.
                quantity.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }else{
                titleUnit.setText("");
                if(!TextUtils.isEmpty(primaryUnit)){
                    title.setText(goodsName+" ("+primaryUnit+")");
                }else
                    title.setText(goodsName);

                quantity.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Without a package size, the price and quantity are shown as received with no
                // conversion, and the unit label is just the currency.
                this.price.setText(MoneyFormatter.formatAmount(jObject.getString("price")));
                quantity.setText(MoneyFormatter.formatQuantity(jObject.get("quantity").toString()));

                outUnitandyuan.setText("元");
            }

        } catch (JSONException e) {
            // A missing key or bad JSON stops setup at that point, leaves the views filled so far,
            // and only shows a toast.
            ToastUtil.showToast(this,"初始化数据错误");
        }
    }

    private void findView() {

        price= (EditText) findViewById(R.id.price);
        this.quantity = (EditText) findViewById(R.id.quantity);
        outUnit = (TextView) findViewById(R.id.outUnit);
        outUnitandyuan = (TextView) findViewById(R.id.outUnitandyuan);
        btn = (Button) findViewById(R.id.goodsoutreturnbtn);

        priceView = (TextView) findViewById(R.id.countprice);
        btnback= (Button) findViewById(R.id.btnback);
    }

    private void setListener() {
        btn.setOnClickListener(listener);
        btnback.setOnClickListener(fanhuilisten);

        price.addTextChangedListener(listener1);
        // Touching either field clears it so a fresh value is typed, and returning false keeps the
        // normal focus and cursor handling. afterTextChanged ignores the empty text, so the total
        // keeps its last value.
        price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof EditText)
                    ((EditText) v).setText("");

                return false;
            }
        });

        quantity.addTextChangedListener(listener1);

        quantity.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof EditText)
                    ((EditText) v).setText("");
                return false;
            }
        });

        price.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        quantity.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});

    }

    /**
     * The checks run in this order: price present, quantity present, quantity not above the limit,
     * quantity not zero. A lone "." counts as empty. For example, with a limit of 120, entering
     * 121 only shows the over-limit toast and the activity stays open.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!price.getText().toString().equals("") && !price.getText().toString().equals(".")) {
                if (!quantity.getText().toString().equals("") && !quantity.getText().toString().equals(".")) {
                    if (Double.parseDouble(quantity.getText().toString()) > quantity1) {
                        ToastUtil.showToast(GoodsoutreturnaddActivity.this, "退货数量不能大于销售数量");
                    } else if (Double.parseDouble(quantity.getText().toString()) == 0) {
                        ToastUtil.showToast(GoodsoutreturnaddActivity.this, "退货数量不能为0");
                    } else if (Double.parseDouble(price.getText().toString()) == 0) {
                        ToastUtil.showToast(GoodsoutreturnaddActivity.this, "所选商品单价为0");


                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("itemId", itemId);
                            jsonObject.put("outUnit", outUnit.getText().toString());
                            jsonObject.put("price", price.getText().toString());
                            jsonObject.put("quantity", quantity.getText().toString());
                            jsonObject.put("type", 1);
                            jsonObject.put("goodsname", goodsName);
                            jsonObject.put("buttontext", buttontext);
                            Intent intent = new Intent();
                            intent.putExtra("goodsoutmes", jsonObject.toString());
                            intent.putExtra("position", position);
                            setResult(RESULT_OK, intent);
                            // Clearing the flag before finish() keeps the overridden finish() from
                            // replacing this result with backnull.
                            isFinsh = false;
                            finish();
                        } catch (JSONException e) {
                            ToastUtil.showToast(GoodsoutreturnaddActivity.this, "添加商品失败");
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("itemId", itemId);
                            jsonObject.put("outUnit", outUnit.getText().toString());
                            jsonObject.put("price",price.getText().toString());
                            jsonObject.put("quantity",quantity.getText().toString());
                            jsonObject.put("type", 1);
                            jsonObject.put("goodsname",goodsName);
                            jsonObject.put("buttontext",buttontext);
                            Intent intent = new Intent();
                            intent.putExtra("goodsoutmes", jsonObject.toString());
                            intent.putExtra("position",position);
                            setResult(RESULT_OK, intent);
                            isFinsh = false;
                            finish();
                        } catch (JSONException e) {
                            ToastUtil.showToast(GoodsoutreturnaddActivity.this,"添加商品失败");
                        }
                    }
                }else{
                    ToastUtil.showToast(GoodsoutreturnaddActivity.this,"请输入数量");
                }
            }else{
                ToastUtil.showToast(GoodsoutreturnaddActivity.this,"请输入单价");
            }
        }
    };

    private TextWatcher listener1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!price.getText().toString().equals("")&&!price.getText().toString().equals(".")){
                if(!quantity.getText().toString().equals("")&&!quantity.getText().toString().equals(".")){
                    // BigDecimal multiplication keeps the total free of binary rounding; for
                    // example, 2.50 × 120 gives 300.00 before formatting.
                    BigDecimal price1=new BigDecimal(price.getText().toString());
                    BigDecimal quantity2=new BigDecimal(quantity.getText().toString());
                    BigDecimal count=price1.multiply(quantity2);

                    priceView.setText(MoneyFormatter.formatAmount(count.toString()));

                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back skips the default handling and goes through finish(), which reports backnull while
        // no line has been confirmed.
        finish();
    }


    @Override
    public void finish() {
        //按返回键的监听处理
        if (isFinsh){
            //点击返回键关闭dialog。
            Intent intent = new Intent();
            intent.putExtra("backnull",true);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    private View.OnClickListener fanhuilisten=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击返回键关闭dialog。
            Intent intent = new Intent();
            // The back button sets backnull here, and finish() then sets the same result again
            // because isFinsh is still true.
            intent.putExtra("backnull",true);
            setResult(RESULT_OK,intent);
            finish();
        }
    };
}
