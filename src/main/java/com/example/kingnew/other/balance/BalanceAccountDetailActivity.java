/*
 * Shows one bill, fetched from the server by the id passed in the launching Intent, and lets the
 * user edit or delete it. The id is read in onCreate before the "get-accounting" request is sent.
 * The reply fills the views and sets detail, and the edit and delete clicks do nothing until
 * detail is set. A successful edit in BalanceAccountActivity, or a confirmed "delete-accounting"
 * call, makes this screen return RESULT_OK and close, so the caller can tell the bill changed.
 */
package com.example.kingnew.other.balance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.kingnew.javabean.BalanceAccountDetailBean;
import com.example.kingnew.myadapter.BalanceAccountTypeAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 余额账户 -> 账单详情
 */

public class BalanceAccountDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.edit_btn)
    Button editBtn;
    @Bind(R.id.whole_ll)
    LinearLayout wholeLl;
    @Bind(R.id.account_ic_iv)
    ImageView accountIcIv;
    @Bind(R.id.account_money_tv)
    TextView accountMoneyTv;
    @Bind(R.id.account_type_tv)
    TextView accountTypeTv;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.account_date_tv)
    TextView accountDateTv;

    /**
     * Stays null until a get-accounting reply parses to a non-null bean.
     */
    private BalanceAccountDetailBean detail;

    /**
     * Defaults to 0 when the Intent has no "accountingId" extra; both the load and the delete
     * requests send this value.
     */
    private long accountingId;//账单ID
    /**
     * Created on the first delete click and reused after that, so the message and listener are set
     * only once.
     */
    private CommonDialogFullScreen deleteDialog;

    private static final int REQUEST_EDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_account_detail);
        ButterKnife.bind(this);
        bindClickListeners();
        // Must run before initInjector, which puts accountingId into the request.
        showUpdateDialogIfNeeded();
        initInjector();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.delete_btn:
                if (detail != null) {
                    showDeleteDialog();
                }
                break;
            case R.id.edit_btn:
                if (detail != null) {
                    // Every field of the loaded bill is passed, so the editor opens filled with
                    // the current values.
                    Intent intent = new Intent(context, BalanceAccountActivity.class);
                    intent.putExtra("accountingId", detail.getAccountingId());
                    intent.putExtra("isIn", detail.getIsIn());
                    intent.putExtra("accountingDate", detail.getAccountingDate());
                    intent.putExtra("note", detail.getNote());
                    intent.putExtra("amount", detail.getAmount());
                    intent.putExtra("categoryId", detail.getAccountingCategoryId());
                    startActivityForResult(intent, REQUEST_EDIT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the editor matters. The screen does not reload the changed bill;
        // it passes RESULT_OK up and closes, while a cancelled edit leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT:
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetTextI18n")
    private void showUpdateDialogIfNeeded() {
        accountingId = getIntent().getLongExtra("accountingId", 0);
    }

    private void initInjector() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("accountingId", accountingId);
            // The loading indicator is hidden again in onSuccess's finally, in onError, or in the
            // outer catch, whichever path runs.
            showLoading2();
            ApiClient.sendRequest("accounting", "get-accounting", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // Throws ApiException when the response reports failure; the catch below
                        // shows its message as a toast.
                        ApiException.checkResponse(json, context);
                        detail = GsonUtils.fromJson3(json, BalanceAccountDetailBean.class);
                        if (detail != null) {
                            // Edit is made visible only when the bill's category status is 1;
                            // delete is made visible for any loaded bill.
                            if (detail.getCategoryStatus() == 1) {
                                editBtn.setVisibility(View.VISIBLE);
                            }
                            deleteBtn.setVisibility(View.VISIBLE);
                            // For example, an amount shown by MoneyFormatter as 12.50 is displayed
                            // as "12.50 元".
                            accountMoneyTv.setText(MoneyFormatter.formatAmount(detail.getAmount()) + " 元");
                            accountTypeTv.setText(detail.getName());
                            accountIcIv.setImageResource(BalanceAccountTypeAdapter.getAccountIconRes(detail.getImageId()));
                            noteTv.setText(detail.getNote());
                            accountDateTv.setText(DateTimeUtil.formatDateTimeMinute(detail.getAccountingDate()));
                        } else {
                            showToast(ToastUtil.requestFailed);
                        }
                    } catch (ApiException e) {
                        ToastUtil.showToast(context, e.getMessage());
                    } catch (Exception e) {
                        showToast(ToastUtil.requestFailed);
                    } finally {
                        hideLoading2();
                    }
                }

                @Override
                public void onError(String info) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(info, context, ToastUtil.requestFailed));
                }
            });
        } catch (Exception e) {
            hideLoading2();
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialogFullScreen();
            deleteDialog.setMessage((CharSequence) "确定删除该账单？");
            deleteDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestPosition, int position) {
                    // 删除账单
                    deleteAccounting();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestPosition, int position) {

                }
            });
        }
        // Shows the same dialog instance each time, under CommonDialog.TAG.
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), deleteDialog, CommonDialog.TAG);
    }

    private void deleteAccounting() {
        Map<String, Object> params = new HashMap<>();
        // Sends the id taken from the Intent, which is the id the bill was loaded with.
        params.put("accountingId", accountingId);
        ApiClient.sendRequest("accounting", "delete-accounting", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json, context);
                    showToast("已删除");
                    // An empty RESULT_OK Intent tells the caller that the bill is gone.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e) {
                    // Other exceptions go through onError with the generic failure text, so the
                    // user sees the same toast as for a network error.
                    onError(ToastUtil.requestFailed);
                } finally {
                    hideLoading2();
                }
            }

            @Override
            public void onError(String info) {
                hideLoading2();
                // Uses the two-argument getErrorMessage, unlike the load error path, which passes
                // ToastUtil.requestFailed as a third argument.
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(info, context));
            }
        });
    }
}
