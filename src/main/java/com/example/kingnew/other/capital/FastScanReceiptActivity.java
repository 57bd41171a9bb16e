/*
 * Takes an amount typed on an on-screen calculator and starts a quick receipt. The calculator
 * sends each keystroke to onOutput, which mirrors the text and the background color. Its OK key
 * goes to onResult, which checks the amount, fetches the funds account overview, stores the
 * application fields in AppState, and then routes by applyStatus to the scan screen, the
 * application screen or a prompt dialog. A note written in a separate screen comes back through
 * onActivityResult and is sent along with the receipt parameters.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.myview.CustomCaculator;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.balance.BalanceAccountCommentActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.dialog.CommonDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 快速收款
 */
public class FastScanReceiptActivity extends BaseActivity implements View.OnClickListener, CustomCaculator.OkCallback, CustomCaculator.OutputCallback {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.details_btn)
    TextView detailsBtn;
    @Bind(R.id.account_caculate_result)
    TextView accountCaculateResult;
    @Bind(R.id.custom_caculator)
    CustomCaculator customCaculator;
    @Bind(R.id.btn_add_comment)
    TextView btnAddComment;
    @Bind(R.id.input_area_ll)
    RelativeLayout inputAreaLl;

    /**
     * Built once in initInjector and then reused, so its owner or member text is fixed by
     * AppState.isStoreOwner at the first display.
     */
    private CommonDialog dialog;
    /**
     * Starts empty, is replaced by the note screen's result, and is sent as "note" in the
     * parameters passed to the scan screen.
     */
    private String note = "";
    /**
     * Set from the calculator's final text on each OK press; its double value is what the scan
     * screen receives.
     */
    private BigDecimal amount;
    /**
     * Lets onActivityResult tell which child screen returned; only REQUEST_NOTE changes any state.
     */
    private static final int REQUEST_DETAILS = 1, REQUEST_NOTE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_scan_receipt);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it calls setters on the bound views, which are
        // null before binding.
        showUpdateDialogIfNeeded();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.details_btn:
                // The result of this screen is accepted but ignored in onActivityResult.
                Intent intent1 = new Intent(context, ReceiptDetatilListActivity.class);
                intent1.putExtra("isFrom", ReceiptDetatilListActivity.FROM_RECEIPT);
                startActivityForResult(intent1, REQUEST_DETAILS);
                break;
            case R.id.btn_add_comment:
                Intent intent2 = new Intent(context, BalanceAccountCommentActivity.class);
                intent2.putExtra("note", note);
                startActivityForResult(intent2, REQUEST_NOTE);
                break;
            default:
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled note screen leaves both the note and the button label as they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_DETAILS:
                break;
            case REQUEST_NOTE:
                // A null Intent keeps the previous note, while a missing extra makes the note
                // null; TextUtils.isEmpty treats null as empty, so the label falls back to 添加备注.
                note = data != null ? data.getStringExtra("note") : note;
                if (TextUtils.isEmpty(note)) {
                    btnAddComment.setText("添加备注");
                } else {
                    btnAddComment.setText(note);
                }
                break;

        }

    }

    /**
     * Called when the calculator's OK key is pressed, with the final amount text. The display is
     * updated first, then the amount is checked, and only a positive amount triggers the account
     * request.
     */
    @Override
    public void onResult(String result) {
        accountCaculateResult.setText(result);
        updateInputAreaColor(result);
        // The BigDecimal constructor throws NumberFormatException unless result is a plain decimal
        // string such as "12.50", so the calculator must never pass an empty or formatted value
        // here.
        amount = new BigDecimal(result);
        //校验是否是体验版
        if (AppUtils.isExperienceVersion()) {
            new ExperienceHelper(context).showDialogExperience();
            return;
        }
        // Both checks stop before any request: "-3" shows the negative-amount toast, and "0.00"
        // has doubleValue 0 and shows the zero-amount toast.
        if (amount.doubleValue() < 0) {
            ToastUtil.showToast(context, "金额不能为负数");
            return;
        } else if (amount.doubleValue() == 0) {
            ToastUtil.showToast(context, "金额不能为0");
            return;
        }
        // Each callback path hides this loading indicator again.
        showLoading2();
        Map<String, Object> getAccountParamsMap = new HashMap<>();
        getAccountParamsMap.put("groupId", AppState.groupId);
        getAccountParamsMap.put("userId", AppState.userId);
        ApiClient.sendRequest("fundsaccount", "get-funds-account-overview", getAccountParamsMap,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoading2();
                        try {
                            ApiException.checkResponse(result, context);
                            ApplyHomeBean exampleBean = GsonUtils.fromJson3(result, ApplyHomeBean.class);
                            // These writes go to shared AppState, so other screens read the
                            // application fields from this latest response.
                            AppState.applyId = exampleBean.getApplyId();
                            AppState.applyStatus = exampleBean.getApplyStatus();
                            AppState.accountType = exampleBean.getAccountType();
                            AppState.applyType = exampleBean.getApplayType();
                            // Status 1 opens the scan screen with the amount and note. Statuses 0
                            // and 2 open the application screen. Status 3 and any other value show
                            // the prompt dialog.
                            switch (AppState.applyStatus) {
                                case 1:
                                    Map<String, Object> paramsMap = new HashMap<>();
                                    paramsMap.put("groupId", AppState.groupId);
                                    paramsMap.put("note", note);
                                    Intent intent = new Intent(context, ScanReceiptActivity.class);
                                    intent.putExtra("heMaYunAmount", amount.doubleValue());
                                    // HashMap implements Serializable, so this cast lets the map
                                    // travel as an Intent extra.
                                    intent.putExtra("paramsMap", (Serializable) paramsMap);
                                    intent.putExtra("paymentType", 3); // 快速收款
                                    startActivity(intent);

                                    break;
                                case 0:
                                    Intent intent1 = new Intent(context, PublicApplyActivity.class);
                                    startActivity(intent1);
                                    break;
                                case 2:
                                    Intent intent2 = new Intent(context, PublicApplyActivity.class);
                                    startActivity(intent2);
                                    break;
                                case 3:
                                    initInjector();
                                    break;
                                default:
                                    initInjector();
                                    break;
                            }
                        } catch (ApiException e) {
                            ToastUtil.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            // Sends the parse failure through onError, which hides the loading
                            // indicator and shows the request-failed fallback message.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context, ToastUtil.requestFailed));
                    }
                });

    }

    /**
     * Called on each calculator keystroke with the current text. It only updates the display and
     * sends no request.
     */
    @Override
    public void onOutput(String output) {
        String result = output;
        if (TextUtils.isEmpty(result)) {
            // An empty output is shown as "0.00", so the background turns gray as it does for
            // zero.
            result = "0.00";
        }
        accountCaculateResult.setText(result);
        updateInputAreaColor(result);
    }

    /**
     * Registers this activity as the click listener for the three buttons and as both calculator
     * callbacks; onCreate calls it once.
     */
    private void showUpdateDialogIfNeeded() {
        backBtn.setOnClickListener(this);
        detailsBtn.setOnClickListener(this);
        btnAddComment.setOnClickListener(this);
        customCaculator.setOutputCallBack(this);
        customCaculator.setOKCallBack(this);
    }

    private void updateInputAreaColor(String result) {
        // The background is gray only for numeric zero: "0.00" gives gray, while "12.5" or any
        // non-numeric text gives deep yellow.
        if (MoneyFormatter.isNumber(result) && MoneyFormatter.toDouble(result) == 0.0) {
            inputAreaLl.setBackgroundColor(getResources().getColor(R.color.color_gray_d3));
        } else {
            inputAreaLl.setBackgroundColor(getResources().getColor(R.color.color_yellow_deep));
        }
    }

    /**
     * 显示开通收款的提示对话框
     */
    private void initInjector() {
        // The dialog's text and buttons are set only on this first build; later calls just show
        // the same instance again.
        if (dialog == null) {
            dialog = new CommonDialog();
            // A store owner gets an apply button that leads to the agreement screen. Other members
            // get only a dismiss button with the member message.
            if (AppState.isStoreOwner) {
                dialog.setOkText("申请开通");
                dialog.setMessage(getString(R.string.dredge_mobile_payment_attention_content_shopkeeper));
            } else {
                dialog.hideOkButton();
                dialog.setCancelText("知道了");
                dialog.setMessage(getString(R.string.dredge_mobile_payment_attention_content_shopmember));
            }
            dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int which, int id) {
                    Intent intent1 = new Intent(context, CollectionServiceAgreementActivity.class);
                    startActivity(intent1);
                }

                @Override
                public void commonDialogBtnCancelListener(int which, int id) {

                }
            });
        }
        // Shows the dialog through the fragment manager under CommonDialog.TAG.
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }

}
