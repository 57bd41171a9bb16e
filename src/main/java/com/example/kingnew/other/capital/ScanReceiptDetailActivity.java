/*
 * Shows the details of one collected payment stream. It reads streamId and returnToMain from the
 * intent, fetches "get-he-ma-yun-pay-detail" from "fundsaccountstream" and parses the reply into
 * ScanReceiptDetailBean. The parsed values fill the text views, and a PayRecordView built from
 * them is attached to payTypeRl. Back either behaves normally or restarts MainActivity in a
 * cleared task when returnToMain is set.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ScanReceiptDetailBean;
import com.example.kingnew.myview.PayRecordView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Map;

public class ScanReceiptDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.receive_date_tv)
    TextView receiveDateTv;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.total_amount_tv)
    TextView totalAmountTv;
    @Bind(R.id.receiver_name_tv)
    TextView receiverNameTv;

    @Bind(R.id.pay_type_rl)
    RelativeLayout payTypeRl;

    private ScanReceiptDetailBean detailBean;
    /**
     * Stays 0 when the extra is absent; the request is still sent with that value.
     */
    private long streamId = 0;

    private boolean returnToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt_detail);
        ButterKnife.bind(this);
        bindClickListeners();
        readIntent();
        // Must follow readIntent, because the request parameters use streamId.
        loadPaymentDetail();
    }

    private void readIntent() {
        Intent intent = getIntent();
        streamId = intent.getLongExtra("streamId", 0);
        returnToMain = intent.getBooleanExtra("returnToMain",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
    }

    private void loadPaymentDetail() {
        showLoading2();

        Map<String, Object> params = new ArrayMap<>();
        params.put("streamId", streamId);

        ApiManager.enqueueRequest("fundsaccountstream",
                "get-he-ma-yun-pay-detail", params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // An error response throws ApiException, which only shows a toast, so
                            // the views keep their layout defaults.
                            ApiException.checkResponse(result,context);

                            detailBean = GsonUtils.fromJson3(result,ScanReceiptDetailBean.class);
                            // The pay method, trade number and total amount feed the record view,
                            // which is attached inside payTypeRl.
                            PayRecordView.builder(context)
                                    .setType(detailBean.getPayway())
                                    .setOrderNo(detailBean.getTradeNo())
                                    .setAmount(detailBean.getTotalAmount())
                                    .setVisibility(0)
                                    .build().attachTo(payTypeRl);
                            totalAmountTv.setText(MoneyFormatter.formatMoney(detailBean.getTotalAmount())+" 元");
                            TextViewUtil.setText(noteTv, detailBean.getNote());
                            receiverNameTv.setText(detailBean.getOperator());
                            receiveDateTv.setText(DateTimeUtil.formatDateTimeSecond(detailBean.getCreateDate()));
                        } catch (ApiException e) {
                            com.example.kingnew.util.ToastUtil.showToast(context, e.getMessage());
                        } catch (Exception e) {
                            // Any other failure while parsing or filling views, such as a missing
                            // field, is reported through onError as a toast.
                            onError(e.getMessage());
                        } finally {
                            // Hides the loading indicator on every path through onSuccess,
                            // including both catch blocks.
                            hideLoading2();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        String errorMsg = ToastUtil.getErrorMessage(error, context, "请求失败");
                        com.example.kingnew.util.ToastUtil.showToast(context,errorMsg);
                    }
                },false);
    }

    @Override
    public void onBackPressed() {
        // Set when the complete screen opened this one; clearing the task and starting a new one
        // leaves MainActivity as the only activity instead of going back to the payment screens.
        if(returnToMain){
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
