/*
 * Shows one stock adjustment record, fetched by the id passed in the intent, and lets the user
 * revoke it. onCreate binds the views, reads relationId, wires the back and revoke buttons, then
 * asks the goodsstocktake service for the detail. The response fills in the item name, packing,
 * before and after quantities and creator, and shows either the revoke button or the revoked
 * markers. Tapping revoke opens a confirmation dialog whose OK sends the revoke request. On a
 * SUCCESS result the screen switches to the revoked state locally and sets RESULT_OK for the
 * caller.
 */
package com.example.kingnew.repertory.stocktake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.AdjustRepertoryDetailBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 调库详情
 */

public class AdjustRepertoryDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Each bound field is null until ButterKnife.bind in onCreate runs the generated binder, which
     * needs all thirteen ids to exist in activity_adjust_repertory_detail.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.item_name_tv)
    TextView itemNameTv;
    @Bind(R.id.packing_quantity_tv)
    TextView packingQuantityTv;
    @Bind(R.id.book_quantity_tv)
    TextView bookQuantityTv;
    @Bind(R.id.actual_quantity_tv)
    TextView actualQuantityTv;
    @Bind(R.id.order_name_tv)
    TextView orderNameTv;
    @Bind(R.id.order_date_tv)
    TextView orderDateTv;
    @Bind(R.id.revert_name_tv)
    TextView revertNameTv;
    @Bind(R.id.revert_date_tv)
    TextView revertDateTv;
    @Bind(R.id.reverted_iv)
    ImageView revertedIv;
    @Bind(R.id.revert_btn)
    Button revertBtn;
    @Bind(R.id.revert_name_ll)
    LinearLayout revertNameLl;
    @Bind(R.id.revert_date_ll)
    LinearLayout revertDateLl;

    /**
     * Created on the first revoke tap and reused on later taps, so its listener is set only once.
     */
    private CommonDialog confirmDialog;
    /**
     * Id of the adjustment record, taken from the intent extra. Both the detail request and the
     * revoke request send it, and it is 0 when the extra is missing.
     */
    private long relationId;
    private AdjustRepertoryDetailBean detailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the views must be bound after the layout is set and before the
        // listeners are attached, and relationId must be read before loadDetail sends it.
        setContentView(R.layout.activity_adjust_repertory_detail);
        ButterKnife.bind(this);
        initInjector();
        initListeners();
        loadDetail();
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        revertBtn.setOnClickListener(this);
    }


    @SuppressLint("SetTextI18n")
    private void initInjector() {
        Intent intent=getIntent();
        relationId=intent.getLongExtra("relationId",0);
    }


    /**
     * 显示确认撤消dialog
     */
    private void showRevertConfirm() {
        // Builds the dialog only once. Its OK callback starts the revoke request, and cancel only
        // closes the dialog, so nothing is sent without confirmation.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog();
            confirmDialog.setMessage((CharSequence) "确定撤销该单据？");
            confirmDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int which) {
                    revertAdjust();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int which) {
                }
            });
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), confirmDialog, CommonDialog.TAG);

    }

    /**
     * 撤销调整库存
     */
    private void revertAdjust() {

        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // serviceContext is sent as an empty JSON object string. The loading indicator is
            // shown before the call and hidden in both onSuccess and onError.
            paramsMap.put("relationId", relationId);
            paramsMap.put("serviceContext", "{}");
            showLoading2();
            ApiManager.sendRequest("goodsstocktake", "revoke-adjust-repertory", paramsMap, new CommonOkhttpReqListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onSuccess(String response) {
                    hideLoading2();
                    try {
                        // checkResponse runs first, so a server-side error shows up as an
                        // ApiException message toast before the result field is read.
                        ApiException.checkResponse(response, context);
                        JSONObject jsonObject = new JSONObject(response);
                        String rs = jsonObject.optString("result");
                        // Only an exact "SUCCESS" result counts as success. A missing result or
                        // any other value shows the failure toast and leaves the screen unchanged.
                        if (!TextUtils.isEmpty(rs) && rs.equals("SUCCESS")) {
                            showToast("撤单成功");
                            revertBtn.setVisibility(View.GONE);
                            revertedIv.setVisibility(View.VISIBLE);
                            revertNameLl.setVisibility(View.VISIBLE);
                            revertDateLl.setVisibility(View.VISIBLE);
                            // The revoker and time shown here are the current user's first name
                            // and this device's clock at the moment of success, not values
                            // returned by the server.
                            revertNameTv.setText(AppState.firstName);
                            revertDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));

                            // The result stays set when the activity later finishes through the
                            // back key or the back button, so the caller receives RESULT_OK after
                            // a successful revoke.
                            setResult(Activity.RESULT_OK,new Intent());
                        } else {
                            showToast("撤单失败");
                        }

                    } catch (ApiException e) {
                        showToast(e.getMessage());
                    } catch (JSONException e) {
                        // A malformed body goes through onError, which hides the loading indicator
                        // again and shows the mapped error message.
                        onError(e.getMessage());
                    }
                }

                @Override
                public void onError(String msg) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
                }
            });
        } catch (Exception e) {

        }
    }






    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Has the same effect as the back button and the back key: it closes the screen with whatever
     * result was set earlier.
     */
    public void btnback(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.revert_btn:
                //撤销
                showRevertConfirm();
                break;

            default:
                break;
        }
    }


    /**
     * Requests the record for the current group and relationId. On success the revoked flag
     * decides which of two view sets is shown, and a null bean leaves the views as laid out.
     */
    private void loadDetail() {

        Map<String,Object> paramsMap= new HashMap<String, Object>();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("relationId",relationId);

        ApiManager.sendRequest("goodsstocktake", "get-adjust-repertory-detail", paramsMap, new CommonOkhttpReqListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String response) {
                hideLoading2();
                try {
                    ApiException.checkResponse(response, context);
                    detailBean=GsonUtils.fromJson3(response,AdjustRepertoryDetailBean.class);
                    if (detailBean!=null){
                        orderNameTv.setText(detailBean.getCreateUser());
                        orderDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(detailBean.getCreateDate()));
                        // If revoked, hide the revoke button and show the stamp plus the revoker's
                        // name and revoke time from the response. Otherwise do the reverse, which
                        // hides the revoked markers.
                        if (detailBean.getIsRevoked()){
                            revertBtn.setVisibility(View.GONE);
                            revertedIv.setVisibility(View.VISIBLE);
                            revertNameLl.setVisibility(View.VISIBLE);
                            revertDateLl.setVisibility(View.VISIBLE);
                            revertNameTv.setText(detailBean.getRevokeUser());
                            revertDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(detailBean.getRevokeDate()));
                        }else {
                            revertBtn.setVisibility(View.VISIBLE);
                            revertedIv.setVisibility(View.GONE);
                            revertNameLl.setVisibility(View.GONE);
                            revertDateLl.setVisibility(View.GONE);

                        }

                        itemNameTv.setText(detailBean.getGoodsName());


                        // With a packing quantity, the text is the quantity, a space, the
                        // accessory unit, a slash and the primary unit; for example "12", "box"
                        // and "piece" give "12 box/piece". When the packing quantity is empty,
                        // only the primary unit is shown.
                        if (!TextUtils.isEmpty(detailBean.getPackingQuantity())){
                            packingQuantityTv.setText(detailBean.getPackingQuantity()+" "+detailBean.getAccessoryUnit()+"/"+detailBean.getPrimaryUnit());
                        }else {
                            packingQuantityTv.setText(detailBean.getPrimaryUnit());
                        }


                        // The book and actual quantities are the record's before and after
                        // amounts, each formatted and followed directly by the primary unit with
                        // no space between.
                        bookQuantityTv.setText(MoneyFormatter.formatAmount(detailBean.getBeforeQuantity())+detailBean.getPrimaryUnit());
                        actualQuantityTv.setText(MoneyFormatter.formatAmount(detailBean.getAfterQuantity())+detailBean.getPrimaryUnit());

                    }

                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context));
            }
        });
    }
    
    

}
