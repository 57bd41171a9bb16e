/*
 * Loads the settlement bank account for AppState.applyId and shows it as a card with the bank
 * name, icon, coloured band, holder name and masked account number. onCreate wires the buttons and
 * starts the request. The card is filled by initInjector only after a successful response has
 * replaced bankDetail. The close-number button opens a notice dialog with the service hotline, and
 * its OK button asks for the CALL_PHONE permission. Once that is granted, a second dialog dials
 * the number.
 */
package com.example.kingnew.other.capital;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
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
import com.example.kingnew.javabean.BankDetailBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAccountActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.bank_iv)
    ImageView bankIv;
    @Bind(R.id.bank_name_tv)
    TextView bankNameTv;
    @Bind(R.id.opening_number_tv)
    TextView openingNumberTv;
    @Bind(R.id.opening_bank_tv)
    TextView openingBankTv;
    @Bind(R.id.opening_name_tv)
    TextView openingNameTv;
    @Bind(R.id.opening_number_big_tv)
    TextView openingNumberBigTv;
    @Bind(R.id.bg_band_ll)
    LinearLayout bgBandLl;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.close_number_btn)
    Button closeNumberBtn;
    @Bind(R.id.opening_name_t_tv)
    TextView openingNameTTv;
    @Bind(R.id.opening_number_t_tv)
    TextView openingNumberTTv;

    /**
     * 银行账户信息
     */
    private BankDetailBean bankDetail = new BankDetailBean();
    /**
     * 与客服联系的dialog
     */
    private CommonDialog contactDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        ButterKnife.bind(this);
        initListeners();
        loadBankAccount();
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        closeNumberBtn.setOnClickListener(this);
    }

    /**
     * The bank-name checks run top to bottom and the first substring match sets the short name,
     * icon and band colour; a name that matches none of them falls to the generic branch.
     */
    @SuppressLint({"NewApi", "SetTextI18n"})
    private void initInjector() {
        if (bankDetail.getBankName().contains("中国工商银行")) {
            bankNameTv.setText("中国工商银行");
            bankIv.setImageResource(R.drawable.ic_bank_icbc);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_band_red));
        } else if (bankDetail.getBankName().contains("中国银行")) {
            bankNameTv.setText("中国银行");
            bankIv.setImageResource(R.drawable.ic_bank_boc);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_band_red));
        } else if (bankDetail.getBankName().contains("招商银行")) {
            bankNameTv.setText("招商银行");
            bankIv.setImageResource(R.drawable.ic_bank_cmb);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_band_red));
        } else if (bankDetail.getBankName().contains("中国邮政储蓄银行")) {
            bankNameTv.setText("中国邮政储蓄银行");
            bankIv.setImageResource(R.drawable.ic_bank_psbc);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bank_green));
        } else if (bankDetail.getBankName().contains("农村信用合作社")) {
            bankNameTv.setText("农村信用合作社");
            bankIv.setImageResource(R.drawable.ic_bank_xinhe);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bank_green));
        } else if (bankDetail.getBankName().contains("中国农业银行")) {
            bankNameTv.setText("中国农业银行");
            bankIv.setImageResource(R.drawable.ic_bank_abc);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bank_green));
        } else if (bankDetail.getBankName().contains("中国建设银行")) {
            bankNameTv.setText("中国建设银行");
            bankIv.setImageResource(R.drawable.ic_bank_ccb);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bank_blue));
        } else {
            if (bankDetail.getBankName().contains("银行")) {
                // Keeps the text before the first occurrence of the bank word and adds the word
                // back, so a name like "X银行Y支行" is shown as "X银行".
                final String[] ss = bankDetail.getBankName().split("银行");
                bankNameTv.setText(ss[0] + "银行");
            } else {
                bankNameTv.setText(bankDetail.getBankName());
            }

            bankIv.setImageResource(R.drawable.ic_bank_others);
            bgBandLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bank_yellow));
        }
        // The same masked account number fills both the large number on the card and the detail
        // row.
        openingNumberBigTv.setText(MoneyFormatter.maskAccountNumber(bankDetail.getBankAccountNo()));
        //持卡人
        openingNameTv.setText(bankDetail.getBankAccountName());
        openingNumberTv.setText(MoneyFormatter.maskAccountNumber(bankDetail.getBankAccountNo()));
        //开户行
        openingBankTv.setText(bankDetail.getBankName());
        //名称 账号
        if(AppState.accountType!=2){
            openingNameTTv.setText("持  卡  人");
            openingNumberTTv.setText("银行卡号");
        }else {
            openingNameTTv.setText("单位名称");
            openingNumberTTv.setText("开户账号");
        }

    }
    /**
     * Each callback path hides the loading dialog, so it closes whether the request succeeds,
     * fails on the server or cannot be parsed.
     */
    private void loadBankAccount() {
        showLoading2();
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", AppState.applyId);
        ApiClient.enqueueRequest("fundsaccount", "get-bank-account-info", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String loginJson) {
                try {
                    hideLoading2();
                    ApiException.checkResponse(loginJson, BankAccountActivity.this.context);
                    bankDetail = GsonUtils.fromJson3(loginJson, BankDetailBean.class);
                    // Runs only after checkResponse has accepted the response and parsing has
                    // succeeded; if either step throws, the card keeps its layout defaults.
                    initInjector();
                } catch (ApiException e) {
                    hideLoading2();
                    showToast(e.getMessage());
                } catch (Exception e) {
                    hideLoading2();
                    e.printStackTrace();
                    showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取数据失败"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideLoading2();
                showToast(ToastUtil.getErrorMessage(errorMessage, context, "获取数据失败"));
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.close_number_btn:
                showContactDialog(context);
                break;
        }
    }

    /**
     * The cast assumes mContext is a FragmentActivity; the only caller passes this activity's
     * context.
     */
    private void showContactDialog(Context mContext) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("如需要修改结算银行账户或关闭店管家移动收款功能，请与客服联系：\n服务热线 ");
        // Only the hotline number is highlighted in red, with a transparent background, after the
        // plain notice text.
        stringBuilder.append(MoneyFormatter.highlight("400-1234-567", true, R.color.common_red_color,
                android.R.color.transparent, 0));
        final CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setMessage(stringBuilder);
        // The dialog cannot be dismissed by tapping outside it; the cancel button only closes it,
        // and OK goes on to the permission request.
        dialog.setAllowCancel(false);
        dialog.setCancelText("知道了");
        dialog.setOkText("去联系");
        dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
            @Override
            public void commonDialogBtnOkListener(int type, int position) {
                requestCallPermission();
            }

            @Override
            public void commonDialogBtnCancelListener(int type, int position) {

            }
        }, 0);
        DialogUtils.showFragmentDialog(((FragmentActivity) mContext).getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }

    private void requestCallPermission() {
        // The dial dialog is shown only from onGranted; if the user denies the permission, only a
        // toast appears.
        requestPermissionsWithCallback(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (contactDialog == null) {
                    contactDialog = new com.example.kingnew.util.dialog.CommonDialog();
                    contactDialog.setMessage("拨打400-123-4567");
                    contactDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {

                        @Override
                        public void commonDialogBtnOkListener(int positon, int type) {
                            Uri data = Uri.parse("tel: 400-123-4567");
                            Intent intent = new Intent(Intent.ACTION_CALL, data);
                            // The permission is checked again right before dialing, because
                            // ACTION_CALL needs CALL_PHONE when the call starts; if the check
                            // fails, nothing happens.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void commonDialogBtnCancelListener(int positon, int type) {

                        }
                    });
                }
                // The same dialog instance is shown again on every later grant, under the same tag
                // as the notice dialog.
                DialogUtils.showFragmentDialog(((FragmentActivity) context).getSupportFragmentManager(), contactDialog, CommonDialog.TAG);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

}
