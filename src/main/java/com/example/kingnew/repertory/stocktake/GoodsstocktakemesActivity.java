/*
 * Shows one stocktake record, passed as a JSON string in the "goodsstocktakemes" extra, and lets
 * the user revoke it. onCreate binds the views first because the parsing step writes straight into
 * them and keeps stocktakeId for the revoke request. Revoking goes from a reused confirm dialog to
 * a DelayedLoadingTask. The task runs revokeStocktake in the background, and that method reports
 * failure only by setting the shared errorMessage field. onPostExecute reads that field to show
 * either the error or a success toast, and on success it sets RESULT_OK with "issuccess" true.
 */
package com.example.kingnew.repertory.stocktake;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;

import org.json.JSONObject;

public class GoodsstocktakemesActivity extends BaseActivity {
    private TextView goodsNameText, originalQuantityText, checkQuantityText, descriptionText;
    private TextView billDateText, packingQuantityText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private String stocktakeId;
    /**
     * Written by revokeStocktake on the background thread and read then cleared in onPostExecute;
     * null or empty means the revoke succeeded.
     */
    private String errorMessage;
    private CommonDialog confirmDialog;
    private View.OnClickListener revokeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showRevokeDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsstocktakemes);
        initInjector();
        showUpdateDialogIfNeeded();
    }

    @SuppressLint("SetTextI18n")
    private void showUpdateDialogIfNeeded() {
        try {
            Intent i = getIntent();
            JSONObject object = new JSONObject(i.getStringExtra("goodsstocktakemes"));
            goodsNameText.setText(object.get("goodsName").toString());
            // With no accessory unit the quantities show bare and the packing row is hidden.
            // Otherwise each quantity gets the primary unit, and packing reads e.g. 12, "box",
            // "bottle" as "12 box/bottle".
            if (object.get("accessoryUnit").equals("")) {
                checkQuantityText.setText(MoneyFormatter.formatQuantity(object.get("checkQuantity").toString()));
                originalQuantityText.setText(MoneyFormatter.formatQuantity(object.get("originallyQuantity").toString()));
                packingQuantityText.setVisibility(View.GONE);
            } else {
                checkQuantityText.setText(MoneyFormatter.formatQuantity(object.get("checkQuantity").toString()) + " " + object.get("primaryUnit"));
                originalQuantityText.setText(MoneyFormatter.formatQuantity(object.get("originallyQuantity").toString()) + " " + object.get("primaryUnit"));
                packingQuantityText.setText(object.get("packingQuantity").toString() + " " + object.get("accessoryUnit").toString() + "/" + object.get("primaryUnit").toString());
            }
            // The string "-1" hides the price row; any other value is shown formatted as an amount
            // followed by the yuan sign.
            if(object.get("firstInPrice").toString().equals("-1")){
                priceLayout.setVisibility(View.GONE);
            }else{
                priceLayout.setVisibility(View.VISIBLE);
                priceText.setText(MoneyFormatter.formatAmount(object.get("firstInPrice").toString())+" 元");
            }
            // Needed later by revokeStocktake; it stays null if parsing fails before this point.
            stocktakeId=object.get("stocktakeId").toString();
            if(object.has("description")){
                TextViewUtil.setText(descriptionText,object.getString("description"));
            }
            // billDate is read as epoch milliseconds and shown to the minute.
            Date date = new Date(object.getLong("billDate"));
            billDateText.setText(DateTimeUtil.dateTimeMinuteFormat.format(date));
        } catch (Exception e) {
            // Any parse or lookup failure ends here and keeps whatever fields were already filled.
            // Only exception text naming ConnectException gets the network message.
            if (e.toString().contains("java.net.ConnectException")) {
                ToastUtil.showToast(this, "网络异常");
            } else {
                ToastUtil.showToast(this, "获取盘点信息失败");
            }
        }
    }

    private void initInjector() {
        goodsNameText = (TextView) findViewById(R.id.itemname);
        originalQuantityText = (TextView) findViewById(R.id.originallyQuantity);
        checkQuantityText = (TextView) findViewById(R.id.checkQuantity);
        descriptionText = (TextView) findViewById(R.id.description);
        billDateText = (TextView) findViewById(R.id.billDate);
        packingQuantityText = (TextView) findViewById(R.id.packingQuantity);
        priceLayout=(LinearLayout)findViewById(R.id.pricell);
        priceText=(TextView)findViewById(R.id.price);
        findViewById(R.id.stocktakechexiao).setOnClickListener(revokeClickListener);
    }

     private void showRevokeDialog() {
            // Built once, with its OK listener bound at creation, and shown again on later taps.
            if (confirmDialog == null) {
                confirmDialog = new CommonDialog();
                confirmDialog.setMessage((CharSequence) "确定撤销该单？");
                confirmDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int tag,int id) {
                        new DelayedLoadingTask(GoodsstocktakemesActivity.this) {
                            @Override
                            protected void onPostExecute(Object result) {
                                super.onPostExecute(result);
                                // Clearing the message stops a past failure from masking the
                                // outcome of the next attempt.
                                if(!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtil.showToast(GoodsstocktakemesActivity.this, errorMessage);
                                    errorMessage=null;
                                }else{
                                    ToastUtil.showToast(GoodsstocktakemesActivity.this, "撤销成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("issuccess", true);
                                    setResult(RESULT_OK, intent);
                                }
                                // The dialog is dismissed after both success and failure.
                                confirmDialog.dismiss();
                            }

                            @Override
                            protected Object doInBackground(Object... params) {
                                // Runs off the UI thread; its only output is the errorMessage
                                // field.
                                revokeStocktake();
                                return null;
                            }
                        }.execute();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int tag,int id) {

                    }
                });
            }
            DialogUtils.showFragmentDialog(getSupportFragmentManager(),confirmDialog,CommonDialog.TAG);
    }

    private void revokeStocktake() {
        JSONObject requestobj = new JSONObject();
        try {
            requestobj.put("companyId", AppState.token);
            requestobj.put("userId", AppState.userId);
            requestobj.put("stocktakeId", stocktakeId);
            requestobj.put("groupId", AppState.groupId);
            // serviceContext is sent as the text of an empty JSON object.
            requestobj.put("serviceContext", "{}");
            // The reply is not read; success means the call returned without throwing.
            AppState.apiClient.call("goodsstocktake", "delete-goods-stocktake", requestobj);
        } catch (Exception e) {
            errorMessage= ToastUtil.getErrorMessage(e.getMessage(),GoodsstocktakemesActivity.this);
            // The generic request-failed text is swapped for a revoke-specific message, while
            // other error texts pass through unchanged.
            if(errorMessage.equals(ToastUtil.requestFailed)){
                errorMessage ="撤销失败";
            }
        }
    }

    //按返回键监听
    @Override
    public void onBackPressed() {
        finish();
    }

    public void btnback(View view) {
        onBackPressed();
    }

}
