/*
 * Records a stock take (counted quantity, an optional purchase price, a note and a bill time) for
 * one goods item and posts it to a remote service. The user picks an item in a selection screen,
 * and handleIntent parses the JSON that screen returns to set itemId, the units, whether the price
 * row shows and whether a second confirmation is needed. Saving runs validateInput, then a dialog
 * where the user retypes the quantity (and the price when it is shown). Only matching values go on
 * to submitStocktake, sometimes through a further confirmation dialog, and submitStocktake runs
 * saveStocktake in its background step. The fields errorMessage, keepEditing and the buttons'
 * enabled states carry results between these steps, and enableButtons restores the buttons on the
 * shown failure, cancel and completion paths.
 */
package com.example.kingnew.repertory.stocktake;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.ExplainTextActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The field context used by the listeners and the database manager is not declared here, so it
 * comes from the superclass chain.
 */
public class GoodsstocktakeAddActivity extends BaseActivity {

    /**
     * The two request codes tell the results apart in onActivityResult, so they must stay
     * distinct.
     */
    private static final int REQUEST_SELECT_GOODS = 1;
    private static final int REQUEST_DATE_PICK = 2;

    private TextView itemName;
    private ImageView itemImage;
    private EditText dateEdit;
    private EditText priceEdit;
    private EditText descriptionEdit;
    private EditText quantityEdit;
    private Button saveButton;
    private LinearLayout priceLayout;
    private TextView quantityUnit;
    private TextView packingQuantityText;
    /**
     * 新增商品参数
     */
    private String itemId;
    /**
     * This is the bill time in epoch milliseconds. saveStocktake divides it by 1000, so
     * 1700000000123 is sent as 1700000000 seconds.
     */
    private long billDateMillis;
    /**
     * This holds the list handed over by the selection screen, and each new selection passes it
     * back to that screen. After a successful save, every entry in it is marked as counted in the
     * local database.
     */
    private List<GoodsItemBean> selectedItems;
    /**
     * When true, a successful save clears the form for another entry instead of closing the
     * screen. Each save click resets it to false.
     */
    private boolean keepEditing = false;
    /**
     * 添加错误信息提示
     */
    private String errorMessage;
    /**
     * 盘点弹框控件
     */
    private AlertDialog checkDialog;
    /**
     * This stays null until showCheckDialog first runs, which is why enableButtons checks it
     * before use.
     */
    private Button dialogOkButton;
    private Button dialogCancelButton;
    private LinearLayout dialogPriceLayout;
    private ClearableEditText dialogPriceEdit;
    private ClearableEditText dialogQuantityEdit;
    /**
     * 解释View
     */
    private TextView explainText;
    private LinearLayout itemNameLayout;
    private TextView dialogQuantityUnit;
    /**
     * 盘点时是否需要再一次确认
     */
    private boolean needsConfirm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before bindListeners, which attaches listeners to the views it finds.
        // handleIntent runs last because it writes into those views.
        setContentView(R.layout.activity_goodsstocktakeadd);
        initViews();
        bindListeners();
        Date now = new Date();
        dateEdit.setText(DateTimeUtil.dateTimeMinuteFormat.format(now));
        // The stored time comes from the same Date as the displayed text, so the two always agree
        // until a date result replaces both.
        billDateMillis = now.getTime();
        Intent intent = getIntent();
        handleIntent(intent);

    }

    /**
     * 解释文字的点击监听
     */
    private View.OnClickListener explainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ExplainTextActivity.class);
            startActivity(intent);
        }
    };


    /**
     * A selectedList extra alone only restores the list; the item fields change only when a
     * goodmes JSON string is also present. The JSON must hold beginningOfPeriod, itemId, name,
     * accessoryUnit, packingQuantity and primaryUnit. A missing key or malformed text throws
     * JSONException, which is caught below, and any fields set before the failing key keep their
     * new values.
     */
    @SuppressLint("SetTextI18n")
    private void handleIntent(Intent data) {

        if (data.hasExtra("selectedList")) {
            selectedItems = (List<GoodsItemBean>) (getIntent().getSerializableExtra("selectedList"));
        }

        if (data.hasExtra("selectedList") && data.hasExtra("goodmes")) {

            try {
                selectedItems = (List<GoodsItemBean>) (data.getSerializableExtra("selectedList"));
                quantityUnit.setText("");
                // quantityUnit was just cleared, so it only gets text again in the accessory-unit
                // branch below.
                JSONObject json = new JSONObject(data.getExtras().getString("goodmes"));
                //  判断是否首次期初盘点，不是首次则盘点需要进行二次确认
                if (!json.get("beginningOfPeriod").toString().equals("true")) {
                    // The flag is compared as text, so any value other than "true" counts as a
                    // repeat count. A repeat count triggers the extra confirmation dialog, and
                    // because the price row is now visible, validateInput will demand a price.
                    needsConfirm = true;
                    //  不是首次期初盘点必须填写单价
                    priceLayout.setVisibility(View.VISIBLE);
                } else {
                    needsConfirm = false;
                    //  首次期初盘点不需要填写单价
                    priceLayout.setVisibility(View.GONE);
                }
                itemId = json.get("itemId").toString();
                itemName.setText(json.get("name").toString());
                // An empty accessoryUnit means a single-unit item, which accepts whole numbers
                // only. Otherwise decimals are allowed, and with packingQuantity 12, accessoryUnit
                // A and primaryUnit P the packing text reads "12 A/P".
                if (json.get("accessoryUnit").toString().equals("")) {
                    packingQuantityText.setText(json.get("packingQuantity").toString() + " " + json.get("primaryUnit").toString());
                    quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!this.quantityEdit.getText().toString().equals("")) {
                        // A quantity already typed is reformatted to suit the new input type, and
                        // the cursor is moved to its end.
                        quantityEdit.setText(MoneyFormatter.formatQuantity(quantityEdit.getText().toString()));
                        quantityEdit.setSelection(quantityEdit.getText().toString().length());
                    }
                } else {
                    packingQuantityText.setText(json.get("packingQuantity").toString() + " " + json.get("accessoryUnit").toString() + "/" + json.get("primaryUnit").toString());
                    quantityUnit.setText(json.get("primaryUnit").toString());
                    quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    if (!this.quantityEdit.getText().toString().equals("")) {
                        quantityEdit.setText(MoneyFormatter.formatQuantity(quantityEdit.getText().toString()));
                        quantityEdit.setSelection(quantityEdit.getText().toString().length());
                    }
                }


            } catch (JSONException e) {
                ToastUtil.showToast(this, "获取商品失败");
            }

        }
    }

    /**
     * Each cast must match the view type in the layout, or a ClassCastException is thrown at
     * start-up.
     */
    private void initViews() {
        explainText = (TextView) this.findViewById(R.id.tv_explain);
        itemName = (TextView) this.findViewById(R.id.itemname);
        itemImage = (ImageView) this.findViewById(R.id.itemIdimg);
        dateEdit = (EditText) this.findViewById(R.id.datatimeselect);
        priceEdit = (EditText) this.findViewById(R.id.inprice);
        descriptionEdit = (EditText) this.findViewById(R.id.description);
        quantityEdit = (EditText) this.findViewById(R.id.checkquantity);
        saveButton = (Button) this.findViewById(R.id.goodsstocktakesave);
        priceLayout = (LinearLayout) this.findViewById(R.id.inpricell);
        quantityUnit = (TextView) this.findViewById(R.id.checkquantityunit);
        packingQuantityText = (TextView) this.findViewById(R.id.packingQuantity);
        itemNameLayout = (LinearLayout) this.findViewById(R.id.itemnamell);

    }

    /**
     * setFilters replaces any filters declared in the layout, leaving only the decimal filter on
     * both fields. The focus listeners reformat a value when the user leaves the field.
     */
    private void bindListeners() {
        explainText.setOnClickListener(explainClickListener);
        itemName.setOnClickListener(itemSelectListener);
        itemImage.setOnClickListener(itemSelectListener);
        itemNameLayout.setOnClickListener(itemSelectListener);
        saveButton.setOnClickListener(saveClickListener);

        quantityEdit.setOnFocusChangeListener(quantityFocusListener);
        priceEdit.setOnFocusChangeListener(priceFocusListener);
        quantityEdit.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        priceEdit.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
    }

    /**
     * The name, the image and their row all open the selection screen. The current list is sent
     * along and may still be null on the first pick.
     */
    private View.OnClickListener itemSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent itemIntent = new Intent(GoodsstocktakeAddActivity.this, GoodsitemSelectActivity.class);
            itemIntent.putExtra("returngood", true);
            itemIntent.putExtra("selectedList", (Serializable) selectedItems);
            startActivityForResult(itemIntent, REQUEST_SELECT_GOODS);
        }
    };

    /**
     * A cancelled or empty result is ignored, so the earlier selection and date stay in place. A
     * date result carries the display text under result and the milliseconds under timelong.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_GOODS) {
            handleIntent(data);

        } else if (requestCode == REQUEST_DATE_PICK) {
            dateEdit.setText(data.getExtras().getString("result"));
            billDateMillis = data.getExtras().getLong("timelong");
        }
    }


    /**
     * Reformats only when focus is lost and the field is not empty, so the text is never rewritten
     * while the user is typing.
     */
    View.OnFocusChangeListener priceFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String priceString = priceEdit.getText().toString();
            if (!hasFocus && !priceString.equals("")) {
                priceEdit.setText(MoneyFormatter.formatAmount(priceString));
            }
        }
    };

    View.OnFocusChangeListener quantityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String quantityString = quantityEdit.getText().toString();
            if (!hasFocus && !quantityString.equals("")) {
                quantityEdit.setText(MoneyFormatter.formatQuantity(quantityString));
            }
        }
    };


    /**
     * Disabling the save button first keeps a quick double tap from starting two saves.
     * validateInput sets errorMessage whenever it returns false, so an invalid form always shows
     * its message and gets its buttons back.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //将保存按钮设置为不可点击
            saveButton.setEnabled(false);
            keepEditing = false;

            if (validateInput()) {
                //显示弹出框
                showCheckDialog();
            } else if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showToast(GoodsstocktakeAddActivity.this, errorMessage);
                errorMessage = null;
                enableButtons();
            }
        }
    };

    /**
     * 添加后提交数据
     */
    private void submitStocktake() {

        // saveStocktake reports failure only through errorMessage, so onPostExecute treats an
        // empty message as success.
        new DelayedLoadingTask(this) {

            @Override
            protected Object doInBackground(Object... params) {
                saveStocktake();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // The buttons are re-enabled on both success and failure, before the outcome is
                // shown.
                enableButtons();
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(GoodsstocktakeAddActivity.this, errorMessage);
                    errorMessage = null;
                } else {
                    if (keepEditing) {
                        ToastUtil.showToast(GoodsstocktakeAddActivity.this, "添加成功");
                        resetForm();
                    } else {
                        ToastUtil.showToast(GoodsstocktakeAddActivity.this, "添加成功");
                        finish();

                    }
                }
            }
        }.execute();

    }

    /**
     * A price left empty or a lone "." is sent as "0"; validateInput already rejects both of these
     * when the price row is visible. Any exception from building the JSON, the remote call or the
     * database update is caught, and the generic request-failed text is replaced by a
     * stock-take-specific message.
     */
    private void saveStocktake() {
        try {
            JSONObject params = new JSONObject();
            params.put("groupId", AppState.groupId);
            // The bill time goes to the server in whole seconds, not milliseconds.
            params.put("billDate", billDateMillis / 1000);
            params.put("checkQuantity", quantityEdit.getText().toString());
            if (priceEdit.getText().toString().equals("") || priceEdit.getText().toString().equals(".")) {
                params.put("inPrice", "0");
            } else {
                params.put("inPrice", priceEdit.getText().toString());
            }
            params.put("description", descriptionEdit.getText().toString());
            params.put("itemId", itemId);
            params.put("serviceContext", "{}");
            AppState.apiClient.call("goodsstocktake", "add-goods-stocktake", params);

            //  更新所选商品的期初盘点属性
            if (!CollectionUtils.isEmptyCollection(selectedItems)) {
                DatabaseManager dbManager = DatabaseManager.getInstance(context);
                for (GoodsItemBean goodsItem : selectedItems) {
                    // The local copy of each selected item gets ten added to its choice count and
                    // its opening-count flag set to true.
                    goodsItem.setChoiceNum(goodsItem.getChoiceNum() + 10);
                    goodsItem.setBeginningOfPeriod("true");
                    dbManager.updateGoodsItem(goodsItem);
                }
            }
        } catch (Exception e) {
            errorMessage = ToastUtil.getErrorMessage(e.getMessage(), GoodsstocktakeAddActivity.this);
            if (errorMessage.equals(ToastUtil.requestFailed)) {
                errorMessage = "盘点失败";
            }
        }

    }

    /**
     * Clearing the item name forces a new pick before the next save passes validateInput. The
     * fields itemId, selectedItems and the price row visibility are left as they are.
     */
    private void resetForm() {
        itemName.setText("");
        packingQuantityText.setText("");
        Date now = new Date();
        dateEdit.setText(DateTimeUtil.dateTimeMinuteFormat.format(now));
        billDateMillis = now.getTime();
        descriptionEdit.setText("");
        quantityEdit.setText("");
        priceEdit.setText("");
    }

    /**
     * Back always asks first; only the OK button closes the screen, and cancel just closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        CommonDialog dialog = new CommonDialog();
        dialog.setMessage((CharSequence) getString(R.string.order_cancel_tip));
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
            @Override
            public void commonDialogBtnOkListener(int dId, int which) {
                GoodsstocktakeAddActivity.this.finish();
            }

            @Override
            public void commonDialogBtnCancelListener(int dId, int which) {
            }
        });
        DialogUtils.showFragmentDialog(this.getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }

    //返回按钮
    public void salescountaddbtnback(View view) {
        this.onBackPressed();
    }

    /**
     * The main fields are formatted before the dialog opens, so the retyped values are compared
     * against formatted text. The dialog cannot be cancelled, so only its two buttons close it.
     */
    private void showCheckDialog() {
        if (!quantityEdit.getText().toString().equals("")) {
            quantityEdit.setText(MoneyFormatter.formatQuantity(quantityEdit.getText().toString()));
        }
        if (!priceEdit.getText().toString().equals("")) {
            priceEdit.setText(MoneyFormatter.formatAmount(priceEdit.getText().toString()));
        }
        // 提示框显示
        checkDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        checkDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_gooditem_check, null);

        checkDialog.setView(view);
        checkDialog.show();

        Window window = checkDialog.getWindow();
        if (window != null) {
            // The views looked up below come from the content set here on the window.
            window.setContentView(R.layout.dialog_gooditem_check);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            float windowWidth = getResources().getDimension(R.dimen.common_dialog_width);
            // The width comes from a dimension resource, and the cast drops any fractional pixels.
            params.width = (int) (windowWidth);
            window.setAttributes(params);
            //  用于存放单价控件
            dialogPriceLayout =  (LinearLayout) checkDialog.findViewById(R.id.dialog_price_ll);
            dialogCancelButton = (Button) checkDialog.findViewById(R.id.btn_cancel);
            dialogOkButton = (Button) checkDialog.findViewById(R.id.positiveButton);
            dialogPriceEdit = (ClearableEditText) checkDialog.findViewById(R.id.dialog_price);
            dialogQuantityEdit = (ClearableEditText) checkDialog.findViewById(R.id.dialog_quantity);
            dialogQuantityUnit = (TextView) checkDialog.findViewById(R.id.dialog_quantityUnit);
            dialogQuantityUnit.setText(quantityUnit.getText().toString());
            // The same watcher on both inputs enables OK only when the required fields are
            // non-empty.
            dialogPriceEdit.addTextChangedListener(inputWatcher);
            dialogQuantityEdit.addTextChangedListener(inputWatcher);
            if(priceLayout.getVisibility()==View.VISIBLE){
                dialogPriceLayout.setVisibility(View.VISIBLE);
            }else {
                dialogPriceLayout.setVisibility(View.GONE);
            }
            dialogOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确定按钮设置为不可用状态
                    dialogOkButton.setEnabled(false);
                    // 拿到弹框中的 价格及量  判断是否和原先的一致，否则提示
                    String originPriceString = MoneyFormatter.formatAmount(dialogPriceEdit.getText().toString());
                    // Both retyped values go through the same formatter as the main fields. A
                    // difference in written form that formatting removes therefore does not count
                    // as a mismatch.
                    String originQuantityString = MoneyFormatter.formatQuantity(dialogQuantityEdit.getText().toString());
                    // The price is checked only when its row is shown. On any mismatch the dialog
                    // closes and the user has to tap save again.
                    if (dialogPriceLayout.getVisibility()==View.VISIBLE && !MoneyFormatter.formatAmount(originPriceString).equals(priceEdit.getText().toString())) {
                        // 提示信息不一致
                        ToastUtil.showToast(GoodsstocktakeAddActivity.this, "信息确认不一致");
                        enableButtons();
                        checkDialog.dismiss();
                    } else if (!MoneyFormatter.formatQuantity(originQuantityString).equals(quantityEdit.getText().toString())) {
                        // 提示信息不一致
                        ToastUtil.showToast(GoodsstocktakeAddActivity.this, "信息确认不一致");
                        enableButtons();
                        checkDialog.dismiss();
                    } else {
                        // 提交数据
                        checkDialog.dismiss();
                        // Only a stock take that is not the first opening count gets this second
                        // confirmation; cancelling it re-enables the save button.
                        if (needsConfirm) {
                            //  不是首次盘点，需要进行再次确认
                            CommonDialog dialog = new CommonDialog();
                            // The message joins two string resources with a line break.
                            dialog.setMessage((CharSequence) (getString(R.string.goods_stock_take_add_tip) + "\n" + getString(R.string.goods_stock_take_add_hint)));
                            dialog.setTitle("提示");
                            dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                                @Override
                                public void commonDialogBtnCancelListener(int dId, int position) {
                                    enableButtons();
                                }

                                @Override
                                public void commonDialogBtnOkListener(int dId, int position) {
                                    // The buttons are re-enabled later in onPostExecute, not here.
                                    submitStocktake();
                                }
                            });
                            DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
                        } else {
                            // A first opening count needs no second confirmation and submits at
                            // once.
                            submitStocktake();
                        }

                    }

                }
            });
            dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling hands control back to the form with the save button enabled
                    // again.
                    checkDialog.dismiss();
                    enableButtons();
                }
            });
        }
    }

    /**
     * Clears any earlier message first, then checks in order: item chosen, quantity neither empty
     * nor ".", and price the same way when its row is shown. The first failure sets the message
     * and returns false.
     */
    private boolean validateInput() {
        errorMessage = null;
        if (itemName.getText().toString().equals("")) {
            errorMessage = "请选择商品";

        } else if (quantityEdit.getText().toString().equals("") || quantityEdit.getText().toString().equals(".")) {
            errorMessage = "请输入盘点数量";

        } else if ((priceLayout.getVisibility() == View.VISIBLE) && (priceEdit.getText().toString().equals("") || (priceEdit.getText().toString().equals(".")))) {
            errorMessage = "请输入进货价格";

        } else {
            return true;
        }
        return false;
    }

    /**
     * The save button is always re-enabled; the dialog's OK button is only touched once the dialog
     * has been built.
     */
    private void enableButtons() {
        saveButton.setEnabled(true);
        if (dialogOkButton != null) {
            dialogOkButton.setEnabled(true);
        }

    }

    /**
     * Only afterTextChanged acts, so the OK state is refreshed after every edit in either dialog
     * field.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            //    判断数量和单价不为空，若单价的控件处于隐藏状态则不需要对单价进行非空判断
            if ((dialogPriceLayout.getVisibility() == View.VISIBLE && dialogPriceEdit.getText().toString().length() > 0 || dialogPriceLayout.getVisibility() != View.VISIBLE) && dialogQuantityEdit.getText().toString().length() > 0) {
                dialogOkButton.setEnabled(true);
                dialogOkButton.setTextColor(getResources().getColor(R.color.the_theme_color));
            } else {
                dialogOkButton.setTextColor(getResources().getColor(R.color.the_theme_color_dis));
                dialogOkButton.setEnabled(false);
            }
        }
    };


}
