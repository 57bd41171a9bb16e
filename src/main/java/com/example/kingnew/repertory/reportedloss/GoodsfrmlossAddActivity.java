/*
 * Lets the user record a reported loss for one goods item: pick the item, enter a quantity, note
 * and date, then send it to the server. Picking goods and picking the date each open another
 * screen for a result, and onActivityResult copies that result into the fields and the shared
 * dateTime and itemId. The screen can also start with goods already chosen if it is launched with
 * a "goodmes" extra. Saving validates the input, posts the record, broadcasts a list refresh event
 * and closes the screen. Leaving by back or the header buttons asks for confirmation first.
 */
package com.example.kingnew.repertory.reportedloss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by ButterKnife in onCreate, and this activity is the single click listener
 * for every clickable view.
 */
public class GoodsfrmlossAddActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.new_btn)
    Button newBtn;
    @Bind(R.id.itemname)
    TextView itemNameTv;
    @Bind(R.id.packingQuantity)
    TextView packingQuantityTv;
    @Bind(R.id.itemnamell)
    LinearLayout itemnameLl;
    @Bind(R.id.quantity)
    ClearableEditText quantityEt;
    @Bind(R.id.quantityunit)
    TextView quantityunitTv;
    @Bind(R.id.lossAmount)
    EditText lossAmountEt;
    @Bind(R.id.description)
    ClearableEditText descriptionEt;
    @Bind(R.id.datatimeselect)
    TextView datatimeselectTv;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;

    @Bind(R.id.goodsfrmlosssave)
    Button saveBtn;


    /**
     * Epoch milliseconds of the loss record. It starts at the current time, is shown at minute
     * precision, and is sent to the server in seconds.
     */
    private long dateTime;
    /**
     * Set only by fillGoodsInfo from the chosen goods JSON, and sent as the item reference on
     * save.
     */
    private String itemId;


    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    private static final int REQUEST_ITEM_SELECT = 1;
    private static final int REQUEST_DATE_SELECT = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind must run before the helper calls below, because they dereference the injected
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsfrmlossadd);
        ButterKnife.bind(this);

        showUpdateDialogIfNeeded();
        // Defaults the record date to now, so a user who never opens the picker saves with the
        // moment the screen was created.
        dateTime = System.currentTimeMillis();
        datatimeselectTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(dateTime));
        // Pre-fills the goods from the launching intent when it carries a "goodmes" extra;
        // otherwise the goods fields keep their layout defaults.
        initInjector();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
            // Both header buttons go through the same confirmation as the system back key instead
            // of closing directly.
            case R.id.new_btn:
                onBackPressed();
                break;

            case R.id.itemnamell:

                // The chosen goods come back as a "goodmes" JSON string and are handled by
                // fillGoodsInfo in onActivityResult.
                Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                intent.putExtra("returngood",true);
                intent.putExtra("finishAfterChoose", true);
                intent.putExtra("flag",1033);

                startActivityForResult(intent, REQUEST_ITEM_SELECT);
                break;


            case R.id.datatimeselect:
            case R.id.outorderbilldate_iv:
                // The picker receives the current dateTime so it opens on the value already shown,
                // and it returns the new value as "timelong".
                intent = new Intent(context, DataTimeSelect.class);
                intent.putExtra("beforeTodayLimit", true);
                intent.putExtra("keepCurrentTime", true);
                intent.putExtra("dateTime", dateTime);
                startActivityForResult(intent, REQUEST_DATE_SELECT);
                break;

            case R.id.goodsfrmlosssave:
                // Records an analytics event before validation, so the event is logged even when
                // the input is rejected.
                MobclickAgent.onEvent(context, "060601");
                submitReport();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Shows a confirm or cancel dialog. Cancel leaves the screen untouched, while OK returns
        // RESULT_OK with "issuccess" true to the caller and closes, without saving anything.
        CommonDialog commDialog = new CommonDialog();
        commDialog.setMessage(getString(R.string.order_cancel_tip));
        commDialog.setCancelText("取消");
        commDialog.setOkText("确定");
        commDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
            @Override
            public void commonDialogBtnOkListener(int requestCode, int type) {

                Intent intent = new Intent();
                intent.putExtra("issuccess",true);
                GoodsfrmlossAddActivity.this.setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void commonDialogBtnCancelListener(int requestCode, int type) {

            }
        });
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), commDialog, CommonDialog.TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result from either picker changes nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        } else {

            switch (requestCode) {

                case REQUEST_ITEM_SELECT:
                    fillGoodsInfo(data);
                    break;

                case REQUEST_DATE_SELECT:
                    // If the picker returns no "timelong", the old dateTime is kept, so the label
                    // is simply rewritten with the same value.
                    dateTime = data.getLongExtra("timelong", dateTime);
                    datatimeselectTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(dateTime));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Registers every click and focus listener this screen uses, and limits the quantity field to
     * the decimal pattern of MoneyFormatter.DECIMAL_FILTER.
     */
    private void showUpdateDialogIfNeeded() {
        backBtn.setOnClickListener(this);
        newBtn.setOnClickListener(this);
        itemnameLl.setOnClickListener(this);

        saveBtn.setOnClickListener(this);
        quantityEt.setOnFocusChangeListener(quantityFocusListener);
        quantityEt.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});

        datatimeselectTv.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);

    }

    private void initInjector() {

        fillGoodsInfo(getIntent());

    }

    //填充商品信息
    @SuppressLint("SetTextI18n")
    private void fillGoodsInfo(Intent data) {
        // Without the extra nothing changes, which is what happens when the screen is opened
        // without preselected goods.
        if (data!=null&&data.hasExtra("goodmes")) {
            try {
                // Clears the unit label first, because only goods that have an accessory unit set
                // it again below.
                quantityunitTv.setText("");
                JSONObject object = new JSONObject(data.getExtras().getString("goodmes"));
                itemId = object.get("itemId").toString();

                itemNameTv.setText(object.get("name").toString());
                // An empty accessoryUnit means the goods have just one unit. The quantity then
                // accepts whole numbers only, and the packing text reads, for example, "12 kg" for
                // packingQuantity 12 and primaryUnit "kg".
                if (object.get("accessoryUnit").toString().equals("")) {
                    packingQuantityTv.setText(object.get("packingQuantity").toString() + " " + object.get("primaryUnit").toString());
                    // Any quantity typed before the goods changed is reformatted to suit the new
                    // input type, and the cursor is moved to the end.
                    quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);

                    //小数点两位判断
                    if (!quantityEt.getText().toString().equals("")) {
                        quantityEt.setText(MoneyFormatter.formatQuantity(quantityEt.getText().toString()));
                        quantityEt.setSelection(quantityEt.getText().toString().length());
                    }

                } else {
                    // With an accessory unit the packing text reads, for example, "12 box/kg", and
                    // decimal quantities are allowed, measured in the primary unit.
                    packingQuantityTv.setText(object.get("packingQuantity").toString() + " " + object.get("accessoryUnit").toString() + "/" + object.get("primaryUnit").toString());
                    quantityunitTv.setText(object.get("primaryUnit").toString());

                    quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    //小数点两位判断
                    if (!quantityEt.getText().toString().equals("")) {
                        quantityEt.setText(MoneyFormatter.formatQuantity(quantityEt.getText().toString()));
                        quantityEt.setSelection(quantityEt.getText().toString().length());
                    }

                }
            } catch (JSONException e) {
                if (e.toString().contains("java.net.ConnectException")) {
                    ToastUtil.showToast(context,"网络异常");
                } else {
                    ToastUtil.showToast(context,"获取商品失败");
                }
            }
        }
    }

    private void submitReport() {

        try {
            // Checks run in order and only the first failure is shown. A quantity such as "0" or
            // "0.00" passes the empty check but is rejected by the value check.
            if (itemNameTv.getText().toString().equals("")) {
                ToastUtil.showToast(context,"请选择商品");
            } else if (quantityEt.getText().toString().equals("")) {
                ToastUtil.showToast(context,"请输入报损数量");
            } else if (MoneyFormatter.toDouble(quantityEt.getText().toString()) <= 0) {
                ToastUtil.showToast(context,"报损数量应大于0");
            } else {
                // Disabling the button stops a second tap from sending a duplicate record while
                // the request is pending. Every outcome below, success or failure, turns it back
                // on.
                saveBtn.setEnabled(false);

                Map<String, Object> goodsfrmlossAdd = new HashMap<>();
                goodsfrmlossAdd.put("groupId", AppState.groupId);
                // The server takes seconds: 1,700,000,000,123 ms becomes 1,700,000,000 because of
                // integer division.
                goodsfrmlossAdd.put("frmLossDate", dateTime / 1000);
                goodsfrmlossAdd.put("quantity", quantityEt.getText().toString());
                // The loss amount is always sent as "0", and the value of lossAmountEt is not
                // read.
                goodsfrmlossAdd.put("lossAmount", "0");
                goodsfrmlossAdd.put("description", descriptionEt.getText().toString());
                goodsfrmlossAdd.put("itemId", itemId);
                goodsfrmlossAdd.put("frmLossStatus", 0);
                goodsfrmlossAdd.put("serviceContext", "{}");


                ApiClient.sendRequest("goodsfrmloss", "add-goods-frm-loss-with-app", goodsfrmlossAdd, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {


                        try {
                            // Throws ApiException when the response reports a failure, so the
                            // success toast, the event and finish are reached only for an accepted
                            // record.
                            ApiException.checkResponse(response,context);

                            saveBtn.setEnabled(true);
                            ToastUtil.showToast(context,"报损成功");

                            //更新list
                            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODS_FRMLOSS_LIST));

                                finish();

                        } catch (ApiException e) {
                            saveBtn.setEnabled(true);
                            ToastUtil.showToast(context,e.getMessage());
                        } catch (Exception e) {
                            saveBtn.setEnabled(true);
                            ToastUtil.showToast(context,ToastUtil.getErrorMessage(e.getMessage(),context,"报损失败"));
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String err) {
                        saveBtn.setEnabled(true);
                        ToastUtil.showToast(context,ToastUtil.getErrorMessage(err,context,"报损失败"));
                    }
                });

            }

        } catch (Exception e) {
            // Catches exceptions thrown while validating or building the request. A generic
            // request failure message is replaced with the loss-specific one.
            String msg = ToastUtil.getErrorMessage(e.getMessage(),context);
            if (msg.equals(ToastUtil.requestFailed)) {
                msg = "报损失败";
            }
            saveBtn.setEnabled(true);
            ToastUtil.showToast(context,msg);
        }


    }


    /**
     * When the quantity field loses focus, non-empty text is normalised with
     * MoneyFormatter.formatQuantity. Both input types are handled the same way.
     */
    View.OnFocusChangeListener quantityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Formats only when focus is lost and the text is not empty. Both input types go
            // through the same formatQuantity call.
            String text = quantityEt.getText().toString();
            if (!hasFocus) {
                if (!text.equals("")) {
                    if (quantityEt.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                        quantityEt.setText(MoneyFormatter.formatQuantity(text));
                    } else {
                        quantityEt.setText(MoneyFormatter.formatQuantity(text));
                    }
                }
            }
        }
    };


}
