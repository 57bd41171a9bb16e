/*
 * Shows the detail of one goods loss report and lets the user revoke it. onCreate inflates the
 * layout, binds the revoke-related views with ButterKnife and looks up the other views by hand. It
 * then reads the report id from the intent and requests the detail; the response fills the views
 * and switches between the revoked and active layouts. The revoke button opens a confirmation
 * dialog whose OK runs revokeFrmloss inside a DelayedLoadingTask. revokeFrmloss reports its
 * outcome only through the shared revokeMessage field, which onPostExecute reads, acts on and
 * clears; a successful revoke sets RESULT_OK with an issuccess extra.
 */
package com.example.kingnew.repertory.reportedloss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.FrmlossBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsfrmlossmesActivity extends BaseActivity {

    private TextView itemNameText;
    private TextView quantityText;
    private TextView descriptionText;
    private TextView frmlossDateText;
    private TextView packingQuantityText;
    private ImageView revokeStampImage;
    /**
     * Created on first use in showRevokeDialog and reused afterwards, so its message and button
     * listener are set only once.
     */
    private CommonDialog revokeDialog;
    /**
     * Holds the outcome of the last revoke call: revokeFrmloss writes it, and onPostExecute reads
     * it and resets it to null. A null or empty value is treated as success, so it must be cleared
     * between attempts.
     */
    private String revokeMessage;
    private Button revokeButton;
    /**
     * Report id read from the intent extra, or 0 when the extra is absent. It is sent to both the
     * detail request and the revoke call.
     */
    private long frmLossId;
    /**
     * These bound fields are filled by the generated binder during ButterKnife.bind in onCreate,
     * and they are made visible only for revoked reports.
     */
    @Bind(R.id.revoke_space)
    Space revokeSpace;
    @Bind(R.id.revoke_user)
    TextView revokeUser;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.revoke_date)
    TextView revokeDate;
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;
    @Bind(R.id.frmlossname)
    TextView frmlossname;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsfrmlossmes);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // initInjector relies on the same layout.
        ButterKnife.bind(this);
        initInjector();
        // Starts loading the report detail, and so must come after initInjector: the response
        // handler writes to the views found there.
        showUpdateDialogIfNeeded();
    }

    @SuppressLint("SetTextI18n")
    private void showUpdateDialogIfNeeded() {

        try {
            Intent intent = getIntent();
            // A missing extra gives 0, which is still sent to the server unchanged.
            frmLossId = intent.getLongExtra("frmLossId", 0);
            requestFrmlossDetail();

        } catch (Exception e) {
            // Exceptions thrown while reading the intent or sending the request are mapped to a
            // message. The generic request-failed text is replaced by a screen-specific one, and
            // any other text is shown as is.
            String errorMsg = ToastUtil.getErrorMessage(e.getMessage(), GoodsfrmlossmesActivity.this);
            if (errorMsg.equals(ToastUtil.requestFailed)){
                errorMsg = "获取报损信息失败";
                ToastUtil.showToast(this, errorMsg);
            }else {
                ToastUtil.showToast(this, errorMsg);
            }
        }
    }

    private void initInjector() {
        itemNameText = (TextView) findViewById(R.id.itemname);
        quantityText = (TextView) findViewById(R.id.quantity);
        descriptionText = (TextView) findViewById(R.id.description);
        frmlossDateText = (TextView) findViewById(R.id.frmlossdate);
        packingQuantityText = (TextView) findViewById(R.id.packingQuantity);
        revokeStampImage = (ImageView) findViewById(R.id.testchexiaoimg);
        revokeButton = (Button) findViewById(R.id.baosunchexiao);
        // This button is the only entry point to the revoke flow.
        revokeButton.setOnClickListener(revokeClickListener);

    }

    private void requestFrmlossDetail() {
        // Each handled outcome below, whether success, ApiException, JSONException or onError,
        // hides this loading view again.
        showLoading2();
        Map<String, Object> params = new HashMap<>();
        params.put("frmLossId",frmLossId);
        ApiClient.sendRequest("goodsfrmloss", "get-goods-frm-loss-detail-by-frmloss-id",
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseStr) {
                        try {
                            // Runs before any view is touched, so an ApiException from here shows
                            // a toast and leaves the screen empty.
                            ApiException.checkResponse(responseStr,GoodsfrmlossmesActivity.this.context);
                            FrmlossBean frmlossDetail = GsonUtils.fromJson3(responseStr, FrmlossBean.class);
                            itemNameText.setText(frmlossDetail.getGoodsName());
                            // An empty accessory unit means a single-unit item: quantity shows
                            // without a unit, and packing 1 with primary unit box reads "1 box".
                            // Otherwise, with primary box, accessory pcs and packing 12, quantity
                            // gets " box" appended and packing reads "12 pcs/box".
                            if (frmlossDetail.getAccessoryUnit().equals("")){
                                quantityText.setText(MoneyFormatter.formatAmount(frmlossDetail.getQuantity()));
                                packingQuantityText.setText(frmlossDetail.getPackingQuantity()+" "+frmlossDetail.getPrimaryUnit());
                            }else {
                                quantityText.setText(MoneyFormatter.formatAmount(frmlossDetail.getQuantity())+" "+frmlossDetail.getPrimaryUnit());
                                packingQuantityText.setText(frmlossDetail.getPackingQuantity()+" "+frmlossDetail.getAccessoryUnit()+"/"+frmlossDetail.getPrimaryUnit());
                            }
                            TextViewUtil.setText(descriptionText, frmlossDetail.getDescription());
                            // The loss date is epoch milliseconds, shown to the minute in the same
                            // format as the revoke date.
                            Date date = new Date(frmlossDetail.getFrmLossDate());
                            frmlossDateText.setText(DateTimeUtil.dateTimeMinuteFormat.format(date));
                            frmlossname.setText(frmlossDetail.getUserName());
                            // Status 2 means the loss report has been revoked
                            if (frmlossDetail.getOrderStatus() == 2) {
                                revokeStampImage.setVisibility(View.VISIBLE);
                                revokeButton.setVisibility(View.GONE);
                                revokeDateLl.setVisibility(View.VISIBLE);
                                revokeSpace.setVisibility(View.VISIBLE);
                                revokeUserLl.setVisibility(View.VISIBLE);
                                revokeUser.setText(frmlossDetail.getRevokeUser());
                                revokeDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(frmlossDetail.getRevokeDate())));
                            } else {
                                revokeStampImage.setVisibility(View.GONE);
                                revokeButton.setVisibility(View.VISIBLE);
                                revokeDateLl.setVisibility(View.GONE);
                                revokeSpace.setVisibility(View.GONE);
                                revokeUserLl.setVisibility(View.GONE);
                            }
                            hideLoading2();
                        } catch (ApiException e) {
                            hideLoading2();
                            ToastUtil.showToast(context,e.getMessage());
                        } catch (JSONException e) {
                            hideLoading2();
                            // Sends parse failures through the listener's own onError, which hides
                            // the loading view again and shows the mapped message.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error,context));

                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Only closes the screen; a result is set only after a successful revoke, so otherwise the
        // caller receives RESULT_CANCELED.
        finish();
    }
    /**
     * Same behaviour as the back key.
     */
    public void btnback(View view){
        finish();
    }

    private View.OnClickListener revokeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showRevokeDialog();
        }
    };
    private void showRevokeDialog() {
        if (revokeDialog == null) {
            revokeDialog = new CommonDialog();
            revokeDialog.setMessage((CharSequence) "确定撤销该单？");
            revokeDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int which, int whichButton) {
                    // The revoke call runs in doInBackground and the views are updated only in
                    // onPostExecute; the two share state solely through revokeMessage.
                    new DelayedLoadingTask(GoodsfrmlossmesActivity.this) {

                        @Override
                        protected String doInBackground(Object... params) {
                            revokeFrmloss();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // Three outcomes. A non-empty message equal to the success text shows
                            // the full revoked state and sets the result. Any other non-empty
                            // message hides the revoke rows. An empty or null message, meaning
                            // revokeFrmloss threw nothing, is also reported as success but only
                            // hides the button, shows the stamp and sets the result.
                            if (!TextUtils.isEmpty(revokeMessage)) {
                                ToastUtil.showToast(GoodsfrmlossmesActivity.this, revokeMessage);
                                if (revokeMessage.equals("撤销成功")) {
                                    revokeButton.setVisibility(View.GONE);
                                    revokeStampImage.setVisibility(View.VISIBLE);
                                    revokeDateLl.setVisibility(View.VISIBLE);
                                    revokeSpace.setVisibility(View.VISIBLE);
                                    revokeUserLl.setVisibility(View.VISIBLE);
                                    // The revoker and time come from the local session and clock,
                                    // since the detail is not reloaded from the server.
                                    revokeUser.setText(AppState.firstName);
                                    revokeDate.setText(DateTimeUtil.dateTimeMinuteFormat.format(Calendar.getInstance().getTime()));
                                    Intent intent = new Intent();
                                    intent.putExtra("issuccess", true);
                                    setResult(RESULT_OK, intent);
                                }else {
                                    revokeDateLl.setVisibility(View.GONE);
                                    revokeSpace.setVisibility(View.GONE);
                                    revokeUserLl.setVisibility(View.GONE);
                                }
                                // Cleared so the next attempt starts from null; otherwise a stale
                                // failure text would be shown again.
                                revokeMessage = null;
                            } else {
                                ToastUtil.showToast(GoodsfrmlossmesActivity.this, "撤销成功");
                                revokeButton.setVisibility(View.GONE);
                                revokeStampImage.setVisibility(View.VISIBLE);
                                Intent intent = new Intent();
                                intent.putExtra("issuccess", true);
                                setResult(RESULT_OK, intent);
                            }
                            // Dismissed only after the outcome is applied, on all three paths.
                            revokeDialog.dismiss();
                        }


                    }.execute();
                }

                @Override
                public void commonDialogBtnCancelListener(int which, int whichButton) {

                }
            });
        }
        // The same dialog instance is shown again on each click.
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), revokeDialog,
                CommonDialog.TAG);
    }

    /**
     * Sets revokeMessage only when the call throws; a normal return leaves it null, which
     * onPostExecute reports as success.
     */
    private void revokeFrmloss() {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", AppState.groupId);
            param.put("frmLossId", frmLossId);
            AppState.apiClient.call("goodsfrmloss", "goods-frm-loss-revoke", param);
        } catch (Exception e) {
            // Empty mapped text becomes the success text, the generic request-failed text becomes
            // a failure text, and anything else is kept as the error to show.
            revokeMessage = ToastUtil.getErrorMessage(e.getMessage(), GoodsfrmlossmesActivity.this);
            if (TextUtils.isEmpty(revokeMessage)) {
                revokeMessage = "撤销成功";
            }else if (revokeMessage.equals(ToastUtil.requestFailed)){
                revokeMessage = "撤销失败";
            }
        }
    }
}
